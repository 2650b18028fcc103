/*
 * A frame that stacks one full-size white TextView over its content to show loading or error text.
 * The error view forwards taps to the retry listener, passing this layout.
 */
package com.evraria.lib_base.webView

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.evraria.lib_base.R

/**
 * Wraps the content and lays a status view over it: loading, or an error whose tap retries.
 */
class StatusLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun interface OnRetryListener {
        fun onRetry(layout: StatusLayout)
    }

    /**
     * The view is created and added as the last child on its first access, hide included, so it
     * draws above children added before it.
     */
    val statusView: TextView by lazy {
        TextView(context).apply {
            gravity = Gravity.CENTER
            setBackgroundColor(Color.WHITE)
            setTextColor(Color.BLACK)
            this@StatusLayout.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    fun showLoading() {
        show(R.string.status_loading, null)
    }

    fun showError(listener: OnRetryListener?) {
        show(R.string.status_error) { listener?.onRetry(this) }
    }

    fun hide() {
        statusView.visibility = GONE
    }

    /**
     * Loading passes a null listener, which clears any retry left from a previous error.
     */
    private fun show(text: Int, click: OnClickListener?) {
        statusView.setText(text)
        statusView.setOnClickListener(click)
        statusView.visibility = VISIBLE
    }
}

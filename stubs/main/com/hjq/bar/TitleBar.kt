/*
 * Stand-in for com.github.getActivity:TitleBar, which no registry reachable here serves: a bar
 * with a left button and a title, with the members that this app calls.
 */
package com.hjq.bar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

interface OnTitleBarListener {
    fun onLeftClick(titleBar: TitleBar?)
}

/**
 * No title attributes are read from attrs, unlike the library's TitleBar.
 */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val leftView = TextView(context).apply { text = "〈" }
    val titleView = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        gravity = Gravity.CENTER_VERTICAL
        val padding = (12 * resources.displayMetrics.density).toInt()
        leftView.setPadding(padding, padding, padding, padding)
        addView(leftView)
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setLeftTitle(title: CharSequence?) {
        leftView.text = title
    }

    fun setOnTitleBarListener(listener: OnTitleBarListener?) {
        leftView.setOnClickListener { listener?.onLeftClick(this) }
    }
}

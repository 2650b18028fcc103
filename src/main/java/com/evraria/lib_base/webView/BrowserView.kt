/*
 * A WebView that, once registered through setLifecycleOwner, resumes, pauses and tears itself down
 * on its owner's lifecycle events. Its client setters accept only the nested BrowserViewClient and
 * BrowserChromeClient types.
 */
package com.evraria.lib_base.webView

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A WebView that follows its owner's lifecycle: resumed, paused and destroyed with it.
 */
class BrowserView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs), LifecycleEventObserver {

    fun setLifecycleOwner(owner: LifecycleOwner) {
        // Nothing in onStateChanged happens until this is called, and the registry ignores a
        // second registration of the same observer.
        owner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_DESTROY -> {
                (parent as? ViewGroup)?.removeView(this)
                destroy()
            }
            else -> {}
        }
    }

    fun setBrowserViewClient(client: BrowserViewClient) {
        webViewClient = client
    }

    fun setBrowserChromeClient(client: BrowserChromeClient) {
        webChromeClient = client
    }

    open class BrowserViewClient : WebViewClient()

    /** Bound to the view that it reports for. */
    open class BrowserChromeClient(val webView: BrowserView) : WebChromeClient()
}

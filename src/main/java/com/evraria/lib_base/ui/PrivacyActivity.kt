/*
 * Shows the privacy policy or the user agreement page in an embedded browser, chosen by a boolean
 * extra. start builds the intent, and onCreate reads that extra to pick the URL. initView then
 * wires the listeners, and initData shows a loading status and loads the page. The two inner
 * clients drive the progress bar, the title, pull-to-refresh completion and the error and complete
 * status states. The back key and pull-to-refresh both act on the same BrowserView.
 */
package com.evraria.lib_base.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.evraria.lib_base.R
import com.evraria.lib_base.constants.AppConfigInfo
import com.evraria.lib_base.listener.BundleAction
import com.evraria.lib_base.webView.BrowserView
import com.evraria.lib_base.webView.HandlerAction
import com.evraria.lib_base.webView.StatusAction
import com.evraria.lib_base.webView.StatusLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class PrivacyActivity : AppCompatActivity(), StatusAction, OnRefreshListener, HandlerAction,
    BundleAction {

    companion object {
        const val PRIVACY_URL_KEY = "PRIVACY_URL_KEY"

        /**
         * Passing true opens the configured privacy URL, and false opens the user agreement page
         * that onCreate builds from the app name and company.
         */
        fun start(context: Context, isPrivacy: Boolean) {
            val intent = Intent(context, PrivacyActivity::class.java)
            intent.putExtra(PRIVACY_URL_KEY, isPrivacy)
            // 如果当前 Context 不是 Activity 则需要增加 FLAG_ACTIVITY_NEW_TASK 标志位
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * This is assigned in onCreate before initData reads it, so reading it any earlier throws.
     */
    private lateinit var privacyUrl: String

    /**
     * These lazy lookups must not be touched before setContentView in onCreate, because the views
     * do not exist until then.
     */
    private val hintLayout: StatusLayout by lazy { findViewById<StatusLayout>(R.id.hl_browser_hint) }
    private val progressBar: ProgressBar by lazy { findViewById<ProgressBar>(R.id.pb_browser_progress) }

    private val refreshLayout: SmartRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.sl_browser_refresh) }
    private val browserView: BrowserView by lazy { findViewById<BrowserView>(R.id.wv_browser_view) }

    private val titleBar: TitleBar by lazy { findViewById<TitleBar>(R.id.titleBar) }

    /**
     * Supplies the intent extras to the bundle-reading helper used in onCreate.
     */
    override fun getBundle(): Bundle? {
        return intent.extras
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)
        // When the extra is missing, the default of true opens the privacy URL.
        privacyUrl = if (getBoolean(PRIVACY_URL_KEY, true)) {
            AppConfigInfo.APP_PRIVACY_URL
        } else {
            // The app name and company go in as query parameters, along with fixed background and
            // font colour values.
            val param =
                String.format("appName=%s&corporateName=%s&bgColor=%s&fontColor=%s",
                    AppConfigInfo.APP_NAME,
                    AppConfigInfo.APP_COMPANY,
                    "FFFFFF",
                    "000000")
            "https://privacy.example/api/v1/download/aapptemplate/userAgree.html?$param"
        }
        // initView must run before initData, so the refresh and title listeners are attached
        // before loading starts.
        initView()
        initData()
    }

    private fun initView() {
        browserView.setLifecycleOwner(this)
        refreshLayout.setOnRefreshListener(this)
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }
        })
    }

    private fun initData() {
        // The loading status stays until onPageFinished calls showComplete or onReceivedError
        // replaces it with the error view.
        showLoading()

        browserView.setBrowserViewClient(AppBrowserViewClient())
        browserView.setBrowserChromeClient(AppBrowserChromeClient(browserView))
        browserView.loadUrl(privacyUrl)
    }

    /**
     * StatusAction draws its loading, error and complete states into hintLayout.
     */
    override fun getStatusLayout(): StatusLayout? {
        return hintLayout
    }

    private inner class AppBrowserChromeClient(view: BrowserView) :
        BrowserView.BrowserChromeClient(view) {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            progressBar.progress = newProgress
        }

        /**
         * A null title leaves the title bar's current text unchanged.
         */
        override fun onReceivedTitle(view: WebView, title: String?) {
            if (title == null) {
                return
            }
            titleBar.setTitle(title)
        }

        /**
         * Received favicons are ignored.
         */
        override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
        }
    }

    inner class AppBrowserViewClient : BrowserView.BrowserViewClient() {

        /**
         * Only the legacy error callback is overridden, so errors are handled through this
         * signature.
         */
        @Deprecated("Deprecated in Java")
        override fun onReceivedError(
            view: WebView, errorCode: Int,
            description: String, failingUrl: String
        ) {
            // The error view is posted to run later rather than shown directly inside the browser
            // callback.
            post {
                showError(this@PrivacyActivity, object : StatusLayout.OnRetryListener {
                    override fun onRetry(layout: StatusLayout) {
                        // Retry reloads the same page, and onPageFinished then clears the error
                        // status.
                        reload()
                    }
                })
            }
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            progressBar.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView, url: String) {
            progressBar.visibility = View.GONE
            // This stops the pull-to-refresh indicator after every page load, whether or not a
            // pull started it.
            refreshLayout.finishRefresh()
            showComplete()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back walks the browser history first, so the default handling, which closes the screen,
        // runs only on the first page.
        if (keyCode == KeyEvent.KEYCODE_BACK && browserView.canGoBack()) {
            browserView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun reload() {
        browserView.reload()
    }

    /**
     * A pull reloads the page, and the spinner stops when onPageFinished calls finishRefresh.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        reload()
    }
}

/*
 * Robolectric tests for PrivacyActivity. Each test starts the activity through its own start
 * helper and reads the web view, status overlay, title bar, progress bar and refresh layout by id.
 * It then calls the web clients' callbacks by hand to check how the screen reacts. Work the
 * activity posts to the main looper runs only when a test idles that looper.
 */
package com.evraria.lib_base

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.ProgressBar
import com.evraria.lib_base.constants.AppConfigInfo
import com.evraria.lib_base.ui.PrivacyActivity
import com.evraria.lib_base.webView.BrowserView
import com.evraria.lib_base.webView.StatusLayout
import com.hjq.bar.TitleBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivacyActivityTest {

    private fun start(isPrivacy: Boolean): PrivacyActivity {
        val app = RuntimeEnvironment.getApplication()
        // start only fires an intent. The shadow captures it so that buildActivity can run that
        // exact intent through creation, start and resume.
        PrivacyActivity.start(app, isPrivacy)
        return Robolectric.buildActivity(PrivacyActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private val PrivacyActivity.web get() = findViewById<BrowserView>(R.id.wv_browser_view)
    /**
     * This reads StatusLayout's lazily created view, so the text checks, not visibility alone,
     * show that a status was actually set.
     */
    private val PrivacyActivity.status get() = findViewById<StatusLayout>(R.id.hl_browser_hint).statusView

    @Test
    fun loadsThePrivacyPageOrTheUserAgreement() {
        val privacy = start(true)
        assertEquals(AppConfigInfo.APP_PRIVACY_URL, shadowOf(privacy.web).lastLoadedUrl)
        assertEquals(View.VISIBLE, privacy.status.visibility)
        assertEquals(privacy.getString(R.string.status_loading), privacy.status.text.toString())

        val agreement = shadowOf(start(false).web).lastLoadedUrl
        // Only the suffix is fixed, and it carries the app name, the company and the white and
        // black colours.
        assertTrue(agreement.endsWith("userAgree.html?appName=${AppConfigInfo.APP_NAME}" +
            "&corporateName=${AppConfigInfo.APP_COMPANY}&bgColor=FFFFFF&fontColor=000000"))
    }

    @Test
    fun webViewClientsDriveTitleProgressStatusAndRefresh() {
        val activity = start(true)
        val web = activity.web
        val chrome = shadowOf(web).webChromeClient
        val client = shadowOf(web).webViewClient
        val progress = activity.findViewById<ProgressBar>(R.id.pb_browser_progress)
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.sl_browser_refresh)

        chrome.onReceivedTitle(web, "隐私政策")
        assertEquals("隐私政策", activity.findViewById<TitleBar>(R.id.titleBar).titleView.text.toString())
        chrome.onProgressChanged(web, 60)
        assertEquals(60, progress.progress)

        // This is a zero-delay pull refresh. Idling runs it, and the activity answers by reloading
        // the page.
        refresh.autoRefresh(0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(refresh.isRefreshing)
        assertEquals(1, shadowOf(web).reloadInvocations)
        client.onPageStarted(web, AppConfigInfo.APP_PRIVACY_URL, null)
        assertEquals(View.VISIBLE, progress.visibility)
        client.onPageFinished(web, AppConfigInfo.APP_PRIVACY_URL)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, progress.visibility)
        assertEquals(View.GONE, activity.status.visibility)
        assertFalse(refresh.isRefreshing)

        @Suppress("DEPRECATION")
        client.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", AppConfigInfo.APP_PRIVACY_URL)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.status.visibility)
        assertEquals(activity.getString(R.string.status_error), activity.status.text.toString())
        // The error's retry reloads the page, which is the second reload after the refresh.
        activity.status.performClick()
        assertEquals(2, shadowOf(web).reloadInvocations)
    }

    @Test
    fun backWalksTheHistoryThenCloses() {
        val activity = start(true)
        shadowOf(activity.web).setCanGoBack(true)
        // When there is history, back is consumed and goes back one page.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals(1, shadowOf(activity.web).goBackInvocations)
        assertFalse(activity.isFinishing)

        shadowOf(activity.web).setCanGoBack(false)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // The up event needs FLAG_TRACKING because Activity finishes on a back key-up only when
        // that event is tracked and not cancelled.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING))
        assertTrue(activity.isFinishing)

        val other = start(false)
        // On the agreement screen, the title bar's left view closes the activity.
        other.findViewById<TitleBar>(R.id.titleBar).leftView.performClick()
        assertTrue(other.isFinishing)
    }
}

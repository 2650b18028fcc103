/*
 * Lets a screen drive its StatusLayout, and with no layout every call does nothing.
 */
package com.evraria.lib_base.webView

import android.content.Context

interface StatusAction {

    fun getStatusLayout(): StatusLayout?

    fun showLoading() {
        getStatusLayout()?.showLoading()
    }

    fun showComplete() {
        // Completion hides the overlay rather than removing it.
        getStatusLayout()?.hide()
    }

    fun showError(context: Context, listener: StatusLayout.OnRetryListener?) {
        getStatusLayout()?.showError(listener)
    }
}

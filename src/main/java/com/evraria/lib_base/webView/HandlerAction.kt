package com.evraria.lib_base.webView

import android.os.Handler
import android.os.Looper

interface HandlerAction {

    /** Runs r on the main thread. */
    fun post(r: Runnable): Boolean {
        // A fresh main-looper Handler on every call; it returns false if that looper is quitting.
        return Handler(Looper.getMainLooper()).post(r)
    }
}

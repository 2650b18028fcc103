/*
 * Tests read loaded, data and error after await(). await() stops after 200 rounds of idling and 50
 * ms sleeps, about ten seconds, and returns even if no answer came.
 */
package com.evraria.lib_user

import android.os.Looper
import com.evraria.lib_user.net.UserBaseCallBackListener
import org.robolectric.Shadows.shadowOf

/** Records what a call reports; await() runs the main looper until onSuccess or onError. */
class Recorder<T> : UserBaseCallBackListener<T> {
    var loaded = false
    var data: T? = null
    var error: String? = null
    /**
     * Only onSuccess and onError set this, so onLoad alone does not end await().
     */
    private var done = false

    override fun onLoad() {
        loaded = true
    }

    override fun onError(message: String?) {
        error = message
        done = true
    }

    override fun onSuccess(data: T) {
        this.data = data
        done = true
    }

    fun await(): Recorder<T> {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done) break
            Thread.sleep(50)
        }
        return this
    }
}

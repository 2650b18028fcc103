package com.evraria.lib_base.listener

import android.os.Bundle

/**
 * Reads extras from getBundle(); a missing bundle or key gives the default.
 */
interface BundleAction {

    /**
     * Null means no extras, and every getter then returns its default.
     */
    fun getBundle(): Bundle?

    fun getBoolean(name: String, defaultValue: Boolean = false): Boolean {
        return getBundle()?.getBoolean(name, defaultValue) ?: defaultValue
    }

    fun getInt(name: String, defaultValue: Int = 0): Int {
        return getBundle()?.getInt(name, defaultValue) ?: defaultValue
    }

    /**
     * This one has no default: a missing bundle or key gives null.
     */
    fun getString(name: String): String? {
        return getBundle()?.getString(name)
    }
}

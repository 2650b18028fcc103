/*
 * Stand-in for UMeng's one-key login SDK (com.umeng.umverify): the login dialog's settings, kept
 * by name as they are given.
 */
package com.umeng.umverify.view

/**
 * This stub only stores each setting in a map under its name, with no checks, and tests read them
 * back through values. The SDK's config has no such map.
 */
class UMAuthUIConfig(val values: Map<String, Any>) {

    class Builder {
        private val values = HashMap<String, Any>()

        private fun put(name: String, value: Any): Builder = apply { values[name] = value }

        fun setNavReturnHidden(hidden: Boolean) = put("navReturnHidden", hidden)
        fun setNavReturnImgPath(path: String) = put("navReturnImgPath", path)
        fun setStatusBarColor(color: Int) = put("statusBarColor", color)
        fun setTapAuthPageMaskClosePage(close: Boolean) = put("tapAuthPageMaskClosePage", close)
        fun setLogoHeight(height: Int) = put("logoHeight", height)
        fun setNumFieldOffsetY(offset: Int) = put("numFieldOffsetY", offset)
        fun setNumberSizeDp(size: Int) = put("numberSizeDp", size)
        fun setLogBtnWidth(width: Int) = put("logBtnWidth", width)
        fun setLogBtnHeight(height: Int) = put("logBtnHeight", height)
        fun setLogBtnMarginLeftAndRight(margin: Int) = put("logBtnMarginLeftAndRight", margin)
        fun setLogBtnTextSizeDp(size: Int) = put("logBtnTextSizeDp", size)
        fun setSwitchAccHidden(hidden: Boolean) = put("switchAccHidden", hidden)
        fun setLogBtnOffsetY(offset: Int) = put("logBtnOffsetY", offset)
        fun setSloganOffsetY(offset: Int) = put("sloganOffsetY", offset)
        fun setSloganTextSizeDp(size: Int) = put("sloganTextSizeDp", size)
        fun setDialogWidth(width: Int) = put("dialogWidth", width)
        fun setDialogHeight(height: Int) = put("dialogHeight", height)
        fun setDialogOffsetX(offset: Int) = put("dialogOffsetX", offset)
        fun setDialogOffsetY(offset: Int) = put("dialogOffsetY", offset)

        fun create() = UMAuthUIConfig(values)
    }
}

package com.evraria.lib_user.utils

import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.listener.UMPreLoginResultListener
import com.umeng.umverify.listener.UMTokenResultListener
import com.umeng.umverify.model.UMTokenRet
import com.umeng.umverify.view.UMAuthUIConfig

/**
 * 友盟（UMeng）一键登录工具类。
 *
 * 封装了 UMVerifyHelper 的初始化、页面加速、Token 获取、UI 配置等逻辑，
 * 并提供简洁的回调接口，将复杂的错误码转化为易于处理的 LoginResult。
 *
 * 使用示例：
 * ```
 * val oneKey = OneKeyLoginUtils(context)
 * oneKey.initOneKey(key = "your_umeng_key") { result ->
 *     when (result) {
 *         is OneKeyLoginUtils.LoginResult.Success -> { // 获取token并完成登录
 *         }
 *         is OneKeyLoginUtils.LoginResult.Cancel -> { }
 *         is OneKeyLoginUtils.LoginResult.Error -> { }
 *     }
 * }
 * oneKey.getLoginToken()
 * oneKey.release()
 * ```
 *
 * @param context 应用上下文
 */
class OneKeyLoginUtils(
    private val context: Context,
) {
    /**
     * 登录结果密封类。
     *
     * 统一封装一键登录的所有可能状态，调用方无需关心友盟错误码细节。
     */
    sealed class LoginResult {
        /** 登录成功，包含友盟返回的 token */
        data class Success(val token: String) : LoginResult()
        /** 取消类结果，包含描述 */
        data class Cancel(val message: String) : LoginResult()
        /** 登录失败，包含错误描述 */
        data class Error(val message: String) : LoginResult()
    }

    /** 登录结果回调 */
    private var callback: ((LoginResult) -> Unit)? = null
    /** UMVerifyHelper 实例，封装友盟 SDK 的核心能力 */
    private var verifyHelper: UMVerifyHelper? = null

    /**
     * 初始化友盟一键登录 SDK。
     *
     * 该方法会执行以下操作：
     * 1. 创建 UMVerifyHelper 实例并设置 Token 回调监听器
     * 2. 开启 SDK 日志
     * 3. 设置 SDK 秘钥
     * 4. 检查当前设备环境
     * 5. 配置 UI 样式（通过 [createAuthUIConfig]）
     * 6. 设置 UI 点击监听，点击事件码为 700000 或 700001 时退出登录页
     * 7. 调用 accelerateLoginPage 提前加速取号页面
     *
     * @param key SDK 秘钥，用于鉴权
     * @param overdueTime 加速取号页面的超时时间（毫秒），默认 3000ms
     * @param callback 登录结果回调，返回 [LoginResult] 密封类实例
     */
    fun initOneKey(key: String, overdueTime: Int = 3000, callback: (result: LoginResult) -> Unit) {
        this.callback = callback

        // The token listener is registered at instance creation, and it reads the verifyHelper and
        // callback fields when a result arrives. After release() nulls them, later results are
        // silently dropped.
        verifyHelper = UMVerifyHelper.getInstance(context, createTokenResultListener()).apply {
            setLoggerEnable(true)
            setAuthSDKInfo(key)
            // The environment is checked before the UI is configured and before the page is
            // accelerated. Its outcome is reported only through the token listener.
            checkEnvAvailable(2)
            setAuthUIConfig(createAuthUIConfig())
            // Codes 700000 and 700001 close the login page, and every other UI click code is
            // ignored.
            setUIClickListener { code, _, _ ->
                when (code) {
                    "700000" -> { quitLoginPage() }
                    "700001" -> { quitLoginPage() }
                }
            }
            // Pre-fetching runs last, after the key and UI config are set. Its result is only
            // logged, and getLoginToken does not wait for it.
            accelerateLoginPage(overdueTime, createPreLoginResultListener())
        }
    }

    /**
     * 创建 Token 结果监听器。
     *
     * 当调用 [getLoginToken] 后触发回调，根据友盟返回的结果码将其映射为
     * [LoginResult] 密封类的具体分支：
     * - 600000: 获取token成功 → [LoginResult.Success]（仅成功回调）
     * - 600001: 唤起授权页成功 → [LoginResult.Cancel]
     * - 600007: 未检测到sim卡 → [LoginResult.Error]
     * - 600008: 请开启移动网络后重试 → [LoginResult.Error]
     * - 600024: → [LoginResult.Cancel]
     * - 其他错误码 → [LoginResult.Error]
     *
     * 成功回调中会调用 [UMVerifyHelper.hideLoginLoading] 隐藏加载动画。
     */
    private fun createTokenResultListener(): UMTokenResultListener {
        return object : UMTokenResultListener {
            override fun onTokenSuccess(ret: String) {
                val data = UMTokenRet.fromJson(ret)
                LogUtils.d(data.code)
                // Loading is hidden before the result is dispatched, so the callback runs with the
                // loading view already gone for every code reported here.
                verifyHelper?.hideLoginLoading()
                // The same success listener can also report non-success codes such as 600001, so
                // the code is checked here too. Only 600000 gives Success carrying data.token.
                callback?.invoke(when (data.code) {
                    "600000" -> { LoginResult.Success(data.token) }
                    "600001" -> { LoginResult.Cancel("唤起授权页成功") }
                    "600007" -> { LoginResult.Error("未检测到sim卡") }
                    "600008" -> { LoginResult.Error("请开启移动网络后重试") }
                    "600024" -> { LoginResult.Cancel("终端环境检查\u2f40持认证") }
                    else -> { LoginResult.Error("请使用其它方法登录") }
                })
            }

            override fun onTokenFailed(ret: String) {
                LogUtils.json(ret)
                val data = UMTokenRet.fromJson(ret)

                // Failure mapping matches the success listener except that it has no 600000
                // branch, so any unlisted code becomes a generic Error.
                callback?.invoke(when (data.code) {
                    "600001" -> { LoginResult.Cancel("唤起授权页成功") }
                    "600007" -> { LoginResult.Error("未检测到sim卡") }
                    "600008" -> { LoginResult.Error("请开启移动网络后重试") }
                    "600024" -> { LoginResult.Cancel("终端环境检查\u2f40持认证") }
                    else -> { LoginResult.Error("请使用其它方法登录") }
                })
            }
        }
    }

    /**
     * 创建页面加速监听器，仅输出日志。
     */
    private fun createPreLoginResultListener(): UMPreLoginResultListener {
        return object : UMPreLoginResultListener {
            override fun onTokenSuccess(vendor: String) {
                LogUtils.d(vendor)
            }

            override fun onTokenFailed(vendor: String, ret: String) {
                LogUtils.e(vendor, ret)
            }
        }
    }

    /**
     * 创建友盟一键登录的 UI 配置。
     *
     * 根据屏幕尺寸自动计算弹窗大小、偏移位置及各元素的间距单位，
     * 实现适配不同分辨率设备的 UI 布局。
     *
     * 弹窗尺寸策略：
     * - 弹窗宽度 = 屏幕宽度 × 0.8
     * - 弹窗高度 = 屏幕高度 × 0.45
     * - 弹窗在屏幕中水平居中
     * - 弹窗在屏幕中垂直居中
     * - 单位间距 = (弹窗高度 - 50dp) / 10
     * 所有尺寸均使用 dp 单位。
     */
    fun createAuthUIConfig(): UMAuthUIConfig {
        // The dimensions are computed from the app screen size at call time, so a configuration
        // change needs a fresh config.
        val calculate = calculateDialogDimensions()
        val dialogWidthDp = calculate.dialogWidth
        val dialogHeightDp = calculate.dialogHeight
        val offsetXDp = calculate.offsetX
        val offsetYDp = calculate.offsetY
        val unitHeightDp = calculate.unit

        return UMAuthUIConfig.Builder()
            .setNavReturnHidden(false)
            .setNavReturnImgPath("authsdk_privacyclose_bg")
            .setStatusBarColor(Color.BLACK)
            .setTapAuthPageMaskClosePage(false)
            .setLogoHeight(42)   // logo 高度
            
            // Number（手机号码）
            .setNumFieldOffsetY(unitHeightDp + 10)
            .setNumberSizeDp(17)                       // 手机号码字体大小
            
            // LogBtn（登录按钮）
            .setLogBtnWidth(dialogWidthDp - 30)                       // 登录按钮宽度
            .setLogBtnHeight(50)                      // 登录按钮高度
            .setLogBtnMarginLeftAndRight(15)         // 登录按钮与左右边距
            .setLogBtnTextSizeDp(16)                   // 登录按钮文本尺寸

            // 底部小字 - 切换其他登录方式
            .setSwitchAccHidden(true)
            
            // 其他东西
            .setLogBtnOffsetY(unitHeightDp * 4)
            .setSloganOffsetY(unitHeightDp * 3)

            .setSloganTextSizeDp(11)

            // 弹窗及其坐标偏移量
            .setDialogWidth(dialogWidthDp)    // 弹窗宽
            .setDialogHeight(dialogHeightDp)  // 弹窗高
            .setDialogOffsetX(offsetXDp)      // 弹窗X轴偏移量
            .setDialogOffsetY(offsetYDp)      // 弹窗Y轴偏移量
            .create()
    }

    /**
     * 弹窗尺寸（dp）：宽、高、X/Y 偏移量及单位间距。
     */
    data class DialogDimensions(val dialogWidth: Int, val dialogHeight: Int, val offsetX: Int, val offsetY: Int, val unit: Int)

    fun calculateDialogDimensions(): DialogDimensions {
        /**
         * All sizes are in dp, so the px2dp conversion must come before scaling. For example, a
         * 1080px-wide screen at density 3 gives 360dp, so the dialog is (360 * 0.8).toInt() =
         * 288dp wide.
         */
        val dialogWidthDp = (ConvertUtils.px2dp(ScreenUtils.getAppScreenWidth().toFloat()) * 0.8f).toInt()
        val dialogHeightDp = (ConvertUtils.px2dp(ScreenUtils.getAppScreenHeight().toFloat()) * 0.45f).toInt()
        /**
         * The X offset is half of the space left beside the dialog, so the dialog is centred
         * horizontally. With 360dp and 288dp that is (360 - 288) / 2 = 36dp. Integer division
         * drops any odd dp.
         */
        val offsetXDp = (ConvertUtils.px2dp(ScreenUtils.getAppScreenWidth().toFloat()) - dialogWidthDp) / 2
        val offsetYDp = (ConvertUtils.px2dp(ScreenUtils.getAppScreenHeight().toFloat()) - dialogHeightDp) / 2
        /**
         * unit is the vertical step that createAuthUIConfig uses for the number, slogan and login
         * button offsets. For example, a 720dp-high screen gives a 324dp dialog and (324 - 50) /
         * 10 = 27. A dialog below 50dp makes this negative.
         */
        val unitHeightDp = (dialogHeightDp - 50) / 10
        return DialogDimensions(dialogWidthDp, dialogHeightDp, offsetXDp, offsetYDp, unitHeightDp)
    }

    /**
     * 获取登录 Token。
     *
     * 调用此方法后，SDK 会在指定（默认 3000ms）超时时间内取号。
     * 取号完成后的回调由 [initOneKey] 中设置的 [UMTokenResultListener] 接收。
     */
    fun getLoginToken(overdueTime:Int = 3000) {
        // This does nothing if initOneKey has not run or release() was called. Results arrive
        // through the token listener, not as a return value.
        verifyHelper?.getLoginToken(context, overdueTime)
    }

    /** 释放友盟验证、登录类相关资源。应在 Activity/Fragment 销毁时调用 */
    fun release() {
        // Only local references are dropped here. The helper from getInstance is not told to stop
        // or quit its page.
        verifyHelper = null
        callback = null
    }
}

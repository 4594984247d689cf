/*
 * Abstract splash screen on top of the TopOn splash base that decides, before any ad, whether the
 * main page or a splash ad comes next. onCreate reads the hot_launch extra first. showSplash then
 * requires policy agreement and, on a cold launch, runs afterAgreePolicy, which starts the ad
 * plugin and checks the "splash_ad" switch. When a splash ad loads on a cold launch, the reward
 * and interstitial configs that subclasses supply are preloaded. A lazily built skip button is
 * handed to the base class through getSkipInfo.
 */
package com.welsalia.common.module

import ads.AdEventCallback
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.lifecycle.lifecycleScope
import app.common.AuditManager
import ahzy.lib.AhzyApplication
import com.welsalia.common.R
import com.welsalia.topon.module.splash.TopOnSplashAdActivity
import com.anythink.core.api.ATAdInfo
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.anythink.splashad.api.ATSplashSkipInfo
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable
import dialog.PolicyDialog
import util.DisplayUtils
import app.interstitial.InterstitialAdHelper
import kotlinx.coroutines.launch
import user.UserStore
import reward.AutoLoadListenerWithShow
import reward.RewardAdHelper2

abstract class AhzySplashActivity : TopOnSplashAdActivity() {

    companion object {
        internal const val DEFAULT_FLAG = 0
    }

    @JvmField protected var hotLaunch = false

    /**
     * Sizes come from two dp units, w for 10dp and h for 4dp; at density 3 that gives w 30px, a
     * 180 by 96 px button, a 120px top margin and 30px side margins.
     */
    private val skipButton by lazy {
        QMUIRoundButton(this).apply {
            val w = DisplayUtils.dp2px(this@AhzySplashActivity, 10)
            val h = DisplayUtils.dp2px(this@AhzySplashActivity, 4)

            // Gravity END can be set only when the view with this id is a FrameLayout; a missing
            // view also fails the is check and gets plain margin params.
            val param = if (this@AhzySplashActivity.findViewById<View>(R.id.localLinearLayout) is FrameLayout) {
                FrameLayout.LayoutParams(6 * w, (3.2 * w).toInt()).apply {
                    topMargin = 10 * h
                    leftMargin = w
                    rightMargin = w
                    gravity = Gravity.END
                }
            } else {
                ViewGroup.MarginLayoutParams(6 * w, (3.2 * w).toInt()).apply {
                    topMargin = 10 * h
                    leftMargin = w
                    rightMargin = w
                }
            }

            layoutParams = param

            setGravity(Gravity.CENTER)
            setBgData(ColorStateList.valueOf(Color.parseColor("#30000000")))
            (background as QMUIRoundButtonDrawable).setIsRadiusAdjustBounds(true)

            textSize = 10F
            setTextColor(Color.WHITE)
            text = "跳过 5"
        }
    }


    @get:JvmName("lazySkipInfo")
    private val skipInfo by lazy {
        // Built lazily, so the skip button is created only when the base class first asks for the
        // skip info.
        ATSplashSkipInfo(skipButton, SplashSkipListener(this))
    }

    @CallSuper
    override fun onAdLoaded(info: ATAdInfo) {
        // Hot launches do no preloading.
        if (hotLaunch) {
            return
        }

        // preload
        getPreLoadConfigs()?.forEach {
            // A config is used only when its switch array is non-null and at least one switch is
            // enabled; a null array counts as disabled.
            val show = it.adSwitcherArr?.any { switcher ->
                AuditManager.isOperationEnabled(switcher)
            } ?: false
            if (show.not()) {
                return@forEach
            }

            when (it.adType) {
                AdEventCallback.AdType.REWARD -> {
                    val placementId = it.placementId
                    // A new helper is made for each reward config, with preloadOnly set so the
                    // show branch below stays off.
                    val controller = RewardAdHelper2(this, this)
                    controller.preloadOnly = true
                    val placementIds = controller.placementIds
                    // When the list is empty, the first id starts auto-loading; the contains check
                    // then finds it, so addPlacementId runs only for ids not yet in the list.
                    if (placementIds.isEmpty()) {
                        placementIds.add(placementId)
                        ATRewardVideoAutoAd.init(
                            controller.activity,
                            arrayOf(placementId),
                            AutoLoadListenerWithShow(controller, null, placementId)
                        )
                    }
                    if (!placementIds.contains(placementId)) {
                        placementIds.add(placementId)
                        ATRewardVideoAutoAd.addPlacementId(placementId)
                    }
                    // isLoading is true while the auto ad for this placement is not ready yet.
                    controller.isLoading = !ATRewardVideoAutoAd.isAdReady(placementId)
                    if (!controller.isLoading && !controller.preloadOnly) {
                        controller.lifecycleOwner.lifecycleScope.launch {
                            controller.show(placementId)
                        }
                    }
                }
                // The interstitial helper loads the placement with autoShow set.
                AdEventCallback.AdType.INTERSTITIAL ->
                    InterstitialAdHelper(this, this).apply {
                        autoShow = true
                        load(it.placementId)
                    }
                else -> Unit
            }
        }
    }

    fun launchMainPage() {
        // Calls the base showSplash directly, skipping the policy and hot-launch checks in the
        // final override.
        super.showSplash()
    }

    abstract fun getPreLoadConfigs(): ArrayList<PreLoadAdConfig>?

    final override fun showSplash() {
        // Without agreement a policy dialog is shown, and agreeing goes to afterAgreePolicy even
        // on a hot launch.
        if (UserStore.isPolicyAgreed(this).not()) {
            PolicyDialog(this) { afterAgreePolicy() }.show()
            return
        }

        if (hotLaunch) {
            super.showSplash()
        } else {
            afterAgreePolicy()
        }
    }

    open fun afterAgreePolicy() {
        (application as AhzyApplication).initAdPlugin {
            val isControlBackendSplashAdEnabled =
                AuditManager.isOperationEnabled("splash_ad")
            // When the "splash_ad" operation is disabled, the splash ad is skipped and the main
            // page opens directly.
            if (!isControlBackendSplashAdEnabled) {
                launchMainPage()
            } else {
                showSplashAd()
            }
        }
    }

    final override fun getSkipInfo(): ATSplashSkipInfo = skipInfo

    final override fun getSplashTimeout(): Int = 10000

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must run before super.onCreate, because the base class may already call showSplash
        // from there and read hotLaunch.
        hotLaunch = intent.getBooleanExtra("hot_launch", false)
        super.onCreate(savedInstanceState)
    }

    data class PreLoadAdConfig constructor(
        val placementId: String = "YOUR_TOPON_PLACEMENT_ID",
        val adType: AdEventCallback.AdType = AdEventCallback.AdType.INTERSTITIAL,
        val adSwitcherArr: Array<String>? = null
    )
}

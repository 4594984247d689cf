package com.welsalia.topon.module.splash

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashSkipInfo
import com.welsalia.common.R
import d1.splash.SplashAdCallback
import d1.splash.SplashAdHolder

/**
 * Splash screen base: shows [getSplashLayoutId], then either goes on at once ([showSplash]) or
 * after a splash ad ([showSplashAd]). Going on means one call of [initViews].
 */
abstract class TopOnSplashAdActivity : AppCompatActivity(), SplashAdCallback {

    private var finished = false

    private var splashAdHolder: SplashAdHolder? = null

    abstract fun getSplashLayoutId(): Int

    abstract fun initData()

    /**
     * The splash is over: open the next screen.
     */
    abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getSplashLayoutId())
        initData()
        showSplash()
    }

    open fun showSplash() = goNext()

    /**
     * Loads the splash ad into the `localLinearLayout` container; its dismiss, a load failure or
     * a timeout ends the splash.
     */
    fun showSplashAd() {
        splashAdHolder = SplashAdHolder(this, findViewById<ViewGroup>(R.id.localLinearLayout), getSkipInfo()).apply {
            load("YOUR_TOPON_PLACEMENT_ID", getSplashTimeout(), this@TopOnSplashAdActivity)
        }
    }

    open fun getSkipInfo(): ATSplashSkipInfo? = null

    open fun getSplashTimeout() = 5000

    /**
     * The splash ad is on screen.
     */
    open fun onAdLoaded(info: ATAdInfo) {}

    override fun onAdLoaded(isTimeout: Boolean) {}

    override fun onAdShow(info: ATAdInfo?) {
        info?.let { onAdLoaded(it) }
    }

    override fun onAdClick(info: ATAdInfo?) {}

    override fun onAdDismiss(info: ATAdInfo?, extraInfo: ATSplashAdExtraInfo?) = goNext()

    override fun onNoAdError(error: AdError?) = goNext()

    override fun onAdLoadTimeout() = goNext()

    override fun onDestroy() {
        super.onDestroy()
        splashAdHolder?.release()
        splashAdHolder = null
    }

    /**
     * Ends the splash once; later calls do nothing. Never goes through an overridden [showSplash].
     */
    private fun goNext() {
        if (finished) return
        finished = true
        initViews()
    }
}

package com.welsalia.common.module

import android.app.Activity
import com.anythink.splashad.api.ATSplashSkipAdListener

/**
 * Skip-view listener of the splash ad; the skip button keeps its own text, so the countdown
 * changes nothing.
 */
class SplashSkipListener(private val activity: Activity) : ATSplashSkipAdListener {
    override fun onAdTick(duration: Long, remainder: Long) {
    }

    override fun isSupportCustomSkipView(isSupport: Boolean) {
    }
}

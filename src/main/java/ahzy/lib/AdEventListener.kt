/*
 * Receives ad lifecycle callbacks, logs each one and records an "adEvent" action with a numeric
 * code: 1 for load, 2 for show, 3 for click, 4 for video start and 5 for video end. On show,
 * income is uploaded for non-reward ads; reward ads upload income and report their show when their
 * video starts. Splash, interstitial and reward shows also notify AhzyApplication.onAdShown.
 * Errors only pop up a dialog on the test channel.
 */
package ahzy.lib

import ads.AdEventCallback
import androidx.fragment.app.FragmentActivity
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import log.Logger
import com.rainy.dialog.bindDialog
import lib.CommonLib

class AdEventListener(private val app: AhzyApplication) : AdEventCallback {
    override fun onAdLoad(adType: AdEventCallback.AdType, info: ATAdInfo?) {
        Logger.debug("adLoad, adType: $adType, adInfo: $info")
        CommonLib.addAction("adEvent") {
            put("eventCode", 1)
        }
    }

    override fun onAdError(adType: AdEventCallback.AdType, e: AdError?) {
        Logger.debug("adError, adType: $adType, adError: $e")
        // A dialog appears only when the channel is "test" and the current activity is a
        // FragmentActivity; otherwise the error is only logged.
        if (CommonLib.getChannel(app) == "test") {
            (app.activityCallbacks.currentActivity as? FragmentActivity)?.let { currentActivity ->
                bindDialog(AdErrorDialogSetup(adType, e)).show(currentActivity)
            }
        }
    }

    override fun onAdVideoEnd(adType: AdEventCallback.AdType, info: ATAdInfo?, isPlayOver: Boolean) {
        Logger.debug("adVideoEnd, adType: $adType, adInfo: $info, isPlayOver: $isPlayOver")
        CommonLib.addAction("adEvent") {
            put("eventCode", 5)
        }
    }

    override fun onAdShow(adType: AdEventCallback.AdType, info: ATAdInfo?) {
        Logger.debug("adShow, adType: $adType, adInfo: $info")
        // Splash and interstitial ads notify the application here; reward ads do so in
        // onAdVideoStart instead.
        if (adType in arrayOf(AdEventCallback.AdType.SPLASH, AdEventCallback.AdType.INTERSTITIAL)) {
            AhzyApplication.onAdShown(app, info)
        }
        // Reward ads are skipped because their income upload happens in onAdVideoStart, so each ad
        // type is uploaded once.
        if (adType != AdEventCallback.AdType.REWARD) {
            info?.let {
                // The upload runs detached on GlobalScope, so the callback returns at once; any
                // thrown error is logged and dropped.
                GlobalScope.launch {
                    try {
                        CommonLib.uploadAdIncome(it, adType.name)
                    } catch (e: Throwable) {
                        Logger.debug("storeAdvertisingCollectAdIncome error: $e")
                    }
                }
            }
        }
        CommonLib.addAction("adEvent") {
            put("eventCode", 2)
        }
    }

    override fun onAdClick(adType: AdEventCallback.AdType, info: ATAdInfo?) {
        Logger.debug("adClick, adType: $adType, adInfo: $info")
        CommonLib.addAction("adEvent") {
            put("eventCode", 3)
        }
    }

    override fun onAdVideoStart(adType: AdEventCallback.AdType, info: ATAdInfo?) {
        Logger.debug("adVideoStart, adType: $adType, adInfo: $info")
        // For reward ads, video start counts as the show: the app is notified, income is uploaded
        // and code 2 is emitted before code 4.
        if (adType == AdEventCallback.AdType.REWARD) {
            AhzyApplication.onAdShown(app, info)
            info?.let {
                GlobalScope.launch {
                    try {
                        CommonLib.uploadAdIncome(it, adType.name)
                    } catch (e: Throwable) {
                        Logger.debug("storeAdvertisingCollectAdIncome error: $e")
                    }
                }
            }
            CommonLib.addAction("adEvent") {
                put("eventCode", 2)
            }
        }
        // Code 4 is emitted for every ad type, after the reward-only code 2.
        CommonLib.addAction("adEvent") {
            put("eventCode", 4)
        }
    }

    override fun onAdReward(info: ATAdInfo?) {
        Logger.debug("adReward, adInfo: $info")
    }

    override fun onAdClose(adType: AdEventCallback.AdType, info: ATAdInfo?) {
        Logger.debug("adClose, adType: $adType, adInfo: $info")
    }
}

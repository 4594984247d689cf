package ads

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError

/**
 * The global ad-event sink. Every ad wrapper (splash, interstitial, reward) forwards its events
 * here, tagged with the ad type; [AdCallbackHolder.callback] holds the one instance.
 */
interface AdEventCallback {
    enum class AdType { SPLASH, INTERSTITIAL, REWARD, NATIVE }

    fun onAdLoad(adType: AdType, info: ATAdInfo?)

    fun onAdError(adType: AdType, e: AdError?)

    fun onAdShow(adType: AdType, info: ATAdInfo?)

    fun onAdClick(adType: AdType, info: ATAdInfo?)

    fun onAdClose(adType: AdType, info: ATAdInfo?)

    fun onAdVideoStart(adType: AdType, info: ATAdInfo?)

    fun onAdVideoEnd(adType: AdType, info: ATAdInfo?, isPlayOver: Boolean)

    fun onAdReward(info: ATAdInfo?)
}

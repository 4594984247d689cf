package com.welsalia.common.module.mine.vip

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.welsalia.common.data.bean.GoodInfoWrap
import com.welsalia.common.data.bean.PayChannel
import com.welsalia.common.module.base.AhzyViewModel
import coroutine.Coroutine
import d0.vip.LoadGoodListFailure
import d0.vip.LoadGoodListJob
import d0.vip.LoadGoodListSuccess
import d0.vip.LoadVipAgreementJob
import d0.vip.LoadVipAgreementSuccess

/**
 * VIP screen state: the goods, the selected good and pay channel, and the member agreement.
 */
open class AhzyVipViewModel(app: Application) : AhzyViewModel(app) {

    val selectedGood = MutableLiveData<GoodInfoWrap>()

    var goodList: ArrayList<GoodInfoWrap>? = null

    val payChannels: MutableList<PayChannel> = mutableListOf()

    val selectedPayChannel = MutableLiveData<PayChannel>()

    /** Goods for which the user picked Alipay, so reselecting them keeps Alipay. */
    val alipaySelectedGoods: MutableSet<GoodInfoWrap> = mutableSetOf()

    /** Renewal discounts could not be checked while logged out; recheck after login. */
    var needReCheckFirstDiscount = false

    /** Told whether the goods loaded (true) or failed (false). */
    @JvmField
    var onGoodListLoaded: ((Boolean) -> Unit)? = null

    /** Loads the member agreement text and hands it to [cb] ("" when there is none). */
    fun loadVipAgreement(cb: (String) -> Unit) {
        execute(LoadVipAgreementJob()).onSuccess = Coroutine.Callback(null, LoadVipAgreementSuccess(cb, null))
    }

    /** Loads the goods; the default good becomes [selectedGood], then [onGoodListLoaded] is told. */
    fun loadGoodList() {
        executeTask(LoadGoodListJob(this)).apply {
            onSuccess = Coroutine.Callback(null, LoadGoodListSuccess(this@AhzyVipViewModel, null))
            onError = Coroutine.Callback(null, LoadGoodListFailure(this@AhzyVipViewModel, null))
        }
    }
}

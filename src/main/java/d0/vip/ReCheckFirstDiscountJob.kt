/*
 * Reruns the first-discount check that LoadGoodListJob defers when no user is logged in. It needs
 * model.goodList to be loaded already, and it returns true when at least one price was changed.
 * For example, with renewal ids [1, 2] and a returned list of [2], good 1 is reset and the job
 * returns true.
 */
package d0.vip

import com.welsalia.common.module.mine.vip.AhzyVipViewModel
import kotlinx.coroutines.CoroutineScope
import lib.CommonLib

/**
 * 重新校验首次优惠状态任务。
 * 将支付宝续费商品的 Id 提交接口校验，
 * 不在返回列表中的商品，其优惠价格恢复为实际价格。
 */
class ReCheckFirstDiscountJob(val model: AhzyVipViewModel) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        var hasUpdate = false
        val originalList = model.goodList!!.mapNotNull {
            if (it.goodInfo.isAlipayRenewal) it.goodInfo.id else null
        }
        val currentPriceList = CommonLib.requestWithParams(originalList)
        model.goodList?.onEach {
            if (it.goodInfo.isAlipayRenewal) {
                if (!currentPriceList.contains(it.goodInfo.id)) {
                    it.goodInfo.discountPrice = it.goodInfo.realPrice
                    hasUpdate = true
                }
            }
        }
        return hasUpdate
    }
}

/*
 * Builds the VIP good list: it fetches goods, wraps them, marks one as selected, and stores them
 * in model.goodList. For Alipay renewal goods, it either checks first-purchase discounts with the
 * server now (when logged in) or sets needReCheckFirstDiscount so VipStatusCheckAction reruns the
 * check after login. It returns the selected wrapper.
 */
package d0.vip

import app.common.AuditManager
import com.welsalia.common.data.bean.GoodInfo
import com.welsalia.common.data.bean.GoodInfoWrap
import com.welsalia.common.module.mine.vip.AhzyVipViewModel
import kotlinx.coroutines.CoroutineScope
import lib.CommonLib
import org.json.JSONObject

/**
 * 加载商品列表任务。
 * 根据流量平台上下文判断使用哪个商品分组，
 * 拉取指定购买时长的所有商品并设置默认选择项。
 */
internal class LoadGoodListJob(
    val model: AhzyVipViewModel,
) : suspend (CoroutineScope) -> GoodInfoWrap? {

    override suspend fun invoke(scope: CoroutineScope): GoodInfoWrap? {
        var defaultGood: GoodInfoWrap? = null
        // runCatching turns any lookup error into null, and a missing group JSON also gives null;
        // the null plan id is then passed to getGoodList.
        val currentPlanId = runCatching {
            // 尝试从流量平台获取详细的商品分组 Id
            val groupJson = AuditManager.getAdUrl("gravity_ad_plan_good_group_json")
                ?: return@runCatching null
            // 当前没有可用的流量平台用户信息
            val platformInfo: JSONObject? = null
            platformInfo?.getJSONObject("user_info")
                ?.getString("advertiser_id")
                ?.let { JSONObject(groupJson).getString(it) }
        }.getOrNull()
        val goodInfoList = ArrayList<GoodInfo>()
        // Goods are fetched for each purchase type in the list, and the results are joined into
        // one list.
        listOf("BUY_DURATION").onEach {
            goodInfoList.addAll(CommonLib.getGoodList(currentPlanId, it))
        }
        val wrapGoodInfoList = ArrayList<GoodInfoWrap>()
        goodInfoList.onEach {
            val goodInfoWrap = GoodInfoWrap(it)
            // Only the first good whose selectedSwitch is true becomes the default; e.g. A(false),
            // B(true), C(true) selects B and leaves C unselected.
            if (defaultGood == null && it.selectedSwitch == true) {
                goodInfoWrap.select.set(true)
                defaultGood = goodInfoWrap
            }
            wrapGoodInfoList.add(goodInfoWrap)
        }
        // 保存商品列表集合
        model.goodList = wrapGoodInfoList
        // 收集支付宝续费商品的 Id
        val needUpdateInfoIds = ArrayList<Long>()
        wrapGoodInfoList.onEach {
            if (it.goodInfo.isAlipayRenewal) {
                needUpdateInfoIds.add(it.goodInfo.id)
            }
        }
        if (needUpdateInfoIds.isNotEmpty()) {
            // When logged in, any renewal good whose id is missing from the returned list loses
            // its discount, so its discountPrice becomes its realPrice.
            if (CommonLib.isLoggedIn(model.app)) {
                val list = CommonLib.requestWithParams(needUpdateInfoIds)
                // 接口比对优惠价格
                model.goodList?.onEach {
                    if (it.goodInfo.isAlipayRenewal) {
                        if (!list.contains(it.goodInfo.id)) {
                            it.goodInfo.discountPrice = it.goodInfo.realPrice
                        }
                    }
                }
            } else {
                // The check is deferred until a login exists; VipStatusCheckAction reads this flag
                // and runs ReCheckFirstDiscountJob.
                model.needReCheckFirstDiscount = true
            }
        }
        // 不存在选中的情况下，默认选中第一个
        if (defaultGood == null) {
            // This fallback runs when no good had selectedSwitch set to true.
            defaultGood = model.goodList!![0]
            model.goodList!![0].select.set(true)
        }
        return defaultGood
    }
}

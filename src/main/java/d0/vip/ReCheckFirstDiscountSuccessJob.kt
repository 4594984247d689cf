package d0.vip

import com.welsalia.common.module.mine.vip.AhzyVipViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * After the first-discount recheck: a changed price list redraws the goods; the recheck is done.
 */
class ReCheckFirstDiscountSuccessJob(val vm: AhzyVipViewModel) : suspend (CoroutineScope, Boolean) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, changed: Boolean) {
        vm.needReCheckFirstDiscount = false
        if (changed) {
            vm.onGoodListLoaded?.invoke(true)
        }
    }
}

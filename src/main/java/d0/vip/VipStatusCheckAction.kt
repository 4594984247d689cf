/*
 * Runs after a successful login, or right away for a logged-in user. A locally cached VIP user
 * goes straight to onVipActivated. Otherwise it may start the deferred first-discount check, and
 * it always starts a server-side VIP recheck; the two tasks are launched back to back without
 * waiting for each other.
 */
package d0.vip

import androidx.viewbinding.ViewBinding
import com.welsalia.common.module.mine.vip.AhzyVipFragment
import com.welsalia.common.module.mine.vip.AhzyVipViewModel
import coroutine.Coroutine
import lib.CommonLib

/**
 * Vip 状态校验动作。
 * 先快速检查当前用户是否已是 VIP，若是则直接执行会员生效处理；
 * 否则向服务端重新请求 Vip 状态，需要时重新校验首次优惠状态。
 */
internal class VipStatusCheckAction(val fragment: AhzyVipFragment<ViewBinding, AhzyVipViewModel>) : () -> Unit {
    override fun invoke() {
        val user = CommonLib.getCurrentUser(fragment.requireContext())
        // A null user counts as not VIP, because the safe call yields null and null == true is
        // false.
        val isVip = user?.mStatus == true
        if (isVip) {
            fragment.onVipActivated()
        } else {
            // 需要时重新校验首次优惠状态
            val vm = fragment.getViewModel()
            // This flag is set by LoadGoodListJob when the goods were loaded while no user was
            // logged in.
            if (vm.needReCheckFirstDiscount) {
                vm.execute(ReCheckFirstDiscountJob(vm)).onSuccess =
                    Coroutine.Callback(null, ReCheckFirstDiscountSuccessJob(vm))
            }
            // Vip 未激活时向后台重新请求
            val task = fragment.getViewModel().executeTask(ReCheckVipJob(fragment))
            // The callbacks are attached to the task object that executeTask returns.
            task.onSuccess = Coroutine.Callback(null, ReCheckVipSuccess(fragment, null))
            task.onError = Coroutine.Callback(null, ReCheckVipFailure(fragment, null))
        }
    }
}

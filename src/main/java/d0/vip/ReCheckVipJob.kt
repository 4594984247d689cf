/*
 * Asks the server for the current user's info with the fragment's context; VipStatusCheckAction
 * attaches the success and error callbacks.
 */
package d0.vip

import androidx.viewbinding.ViewBinding
import com.welsalia.common.module.mine.vip.AhzyVipFragment
import com.welsalia.common.module.mine.vip.AhzyVipViewModel
import kotlinx.coroutines.CoroutineScope
import lib.CommonLib

/**
 * 重新校验 VIP 状态任务。
 */
internal class ReCheckVipJob(
    val fragment: AhzyVipFragment<ViewBinding, AhzyVipViewModel>,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return CommonLib.queryUserInfo(fragment.requireContext())
    }
}

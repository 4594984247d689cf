/*
 * Animates the Alipay signing status text in the fragment's alipaySignLoadingTxt until the
 * coroutine is cancelled.
 */
package d0.vip

import androidx.viewbinding.ViewBinding
import com.welsalia.common.module.mine.vip.AhzyVipFragment
import com.welsalia.common.module.mine.vip.AhzyVipViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 支付宝签约查询中的加载文案任务。
 * 每 800ms 刷新一次，末尾的"."依次显示 0 到 5 个后复位。
 */
internal class AlipaySignLoadingJob(
    val fragment: AhzyVipFragment<ViewBinding, AhzyVipViewModel>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var dotCount = 0
        delay(800)
        while (true) {
            // dotCount % 6 cycles through 0 to 5 dots; e.g. the eighth update has dotCount 7,
            // which shows one dot.
            fragment.alipaySignLoadingTxt.value = "正在查询" + ".".repeat(dotCount % 6)
            dotCount++
            delay(800)
        }
    }
}

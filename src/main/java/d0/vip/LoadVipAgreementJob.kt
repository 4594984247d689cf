/*
 * Fetches the member agreement through the AhzyApi instance held by Koin and returns the result
 * untyped.
 */
package d0.vip

import com.welsalia.common.net.AhzyApi
import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent

/**
 * 加载会员协议任务。
 */
internal class LoadVipAgreementJob : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        KoinJavaComponent.get<AhzyApi>(AhzyApi::class.java, null, null).getMemberAgreement()
}

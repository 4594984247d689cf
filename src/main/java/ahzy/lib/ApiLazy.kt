/*
 * Resolves AhzyApi from Koin through the application each time it is invoked.
 */
package ahzy.lib

import com.welsalia.common.net.AhzyApi
import org.koin.android.ext.android.get

class ApiLazy(private val context: AhzyApplication) : () -> AhzyApi {
  override fun invoke(): AhzyApi {
    return context.get<AhzyApi>()
  }
}

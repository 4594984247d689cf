package task

import com.welsalia.guanjianfc.fragment.MineFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows the app's version name ("v" + versionName) on the mine tab.
 */
class StoreDeviceInfo(private val fragment: MineFragment) {

    suspend fun run() {
        val context = fragment.getContext() ?: return // the getter: BaseFragment also has a `context` field
        val versionName = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull() ?: ""
        withContext(Dispatchers.Main) {
            fragment.appVersionText?.text = "v$versionName"
        }
    }
}

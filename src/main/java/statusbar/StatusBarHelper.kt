package statusbar

import android.app.Activity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

/**
 * Status bar icon style: light mode = dark icons on a light bar, dark mode = light icons.
 */
object StatusBarHelper {

    @JvmStatic
    fun setLightStatusBar(activity: Activity?) {
        if (activity == null) return
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
    }

    @JvmStatic
    fun setDarkStatusBar(activity: Activity?) {
        if (activity == null) return
        QMUIStatusBarHelper.setStatusBarDarkMode(activity)
    }
}

package util

import android.content.Context
import android.util.TypedValue

object DisplayUtils {
    /**
     * [dp] in pixels for the context's current display density, rounded to the nearest pixel.
     */
    @JvmStatic
    fun dp2px(ctx: Context, dp: Int): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), ctx.resources.displayMetrics) + 0.5f).toInt()
}

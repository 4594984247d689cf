// Stand-in for the AndroidAutoSize library AutoSize (screen density adaptation to a design width).
package me.jessyan.autosize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.external.ExternalAdaptInfo;

/**
 * Rescales the display metrics so that the design size in dp spans the screen: density = screen
 * pixels / design dp, densityDpi = density * 160, scaledDensity keeps the system font scale. The
 * activity's and the application's metrics both change.
 */
public final class AutoSize {
    /** Design width used when the manifest has no design_width_in_dp meta-data. */
    private static final int DEFAULT_DESIGN_WIDTH_IN_DP = 360;
    private static final String KEY_DESIGN_WIDTH_IN_DP = "design_width_in_dp";

    private AutoSize() {
    }

    /** Adapts to the app's design width (meta-data design_width_in_dp, default 360). */
    public static void autoConvertDensityOfGlobal(Activity activity) {
        float designWidth = readDesignWidthInDp(activity);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        applyDensity(activity, metrics.widthPixels / designWidth);
    }

    /** Adapts to the info's design size, along the width or the height as the info says. */
    public static void autoConvertDensityOfExternalAdaptInfo(Activity activity, ExternalAdaptInfo info) {
        float size = info.getSizeInDp();
        if (size <= 0) {
            size = readDesignWidthInDp(activity);
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int pixels = info.isBaseOnWidth() ? metrics.widthPixels : metrics.heightPixels;
        applyDensity(activity, pixels / size);
    }

    @SuppressWarnings("deprecation")
    private static void applyDensity(Activity activity, float density) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float fontScale = system.density > 0 ? system.scaledDensity / system.density : 1f;
        float scaledDensity = density * fontScale;
        int densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        setDensity(activity.getResources().getDisplayMetrics(), density, densityDpi, scaledDensity);
        Context app = activity.getApplicationContext();
        if (app != null) {
            setDensity(app.getResources().getDisplayMetrics(), density, densityDpi, scaledDensity);
        }
    }

    @SuppressWarnings("deprecation")
    private static void setDensity(DisplayMetrics metrics, float density, int densityDpi, float scaledDensity) {
        metrics.density = density;
        metrics.densityDpi = densityDpi;
        metrics.scaledDensity = scaledDensity;
    }

    private static float readDesignWidthInDp(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.containsKey(KEY_DESIGN_WIDTH_IN_DP)) {
                Object value = meta.get(KEY_DESIGN_WIDTH_IN_DP);
                float width = value instanceof Number ? ((Number) value).floatValue()
                        : Float.parseFloat(String.valueOf(value));
                if (width > 0) {
                    return width;
                }
            }
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            // fall back to the default design width
        }
        return DEFAULT_DESIGN_WIDTH_IN_DP;
    }
}

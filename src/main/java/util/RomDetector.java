package util;

import android.os.Build;

public final class RomDetector {

    /**
     * True from Android 6.0 (SDK 23) on, where the system status bar API covers what the
     * vendor-specific flags did before.
     */
    public static boolean isGenericRom() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}

// Stand-in for the Umeng common SDK UMConfigure (analytics set-up); there is no analytics service here.
package com.umeng.commonsdk;

import android.content.Context;

/** Analytics set-up. There is no analytics service in this build, so the calls do nothing. */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}

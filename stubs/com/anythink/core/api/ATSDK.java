// Stands in for the ad SDK (TopOn core): SDK start-up, channel settings and the no-fill test switch.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    /** Test switch: while set, every ad load fails with error 4001 "no fill" and no ad is ready. */
    public static volatile boolean noFill;

    private static volatile Context appContext;
    private static volatile String appId;
    private static volatile String appKey;
    private static volatile String channel;
    private static volatile String subChannel;

    public static void init(Context context, String id, String key) {
        appContext = context == null ? null : context.getApplicationContext();
        appId = id;
        appKey = key;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setSubChannel(String value) {
        subChannel = value;
    }
}

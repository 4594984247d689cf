// Stand-in for the Umeng analytics SDK MobclickAgent (page and event reporting); reports go nowhere here.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/** Page and event reporting. There is no analytics service in this build, so the calls do nothing. */
public class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }
}

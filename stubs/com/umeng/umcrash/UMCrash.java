// Stand-in for the Umeng crash SDK UMCrash; crash capture here is the app's own CrashHandler.
package com.umeng.umcrash;

import android.os.Bundle;

/** Crash-report options. There is no crash-report service in this build, so the call does nothing. */
public class UMCrash {
    private UMCrash() {
    }

    public static void initConfig(Bundle config) {
    }
}

// Stand-in for the AndroidAutoSize library AutoSizeConfig (its global settings singleton).
package me.jessyan.autosize;

import me.jessyan.autosize.external.ExternalAdaptManager;

/** Global AutoSize settings; here only the per-activity exception list. */
public final class AutoSizeConfig {
    private static volatile AutoSizeConfig sInstance;

    private final ExternalAdaptManager mExternalAdaptManager = new ExternalAdaptManager();

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        if (sInstance == null) {
            synchronized (AutoSizeConfig.class) {
                if (sInstance == null) {
                    sInstance = new AutoSizeConfig();
                }
            }
        }
        return sInstance;
    }

    public ExternalAdaptManager getExternalAdaptManager() {
        return mExternalAdaptManager;
    }
}

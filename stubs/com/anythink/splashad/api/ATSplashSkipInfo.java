// Stands in for the ad SDK (TopOn splash): a custom skip view with its countdown listener.
package com.anythink.splashad.api;

import android.view.View;

public class ATSplashSkipInfo {
    View skipView;
    ATSplashSkipAdListener listener;

    public ATSplashSkipInfo(View skipView, ATSplashSkipAdListener listener) {
        this.skipView = skipView;
        this.listener = listener;
    }

    public void destroy() {
        skipView = null;
        listener = null;
    }
}

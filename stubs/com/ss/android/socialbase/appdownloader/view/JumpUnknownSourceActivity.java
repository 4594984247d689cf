// Stands in for the ad SDK (an activity of its ad network): named only, so the app can leave it out of screen adaptation.
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;

public class JumpUnknownSourceActivity extends Activity {
}

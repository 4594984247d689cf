// Stands in for the ad SDK (an activity of its ad network): named only, so the app can leave it out of screen adaptation.
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;

public class AppPrivacyPolicyActivity extends Activity {
}

// Stands in for the ad SDK (an activity of its ad network): named only, so the app can leave it out of screen adaptation.
package com.bytedance.sdk.openadsdk.stub.activity;

import android.app.Activity;

public class Stub_Standard_Activity_T extends Activity {
}

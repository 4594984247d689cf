// Stand-in for the per-screen set-up of the outside SDKs (no SDK here needs it).
package sdk;

import android.app.Activity;

/**
 * Screen-level SDK hooks called by the launch and main screens. No SDK needs per-screen set-up
 * any more, so both do nothing.
 */
public final class SdkInitializer {

    public static void init(Activity activity) {
    }

    public static void setup(Activity activity) {
    }
}

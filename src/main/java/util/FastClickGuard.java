package util;

import android.os.SystemClock;

/**
 * Click debouncing shared by the card list listeners.
 */
public final class FastClickGuard {
    private static final long MIN_CLICK_INTERVAL_MS = 500;
    private static boolean clicked = false;
    private static long lastClickTime;

    /**
     * True when called within 500 ms of the last accepted click (the click is then dropped and
     * the time is not moved on); the first call is always accepted.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (clicked && now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return true;
        }
        clicked = true;
        lastClickTime = now;
        return false;
    }
}

package app.interstitial;

import page.PageContract;

/**
 * Page state for a preload: it never reports the page as resumed (1), so a loaded interstitial is
 * kept for later and never shown from here.
 */
public final class AdListener implements PageContract {
    @Override
    public int getPageState() {
        return 0;
    }
}

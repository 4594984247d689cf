package reward;

import page.PageContract;

/**
 * Page state for a preload: it never reports the page as resumed (1), so a loaded reward video is
 * kept for later and never shown from here.
 */
public final class SharedTypeUtils implements PageContract {
    @Override
    public int getPageState() {
        return 0;
    }
}

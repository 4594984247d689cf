/*
 * Gives PageContract access to CardPackgeFragment's pageState, read from the field on every call
 * rather than copied; WatchAdClickListener hands it to the RewardVideoLoader it builds.
 */
package app.card.ui;

import com.welsalia.guanjianfc.fragment.CardPackgeFragment;

import page.PageContract;

public class CardPackageSpanProvider implements PageContract {
    public final CardPackgeFragment fragment;

    public CardPackageSpanProvider(CardPackgeFragment fragmentCardPackge) {
        this.fragment = fragmentCardPackge;
    }

    @Override
    public int getPageState() {
        return fragment.pageState;
    }
}

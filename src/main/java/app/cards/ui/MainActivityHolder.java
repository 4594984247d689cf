/*
 * A TabSwitcher.Callbacks subclass that only keeps a MainActivity reference and adds no behaviour
 * of its own.
 */
package app.cards.ui;

import com.welsalia.guanjianfc.activity.MainActivity;
import com.welsalia.guanjianfc.adapter.TabSwitcher;

public final class MainActivityHolder extends TabSwitcher.Callbacks {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}

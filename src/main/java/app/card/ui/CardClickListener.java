/*
 * Handles a tap on a card-package list item: unless FastClickGuard flags it as a fast repeat, the
 * card at that position in the fragment's cards list either shows an in-development toast, when
 * its class path is empty, or has its class path opened as an activity via
 * BaseFragment.startActivityByClassName.
 */
package app.card.ui;

import android.widget.Toast;

import adapter.OnItemClickListener;

import com.welsalia.comm.base.BaseFragment;
import com.welsalia.guanjianfc.fragment.CardPackgeFragment;
import com.welsalia.guanjianfc.modle.Card;

import util.FastClickGuard;

public class CardClickListener implements OnItemClickListener {
    public final CardPackgeFragment fragment;

    public CardClickListener(CardPackgeFragment fragmentCardPackge) {
        this.fragment = fragmentCardPackge;
    }

    @Override
    public void onItemClick(int position) {
        if (!FastClickGuard.isFastClick()) {
            CardPackgeFragment f = this.fragment;
            if (((Card) f.cards.get(position)).getClassPath().isEmpty()) {
                Toast.makeText(f.getActivity(), "暂无此功能，正在开发中", Toast.LENGTH_SHORT).show();
            } else {
                BaseFragment.startActivityByClassName(f.getActivity(), ((Card) f.cards.get(position)).getClassPath());
            }
        }


    }
}

/*
 * Handles a tap on a home-screen card. Repeat taps flagged by FastClickGuard are ignored.
 * Otherwise, the card at that position in the list passed to the constructor, not a list read from
 * the fragment, either shows an in-development toast when its class path is empty or has that
 * class path opened through BaseFragment.startActivityByClassName.
 */
package app.card.ui;

import android.widget.Toast;

import adapter.OnItemClickListener;

import com.welsalia.comm.base.BaseFragment;
import com.welsalia.guanjianfc.fragment.HomeFragment;
import com.welsalia.guanjianfc.modle.Card;

import java.util.ArrayList;
import java.util.List;

import util.FastClickGuard;

public class HomeCardClickListener implements OnItemClickListener {
    public final HomeFragment fragment;
    public final List<Card> cards;

    public HomeCardClickListener(HomeFragment homeFragment, ArrayList<Card> cards2) {
        this.fragment = homeFragment;
        this.cards = cards2;
    }

    @Override
    public void onItemClick(int position) {
        if (!FastClickGuard.isFastClick()) {
            if (this.cards.get(position).getClassPath().isEmpty()) {
                Toast.makeText(this.fragment.getActivity(), "暂无此功能，正在开发中", Toast.LENGTH_SHORT).show();
            } else {
                BaseFragment.startActivityByClassName(this.fragment.getActivity(), this.cards.get(position).getClassPath());

            }
        }


    }

}

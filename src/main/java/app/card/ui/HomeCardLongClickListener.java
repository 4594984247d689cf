/*
 * Handles a long press on a home-screen card, using the list passed to the constructor. An empty
 * classPathAdd gives an in-development toast, and a fragment whose NFC adapter exists but is
 * disabled gets a toast plus the system NFC settings screen. Otherwise positions 0 and 1 open
 * ToReadCardActivity. They first go through the fragment's showNfcDialog when AuditManager enables
 * "reward_read_card" and NFCApplication.readCardUnlocked is still false. Every other position
 * opens its own classPathAdd.
 */
package app.card.ui;

import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import adapter.OnItemLongClickListener;

import app.common.AuditManager;

import com.welsalia.comm.base.BaseFragment;
import com.welsalia.guanjianfc.NFCApplication;
import com.welsalia.guanjianfc.fragment.HomeFragment;
import com.welsalia.guanjianfc.modle.Card;

import java.util.ArrayList;
import java.util.List;

import util.FastClickGuard;

public class HomeCardLongClickListener implements OnItemLongClickListener {
    public final HomeFragment fragment;
    public final List<Card> cards;

    public HomeCardLongClickListener(HomeFragment homeFragment, ArrayList<Card> cards2) {
        this.fragment = homeFragment;
        this.cards = cards2;
    }

    @Override
    public void onItemLongClick(int position) {
        if (!FastClickGuard.isFastClick()) {
            if (this.cards.get(position).getClassPathAdd().isEmpty()) {
                Toast.makeText(this.fragment.getActivity(), "暂无此功能，正在开发中", Toast.LENGTH_SHORT).show();
            } else if (this.fragment.nfcAdapter == null || this.fragment.nfcAdapter.isEnabled()) {
                if ((position == 0 || position == 1)) {
                    if (AuditManager.INSTANCE.isOperationEnabled("reward_read_card")) {
                        if (NFCApplication.readCardUnlocked) {
                            // Positions 0 and 1 open this fixed activity name rather than the
                            // card's own classPathAdd, which for them only matters in the
                            // emptiness check above.
                            BaseFragment.startActivityByClassName(this.fragment.getActivity(), "com.welsalia.guanjianfc.activity.ToReadCardActivity");
                        } else {
                            this.fragment.showNfcDialog();
                        }

                    } else {
                        BaseFragment.startActivityByClassName(this.fragment.getActivity(), "com.welsalia.guanjianfc.activity.ToReadCardActivity");
                    }

                } else {
                    BaseFragment.startActivityByClassName(this.fragment.getActivity(), this.cards.get(position).getClassPathAdd());
                }

            } else {
                Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
                Toast.makeText(this.fragment.getActivity(), "请打开NFC设置", Toast.LENGTH_SHORT).show();
                this.fragment.startActivity(intent);
            }
        }


    }
}

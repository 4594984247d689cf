/*
 * Handles a long press on a card in the card package list and picks one outcome for the card at
 * that position. An empty class path gives a toast, a card that has data opens its class path, and
 * a fragment whose NFC adapter exists but is disabled gets the NFC settings screen. Otherwise the
 * card's classPathAdd screen opens. For positions 0 and 1, when AuditManager enables
 * "reward_read_card" and NFCApplication.readCardUnlocked is still false, a dialog offering a
 * reward video is shown instead.
 */
package app.card.ui;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import adapter.OnItemLongClickListener;

import app.common.AuditManager;

import com.welsalia.comm.base.BaseFragment;
import com.welsalia.guanjianfc.NFCApplication;
import com.welsalia.guanjianfc.R;
import com.welsalia.guanjianfc.fragment.CardPackgeFragment;
import com.welsalia.guanjianfc.modle.Card;

import util.FastClickGuard;

public class CardLongClickListener implements OnItemLongClickListener {
    public final CardPackgeFragment fragment;

    public CardLongClickListener(CardPackgeFragment fragmentCardPackge) {
        this.fragment = fragmentCardPackge;
    }

    @Override
    public void onItemLongClick(int position) {
        if (!FastClickGuard.isFastClick()) {
            CardPackgeFragment f = this.fragment;
            Dialog dialog;
            if (((Card) f.cards.get(position)).getClassPath().isEmpty()) {
                Toast.makeText(f.getActivity(), "暂无此功能，正在开发中", Toast.LENGTH_SHORT).show();
            } else if (((Card) f.cards.get(position)).isHaveData()) {
                BaseFragment.startActivityByClassName(f.getActivity(), ((Card) f.cards.get(position)).getClassPath());
            } else if (f.nfcAdapter == null || f.nfcAdapter.isEnabled()) {
                if ((position == 0 || position == 1)) {
                    if (AuditManager.INSTANCE.isOperationEnabled("reward_read_card")) {
                        // readCardUnlocked is a static flag that WatchAdClickListener sets to true
                        // after a rewarded video, so once it is set these positions open directly.
                        if (NFCApplication.readCardUnlocked) {
                            BaseFragment.startActivityByClassName(f.getActivity(), ((Card) f.cards.get(position)).getClassPathAdd());
                        } else {
                            dialog = new Dialog(f.getActivity(), 2131952814);
                            Window window = dialog.getWindow();
                            dialog.show();
                            //设置dialog在Y轴的位置
                            window.setGravity(Gravity.CENTER);
                            window.setContentView(2131493570);
                            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            TextView cancel = window.findViewById(R.id.quedin);
                            ImageView diss = window.findViewById(R.id.iv_close_ad);
                            // The close icon only cancels the dialog; the confirm button starts
                            // loading the reward video through WatchAdClickListener.
                            diss.setOnClickListener(new CloseDialogClickListener(dialog));
                            cancel.setOnClickListener(new WatchAdClickListener(f, dialog));
                        }
                    } else {
                        BaseFragment.startActivityByClassName(f.getActivity(), ((Card) f.cards.get(position)).getClassPathAdd());
                    }

                } else {
                    BaseFragment.startActivityByClassName(f.getActivity(), ((Card) f.cards.get(position)).getClassPathAdd());
                }
            } else {
                // NFC is disabled here: the toast asks the user to turn it on, and the system NFC
                // settings screen opens.
                Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
                Toast.makeText(f.getActivity(), "请打开NFC设置", Toast.LENGTH_SHORT).show();
                f.startActivity(intent);
            }
        }

    }

}

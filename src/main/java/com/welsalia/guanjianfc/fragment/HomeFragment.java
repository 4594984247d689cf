/*
 * Home screen that lists the CardStore card categories and offers a read-card button. When the
 * remote reward switch is on and reading is still locked, the button opens a dialog whose action
 * starts the reward flow in ShowProgressClickListener, RewardListener and AutoLoadListener. Those
 * classes read and write this fragment's progressDialog, rewardVideoLoader, rewarded and
 * nfcAdapter fields. Otherwise the button opens the card-reading activity, or the NFC settings
 * screen when NFC is present but switched off.
 */
package com.welsalia.guanjianfc.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.comm.base.BaseFragment;
import com.welsalia.guanjianfc.NFCApplication;
import com.welsalia.guanjianfc.R;
import com.welsalia.guanjianfc.adapter.CardAdapter;
import com.welsalia.guanjianfc.dialog.ProgressDialog;

import app.common.AuditManager;

import java.util.ArrayList;

import app.card.ui.HomeCardClickListener;
import app.card.ui.HomeCardLongClickListener;

import page.PageContract;

import reward.RewardVideoLoader;

import app.ad.AdInitializer;

import store.CardStore;
import nfc.NfcCardReader;

public class HomeFragment extends BaseFragment implements PageContract {

    public RecyclerView recyclerView;
    public NfcAdapter nfcAdapter;
    public LinearLayout readCardButton;

    public int pageState = 1;
    /**
     * Created with the fragment, and recreated by ShowProgressClickListener if it is null;
     * RewardListener and AutoLoadListener dismiss it.
     */
    public ProgressDialog progressDialog = ProgressDialog.newInstance2();
    public RewardVideoLoader rewardVideoLoader;
    public static final int DEFAULT_STATE = 0;
    /**
     * Set by RewardListener.onReward and cleared there once the video closes after a reward.
     */
    public boolean rewarded;

    @Override
    public final void initViews() {
        AdInitializer.init(NFCApplication.instance);
        recyclerView = (RecyclerView) findView(R.id.recycleViewHome);
        readCardButton = (LinearLayout) findView(R.id.readCardButton);
        nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());
        NfcCardReader nfcCardReader = new NfcCardReader(getActivity());

    }


    @Override
    public final void initData() {
        readCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the switch on, a locked state goes to the reward dialog; once unlocked,
                // both branches run the same NFC check.
                if (AuditManager.isOperationEnabled("reward_read_card")) {
                    if(!NFCApplication.readCardUnlocked){
                        showNfcDialog();
                        return;
                    }
                    // 检查NFC
                    NfcAdapter nfcAdapter = HomeFragment.this.nfcAdapter;
                    // A null adapter (no NFC hardware) still opens the read activity; only an
                    // adapter that is present but disabled sends the user to settings.
                    if (nfcAdapter == null || nfcAdapter.isEnabled()) {
                        startActivityByClassName(getActivity(), "com.welsalia.guanjianfc.activity.ToReadCardActivity");

                    } else {
                        Intent setNfc = new Intent(android.provider.Settings.ACTION_NFC_SETTINGS);
                        Toast.makeText(getActivity(), "请打开NFC设置", Toast.LENGTH_SHORT).show();
                        startActivity(setNfc);
                    }
                } else {
                    // 检查NFC
                    NfcAdapter nfcAdapter = HomeFragment.this.nfcAdapter;
                    if (nfcAdapter == null || nfcAdapter.isEnabled()) {
                        startActivityByClassName(getActivity(), "com.welsalia.guanjianfc.activity.ToReadCardActivity");
                    } else {
                        Intent setNfc = new Intent(android.provider.Settings.ACTION_NFC_SETTINGS);
                        Toast.makeText(getActivity(), "请打开NFC设置", Toast.LENGTH_SHORT).show();
                        startActivity(setNfc);
                    }
                }
            }
        });
    }

    @Override
    public final void lazyLoad() {
        //防止cards 在CardStore 中没有加载
        if (CardStore.instance == null) {
            CardStore.instance = new CardStore();
        }

        ArrayList cards = CardStore.instance.getCards();
        // Mode 0 here and 1 on the card wallet page; a new adapter is built on each lazyLoad.
        CardAdapter adapter = new CardAdapter(cards, 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(linearLayoutManager); //linearLayoutManager 设置形式为List

        recyclerView.setAdapter(adapter);

        adapter.addChildClickViewIds(R.id.addCardButton);
        // Both listeners get the same cards list the adapter shows, so an adapter position indexes
        // into it.
        HomeCardClickListener homeCardClickListener = new HomeCardClickListener(this, cards);
        adapter.setOnItemClickListener((a, v, p) -> homeCardClickListener.onItemClick(p));
        HomeCardLongClickListener homeCardLongClickListener = new HomeCardLongClickListener(this, cards);
        adapter.setOnItemChildClickListener((a, v, p) -> homeCardLongClickListener.onItemLongClick(p));


    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        pageState = 1;
    }

    @Override
    public final void onPause() {
        super.onPause();
        pageState = 2;
    }

    @Override
    @NonNull
    public final int getPageState() {
        return pageState;
    }



    /**
     * The content view and size are set on the window after show(), and the findViewById calls
     * below depend on setContentView having run; the close icon cancels the dialog and the
     * progress text starts the reward flow.
     */
    public final void showNfcDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.NfcDialogStyle);
        Window window = dialog.getWindow();
        dialog.show();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.nfc_dialog);
        //设置弹出框大小
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvShowProgress = (TextView) window.findViewById(R.id.tv_show_progress);
        ImageView dialogClose = (ImageView) window.findViewById(R.id.iv_dialog_close);
        dialogClose.setOnClickListener(new DismissClickListener(dialog));
        tvShowProgress.setOnClickListener(new ShowProgressClickListener(this, dialog));


    }
}

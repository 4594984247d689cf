/*
 * Card wallet screen that lists the card categories from the shared CardStore, each given the
 * records saved for its type. lazyLoad loads a native ad into the page's ad view when the remote
 * switch allows it. onResume rebuilds the list. When a card has just been saved and the reward
 * switch is on, onResume also sets up a reward video; a viewing that earns the reward sets
 * NFCApplication.readCardUnlocked. onResume and onPause set pageState to 1 and 2, and getPageState
 * reports it.
 */
package com.welsalia.guanjianfc.fragment;

import android.nfc.NfcAdapter;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ad.BannerAdLoader;

import com.welsalia.comm.base.BaseFragment;
import com.welsalia.guanjianfc.NFCApplication;
import com.welsalia.guanjianfc.R;
import com.welsalia.guanjianfc.adapter.CardAdapter;
import com.welsalia.guanjianfc.modle.BankCard;
import com.welsalia.guanjianfc.modle.BusCard;
import com.welsalia.guanjianfc.modle.Card;
import com.welsalia.guanjianfc.modle.CreditCard;
import com.welsalia.guanjianfc.modle.DoorCard;
import com.welsalia.guanjianfc.modle.IDCard;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;

import app.common.AuditManager;

import java.util.ArrayList;
import java.util.List;

import app.card.ui.CardClickListener;
import app.card.ui.CardLongClickListener;
import app.card.ui.CardPackageSpanProvider;

import org.litepal.LitePal;

import page.PageContract;

import reward.RewardEventListener;
import reward.RewardVideoLoader;

import store.CardStore;
import nfc.NfcCardReader;

public class CardPackgeFragment extends BaseFragment implements PageContract {
    public RecyclerView recyclerView;
    public CardAdapter adapter;
    public NfcAdapter nfcAdapter;
    public boolean loaded;


    /**
     * 1 after onResume and 2 after onPause; read through getPageState.
     */
    public int pageState = 1;

    /*
    TopOn 广告位加载（卡包广告）
     */
    public BannerAdLoader nativeAdLoader;
    public ATNativeAdView nativeAdView;

    public RewardVideoLoader rewardVideoLoader;
    /**
     * Set by onReward, then checked and cleared in onRewardedVideoAdClosed, so closing the video
     * without a reward unlocks nothing.
     */
    public boolean rewarded;
    public boolean rewardPending;
    public RewardVideoLoader watchAdLoader;
    public ArrayList cards;

    @Override
    public final void initViews() {

        recyclerView = (RecyclerView) findView(R.id.recycleView);
        Button addCardButton = (Button) findView(R.id.addCardButton);

        //原生广告控件
        nativeAdView = (ATNativeAdView) findView(R.id.cardPackageNativeView);

        // getDefaultAdapter returns null on devices without NFC hardware.
        nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());
        new NfcCardReader(getActivity());

    }

    @Override
    public final void initData() {
    }

    @Override
    public final void lazyLoad() {
        if (getActivity() == null) {
            return;
        }

        // The remote switch is checked before any loader is made, so a disabled slot creates
        // nothing.
        if (!AuditManager.isOperationEnabled("native_card_package")) {
            return;
        }

        // The loader is made once and reused by later lazyLoad calls.
        if (nativeAdLoader == null) {
            nativeAdLoader = new BannerAdLoader(getActivity());
        }

        nativeAdLoader.load(nativeAdView);


    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_card_packge;
    }

    @Override
    public final void onResume() {
        super.onResume();

        pageState = 1;

        // CardStore is created on demand here and in HomeFragment, by whichever page needs it
        // first.
        if (CardStore.instance == null) {
            CardStore.instance = new CardStore();
        }
        cards = CardStore.instance.getCards();
        // A new adapter is built on every resume, so records saved while the page was away appear;
        // the mode argument is 1 here and 0 on the home page.
        adapter = new CardAdapter(cards, 1);
        adapter.addChildClickViewIds(R.id.addCardButton);
        // Each category name selects its LitePal table, and any name outside the four listed cases
        // reads the IDCard table.
        for (Card cardCommon : (ArrayList<Card>) cards) {
            List allData;
            switch (cardCommon.getCardName()) {
                case "信用卡":
                    allData = LitePal.findAll(CreditCard.class);
                    break;
                case "银行卡":
                    allData = LitePal.findAll(BankCard.class);
                    break;
                case "门禁卡":
                    allData = LitePal.findAll(DoorCard.class);
                    break;
                case "公交卡一卡通":
                    allData = LitePal.findAll(BusCard.class);
                    break;
                default:
                    allData = LitePal.findAll(IDCard.class);
                    break;
            }
            // setHaveData receives the complete record list for that card type.
            cardCommon.setHaveData(allData);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager); //设置形式为List
        recyclerView.setAdapter(adapter);
        CardClickListener cardClickListener = new CardClickListener(this);
        adapter.setOnItemClickListener((a, v, p) -> cardClickListener.onItemClick(p));
        CardLongClickListener cardLongClickListener = new CardLongClickListener(this);
        // Clicks on the addCardButton child go to the long-click handler with only the position.
        adapter.setOnItemChildClickListener((a, v, p) -> cardLongClickListener.onItemLongClick(p));


        //激励视频
        if (NFCApplication.cardJustSaved == 1) {
            if (AuditManager.isOperationEnabled("reward_save_card")) {
                if (rewardVideoLoader == null) {
                    rewardVideoLoader = new RewardVideoLoader(getActivity(), new CardPackageSpanProvider(this), new RewardEventListener() {

                        @Override
                        public void onReward(@Nullable ATAdInfo entity) {
                            rewarded = true;
                        }

                        @Override
                        public void onRewardedVideoAdClosed(@Nullable ATAdInfo entity) {
                            // Closing after an earned reward unlocks card reading for the whole
                            // app and clears rewarded for the next viewing.
                            if (rewarded) {
                                NFCApplication.readCardUnlocked = true;
                                Log.e("TAG", "onRewardedVideoAdClosed");
                                // getContext() is null once the fragment is detached, and no toast
                                // is shown then.
                                if (getContext() != null)
                                    Toast.makeText(getActivity(), "观看视频成功", Toast.LENGTH_SHORT).show();
                                rewarded = false;
                            }
                        }
                    });

                    // A successful load needs no action here; a failure shows a toast when
                    // attached and always logs the error.
                    rewardVideoLoader.load(new ATRewardVideoAutoLoadListener() {
                        @Override
                        public void onRewardVideoAutoLoaded(String s) {
                        }

                        @Override
                        public void onRewardVideoAutoLoadFail(String placementID, AdError error) {
                            if (getContext() != null)
                                Toast.makeText(getActivity(), "视频加载失败", Toast.LENGTH_SHORT).show();
                            Log.e("adError", error.toString());
                        }
                    });
                }
            }

        }
        // Reset on every resume, so the reward setup above runs at most on the first resume after
        // the flag is set to 1.
        NFCApplication.cardJustSaved = 0;
    }

    @Override
    public final void onPause() {
        super.onPause();
        pageState = 2;
    }

    /**
     * 返回当前页面的状态
     *
     * @return int，页面状态
     */
    @Override
    @NonNull
    public final int getPageState() {
        return pageState;
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}

/*
 * Lists saved card history records from LitePal vertically, with an empty-state icon and text when
 * there are none. initViews registers with EventBus once and looks up the views. lazyLoad queries
 * all records eagerly, builds the adapter and wires the delete button. onEvent re-queries whenever
 * a sticky CardEvent arrives and puts the new list into the existing adapter. onDestroy
 * unregisters, so the bus stops delivering to a destroyed fragment.
 */
package com.welsalia.guanjianfc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.comm.base.BaseFragment;
import com.welsalia.guanjianfc.R;
import com.welsalia.guanjianfc.adapter.HistoryAdapter;
import com.welsalia.guanjianfc.modle.CardHistory;
import com.google.gson.Gson;

import event.CardEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.card.ui.CardHistoryLongClickListener;

import log.Logger;

import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class CardHistoryFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public HistoryAdapter adapter;
    public ImageView emptyIcon;
    public TextView emptyText;
    /**
     * Replaced by the query in lazyLoad and in onEvent; after either one it is the list the
     * adapter holds.
     */
    public List<CardHistory> histories;

    @Override
    public final void initViews() {
        // 尚未注册时才注册EventBus
        EventBus eventBus = EventBus.getDefault();
        boolean registered;
        // The check comes first because EventBus throws when the same subscriber registers twice.
        synchronized (eventBus) {
            registered = eventBus.isRegistered(this);
        }
        if (!registered) {
            EventBus.getDefault().register(this);
        }
        recyclerView = (RecyclerView) findView(R.id.historyRecyclerView);
        emptyIcon = (ImageView) findView(R.id.emptyIcon);
        emptyText = (TextView) findView(R.id.emptyText);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void lazyLoad() {
        Logger printer = Logger.INSTANCE;
        printer.log("********************数据加载***************************");
        // The true flag makes LitePal load associated models eagerly along with each CardHistory.
        histories = LitePal.findAll(CardHistory.class, true);

        printer.log("********************数据加载1111***************************");
        printer.log(new Gson().toJson(histories));
        // Null and an empty list are treated alike for the empty-state views.
        if (histories == null || histories.size() == 0) {
            emptyIcon.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyIcon.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }

        printer.log("********************数据加载1111***************************" + histories.size());
        adapter = new HistoryAdapter(histories);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);//设置竖向
        recyclerView.setLayoutManager(linearLayoutManager); //设置形式为List

        recyclerView.setAdapter(adapter);
        // Taps on a row's delete_card child arrive as item-child clicks, and only the position is
        // forwarded to the long-click handler.
        adapter.addChildClickViewIds(R.id.delete_card);
        CardHistoryLongClickListener cardHistoryLongClickListener = new CardHistoryLongClickListener(this);
        adapter.setOnItemChildClickListener((a, v, p) -> cardHistoryLongClickListener.onItemLongClick(p));

    }

    /**
     * Because the subscription is sticky, an event posted before registration is still delivered
     * when the fragment registers; MAIN delivery keeps adapter updates on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CardEvent cardEvent) {
        Logger printer = Logger.INSTANCE;
        printer.log("***********************已接受消息********************");
        histories = LitePal.findAll(CardHistory.class, true);
        printer.log(new Gson().toJson(histories));
        // The adapter is null until lazyLoad runs; until then only histories is refreshed, and
        // lazyLoad runs its own query later.
        if (adapter != null) {
            // 替换适配器中的数据
            List<CardHistory> newData = histories;
            if (newData != adapter.getData()) {
                // A null query result becomes an empty list, so the adapter is never given null.
                adapter.setNewInstance(newData == null ? new ArrayList<>() : newData);
                adapter.notifyDataSetChanged();
            }
            adapter.notifyDataSetChanged();
        }
        printer.log("***********************已结束消息********************" + histories.size());
    }


    @Override
    public final int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public final void onDestroy() {
        EventBus eventBus = EventBus.getDefault();
        boolean registered;
        synchronized (eventBus) {
            registered = eventBus.isRegistered(this);
        }
        // Unregistering comes before super.onDestroy, so no event reaches the fragment while it is
        // torn down.
        if (registered) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

    }

}

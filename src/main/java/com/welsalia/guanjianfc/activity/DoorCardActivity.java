package com.welsalia.guanjianfc.activity;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cards.ui.DoorCardCancelClick;
import app.cards.ui.DoorCardDeleteClick;

import com.welsalia.comm.base.BaseActivity;
import com.welsalia.comm.view.HeaderLayout;
import com.welsalia.guanjianfc.R;
import com.welsalia.guanjianfc.adapter.DoorCardAdapter;
import com.welsalia.guanjianfc.modle.DoorCard;

import java.util.List;

import org.litepal.LitePal;

/**
 * Lists the saved door cards from LitePal, with an empty-state image and text when there are none.
 * A row's delete button asks for confirmation before the card is removed.
 */
public class DoorCardActivity extends BaseActivity {

    public HeaderLayout headerLayout;
    public RecyclerView recyclerView;

    public DoorCardAdapter adapter;
    public List<DoorCard> cards;
    public ImageView emptyImage;
    public TextView emptyText;

    @Override
    public final void initViews() {
        headerLayout = findViewById(R.id.header_card_list);
        headerLayout.setMidText("门禁卡");
        emptyImage = findViewById(R.id.iv_card_empty);
        emptyText = findViewById(R.id.tv_card_empty);
        recyclerView = findViewById(R.id.rv_card_list);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading on every resume picks up cards saved on another screen meanwhile.
        loadCards();
    }

    public final void loadCards() {
        cards = LitePal.findAll(DoorCard.class);
        if (cards == null || cards.size() == 0) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
        // The adapter shares the cards list, so the delete click's remove shows after a notify.
        adapter = new DoorCardAdapter(cards);
        adapter.addChildClickViewIds(R.id.delete_card);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, v, position) -> showDeleteDialog(cards.get(position)));
    }

    /**
     * Confirmation dialog: the confirm button deletes the card, the other one only closes.
     */
    private void showDeleteDialog(DoorCard card) {
        Dialog dialog = new Dialog(this, 2131952814);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setContentView(2131493565);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(2131951620);
        TextView delete = window.findViewById(R.id.dialog_btn_detail);
        TextView cancel = window.findViewById(R.id.dialog_btn_cancel);
        delete.setOnClickListener(new DoorCardDeleteClick(this, card, dialog));
        cancel.setOnClickListener(new DoorCardCancelClick(dialog));
    }

    @Override
    public final void initListeners() {
        headerLayout.setOnLeftImageViewClickListener(new HeaderLayout.OnLeftImageViewClickListener() {
            @Override
            public final void onClick() {
                finish();
            }
        });
    }

    @Override
    public final void initData() {
        loadCards();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_card_list;
    }
}

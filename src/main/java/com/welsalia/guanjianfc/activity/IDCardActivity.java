/*
 * Lists the ID cards stored through LitePal in a RecyclerView and lets the user delete one through
 * a confirmation dialog. When the list is empty, an image and a text are shown in its place.
 * loadCards rebuilds the list and the adapter on each call. It runs from initData and again from
 * every onResume, so a card saved on another screen appears when the user returns here. A tap on
 * the child view registered with the adapter passes the card at that position to showDeleteDialog,
 * whose confirm button hands the card and the dialog to IdCardDeleteClick.
 */
package com.welsalia.guanjianfc.activity;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cards.ui.IdCardCancelClick;
import app.cards.ui.IdCardDeleteClick;

import com.welsalia.comm.base.BaseActivity;
import com.welsalia.comm.view.HeaderLayout;
import com.welsalia.guanjianfc.adapter.IDCardAdapter;
import com.welsalia.guanjianfc.modle.IDCard;

import java.util.List;

import org.litepal.LitePal;

public class IDCardActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public HeaderLayout headerLayout;
    public RecyclerView recyclerView;

    public IDCardAdapter adapter;
    public List<IDCard> cards;
    public ImageView emptyImageView;
    public TextView emptyTextView;
    @Override
    public final void initViews() {
        headerLayout = findViewById(2131296906);
        emptyImageView = findViewById(2131296945);
        emptyTextView = findViewById(2131297992);
        recyclerView = findViewById(2131297793);
        LayoutInflater inflater = getLayoutInflater();
        View footer = inflater.inflate(2131493589, null);
        TextView mTvFoot = footer.findViewById(2131297990);
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadCards();
    }

    public final void loadCards() {
        // findAll reads every IDCard row. The null test and the size test both lead to the
        // empty-state branch, so the placeholder image and text show in either case and are hidden
        // again as soon as one card exists.
        cards = LitePal.findAll(IDCard.class);
        if (cards == null || cards.size() == 0) {
            emptyImageView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            emptyImageView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.GONE);
        }
        // A fresh adapter is built on every load instead of refreshing the old one, so the click
        // listeners below are attached again each time. The cards field is replaced in the same
        // call, which keeps the position lookup in the child-click listener in step with what the
        // adapter shows.
        adapter = new IDCardAdapter(cards);
        adapter.addChildClickViewIds(2131296725);
        adapter.setOnItemClickListener((a, v, p) -> {
        }); //set item click listener
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The lambda reads the cards field at click time, not a copy. Position p therefore indexes
        // the same list the current adapter was built from.
        adapter.setOnItemChildClickListener((a, v, p) -> showDeleteDialog(cards.get(p)));
    }

    /**
     * Confirmation dialog: the confirm button deletes the card, the other one only closes.
     */
    private void showDeleteDialog(IDCard card) {
        // The window is set up after show(). Centered vertically, full width, wrap-content height
        // and zero decor padding give an edge-to-edge dialog.
        Dialog dialog = new Dialog(this, 2131952814);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setContentView(2131493565);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(2131951620);
        TextView delete = window.findViewById(com.welsalia.guanjianfc.R.id.dialog_btn_detail);
        TextView cancel = window.findViewById(com.welsalia.guanjianfc.R.id.dialog_btn_cancel);
        // The card is the one picked by position in loadCards. IdCardDeleteClick receives this
        // activity, the card and the dialog, while the cancel handler receives only the dialog.
        delete.setOnClickListener(new IdCardDeleteClick(this, card, dialog));
        cancel.setOnClickListener(new IdCardCancelClick(dialog));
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
        // When both initData and onResume run at start-up, loadCards runs twice. Each run replaces
        // the adapter and the list, so the screen ends in the same state.
        loadCards();
    }

    @Override
    public final int getLayoutId() {
        return 2131492897;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

}

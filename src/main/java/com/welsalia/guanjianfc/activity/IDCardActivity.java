package com.welsalia.guanjianfc.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.b_2;
import androidx.constraintlayout.core.state.a_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.comm.base.BaseActivity;
import com.welsalia.comm.view.HeaderLayout;
import com.welsalia.guanjianfc.adapter.IDCardAdapter;
import com.welsalia.guanjianfc.modle.IDCard;

import java.util.List;

import org.litepal.LitePal;

/**
 * Lists the saved ID cards from LitePal and shows an empty-state image and text when there are
 * none.
 */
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
        // Reloading on every resume picks up cards saved on another screen while this one was
        // hidden.
        loadCards();
    }

    public final void loadCards() {
        cards = LitePal.findAll(IDCard.class);
        // A null result is handled like an empty list, so the empty-state views show in both
        // cases.
        if (cards == null || cards.size() == 0) {
            emptyImageView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            emptyImageView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.GONE);
        }
        // Each load builds a new adapter and layout manager instead of updating the existing ones.
        adapter = new IDCardAdapter(cards);
        adapter.addChildClickViewIds(2131296725);
        adapter.itemClickListener = new b_2(this); //set item click listener
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.childClickListener = new a_2(6, this);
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
        return 2131492897;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

}

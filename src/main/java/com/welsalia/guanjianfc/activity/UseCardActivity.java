/*
 * Shows a card-usage screen titled with the "name" extra followed by the suffix 公交卡, and the
 * header's back arrow closes it. If the extra is missing, getStringExtra returns null and the
 * title reads "null公交卡".
 */
package com.welsalia.guanjianfc.activity;

import android.content.Intent;
import android.widget.TextView;

import com.welsalia.comm.base.BaseActivity;
import com.welsalia.comm.view.HeaderLayout;
import com.welsalia.guanjianfc.R;

public class UseCardActivity extends BaseActivity {
    public TextView nameText;
    public HeaderLayout header;

    @Override
    public final void initViews() {
        header =  findViewById(R.id.mheader_use_card);
        nameText =  findViewById(R.id.name_text);
    }

    @Override
    public final void initListeners() {
        header.setOnLeftImageViewClickListener(new HeaderLayout.OnLeftImageViewClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @Override
    public final void initData() {
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        // Java string concatenation turns a null name into the text "null" rather than throwing.
        nameText.setText(name+"公交卡");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_use_cards;
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}

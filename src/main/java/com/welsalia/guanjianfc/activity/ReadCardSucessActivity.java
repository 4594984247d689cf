/*
 * Shows the result of a card read using CoroutineUtils' static fields: type name, card number and
 * type id, plus the current local time. Each run of initData saves a CardHistory row with that
 * timestamp and posts a sticky CardEvent. Tapping actionLayout opens a dialog with an edit field,
 * two tab texts, a close icon and an OK button. The tab and OK clicks go to SelectFirstTabClick,
 * SelectSecondTabClick and SaveCardClick, which receive this activity and can reach its public
 * dialog fields.
 */
package com.welsalia.guanjianfc.activity;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.cards.ui.CancelDialogClick;
import app.cards.ui.SaveCardClick;
import app.cards.ui.SelectFirstTabClick;
import app.cards.ui.SelectSecondTabClick;

import app.lifecycle.CoroutineUtils;

import com.welsalia.comm.base.BaseActivity;
import com.welsalia.comm.view.HeaderLayout;
import com.welsalia.guanjianfc.R;
import com.welsalia.guanjianfc.modle.CardHistory;

import event.CardEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

public class ReadCardSucessActivity extends BaseActivity {
    public HeaderLayout headerLayout;

    public TextView dateTimeText;
    public TextView cardNumberText;
    public LinearLayout actionLayout;

    public static final int DEFAULT_VALUE = 0;

    /**
     * These dialog view fields are reassigned every time the dialog opens. They refer to the
     * latest dialog's views and are null before the first tap.
     */
    public TextView dialogTextOne; // tab 1
    public TextView dialogTextTwo; // tab2
    public EditText dialogEditText;
    public TextView cardTypeIdText;
    public TextView cardTypeText;
    public int counter = DEFAULT_VALUE;

    @Override
    public final void initViews(){
        headerLayout = findViewById(2131296910);
        actionLayout = findViewById(2131297573);
        cardTypeText = findViewById(2131297769);
        cardNumberText = findViewById(2131297768);
        cardTypeIdText = findViewById(2131297770);
        dateTimeText = findViewById(2131297767);
    }

    @Override
    public final void initListeners() {
        headerLayout.setOnLeftImageViewClickListener(new HeaderLayout.OnLeftImageViewClickListener() {
            @Override
            public final void onClick() {
                finish();
            }
        });
        actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog;
                dialog = new Dialog(ReadCardSucessActivity.this, 2131952814);
                dialog.show();
                Window window = dialog.getWindow();
                LayoutInflater inflater = getLayoutInflater();
                // A new view tree and a new Dialog are built on every tap. The root is inflated
                // without a parent and later set as the window content, so the views found here
                // are the ones displayed.
                View root = inflater.inflate(2131493563, null);
                dialogEditText = root.findViewById(2131296856);
                // tab 1
                dialogTextOne = root.findViewById(2131297765);
                ImageView dialogClose = root.findViewById(2131296924);
                // The close icon gets only the dialog, while the tab and OK handlers below get the
                // activity instead.
                dialogClose.setOnClickListener(new CancelDialogClick(dialog));

                dialogTextOne.setOnClickListener(new SelectFirstTabClick(ReadCardSucessActivity.this));

                // tab 2
                dialogTextTwo = root.findViewById(2131297766);
                dialogTextTwo.setOnClickListener(new SelectSecondTabClick(ReadCardSucessActivity.this));
                Button okBtn = root.findViewById(2131296723);

                okBtn.setOnClickListener(new SaveCardClick(ReadCardSucessActivity.this));

                // Window setup runs after show(): centered vertically, full width, wrap-content
                // height and no decor padding.
                window.setGravity(Gravity.CENTER_VERTICAL);
                window.setContentView(root);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                View decor = window.getDecorView();
                decor.setPadding(0, 0, 0, 0);
                window.setWindowAnimations(2131951620);
            }
        });
    }

    @Override
    public final void initData() {
        Date nowDate = new Date();

        // Date counts years from 1900 and months from 0, hence the +1900 and +1. No field is
        // zero-padded, so a time of five past nine and three seconds prints as "9:5:3".
        int year = nowDate.getYear() + 1900;
        int month = nowDate.getMonth()+1;
        int day = nowDate.getDate();
        int hour = nowDate.getHours();
        int minute = nowDate.getMinutes();
        int second = nowDate.getSeconds();
        getIntent();
        // Case 0 adds a toast and shows a fixed unknown-type label instead of cardTypeName. Case 1
        // and every other id fill the four views in the same way.
        switch (CoroutineUtils.cardTypeId) {
            case 0:
                Toast.makeText(ReadCardSucessActivity.this, "当前卡片类型未知", Toast.LENGTH_SHORT).show();
                cardTypeText.setText("未知类型");
                // Appending "" turns the number into text whatever its type. A null reference
                // would display as "null".
                cardNumberText.setText(CoroutineUtils.cardNumber + "");
                cardTypeIdText.setText(CoroutineUtils.cardTypeId + "");
                dateTimeText.setText("" + year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second + "");
                break;
            case 1:
                cardTypeText.setText(CoroutineUtils.cardTypeName);
                cardNumberText.setText(CoroutineUtils.cardNumber + "");
                cardTypeIdText.setText(CoroutineUtils.cardTypeId + "");
                dateTimeText.setText("" + year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second + "");
                break;
            default:
                cardTypeText.setText(CoroutineUtils.cardTypeName);
                cardNumberText.setText(CoroutineUtils.cardNumber + "");
                cardTypeIdText.setText(CoroutineUtils.cardTypeId + "");
                dateTimeText.setText("" + year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second + "");
                break;
        }
        // The timestamp is rebuilt from the same values, so the history entry matches the time
        // shown on screen.
        String readText = "" + year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second + "";
        // Each run of initData adds a new history row with the fixed card icon. Nothing checks for
        // an existing entry, so recreating this activity records another row.
        new CardHistory(readText, R.drawable.ic_history_card).save();
        // The sticky CardEvent stays on the bus, so subscribers that register later, such as the
        // history screen, still receive it.
        EventBus.getDefault().postSticky(new CardEvent());
    }

    @Override
    public final int getLayoutId() {
        return 2131492902;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}

/*
 * Saves an ID card from a name and an ID number. It checks that the name is non-empty and that the
 * number has 15 digits, or 17 digits followed by a digit or X. On success it saves an IDCard,
 * posts a sticky CardEvent, toasts and closes. Failures are reported through
 * CoroutineUtils.showToast. initData may show an interstitial ad under the same
 * "bus_card_intersitial" switch as the credit-card screen, and onDestroy releases it.
 */
package com.welsalia.guanjianfc.activity;

import app.common.AuditManager;

import app.interstitial.InterstitialAd;

import app.lifecycle.CoroutineUtils;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welsalia.comm.base.BaseActivity;
import com.welsalia.comm.view.HeaderLayout;
import com.welsalia.guanjianfc.modle.IDCard;

import event.CardEvent;

import org.greenrobot.eventbus.EventBus;

import log.Logger;

public class InputIDInfoActivity extends BaseActivity {
    public HeaderLayout headerLayout;
    public LinearLayout confirmButton;
    public EditText nameInput;
    public EditText idNumberInput;
    public InterstitialAd interstitialAd;

    @Override
    public final void initData() {
        Log.e("TAG", "showIntersitialAd");
        // An existing ad instance is reused. The width passed is 80% of the decor view's width in
        // integer division, which reads 0 before the first layout pass.
        if (AuditManager.isOperationEnabled("bus_card_intersitial")) {
            if (interstitialAd == null) {
                interstitialAd = new InterstitialAd(activity, this);
            }
            interstitialAd.show(getWindow().getDecorView().getWidth() * 8 / 10, null);
        }
    }

    @Override
    public final void initViews() {
        headerLayout = findViewById(2131296909);
        confirmButton = findViewById(2131297584);
        nameInput = findViewById(2131296858);
        idNumberInput = findViewById(2131296857);
    }

    @Override
    public final void initListeners() {
        headerLayout.setOnLeftImageViewClickListener(new HeaderLayout.OnLeftImageViewClickListener() {
            @Override
            public final void onClick() {
                finish();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String iname = nameInput.getText().toString();
                String idnum = idNumberInput.getText().toString();
                String result = "";
                // Only the name gets an empty check. An empty number goes to the pattern below,
                // fails it and produces the invalid-number message.
                if (iname.equals("")) {
                    result = "身份证名称不能为空";
                } else {
                    // Only length and characters are checked: 15 digits, or 17 digits and then a
                    // digit or X. Uppercasing the input lets a trailing lowercase x through.
                    String idRule = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";
                    if (idnum.toUpperCase().matches(idRule)) {
                        // The number is stored as typed, so a lowercase x that passed the
                        // uppercase match is saved in lowercase.
                        IDCard idCard = new IDCard(iname, idnum);
                        idCard.save();
                        Logger.INSTANCE.log("*********************执行该方法*********************");
                        CardEvent cardEvent = new CardEvent();
                        EventBus.getDefault().postSticky(cardEvent);
                        Logger.INSTANCE.log("*********************执行该方法结束*********************");
                        Toast.makeText(InputIDInfoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        finish();
                        // Returning here skips the showToast call at the end, so a successful save
                        // shows only the toast above.
                        return;
                    }
                    result = "输入的身份证号不合法";
                }
                CoroutineUtils.showToast(InputIDInfoActivity.this, result);
            }
        });
    }

    @Override
    public final int getLayoutId() {
        return 2131492900;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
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

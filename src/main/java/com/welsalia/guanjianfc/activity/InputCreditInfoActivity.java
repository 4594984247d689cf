/*
 * Collects a name and a card number and applies the same checks as the bank-card screen: both
 * fields non-empty and a Luhn check digit in last place. A passing number is saved as a CreditCard
 * and the screen closes. No CardEvent is posted here. initData may also show an interstitial ad
 * when AuditManager enables "bus_card_intersitial". That ad is created at most once per activity
 * and destroyed in onDestroy.
 */
package com.welsalia.guanjianfc.activity;

import app.common.AuditManager;

import app.interstitial.InterstitialAd;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welsalia.comm.base.BaseActivity;
import com.welsalia.comm.view.HeaderLayout;
import com.welsalia.guanjianfc.modle.CreditCard;

public class InputCreditInfoActivity extends BaseActivity {
    public HeaderLayout headerLayout;
    public LinearLayout confirmButton;
    public EditText nameInput;
    public EditText cardNumberInput;
    public InterstitialAd interstitialAd;

    @Override
    public final void initViews() {
        headerLayout = findViewById(2131296908);
        confirmButton = findViewById(2131297583);
        nameInput = findViewById(2131296854);
        cardNumberInput = findViewById(2131296855);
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
                // The value from nameInput becomes the CreditCard's first constructor argument.
                // The empty-name and empty-number messages are the same texts used on the
                // bank-card screen; only the invalid-number message differs.
                String bankName = nameInput.getText().toString();
                String cardNum = cardNumberInput.getText().toString();
                String result = "";
                if (bankName.equals("")) {
                    result = "银行卡名称不能为空！";
                } else if (cardNum.equals("")) {
                    result = "银行卡号不能为空！";
                } else {
                    // The final character is the check digit and the rest is the body. A
                    // one-character entry leaves an empty body and ends in 'N', so it is rejected.
                    String cardBody = cardNum.substring(0, cardNum.length() - 1);
                    char checkCode;
                    if (cardBody != null && cardBody.trim().length() != 0 && cardBody.matches("\\d+")) {
                        // Luhn check digit computed over all but the last digit
                        char[] digits = cardBody.trim().toCharArray();
                        int luhnSum = 0;
                        for (int i = digits.length - 1, j = 0; i >= 0; i--, j++) {
                            int k = digits[i] - '0';
                            // Even j starts at the digit just left of the check digit, so that
                            // digit is always doubled. A doubled 6 gives 12, which folds to 1+2 =
                            // 3.
                            if (j % 2 == 0) {
                                k *= 2;
                                k = k / 10 + k % 10;
                            }
                            luhnSum += k;
                        }
                        // Worked example with 4111111111111111. The body's fifteen digits give
                        // seven doubled 1s (14), seven plain 1s (7) and a doubled 4 (8). The sum
                        // is 29, 10 − 9 = 1, and the number passes.
                        checkCode = luhnSum % 10 == 0 ? '0' : (char) ((10 - luhnSum % 10) + '0');
                    } else {
                        checkCode = 'N';
                    }
                    boolean pass = checkCode != 'N' && cardNum.charAt(cardNum.length() - 1) == checkCode;
                    if (pass) {
                        // The result of save() is not checked. The screen closes and reports
                        // success either way.
                        new CreditCard(bankName, cardNum).save();
                        finish();
                        result = "保存成功";
                    } else {
                        result = "信用卡号不合法";
                    }
                }
                Toast.makeText(InputCreditInfoActivity.this, result, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public final void initData() {
        // The ad is shown only when the operation is enabled, and an existing instance is reused.
        // Its width is 80% of the decor view's current width in integer division, e.g. 1080 → 864.
        // The width reads 0 if the view has not been laid out yet.
        if (AuditManager.isOperationEnabled("bus_card_intersitial")) {
            if (interstitialAd == null) {
                interstitialAd = new InterstitialAd(activity, this);
            }
            interstitialAd.show(getWindow().getDecorView().getWidth() * 8 / 10, null);
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131492899;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the ad created in initData. The field stays null when the operation was
        // disabled, hence the check.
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

/*
 * Collects a bank name and a card number and checks that neither is empty. It then checks that the
 * number's last digit is the Luhn check digit of the digits before it. On success it saves a
 * BankCard, posts a sticky CardEvent on the default EventBus and closes the screen. Every path
 * ends in one toast: an empty-field message, a success message or an invalid-number message.
 */
package com.welsalia.guanjianfc.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welsalia.comm.base.BaseActivity;
import com.welsalia.comm.view.HeaderLayout;
import com.welsalia.guanjianfc.modle.BankCard;

import event.CardEvent;

import org.greenrobot.eventbus.EventBus;

import log.Logger;

public class InputBankInfoActivity extends BaseActivity {
    public HeaderLayout headerLayout;
    public LinearLayout confirmButton;
    public EditText bankNameInput;
    public EditText cardNumberInput;

    @Override
    public final void initViews() {
        headerLayout = findViewById(2131296907);
        confirmButton = findViewById(2131297582);
        bankNameInput = findViewById(2131296853);
        cardNumberInput = findViewById(2131296852);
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
                String bankName = bankNameInput.getText().toString();
                String cardNum = cardNumberInput.getText().toString();
                String result = "";
                // The name is tested first, so when both fields are empty only the name message is
                // shown.
                if (bankName.equals("")) {
                    result = "银行卡名称不能为空！";
                } else if (cardNum.equals("")) {
                    result = "银行卡号不能为空！";
                } else {
                    // The last character is taken as the check digit and the rest as the body. A
                    // one-character number leaves an empty body, which the test below turns into
                    // 'N', so it fails.
                    String cardBody = cardNum.substring(0, cardNum.length() - 1);
                    char checkCode;
                    // The body must be digits only. Any space, dash or letter fails the match and
                    // yields 'N', so the number is rejected.
                    if (cardBody != null && cardBody.trim().length() != 0 && cardBody.matches("\\d+")) {
                        // Luhn check digit computed over all but the last digit
                        char[] digits = cardBody.trim().toCharArray();
                        int luhnSum = 0;
                        // j counts positions from the right of the body. Digits at even j (0, 2,
                        // 4…) are doubled and their two decimal digits added. For body 7992739871,
                        // read right to left: 1→2, 7, 8→16→7, 9, 3→6, 7, 2→4, 9, 9→18→9, 7. The
                        // sum is 67.
                        for (int i = digits.length - 1, j = 0; i >= 0; i--, j++) {
                            int k = digits[i] - '0';
                            if (j % 2 == 0) {
                                k *= 2;
                                k = k / 10 + k % 10;
                            }
                            luhnSum += k;
                        }
                        // The check digit is (10 − sum mod 10) mod 10. A sum ending in 0 maps
                        // straight to '0' so the value 10 never appears. Sum 67 gives '3', so
                        // 79927398713 passes and 79927398710 is rejected.
                        checkCode = luhnSum % 10 == 0 ? '0' : (char) ((10 - luhnSum % 10) + '0');
                    } else {
                        checkCode = 'N';
                    }
                    boolean pass = checkCode != 'N' && cardNum.charAt(cardNum.length() - 1) == checkCode;
                    if (pass) {
                        BankCard bankCard = new BankCard(bankName, cardNum);

                        // The boolean from save() is only logged. The sticky event, finish() and
                        // the success message follow whether or not the row was written.
                        Logger.INSTANCE.log(bankCard.save() + "*******************保存数据库成功***********************" + bankCard);
                        Logger.INSTANCE.log("*********************执行该方法*********************");
                        CardEvent cardEvent = new CardEvent();
                        // postSticky keeps this CardEvent on the bus, so subscribers that register
                        // after this screen closes still receive it.
                        EventBus.getDefault().postSticky(cardEvent);
                        Logger.INSTANCE.log("*********************执行该方法结束*********************");
                        finish();
                        result = "保存成功";
                    } else {
                        result = "银行卡号不合法";
                    }
                }
                Toast.makeText(InputBankInfoActivity.this, result, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public final void initData() {
    }

    @Override
    public final int getLayoutId() {
        return 2131492898;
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

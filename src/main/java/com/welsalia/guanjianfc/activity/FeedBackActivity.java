/*
 * Reads the feedback text and the optional phone, adds the channel, device id and app version
 * code, turns the Feedback bean into JSON with the shared Moshi instance and enqueues one request
 * against the LinkConfig base URL. Nothing is loaded in initData; the only flow is back button to
 * finish, or submit button to submit.
 */
package com.welsalia.guanjianfc.activity;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.EditText;

import com.welsalia.comm.base.BaseActivity;
import com.welsalia.comm.view.HeaderLayout;
import com.welsalia.common.data.bean.Feedback;
import com.welsalia.guanjianfc.R;

import api.RequestConfig;
import app.cards.ui.FeedbackSubmitCallback;
import app.device.DeviceUtils;
import app.lifecycle.CoroutineUtils;
import app.net.RetrofitClient;
import constant.LinkConfig;
import lib.CommonLib;

/**
 * Feedback form of the mine tab: content (required) and an optional phone number, posted as JSON
 * to the feedback endpoint; FeedbackSubmitCallback handles the reply.
 */
public class FeedBackActivity extends BaseActivity {

    public EditText contentInput;
    public EditText phoneInput;
    public HeaderLayout headerLayout;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public final void initViews() {
        headerLayout = findViewById(R.id.header_feed_back);
        contentInput = findViewById(R.id.et_feedback_content);
        phoneInput = findViewById(R.id.et_feedback_phone);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initListeners() {
        headerLayout.setOnLeftImageViewClickListener(new HeaderLayout.OnLeftImageViewClickListener() {
            @Override
            public final void onClick() {
                finish();
            }
        });
        findViewById(R.id.btn_feedback_submit).setOnClickListener(v -> submit());
    }

    /**
     * Trimming first means input made only of spaces counts as empty, so it gets the toast and no
     * request is sent.
     */
    private void submit() {
        String content = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            CoroutineUtils.showToast(this, "请输入反馈内容");
            return;
        }
        String phone = phoneInput.getText().toString().trim();
        // A blank phone field is passed as null, not as an empty string.
        Feedback feedback = new Feedback(content, TextUtils.isEmpty(phone) ? null : phone, "YOUR_APP_ID",
                CommonLib.getChannel(this), DeviceUtils.getDeviceId(this), versionCode());
        String json = RetrofitClient.moshi.adapter(Feedback.class).toJson(feedback);
        RequestConfig config = new RequestConfig(LinkConfig.getBaseUrl() + "/product-config/app/app_opinion_feedback/app", json);
        // The same config object that sends the request is also handed to the callback.
        config.enqueue(new FeedbackSubmitCallback(this, config));
    }

    /**
     * Uses the deprecated int versionCode field, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    private Integer versionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null instead of throwing, so feedback is still sent, just without a version
            // code.
            return null;
        }
    }
}

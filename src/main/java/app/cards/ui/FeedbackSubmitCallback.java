/*
 * Handles the server reply to a feedback submission made from the feedback screen. A reply whose
 * code is 200 clears the content and phone inputs, shows a success toast and finishes the
 * activity; a failed request logs the error message and the call, then shows a failure toast.
 */
package app.cards.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import api.ApiCallback;
import api.RequestConfig;
import app.lifecycle.CoroutineUtils;
import log.Logger;

import com.welsalia.guanjianfc.activity.FeedBackActivity;
import com.welsalia.guanjianfc.modle.PublicData;

import okhttp3.Call;

public final class FeedbackSubmitCallback extends ApiCallback<PublicData> {
    public final FeedBackActivity activity;

    public FeedbackSubmitCallback(FeedBackActivity activity, RequestConfig requestConfig) {
        super(requestConfig);
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public final void onSuccess(Object o) {
        // The cast expects a PublicData; any other object would throw ClassCastException here.
        PublicData data = (PublicData) o;
        // Any other code does nothing, so the inputs keep their text and the screen stays open for
        // another try.
        if (data.getCode() == 200) {
            activity.contentInput.setText("");
            activity.phoneInput.setText("");
            Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    @Override
    public final void onFailure(Call call, Exception e) {
        Logger.INSTANCE.debug("1111" + e.getMessage());
        Logger.INSTANCE.debug("1111" + call.toString());
        CoroutineUtils.showToast(activity, "反馈失败");
    }
}

/*
 * UI tests of the shared common screens: feedback, logout in account settings, third-party login,
 * the web page and the load-more list footer. Fragments are hosted in `FragmentContainActivity`
 * via an intent extra naming the fragment class, and results are checked through server records,
 * toasts, dialogs and finishing state. Server failures are set with `setData` so a single endpoint
 * answers 500.
 */
package com.welsalia.guanjianfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.welsalia.common.BR;
import com.welsalia.base.arch.fragment.FragmentContainActivity;
import com.welsalia.common.data.bean.LoginResp;
import com.welsalia.common.data.bean.User;
import com.welsalia.common.module.mine.accountsetting.AccountSettingFragment;
import com.welsalia.common.module.mine.accountsetting.LogoutEvent;
import com.welsalia.common.module.mine.feedback.FeedbackFragment;
import com.welsalia.common.module.web.WebPageFragment;
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.LoadMoreState;

import user.UserStore;

public class CommonScreensTest extends AppTest {

    /**
     * Filled by `onLogout` only while this test instance is registered with EventBus, which only
     * the logout test does.
     */
    private final List<LogoutEvent> logoutEvents = new ArrayList<>();

    @Subscribe
    public void onLogout(LogoutEvent event) {
        logoutEvents.add(event);
    }

    private FragmentContainActivity host(Class<?> fragment) {
        // The host activity creates the fragment named in this extra.
        Intent intent = new Intent(app(), FragmentContainActivity.class)
                .putExtra("INTENT_FRAGMENT_NAME", fragment.getName());
        FragmentContainActivity activity = Robolectric.buildActivity(FragmentContainActivity.class, intent).setup().get();
        // A condition that is already true just drains the main looper once so the fragment
        // finishes starting.
        waitFor(() -> true);
        return activity;
    }

    @Test
    public void feedbackSubmitReachesServerThenClosesScreen() {
        // Counted first, so only the feedback sent by this test is checked.
        int sent = server.records("feedback").size();
        FragmentContainActivity activity = host(FeedbackFragment.class);
        ((EditText) activity.findViewById(R.id.contentEditor)).setText("card list is slow");
        ((EditText) activity.findViewById(R.id.phoneEditor)).setText("13800000000");
        activity.findViewById(R.id.submitBtn).performClick();

        waitFor(activity::isFinishing);
        List<String> feedback = server.records("feedback");
        assertEquals(sent + 1, feedback.size());
        String body = feedback.get(sent);
        assertTrue(body, body.contains("card list is slow") && body.contains("13800000000"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackRejectsEmptyContentAndLongPhone() {
        int sent = server.records("feedback").size();
        FragmentContainActivity activity = host(FeedbackFragment.class);
        // Empty content is refused with a toast, without a request.
        activity.findViewById(R.id.submitBtn).performClick();
        waitFor(() -> true);
        assertEquals("您的心思我猜不到哦，请直接吩咐吧~", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.contentEditor)).setText("hello");
        ((EditText) activity.findViewById(R.id.phoneEditor)).setText("123456789012345678901");
        activity.findViewById(R.id.submitBtn).performClick();
        waitFor(() -> true);
        assertEquals("请正确填写联系方式~", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.records("feedback").size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void feedbackServerFailureShowsMessageAndStays() {
        // Only the feedback endpoint fails; the screen shows the failure toast and stays open.
        server.setData("{\"failures\":{\"/product-config/app/app_opinion_feedback/app\":500}}");
        FragmentContainActivity activity = host(FeedbackFragment.class);
        ((EditText) activity.findViewById(R.id.contentEditor)).setText("hello");
        activity.findViewById(R.id.submitBtn).performClick();

        waitFor(() -> "提交失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void logoutAfterConfirmClearsTokenCallsServerAndCloses() {
        // A saved token is needed so logout has a session to end; its access token is "tok".
        UserStore.saveAuthTokenInfo(app(), new LoginResp<>(new User(false, 10001L, "u", null),
                "tok", "rt", 7200, "bearer", null, null, null));
        int calls = server.records("logout").size();
        // Registered so the LogoutEvent can be counted, and unregistered in `finally`, since the
        // bus is a process-wide default.
        EventBus.getDefault().register(this);
        try {
            FragmentContainActivity activity = host(AccountSettingFragment.class);
            activity.findViewById(R.id.ll_logout).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("是否确认退出当前账号？", ((android.widget.TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
            // Confirming sends one logout call, clears the stored token, posts one event and
            // closes the screen.
            confirm.findViewById(R.id.tv_positive).performClick();

            waitFor(activity::isFinishing);
            assertEquals(calls + 1, server.records("logout").size());
            assertNull(UserStore.getAuthTokenInfo(app()));
            assertEquals(1, logoutEvents.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void logoutServerFailureShowsMessageKeepsTokenAndStays() {
        // With logout answering 500, the token must stay and the screen stays open.
        server.setData("{\"failures\":{\"/auth/token/logout\":500}}");
        UserStore.saveAuthTokenInfo(app(), new LoginResp<>(new User(false, 10001L, "u", null),
                "tok", "rt", 7200, "bearer", null, null, null));
        FragmentContainActivity activity = host(AccountSettingFragment.class);
        activity.findViewById(R.id.ll_logout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();

        waitFor(() -> "退出失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("tok", UserStore.getAuthTokenInfo(app()).getAccess_token());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void eachLoginChannelAsksForAgreementThenEndsNotRegistered() {
        // Each button gets a new activity offering both channels; both must show the agreement
        // dialog first.
        for (int button : new int[]{R.id.btn_login_wechat, R.id.btn_login_qq}) {
            Intent intent = new Intent(app(), WeChatLoginActivity.class)
                    .putStringArrayListExtra("login_channel_list", new ArrayList<>(Arrays.asList("WECHAT", "QQ")));
            WeChatLoginActivity activity = Robolectric.buildActivity(WeChatLoginActivity.class, intent).setup().get();
            activity.findViewById(button).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertFalse(activity.isFinishing());

            // After agreeing, no login plugin is present, so the screen ends with a toast and a
            // cancelled result.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
            waitFor(activity::isFinishing);
            assertEquals("登录插件未注册", ShadowToast.getTextOfLatestToast());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
            // Forgets the dialog, so the next pass can't take the old one as the latest dialog
            // shown.
            ShadowDialog.reset();
        }
    }

    @Test
    public void webPageLoadsGivenUrlAndBackCancels() {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String url = server.baseUrl() + "/agreement.html";
        // Opens the page for a URL on the local server, with a title for the top bar.
        WebPageFragment.Launcher.start(from, url, "用户协议", false, null, true, true);

        FragmentContainActivity page = follow(from, FragmentContainActivity.class).get();
        waitFor(() -> true);
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        QMUITopBarLayout bar = page.findViewById(R.id.top_bar);
        assertEquals("用户协议", bar.getTitleView().getText().toString());

        // one back arrow, in a colour that shows on the white bar; it cancels the page
        View back = bar.findViewById(R.id.qmui_topbar_item_left_back);
        ViewGroup row = (ViewGroup) back.getParent();
        // Counts the children with the back-button id, so a second arrow would fail the check.
        int arrows = 0;
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getId() == R.id.qmui_topbar_item_left_back) arrows++;
        }
        assertEquals(1, arrows);
        // The arrow's tint must equal this gray so it shows on the white bar.
        assertEquals(app().getColor(R.color.qmui_config_color_gray_1), ((ImageView) back).getImageTintList().getDefaultColor());
        back.performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    @Test
    public void listFooterShowsItsStateAndNothingBeforeOneIsSet() {
        ViewDataBinding footer = DataBindingUtil.inflate(LayoutInflater.from(app()), R.layout.base_load_more_layout, null, false);
        TextView text = footer.getRoot().findViewById(R.id.tv_load_more);
        View progress = footer.getRoot().findViewById(R.id.pb_load_more);
        // With no state bound yet, the progress bar is gone and the text is empty.
        footer.executePendingBindings();
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("", text.getText().toString());

        ObservableField<LoadMoreState> state = new ObservableField<>(LoadMoreState.STATE_LOADING);
        // Bound as an observable: setting it later updates the footer on the next
        // `executePendingBindings`.
        footer.setVariable(BR.loadMoreState, state);
        footer.executePendingBindings();
        assertEquals(View.VISIBLE, progress.getVisibility());
        // When finished, the progress bar goes away and the footer shows its load-more text.
        state.set(LoadMoreState.STATE_FINISHED);
        footer.executePendingBindings();
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("上拉加载更多", text.getText().toString());
    }
}

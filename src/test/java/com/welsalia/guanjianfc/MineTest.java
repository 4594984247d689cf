/*
 * Robolectric tests of the mine tab and the feedback screen. Most tests open MainActivity, click
 * the mine tab and idle the looper so MineFragment is showing, then click one of its rows. Server
 * answers are changed with server.setData before the action that fetches them, and requests the
 * server received are read back through server.records to check what was posted.
 */
package com.welsalia.guanjianfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.welsalia.base.arch.fragment.FragmentContainActivity;
import com.welsalia.guanjianfc.activity.FeedBackActivity;
import com.welsalia.guanjianfc.activity.MainActivity;
import com.welsalia.guanjianfc.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import constant.LinkConfig;

public class MineTest extends AppTest {

    /**
     * Path of the feedback endpoint, used both to make the server fail that path and to count
     * requests ending with it.
     */
    private static final String FEEDBACK = "/product-config/app/app_opinion_feedback/app";

    /** Opens the main screen and its mine tab. */
    private MainActivity openMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_tab_layout).performClick();
        shadowOf(main.getMainLooper()).idle();
        return main;
    }

    private static MineFragment mine(MainActivity main) {
        // Index 3 is the mine tab's place in main.fragments, after home, cards and history.
        return (MineFragment) main.fragments.get(3);
    }

    @Test
    public void emailRowCopiesTheAddressWithAToast() {
        MainActivity main = openMineTab();

        main.findViewById(R.id.ll_mine_email).performClick();

        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("feedback@mail.example", clipboard.getText().toString());
        assertEquals("邮箱已复制!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyRowOpensTheServersPolicyLinkInAWebPage() {
        // The {base} placeholder in each link is expected to become the server's base URL, which
        // the wait below checks.
        server.setData("{\"links\":{\"privacyPolicy\":\"{base}/page/mine-privacy\",\"userAgreement\":\"{base}/agreement.html\"}}");
        MainActivity main = openMineTab();
        String link = server.baseUrl() + "/page/mine-privacy";
        // The links load asynchronously after the screen opens, so the click waits until
        // LinkConfig holds the new privacy link.
        waitFor(() -> link.equals(LinkConfig.getPrivacyPolicyLink()));

        main.findViewById(R.id.mine_item_privacy).performClick();

        FragmentContainActivity page = follow(main, FragmentContainActivity.class).get();
        // Idling lets the hosted page create its WebView and load the URL before it is read.
        shadowOf(page.getMainLooper()).idle();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void settingsRowShowsTheMarkerOnlyForANewerServerVersion() {
        MainActivity main = openMineTab();
        MineFragment mine = mine(main);
        int appVersion = app().getVersionCode();

        // A server version one above the installed code must show the marker; e.g. installed 5,
        // served 6.
        server.setData("{\"update\":{\"versionCode\":" + (appVersion + 1) + "}}");
        main.findViewById(R.id.ll_mine_settings).performClick();
        waitFor(() -> mine.newVersionView.getVisibility() == View.VISIBLE);
        assertEquals("有新版本", mine.appVersionText.getText().toString());

        // An equal version is not newer, so the same click now hides the marker again.
        server.setData("{\"update\":{\"versionCode\":" + appVersion + "}}");
        main.findViewById(R.id.ll_mine_settings).performClick();
        waitFor(() -> mine.newVersionView.getVisibility() == View.GONE);
    }

    @Test
    public void feedbackIsPostedToTheServerAndClosesTheScreen() {
        MainActivity main = openMineTab();
        main.findViewById(R.id.mine_item_feedback).performClick();
        FeedBackActivity feedback = follow(main, FeedBackActivity.class).get();
        // Records are counted before submitting, so get(before) is the first feedback this test
        // posts even if earlier tests posted some.
        int before = server.records("feedback").size();

        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("卡片读不出来");
        ((EditText) feedback.findViewById(R.id.et_feedback_phone)).setText("13800000000");
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        waitFor(feedback::isFinishing);

        String posted = server.records("feedback").get(before);
        // The posted body is the failure message, so a mismatch shows what was actually sent.
        assertTrue(posted, posted.contains("卡片读不出来") && posted.contains("13800000000"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackRefusesEmptyContentAndReportsAServerFailure() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Counting all requests first lets the last check look only at requests sent during this
        // test.
        int before = server.records("requests").size();

        // Submitting empty content only shows a toast and sends no request.
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        shadowOf(feedback.getMainLooper()).idle();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        // From here the server answers the feedback path with status 503.
        server.setData("{\"failures\":{\"" + FEEDBACK + "\":503}}");
        EditText content = feedback.findViewById(R.id.et_feedback_content);
        content.setText("反馈内容");
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        waitFor(() -> "反馈失败".equals(ShadowToast.getTextOfLatestToast()));

        // On failure the screen stays open and keeps the typed text.
        assertFalse(feedback.isFinishing());
        assertEquals("反馈内容", content.getText().toString());
        // Exactly one request reached the feedback path: the empty submit sent none and the failed
        // one was not repeated.
        assertEquals(1, server.records("requests").stream().skip(before).filter(r -> r.endsWith(FEEDBACK)).count());
    }
}

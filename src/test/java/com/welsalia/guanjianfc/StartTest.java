/*
 * Checks the first start end to end. Setting up WelcomActivity must show the privacy dialog, and
 * clicking agree must finish the welcome screen and record consent in UserStore. The MainActivity
 * that follows must hold exactly four children in tab_layout.
 */
package com.welsalia.guanjianfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.welsalia.guanjianfc.activity.MainActivity;
import com.welsalia.guanjianfc.activity.WelcomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import user.UserStore;

public class StartTest extends AppTest {

    @Test
    public void firstStartAsksForConsentThenOpensMainWithFourTabs() {
        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());

        policy.findViewById(R.id.btn_policy_agree).performClick();
        waitFor(welcome::isFinishing);

        assertTrue(UserStore.isPolicyAgreed(app()));
        MainActivity main = follow(welcome, MainActivity.class).get();
        ViewGroup tabs = main.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getChildCount());
    }
}

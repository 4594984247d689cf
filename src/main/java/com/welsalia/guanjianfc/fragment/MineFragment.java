/*
 * Builds the "mine" page: it binds its rows, version text, logo and native ad view, then wires
 * each row to an action. The settings row and lazy loading both start work by wrapping a callback
 * in a CoroutineBlock and launching it. The email row copies an address to the clipboard,
 * two rows open web pages from UrlConfig, and one starts FeedBackActivity. initViews must run
 * before initData and lazyLoad, because both use the view fields it assigns. visibilityState
 * records whether the page is resumed or paused, and getVisibilityState reports it.
 */
package com.welsalia.guanjianfc.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import ad.BannerAdLoader;

import com.welsalia.comm.base.BaseFragment;
import com.welsalia.common.module.web.WebPageFragment;
import com.welsalia.guanjianfc.activity.FeedBackActivity;
import com.anythink.nativead.api.ATNativeAdView;
import com.welsalia.guanjianfc.R;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlin.coroutines.EmptyCoroutineContext;

import task.StoreDeviceInfo;
import app.card.ui.UpdateCheckCallback;

import constant.LinkConfig;

import coroutine.CoroutineBlock;

import app.common.AuditManager;

import page.PageContract;

public class MineFragment extends BaseFragment implements PageContract {

    // =============== Constants ===============
    public static final int DEFAULT_FLAG = 0;

    // =============== UI Elements ===============
    public TextView appVersionText;
    /**
     * This is the target that adManager fills in lazyLoad. It is bound from tt_mine_banner in
     * initViews.
     */
    public ATNativeAdView adView;
    public ImageView logoImage;
    public LinearLayout emailLayout;
    /** Marker shown when the server has a newer version (ShowUpdateRunnable). */
    public View newVersionView;

    // =============== Business Logic ===============
    public BannerAdLoader adManager;

    /**
     * The click listener for this row is set in initData, so it must be bound first.
     */
    public LinearLayout settingsLayout;

    // =============== Lifecycle State (PageContract) ===============
    public int visibilityState = 1; // Default state

    @Override
    public final int getLayoutId() {
        return 2131493580;
    }

    @Override
    public final void initViews() {
        // Every field these lookups assign is used later by initData or lazyLoad. Calling either
        // of those before this method would leave them reading null.
        emailLayout = (LinearLayout) findView(R.id.ll_mine_email);
        settingsLayout = (LinearLayout) findView(R.id.ll_mine_settings);
        appVersionText = (TextView) findView(R.id.tv_app_version);
        logoImage = (ImageView) findView(R.id.iv_mine_logo);
        adView = (ATNativeAdView) findView(R.id.tt_mine_banner);
        newVersionView = findView(R.id.iv_new_version);
    }

    @Override
    public final void initData() {
        // Handle settings click
        settingsLayout.setOnClickListener(v -> {
            // Each click builds a new UpdateCheckCallback tied to this fragment. It is passed,
            // wrapped in a CoroutineBlock, to BuildersKt.launch. Repeated clicks start
            // separate runs.
            UpdateCheckCallback updateCheck = new UpdateCheckCallback(this);
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoroutineBlock(updateCheck, null));
        });

        // Handle email copy click
        emailLayout.setOnClickListener(v -> {
            // The clipboard service and the toast both come from the hosting activity, not from
            // the context field.
            ClipboardManager clipboard = (ClipboardManager) getActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // The fixed feedback address replaces whatever text the clipboard held.
            clipboard.setText("feedback@mail.example");
            Toast.makeText(getActivity(), "邮箱已复制!", Toast.LENGTH_LONG).show();
        });

        // Handle privacy policy click
        findView(R.id.mine_item_privacy).setOnClickListener(v -> {
            // The URL and title are fixed, and the remaining flags are passed through to the
            // launcher as given.
            WebPageFragment.Launcher.start(this, LinkConfig.getPrivacyPolicyLink(), "隐私政策", false, null, true, true);
        });

        // Handle user agreement click
        findView(R.id.mine_item_agreement).setOnClickListener(v -> {
            WebPageFragment.Launcher.start(this, LinkConfig.getUserAgreementLink(), "用户协议", false, null, true, true);
        });

        // Handle feedback click
        findView(R.id.mine_item_feedback).setOnClickListener(v -> {
            // This uses the context field inherited from BaseFragment, not getActivity().
            startActivity(new Intent(context, FeedBackActivity.class));
        });
    }

    @Override
    public final void lazyLoad() {
        // Load ads
        if (AuditManager.isOperationEnabled("native_card_package")) {
            // The loader is created only once per fragment and kept. Each later lazyLoad reuses it
            // and loads into adView again, but only while the "native_card_package" operation is
            // enabled.
            if (adManager == null) {
                adManager = new BannerAdLoader(getActivity());
            }
            adManager.load(adView);
        }

        // Launch the background task
        StoreDeviceInfo deviceInfoTask = new StoreDeviceInfo(this);
        // The device-info task starts on every lazyLoad, whether or not the ad branch ran.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoroutineBlock(deviceInfoTask, null));
    }

    @NonNull
    @Override
    public final int getPageState() {
        // The value is 1 from construction and after every onResume, and 2 after onPause.
        return visibilityState;
    }

    @Override
    public final void onPause() {
        // The base pause handling runs first, and only then is the state set to 2.
        super.onPause();
        visibilityState = 2;
    }

    @Override
    public final void onResume() {
        // Resuming sets the state back to 1, so a pause followed by a resume reads the same as
        // never paused.
        super.onResume();
        visibilityState = 1;
    }
}

/*
 * Splash screen built on AhzySplashActivity. onCreate initialises the ad SDK, and
 * getPreLoadConfigs asks the base class to preload one interstitial placement shared by four
 * scenes. Once a splash ad shows, another interstitial and a reward video are loaded. initViews
 * then opens MainActivity on a cold start and always finishes the splash.
 */
package com.welsalia.guanjianfc.activity;

import app.interstitial.AdListener;
import app.interstitial.InterstitialAd;
import reward.RewardVideoLoader;
import reward.SharedTypeUtils;
import ads.AdEventCallback;
import sdk.SdkInitializer;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welsalia.common.module.AhzySplashActivity;
import com.welsalia.guanjianfc.R;
import com.anythink.core.api.ATAdInfo;

import java.util.ArrayList;

public class WelcomActivity extends AhzySplashActivity {

    @Override
    public final int getSplashLayoutId() {
        return R.layout.activity_xinwelcome;
    }

    @NonNull
    @Override
    public final void initData() {
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both SDK calls run on every creation, straight after the base onCreate.
        SdkInitializer.init(this);
        SdkInitializer.setup(this);
    }

    @Nullable
    @Override
    public final ArrayList<PreLoadAdConfig> getPreLoadConfigs() {
        ArrayList<PreLoadAdConfig> preLoadConfigs = new ArrayList<>();
        // The four scene names share the single placement id below, so one preloaded interstitial
        // serves the home, cards, history and mine screens.
        String placements[] = new String[4];
        placements[0] = "home_inter";
        placements[1] = "cards_inter";
        placements[2] = "his_inter";
        placements[3] = "mine_inter";
        PreLoadAdConfig reward = new PreLoadAdConfig("YOUR_TOPON_PLACEMENT_ID", AdEventCallback.AdType.INTERSTITIAL, placements);
        preLoadConfigs.add(reward);

        return preLoadConfigs;
    }

    @Override
    public final void initViews() {
        // When hotLaunch is set, no MainActivity is started and the splash only closes itself.
        if (!hotLaunch) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public final void onAdShow(@Nullable ATAdInfo atAdInfo) {
        super.onAdShow(atAdInfo);
        // Both loads are triggered from the splash ad's show callback and pass null arguments.
        new InterstitialAd(this, new AdListener()).load(null, null);
        new RewardVideoLoader(this, new SharedTypeUtils(), null).load(null);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void afterAgreePolicy() {
        super.afterAgreePolicy();
    }
}

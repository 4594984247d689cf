/*
 * Displays the page named by the "url" intent extra in a WebView, with the "title" extra shown in
 * the header. The WebView has JavaScript, DOM storage, zoom without on-screen controls, no cache
 * and cookies including third-party ones. A SearchWebChromeClient built with this activity is
 * attached before loading. All setup happens in initViews; initData is empty and the back icon
 * finishes.
 */
package com.welsalia.guanjianfc.activity;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.cards.ui.SearchWebChromeClient;

import com.welsalia.comm.base.BaseActivity;
import com.welsalia.comm.view.HeaderLayout;
import com.welsalia.guanjianfc.R;

public class SearchWebActivity extends BaseActivity {
    public WebView webView;
    public ProgressBar progressBar;
    public HeaderLayout headerLayout;

    @Override
    public final void initViews() {
        headerLayout = findViewById(2131296899);
        webView = findViewById(2131298538);
        progressBar = findViewById(R.id.progress_bar);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 将图片调整到适合webview的大小
        settings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);// 设置内置的缩放控件。
        settings.setDisplayZoomControls(false); // 隐藏缩放控件
        // 设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true); // 设置可以访问文件
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        // Mode 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so HTTP resources load inside HTTPS
        // pages.
        settings.setMixedContentMode(0);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int densityDpi = dm.densityDpi;

        // 根据屏幕密度选择默认缩放
        WebSettings.ZoomDensity zoomDensity;
        // 240, 320 and 213 dpi choose FAR and 160 chooses MEDIUM. 120 chooses CLOSE, and any other
        // density, such as 480, falls back to MEDIUM.
        if (densityDpi == 240) {
            zoomDensity = WebSettings.ZoomDensity.FAR; // 远
        } else if (densityDpi == 160) {
            zoomDensity = WebSettings.ZoomDensity.MEDIUM; // 中

        } else if (densityDpi == 120) {
            zoomDensity = WebSettings.ZoomDensity.CLOSE; // 近
        } else if (densityDpi == 320 || densityDpi == 213) {
            zoomDensity = WebSettings.ZoomDensity.FAR; // 远
        } else { // 设置成中等大小缩放
            zoomDensity = WebSettings.ZoomDensity.MEDIUM; // 中
        }
        settings.setDefaultZoom(zoomDensity);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 自适应屏幕
        CookieManager instance = CookieManager.getInstance();
        // setAcceptCookie acts on the shared CookieManager for the whole app. Third-party cookies
        // are then allowed for this WebView only.
        instance.setAcceptCookie(true);

        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        // The chrome client is set before loadUrl, so its callbacks already cover the first page
        // load.
        webView.setWebChromeClient(new SearchWebChromeClient(this));
        Intent intent = getIntent();
        // Both extras are read once at setup. A later intent does not change the loaded page or
        // the header title.
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        headerLayout.setMidText(title);
        webView.loadUrl(url);
    }

    @Override
    public final void initListeners() {
        headerLayout.setOnLeftImageViewClickListener(new HeaderLayout.OnLeftImageViewClickListener() {
            @Override
            public final void onClick() {
                finish();
            }
        });
    }

    @Override
    public final void initData() {

    }

    @Override
    public final int getLayoutId() {
        return 2131492903;
    }

}

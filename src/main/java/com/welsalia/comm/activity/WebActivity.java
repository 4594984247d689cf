/*
 * Shows a web page in a WebView whose address and heading come from the launching intent's "url"
 * and "title" string extras. BaseActivity.onCreate first calls initViews to look up the title, web
 * and progress views. It then calls initData, which attaches WebPageClient, enables JavaScript and
 * attaches WebProgressClient with this activity before loading, and finally initListeners. The
 * back key steps back through WebView history first and closes the activity only when no history
 * is left.
 */
package com.welsalia.comm.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welsalia.comm.base.BaseActivity;

import web.WebPageClient;
import web.WebProgressClient;

public class WebActivity extends BaseActivity {

    public WebView webView;
    public TextView titleView;
    public ProgressBar progressBar;

    @Override
    public final void initListeners() {
        findViewById(2131296934).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public final void initData() {
        webView.setWebViewClient(new WebPageClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebProgressClient(WebActivity.this));

        Intent intent = getIntent();
        if (intent != null) {
            // Either extra may be absent: without "url" the WebView loads nothing, and without
            // "title" the view keeps its layout text.
            if (intent.getStringExtra("url") != null)
                webView.loadUrl(intent.getStringExtra("url"));
            if (intent.getStringExtra("title") != null)
                titleView.setText(intent.getStringExtra("title"));
        }
    }

    @Override
    public final void initViews() {
        titleView = (TextView) findViewById(2131298503);
        webView = (WebView) findViewById(2131298540);
        progressBar = (ProgressBar) findViewById(2131297733);
    }

    @Override
    public final int getLayoutId() {
        return 2131492908;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Both URL hooks return false, so the WebView loads every navigation itself instead of handing it
 * to another app.
 */
package web;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link inside the WebView (loads it in place).
 */
public class WebPageClient extends WebViewClient {

    public WebPageClient() {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

    /**
     * WebView calls this String overload before API 24.
     */
    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}

/*
 * Mirrors WebView load progress onto the progress bar of the WebActivity it was built with,
 * reading the bar through its public field on every update.
 */
package web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.welsalia.comm.activity.WebActivity;

/**
 * Shows the page load progress on WebActivity's progress bar and hides it at 100.
 */
public class WebProgressClient extends WebChromeClient {
    public final WebActivity activity;

    public WebProgressClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Nothing happens while the activity has no bar set.
        if (activity.progressBar == null) {
            return;
        }
        // At 100 the bar hides; any lower value, such as 40, shows it again and sets it.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
    }
}

/*
 * Mirrors WebView page-load progress onto the search activity's progress bar, hiding it once
 * loading reaches 100 and otherwise showing it with the current value.
 */
package app.cards.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.welsalia.guanjianfc.activity.SearchWebActivity;

public final class SearchWebChromeClient extends WebChromeClient {
    public final SearchWebActivity activity;

    public SearchWebChromeClient(SearchWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        // Example: progress 40 shows the bar filled to 40; a later call with 100 hides it.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
    }
}

package ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATSDK;
import com.anythink.nativead.api.ATNativeAdView;

/**
 * Fills a native ad view (card package and mine tabs). Without a fill the view is hidden.
 */
public final class BannerAdLoader {
    public final Activity activity;

    public BannerAdLoader(Activity activity) {
        this.activity = activity;
    }

    public final void load(ATNativeAdView adView) {
        if (adView == null || activity == null) {
            return;
        }
        // A reload replaces the earlier ad instead of stacking a second one.
        adView.removeAllViews();
        if (ATSDK.noFill) {
            adView.setVisibility(View.GONE);
            return;
        }
        TextView adLabel = new TextView(activity);
        adLabel.setText("广告");
        adLabel.setTextColor(Color.GRAY);
        adLabel.setGravity(Gravity.CENTER);
        adView.addView(adLabel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adView.setVisibility(View.VISIBLE);
    }
}

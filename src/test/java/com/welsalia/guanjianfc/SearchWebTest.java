/*
 * Robolectric tests of the search fragment, two web screens and a filler screen. openSearch agrees
 * to the policy and runs the splash screen to its end first, because the splash loads the server's
 * options, which the search test needs for its URL prefix; only then is SearchFragment hosted in
 * FragmentContainActivity by class name.
 */
package com.welsalia.guanjianfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.welsalia.base.arch.fragment.FragmentContainActivity;
import com.welsalia.comm.activity.WebActivity;
import com.welsalia.guanjianfc.activity.MainActivity;
import com.welsalia.guanjianfc.activity.SearchWebActivity;
import com.welsalia.guanjianfc.activity.WelcomActivity;
import com.welsalia.guanjianfc.fragment.SearchFragment;
import com.welsalia.guanjianfc.module.filler.FillerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchWebTest extends AppTest {

    /** Starts the app (its splash loads the server's options), then hosts SearchFragment. */
    private FragmentContainActivity openSearch() {
        agreePolicy();
        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        waitFor(welcome::isFinishing);
        // Reaching MainActivity shows the splash ended by its normal path.
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        Intent intent = new Intent(app(), FragmentContainActivity.class)
                .putExtra("INTENT_FRAGMENT_NAME", SearchFragment.class.getName());
        FragmentContainActivity host = Robolectric.buildActivity(FragmentContainActivity.class, intent).setup().get();
        shadowOf(host.getMainLooper()).idle();
        return host;
    }

    @Test
    public void searchOpensTheSearchPageWithTheServersPrefixAndTheEncodedText() {
        FragmentContainActivity host = openSearch();

        ((EditText) host.findViewById(R.id.et_search_content)).setText("公交 a&b#1%");
        host.findViewById(R.id.bt_search).performClick();

        SearchWebActivity search = follow(host, SearchWebActivity.class).get();
        WebView web = search.findViewById(R.id.web_search);
        // The expected URL is the server prefix, /search?q= and the text percent-encoded as UTF-8:
        // the Chinese characters become their UTF-8 bytes, the space %20 rather than +, & becomes
        // %26, # %23 and % %25, while a, b and 1 stay as they are.
        assertEquals(server.baseUrl() + "/search?q=%E5%85%AC%E4%BA%A4%20a%26b%231%25", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void emptySearchShowsAToastAndOpensNothing() {
        FragmentContainActivity host = openSearch();

        host.findViewById(R.id.bt_search).performClick();

        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        // No started activity means empty text never reaches the search page.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void webActivityShowsItsTitleAndLoadsItsUrl() {
        String url = server.baseUrl() + "/page/help";
        // WebActivity takes its page and title from the url and title extras.
        Intent intent = new Intent(app(), WebActivity.class).putExtra("url", url).putExtra("title", "帮助");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertEquals("帮助", ((TextView) web.findViewById(R.id.tv_web_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_content)).getLastLoadedUrl());
    }

    @Test
    public void fillerActivityShowsItsLayout() {
        FillerActivity filler = Robolectric.buildActivity(FillerActivity.class).setup().get();

        // The first child of android.R.id.content is the root of the activity's layout; its first
        // child is expected to show the app name.
        ViewGroup layout = (ViewGroup) ((ViewGroup) filler.findViewById(android.R.id.content)).getChildAt(0);
        TextView text = (TextView) layout.getChildAt(0);
        assertEquals(app().getString(R.string.app_name), text.getText().toString());
    }
}

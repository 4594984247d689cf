/*
 * Turns the search box text into a web search. When the button is clicked, the URL-encoded input is
 * appended to a URL prefix read from AuditManager. The result goes into a Bundle and
 * SearchWebActivity is started with it. Empty input shows a toast instead of navigating.
 */
package com.welsalia.guanjianfc.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import app.lifecycle.CoroutineUtils;

import com.welsalia.comm.base.BaseFragment;
import com.welsalia.guanjianfc.R;
import com.welsalia.guanjianfc.activity.SearchWebActivity;

import app.common.AuditManager;

public class SearchFragment extends BaseFragment {

    // =============== UI Elements ===============
    public EditText searchInput;
    public Button searchButton;

    // =============== Configuration ===============
    public final String searchUrlPrefix;

    public SearchFragment() {
        // The prefix is read only once, when the fragment is constructed. A later change to
        // "search_url_text" is seen only by a new instance.
        searchUrlPrefix = AuditManager.getString("search_url_text");
    }

    @Override
    public final int getLayoutId() {
        return 2131493581;
    }

    @Override
    public final void initViews() {
        // The listener set in initData reads both of these fields.
        searchInput = (EditText) findView(R.id.et_search_content);
        searchButton = (Button) findView(R.id.bt_search);
    }

    @Override
    public final void initData() {
        searchButton.setOnClickListener(v -> {
            // Only a zero-length input is rejected. A space-only query passes this check, and the
            // text is not trimmed.
            if (TextUtils.isEmpty(searchInput.getText())) {
                CoroutineUtils.showToast(getContext(), "搜索内容不能为空");
            } else {
                Bundle searchBundle = new Bundle();
                // The URL is the prefix followed directly by the URL-encoded text. For example, prefix
                // "P" and input "abc" give "Pabc".
                searchBundle.putString("url", searchUrlPrefix + Uri.encode(searchInput.getText().toString()));
                searchBundle.putString("title", "搜索");
                Context activity = getActivity();
                Intent intent = new Intent(activity, SearchWebActivity.class);
                intent.putExtras(searchBundle);
                // The activity is started from the hosting activity, using the extras bundle built
                // just above.
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public final void lazyLoad() {
        // No lazy loading required
    }
}

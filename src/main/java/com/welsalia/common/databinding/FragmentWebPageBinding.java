/*
 * Declares the progress bar, top bar and web view of fragment_web_page, and four variables:
 * onClickBack, page, url and viewModel. Each getter returns a protected field that only the
 * subclass's setters write, so reading a variable never starts a rebind. Inflating or binding goes
 * through DataBindingUtil, which returns the concrete binding for the layout.
 */
package com.welsalia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.welsalia.common.module.web.WebPageFragment;
import com.welsalia.common.module.web.WebPageViewModel;

/**
 * Binding of layout fragment_web_page (written by hand in the shape the data-binding compiler generates;
 * FragmentWebPageBindingImpl holds the behaviour).
 */
public abstract class FragmentWebPageBinding extends ViewDataBinding {
  public final ProgressBar pbWebPage;

  public final QMUITopBarLayout topBar;

  public final WebView webView;

  /**
   * Click handler for the top bar's back button. Setting it to null detaches it from the button on
   * the next pass.
   */
  protected View.OnClickListener mOnClickBack;

  protected WebPageFragment mPage;

  /**
   * Read during a binding pass to decide whether the web view loads a page. A null or empty value
   * loads nothing.
   */
  protected String mUrl;

  protected WebPageViewModel mViewModel;

  protected FragmentWebPageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ProgressBar pbWebPage, QMUITopBarLayout topBar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbWebPage = pbWebPage;
    this.topBar = topBar;
    this.webView = webView;
  }

  public abstract void setOnClickBack(View.OnClickListener onClickBack);

  public View.OnClickListener getOnClickBack() {
    return mOnClickBack;
  }

  public abstract void setPage(WebPageFragment page);

  public WebPageFragment getPage() {
    return mPage;
  }

  public abstract void setUrl(String url);

  public String getUrl() {
    return mUrl;
  }

  public abstract void setViewModel(WebPageViewModel viewModel);

  public WebPageViewModel getViewModel() {
    return mViewModel;
  }

  public static FragmentWebPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.<FragmentWebPageBinding>inflate(inflater, com.welsalia.common.R.layout.fragment_web_page, root, attachToRoot);
  }

  /**
   * Same as the three-argument inflate with no parent, so the caller attaches the root.
   */
  public static FragmentWebPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentWebPageBinding bind(View view) {
    return DataBindingUtil.<FragmentWebPageBinding>bind(view);
  }
}

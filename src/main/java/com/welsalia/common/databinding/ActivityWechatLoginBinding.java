/*
 * Holds the view handles and the two bound variables, page and viewModel, of the login screen
 * layout, while the subclass supplies the setters and pushes values into the views. Callers obtain
 * an instance through inflate or bind, both of which go through DataBindingUtil so the binding
 * class registered for the layout is created. They then set page and viewModel so the click
 * listeners and texts can be wired.
 */
package com.welsalia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity;
import com.welsalia.common.module.wechatlogin.WeChatLoginViewModel;

/**
 * Binding of layout activity_wechat_login (written by hand in the shape the data-binding compiler generates;
 * ActivityWechatLoginBindingImpl holds the behaviour).
 */
public abstract class ActivityWechatLoginBinding extends ViewDataBinding {
  public final View btnLoginQq;

  public final View btnLoginWechat;

  public final ImageView ivAppIcon;

  public final ImageView ivBack;

  public final TextView tvAppName;

  public final TextView tvUser;

  /**
   * Written by the subclass's setPage; getPage only returns the last value set, and it is null
   * until then.
   */
  protected WeChatLoginActivity mPage;

  protected WeChatLoginViewModel mViewModel;

  /**
   * Keeps the views the subclass picked from its mapped array; _localFieldCount tells the base
   * class how many observed LiveData slots exist.
   */
  protected ActivityWechatLoginBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, View btnLoginQq, View btnLoginWechat, ImageView ivAppIcon, ImageView ivBack, TextView tvAppName, TextView tvUser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLoginQq = btnLoginQq;
    this.btnLoginWechat = btnLoginWechat;
    this.ivAppIcon = ivAppIcon;
    this.ivBack = ivBack;
    this.tvAppName = tvAppName;
    this.tvUser = tvUser;
  }

  public abstract void setPage(WeChatLoginActivity page);

  public WeChatLoginActivity getPage() {
    return mPage;
  }

  public abstract void setViewModel(WeChatLoginViewModel viewModel);

  public WeChatLoginViewModel getViewModel() {
    return mViewModel;
  }

  public static ActivityWechatLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.<ActivityWechatLoginBinding>inflate(inflater, com.welsalia.common.R.layout.activity_wechat_login, root, attachToRoot);
  }

  public static ActivityWechatLoginBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the root view itself.
    return inflate(inflater, null, false);
  }

  public static ActivityWechatLoginBinding bind(View view) {
    return DataBindingUtil.<ActivityWechatLoginBinding>bind(view);
  }
}

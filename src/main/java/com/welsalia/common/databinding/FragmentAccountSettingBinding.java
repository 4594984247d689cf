/*
 * Declares the typed views and the page and viewModel variables of fragment_account_setting, and
 * leaves their setters to the subclass that runs the bindings. The static inflate and bind methods
 * go through DataBindingUtil, which picks the concrete binding registered for the layout id.
 * Callers therefore get that subclass through this abstract type.
 */
package com.welsalia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.welsalia.common.module.mine.accountsetting.AccountSettingFragment;
import com.welsalia.common.module.mine.accountsetting.AccountSettingViewModel;

/**
 * Binding of layout fragment_account_setting (written by hand in the shape the data-binding compiler generates;
 * FragmentAccountSettingBindingImpl holds the behaviour).
 */
public abstract class FragmentAccountSettingBinding extends ViewDataBinding {
  public final View llLogout;

  public final QMUITopBarLayout topBar;

  /**
   * Written only through the subclass's setPage, which also marks the binding dirty. getPage
   * returns whatever was last set, which may be null.
   */
  protected AccountSettingFragment mPage;

  protected AccountSettingViewModel mViewModel;

  /**
   * The subclass finds the views and passes them in, and they are stored once in final fields for
   * the binding's life.
   */
  protected FragmentAccountSettingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, View llLogout, QMUITopBarLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llLogout = llLogout;
    this.topBar = topBar;
  }

  public abstract void setPage(AccountSettingFragment page);

  public AccountSettingFragment getPage() {
    return mPage;
  }

  public abstract void setViewModel(AccountSettingViewModel viewModel);

  public AccountSettingViewModel getViewModel() {
    return mViewModel;
  }

  public static FragmentAccountSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.<FragmentAccountSettingBinding>inflate(inflater, com.welsalia.common.R.layout.fragment_account_setting, root, attachToRoot);
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds the root view itself.
   */
  public static FragmentAccountSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAccountSettingBinding bind(View view) {
    return DataBindingUtil.<FragmentAccountSettingBinding>bind(view);
  }
}

/*
 * Binds the loading dialog layout, which exposes no views and no bound variables. inflate and bind
 * go through DataBindingUtil and return the binding registered for the layout, giving access to
 * its root view.
 */
package com.welsalia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout ahzy_dialog_loading (written by hand in the shape the data-binding compiler generates;
 * AhzyDialogLoadingBindingImpl holds the behaviour).
 */
public abstract class AhzyDialogLoadingBinding extends ViewDataBinding {
  /**
   * Carries only the root; the subclass passes zero observed fields.
   */
  protected AhzyDialogLoadingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static AhzyDialogLoadingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.<AhzyDialogLoadingBinding>inflate(inflater, com.welsalia.common.R.layout.ahzy_dialog_loading, root, attachToRoot);
  }

  /**
   * Inflates with no parent, so the caller attaches the root.
   */
  public static AhzyDialogLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AhzyDialogLoadingBinding bind(View view) {
    return DataBindingUtil.<AhzyDialogLoadingBinding>bind(view);
  }
}

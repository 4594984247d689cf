/*
 * Binds the clock user dialog layout, which exposes no views or bound variables beyond the root.
 * inflate and bind go through DataBindingUtil to obtain the binding registered for the layout.
 */
package com.welsalia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout dialog_clock_user (written by hand in the shape the data-binding compiler generates;
 * DialogClockUserBindingImpl holds the behaviour).
 */
public abstract class DialogClockUserBinding extends ViewDataBinding {
  /**
   * Carries only the root and the count of observed fields passed by the subclass.
   */
  protected DialogClockUserBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static DialogClockUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.<DialogClockUserBinding>inflate(inflater, com.welsalia.common.R.layout.dialog_clock_user, root, attachToRoot);
  }

  /**
   * Inflates with no parent, so the caller attaches the root.
   */
  public static DialogClockUserBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogClockUserBinding bind(View view) {
    return DataBindingUtil.<DialogClockUserBinding>bind(view);
  }
}

/*
 * Exposes the single status text view of the Alipay signing dialog layout. It declares no bound
 * variables, so callers set the text directly on tvSignStatus. inflate and bind go through
 * DataBindingUtil, which creates the binding class registered for this layout.
 */
package com.welsalia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout ahzy_dialog_alipay_signing (written by hand in the shape the data-binding compiler generates;
 * AhzyDialogAlipaySigningBindingImpl holds the behaviour).
 */
public abstract class AhzyDialogAlipaySigningBinding extends ViewDataBinding {
  public final TextView tvSignStatus;

  /**
   * The subclass passes zero observed fields, since nothing here is watched.
   */
  protected AhzyDialogAlipaySigningBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView tvSignStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSignStatus = tvSignStatus;
  }

  public static AhzyDialogAlipaySigningBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.<AhzyDialogAlipaySigningBinding>inflate(inflater, com.welsalia.common.R.layout.ahzy_dialog_alipay_signing, root, attachToRoot);
  }

  /**
   * Inflates without a parent; the caller attaches the returned root.
   */
  public static AhzyDialogAlipaySigningBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AhzyDialogAlipaySigningBinding bind(View view) {
    return DataBindingUtil.<AhzyDialogAlipaySigningBinding>bind(view);
  }
}

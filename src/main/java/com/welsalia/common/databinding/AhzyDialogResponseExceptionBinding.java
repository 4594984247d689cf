/*
 * Exposes the close button, message and title text views of the response exception dialog layout,
 * with no bound variables, so callers set title and msg text directly. inflate and bind go through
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
 * Binding of layout ahzy_dialog_response_exception (written by hand in the shape the data-binding compiler generates;
 * AhzyDialogResponseExceptionBindingImpl holds the behaviour).
 */
public abstract class AhzyDialogResponseExceptionBinding extends ViewDataBinding {
  public final TextView btnClose;

  public final TextView msg;

  public final TextView title;

  /**
   * The subclass fills these from slots 1 to 3 of its mapped array and passes zero observed
   * fields.
   */
  protected AhzyDialogResponseExceptionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView btnClose, TextView msg, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.msg = msg;
    this.title = title;
  }

  public static AhzyDialogResponseExceptionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.<AhzyDialogResponseExceptionBinding>inflate(inflater, com.welsalia.common.R.layout.ahzy_dialog_response_exception, root, attachToRoot);
  }

  /**
   * Inflates without a parent; the caller attaches the root.
   */
  public static AhzyDialogResponseExceptionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AhzyDialogResponseExceptionBinding bind(View view) {
    return DataBindingUtil.<AhzyDialogResponseExceptionBinding>bind(view);
  }
}

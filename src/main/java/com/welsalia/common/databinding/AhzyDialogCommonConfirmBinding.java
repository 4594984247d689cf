/*
 * Declares the four text views of the common confirm dialog layout and its one bound variable, a
 * ConfirmDialogModel. The subclass supplies setViewModel, which stores the model and schedules a
 * rebind that fills the texts and button clicks. getViewModel returns whatever was last set.
 * Instances come from inflate or bind via DataBindingUtil.
 */
package com.welsalia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import dialog.ConfirmDialogModel;

/**
 * Binding of layout ahzy_dialog_common_confirm (written by hand in the shape the data-binding compiler generates;
 * AhzyDialogCommonConfirmBindingImpl holds the behaviour).
 */
public abstract class AhzyDialogCommonConfirmBinding extends ViewDataBinding {
  public final TextView tvContent;

  public final TextView tvNegative;

  public final TextView tvPositive;

  public final TextView tvTitle;

  /**
   * Null until setViewModel is called; the subclass reads it on every binding pass.
   */
  protected ConfirmDialogModel mViewModel;

  /**
   * The subclass passes slots 2, 3, 4 and 1 for content, negative, positive and title, and zero
   * observed fields.
   */
  protected AhzyDialogCommonConfirmBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView tvContent, TextView tvNegative, TextView tvPositive, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(ConfirmDialogModel viewModel);

  public ConfirmDialogModel getViewModel() {
    return mViewModel;
  }

  public static AhzyDialogCommonConfirmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.<AhzyDialogCommonConfirmBinding>inflate(inflater, com.welsalia.common.R.layout.ahzy_dialog_common_confirm, root, attachToRoot);
  }

  /**
   * Inflates with no parent, leaving attachment to the caller.
   */
  public static AhzyDialogCommonConfirmBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AhzyDialogCommonConfirmBinding bind(View view) {
    return DataBindingUtil.<AhzyDialogCommonConfirmBinding>bind(view);
  }
}

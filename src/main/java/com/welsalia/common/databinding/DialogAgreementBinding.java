/*
 * Exposes the agree and disagree buttons and the agreement text view of the agreement dialog
 * layout, with no bound variables, so callers attach listeners and text directly. inflate and bind
 * go through DataBindingUtil to create the binding registered for the layout.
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
 * Binding of layout dialog_agreement (written by hand in the shape the data-binding compiler generates;
 * DialogAgreementBindingImpl holds the behaviour).
 */
public abstract class DialogAgreementBinding extends ViewDataBinding {
  public final View btnAgree;

  public final View btnDisagree;

  public final TextView tvAgreementText;

  /**
   * The subclass passes slots 1 to 3 of its mapped array and zero observed fields.
   */
  protected DialogAgreementBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, View btnAgree, View btnDisagree, TextView tvAgreementText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.tvAgreementText = tvAgreementText;
  }

  public static DialogAgreementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.<DialogAgreementBinding>inflate(inflater, com.welsalia.common.R.layout.dialog_agreement, root, attachToRoot);
  }

  /**
   * Inflates without a parent; the caller attaches the root.
   */
  public static DialogAgreementBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogAgreementBinding bind(View view) {
    return DataBindingUtil.<DialogAgreementBinding>bind(view);
  }
}

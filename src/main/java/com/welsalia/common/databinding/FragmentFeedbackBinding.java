/*
 * Declares the views of fragment_feedback as public final fields, plus its one viewModel variable,
 * whose setter the subclass supplies. The constructor receives the views the subclass has already
 * found and stores each one once. The static inflate and bind methods route through
 * DataBindingUtil, which returns the concrete binding registered for the layout. Because the
 * fields are final, they point at the views of the single inflated hierarchy for the whole life of
 * the binding.
 */
package com.welsalia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout;
import com.welsalia.common.module.mine.feedback.FeedbackViewModel;

/**
 * Binding of layout fragment_feedback (written by hand in the shape the data-binding compiler generates;
 * FragmentFeedbackBindingImpl holds the behaviour).
 */
public abstract class FragmentFeedbackBinding extends ViewDataBinding {
  public final EditText contentEditor;

  public final QMUIRoundFrameLayout framelayout1;

  public final TextView textview1;

  public final EditText phoneEditor;

  public final QMUIRoundFrameLayout framelayout2;

  public final QMUIRoundButton submitBtn;

  public final TextView title;

  protected FeedbackViewModel mViewModel;

  /**
   * The views are assigned by parameter position. A caller that swaps the two EditText or the two
   * QMUIRoundFrameLayout arguments still compiles but binds the wrong views.
   */
  protected FragmentFeedbackBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, EditText contentEditor, QMUIRoundFrameLayout framelayout1, TextView textview1, EditText phoneEditor, QMUIRoundFrameLayout framelayout2, QMUIRoundButton submitBtn, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentEditor = contentEditor;
    this.framelayout1 = framelayout1;
    this.textview1 = textview1;
    this.phoneEditor = phoneEditor;
    this.framelayout2 = framelayout2;
    this.submitBtn = submitBtn;
    this.title = title;
  }

  public abstract void setViewModel(FeedbackViewModel viewModel);

  public FeedbackViewModel getViewModel() {
    return mViewModel;
  }

  public static FragmentFeedbackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.<FragmentFeedbackBinding>inflate(inflater, com.welsalia.common.R.layout.fragment_feedback, root, attachToRoot);
  }

  public static FragmentFeedbackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFeedbackBinding bind(View view) {
    return DataBindingUtil.<FragmentFeedbackBinding>bind(view);
  }
}

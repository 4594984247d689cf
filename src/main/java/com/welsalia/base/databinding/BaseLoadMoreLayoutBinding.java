/*
 * Abstract data binding for the load-more footer. It holds the footer's root, container, progress
 * bar and label, plus the observable load-more state. Storing and reacting to that state is left
 * to the implementation's setLoadMoreState. The static inflate and bind go through
 * DataBindingUtil, which returns the binding that the app's binder mapper assigns to
 * base_load_more_layout.
 */
package com.welsalia.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import model.LoadMoreState;

/**
 * Binding of layout base_load_more_layout (written by hand in the shape the data-binding compiler generates;
 * BaseLoadMoreLayoutBindingImpl holds the behaviour).
 */
public abstract class BaseLoadMoreLayoutBinding extends ViewDataBinding {
  public final LinearLayout llLoadMore;

  public final FrameLayout loadMoreRoot;

  public final ProgressBar pbLoadMore;

  public final TextView tvLoadMore;

  /**
   * getLoadMoreState returns null until the implementation's setter has stored a value here.
   */
  protected ObservableField<LoadMoreState> mLoadMoreState;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it.
   * The four views are looked up by the implementation from the inflated tree.
   */
  protected BaseLoadMoreLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LinearLayout llLoadMore, FrameLayout loadMoreRoot, ProgressBar pbLoadMore, TextView tvLoadMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llLoadMore = llLoadMore;
    this.loadMoreRoot = loadMoreRoot;
    this.pbLoadMore = pbLoadMore;
    this.tvLoadMore = tvLoadMore;
  }

  public abstract void setLoadMoreState(ObservableField<LoadMoreState> loadMoreState);

  public ObservableField<LoadMoreState> getLoadMoreState() {
    return mLoadMoreState;
  }

  public static BaseLoadMoreLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // attachToRoot is forwarded unchanged, so with a parent and true the footer is added to it
    // during inflation.
    return DataBindingUtil.<BaseLoadMoreLayoutBinding>inflate(inflater, com.welsalia.base.R.layout.base_load_more_layout, root, attachToRoot);
  }

  /**
   * The detached one-argument form matches the inflate(LayoutInflater) signature that
   * BaseActivity's reflection looks for.
   */
  public static BaseLoadMoreLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BaseLoadMoreLayoutBinding bind(View view) {
    // If a binding is already attached to the view, DataBindingUtil returns it instead of creating
    // a second one.
    return DataBindingUtil.<BaseLoadMoreLayoutBinding>bind(view);
  }
}

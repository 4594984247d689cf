/*
 * Declares the ad image, back image and jump view of the interstitial ad dialog layout, plus three
 * bound variables: a back listener, a jump listener and a url string. The subclass implements the
 * setters, which store the value and schedule a rebind that attaches the listeners and sets the
 * url on the ad image. The getters return the last stored value.
 */
package com.welsalia.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout ahzy_dialog_interstitial_ad (written by hand in the shape the data-binding compiler generates;
 * AhzyDialogInterstitialAdBindingImpl holds the behaviour).
 */
public abstract class AhzyDialogInterstitialAdBinding extends ViewDataBinding {
  public final ImageView ivAd;

  public final ImageView ivBack;

  public final View tvJump;

  /**
   * Null until setOnClickBack runs; a null value leaves the back image without a listener.
   */
  protected View.OnClickListener mOnClickBack;

  protected View.OnClickListener mOnClickJump;

  /**
   * Read by the subclass when binding; null until setUrl is called.
   */
  protected String mUrl;

  protected AhzyDialogInterstitialAdBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView ivAd, ImageView ivBack, View tvJump) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAd = ivAd;
    this.ivBack = ivBack;
    this.tvJump = tvJump;
  }

  public abstract void setOnClickBack(View.OnClickListener onClickBack);

  public View.OnClickListener getOnClickBack() {
    return mOnClickBack;
  }

  public abstract void setOnClickJump(View.OnClickListener onClickJump);

  public View.OnClickListener getOnClickJump() {
    return mOnClickJump;
  }

  public abstract void setUrl(String url);

  public String getUrl() {
    return mUrl;
  }

  public static AhzyDialogInterstitialAdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.<AhzyDialogInterstitialAdBinding>inflate(inflater, com.welsalia.common.R.layout.ahzy_dialog_interstitial_ad, root, attachToRoot);
  }

  /**
   * Inflates without a parent, so the caller attaches the root.
   */
  public static AhzyDialogInterstitialAdBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AhzyDialogInterstitialAdBinding bind(View view) {
    return DataBindingUtil.<AhzyDialogInterstitialAdBinding>bind(view);
  }
}

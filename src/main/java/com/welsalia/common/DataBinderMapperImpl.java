/*
 * Resolves this module's layouts to their binding classes and back. Each layout resource id is
 * mapped to a local index from 1 to 11 in INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder switches on
 * that index and builds the binding only when the root view's tag equals "layout/<name>_0".
 * getLayoutId runs the opposite way through InnerLayoutIdLookup, and convertBrIdToString turns a
 * numeric binding property id into its name through InnerBrLookup. All tables are static, filled
 * once in static initializers and only read afterwards.
 */
package com.welsalia.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welsalia.common.databinding.ActivityWechatLoginBindingImpl;
import com.welsalia.common.databinding.AhzyDialogAlipaySigningBindingImpl;
import com.welsalia.common.databinding.AhzyDialogCommonConfirmBindingImpl;
import com.welsalia.common.databinding.AhzyDialogInterstitialAdBindingImpl;
import com.welsalia.common.databinding.AhzyDialogLoadingBindingImpl;
import com.welsalia.common.databinding.AhzyDialogResponseExceptionBindingImpl;
import com.welsalia.common.databinding.DialogAgreementBindingImpl;
import com.welsalia.common.databinding.DialogClockUserBindingImpl;
import com.welsalia.common.databinding.FragmentAccountSettingBindingImpl;
import com.welsalia.common.databinding.FragmentFeedbackBindingImpl;
import com.welsalia.common.databinding.FragmentWebPageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binding requests for layouts outside this module go to the two mappers listed by
 * collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local indices start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 has
   * to mean "not one of ours".
   */
  private static final int LAYOUT_ACTIVITYWECHATLOGIN = 1;

  private static final int LAYOUT_AHZYDIALOGALIPAYSIGNING = 2;

  private static final int LAYOUT_AHZYDIALOGCOMMONCONFIRM = 3;

  private static final int LAYOUT_AHZYDIALOGINTERSTITIALAD = 4;

  private static final int LAYOUT_AHZYDIALOGLOADING = 5;

  private static final int LAYOUT_AHZYDIALOGRESPONSEEXCEPTION = 6;

  private static final int LAYOUT_DIALOGCLOCKUSER = 7;

  private static final int LAYOUT_FRAGMENTACCOUNTSETTING = 8;

  private static final int LAYOUT_FRAGMENTFEEDBACK = 9;

  private static final int LAYOUT_FRAGMENTWEBPAGE = 10;

  private static final int LAYOUT_DIALOGAGREEMENT = 11;

  /**
   * Maps a layout resource id to its local index; every entry put below must have a matching case
   * in getDataBinder.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Each put pairs one layout with its constant, so adding a layout needs a new constant, a new
    // put here, a new switch case and a new tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welsalia.common.R.layout.activity_wechat_login, LAYOUT_ACTIVITYWECHATLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welsalia.common.R.layout.ahzy_dialog_alipay_signing, LAYOUT_AHZYDIALOGALIPAYSIGNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welsalia.common.R.layout.ahzy_dialog_common_confirm, LAYOUT_AHZYDIALOGCOMMONCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welsalia.common.R.layout.ahzy_dialog_interstitial_ad, LAYOUT_AHZYDIALOGINTERSTITIALAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welsalia.common.R.layout.ahzy_dialog_loading, LAYOUT_AHZYDIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welsalia.common.R.layout.ahzy_dialog_response_exception, LAYOUT_AHZYDIALOGRESPONSEEXCEPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welsalia.common.R.layout.dialog_clock_user, LAYOUT_DIALOGCLOCKUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welsalia.common.R.layout.fragment_account_setting, LAYOUT_FRAGMENTACCOUNTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welsalia.common.R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welsalia.common.R.layout.fragment_web_page, LAYOUT_FRAGMENTWEBPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welsalia.common.R.layout.dialog_agreement, LAYOUT_DIALOGAGREEMENT);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unmapped layoutId gives 0, which fails the check below and makes the method return null
    // without reading the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, and a null tag is rejected before any comparison.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For example, the fragment_feedback resource id maps to 9, so the case for
      // LAYOUT_FRAGMENTFEEDBACK runs, and it succeeds only if the tag is exactly
      // "layout/fragment_feedback_0".
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYWECHATLOGIN: {
          // The literal is the receiver of equals, so a non-String tag simply fails the match
          // instead of throwing a cast error.
          if ("layout/activity_wechat_login_0".equals(tag)) {
            return new ActivityWechatLoginBindingImpl(component, view);
          }
          // A known layout whose root view carries a different tag is an error, not a null result,
          // and the message includes the tag that was received.
          throw new IllegalArgumentException("The tag for activity_wechat_login is invalid. Received: " + tag);
        }
        case  LAYOUT_AHZYDIALOGALIPAYSIGNING: {
          if ("layout/ahzy_dialog_alipay_signing_0".equals(tag)) {
            return new AhzyDialogAlipaySigningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ahzy_dialog_alipay_signing is invalid. Received: " + tag);
        }
        case  LAYOUT_AHZYDIALOGCOMMONCONFIRM: {
          if ("layout/ahzy_dialog_common_confirm_0".equals(tag)) {
            return new AhzyDialogCommonConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ahzy_dialog_common_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_AHZYDIALOGINTERSTITIALAD: {
          if ("layout/ahzy_dialog_interstitial_ad_0".equals(tag)) {
            return new AhzyDialogInterstitialAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ahzy_dialog_interstitial_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_AHZYDIALOGLOADING: {
          if ("layout/ahzy_dialog_loading_0".equals(tag)) {
            return new AhzyDialogLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ahzy_dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_AHZYDIALOGRESPONSEEXCEPTION: {
          if ("layout/ahzy_dialog_response_exception_0".equals(tag)) {
            return new AhzyDialogResponseExceptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ahzy_dialog_response_exception is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCLOCKUSER: {
          if ("layout/dialog_clock_user_0".equals(tag)) {
            return new DialogClockUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_clock_user is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTSETTING: {
          if ("layout/fragment_account_setting_0".equals(tag)) {
            return new FragmentAccountSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDBACK: {
          if ("layout/fragment_feedback_0".equals(tag)) {
            return new FragmentFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBPAGE: {
          if ("layout/fragment_web_page_0".equals(tag)) {
            return new FragmentWebPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_page is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAGREEMENT: {
          if ("layout/dialog_agreement_0".equals(tag)) {
            return new DialogAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_agreement is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, because every matching
    // case either returns or throws.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a null tag on a known layout throws, while every
      // other path ends in null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The HashMap returns null for an unknown tag, and the ternary turns that into 0 so callers
    // get an int sentinel rather than an unboxing failure.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // SparseArray.get yields null for an id outside 0 to 6, so unknown ids come back as null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // Each mapper in this list is a separate lookup source for layouts and property ids that this
    // class does not map.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.welsalia.base.DataBinderMapperImpl());
    return result;
  }

  public static final class InnerBrLookup {
    /**
     * Index 0 holds "_all" and the other property names follow from 1 to 6, so lookup is by exact
     * integer key.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "loadMoreState");
      sKeys.put(2, "onClickBack");
      sKeys.put(3, "onClickJump");
      sKeys.put(4, "page");
      sKeys.put(5, "url");
      sKeys.put(6, "viewModel");
    }
  }

  public static final class InnerLayoutIdLookup {
    /**
     * Keys are the same "layout/<name>_0" strings that getDataBinder compares against, and values
     * are the resource ids, so a tag found here maps back through INTERNAL_LAYOUT_ID_LOOKUP to its
     * switch case.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      // Each tag string here must stay identical to the literal checked in its switch case, or
      // getLayoutId and getDataBinder would disagree.
      sKeys.put("layout/activity_wechat_login_0", com.welsalia.common.R.layout.activity_wechat_login);
      sKeys.put("layout/ahzy_dialog_alipay_signing_0", com.welsalia.common.R.layout.ahzy_dialog_alipay_signing);
      sKeys.put("layout/ahzy_dialog_common_confirm_0", com.welsalia.common.R.layout.ahzy_dialog_common_confirm);
      sKeys.put("layout/ahzy_dialog_interstitial_ad_0", com.welsalia.common.R.layout.ahzy_dialog_interstitial_ad);
      sKeys.put("layout/ahzy_dialog_loading_0", com.welsalia.common.R.layout.ahzy_dialog_loading);
      sKeys.put("layout/ahzy_dialog_response_exception_0", com.welsalia.common.R.layout.ahzy_dialog_response_exception);
      sKeys.put("layout/dialog_clock_user_0", com.welsalia.common.R.layout.dialog_clock_user);
      sKeys.put("layout/fragment_account_setting_0", com.welsalia.common.R.layout.fragment_account_setting);
      sKeys.put("layout/fragment_feedback_0", com.welsalia.common.R.layout.fragment_feedback);
      sKeys.put("layout/fragment_web_page_0", com.welsalia.common.R.layout.fragment_web_page);
      sKeys.put("layout/dialog_agreement_0", com.welsalia.common.R.layout.dialog_agreement);
    }
  }
}

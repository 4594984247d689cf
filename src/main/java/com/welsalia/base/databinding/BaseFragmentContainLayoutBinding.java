/*
 * View binding for a layout whose root FrameLayout, id content, hosts a single fragment. Both
 * inflate overloads inflate without attaching and then optionally add the root to the parent. bind
 * checks that the content view exists and is a FrameLayout before it builds the holder.
 */
package com.welsalia.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.welsalia.base.R;

/**
 * View binding of base_fragment_contain_layout: a FrameLayout (id content) that hosts one fragment.
 */
public final class BaseFragmentContainLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout content;

  private BaseFragmentContainLayoutBinding(FrameLayout rootView, FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static BaseFragmentContainLayoutBinding inflate(LayoutInflater inflater) {
    // This one-argument form is the signature BaseActivity looks up by reflection, and the result
    // stays detached.
    return inflate(inflater, null, false);
  }

  public static BaseFragmentContainLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Adding the root by hand afterwards keeps the inflated root, not the parent, as the view that
    // bind receives.
    View root = inflater.inflate(R.layout.base_fragment_contain_layout, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BaseFragmentContainLayoutBinding bind(View rootView) {
    View content = rootView.findViewById(R.id.content);
    if (content == null && rootView.getId() == R.id.content) {
      content = rootView;
    }
    // A missing view and a view of the wrong type both fail with the same exception naming the id.
    if (!(content instanceof FrameLayout)) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.content));
    }
    return new BaseFragmentContainLayoutBinding((FrameLayout) rootView, (FrameLayout) content);
  }
}

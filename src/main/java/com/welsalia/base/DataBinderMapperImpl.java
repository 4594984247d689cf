/*
 * Answers the data-binding framework's lookups for a single layout, base_load_more_layout. It maps
 * a layout id to a binding instance, a tag string to a layout id, and a binding-resource index to
 * a property name. getDataBinder first checks the layout id against a private index. It then
 * requires the root view's tag to match the expected layout tag before it builds
 * BaseLoadMoreLayoutBindingImpl. collectDependencies adds the androidx base-adapters mapper
 * alongside this one.
 */
package com.welsalia.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welsalia.base.databinding.BaseLoadMoreLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's binding layout (the list footer base_load_more_layout) to its binding class.
 * Misses return null or 0 so another mapper can answer.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_BASELOADMORELAYOUT = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welsalia.base.R.layout.base_load_more_layout, LAYOUT_BASELOADMORELAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an unknown id, so the > 0 test below means the layout belongs
    // to this mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if (localizedLayoutId == LAYOUT_BASELOADMORELAYOUT) {
        // The _0 suffix names the expected root tag, and any other tag throws.
        if ("layout/base_load_more_layout_0".equals(tag)) {
          return new BaseLoadMoreLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_load_more_layout is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    // Only the first view is checked against the layout id.
    return getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same no-match value getDataBinder uses.
    Integer value = InnerLayoutIdLookup.sKeys.get(tag);
    return value == null ? 0 : value;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Index 0 is _all and 1 is loadMoreState; any other index returns null from SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "loadMoreState");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/base_load_more_layout_0", com.welsalia.base.R.layout.base_load_more_layout);
    }
  }
}

/*
 * Maps two dialog layouts to their binding classes and answers tag and binding-id lookups for the
 * data-binding runtime. A layout resource id is first turned into a small local code through
 * layoutIdMap, and the root view's tag then picks the binding. The reverse direction, from tag to
 * layout id, goes through LayoutTagHolder. All lookup tables are private and filled only in static
 * initializers.
 */
package com.brirelio.idiommaster;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zhima.winner.R;
import com.brirelio.idiommaster.databinding.PrivacyDialogBinding;
import com.brirelio.idiommaster.databinding.UserInfoPopBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IdiomDataBinderMapper extends DataBinderMapper {
  private static final int LAYOUT_DIALOGUSERINFO = 1;
  private static final int LAYOUT_DIALOGWELCOME = 2;
  /**
   * SparseIntArray.get returns 0 for a missing key, so 0 means "not one of these layouts" and the
   * local codes start at 1.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(2);
  static {
    layoutIdMap.put(R.layout.dialog_userinfo, LAYOUT_DIALOGUSERINFO);
    layoutIdMap.put(R.layout.dialog_welcome, LAYOUT_DIALOGWELCOME);
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The tag must equal the exact layout tag string. For example, dialog_welcome with tag
      // "layout/dialog_welcome_0" yields PrivacyDialogBinding, and any other tag throws.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGUSERINFO: {
          if ("layout/dialog_userinfo_0".equals(tag)) {
            return new UserInfoPopBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_userinfo is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWELCOME: {
          if ("layout/dialog_welcome_0".equals(tag)) {
            return new PrivacyDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_welcome is invalid. Received: " + tag);
        }
      }
    }
    // Layouts that are not in the table get null rather than an exception.
    return null;
  }

  /**
   * For a known layout this variant only checks that the first view has a tag, and it returns null
   * in every case.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag maps to 0, the same value getDataBinder treats as "not mapped".
    Integer tmpVal = LayoutTagHolder.layoutTagMap.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return BrIdHolder.brIdNames.get(localId);
  }

  /**
   * Returns a list holding one extra mapper, for the base adapters library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class BrIdHolder {
    static final SparseArray<String> brIdNames = new SparseArray<String>(1);
    static {
      // Only id 0 has a name here; SparseArray.get returns null for any other id.
      brIdNames.put(0, "_all");
    }
  }

  private static class LayoutTagHolder {
    static final HashMap<String, Integer> layoutTagMap = new HashMap<String, Integer>(2);

    static {
      layoutTagMap.put("layout/dialog_userinfo_0", R.layout.dialog_userinfo);
      layoutTagMap.put("layout/dialog_welcome_0", R.layout.dialog_welcome);
    }
  }
}

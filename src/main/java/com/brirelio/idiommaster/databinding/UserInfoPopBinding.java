/*
 * Binds the user info popup layout. A static table maps eight view ids to slots 1 to 8. The public
 * constructor has mapBindings fill a nine-slot array, with slot 0 as the root ConstraintLayout,
 * and hands the typed views to the base class. invalidateAll sets mDirtyFlags and requests a
 * rebind. executeBindings only clears the flag, because nothing is bound, and hasPendingBindings
 * reports whether the flag is still set.
 */
package com.brirelio.idiommaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zhima.winner.R;
import com.brirelio.idiommaster.custom.XCRoundImageView;

public class UserInfoPopBinding extends UserInfoPopBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Starts at -1 so the binding reports pending work before the first invalidateAll.
   */
  private long mDirtyFlags = -1;

  static {
    sIncludes = null;
    // Eight ids fill slots 1 through 8. With slot 0 taken by the root, mapBindings is asked for
    // nine slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_common_pop, 1);
    sViewsWithIds.put(R.id.layout_userinfo_photo, 2);
    sViewsWithIds.put(R.id.userinfo_photo, 3);
    sViewsWithIds.put(R.id.useragreement_btn, 4);
    sViewsWithIds.put(R.id.dotted_line1, 5);
    sViewsWithIds.put(R.id.privacy_btn, 6);
    sViewsWithIds.put(R.id.dotted_line2, 7);
    sViewsWithIds.put(R.id.userinfo_pop_close, 8);
  }

  public UserInfoPopBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private UserInfoPopBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order, so each cast must
    // match the view stored at its own slot. For example, the seventh argument reads slot 3,
    // userinfo_photo, an XCRoundImageView.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[5]
        , (AppCompatImageView) bindings[7]
        , (ConstraintLayout) bindings[1]
        , (RelativeLayout) bindings[2]
        , (AppCompatImageView) bindings[6]
        , (AppCompatImageView) bindings[4]
        , (XCRoundImageView) bindings[3]
        , (AppCompatImageView) bindings[8]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No variables or expressions exist, so this only clears the dirty flag.
      mDirtyFlags = 0;
    }
  }
}

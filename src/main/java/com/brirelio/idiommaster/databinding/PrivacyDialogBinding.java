/*
 * Binds the privacy dialog layout for Android data binding. A static table maps five view ids to
 * slots 1 to 5. The public constructor has mapBindings fill a six-slot array, with slot 0 holding
 * the root ConstraintLayout, and the private constructor passes the typed views to the base class.
 * mDirtyFlags records pending work: invalidateAll sets it and requests a rebind, and
 * executeBindings only clears it, since no variables or expressions are bound.
 */
package com.brirelio.idiommaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zhima.winner.R;
import com.brirelio.idiommaster.custom.CommonTextView;

public class PrivacyDialogBinding extends PrivacyDialogBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Starts at -1, with every bit set, so hasPendingBindings is true even before the constructor
   * calls invalidateAll.
   */
  private long mDirtyFlags = -1;

  static {
    sIncludes = null;
    // Each value is a slot index in the array that mapBindings returns. Slot 0 is kept for the
    // root, which is why six slots are requested.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.welcome_title, 1);
    sViewsWithIds.put(R.id.tv_msg, 2);
    sViewsWithIds.put(R.id.layout_agree, 3);
    sViewsWithIds.put(R.id.refuse, 4);
    sViewsWithIds.put(R.id.agree, 5);
  }

  public PrivacyDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private PrivacyDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast has to match the view type found at that slot. For example, slot 3 is
    // layout_agree, a LinearLayout, and slots 1, 2, 4 and 5 hold CommonTextViews.
    super(bindingComponent, root, 0
        , (CommonTextView) bindings[5]
        , (LinearLayout) bindings[3]
        , (CommonTextView) bindings[4]
        , (CommonTextView) bindings[2]
        , (CommonTextView) bindings[1]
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
      // With nothing to bind, a rebind only marks the binding clean.
      mDirtyFlags = 0;
    }
  }
}

/*
 * Abstract base for the privacy dialog binding. Its constructor receives the five resolved views
 * but forwards only the binding component, root view and local field count to ViewDataBinding, so
 * it keeps no view references.
 */
package com.brirelio.idiommaster.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.brirelio.idiommaster.custom.CommonTextView;

public abstract class PrivacyDialogBindingBase extends ViewDataBinding {
  protected PrivacyDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTextView agree, LinearLayout layoutAgree, CommonTextView refuse, CommonTextView tvMsg,
      CommonTextView welcomeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

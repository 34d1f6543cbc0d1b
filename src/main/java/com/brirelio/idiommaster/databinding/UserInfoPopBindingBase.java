/*
 * Abstract base for the user info popup binding. Its constructor takes the two dotted-line images,
 * the two layouts, the privacy, agreement and close buttons and the round photo view. It passes
 * only the binding component, root and local field count on to ViewDataBinding and stores none of
 * the views.
 */
package com.brirelio.idiommaster.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.brirelio.idiommaster.custom.XCRoundImageView;

public abstract class UserInfoPopBindingBase extends ViewDataBinding {
  protected UserInfoPopBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView dottedLine1, AppCompatImageView dottedLine2,
      ConstraintLayout layoutCommonPop, RelativeLayout layoutUserinfoPhoto,
      AppCompatImageView privacyBtn, AppCompatImageView useragreementBtn,
      XCRoundImageView userinfoPhoto, AppCompatImageView userinfoPopClose) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

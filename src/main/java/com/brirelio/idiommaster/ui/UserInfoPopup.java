/*
 * A full-screen popup with a close button and two buttons that each open an AgreementPopup, one
 * for the user agreement and one for the privacy page. The constructor inflates the layout and
 * wires the buttons. It applies the same full-screen, translucent, non-focusable window setup as
 * AgreementPopup. onClick picks the page by the clicked view's id and shows the new popup at the
 * top of parentView, above this one, which stays open.
 */
package com.brirelio.idiommaster.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;

import com.zhima.winner.R;
import com.brirelio.idiommaster.custom.XCRoundImageView;

public class UserInfoPopup extends PopupWindow implements OnClickListener {

    @SuppressLint("InflateParams")
    public UserInfoPopup(Activity context, LinearLayout parentView) {
        super(context);
        activity = context;
        this.parentView = parentView;
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater != null) {
            contentView = mLayoutInflater.inflate(R.layout.dialog_userinfo, null);
        }

        XCRoundImageView userPhotoView = contentView.findViewById(R.id.userinfo_photo);
        closeButton = contentView.findViewById(R.id.userinfo_pop_close);
        userAgreementButton = contentView.findViewById(R.id.useragreement_btn);
        privacyButton = contentView.findViewById(R.id.privacy_btn);

        // Close has its own listener, so onClick only needs to handle the two page buttons.
        closeButton.setOnClickListener(view -> dismiss());
        userAgreementButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private Activity activity;

    private View contentView;

    private final AppCompatImageView closeButton;

    /**
     * The anchor for the popups opened here; it must be attached to a window by the time the
     * posted show runs.
     */
    private LinearLayout parentView;

    private final AppCompatImageView userAgreementButton;

    private final AppCompatImageView privacyButton;


    @Override
    public void onClick(View view) {
        // Clicks from any other view id fall through and do nothing.
        switch (view.getId()) {
            case R.id.useragreement_btn:
                AgreementPopup agreementPop = new AgreementPopup(activity, "useragreement");
                // Posting defers the show until after the current click has been handled;
                // showAtLocation needs the parent's window token. A new popup is built on every
                // tap.
                parentView.post(() -> agreementPop.showAtLocation(parentView, Gravity.TOP, 0, 0));
                break;
            case R.id.privacy_btn:
                AgreementPopup privacyPop = new AgreementPopup(activity, "privacy");
                parentView.post(() -> privacyPop.showAtLocation(parentView, Gravity.TOP, 0, 0));
                break;
        }
    }

}

/*
 * A consent dialog with a welcome message, whose last words link to the user agreement and privacy
 * pages, plus agree and refuse buttons. The constructor marks two character ranges near the end of
 * the message as clickable, colored spans; tapping one opens an AgreementPopup over parentView.
 * Agree stores isFirst as 0 through MMKVUtils, closes the popup and calls AgreeCallback.onAgree.
 * Refuse stores isFirst as 1, finishes the activity and ends the process.
 */
package com.brirelio.idiommaster.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.zhima.winner.R;
import com.brirelio.idiommaster.callback.AgreeCallback;
import com.brirelio.idiommaster.custom.CommonTextView;
import com.brirelio.idiommaster.utils.FastClickUtils;
import com.brirelio.idiommaster.utils.MMKVUtils;

public class WelcomePopup extends PopupWindow implements OnClickListener {

    @SuppressLint("InflateParams")
    public WelcomePopup(Activity context, View parentView, AgreeCallback agreeCallback) {
        super(context);
        activity = context;
        callback = agreeCallback;
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater != null) {
            contentView = mLayoutInflater.inflate(R.layout.dialog_welcome, null);
        }

        messageView = contentView.findViewById(R.id.tv_msg);
        agreeButton = contentView.findViewById(R.id.agree);
        refuseButton = contentView.findViewById(R.id.refuse);

        // setFlags replaces the paint's whole flag set, so underline becomes its only flag.
        refuseButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        SpannableString spannableString = new SpannableString(context.getString(R.string.welcome_msg));
        ClickableSpan spanAgreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Drops the tap when FastClickUtils.isFastClick(1000) returns true, so quick
                // repeat taps do not open several popups.
                if (FastClickUtils.isFastClick(1000)) {
                    return;
                }
                AgreementPopup agreePop = new AgreementPopup(context, "useragreement");
                // Posted to parentView so the popup is shown after the span's click handling
                // returns, anchored at the top.
                parentView.post(() -> agreePop.showAtLocation(parentView, Gravity.TOP, 0, 0));
            }
        };
        ClickableSpan spanPrivacy = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View view) {
                if (FastClickUtils.isFastClick(1000)) {
                    return;
                }
                AgreementPopup privacyPop = new AgreementPopup(context, "privacy");
                parentView.post(() -> privacyPop.showAtLocation(parentView, Gravity.TOP, 0, 0));
            }
        };
        // Offsets count back from the end of the message: for a 40-character text, the agreement
        // link covers indices 27 to 32 and the privacy link 34 to 39, leaving index 33 plain. The
        // text must be at least 13 characters long, or setSpan throws; any change to the
        // welcome_msg wording needs these offsets redone.
        spannableString.setSpan(spanAgreement, spannableString.length() - 13, spannableString.length() - 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(spanPrivacy, spannableString.length() - 6, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Two span objects with the same color are needed, because setting one span object a
        // second time moves it instead of adding a second range.
        ForegroundColorSpan colorSpanPrivacy = new ForegroundColorSpan(Color.parseColor("#02467c"));
        ForegroundColorSpan colorSpanAgreement = new ForegroundColorSpan(Color.parseColor("#02467c"));

        spannableString.setSpan(colorSpanPrivacy, spannableString.length() - 6, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpanAgreement, spannableString.length() - 13, spannableString.length() - 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        messageView.setText(spannableString);
        // Without LinkMovementMethod, taps on the text never reach the ClickableSpan handlers.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        agreeButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private View contentView;

    private final CommonTextView messageView;

    private AgreeCallback callback;

    private final CommonTextView agreeButton;

    private final CommonTextView refuseButton;

    private Activity activity;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agree:
                // isFirst is saved before anything else, and onAgree runs only after the popup is
                // dismissed, so the callback sees it already closed.
                MMKVUtils.getInstance().putInt("isFirst", 0);
                dismiss();
                callback.onAgree();
                break;
            case R.id.refuse:
                MMKVUtils.getInstance().putInt("isFirst", 1);
                dismiss();
                // finish is called first, then System.exit(0) ends the process at once; nothing
                // after it in this handler runs.
                activity.finish();
                System.exit(0);
                break;
        }
    }

}

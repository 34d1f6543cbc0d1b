/*
 * A text view that applies one bundled font resource to itself from every constructor, so
 * instances built in code or inflated from layout XML all show that typeface.
 */
package com.brirelio.idiommaster.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.zhima.winner.R;

/**
 * 自定义字体
 */
public class CommonTextView extends AppCompatTextView {
    public CommonTextView(@NonNull Context context) {
        super(context);
        applyFont(context);
    }

    public CommonTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public CommonTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    public void applyFont(Context context) {
        // Runs after the superclass constructor, so this font replaces any typeface set by XML
        // attributes or style.
        Typeface face = ResourcesCompat.getFont(context, R.font.fangzhengcuyuan);
        setTypeface(face);
    }

}

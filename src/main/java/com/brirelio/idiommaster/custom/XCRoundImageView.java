/*
 * Image view that clips all of its drawing to a centred circle on every onDraw. It reuses one Path
 * field, so no path is allocated per frame.
 */
package com.brirelio.idiommaster.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图片: the image is drawn clipped to the largest circle that fits the view.
 */
public class XCRoundImageView extends AppCompatImageView {
    private final Path clipPath = new Path();

    public XCRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // The radius is half the shorter side. A 200x100 view gets a circle of radius 50 centred
        // at (100, 50), so the left and right parts of a wide view are cut off.
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore bracket the clip, so it does not carry over to later drawing on the
        // same canvas.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}

/*
 * Draws text with an outline by keeping a second TextView whose paint only strokes glyph edges in
 * a fixed color. Each constructor builds that copy with the same arguments, then setupStroke
 * styles it. Measure, layout and layout params are passed on to the copy so it keeps this view's
 * text and size, and onDraw paints the copy before this view's own text on the same canvas.
 */
package com.brirelio.idiommaster.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class StrokeTextView extends AppCompatTextView {

    private TextView strokeView = null;

    public StrokeTextView(Context context) {
        super(context);
        strokeView = new TextView(context);
        setupStroke();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeView = new TextView(context,attrs);
        setupStroke();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeView = new TextView(context,attrs,defStyle);
        setupStroke();
    }

    /**
     * Stroke width 2 is in pixels. Gravity is copied as it stands when this runs, so call again
     * after changing gravity to keep the outline aligned.
     */
    public void setupStroke() {

        TextPaint tp = strokeView.getPaint();
        tp.setStrokeWidth(2);//设置描边宽度
        tp.setStyle(Paint.Style.STROKE);//对文字只描边
        strokeView.setTextColor(0xFF5C301D);//设置描边颜色
        strokeView.setGravity(getGravity());
    }

    /**
     * The outline is drawn first so that the filled text from super covers the inner half of the
     * stroke, leaving only the outer edge visible.
     */
    @Override
    protected void onDraw(Canvas canvas) {  //先绘制边框
        strokeView.draw(canvas); //这里是强制绘制strokeView
        super.onDraw(canvas); //这里是绘制文字本身
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Same bounds give the copy the same width and height, which its draw uses for alignment.
        strokeView.layout(left, top, right, bottom);
    }

    /**
     * Text is synced here, so a setText on this view reaches the outline on the next measure pass;
     * postInvalidate then schedules a redraw with the new text.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence strokeText = strokeView.getText();
        if (null == strokeText || !strokeText.equals(getText())) {
            strokeView.setText(getText());
            postInvalidate();
        }
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }
}

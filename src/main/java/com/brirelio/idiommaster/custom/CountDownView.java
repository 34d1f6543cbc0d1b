/*
 * A circular countdown draws a full background ring, a foreground arc over it, and the remaining
 * whole seconds in the middle. The constructor reads colours, stroke width, text size and seconds
 * from XML attributes, builds the paints and at once starts a linear animator whose progress sets
 * the sweep angle and forces a redraw. onLayout has to run before onDraw, since it builds the
 * rectangle that both the arc and the text position use.
 */
package com.brirelio.idiommaster.custom;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.zhima.winner.R;
import com.brirelio.idiommaster.utils.DensityUtils;

/**
 * 倒计时进度
 */
public class CountDownView extends View {
    private int viewWidth;
    private int viewHeight;
    private Paint backgroundPaint;
    private Paint foregroundPaint;
    private float strokeWidth;
    private RectF arcRect;
    private float sweepAngle;
    private int foregroundColor;
    private int backgroundColor;
    private int totalSeconds;
    private int textSize; // 设置文字大小的属性变量
    private int textColor; // 设置文字颜色的属性变量

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Missing attributes fall back to the accent colour for all three colours, a stroke of 40
        // read as a plain float and used directly as pixels, 20dp text and 5 seconds.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        foregroundColor = ta.getColor(R.styleable.CountDownView_countdown_foreground_color, context.getResources().getColor(R.color.colorAccent));
        backgroundColor = ta.getColor(R.styleable.CountDownView_countdown_background_color, context.getResources().getColor(R.color.colorAccent));
        strokeWidth = ta.getFloat(R.styleable.CountDownView_countdown_stroke_width, 40f);
        textSize = ta.getDimensionPixelSize(R.styleable.CountDownView_countdown_text_size, DensityUtils.dpToPx(context, 20f)); // 文字大小
        textColor = ta.getColor(R.styleable.CountDownView_countdown_text_color, context.getResources().getColor(R.color.colorAccent)); // 文字颜色

        totalSeconds = ta.getInteger(R.styleable.CountDownView_countdown_seconds, 5);
        ta.recycle();

        initPaints();

        // 启用 onDraw 绘制
        setWillNotDraw(false);
        createAnimator(totalSeconds * 1000).start();
    }

    /**
     * Runs 0 to 100 once at constant speed; the default five seconds gives 5000 ms. Each value
     * turns into the sweep angle, 0 to 360, and redraws the view.
     */
    private ValueAnimator createAnimator(long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 100);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(0);
        animator.addUpdateListener(animation -> {
            // A value of 25 gives 90 degrees.
            sweepAngle = (float) animation.getAnimatedValue() * 360 / 100;
            invalidate();
        });
        return animator;
    }

    private void initPaints() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setAntiAlias(true);

        foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        foregroundPaint.setColor(foregroundColor);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(strokeWidth);
        foregroundPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the width minus half the stroke, so the stroke's outer edge meets the
        // view edge; only the width sets it, so a non-square view gets a circle sized by its
        // width.
        canvas.drawCircle(getWidth() / 2,
                getHeight() / 2,
                getWidth() / 2 - strokeWidth / 2,
                backgroundPaint);
        // The sweep, sweepAngle minus 360, is zero or negative, so the arc runs counterclockwise
        // from the top and covers the part not yet elapsed: at 90 degrees elapsed it draws -270,
        // three quarters of the ring, and it shrinks to nothing at 360.
        canvas.drawArc(arcRect, -90, sweepAngle - 360, false, foregroundPaint);

        Paint mPaint = new Paint();

        mPaint.setAntiAlias(true);                          // 抗锯齿处理
        mPaint.setTextAlign(Paint.Align.CENTER);            // 设置文字居中
        // Elapsed seconds are the fraction of the circle times the total, truncated: with 5
        // seconds and 200 degrees, 200/360*5 = 2.77 becomes 2 and 3 is shown; 0 appears only when
        // the sweep reaches 360.
        int result = ((int) ((sweepAngle / 360) * totalSeconds));
        String resultStr = "" + (totalSeconds - result);

        mPaint.setTextSize(textSize);                 // 设置文字大小
        mPaint.setColor(textColor);                         // 设置文字颜色
        mPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));  // 设置字体加粗
        // 计算文字的基线位置
        Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
        // The rect's vertical centre, adjusted by the font's top and bottom metrics, is divided by
        // 2.3 instead of 2, which places the baseline higher than the exact middle.
        int baseline = (int) ((arcRect.bottom +
                arcRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2.3);
        canvas.drawText(resultStr, arcRect.centerX(), baseline, mPaint);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Insetting by half the stroke keeps the whole stroke inside the view: a 400-pixel view
        // with the default 40 stroke gives a rect from 20 to 380.
        arcRect = new RectF(
                0 + strokeWidth / 2,
                0 + strokeWidth / 2,
                viewWidth - strokeWidth / 2,
                viewHeight - strokeWidth / 2);
    }

    /**
     * 设置监听（当前未保存）
     *
     * @param listener 监听
     */
    public void setAddCountDownListener(AddCountDownListener listener) {

    }

    /**
     * Only changes the number the label is computed from; the animation already running keeps the
     * duration it started with in the constructor.
     */
    public void setCountdownTime(int seconds) {
        totalSeconds = seconds;
    }

    /**
     * 倒计时监听
     */
    public interface AddCountDownListener {

    }
}

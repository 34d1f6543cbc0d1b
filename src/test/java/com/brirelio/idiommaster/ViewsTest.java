/*
 * Draws the app's custom views into bitmaps and checks the pixels they paint, and drives the
 * countdown views by the main looper's clock or by direct tick calls. draw gives a view an exact
 * size and renders it, and hasColor looks for one exact colour anywhere in the result.
 */
package com.brirelio.idiommaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.brirelio.idiommaster.custom.CommonTextView;
import com.brirelio.idiommaster.custom.CountDownTimeView;
import com.brirelio.idiommaster.custom.CountDownView;
import com.brirelio.idiommaster.custom.StrokeTextView;
import com.zhima.winner.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Native graphics makes Canvas draw real pixels, which every pixel check here needs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest extends AppTestBase {

    /**
     * EXACTLY specs fix the size whatever the content asks for, and layout at the origin lines the
     * view up with the bitmap; pixels the view leaves unpainted stay 0.
     */
    private static Bitmap draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Matches the whole ARGB value, so partly transparent edge pixels never count, and it stops at
     * the first hit.
     */
    private static boolean hasColor(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void commonTextViewUsesAppFont() {
        assertEquals(ResourcesCompat.getFont(app, R.font.fangzhengcuyuan), new CommonTextView(app).getTypeface());
    }

    @Test
    public void strokeTextViewDrawsOutlineUnderText() {
        StrokeTextView view = new StrokeTextView(app);
        view.setText("WWW");
        view.setTextSize(40);
        view.setTextColor(Color.WHITE);
        Bitmap bitmap = draw(view, 200, 80);
        // The test never sets 0xFF5C301D, so finding it shows that StrokeTextView paints its
        // outline in that colour beside the white text.
        assertTrue(hasColor(bitmap, 0xFF5C301D));
        assertTrue(hasColor(bitmap, Color.WHITE));
    }

    @Test
    public void countDownViewDrawsRingAndNumberInItsAttributes() {
        CountDownView view = new CountDownView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.countdown_seconds, "3")
                .addAttribute(R.attr.countdown_background_color, "#FF0000FF")
                .addAttribute(R.attr.countdown_foreground_color, "#FF00FF00")
                .addAttribute(R.attr.countdown_text_color, "#FFFF0000")
                .addAttribute(R.attr.countdown_text_size, "40px")
                .addAttribute(R.attr.countdown_stroke_width, "10")
                .build());
        Bitmap bitmap = draw(view, 100, 100);
        // At the start, green covers the top of the ring at (50,5), and (50,12), further in, must
        // stay fully transparent.
        assertEquals(0xFF00FF00, bitmap.getPixel(50, 5));
        assertEquals(0, bitmap.getPixel(50, 12));
        assertTrue(hasColor(bitmap, 0xFFFF0000));
        // Moves the paused main looper's clock on by the full 3 seconds, so the countdown's
        // delayed work runs; the redraw then shows blue at the same point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0xFF0000FF, draw(view, 100, 100).getPixel(50, 5));
    }

    @Test
    public void countDownTimeViewCountsDownThenCompletesAndFormatsMinutesAndSeconds() {
        CountDownTimeView view = new CountDownTimeView(app, Robolectric.buildAttributeSet().build());
        int[] completions = {0};
        view.setOnTimeCompleteListener(() -> completions[0]++);
        view.setRemainingSeconds(2);
        // The ticks are fired by hand, so their count is exact: two ticks from 2 reach 00:00
        // without completing, and the third calls the listener once.
        view.getOnChronometerTickListener().onChronometerTick(view);
        view.getOnChronometerTickListener().onChronometerTick(view);
        assertEquals("00:00", view.getText().toString());
        assertEquals(0, completions[0]);
        view.getOnChronometerTickListener().onChronometerTick(view);
        assertEquals(1, completions[0]);
        // 3725 s is 62 min 5 s, shown as 02:05, so whole hours are left out; 609 s is 10 min 9 s.
        assertEquals("02:05", view.formatTime(3725));
        assertEquals("10:09", view.formatTime(609));
    }
}

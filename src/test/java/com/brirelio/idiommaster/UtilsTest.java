/*
 * Checks the static helpers of the utils package under Robolectric, one at a time, each with fixed
 * inputs and exact expected values; app and openMain come from AppTestBase.
 */
package com.brirelio.idiommaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.brirelio.idiommaster.utils.DensityUtils;
import com.brirelio.idiommaster.utils.DeviceInfoUtils;
import com.brirelio.idiommaster.utils.FastClickUtils;
import com.brirelio.idiommaster.utils.SignUtils;
import com.brirelio.idiommaster.utils.TextStyleUtils;
import com.brirelio.idiommaster.utils.WindowUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephonyManager;

public class UtilsTest extends AppTestBase {

    @Test
    public void md5AndSortedSignSkippingEmptyValues() {
        // md5 must give the lowercase 32-digit hex form of the digest.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SignUtils.md5("abc"));
        // generateSign takes no arguments, so it builds its own parameter text; its hash must
        // equal the hash of exactly this text, with keys in order and secretKey last.
        assertEquals(SignUtils.md5("paramA=a&paramB=b&paramC=c&paramE=e&secretKey=YOUR_SECRET_KEY"), SignUtils.generateSign());
    }

    @Test
    public void fastClickInsideAndOutsideItsWindow() throws Exception {
        // The 20 ms pause puts this call outside a 10 ms window, so it must not count as a fast
        // click.
        Thread.sleep(20);
        assertFalse(FastClickUtils.isFastClick(10));
        Thread.sleep(5);
        // Only about 5 ms after the previous call and inside a 10 000 ms window, this call must
        // count as fast.
        assertTrue(FastClickUtils.isFastClick(10_000));
    }

    @Test
    public void htmlTextAndGradient() {
        // toString keeps only the text; the font colours are dropped with the spans.
        assertEquals("3/20", TextStyleUtils.fromHtml("<font color=#F36F31>3</font><font color=#5C301D>/20</font>").toString());
        TextView view = new TextView(app);
        TextStyleUtils.applyGradient(view, Color.RED, Color.BLUE);
        assertTrue(view.getPaint().getShader() instanceof LinearGradient);
    }

    @Test
    public void transparentStatusBarHidesNavigation() {
        MainActivity main = openMain();
        WindowUtils.setTransparentStatusBar(main);
        assertEquals(Color.TRANSPARENT, main.getWindow().getStatusBarColor());
        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // The mask checks only these two bits, so other visibility flags do not fail the test.
        assertEquals(flags, main.getWindow().getDecorView().getSystemUiVisibility() & flags);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void imeiOnlyWithPermissionAndDensityInPixels() {
        ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        telephony.setImei("861234567890123");
        telephony.setReadPhoneStatePermission(false);
        // With the permission denied, getImei must give an empty string instead of the stored
        // number.
        assertEquals("", DeviceInfoUtils.getImei(app));
        telephony.setReadPhoneStatePermission(true);
        assertEquals("861234567890123", DeviceInfoUtils.getImei(app));
        // xxhdpi has density 3.0, so 20 dp gives 20 × 3 = 60 px.
        assertEquals(60, DensityUtils.dpToPx(app, 20f));
    }
}

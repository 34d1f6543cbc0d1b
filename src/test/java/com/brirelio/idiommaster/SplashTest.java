/*
 * Covers the splash flow from a fresh install. GameApplication prepares the store, and
 * SplashActivity logs a visitor in unless a token is already stored, retrying two seconds after a
 * failed or refused login. The welcome popup is shown while the "isFirst" flag is unset. Agreeing
 * clears the flag, asks for storage permissions and, two seconds after the grant, opens
 * MainActivity with the preloaded idiom_list. Refusing ends the process. A later launch skips the
 * popup and opens the main screen after two seconds.
 */
package com.brirelio.idiommaster;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirelio.idiommaster.config.AppConstants;
import com.brirelio.idiommaster.network.entity.RespListQuestion;
import com.brirelio.idiommaster.utils.MMKVUtils;
import com.zhima.winner.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import phone.Phone;

public class SplashTest extends AppTestBase {

    @Test
    public void applicationPreparesStoreForThisInstall() {
        assertTrue(app instanceof GameApplication);
        assertNotNull(MMKVUtils.getInstance());
        // A fresh install has no token yet.
        assertEquals("", token());
    }

    @Test
    public void firstLaunchLogsInShowsWelcomeAndIgnoresBack() {
        SplashActivity splash = Phone.launch();
        // Launching performs the visitor login, which stores both the token and the user id.
        assertFalse(token().isEmpty());
        assertFalse(MMKVUtils.getInstance().getString(AppConstants.userIdKey, "").isEmpty());
        assertTrue(popup().isShowing());
        assertEquals(app.getString(R.string.welcome_msg), text(popup().getContentView(), R.id.tv_msg));
        // Back returns false and does not finish the splash, so the welcome cannot be dismissed
        // that way.
        assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void failedOrRefusedLoginIsSentAgainAfterTwoSeconds() throws Exception {
        // One failing reply and one busy reply: the token stays empty at launch and after the
        // first two-second retry. Only the second retry, four seconds in, stores a token and shows
        // the welcome.
        server.setFailing(1);
        server.setBusy(1);
        Phone.launch();
        assertEquals("", token());
        Phone.wait(Duration.ofSeconds(2));
        assertEquals("", token());
        Phone.wait(Duration.ofSeconds(2));
        assertFalse(token().isEmpty());
        assertTrue(popup().isShowing());
    }

    @Test
    public void storedTokenSkipsLoginButFirstLaunchStillShowsWelcome() {
        // With a token already stored no login is sent, as the unchanged token and the missing
        // user id show. The welcome still appears because isFirst is unset.
        MMKVUtils.getInstance().putString(AppConstants.tokenKey, "stored");
        Phone.launch();
        assertEquals("stored", token());
        assertEquals("", MMKVUtils.getInstance().getString(AppConstants.userIdKey, ""));
        assertTrue(popup().isShowing());
    }

    @Test
    public void agreeAsksStorageThenOpensMainWithPreloadedList() throws Exception {
        SplashActivity splash = Phone.launch();
        PopupWindow welcome = popup();
        click(welcome.getContentView().findViewById(R.id.agree));
        // Agree writes 0 under isFirst. The default of 1 here would come back if nothing had been
        // written.
        assertEquals(0, MMKVUtils.getInstance().getInt("isFirst", 1));
        assertFalse(welcome.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Write and read storage are requested together, in that order.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Drops any activity started before the grant, so the checks below see only what the grant
        // leads to.
        shadowOf(splash).getNextStartedActivity();
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        // At 1990 ms after the grant nothing has started, and at 2000 ms MainActivity has, which
        // pins the delay to two seconds.
        Phone.wait(Duration.ofMillis(1990));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Phone.wait(Duration.ofMillis(10));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The extra holds the server's first batch of three questions, so the main screen needs no
        // fetch of its own.
        assertEquals(3, ((RespListQuestion) main.getSerializableExtra("idiom_list")).getData().getData().size());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refuseStoresChoiceAndEndsApp() {
        SplashActivity splash = Phone.launch();
        // Tapping refuse must call System.exit, which asksToExit intercepts.
        assertTrue(asksToExit(() -> popup().getContentView().findViewById(R.id.refuse).performClick()));
        assertEquals(1, MMKVUtils.getInstance().getInt("isFirst", 0));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void welcomeLinksOpenAgreementAndPrivacyWhichCloseOnBack() throws Exception {
        Phone.launch();
        TextView message = popup().getContentView().findViewById(R.id.tv_msg);
        Spanned text = (Spanned) message.getText();
        String[] links = {"《用户协议》", "《隐私政策》"};
        String[] urls = {AppConstants.agreementUrl, AppConstants.privacyUrl};
        // The welcome text holds two clickable spans: the user agreement link, then the privacy
        // link.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        for (int i = 0; i < 2; i++) {
            ClickableSpan span = spans[i];
            assertEquals(links[i], text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
            // Each span click goes through Phone.tap and opens an agreement popup that loads the
            // matching URL. Its back button dismisses it.
            Phone.tap(() -> span.onClick(message));
            PopupWindow agreement = popup();
            assertEquals(urls[i], webUrl(agreement));
            click(agreement.getContentView().findViewById(R.id.agreement_back));
            assertFalse(agreement.isShowing());
        }
    }

    @Test
    public void laterLaunchOpensMainAfterTwoSecondsWithoutWelcome() throws Exception {
        Phone.launch();
        // Setting isFirst to 0 after the first launch turns the second launch into a later launch.
        MMKVUtils.getInstance().putInt("isFirst", 0);
        PopupWindow firstWelcome = popup();
        SplashActivity later = Phone.launch();
        // No new popup appears, so the latest one is still the first launch's welcome.
        assertEquals(firstWelcome, popup());
        // Two seconds later, the later splash has started MainActivity with an idiom_list.
        Phone.wait(Duration.ofSeconds(2));
        Intent main = shadowOf(later).getNextStartedActivity();
        assertNotNull(main.getSerializableExtra("idiom_list"));
    }
}

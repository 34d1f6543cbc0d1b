/*
 * Shared base for the Robolectric tests. Before each test it starts a phone, keeps the GameServer
 * returned for tests to steer, and takes the application. The helpers read the newest popup, the
 * URL its WebView was given, the stored token and view text through Robolectric shadows. openMain
 * and click call Phone.settle after acting. asksToExit installs a SecurityManager that turns
 * System.exit into an exception for the length of one action.
 */
package com.brirelio.idiommaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirelio.idiommaster.config.AppConstants;
import com.brirelio.idiommaster.utils.MMKVUtils;
import com.zhima.winner.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

import gameserver.GameServer;
import phone.Phone;

/**
 * Each test is a new phone against the shared server stand-in, with the app launched as the
 * manifest says.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Tests call setFailing, setBusy and setEmptyBatches on it to shape the replies that follow.
     */
    protected GameServer server;
    protected Application app;

    @Before
    public void startPhone() throws Exception {
        // Phone.start runs before the application is read, and each test gets a new GameServer
        // from it.
        server = Phone.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** The main screen opened without a preloaded list, as after the visitor login. */
    protected MainActivity openMain() {
        // setup takes the activity through create, start, resume and visible before Phone.settle
        // runs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.settle();
        return main;
    }

    protected static String webUrl(PopupWindow agreement) {
        // Reads the last URL handed to the popup's WebView through its shadow, not what the page
        // rendered.
        return shadowOf((WebView) agreement.getContentView().findViewById(R.id.agreement_webview)).getLastLoadedUrl();
    }

    protected PopupWindow popup() {
        // Returns the most recently shown popup, so once a second popup opens this no longer
        // returns the first.
        return shadowOf(app).getLatestPopupWindow();
    }

    protected String token() {
        // Falls back to "" so tests can use isEmpty to tell whether a login stored a token.
        return MMKVUtils.getInstance().getString(AppConstants.tokenKey, "");
    }

    protected static String text(View root, int id) {
        // Throws ClassCastException if id names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A tap that no fast-click window guards. */
    protected static void click(View view) {
        view.performClick();
        Phone.settle();
    }

    protected static String question(MainActivity main) {
        return text(main.findViewById(R.id.layout_main), R.id.idiom_title);
    }

    /** Whether the action asked to end the process; the process goes on. */
    protected static boolean asksToExit(Runnable action) {
        // The previous manager is kept so the finally block can put it back whatever the action
        // does.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission means the temporary manager blocks nothing but exit,
            // including the later call that restores the previous manager.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // System.exit calls checkExit before halting, so throwing here stops the exit and
                // unwinds to the catch below.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            // Restored even when the action throws, so later tests run under the original manager.
            System.setSecurityManager(previous);
        }
    }
}

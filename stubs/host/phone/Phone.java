/*
 * Stand-in for the phone's side of the app's world, for PhoneStart and the tests under
 * Robolectric: it starts the game's server stand-in and points AppConstants.baseUrl at it, registers
 * the music file with Robolectric's media player shadow (a JVM cannot play it), and runs the main
 * thread until the app's queued work and server replies are handled, as time and taps pass.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;

import com.brirelio.idiommaster.SplashActivity;
import com.brirelio.idiommaster.config.AppConstants;
import com.zhima.winner.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.UUID;

import gameserver.GameServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

public class Phone {
    /** The last MediaPlayer that the app created. */
    public static MediaPlayer musicPlayer;
    private static long lastTap;

    /**
     * A new phone, with its own ANDROID_ID. Call before the app's first request: ApiClient keeps
     * the base URL it was first built with. Background work runs in place, so that settle() sees
     * every reply.
     */
    public static GameServer start() throws IOException {
        GameServer server = GameServer.shared();
        AppConstants.baseUrl = server.url();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.mainmusic),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> musicPlayer = player);
        return server;
    }

    /** Launches the app as the phone's launcher does: the manifest's launcher activity. */
    public static SplashActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        settle();
        return splash;
    }

    /** Whether the drawable shows that image resource. */
    public static boolean isImage(Drawable drawable, int resId) {
        return drawable.getConstantState() == RuntimeEnvironment.getApplication().getDrawable(resId).getConstantState();
    }

    /** Runs the main thread until nothing is left to do now. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets time pass, running on the main thread what falls due. The app reads the wall clock too
     * (System.currentTimeMillis), which Robolectric leaves real, so that clock passes as well.
     */
    public static void wait(Duration duration) throws InterruptedException {
        Thread.sleep(duration.toMillis());
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** A person's tap: at least a second after the last one, then whatever it sets off is handled. */
    public static void tap(Runnable tap) throws InterruptedException {
        Thread.sleep(Math.max(0, lastTap + 1000 - System.currentTimeMillis()));
        tap.run();
        lastTap = System.currentTimeMillis();
        settle();
    }
}

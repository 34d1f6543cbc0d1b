/*
 * The start (see README): plays the phone's part under Robolectric. It launches the app through
 * its manifest (GameApplication, then SplashActivity) against the server stand-in, taps agree on
 * the first launch's welcome popup, grants the storage permissions, lets the 2 s pass, opens the
 * main screen with the intent that the splash screen sent, prints what it shows, taps the options
 * given in -Danswers (e.g. 1,2,1), plays MainService's part and saves target/main-screen.png.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirelio.idiommaster.MainActivity;
import com.brirelio.idiommaster.SplashActivity;
import com.brirelio.idiommaster.service.MainService;
import com.zhima.winner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Drives the app in a fixed order because each step reads queues that the step before it filled.
 * The queue of started activities is emptied once for the permission dialog, so the next entry is
 * the splash screen's intent to the main screen. In -Danswers, "2" taps the second option and any
 * other value taps the first. Every queued service intent is then replayed into one MainService
 * controller, which is created for the first intent and reused for the rest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneStart {

    @Test
    public void start() throws Exception {
        Phone.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[phone] app: " + app.getClass().getName());
        SplashActivity splash = Phone.launch();

        PopupWindow welcome = shadowOf(app).getLatestPopupWindow();
        System.out.println("[phone] welcome popup: " + text(welcome.getContentView(), R.id.tv_msg));
        Phone.tap(welcome.getContentView().findViewById(R.id.agree)::performClick);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog, answered here
        System.out.println("[phone] agreed; granted " + String.join(", ", request.requestedPermissions));
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Phone.wait(Duration.ofSeconds(2));

        Intent toMain = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Phone.settle();
        System.out.println("[phone] main screen:");
        printScreen(main);

        String answers = System.getProperty("answers", "");
        for (String answer : answers.isEmpty() ? new String[0] : answers.split(",")) {
            TextView option = main.findViewById(answer.trim().equals("2") ? R.id.idiom_answer2 : R.id.idiom_answer1);
            Phone.tap(option::performClick);
            boolean right = Phone.isImage(option.getBackground(), R.mipmap.select_right_bg);
            boolean wrong = Phone.isImage(option.getBackground(), R.mipmap.select_wrong_bg);
            System.out.println("[phone] tapped option " + answer.trim() + " (" + option.getText() + "): "
                    + (right ? "right" : wrong ? "wrong" : "no mark"));
            Phone.wait(Duration.ofSeconds(1));
            printScreen(main);
        }

        ServiceController<MainService> service = null;
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            service = service == null ? Robolectric.buildService(MainService.class, intent).create() : service;
            service.withIntent(intent).startCommand(0, 1);
        }
        System.out.println("[phone] MainService music: " + (Phone.musicPlayer != null && Phone.musicPlayer.isPlaying() ? "playing" : "not playing"));

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[phone] picture of the main screen: target/main-screen.png");
    }

    private static void printScreen(MainActivity main) {
        View screen = main.findViewById(R.id.layout_main);
        ProgressBar progress = main.findViewById(R.id.answer_progress);
        System.out.println("  question:   " + text(screen, R.id.idiom_title));
        System.out.println("  paraphrase: " + text(screen, R.id.idiom_explain));
        System.out.println("  options:    1) " + text(screen, R.id.idiom_answer1) + "   2) " + text(screen, R.id.idiom_answer2));
        System.out.println("  statistics: " + text(screen, R.id.answer_pb_times) + " | " + text(screen, R.id.answer_text_tv)
                + " | " + text(screen, R.id.answer_num_tv) + " | progress " + progress.getProgress() + "/" + progress.getMax());
        System.out.println("  level:      " + text(screen, R.id.level_text));
    }

    private static CharSequence text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText();
    }
}

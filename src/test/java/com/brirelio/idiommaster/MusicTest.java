/*
 * Checks how MainActivity and MainService share background music through intents that carry an int
 * "type" extra. Over its lifecycle the activity starts the service with types 1, 1, 2 and 3. The
 * service plays on 1, pauses on 2, stops on 3 and ignores other values. It also posts a foreground
 * notification and releases the player on destroy. The player is reached through Phone.musicPlayer
 * and read with ShadowMediaPlayer.
 */
package com.brirelio.idiommaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brirelio.idiommaster.service.MainService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import phone.Phone;

public class MusicTest extends AppTestBase {

    private static ShadowMediaPlayer.State send(ServiceController<MainService> service, int type) {
        // The type doubles as the start id. withIntent replaces the controller's intent, so
        // onStartCommand sees this one.
        service.withIntent(new Intent().putExtra("type", type)).startCommand(0, type);
        // Returns the player's state right after the command.
        return shadowOf(Phone.musicPlayer).getState();
    }

    @Test
    public void mainScreenSendsTypesAndServicePlaysPausesAndStops() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing, waiting a second, then stopping and destroying takes the activity through every
        // callback before the started-service intents are counted.
        main.pause();
        Phone.wait(Duration.ofSeconds(1));
        main.stop().destroy();
        List<Integer> types = new ArrayList<>();
        ServiceController<MainService> service = null;
        // Started-service intents are drained in order. The first builds the service, and every
        // one, the first included, is delivered through startCommand.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            types.add(intent.getIntExtra("type", -1));
            service = service == null ? Robolectric.buildService(MainService.class, intent).create() : service;
            service.withIntent(intent).startCommand(0, types.size());
            // After the first command the music is playing and looping.
            if (types.size() == 1) {
                assertTrue(Phone.musicPlayer.isPlaying());
                assertTrue(Phone.musicPlayer.isLooping());
            }
        }
        // Two play requests, then pause, then stop.
        assertEquals(Arrays.asList(1, 1, 2, 3), types);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        // After stop the player sits in PREPARED. The other test shows a play request starting it
        // again from there.
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(Phone.musicPlayer).getState());
    }

    @Test
    public void typesResumePauseStopAndIgnoreUnknownAndDestroyReleases() {
        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
        // EMULATE makes a call that is invalid in the current state move the player to an error
        // state instead of being ignored, so a wrong call shows up in the asserted states.
        shadowOf(Phone.musicPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        assertEquals(ShadowMediaPlayer.State.STARTED, send(service, 1));
        assertEquals(ShadowMediaPlayer.State.PAUSED, send(service, 2));
        // Type 7 is unknown and leaves the player paused.
        assertEquals(ShadowMediaPlayer.State.PAUSED, send(service, 7));
        assertEquals(ShadowMediaPlayer.State.STARTED, send(service, 1));
        assertEquals(ShadowMediaPlayer.State.PREPARED, send(service, 3));
        assertEquals(ShadowMediaPlayer.State.STARTED, send(service, 1));
        // Destroying the service leaves the player in END, the state release puts it in.
        service.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(Phone.musicPlayer).getState());
    }
}

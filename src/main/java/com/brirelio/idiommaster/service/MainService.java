/*
 * Plays a looping background track from a raw resource inside a foreground service. onCreate first
 * posts the foreground notification and then creates a prepared MediaPlayer. Each start request
 * carries an int extra "type": 1 starts looped playback, 2 pauses if playing, and 3 stops and
 * prepares the player again so that a later 1 can restart it. onDestroy releases the player and
 * sets it to null, and each command returns START_NOT_STICKY so the system does not recreate the
 * service by itself after the process is killed.
 */
package com.brirelio.idiommaster.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.zhima.winner.R;

import java.io.IOException;

public class MainService extends Service {
    /**
     * Shared by every onStartCommand call. It is null after onDestroy and also when create cannot
     * open the resource.
     */
    private MediaPlayer mediaPlayer;
    private boolean isMusicOn = true;

    public MainService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the player is built. A service started with startForegroundService on
        // Android O and later must call startForeground promptly.
        startForegroundNotification();
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.release();
            // create returns an already prepared player that replaces the released instance above,
            // so start() needs no prepare(). It returns null if the resource can't be opened.
            mediaPlayer = MediaPlayer.create(this, R.raw.mainmusic);
        }
    }

    //建立一个前台服务
    private void startForegroundNotification() {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later a notification must name an existing channel. IMPORTANCE_LOW posts it
            // without sound.
            NotificationChannel channel = new NotificationChannel("com.brirelio.idiom.mainchannel", "mainchannel", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            notification = new NotificationCompat.Builder(this, "com.brirelio.idiom.mainchannel")
                    .build();
        } else {
            notification = new Notification.Builder(this)
                    .build();
        }
        // The foreground notification id must be non-zero.
        startForeground(1, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the foreground notification.
        stopForeground(true);
        stopSelf();
        if (mediaPlayer != null) {
            // Frees the player's native resources. Setting the field to null lets the null checks
            // in onStartCommand see that no player exists.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A missing extra gives -1, which matches no case and falls through to return
        // START_NOT_STICKY.
        int type = intent.getIntExtra("type", -1);
        switch (type) {
            case 1:
                if (!isMusicOn) {
                    if (!isMusicOn && mediaPlayer.isPlaying()) {
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                            return START_NOT_STICKY;
                        } else {
                            return START_NOT_STICKY;
                        }
                    } else {
                        return START_NOT_STICKY;
                    }
                } else {
                    // Starts playback first and then sets looping, so the track repeats until type
                    // 2 or 3 arrives.
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                    isMusicOn = true;
                    break;
                }
            case 2:
                // Pauses only while playing. If this runs after the player is released, the null
                // check returns without touching it.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                return START_NOT_STICKY;
            case 3:
                if (mediaPlayer == null) {
                    return START_NOT_STICKY;
                } else {
                    mediaPlayer.stop();
                    try {
                        // A stopped player must be prepared again before a later type 1 starts it.
                        mediaPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    isMusicOn = true;
                }
                break;
        }

        return START_NOT_STICKY;
    }

}

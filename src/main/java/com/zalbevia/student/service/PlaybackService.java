/*
 * Runs music playback controls from a custom notification. Each start command may update the
 * stored song title, acts on a play-toggle or stop action, and then rebuilds and reposts the
 * notification. The notification's close and play/pause buttons carry PendingIntents that start
 * this same service with those actions, so taps come back into onStartCommand. Playback goes
 * through the shared AudioFileManager instance, and state changes are announced on the
 * EventManager bus. The bus also delivers NotificationRefreshEvent to redraw the notification;
 * registration happens in onCreate and is undone in onDestroy.
 */
package com.zalbevia.student.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.zalbevia.student.R;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.AudioFileManager;
import com.zalbevia.student.manager.EventManager;

import org.greenrobot.eventbus.Subscribe;

public class PlaybackService extends Service {
    /**
     * Rebuilt from scratch on every showNotification call, so it holds only the most recent views.
     */
    private RemoteViews remoteViews;
    /**
     * Set in showNotification and used by onDestroy to cancel the notification.
     */
    private NotificationManager notificationManager;
    private AudioFileManager playerManager;

    /**
     * Last non-empty title received. The button intents carry no title extra, so the notification
     * keeps showing this value across toggles.
     */
    private String songTitle;

    @Subscribe
    public void onEventMainThread(Holders.NotificationRefreshEvent event) {
        showNotification();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventManager.getInstance().getBus().register(this);
        playerManager = AudioFileManager.getInstance(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A START_STICKY restart delivers a null intent; in that case only the notification is
        // redrawn.
        if (intent != null) {

            // A missing or empty extra leaves the previous title in place.
            if (intent.getStringExtra("SONGTITLE") != null && intent.getStringExtra("SONGTITLE").length() > 0)
                songTitle = intent.getStringExtra("SONGTITLE");

            String action = intent.getAction();
            if ("com.zalbevia.student.ACTION.PLAY_TOGGLE".equals(action)) {
                // Decides from the player's live state, so each tap flips playback and posts the
                // matching event.
                if (playerManager.isPlaying()) {
                    playerManager.pause();
                    EventManager.getInstance().post(new Holders.MusicPausedEvent());
                } else {
                    playerManager.play();
                    EventManager.getInstance().post(new Holders.MusicPlayingEvent());
                }

            } else if ("com.zalbevia.student.ACTION.STOP_SERVICE".equals(action)) {
                // Goes through the stopService override below, which leaves the foreground state
                // before the service stops.
                stopService(new Intent(this, PlaybackService.class));
                EventManager.getInstance().post(new Holders.MusicPausedEvent());

                playerManager.stop();
            }
        }

        // Runs after every command, so the toggle icon reflects the state just set.
        showNotification();

        // Asks the system to recreate the service after it is killed; the recreated service
        // receives a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start intents and bus events.
        return null;
    }

    @Override
    public boolean stopService(Intent name) {
        stopForeground(true);
        return super.stopService(name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes every notification this app has posted, not only id 1.
        notificationManager.cancelAll();
        EventManager.getInstance().getBus().unregister(this);
    }

    private void showNotification() {
        Notification notification = new NotificationCompat.Builder(this)
                .setContent(createRemoteViews()).setSmallIcon(R.drawable.logo)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_MAX).build();
        notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 makes each post replace the previous notification instead of adding
        // another.
        notificationManager.notify(1, notification);
    }

    private RemoteViews createRemoteViews() {
        remoteViews = new RemoteViews(getPackageName(),
                R.layout.remote_view_music_player_small);

        initRemoteViews(remoteViews);
        updateToggleIcon(remoteViews);

        return remoteViews;
    }

    private void initRemoteViews(RemoteViews remoteViews) {
        remoteViews.setImageViewResource(R.id.image_view_close, R.drawable.ic_remote_view_close);

        remoteViews.setTextViewText(R.id.text_view_name, songTitle);

        // Both buttons start this service again with their action, which routes the tap into
        // onStartCommand.
        remoteViews.setOnClickPendingIntent(R.id.button_close,
                createPendingIntent("com.zalbevia.student.ACTION.STOP_SERVICE"));

        remoteViews.setOnClickPendingIntent(R.id.button_play_toggle,
                createPendingIntent("com.zalbevia.student.ACTION.PLAY_TOGGLE"));

    }

    private void updateToggleIcon(RemoteViews remoteViews) {
        // Shows the play icon by default and the pause icon while playing, so the icon shows what
        // a tap will do.
        int iconResource = R.drawable.ic_remote_view_play;

        if (playerManager.isPlaying()) {
            iconResource = R.drawable.ic_remote_view_pause;
        }
        remoteViews.setImageViewResource(R.id.image_view_play_toggle, iconResource);

    }

    private PendingIntent createPendingIntent(String action) {
        Intent intent = new Intent(this, PlaybackService.class).setAction(action);
        // Request code 1 and the flags are shared by both actions; the two intents differ by action,
        // so they still resolve to separate PendingIntents.
        return PendingIntent.getService(this, 1, intent, PendingIntent.FLAG_IMMUTABLE);
    }


}

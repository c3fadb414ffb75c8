/*
 * Robolectric tests of SongActivity for an audio song and a video song, opened through the
 * SignedIn helpers. The audio test follows one player, the AudioFileManager instance, through the
 * activity's play button, seek bar and lyrics view, and through the PlaybackService built from the
 * service intent the activity started. Each assertion depends on the state the previous step left.
 * The video test goes from SongActivity into VideoActivity and back, then opens a second
 * VideoActivity only to press back.
 */
package com.zalbevia.student.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.AudioFileManager;
import com.zalbevia.student.service.PlaybackService;
import com.zalbevia.view.lrcview.LrcLine;
import com.zalbevia.view.lrcview.LrcView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Songs (book 2, lesson 201, type 8): play/pause, seek, lyrics, the playback notification's
 * buttons, back; a video song (lesson 202, type 4) goes full screen and comes back.
 */
public class SongTest extends MediaTestBase {

    @Test
    public void playPauseSeekLyricsNotification() throws Exception {
        ActivityController<SongActivity> c = SignedIn.open(SongActivity.class, SignedIn.fromBook(2, 201, 2001, 8, 1));
        SongActivity a = c.get();
        AudioFileManager player = AudioFileManager.getInstance(a);
        Intent service = shadowOf(a).getNextStartedService();
        assertEquals("Twinkle Twinkle Little Star", service.getStringExtra("SONGTITLE"));
        // Robolectric records started services without running them, so the service is built by
        // hand from the recorded intent; startCommand(0, 1) passes flags 0 and start id 1, and
        // later commands use ids 2 and 3.
        PlaybackService notification = Robolectric.buildService(PlaybackService.class, service).create().startCommand(0, 1).get();
        // Playback may already be running after open, so it is paused first; the click that
        // follows is then always a start, whatever the initial state was.
        if (player.isPlaying()) {
            a.playButton.performClick();
            assertFalse(player.isPlaying());
        }
        a.playButton.performClick();
        assertTrue(player.isPlaying());
        shadowOf(a.seekBar).getOnSeekBarChangeListener().onStartTrackingTouch(a.seekBar);
        // the timer is stopped; a tick already running on its thread still sets the bar, let it end
        Thread.sleep(100);
        // With the timer stopped, 6000 stays on the bar; releasing the touch seeks there, and the
        // label reads 00:06, so progress counts milliseconds here.
        a.seekBar.setProgress(6000);
        shadowOf(a.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(a.seekBar);
        assertEquals("00:06", a.curTimeText.getText().toString());
        // dragging the lyrics back to the first line moves the song to its start
        ((LrcView) a.findViewById(R.id.song_lrcview)).highlightRow(0, true);
        assertEquals("00:00", a.curTimeText.getText().toString());
        assertTrue(player.isPlaying());

        // the notification's play button sends its intent to this service
        View remote = shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1).contentView.apply(a, null);
        remote.findViewById(R.id.button_play_toggle).performClick();
        // The click fires the button's pending intent, which Robolectric records on the
        // application as a started service instead of delivering it.
        Intent toggle = shadowOf(a.getApplication()).getNextStartedService();
        assertEquals(PlaybackService.class.getName(), toggle.getComponent().getClassName());
        // The same intent is delivered twice and toggles twice, pause then play; after each
        // delivery the activity's play button selection matches the player's state.
        notification.onStartCommand(toggle, 0, 2);
        assertFalse(player.isPlaying());
        assertFalse(a.playButton.isSelected());
        notification.onStartCommand(toggle, 0, 3);
        assertTrue(player.isPlaying());
        assertTrue(a.playButton.isSelected());

        a.playButton.performClick();
        assertFalse(player.isPlaying());
        // new, shorter lyrics are drawn from their first row
        LrcView lrc = (LrcView) a.findViewById(R.id.song_lrcview);
        // Row 1 is highlighted before the lyrics shrink to a single line, so that row is gone when
        // draw runs; the test passes if drawing onto the 100 by 100 bitmap completes.
        lrc.highlightRow(1, false);
        lrc.setLrc(Collections.singletonList(new LrcLine("00:00", 0, "Twinkle")));
        lrc.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        a.findViewById(R.id.song_back_btn).performClick();
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
        // leaving while the song plays stops the cover's spin
        ActivityController<SongActivity> again = Robolectric.buildActivity(SongActivity.class, a.getIntent()).create().start().resume();
        assertTrue(again.get().rotationAnimator.isStarted());
        again.pause().stop().destroy();
        assertFalse(again.get().rotationAnimator.isStarted());
    }

    @Test
    public void videoSongFullScreenAndBack() throws Exception {
        ActivityController<SongActivity> c = SignedIn.open(SongActivity.class, SignedIn.fromBook(2, 202, 2002, 4, 1));
        SongActivity a = c.get();
        a.findViewById(R.id.videoview_window).performClick();
        // The click on the video window is expected to lead to VideoActivity, which is opened here
        // with what SignedIn.next returns for the song screen.
        VideoActivity video = SignedIn.open(VideoActivity.class, SignedIn.next(a)).get();
        SignedIn.run(300);
        assertTrue(video.player.isPlaying());
        video.findViewById(R.id.header_left_btn).performClick();
        assertTrue(video.isFinishing());
        // After the video screen closes, the song screen's time label reads 00:00.
        assertEquals("00:00", a.curTimeText.getText().toString());
        // back before the video's surface exists closes the screen too
        VideoActivity early = Robolectric.buildActivity(VideoActivity.class, video.getIntent()).setup().get();
        early.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(early.isFinishing());
        c.pause().stop().destroy();
    }
}

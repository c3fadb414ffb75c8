/*
 * Records a video answer for homework 4 twice, with Device's Recorder and Extractor shadows in
 * place, and previews the first take in the video player. It then submits and expects a return to
 * the cover screen. SignedIn.run advances the main looper in 50 ms steps between actions so the
 * recording and playback work can proceed. tearDown resets the camera before the usual session
 * end.
 */
package com.zalbevia.student.activity;

import android.view.KeyEvent;
import android.view.View;

import com.zalbevia.student.Device;
import com.zalbevia.student.R;
import com.zalbevia.student.manager.AudioFileManager;
import com.zalbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Video recording homework (student homework 4, type 5): record, preview it in the video player
 * (play/pause, seek, back), retake, submit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Device.Recorder.class, Device.Extractor.class})
public class RecordVideoTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start(8080);
        SignedIn.signIn();
    }

    @After
    public void tearDown() {
        AudioFileManager.resetCamera();
        SignedIn.end();
    }

    @Test
    public void recordPreviewRetakeSubmit() throws Exception {
        RecordVideoActivity a = SignedIn.open(RecordVideoActivity.class, SignedIn.fromCover(4)).get();
        SignedIn.run(1200);
        // The first take is previewed; the second is the retake that gets submitted.
        for (int take = 0; take < 2; take++) {
            a.recordBtn.performClick();
            // The button is selected while a recording is under way.
            assertTrue(a.recordBtn.isSelected());
            SignedIn.run(1200);
            a.recordBtn.performClick();
            SignedIn.run(1200);
            // Each take must leave at least 1024 bytes in the temporary file, and the button then
            // shows the retake label.
            assertTrue(new File(a.tempFilePath).length() >= 1024);
            assertEquals("重录", a.recordBtn.getText().toString());
            if (take == 0) {
                a.playBtn.performClick();
                // open() fails unless the intent started by the play button targets VideoActivity.
                VideoActivity video = SignedIn.open(VideoActivity.class, SignedIn.next(a)).get();
                SignedIn.run(600);
                assertTrue(video.player.isPlaying());
                video.playButton.performClick();
                assertFalse(video.player.isPlaying());
                video.playButton.performClick();
                assertTrue(video.player.isPlaying());
                // Back, sent through onKeyDown, must finish the player.
                video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                assertTrue(video.isFinishing());
            }
        }

        assertEquals("提交", a.rightTextBtn.getText().toString());
        a.rightTextBtn.performClick();
        // Submitting asks for confirmation; confirming must lead back to the cover screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_ok).performClick();
        assertEquals(HwCoverActivity.class.getName(), SignedIn.next(a).getComponent().getClassName());
    }
}

/*
 * Drives ClickReadActivity under Robolectric through the SignedIn helpers. Each step lets the main
 * looper run with SignedIn.run, then reads the current question from the HomeworkManager instance
 * and the playing state from AudioFileManager. The first test goes from a tap on the page image
 * through prev/next, a record, stop and re-record cycle, and the jump to HwContentActivity. It
 * then checks that destroying the activity while recording freezes recordedMillis. The second
 * starts autoplay from the book and waits for it to walk both questions and stop.
 */
package com.zalbevia.student.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.AudioFileManager;
import com.zalbevia.student.manager.HomeworkManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Click-read (student homework 5, type 6): tapping an area plays its sentence, next/prev move
 * through the questions, record and re-record, go on to the homework; autoplay from the book.
 */
public class ClickReadTest extends MediaTestBase {

    @Test
    public void tapAreaPlaysAndNextPrevMove() throws Exception {
        ActivityController<ClickReadActivity> c = SignedIn.open(ClickReadActivity.class, SignedIn.fromCover(5));
        ClickReadActivity activity = c.get();
        SignedIn.run(500);
        HomeworkManager hm = HomeworkManager.getInstance(activity);

        View image = activity.findViewById(R.id.item_clickread_zoomimage);
        long t = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at the horizontal centre, 70% of the way down the image; on this
        // page that point falls in the area of question 10032, the later of the two.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, image.getWidth() / 2f, image.getHeight() * 0.7f, 0));
        SignedIn.run(100);
        assertEquals(10032, (int) hm.getCurrentQuestion().id);
        // The tap both selects the area's question and starts its sentence, so playback is already
        // running after 100 ms of looper time.
        assertTrue(AudioFileManager.getInstance(activity).isPlaying());

        activity.prevButton.performClick();
        SignedIn.run(100);
        assertEquals(10031, (int) hm.getCurrentQuestion().id);
        activity.nextButton.performClick();
        SignedIn.run(100);
        assertEquals(10032, (int) hm.getCurrentQuestion().id);

        activity.recordContainer.performClick();
        SignedIn.run(600);
        // After the first click and 600 ms, the label has switched to the stop-recording text,
        // which shows the recorder is running.
        assertEquals("结束录音", activity.recordText.getText().toString());
        activity.recordContainer.performClick();
        SignedIn.run(600);
        File answer = new File(hm.getCurrentAnswerPath());
        // The second click stops recording, and the answer file must hold at least 1024 bytes, so
        // an empty or header-only file fails.
        assertTrue(answer.length() >= 1024);
        // checking the answer left no file open
        for (File fd : new File("/proc/self/fd").listFiles()) {
            // /proc/self/fd lists this process's open descriptors as links; comparing canonical
            // paths resolves each link, so any descriptor still pointing at the answer file fails
            // the test.
            assertFalse(fd.getCanonicalPath().equals(answer.getCanonicalPath()));
        }
        // One of the two questions now has an answer, so the header counts 1/2.
        assertEquals("已完成1/2", ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
        activity.rerecordContainer.performClick();
        // Re-record deletes the answer at once, without a looper run, and brings the record
        // control back.
        assertFalse(answer.exists());
        assertEquals(View.VISIBLE, activity.recordContainer.getVisibility());

        // go on to the homework: the content screen opens at the question on the page
        assertTrue(activity.findViewById(R.id.clickread_starthw_container).isShown());
        activity.findViewById(R.id.clickread_starthw_container).performClick();
        // SignedIn.next takes the intent the click started; the content screen opened with it must
        // land on the same question, 10032.
        SignedIn.open(HwContentActivity.class, SignedIn.next(activity));
        SignedIn.run(500);
        assertEquals(10032, (int) hm.getCurrentQuestion().id);
        // leaving while recording stops the recording timer
        activity.recordContainer.performClick();
        SignedIn.run(600);
        assertEquals("结束录音", activity.recordText.getText().toString());
        c.pause().stop().destroy();
        SignedIn.run(100);
        double recorded = activity.recordedMillis;
        Thread.sleep(500);
        SignedIn.run(100);
        // recordedMillis is read after destroy and again after 500 ms of real time plus a looper
        // run; the delta of 0 means any tick of a surviving timer fails.
        assertEquals(recorded, activity.recordedMillis, 0);
    }

    @Test
    public void autoplayPlaysEachQuestionToTheLast() throws Exception {
        ClickReadActivity activity = SignedIn.open(ClickReadActivity.class, SignedIn.fromBook(1, 102, 1003, 6, 1)).get();
        SignedIn.run(500);
        HomeworkManager hm = HomeworkManager.getInstance(activity);
        AudioFileManager audio = AudioFileManager.getInstance(activity);

        activity.playButton.performClick();
        assertTrue(activity.playButton.isSelected());
        assertEquals(10031, (int) hm.getCurrentQuestion().id);
        assertTrue(audio.isPlaying());
        // Polls at most 100 times for 50 ms each, 5 s of looper time, until the first sentence
        // stops playing.
        for (int i = 0; i < 100 && audio.isPlaying(); i++) {
            SignedIn.run(50);
        }
        // When playback ends the question has not moved yet; the step to 10032 shows up only after
        // a further second.
        assertEquals(10031, (int) hm.getCurrentQuestion().id);
        SignedIn.run(1000);
        assertEquals(10032, (int) hm.getCurrentQuestion().id);
        assertTrue(audio.isPlaying());
        for (int i = 0; i < 100 && audio.isPlaying(); i++) {
            SignedIn.run(50);
        }
        SignedIn.run(1500);
        // After the last sentence ends and 1.5 s more, autoplay stays on 10032, plays nothing and
        // deselects the play button.
        assertEquals(10032, (int) hm.getCurrentQuestion().id);
        assertFalse(audio.isPlaying());
        assertFalse(activity.playButton.isSelected());
    }
}

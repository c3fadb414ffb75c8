/*
 * Opens each reading screen the way a student reaches it, through the SignedIn helpers that go via
 * the book detail or the homework cover. It checks playback, translation and navigation by reading
 * the current question id from HomeworkManager. MediaTestBase supplies the server, the Device
 * shadows and the sign-in before each test, and stops the player and signs out after it.
 */
package com.zalbevia.student.activity;

import android.view.View;
import android.widget.TextView;

import com.zalbevia.student.Device;
import com.zalbevia.student.R;
import com.zalbevia.student.manager.AudioFileManager;
import com.zalbevia.student.manager.HomeworkManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Horizontal, vertical and text reading: play, previous/next, translate, autoplay, go on.
 */
public class ReadingTest extends MediaTestBase {

    private static int current() {
        // Every control under test moves this shared current question, so its id is what the
        // assertions compare.
        return HomeworkManager.getInstance(null).getCurrentQuestion().id;
    }

    @Test
    public void horizontal() throws Exception {
        // Type 1 mode 1 of lesson 101, topic 1001 in book 1; playback has to be running as soon as
        // setup returns.
        HorizontalReadActivity a = SignedIn.open(HorizontalReadActivity.class, SignedIn.fromBook(1, 101, 1001, 1, 1)).get();
        AudioFileManager player = AudioFileManager.getInstance(a);
        assertTrue(player.isPlaying());
        assertEquals("Hello!", a.questionText.getText().toString());
        a.translateButton.performClick();
        assertEquals("你好！", a.questionText.getText().toString());

        // Next moves from 10011 to 10012, and previous returns to 10011.
        a.nextButton.performClick();
        assertEquals(10012, current());
        a.prevButton.performClick();
        assertEquals(10011, current());

        a.autoPlayButton.performClick();
        // With autoplay on, 2500 ms of looper time must advance one question, from 10011 to 10012;
        // the button is clicked again before the go-on step.
        SignedIn.run(2500);
        assertEquals(10012, current());
        a.autoPlayButton.performClick();

        a.findViewById(R.id.horizontalread_gotobtn).performClick();
        assertEquals(HwContentActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vertical() throws Exception {
        VerticalReadActivity a = SignedIn.open(VerticalReadActivity.class, SignedIn.fromCover(6)).get();
        // 600 ms of looper time lets homework 6 reach its first question, 10051, and start
        // playing.
        SignedIn.run(600);
        AudioFileManager player = AudioFileManager.getInstance(a);
        assertTrue(player.isPlaying());
        assertEquals(10051, current());

        a.toggleButton.performClick();
        // Each round draws the window with Device.draw and runs 100 ms, for at most 30 rounds or 3
        // seconds. It stops early once 10061 is current and playing.
        for (int i = 0; i < 30 && !(current() == 10061 && player.isPlaying()); i++) {
            Device.draw(a.getWindow().getDecorView());
            SignedIn.run(100);
        }
        assertEquals(10061, current());
        assertTrue(player.isPlaying());
        a.toggleButton.performClick();
        SignedIn.run(600);

        a.findViewById(R.id.verticalread_prev).performClick();
        // The previous control is polled the same way until 10051 is current again.
        for (int i = 0; i < 30 && current() != 10051; i++) {
            Device.draw(a.getWindow().getDecorView());
            SignedIn.run(100);
        }
        assertEquals(10051, current());
    }

    @Test
    public void text() throws Exception {
        // Text reading is type 9 mode 1 of lesson 103, topic 1004; the whole text is shown in one
        // view.
        TextReadActivity a = SignedIn.open(TextReadActivity.class, SignedIn.fromBook(1, 103, 1004, 9, 1)).get();
        assertTrue(((TextView) a.findViewById(R.id.textread_text)).getText().toString().contains("The apple is red."));
    }
}

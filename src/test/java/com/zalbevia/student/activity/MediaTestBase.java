package com.zalbevia.student.activity;

import com.zalbevia.student.Device;
import com.zalbevia.student.manager.AudioFileManager;
import com.zalbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Shared by the reading, dubbing and song tests: the stand-in server, the device's part and a
 * signed-in student; after each test the player stops and the student signs out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Device.Recorder.class, Device.Extractor.class})
public abstract class MediaTestBase {

    @Before
    public void setUp() throws Exception {
        StubServer.start(8080);
        // Subclass tests build their activities with a student already signed in.
        SignedIn.signIn();
    }

    @After
    public void tearDown() {
        // Stops the shared player before signing out, so playback from one test cannot run into
        // the next.
        AudioFileManager.getInstance(null).stop();
        SignedIn.end();
    }
}

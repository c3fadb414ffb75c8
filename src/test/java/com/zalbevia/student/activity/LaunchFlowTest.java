/*
 * Checks the launch sequence with Robolectric by building UserGuideActivity, AdActivity and
 * LoginActivity directly and reading the next screen from the application's started-activity
 * queue. The first test relies on the guide recording its first run: a second guide built in the
 * same test finishes at once and forwards to the splash. The second test starts StubServer so the
 * splash can fetch its image. It uses real sleeps because the splash's three-second wait follows
 * the real clock. It always stops the server and clears the image.
 */
package com.zalbevia.student.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.SessionManager;
import com.zalbevia.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the guide shows its pages on the first run only and leads to sign-in; later runs go
 * on through the splash screen, which opens sign-in when nobody is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    @After
    public void tearDown() {
        SignedIn.settle();
    }

    @Test
    public void guideOnFirstRunThenSplashThenLogin() {
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        assertFalse(guide.isFinishing());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.userguide_viewpager);
        // The guide has four pages, and the launch button is clicked on the last one, index 3.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        guide.findViewById(R.id.item_userguide_launch).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        UserGuideActivity second = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        assertTrue(second.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), next.getComponent().getClassName());

        // Built from the guide's intent with nobody signed in and no image yet, the splash
        // finishes at once and opens sign-in.
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, next).setup().get();
        assertTrue(ad.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashShowsTheFetchedImageForThreeSeconds() throws Exception {
        StubServer.start(8080);
        try {
            // The first splash has no image yet: it fetches one for the next start and moves on.
            assertTrue(Robolectric.buildActivity(AdActivity.class).setup().get().isFinishing());
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Polls at most 200 times at 50 ms, 10 s in all, until the fetched image has been
            // stored in the session.
            for (int i = 0; i < 200 && SessionManager.peekInstance().getHomepageImage() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
            // With an image, the splash stays open and starts nothing until its time is up.
            assertFalse(ad.isFinishing());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // 3.3 s covers the three-second display plus margin before the queued callback runs.
            Thread.sleep(3300);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ad.isFinishing());
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
            // left before its three seconds, the splash opens nothing meanwhile; back on it, it counts again
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            // The splash is paused and stopped right after setup, so after 3.3 s nothing has been
            // started.
            ActivityController<AdActivity> left = Robolectric.buildActivity(AdActivity.class).setup().pause().stop();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(3300);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // Restarted and resumed, the splash counts its three seconds again and then finishes.
            left.restart().resume();
            Thread.sleep(3300);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(left.get().isFinishing());
        } finally {
            StubServer.stop();
            // The session is a process-wide singleton: the next test starts without the image.
            SessionManager.peekInstance().setHomepageImage(null);
        }
    }
}

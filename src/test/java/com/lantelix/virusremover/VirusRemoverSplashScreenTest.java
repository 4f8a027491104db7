/*
 * Checks the splash screen's delayed hand-off. After 2000 ms it has started the menu and is
 * finishing, while a splash destroyed before the delay starts nothing, even after 3000 ms.
 */
package com.lantelix.virusremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VirusRemoverSplashScreenTest {

    @Test
    public void opensMenuAfter2000ms() {
        VirusRemoverSplashScreen splash = Robolectric.setupActivity(VirusRemoverSplashScreen.class);
        // Runs the splash screen's delayed post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(VirusRemoverMenuActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void destroyedEarlyStartsNothing() {
        ActivityController<VirusRemoverSplashScreen> controller = Robolectric.buildActivity(VirusRemoverSplashScreen.class).setup();
        // Destroyed before the looper advances; the assert below expects the delayed post to start
        // nothing.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}

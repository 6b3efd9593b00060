/*
 * Robolectric checks of the splash screen's routing, all driven by waitOnSplash: nothing starts at
 * first, the screen finishes after three seconds of main-looper time, and the next screen is
 * registration on a fresh install or the PIN screen once the intro is marked seen and a mobile is
 * stored.
 */
package e.keval.folderlock.activity;

import static e.keval.folderlock.activity.Screens.nextScreen;
import static e.keval.folderlock.activity.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private SplashActivity waitOnSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(nextScreen());
        // The paused main looper runs work due within these 3000 ms only when it is advanced here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void freshInstallOpensRegistrationAfterThreeSecondsAndMarksIntroSeen() {
        waitOnSplash();
        assertEquals(RegistrationActivity.class.getName(), nextScreen());
        assertEquals("1", prefs().getIntro());
    }

    @Test
    public void registeredUserIsAskedForPin() {
        prefs().markIntroSeen();
        prefs().setMobile("9876543210");
        waitOnSplash();
        assertEquals(PinActivity.class.getName(), nextScreen());
    }
}

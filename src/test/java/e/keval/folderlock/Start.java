/*
 * Launches the app the way the home screen would: it looks up the launch intent for its own
 * package, sets that activity up as resumed and visible, then advances the main looper three
 * seconds so delayed work from the splash runs.
 */
package e.keval.folderlock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app under Robolectric as the launcher does and prints the screen the splash leads to. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("e.keval.folderlock");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // If the splash waits longer than this, no activity has started yet and the print below
        // throws on null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        System.out.println("Started " + launcher.getSimpleName() + ", now on "
                + shadowOf(splash).getNextStartedActivity().getComponent().getShortClassName());
    }
}

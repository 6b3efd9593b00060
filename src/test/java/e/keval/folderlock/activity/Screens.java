/*
 * Helpers the activity tests share, all acting on the Robolectric application and its main looper.
 */
package e.keval.folderlock.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import app.database.AppPreferences;
import org.robolectric.RuntimeEnvironment;

/** What the screen tests read of the app: its preferences, the next screen it started. */
final class Screens {
    private Screens() {
    }

    static AppPreferences prefs() {
        // Built anew each call over the test application, to seed values before a screen starts or
        // read what it saved.
        return new AppPreferences(RuntimeEnvironment.getApplication());
    }

    /** The next screen the app started, passing over the host's permission requests. */
    static Intent next() {
        Intent next;
        do {
            // Each call takes intents off the shadow's queue, so a skipped or returned intent is
            // gone for later calls; an empty queue gives null.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()));
        return next;
    }

    static String nextScreen() {
        Intent next = next();
        return next == null ? null : next.getComponent().getClassName();
    }

    static void idle() {
        // Runs what is queued for now without advancing the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }
}

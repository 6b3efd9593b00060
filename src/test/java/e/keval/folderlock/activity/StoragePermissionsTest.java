/*
 * Runs each test against PinActivity and RegistrationActivity, which share storage-permission and
 * folder behaviour. On create they request only the storage permissions not yet held, under code
 * 101. A denial opens an explanatory dialog only when the rationale flag is set, and that dialog's
 * positive button asks again. The "Hide Images" folder is unhidden while the screen is shown and
 * hidden again with a leading dot once it stops.
 */
package e.keval.folderlock.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

/** MyActivity (through PinActivity) and MyAppCompatActivity (through RegistrationActivity). */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class StoragePermissionsTest {
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";

    /**
     * The {0} pattern names each run after the screen class it uses.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[][] {{PinActivity.class}, {RegistrationActivity.class}});
    }

    private final Class<? extends Activity> screen;

    public StoragePermissionsTest(Class<? extends Activity> screen) {
        this.screen = screen;
    }

    private Activity startWithReadGranted() {
        // Granting READ before setup lets the create step see it as held, so WRITE alone should be
        // requested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void createRequestsOnlyThePermissionsNotHeld() {
        // Only the most recent request is inspected, which here is the one made during setup.
        PermissionsRequest request = shadowOf(startWithReadGranted()).getLastRequestedPermission();
        assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);
        assertEquals(101, request.requestCode);
    }

    @Test
    public void deniedPermissionIsExplainedOnlyWhenAndroidSaysSo() {
        Activity activity = startWithReadGranted();
        // -1 is PackageManager.PERMISSION_DENIED, and the rationale flag is still false by
        // default, so no dialog may appear.
        activity.onRequestPermissionsResult(101, new String[] {WRITE}, new int[] {-1});
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        // Kept so that the identity check below proves the positive button issued a fresh request,
        // not the one from create.
        PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(101, new String[] {WRITE}, new int[] {-1});
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(android.R.id.message)).getText().toString().startsWith("These permissions are mandatory"));
        Screens.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        assertTrue(again != first);
        assertArrayEquals(new String[] {WRITE}, again.requestedPermissions);
    }

    @Test
    public void hideImagesIsShownWhileResumedAndHiddenOnStop() {
        File root = Environment.getExternalStorageDirectory();
        File hidden = new File(root, ".Hide Images");
        File shown = new File(root, "Hide Images");
        // Starting from the dotted folder shows that resuming turns it into the plain name and
        // stopping turns it back.
        assertTrue(hidden.mkdirs());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        assertTrue(shown.isDirectory());
        assertFalse(hidden.exists());
        controller.pause().stop();
        assertTrue(hidden.isDirectory());
        assertFalse(shown.exists());
    }

    @Test
    public void hideImagesIsCreatedWhenNeitherFolderExists() {
        Robolectric.buildActivity(screen).setup();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Hide Images").isDirectory());
    }
}

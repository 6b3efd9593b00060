/*
 * Tests RegistrationActivity's create button: a mobile number and a matching pin pair are saved
 * and lead to MainScreen, while blank fields or differing pins save nothing and start no screen.
 */
package e.keval.folderlock.activity;

import static e.keval.folderlock.activity.Screens.nextScreen;
import static e.keval.folderlock.activity.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import e.keval.folderlock.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {
    private final RegistrationActivity screen = Robolectric.buildActivity(RegistrationActivity.class).setup().get();

    private EditText field(int id) {
        return screen.findViewById(id);
    }

    /**
     * Fills the three fields and clicks create, idling afterwards.
     */
    private void create(String mobile, String pin, String pinAgain) {
        field(R.id.etmobno).setText(mobile);
        field(R.id.etpin).setText(pin);
        field(R.id.etrepin).setText(pinAgain);
        Screens.click(screen.findViewById(R.id.btncreate));
    }

    @Test
    public void savesNumberAndPinThenOpensMainScreen() {
        create("9876543210", "1234", "1234");
        assertEquals("9876543210", prefs().getMobile());
        assertEquals("1234", prefs().getPin());
        assertEquals(MainScreen.class.getName(), nextScreen());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void blankFieldsAreMarkedAndNothingIsSaved() {
        // A lone space in the pin counts as blank, and every blank field gets its own error in one
        // click.
        create("", " ", "");
        for (int id : new int[] {R.id.etmobno, R.id.etpin, R.id.etrepin}) {
            assertEquals("Can not be Blank", field(id).getError().toString());
        }
        // The pin is still unset, so nothing was written.
        assertNull(prefs().getPin());
        assertNull(nextScreen());
    }

    @Test
    public void differentPinsAreRefused() {
        create("9876543210", "1234", "4321");
        assertEquals("Can not match with pin", ShadowToast.getTextOfLatestToast());
        // A mismatch is reported by toast, not a field error, and even the valid mobile number
        // stays unsaved, so saving waits for the pins to match.
        assertNull(field(R.id.etpin).getError());
        assertNull(prefs().getMobile());
        assertNull(nextScreen());
    }
}

/*
 * Checks ForgotPin's recovery: entering the saved mobile number reveals the saved pin and lets OK
 * go on to HideFolder, while a blank or different number is refused.
 */
package e.keval.folderlock.activity;

import static e.keval.folderlock.activity.Screens.nextScreen;
import static e.keval.folderlock.activity.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import e.keval.folderlock.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotPinTest {
    private ForgotPin screen;

    @Before
    public void registerAndStart() {
        // Seeds the saved number and pin before the screen starts.
        prefs().setMobile("9876543210");
        prefs().setPin("1234");
        screen = Robolectric.buildActivity(ForgotPin.class).setup().get();
    }

    private EditText number() {
        return screen.findViewById(R.id.etmobnoforgot);
    }

    /**
     * Types a number and clicks show, idling so the click's work has run before the test asserts.
     */
    private void showPin(String mobile) {
        number().setText(mobile);
        Screens.click(screen.findViewById(R.id.btnshowpin));
    }

    @Test
    public void savedNumberShowsPinAndOkOpensHideFolder() {
        showPin("9876543210");
        // A match hides the number field and the show button.
        assertEquals(View.GONE, number().getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btnshowpin).getVisibility());
        TextView pin = screen.findViewById(R.id.etpin);
        assertEquals(View.VISIBLE, pin.getVisibility());
        assertEquals("1234", pin.getText().toString());
        Screens.click(screen.findViewById(R.id.btnok));
        assertEquals(HideFolder.class.getName(), nextScreen());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void blankAndWrongNumbersAreRefused() {
        // A lone space counts as blank: the field gets an error and no toast appears, so the blank
        // check stops before the number comparison.
        showPin(" ");
        assertEquals("Can not be Blank", number().getError().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        showPin("1111111111");
        assertEquals("Mobile number Can not Match", ShadowToast.getTextOfLatestToast());
        // After a mismatch the pin stays hidden and no screen has started.
        assertEquals(View.GONE, screen.findViewById(R.id.etpin).getVisibility());
        assertNull(nextScreen());
    }
}

/*
 * Checks PinActivity's keypad against a saved pin of 1234: digits show as stars, backspace drops
 * the last one, OK opens MainScreen only for the saved pin, and the forgot button opens ForgotPin;
 * a banner AdView is also expected.
 */
package e.keval.folderlock.activity;

import static e.keval.folderlock.activity.Screens.nextScreen;
import static e.keval.folderlock.activity.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;
import com.facebook.ads.AdView;
import e.keval.folderlock.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PinActivityTest {
    private PinActivity screen;

    @Before
    public void savePinAndStart() {
        prefs().setPin("1234");
        screen = Robolectric.buildActivity(PinActivity.class).setup().get();
    }

    /**
     * Clicks the buttons in order, idling after each, as a user would tap them.
     */
    private void press(int... ids) {
        for (int id : ids) {
            Screens.click(screen.findViewById(id));
        }
    }

    /**
     * Reads the pin field, which shows one star per entered digit rather than the digits.
     */
    private String shown() {
        return ((TextView) screen.findViewById(R.id.etpin)).getText().toString();
    }

    @Test
    public void savedPinOpensMainScreen() {
        assertTrue(((ViewGroup) screen.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        press(R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4);
        assertEquals("****", shown());
        press(R.id.btnOK);
        assertEquals(MainScreen.class.getName(), nextScreen());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backspaceRemovesTheLastDigit() {
        // 1, 2, 9 then backspace leaves 12, shown as two stars; adding 3 and 4 makes 1234, which
        // opens MainScreen.
        press(R.id.btn1, R.id.btn2, R.id.btn9, R.id.buttonBackSpace);
        assertEquals("**", shown());
        press(R.id.btn3, R.id.btn4, R.id.btnOK);
        assertEquals(MainScreen.class.getName(), nextScreen());
    }

    @Test
    public void emptyAndWrongPinsAreRefusedAndWrongOneCleared() {
        // OK with nothing entered gives its own toast, separate from a wrong pin.
        press(R.id.btnOK);
        assertEquals("Please enter pin number", ShadowToast.getTextOfLatestToast());
        // 99 is wrong, so it is refused and cleared; the correct pin entered next still gets
        // through, as the refusal locks nothing.
        press(R.id.btn9, R.id.btn9, R.id.btnOK);
        assertEquals("Please enter valid pin number", ShadowToast.getTextOfLatestToast());
        assertEquals("", shown());
        assertNull(nextScreen());
        press(R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btnOK);
        assertEquals(MainScreen.class.getName(), nextScreen());
    }

    @Test
    public void forgotPinOpensRecovery() {
        press(R.id.forgotPin);
        assertEquals(ForgotPin.class.getName(), nextScreen());
    }
}

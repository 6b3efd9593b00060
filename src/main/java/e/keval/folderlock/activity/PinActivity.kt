/*
 * Gates the app behind a numeric PIN and shows a banner ad. Digit buttons, backspace and OK all
 * route through btnClick. It shows one asterisk in etpin per digit while keeping the real digits
 * in enteredPin. On OK it compares that buffer with prefManager.pin and, on a match, replaces this
 * screen with MainScreen.
 */
package e.keval.folderlock.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast

import e.keval.folderlock.R

import kotlinx.android.synthetic.main.activity_pin.*

class PinActivity : MyActivity() {
    // Holds the real digits typed. etpin only ever shows asterisks, so the blank check on OK reads
    // etpin while the PIN comparison reads this field.
    private var enteredPin = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pin)

        val adView =
            com.facebook.ads.AdView(
                this, "YOUR_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50
            )

        val adContainer = findViewById<LinearLayout>(R.id.banner_container)
        adContainer.addView(adView)
        adView.loadAd()


        forgotPin.setOnClickListener {
            startActivity(Intent(this,ForgotPin::class.java))
        }
    }

    // Shared click handler for the keypad. Any view other than btnOK or buttonBackSpace is treated
    // as a digit button, and its label is appended.
    fun btnClick(v: View) {
        if (v == btnOK) {
            val strPin = etpin.text.toString()
            if (strPin.trim().isEmpty()) {
                Toast.makeText(this, "Please enter pin number", Toast.LENGTH_LONG).show()
                return
            }
            Log.e("Pin","Checking entered pin")
            // On a mismatch, both the digit buffer and the masked display are cleared so they
            // start the next attempt at the same length.
            if (enteredPin != prefManager.pin) {
                enteredPin = ""
                Toast.makeText(this, "Please enter valid pin number", Toast.LENGTH_LONG).show()
                etpin.text = ""
                return
            }
            Log.e("msg","activity called")
            // Finishing before starting MainScreen removes the PIN screen from the back stack, so
            // Back from MainScreen does not return here.
            finish()
            startActivity(Intent(this, MainScreen::class.java))
        } else if (v == buttonBackSpace) {
            val strPinTemp = etpin.text.toString()
            if (strPinTemp.trim().isEmpty())
                return

            // Drops one asterisk and one digit together, e.g. "***" with "123" becomes "**" with
            // "12".
            val strPin = strPinTemp.substring(0, strPinTemp.length - 1)
            enteredPin = enteredPin.substring(0, enteredPin.length - 1)

            etpin.text = strPin
            Log.e("Pin","Value length : ${enteredPin.length}")

        } else {
            // The button is found again by its id so its text, the digit it represents, can be
            // read.
            val button = findViewById<Button>(v.id)
            etpin.append("*")
            enteredPin += button.text.toString()
            Log.e("Pin","Value length : ${enteredPin.length}")

        }
    }
}

/*
 * Stores and reads a PIN, a mobile number, a counter and an intro flag in one private
 * SharedPreferences file named "mypref", each under its own fixed key. The constructor opens the
 * file and a single editor once. Every setter puts one value through that shared editor and
 * commits it at once, and every getter reads from the same preferences object.
 */
package app.database;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppPreferences
{
    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private final String pinKey;
    private final String mobileKey;
    private final String counterKey;
    private final String introKey;

    public AppPreferences(Context context) {
        this.context = context;
        this.preferences = this.context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // When preferences is null the editor stays null, and each setter then skips both the put
        // and the commit, so the value is not saved.
        this.editor = this.preferences != null?this.preferences.edit():null;
        this.pinKey = "key_pin";
        this.mobileKey = "key_mobno";
        this.counterKey = "key_counter";
        this.introKey = "key_intro";
    }

    public final void setPin(String pin) {
        if(this.editor != null) {
            // commit writes to storage synchronously on the calling thread before the setter
            // returns.
            this.editor.putString(this.pinKey, pin);
        }

        if(this.editor != null) {
            this.editor.commit();
        }

    }

    public final String getPin() {
        // Returns null both when no PIN has been stored and when preferences is null.
        return this.preferences != null?this.preferences.getString(this.pinKey, null):null;
    }

    public final void setCounter(int counter) {
        if(this.editor != null) {
            // Only the remainder by 5 is stored. For example, 7 stores 2 and 5 stores 0, while -3
            // stores -3 because Java's % keeps the sign of the left operand.
            this.editor.putInt(this.counterKey, counter % 5);
        }

        if(this.editor != null) {
            this.editor.commit();
        }

    }

    public final int getCounter() {
        // Gives 0 when no counter has been stored yet.
        return this.preferences.getInt(this.counterKey, 0);
    }

    public final void setMobile(String mobno) {
        if(this.editor != null) {
            this.editor.putString(this.mobileKey, mobno);
        }

        if(this.editor != null) {
            this.editor.commit();
        }

    }

    public final String getMobile() {
        return this.preferences != null?this.preferences.getString(this.mobileKey, null):null;
    }

    public final void markIntroSeen() {
        if(this.editor != null) {
            this.editor.putString(this.introKey, "1");
        }

        if(this.editor != null) {
            this.editor.commit();
        }

    }

    public final String getIntro() {
        // Null until markIntroSeen has stored "1".
        return this.preferences != null?this.preferences.getString(this.introKey, null):null;
    }
}

package app.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the private "mypref" file. Every setter writes through one shared editor and commits
 * synchronously before returning.
 */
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
        super();
        this.context = context;
        this.preferences = this.context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences prefs = this.preferences;
        this.editor = prefs != null?prefs.edit():(SharedPreferences.Editor)null;
        this.pinKey = "key_pin";
        this.mobileKey = "key_mobno";
        this.counterKey = "key_counter";
        this.introKey = "key_intro";
    }

    public final void setPin(String pin) {
        SharedPreferences.Editor editor = this.editor;
        if(editor != null) {
            editor.putString(this.pinKey, pin);
        }

        SharedPreferences.Editor commitEditor = this.editor;
        if(commitEditor != null) {
            commitEditor.commit();
        }

    }

    public final String getPin() {
        SharedPreferences prefs = this.preferences;
        return prefs != null?prefs.getString(this.pinKey, (String)null):null;
    }

    public final void setCounter(int counter) {
        SharedPreferences.Editor editor = this.editor;
        if(editor != null) {
            // Stored as counter % 5, so the stored value stays in 0..4 for non-negative input. For
            // example, 7 stores 2 and 5 stores 0. A negative input such as -1 stays -1, because
            // Java's remainder keeps the sign.
            editor.putInt(this.counterKey, counter % 5);
        }

        SharedPreferences.Editor commitEditor = this.editor;
        if(commitEditor != null) {
            commitEditor.commit();
        }

    }

    /**
     * Returns 0 until setCounter has been called.
     */
    public final int getCounter() {
        SharedPreferences prefs = this.preferences;
        Integer counter = prefs != null?Integer.valueOf(prefs.getInt(this.counterKey, 0)):null;
        return counter.intValue();
    }

    public final void setMobile(String mobno) {
        SharedPreferences.Editor editor = this.editor;
        if(editor != null) {
            editor.putString(this.mobileKey, mobno);
        }

        SharedPreferences.Editor commitEditor = this.editor;
        if(commitEditor != null) {
            commitEditor.commit();
        }

    }

    public final String getMobile() {
        SharedPreferences prefs = this.preferences;
        return prefs != null?prefs.getString(this.mobileKey, (String)null):null;
    }

    /**
     * Stores the string "1", not a boolean. getIntro returns null until this has been called.
     */
    public final void markIntroSeen() {
        SharedPreferences.Editor editor = this.editor;
        if(editor != null) {
            editor.putString(this.introKey, "1");
        }

        SharedPreferences.Editor commitEditor = this.editor;
        if(commitEditor != null) {
            commitEditor.commit();
        }

    }

    public final String getIntro() {
        SharedPreferences prefs = this.preferences;
        return prefs != null?prefs.getString(this.introKey, (String)null):null;
    }
}

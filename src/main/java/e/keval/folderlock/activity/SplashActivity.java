/*
 * Shows the intro layout for three seconds, then closes itself and opens RegistrationActivity when
 * the stored intro or mobile value is missing, or PinActivity otherwise. The delayed step is
 * posted through one Handler, and onDestroy clears its pending posts.
 */
package e.keval.folderlock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.database.AppPreferences;

import d.f.checks.Checks;

import e.keval.folderlock.R;

public final class SplashActivity extends Activity
{
    public AppPreferences prefManager;
    /**
     * Created along with the activity on the main thread, so posted runnables run on that thread
     * after the delay.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_intro);
        this.prefManager = new AppPreferences(this);
        AppPreferences appPreferences = this.prefManager;
        if(appPreferences == null)
        {
            Checks.throwLateinitError("myPref");
            throw null;
        }
        if(appPreferences.getIntro() == null || this.prefManager.getMobile() == null)
        {
            // Called before the delay starts, so the intro mark is stored even if the user leaves
            // before registration opens.
            this.prefManager.markIntroSeen();
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    // finish does not end this method, so startActivity on the next line still
                    // runs.
                    SplashActivity.this.finish();
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, RegistrationActivity.class));
                }
            }, 3000L);
        }
        else
        {
            this.handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                SplashActivity.this.finish();
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, PinActivity.class));
            }
        }, 3000L);
        }

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Leaving during the delay must not open the next screen
        this.handler.removeCallbacksAndMessages(null);
    }
}

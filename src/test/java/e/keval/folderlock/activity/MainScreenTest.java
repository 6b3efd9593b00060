/*
 * Exercises MainScreen's home actions: a native ad rendered into its container, the folder card's
 * progress dialog leading to HideFolder, the About dialog, rate and more-apps links that prefer a
 * store app only when one resolves, and a back press that asks before finishing. Every test gets a
 * freshly built and resumed screen from the field initializer.
 */
package e.keval.folderlock.activity;

import static e.keval.folderlock.activity.Screens.next;
import static e.keval.folderlock.activity.Screens.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;
import com.facebook.ads.AdOptionsView;
import e.keval.folderlock.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * JUnit makes a new test instance per test method, so each test starts from its own activity.
     */
    private final MainScreen screen = Robolectric.buildActivity(MainScreen.class).setup().get();

    private void pick(String title) {
        // Selects every options item whose title matches; an unknown title selects nothing and
        // leaves the assertions below to fail.
        Menu menu = shadowOf(screen).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(menu.getItem(i).getTitle().toString())) {
                screen.onOptionsItemSelected(menu.getItem(i));
            }
        }
    }

    private AlertDialog latestAlert() {
        // Casts the newest dialog to the support AlertDialog, so it throws if another kind of
        // dialog was shown last.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void nativeAdIsRenderedIntoItsContainer() {
        ViewGroup container = screen.findViewById(R.id.native_ad_container);
        // The native ad is inflated as the container's single child, whose choices slot gets an
        // AdOptionsView.
        assertEquals(1, container.getChildCount());
        ViewGroup choices = container.findViewById(R.id.ad_choices_container);
        assertTrue(choices.getChildAt(0) instanceof AdOptionsView);
    }

    @Test
    public void folderCardShowsProgressThenOpensHideFolder() {
        screen.findViewById(R.id.cvfolder).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Clicking the folder card shows a ProgressDialog that is gone after the looper idles, by
        // which time HideFolder has been started.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        Screens.idle();
        assertFalse(progress.isShowing());
        assertEquals(HideFolder.class.getName(), nextScreen());
    }

    @Test
    public void aboutUsShowsTheAboutDialog() {
        pick("About Us");
        AlertDialog about = latestAlert();
        assertTrue(about.isShowing());
        assertTrue(((TextView) about.findViewById(android.R.id.message)).getText().toString().startsWith("Folder Lock App"));
        assertEquals("OK", about.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
    }

    @Test
    public void rateAndMoreOpenWebListingsWithoutAStoreApp() {
        // No store app resolves here, so Rate this App falls back to a web listing, and More App
        // also opens a web view intent.
        pick("Rate this App");
        Intent rate = next();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=e.keval.folderlock", rate.getDataString());
        pick("More App");
        assertEquals("https://play.google.com/store/apps/developer?id=Jordan+Reyes", next().getDataString());
    }

    @Test
    public void rateOpensTheStoreAppWhenOneResolves() {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        // Registering a resolver for the market intent makes it resolvable, and the screen then
        // sends it to that package instead of the web.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=e.keval.folderlock")), store);
        pick("Rate this App");
        Intent rate = next();
        assertEquals("market://details?id=e.keval.folderlock", rate.getDataString());
        assertEquals("com.android.vending", rate.getComponent().getPackageName());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // The first back press only shows the confirm dialog; the negative button dismisses it
        // without finishing, and a second press answered with the positive button finishes.
        screen.onBackPressed();
        AlertDialog confirm = latestAlert();
        assertEquals("Are you sure want to exit?", ((TextView) confirm.findViewById(R.id.tvPromptMessage)).getText().toString());
        Screens.click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(confirm.isShowing());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        Screens.click(latestAlert().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(screen.isFinishing());
    }
}

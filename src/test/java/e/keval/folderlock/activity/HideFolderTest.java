/*
 * Tests HideFolder's list of hidden folders against real files under Robolectric's external
 * storage and rows from FolderDatabaseHelper. A hidden folder is planted the way hiding leaves it,
 * a dot-prefixed directory plus a row naming it; the tests then check the two-column grid, the
 * empty message, the add flow into SelectFolder, and unhiding that either renames back and drops
 * the row or, when the rename fails, keeps both.
 */
package e.keval.folderlock.activity;

import static e.keval.folderlock.activity.Screens.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import app.database.FolderDatabaseHelper;
import e.keval.folderlock.R;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HideFolderTest {
    private final File root = Environment.getExternalStorageDirectory();
    /**
     * Shares the application's database with the screen, so rows inserted here are what HideFolder
     * loads.
     */
    private final FolderDatabaseHelper db = new FolderDatabaseHelper(RuntimeEnvironment.getApplication());

    private HideFolder start() {
        HideFolder screen = Robolectric.buildActivity(HideFolder.class).setup().get();
        // Idles the main looper so any work the screen posted during setup has run before
        // assertions.
        Screens.idle();
        return screen;
    }

    private HideFolder startWithHiddenAlpha() {
        // mkdirs must succeed, so the storage root is fresh in each test; the row stores the
        // parent with a trailing slash, as hiding records it.
        assertTrue(new File(root, ".Alpha").mkdirs());
        db.insertFolder("Alpha", ".Alpha", root + "/");
        return start();
    }

    @Test
    public void hiddenFoldersShowInTwoColumnGrid() {
        HideFolder screen = startWithHiddenAlpha();
        RecyclerView grid = screen.findViewById(R.id.rvfolders);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tvcontent).getVisibility());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(1, grid.getAdapter().getItemCount());
        // The cell shows the original name, not the dot-prefixed one on disk.
        assertEquals("Alpha", ((TextView) grid.getChildAt(0).findViewById(R.id.etname)).getText().toString());
    }

    @Test
    public void noHiddenFoldersShowsTheEmptyMessageInsteadOfTheGrid() {
        HideFolder screen = start();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvcontent).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rvfolders).getVisibility());
    }

    @Test
    public void addRunsTheInterstitialThenOpensSelectFolder() {
        HideFolder screen = start();
        screen.findViewById(R.id.add).performClick();
        // The add button first shows a dialog that must close by the time the main looper idles,
        // before SelectFolder is started.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Screens.idle();
        assertFalse(progress.isShowing());
        assertEquals(SelectFolder.class.getName(), nextScreen());
    }

    @Test
    public void unhideRenamesBackDeletesTheRowAndShowsTheEmptyMessage() {
        HideFolder screen = startWithHiddenAlpha();
        RecyclerView grid = screen.findViewById(R.id.rvfolders);
        // Unhide renames .Alpha back to Alpha, deletes the row, toasts, and swaps the emptied grid
        // for the message.
        Screens.click(grid.getChildAt(0).findViewById(R.id.btnunhide));
        assertTrue(new File(root, "Alpha").isDirectory());
        assertFalse(new File(root, ".Alpha").exists());
        try (Cursor rows = db.queryFolders()) {
            assertEquals(0, rows.getCount());
        }
        assertEquals("Folder unhide Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvcontent).getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void unhideThatCannotRenameKeepsTheRow() {
        HideFolder screen = startWithHiddenAlpha();
        // A non-empty Alpha already in place makes the rename back fail, so the dot folder, the
        // row and the cell must all survive.
        assertTrue(new File(root, "Alpha/kept").mkdirs());
        RecyclerView grid = screen.findViewById(R.id.rvfolders);
        Screens.click(grid.getChildAt(0).findViewById(R.id.btnunhide));
        assertTrue(new File(root, ".Alpha").isDirectory());
        try (Cursor rows = db.queryFolders()) {
            assertEquals(1, rows.getCount());
        }
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}

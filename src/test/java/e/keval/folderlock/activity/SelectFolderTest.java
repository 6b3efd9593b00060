/*
 * Tests SelectFolder's folder browser over real directories made under Robolectric's external
 * storage root. The fixture holds two plain folders, two whose names contain a dot, and a plain
 * file; the screen should list only the two plain folders, open a tapped folder as a new
 * SelectFolder, bump a visit counter, and hide a folder by renaming it with a leading dot and
 * recording it through FolderDatabaseHelper.
 */
package e.keval.folderlock.activity;

import static e.keval.folderlock.activity.Screens.next;
import static e.keval.folderlock.activity.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import app.database.FolderDatabaseHelper;
import e.keval.folderlock.R;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectFolderTest {
    private final File root = Environment.getExternalStorageDirectory();

    @Before
    public void makeFolders() throws IOException {
        // mkdirs must return true for every entry, so the storage root is empty at each test's
        // start; Music/Rock also makes Music.
        for (String name : new String[] {"Music/Rock", "Photos", ".thumbnails", "v1.2"}) {
            assertTrue(new File(root, name).mkdirs());
        }
        // notes is a file, there to show that plain files are not listed.
        assertTrue(new File(root, "notes").createNewFile());
    }

    private static SelectFolder open(Intent intent) {
        SelectFolder screen = Robolectric.buildActivity(SelectFolder.class, intent).setup().get();
        Screens.idle();
        return screen;
    }

    private static ListView list(SelectFolder screen) {
        return screen.findViewById(R.id.lvname);
    }

    /**
     * Searches only the rows the ListView has laid out, and fails the test when no row shows that
     * name.
     */
    private static View row(SelectFolder screen, String name) {
        ListView list = list(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tvname)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static List<Object> names(SelectFolder screen) {
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < list(screen).getAdapter().getCount(); i++) {
            names.add(list(screen).getAdapter().getItem(i));
        }
        // Sorting in natural order keeps the comparisons independent of the order the directory
        // listing comes back in.
        names.sort(null);
        return names;
    }

    @Test
    public void listsFoldersWithoutDotsOpensTheTappedOneAndBackFinishes() {
        SelectFolder screen = open(new Intent(RuntimeEnvironment.getApplication(), SelectFolder.class));
        // .thumbnails and v1.2 both contain a dot and are left out, as is the file notes.
        assertEquals(List.of("Music", "Photos"), names(screen));
        Screens.click(row(screen, "Music"));
        Intent opened = next();
        assertEquals(SelectFolder.class.getName(), opened.getComponent().getClassName());
        // The child screen gets the absolute path of the tapped folder in the path extra, and
        // opening that intent lists its subfolder.
        assertEquals(root + "/Music", opened.getStringExtra("path"));
        SelectFolder music = open(opened);
        assertEquals(List.of("Rock"), names(music));
        music.onBackPressed();
        assertTrue(music.isFinishing());
    }

    @Test
    public void eachVisitAddsOneToTheCounterModuloFive() {
        prefs().setCounter(4);
        open(new Intent(RuntimeEnvironment.getApplication(), SelectFolder.class));
        // One visit turns 4 into (4 + 1) mod 5 = 0.
        assertEquals(0, prefs().getCounter());
    }

    @Test
    public void hideRecordsTheFolderRenamesItAndDropsTheRow() {
        SelectFolder screen = open(new Intent(RuntimeEnvironment.getApplication(), SelectFolder.class));
        Screens.click(row(screen, "Photos").findViewById(R.id.ibtnhide));
        assertTrue(new File(root, ".Photos").isDirectory());
        assertFalse(new File(root, "Photos").exists());
        try (FolderDatabaseHelper db = new FolderDatabaseHelper(screen); Cursor rows = db.queryFolders()) {
            assertTrue(rows.moveToFirst());
            assertEquals("Photos", rows.getString(rows.getColumnIndex("original_name")));
            assertEquals(".Photos", rows.getString(rows.getColumnIndex("rename_folder")));
            // The row keeps the original name, the dotted name and the parent path with a trailing
            // slash.
            assertEquals(root + "/", rows.getString(rows.getColumnIndex("path")));
        }
        assertEquals("Folder hide Successfully", ShadowToast.getTextOfLatestToast());
        // The hidden folder's row leaves the list in the same click.
        assertEquals(List.of("Music"), names(screen));
    }

    @Test
    public void hideThatCannotRenameRecordsNothingAndKeepsTheRow() {
        // A non-empty .Photos already present makes the rename fail, so no row is written and
        // Photos stays both on disk and in the list.
        assertTrue(new File(root, ".Photos/kept").mkdirs());
        SelectFolder screen = open(new Intent(RuntimeEnvironment.getApplication(), SelectFolder.class));
        Screens.click(row(screen, "Photos").findViewById(R.id.ibtnhide));
        assertTrue(new File(root, "Photos").isDirectory());
        try (FolderDatabaseHelper db = new FolderDatabaseHelper(screen); Cursor rows = db.queryFolders()) {
            assertEquals(0, rows.getCount());
        }
        assertEquals(List.of("Music", "Photos"), names(screen));
    }
}

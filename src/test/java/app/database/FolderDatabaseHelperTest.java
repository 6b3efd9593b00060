/*
 * Runs FolderDatabaseHelper against Robolectric's SQLite: one test round-trips a HideFolder row
 * through insertFolder, queryFolders and deleteFolder, the other plants a version-1 database file
 * and checks that opening it through the helper upgrades it to version 2 without losing rows.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FolderDatabaseHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Counts the rows a raw query yields and closes the cursor before returning.
     */
    private static int count(SQLiteDatabase db, String sql, String... args) {
        try (Cursor rows = db.rawQuery(sql, args)) {
            return rows.getCount();
        }
    }

    @Test
    public void insertsQueriesAndDeletesFolders() {
        try (FolderDatabaseHelper db = new FolderDatabaseHelper(context)) {
            long id = db.insertFolder("Alpha", ".Alpha", "/storage/");
            assertTrue(id > 0);
            try (Cursor rows = db.queryFolders()) {
                assertTrue(rows.moveToFirst());
                assertEquals(id, rows.getLong(rows.getColumnIndex("id")));
                assertEquals("Alpha", rows.getString(rows.getColumnIndex("original_name")));
                assertEquals(".Alpha", rows.getString(rows.getColumnIndex("rename_folder")));
                assertEquals("/storage/", rows.getString(rows.getColumnIndex("path")));
            }
            // deleteFolder takes the id as a string and returns the number of rows removed, so a
            // second delete of the same id gives 0 rather than failing.
            assertEquals(1, db.deleteFolder(String.valueOf(id)));
            assertEquals(0, db.deleteFolder(String.valueOf(id)));
            try (Cursor rows = db.queryFolders()) {
                assertEquals(0, rows.getCount());
            }
        }
    }

    @Test
    public void versionOneFileGainsTheAlbumTablesAndKeepsItsFolders() {
        // The old file must sit at the helper's own database name, so opening the helper finds an
        // existing version-1 database and upgrades it instead of creating a fresh one.
        File file = context.getDatabasePath("mydb1.db");
        file.getParentFile().mkdirs();
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            old.execSQL("CREATE TABLE HideFolder(id integer primary key autoincrement , original_name text, rename_folder text, path text)");
            old.execSQL("INSERT INTO HideFolder(original_name, rename_folder, path) VALUES ('Alpha', '.Alpha', '/storage/')");
            // Version 1 is what makes the helper take the upgrade path when it next opens the
            // file.
            old.setVersion(1);
        }
        try (FolderDatabaseHelper helper = new FolderDatabaseHelper(context)) {
            SQLiteDatabase db = helper.getReadableDatabase();
            assertEquals(2, db.getVersion());
            for (String table : new String[] {"Album", "AlbumImages"}) {
                // Both album tables must exist exactly once after the upgrade, checked through
                // sqlite_master.
                assertEquals(1, count(db, "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", table));
            }
            assertEquals(1, count(db, "SELECT * FROM HideFolder"));
        }
    }
}

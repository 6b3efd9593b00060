/*
 * Keeps hidden-folder records (original name, new name and path) in a SQLite table, and creates
 * two album tables beside it. insertFolder and deleteFolder each open the writable database and
 * close it before returning. queryFolders instead hands back a live cursor over every HideFolder
 * row.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class FolderDatabaseHelper extends SQLiteOpenHelper
{
    public FolderDatabaseHelper(Context context) {
        // The open helper compares version 2 with the version of the existing file, and calls
        // onCreate for a new file or onUpgrade for an older one.
        super(context, "mydb1.db",  null, 2);
    }

    public final long insertFolder(String original_name, String rename, String path) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("original_name", original_name);
        contentValues.put("rename_folder", rename);
        contentValues.put("path", path);
        // insert returns the new row id, or -1 if the row could not be inserted.
        long id = db.insert("HideFolder", null, contentValues);
        db.close();
        return id;
    }

    public final Cursor queryFolders() {
        SQLiteDatabase db = this.getReadableDatabase();
        // The database is not closed here because the returned cursor still reads from it, so
        // whoever receives the cursor must close it.
        return db.rawQuery("select * from HideFolder", null);
    }

    public final int deleteFolder(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows removed, so 0 means no row had that id.
        int res = db.delete("HideFolder", "id= ?", new String[]{id});
        db.close();
        return res;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (db != null) {
            // This first table holds the rows the three data methods use; the album tables are
            // only created here and in onUpgrade.
            db.execSQL("CREATE TABLE HideFolder(id integer primary key autoincrement , original_name text, rename_folder text, path text)");
        }

        if (db != null) {
            db.execSQL("CREATE TABLE Album(albumid integer primary key autoincrement, albumname text)");
        }

        if (db != null) {
            db.execSQL("CREATE TABLE AlbumImages(imageid integer primary key autoincrement, albumid integer, originalpath text, renamepath text)");
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only for a stored version below 2. HideFolder and its rows are kept, and the two
        // album tables are added. Neither table may already exist, because CREATE TABLE without IF
        // NOT EXISTS fails on an existing table.
        if (newVersion > oldVersion) {
            if (db != null) {
                db.execSQL("CREATE TABLE Album(albumid integer primary key autoincrement, albumname text)");
            }

            if (db != null) {
                db.execSQL("CREATE TABLE AlbumImages(imageid integer primary key autoincrement, albumid integer, originalpath text, renamepath text)");
            }

            Log.e("DB Updated", "Table Created");
        }

    }
}

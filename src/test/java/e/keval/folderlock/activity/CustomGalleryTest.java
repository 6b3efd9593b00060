/*
 * Drives CustomGallery against a fake media store registered under the media authority: the
 * gallery loads its rows and lists two of the three, then the test toggles a cell's tick, selects
 * one image and checks the result handed back to the caller.
 */
package e.keval.folderlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import e.keval.folderlock.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomGalleryTest {
    /** The device's media store: three images, one of them under "Hide Images". */
    public static class MediaStoreImages extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores projection, selection and sort, always returning the same three rows with
            // path and id columns.
            MatrixCursor images = new MatrixCursor(new String[] {"_data", "_id"});
            images.addRow(new Object[] {"/storage/DCIM/a.jpg", 1});
            images.addRow(new Object[] {"/storage/Hide Images/b.jpg", 2});
            images.addRow(new Object[] {"/storage/DCIM/c.jpg", 3});
            return images;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void tappingTogglesTicksAndSelectedImagesAreReturned() {
        // Registered before the activity is built so the gallery's first media query finds it.
        Robolectric.setupContentProvider(MediaStoreImages.class, "media");
        CustomGallery gallery = Robolectric.buildActivity(CustomGallery.class).setup().get();
        Screens.idle();
        GridView grid = gallery.findViewById(R.id.gridview);
        View button = gallery.findViewById(R.id.selectImagesBtn);
        // Three rows give two cells: the one under Hide Images is left out, so a.jpg sits at
        // position 0 and c.jpg at 1.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.GONE, button.getVisibility());

        View first = grid.getChildAt(0);
        // The first click ticks the cell, dims it to half alpha and reveals the select button; the
        // same click again undoes all three.
        grid.performItemClick(first, 0, 1);
        assertTrue(((CheckBox) first.findViewById(R.id.tickMark)).isChecked());
        assertEquals(0.5f, first.getAlpha(), 0f);
        assertEquals(View.VISIBLE, button.getVisibility());
        grid.performItemClick(first, 0, 1);
        assertFalse(((CheckBox) first.findViewById(R.id.tickMark)).isChecked());
        assertEquals(1.0f, first.getAlpha(), 0f);
        assertEquals(View.GONE, button.getVisibility());

        // Position 1 with id 3 is c.jpg, so it alone should come back.
        grid.performItemClick(grid.getChildAt(1), 1, 3);
        button.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // The Data extra holds the selected paths as one string in list form, with brackets.
        assertEquals("[/storage/DCIM/c.jpg]", shadowOf(gallery).getResultIntent().getStringExtra("Data"));
        assertTrue(gallery.isFinishing());
    }
}

/*
 * Asks at run time for external storage read and write access, and keeps a folder on external
 * storage hidden except while the activity is in the foreground. onCreate builds the required list
 * and requests whatever filterMissing reports. onRequestPermissionsResult recomputes the denied
 * list and, when the system allows a rationale, shows a dialog whose OK button requests those
 * permissions again with the same code. onResume renames ".Hide Images" to "Hide Images" under the
 * storage root, creating the visible folder if neither the rename nor an existing folder supplies
 * it, and onStop renames it back.
 */
package e.keval.folderlock.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import app.database.AppPreferences;
import app.database.FolderDatabaseHelper;

import d.f.checks.Checks;

import e.keval.folderlock.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class MyActivity extends Activity
{
    public AppPreferences prefManager;
    private ArrayList<String> missingPermissions;
    private ArrayList<String> deniedPermissions;
    private ArrayList<String> requiredPermissions;
    /**
     * Request code 101 is set in the constructor and sent with every request; results carrying any
     * other code are ignored.
     */
    private int permissionRequestCode;
    private String storageRoot;

    /**
     * Keeps the order of wanted; for [WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE] with only
     * read granted it returns just the write permission, and below API 23 it always returns an
     * empty list.
     */
    public final ArrayList<String> filterMissing(ArrayList<String> wanted)
    {
        Checks.checkParameterNotNull(wanted, "wanted");
        ArrayList<String> missing = new ArrayList<>();
        Iterator<String> iterator = wanted.iterator();
        while(iterator.hasNext())
        {
            String permission = iterator.next();
            if(!this.hasPermission(permission))
            {
                missing.add(permission);
            }
        }
        return missing;
    }

    public final void showDialog(String message, DialogInterface.OnClickListener okListener)
    {
        Checks.checkParameterNotNull(message, "message");
        Checks.checkParameterNotNull(okListener, "okListener");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("OK", okListener);
        // A negative button with a null listener only closes the dialog without asking again.
        builder.setNegativeButton("Cancle", null);
        builder.create().show();
    }

    /**
     * SDK_INT above LOLLIPOP_MR1 means API 23 or later, where permissions are granted at run time.
     */
    public final boolean isMarshmallowOrLater()
    {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public final boolean hasPermission(String permission)
    {
        Checks.checkParameterNotNull(permission, "permission");
        // Below API 23 every permission counts as held.
        return !this.isMarshmallowOrLater() || this.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public final int getPermissionRequestCode()
    {
        return this.permissionRequestCode;
    }

    /**
     * Reading this before onCreate has set prefManager throws the lateinit error naming "myPref".
     */
    public final AppPreferences getPrefManager()
    {
        AppPreferences appPreferences = this.prefManager;
        if(appPreferences == null)
        {
            Checks.throwLateinitError("myPref");
            throw null;
        }
        return appPreferences;
    }

    public final ArrayList<String> getDeniedPermissions()
    {
        return this.deniedPermissions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my);
        this.prefManager = new AppPreferences(this);
        new FolderDatabaseHelper(this);
        // Any exception from building or requesting the list is logged and swallowed, so the
        // activity keeps running with its layout shown.
        try
        {
            this.requiredPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            this.requiredPermissions.add("android.permission.READ_EXTERNAL_STORAGE");
            this.missingPermissions = this.filterMissing(this.requiredPermissions);
            if(this.isMarshmallowOrLater() && this.missingPermissions.size() > 0)
            {
                this.requestPermissions(this.missingPermissions.toArray(new String[this.missingPermissions.size()]), this.permissionRequestCode);
            }
        }
        catch(Exception exception)
        {
            Log.e("Permissions", "Error", exception);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        Checks.checkParameterNotNull(permissions, "permissions");
        Checks.checkParameterNotNull(grantResults, "grantResults");
        // grantResults is not read; the denied list comes from checking the current grant state of
        // every required permission again.
        if(requestCode == this.permissionRequestCode)
        {
            this.deniedPermissions = this.filterMissing(this.requiredPermissions);
            // Because of the && order, get(0) runs only on a non-empty list, and only the first
            // denied permission decides whether the dialog appears; if it returns false, no
            // further request is made.
            if(this.deniedPermissions.size() > 0 && this.isMarshmallowOrLater() && this.shouldShowRequestPermissionRationale(this.deniedPermissions.get(0)))
            {
                this.showDialog("These permissions are mandatory for appliocation. Please allow access", new DialogInterface.OnClickListener(){
                @Override
                public final void onClick(DialogInterface dialogInterface, int i)
                {
                    if(MyActivity.this.isMarshmallowOrLater())
                    {
                        // The list is read when OK is tapped, so it is the one stored by the
                        // latest result.
                        MyActivity.this.requestPermissions(MyActivity.this.getDeniedPermissions().toArray(new String[MyActivity.this.getDeniedPermissions().size()]), MyActivity.this.getPermissionRequestCode());
                    }
                }
                });
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Make the dot-prefixed (hidden) folder visible again while the app is in the foreground
        try
        {
            File sd = new File(this.storageRoot + "/.Hide Images");
            File dest = new File(this.storageRoot + "/Hide Images");
            // renameTo returns false rather than throw, so a failed rename that leaves no visible folder
            // is thrown to reach the catch block, which creates it.
            if(!sd.renameTo(dest) && !dest.exists()) throw new IOException("Can not rename " + sd);
        }
        catch(Exception exception)
        {
            Log.e("Error", "Error", exception);
            File file = new File(this.storageRoot + "/Hide Images");
            if(!file.exists())
            {
                file.mkdirs();
                Log.e("Created", file.getPath());
            }
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Hide the folder again by giving it a dot-prefixed name
        File sd = new File(this.storageRoot + "/.Hide Images");
        File dest = new File(this.storageRoot + "/Hide Images");
        // The boolean from renameTo is dropped, so if the visible folder is missing or the rename
        // fails, the folder stays as it is.
        dest.renameTo(sd);
    }

    public MyActivity()
    {
        this.missingPermissions = new ArrayList<>();
        this.deniedPermissions = new ArrayList<>();
        this.requiredPermissions = new ArrayList<>();
        // The constructor runs before onCreate, so storageRoot and the empty lists are ready for
        // every lifecycle method; a null external storage directory makes checkNotNull throw
        // IllegalStateException here.
        this.permissionRequestCode = 101;
        File file = Environment.getExternalStorageDirectory();
        Checks.checkNotNull(file, "Environment.getExternalStorageDirectory()");
        this.storageRoot = file.getAbsolutePath();
    }
}

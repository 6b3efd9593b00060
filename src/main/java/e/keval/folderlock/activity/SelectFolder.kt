/*
 * Lets the user browse folders, with one activity instance per directory level. Each instance
 * takes its directory from the "path" extra, or the external storage root when the extra is
 * absent. It lists the subdirectories without a dot in their name into folderNames for
 * HideFolderAdapter. Tapping an entry launches a new SelectFolder for that child path, so Back
 * simply returns to the parent level.
 */
package e.keval.folderlock.activity

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout

import app.folder.adapter.HideFolderAdapter

import e.keval.folderlock.R

import kotlinx.android.synthetic.main.activity_select_folder.*

import java.io.File

class SelectFolder : MyAppCompatActivity() {

    /**
     * Subdirectory names shown in the list; click positions index into it directly.
     */
    val folderNames = ArrayList<String>()

    /**
     * Ends with "/" once onCreate has run, so child names can be appended directly.
     */
    var currentPath = ""
        private set

    /**
     * Closes only this level; the instances for parent directories stay on the back stack.
     */
    public override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_folder)

        val adView =
            com.facebook.ads.AdView(
                this, "YOUR_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50
            )

        val adContainer = findViewById<LinearLayout>(R.id.banner_container)
        adContainer.addView(adView)
        adView.loadAd()

        // Incremented once for every directory level opened.
        prefManager.counter+=1


        // currentPath is still empty at this point, so the extra is used as is, e.g.
        // "/storage/emulated/0/DCIM" followed by the "/" added below.
        currentPath =
            if (intent.hasExtra("path")) currentPath + this.intent.getStringExtra("path")
            else Environment.getExternalStorageDirectory().getAbsolutePath()
        currentPath += "/"

        setTitle(currentPath)
        // list() returns null when the path cannot be listed, in which case folderNames stays
        // empty and an empty list is shown.
        val files = File(currentPath).list()
        if (files != null) {
            for (file in files) {
                // Names containing a dot are skipped, which excludes hidden folders such as
                // ".thumbnails" along with any other dotted folder name.
                if (File(currentPath + file).isDirectory && !file.contains(
                        "."
                    )
                ) {
                    folderNames.add(file)
                }
            }
        }
        Log.e("Folder List", folderNames.toString())
        // The title passed here was set to currentPath above.
        lvname.setAdapter(HideFolderAdapter(this, folderNames, getTitle().toString()))
        lvname.onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val strFolderName = folderNames[position]
                    val intent = Intent(
                        this@SelectFolder,
                        SelectFolder::class.java
                    )
                    // The child path has no trailing slash; the new instance appends one in its
                    // own onCreate.
                    intent.putExtra("path", currentPath + strFolderName)
                    startActivity(intent)
                }
            }
    }
}

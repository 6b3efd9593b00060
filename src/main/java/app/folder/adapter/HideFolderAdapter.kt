/*
 * Lists visible folder names and lets the user hide one or open it. The hide button first records
 * the folder in the database and then renames it on disk with a leading dot. If the rename fails,
 * the new record is deleted again, so the table and the file system stay in step. On success the
 * name is removed from the shared list and the list is redrawn.
 */
package app.folder.adapter

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.database.FolderDatabaseHelper
import e.keval.folderlock.R
import e.keval.folderlock.activity.SelectFolder
import java.io.File

class HideFolderAdapter(val context: Context, val folderNames: ArrayList<String>, val path: String) : BaseAdapter() {

    val dbHelper: FolderDatabaseHelper = FolderDatabaseHelper(context)

    /**
     * A new row is inflated on every call and convertView is ignored, so no view is recycled.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val folderName: String = folderNames[position]
        val holder = HideFolderViewHolder()

        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val row = inflater.inflate(R.layout.hide_layout, null)
        holder.nameView = row.findViewById(R.id.tvname)
        holder.hideButton = row.findViewById(R.id.ibtnhide)

        // Set data
        holder.nameView?.text = folderName

        // Set click events
        holder.hideButton?.setOnClickListener {
            // Stores the plain name, the dot-prefixed name and the parent path; a row id above
            // zero means the insert worked.
            val returnId: Long = dbHelper.insertFolder(folderName, ".$folderName", path)

            // Rename the folder, if inserted to db properly
            if (returnId > 0) {
                // The path is joined with no separator, so it must end with one: path "/sdcard/"
                // and "Pics" give "/sdcard/Pics", which is renamed to "/sdcard/.Pics".
                val folder= File(path + folderName)
                val hfolder= File("$path.$folderName")
                Log.e("path",path)
                Log.e("newname", hfolder.toString())
                Log.e("oldname", folder.toString())
                if (!folder.renameTo(hfolder)) {
                    // Rolls back the record just inserted so no hidden entry points at a folder
                    // that was not renamed.
                    dbHelper.deleteFolder(returnId.toString())
                    return@setOnClickListener
                }
                Toast.makeText(context, "Folder hide Successfully", Toast.LENGTH_LONG).show()
                folderNames.removeAt(position)
                notifyDataSetChanged()

            }
        }
        row.setOnClickListener {

            val folder = folderNames[position]
            val intent = Intent(context, SelectFolder::class.java)
            intent.putExtra("path", path+folder)
            context.startActivity(intent)

        }

        return row
    }

    override fun getItem(position: Int): Any {
        return folderNames[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return folderNames.size
    }

    inner class HideFolderViewHolder {
        var nameView: TextView? = null
        var hideButton: ImageView? = null
    }
}

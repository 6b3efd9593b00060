/*
 * Shows the hidden folders stored in the database and restores one when its button is pressed.
 * Each map holds the keys "id", "path", "original_name" and "rename_folder". The unhide click
 * renames the hidden folder back, deletes its record, removes the map from the shared list and
 * asks the hosting screen to refresh its empty state.
 */
package app.folder.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.database.FolderDatabaseHelper
import e.keval.folderlock.R
import e.keval.folderlock.activity.HideFolder
import java.io.File

class UnhideFolderAdapter(val context: Context, val hiddenFolders: ArrayList<HashMap<String, String>>) : RecyclerView.Adapter<UnhideFolderAdapter.FolderViewHolder>() {
    lateinit var dbHelper: FolderDatabaseHelper

    init {
        dbHelper = FolderDatabaseHelper(context)
    }

    override fun getItemCount(): Int {
        return hiddenFolders.size
    }

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {

        val hiddenFolder: HashMap<String, String> = hiddenFolders[position]

        holder.folderNameView?.text = hiddenFolder["original_name"]
        holder.unhideButton?.setOnClickListener {

            val folder = File("${hiddenFolder["path"]}${hiddenFolder["original_name"]}")
            val hfolder = File("${hiddenFolder["path"]}${hiddenFolder["rename_folder"]}")

            Log.e("newname", folder.toString())
            Log.e("oldname", hfolder.toString())
            // Stops only when the rename failed and the hidden folder still exists; if that folder
            // is already gone, the record is dropped anyway, clearing entries that no longer match
            // a folder.
            if (!hfolder.renameTo(folder) && hfolder.exists()) return@setOnClickListener
            dbHelper.deleteFolder(hiddenFolder["id"].toString())
            Toast.makeText(context, "Folder unhide Successfully", Toast.LENGTH_LONG).show()
            hiddenFolders.removeAt(position)
            notifyDataSetChanged()
            (context as HideFolder).updateEmptyView()

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // adds the view itself.
        val row = inflater.inflate(R.layout.card_layout, parent, false)
        return FolderViewHolder(row)
    }

    inner class FolderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val folderNameView: TextView? = view.findViewById(R.id.etname)
        val unhideButton: ImageView? = view.findViewById(R.id.btnunhide)

        init {
            view.setOnClickListener {
                Toast.makeText(context, adapterPosition.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }
}

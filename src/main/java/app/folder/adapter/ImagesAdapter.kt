/*
 * Backs a gallery grid with image files: imagePaths gives each position's file and the count,
 * imageIds its parallel numeric id, and checkedPositions its tick state, which the caller flips
 * between redraws. getView builds each cell from those three, and getSelectedImages reads the same
 * ticks back as paths. checkedPositions must be non-null before either is called, since both
 * dereference it with !!.
 */
package app.folder.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageView
import e.keval.folderlock.R

/**
 * Grid cells for the gallery: each image from its file, ticked and dimmed while checkedPositions
 * holds true for its position.
 */
class ImagesAdapter(val context: Context, val imagePaths: ArrayList<String>, val checkedPositions: SparseBooleanArray?,
                    multiSelect: Boolean, val imageIds: ArrayList<String>) : BaseAdapter() {

    /**
     * Walks positions in list order, so the result keeps imagePaths order; positions absent from
     * the SparseBooleanArray read as false.
     */
    fun getSelectedImages(): ArrayList<String> {
        val selected = ArrayList<String>()
        for (position in imagePaths.indices) {
            if (checkedPositions!!.get(position)) selected.add(imagePaths[position])
        }
        return selected
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val cell = LayoutInflater.from(context).inflate(R.layout.gallery_item, parent, false)
        val holder = GalleryViewHolder(cell.findViewById(R.id.tickMark), cell)
        cell.tag = holder
        cell.findViewById<ImageView>(R.id.galleryImageView).setImageBitmap(BitmapFactory.decodeFile(imagePaths[position]))
        val checked = checkedPositions!!.get(position)
        holder.tickMark.isChecked = checked
        holder.containerView.alpha = if (checked) 0.5f else 1.0f
        return cell
    }

    override fun getItem(position: Int): Any {
        return imagePaths[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are parsed from imageIds, so each entry must be a decimal long, e.g. "3" gives 3.
        return imageIds[position].toLong()
    }

    override fun getCount(): Int {
        return imagePaths.size
    }
}

class GalleryViewHolder(val tickMark: CheckBox, val containerView: View)

/*
 * Lets the user pick images from the device's media store and returns the choice to the caller.
 * onResume reloads the image paths and rebuilds the grid with a fresh selection array that the
 * adapter and onItemClick share. Item clicks toggle entries in that array and show or hide the
 * confirm button, which sends the selection back. Because the grid is rebuilt on every resume, any
 * selection is cleared when the screen returns to the foreground.
 */
package e.keval.folderlock.activity

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.util.SparseBooleanArray
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.GridView
import app.folder.adapter.GalleryViewHolder
import app.folder.adapter.ImagesAdapter
import app.resources.ViewIds
import e.keval.folderlock.R

class CustomGallery : AppCompatActivity(), View.OnClickListener, AdapterView.OnItemClickListener {

    private var checkedPositions: SparseBooleanArray? = null

    private val imagePaths = ArrayList<String>()

    private val imageIds = ArrayList<String>()

    lateinit var imagesAdapter: ImagesAdapter

    /**
     * Newest images come first; paths containing "Hide Images" are left out of both lists, which
     * are filled in the same step so index i in each refers to the same image.
     */
    private fun loadImages() {
        val projection = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID)
        val cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, "datetaken DESC")
        imagePaths.clear()
        imageIds.clear()
        for (i in 0 until cursor.count) {
            cursor.moveToPosition(i)
            Log.e("ID", projection[1])
            val pathIndex = cursor.getColumnIndex(projection[0])
            val idIndex = cursor.getColumnIndex(projection[1])
            val imagePath: String = cursor.getString(pathIndex)
            if (!imagePath.contains("Hide Images")) {
                imagePaths.add(cursor.getString(pathIndex))
                imageIds.add(cursor.getString(idIndex))
                Log.e("Id", cursor.getString(idIndex))
                Log.e("Array path", cursor.getString(pathIndex))
            }
        }
    }

    private fun bindListeners() {
        findViewById<Button>(ViewIds.selectImagesBtn).setOnClickListener(this)
        findViewById<GridView>(ViewIds.gridview).onItemClickListener = this
    }

    private fun setupGrid() {
        // The same array object is handed to the adapter and read in onItemClick, so both see one
        // selection state.
        checkedPositions = SparseBooleanArray();
        imagesAdapter = ImagesAdapter(this,imagePaths,
                checkedPositions, true, imageIds);

        val gridView = findViewById<GridView>(ViewIds.gridview)
        gridView.adapter = imagesAdapter
    }

    fun updateSelectionButton() {
        val selectImagesBtn = findViewById<Button>(ViewIds.selectImagesBtn)
        // The button appears as soon as one image is selected and is removed from the layout when
        // none are.
        if (imagesAdapter.getSelectedImages().size > 0) {
            selectImagesBtn.text = " Selected Images"
            selectImagesBtn.visibility = Button.VISIBLE
        } else {
            selectImagesBtn.visibility = Button.GONE
        }
    }

    override fun onClick(view: View) {
        if(view.id==R.id.selectImagesBtn){
            val selectedItems  = imagesAdapter.getSelectedImages()
            Log.e("Selected Items",selectedItems.toString())
            val returnIntent = Intent()
            // The selection is sent as its toString form under the "Data" key, so the caller must
            // parse that string.
            returnIntent.putExtra("Data", selectedItems.toString())
            setResult(RESULT_OK, returnIntent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_gallery)
        // The grid and adapter are built in onResume, which always runs after onCreate, so
        // imagesAdapter is set before any click can reach it.
        bindListeners()
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Relies on the adapter storing a GalleryViewHolder as each cell's tag.
        val holder = view.tag   as GalleryViewHolder
        // Positions never touched read as false, so the first tap on any cell selects it.
        if(!checkedPositions!!.get(position)) {
            holder.tickMark.isChecked = true
            holder.containerView.alpha = 0.5f
            checkedPositions!!.put(position,true)
            Log.d("log", "pos = " + position)
        } else {
            holder.containerView.alpha = 1.0f
            holder.tickMark.isChecked = false
            checkedPositions!!.put(position,false)
        }
        updateSelectionButton()
    }

    override fun onResume() {
        super.onResume()
        loadImages();
        setupGrid();
    }
}

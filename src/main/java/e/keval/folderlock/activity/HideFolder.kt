/*
 * Shows the saved folders from the database as a two-column grid and lets the user start adding
 * more. onResume rebuilds the shared folders list from a cursor, toggles between the grid and the
 * empty-state text, and attaches a fresh adapter. Tapping the add button shows a non-cancelable
 * progress dialog and requests an interstitial ad. Whether the ad loads and is closed or fails to
 * load, the dialog is dismissed and SelectFolder opens. progressDialog is built in onCreate and
 * must exist before showProgress or dismissProgress run, because both use non-null assertions.
 */
package e.keval.folderlock.activity

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.database.FolderDatabaseHelper
import app.resources.ViewIds
import app.folder.adapter.UnhideFolderAdapter
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import e.keval.folderlock.R

class HideFolder : MyAppCompatActivity() {
    private var progressDialog: ProgressDialog? = null
    /**
     * One map per database row, keyed by column name; filled in onResume and read by
     * updateEmptyView and the adapter.
     */
    private val folders = ArrayList<HashMap<String, String>>()
    private val tag = HideFolder::class.java.simpleName
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hide_folder)
        title = "Hide Folders"

        val adView = AdView(
            this@HideFolder, "YOUR_BANNER_PLACEMENT_ID",
            AdSize.BANNER_HEIGHT_50
        )
        val adContainer = findViewById<LinearLayout>(R.id.banner_container)
        adContainer.addView(adView)
        adView.loadAd()

        // Must be assigned here, before onResume runs, or the query there gets null and the list
        // stays empty.
        dbHelper = FolderDatabaseHelper(this)
        val add = findViewById<FloatingActionButton>(ViewIds.add)
        add.setOnClickListener(View.OnClickListener {
            // The dialog blocks the screen until the ad listener dismisses it on load or on error.
            showProgress()
            loadInterstitialAd()
        })
        findViewById<RecyclerView>(ViewIds.rvfolders).setHasFixedSize(true)
        val rvFolders = findViewById<RecyclerView>(ViewIds.rvfolders)
        rvFolders.layoutManager = GridLayoutManager(this, 2)
        progressDialog = ProgressDialog(this@HideFolder).apply {
            setMessage(getString(R.string.loading))
            setCancelable(false)
        }
    }

    /**
     * Runs on first show and again after returning from SelectFolder, so the grid reflects any
     * folders added there.
     */
    override fun onResume() {
        super.onResume()
        // Cleared first so repeated resumes don't duplicate rows.
        folders.clear()
        val cursor = dbHelper?.queryFolders()
        if (cursor != null) {
            cursor.moveToFirst()
            val numrows = cursor.count
            // With an empty cursor the count is 0 and the loop is skipped. A row with columns id=3
            // and path=/a becomes {id=3, path=/a}.
            for (i in 0 until numrows) {
                val map = HashMap<String, String>()
                for (j in 0 until cursor.columnCount) {
                    map[cursor.getColumnName(j)] = cursor.getString(j)
                }
                folders.add(map)
                cursor.moveToNext()
            }
        }
        cursor?.close()
        updateEmptyView()
        Log.e("data", folders.toString())
        val rvFolders = findViewById<RecyclerView>(ViewIds.rvfolders)
        // A new adapter is set each time rather than notifying the old one of changes.
        rvFolders.adapter = UnhideFolderAdapter(this, folders)
    }

    fun dismissProgress() {
        // The isShowing check makes repeat calls harmless, as after onAdLoaded and then
        // onInterstitialDismissed.
        if (progressDialog!!.isShowing) progressDialog!!.dismiss()
    }

    fun showProgress() {
        progressDialog!!.show()
    }

    fun updateEmptyView() {
        if (folders.size > 0) {
            findViewById<TextView>(ViewIds.tvcontent).visibility = View.GONE
            val rvFolders = findViewById<RecyclerView>(ViewIds.rvfolders)
            rvFolders.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(ViewIds.tvcontent).visibility = View.VISIBLE
            val rvFolders = findViewById<RecyclerView>(ViewIds.rvfolders)
            rvFolders.visibility = View.GONE
        }
    }

    /**
     * A new ad object is created per tap. Every terminal path (dismissed or error) ends in
     * SelectFolder, so the user is never stuck on the dialog.
     */
    private fun loadInterstitialAd() {
// Create the interstitial unit with a placementId
        val interstitialAd = InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID")

// Set a listener to get notified on changes or when the user interacts with the ad.
        interstitialAd.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                Log.e(tag, "Interstitial ad displayed.")
            }

            override fun onInterstitialDismissed(ad: Ad) {
                Log.e(tag, "Interstitial ad dismissed.")
                dismissProgress()
                startActivity(Intent(this@HideFolder, SelectFolder::class.java))
            }

            override fun onError(ad: Ad, adError: AdError) {
// Ad error callback
                Log.e(tag, "Interstitial ad failed to load: " + adError.errorMessage)
                dismissProgress()
                startActivity(Intent(this@HideFolder, SelectFolder::class.java))
            }

            override fun onAdLoaded(ad: Ad) {
// Interstitial ad is loaded and ready to be displayed
                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!")
                // The progress dialog is closed before show so it does not sit over the ad.
                dismissProgress()
                interstitialAd.show()
            }

            override fun onAdClicked(ad: Ad) {
// Ad clicked callback
                Log.d(tag, "Interstitial ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad) {
// Ad impression logged callback
                Log.d(tag, "Interstitial ad impression logged!")
            }
        })

        interstitialAd.loadAd()
    }
}

/*
 * Acts as the home screen: it loads a native ad into its layout on create and routes the user
 * onward. Tapping the folder card shows a blocking progress dialog and loads an interstitial ad,
 * and HideFolder opens once that ad is closed or fails to load. The options menu holds three items
 * matched by title: an About dialog, the app's store page and the publisher's store page, both via
 * openPlayStore. Back presses open a confirmation dialog instead of closing the activity directly.
 */
package e.keval.folderlock.activity

import android.app.ProgressDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.CardView
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.resources.ViewIds
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import e.keval.folderlock.R

class MainScreen : AppCompatActivity() {
    private val tag = MainScreen::class.java.simpleName
    private var progressDialog: ProgressDialog? = null
    /**
     * Called only from the native ad's onAdLoaded, after the ad's content is available.
     */
    private fun renderNativeAd(nativeAd: NativeAd) {
        // Releases any views a previous render registered before new ones are bound.
        nativeAd.unregisterView()

        // Add the Ad view into the ad container.
        val nativeAdLayout = findViewById<NativeAdLayout>(R.id.native_ad_container)
        val inflater = LayoutInflater.from(this)
        // Inflate the Ad view.
        val adView =
            inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false) as LinearLayout
        nativeAdLayout.addView(adView)

        // Add the AdOptionsView
        val adChoicesContainer = findViewById<LinearLayout>(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(this, nativeAd, nativeAdLayout)
        // Cleared first so the container holds a single options view even when rendering repeats.
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon = adView.findViewById<AdIconView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdMedia = adView.findViewById<MediaView>(R.id.native_ad_media)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.visibility =
            if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = nativeAd.adCallToAction
        sponsoredLabel.text = nativeAd.sponsoredTranslation

        // Register the Title and CTA button to listen for clicks.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        nativeAd.registerViewForInteraction(
            adView,
            nativeAdMedia,
            nativeAdIcon,
            clickableViews
        )
    }

    /**
     * A new interstitial is created per card tap; the captured variable lets onAdLoaded show that
     * same instance.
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
                // Both the dismissed and error callbacks lead to HideFolder, so navigation never
                // depends on the ad succeeding.
                startActivity(Intent(this@MainScreen, HideFolder::class.java))
            }

            override fun onError(ad: Ad, adError: AdError) {
// Ad error callback
                Log.e(tag, "Interstitial ad failed to load: " + adError.errorMessage)
                dismissProgress()
                startActivity(Intent(this@MainScreen, HideFolder::class.java))
            }

            override fun onAdLoaded(ad: Ad) {
// Interstitial ad is loaded and ready to be displayed
                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!")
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

    /**
     * Back never closes the screen directly; only the Yes button in the dialog does.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_screen)
        progressDialog = ProgressDialog(this@MainScreen).apply {
            setMessage(getString(R.string.loading))
            // Non-cancelable so the user can't dismiss it while the ad request is still pending.
            setCancelable(false)
        }
        // Requested once per creation; the result arrives asynchronously in the listener.
        loadNativeAd()

        findViewById<CardView>(ViewIds.cvfolder).setOnClickListener(View.OnClickListener {

            showProgress()
            loadInterstitialAd()
        })
    }

    /**
     * Items get no ids, so onOptionsItemSelected tells them apart by exact title text.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.add("Rate this App")
        menu?.add("More App")
        menu?.add("About Us")
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Opens either this app's store page (byPublisher false) or a publisher search (true). It
     * first looks for a resolving activity from package com.android.vending and pins the intent to
     * it; if none resolves, it opens a web URL with ACTION_VIEW instead.
     */
    fun openPlayStore(byPublisher: Boolean, publisherId: String?) {
        var publisherId = publisherId
        // Null or empty ids are logged and replaced by an empty string, giving a search query of
        // just pub:.
        if (publisherId == null || publisherId.isEmpty()) {
            Log.w("openPlayStore Method", "publisherID is invalid")
            publisherId = ""
        }
        val intent: Intent
        if (byPublisher) {
            intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub:$publisherId")
            )
        } else {
            intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$packageName")
            )
        }
        var playStoreInstalled = false
        for (resolveInfo in packageManager.queryIntentActivities(intent, 0)) {
            val info = resolveInfo.activityInfo
            if (info.applicationInfo.packageName == "com.android.vending") {
                val activityInfo = resolveInfo.activityInfo

                val activityName = ComponentName(
                    activityInfo.applicationInfo.packageName,
                    activityInfo.name
                )
                // These flags launch the store in its own task and clear activities above it,
                // rather than stacking it onto this app's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.component = activityName
                startActivity(intent)
                playStoreInstalled = true
                // Stops at the first matching store activity so only one launch happens.
                break
            }
        }
        if (!playStoreInstalled) {
            val url = if (byPublisher) {
                "https://play.google.com/store/apps/developer?id=Jordan+Reyes"
            } else {
                "https://play.google.com/store/apps/details?id=$packageName"
            }
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The item is asserted non-null. The titles compared below must match those added in
        // onCreateOptionsMenu exactly, or the tap does nothing besides the super call.
        val title = item?.title!!
        if (title == "About Us") {
            val alertDialog = AlertDialog.Builder(this@MainScreen)
            alertDialog.setTitle("About Us")
            alertDialog.setMessage(
                """Folder Lock App is a simple app that allows you to secure your folders and unlock while you need. To support us please give feedback on play store.
"""
            )
            alertDialog.setNeutralButton("OK", null)
            alertDialog.show()
        } else if (title == "Rate this App") {
            openPlayStore(false, "")
        } else if (title == "More App") {
            openPlayStore(true, "Jordan Reyes")
        }
        return super.onOptionsItemSelected(item)
    }

    fun showExitDialog() {
        val view = layoutInflater.inflate(R.layout.message_prompt, null)
        val tvMessage = view.findViewById<TextView>(R.id.tvPromptMessage)
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setView(view)
        alertDialog.setTitle("Confirmation")
        tvMessage.text = "Are you sure want to exit?"
        // The no-op listener still lets the dialog's default button handling close it.
        alertDialog.setNegativeButton("No", MainScreen.NoOpClickListener)
        alertDialog.setPositiveButton("Yes", DialogInterface.OnClickListener { dialog, which ->
            moveTaskToBack(true)
            finish()
        })
        val dialog = alertDialog.create()
        dialog.show()
    }

    private fun loadNativeAd() {
// Create a native ad request with a unique placement ID (generate your own on the Facebook app settings).
// Use different ID for each ad placement in your app.
        val nativeAd =
            NativeAd(this@MainScreen, "YOUR_NATIVE_PLACEMENT_ID")
        // Create a native ad listener
        nativeAd.setAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {
                // Native ad finished downloading all assets
                Log.e(tag, "Native ad finished downloading all assets.")
            }

            override fun onError(ad: Ad, adError: AdError) {
                // Native ad failed to load
                Log.e(
                    tag,
                    "Native ad failed to load: " + adError.errorMessage + " Code : " + adError.errorCode
                )
            }

            override fun onAdLoaded(ad: Ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(tag, "Native ad is loaded and ready to be displayed!")
                // Ignores callbacks for any ad object other than the one requested here.
                if (nativeAd != ad) {
                    return
                }
                // Inflate Native Ad into Container
                renderNativeAd(nativeAd)
            }

            override fun onAdClicked(ad: Ad) {
                // Native ad clicked
                Log.d(tag, "Native ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad) {
                // Native ad impression
                Log.d(tag, "Native ad impression logged!")
            }
        })

        // Request an ad
        nativeAd.loadAd()
    }

    fun dismissProgress() {
        // Guarded so calling it when the dialog is already closed does nothing.
        if (progressDialog!!.isShowing) progressDialog!!.dismiss()
    }

    fun showProgress() {
        progressDialog!!.show()
    }

    /**
     * Shared singleton listener whose empty body leaves the dialog's default close as the only
     * effect.
     */
    private object NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {

        }
    }
}

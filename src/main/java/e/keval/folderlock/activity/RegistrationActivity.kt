/*
 * Registers the user's mobile number and PIN while showing a native ad. onCreate starts
 * loadNativeAd, whose listener calls bindNativeAd once the ad arrives. That call inflates
 * native_ad_layout into native_ad_container and fills it from the ad's metadata. The create button
 * runs every field check, stores mobile and pin in prefManager only when none fails, then opens
 * MainScreen in place of this screen.
 */
package e.keval.folderlock.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener

import e.keval.folderlock.R

import kotlinx.android.synthetic.main.activity_registration.*

class RegistrationActivity : MyAppCompatActivity() {

    // Log tag used by the ad listener callbacks.
    private val tag = RegistrationActivity::class.java.simpleName

    // Reached only from onAdLoaded, so the ad's advertiser name, body text and call-to-action are
    // already available when these views are filled.
    private fun bindNativeAd(nativeAd: NativeAd) {
        // Unregister last ad
        nativeAd.unregisterView()

        // Add the Ad view into the ad container.
        val nativeAdLayout = findViewById<NativeAdLayout>(R.id.native_ad_container)
        val inflater = LayoutInflater.from(this)
        // Inflate the Ad view.
        val adView = inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false) as LinearLayout
        // The inflate call passes false for attachToRoot, so the view is added here explicitly;
        // passing the container as parent still lets its layout params apply.
        nativeAdLayout.addView(adView)

        // Add the AdOptionsView
        val adChoicesContainer = findViewById<LinearLayout>(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(this, nativeAd, nativeAdLayout)
        // Clearing first keeps a single AdOptionsView in the container even if binding runs more
        // than once.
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
        nativeAdTitle.setText(nativeAd.advertiserName)
        nativeAdBody.setText(nativeAd.adBodyText)
        nativeAdSocialContext.setText(nativeAd.adSocialContext)
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.setText(nativeAd.adCallToAction)
        sponsoredLabel.setText(nativeAd.sponsoredTranslation)

        // Create a list of clickable views
        val clickableViews = ArrayList<View>()
        // Only the title and the call-to-action button are registered as clickable; the body,
        // social context and sponsored label are passed as plain display views.
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
            adView, nativeAdMedia, nativeAdIcon, clickableViews)
    }

    // The listener is attached before loadAd is called, so no callback is missed; the result
    // arrives asynchronously through the listener.
    private fun loadNativeAd() {

        // Instantiate a NativeAd object.
         val nativeAd=NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID")

        nativeAd.setAdListener(object : NativeAdListener {

            override fun onMediaDownloaded(ad: Ad) {
                // Native ad finished downloading all assets
                Log.e(tag, "Native ad finished downloading all assets.")
            }

            // Failures are only logged, so the ad container stays empty and registration still
            // works.
            override fun onError(ad: Ad, adError: AdError) {
                // Native ad failed to load
                Log.e(tag, "Native ad failed to load: " + adError.errorMessage + " Code : " +adError.errorCode)
            }

            override fun onAdLoaded(ad: Ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(tag, "Native ad is loaded and ready to be displayed!")
                // Ignores load events for any ad other than the one requested here.
                if (nativeAd != ad) {
                    return
                }
                // Inflate Native Ad into Container
                bindNativeAd(nativeAd)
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)

        loadNativeAd()

        // Each check runs before any return, so every problem is flagged in one tap, e.g. a blank
        // mobile field and mismatched pins show a field error and a toast together.
        btncreate.setOnClickListener {
            var isError = false
            val strMobileNo = etmobno.text.toString()
            if (strMobileNo.trim().isEmpty()) {
                etmobno.error = "Can not be Blank"
                isError = true
            }
            val strPin = etpin.text.toString()
            if (strPin.trim().isEmpty()) {
                etpin.error = "Can not be Blank"
                isError = true
            }
            val strRePin = etrepin.text.toString()
            if (strRePin.trim().isEmpty()) {
                etrepin.error = "Can not be Blank"
                isError = true
            }
            // The pins are compared untrimmed, so "1234 " and "1234" count as different. Two blank
            // pins match here, but the blank checks above already set the error.
            if (strPin != strRePin) {
                Toast.makeText(this, "Can not match with pin", Toast.LENGTH_LONG).show()
                isError = true
            }
            if (isError)
                return@setOnClickListener
            prefManager.mobile=etmobno.text.toString()
            prefManager.pin= etpin.text.toString()
            // Finishing first means Back from MainScreen does not return to registration.
            finish()
            startActivity(Intent(this, MainScreen::class.java))
        }
    }
}

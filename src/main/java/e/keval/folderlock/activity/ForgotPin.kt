/*
 * Lets a user who forgot the PIN see it again after entering the mobile number stored in
 * preferences, while a native ad is shown on the same screen. onCreate starts the ad request and
 * wires the two buttons. The first button checks the number and, on a match, swaps the input for a
 * field filled with the stored PIN; the second leaves for the HideFolder screen. The ad loads
 * asynchronously, and its listener calls bindNativeAd only for the loaded instance, which fills
 * the ad layout and registers the clickable views.
 */
package e.keval.folderlock.activity

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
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
import app.resources.ViewIds
import e.keval.folderlock.R

class ForgotPin : MyAppCompatActivity() {

    /**
     * Used as the log tag for all ad callbacks.
     */
    private val tag = ForgotPin::class.java.simpleName

    /**
     * Called only from onAdLoaded, so the ad's metadata is present when the text fields are read.
     */
    private fun bindNativeAd(nativeAd: NativeAd) {
        // Unregister last ad
        nativeAd.unregisterView()

        val nativeAdLayout: NativeAdLayout = findViewById(R.id.native_ad_container);
        val inflater = LayoutInflater.from(this)


        // Add the Ad view into the ad container.
        val adView = inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false) as LinearLayout
        // Inflated with attachToRoot false so it gets the container's layout params, then added
        // here explicitly.
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        val adChoicesContainer: LinearLayout = findViewById(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(this, nativeAd, nativeAdLayout);
        // Emptying the choices container first keeps a single options view in it, placed at index
        // 0.
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon: AdIconView = adView.findViewById(R.id.native_ad_icon)
        val nativeAdTitle: TextView = adView.findViewById(R.id.native_ad_title)
        val nativeAdMedia: MediaView = adView.findViewById(R.id.native_ad_media)
        val nativeAdSocialContext: TextView = adView.findViewById(R.id.native_ad_social_context)
        val nativeAdBody: TextView = adView.findViewById(R.id.native_ad_body)
        val sponsoredLabel: TextView = adView.findViewById(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction: Button = adView.findViewById(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.visibility =
                if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = nativeAd.adCallToAction
        sponsoredLabel.text = nativeAd.sponsoredTranslation

        // Create a list of clickable views
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews
        )
    }

    private fun loadNativeAd() {
        // Instantiate a NativeAd object.
        val nativeAd = NativeAd(this, "YOUR_PLACEMENT_ID")
        nativeAd.setAdListener(object: NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {
                // Native ad finished downloading all assets
                Log.e(tag, "Native ad finished downloading all assets.")
            }

            override fun onError(ad: Ad, adError: AdError) {
                // Native ad failed to load
                Log.e(tag, "Native ad failed to load: ${adError.errorMessage} Code : ${adError.errorCode}")
            }

            override fun onAdLoaded(ad: Ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(tag, "Native ad is loaded and ready to be displayed!")
                // The listener is tied to this one ad object, so a callback for any other ad is
                // ignored.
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
        setContentView(R.layout.activity_forgot_pin)

        loadNativeAd()


        findViewById<Button>(ViewIds.btnshowpin).setOnClickListener {
            val ettext = findViewById<EditText>(ViewIds.etmobnoforgot)
            // Whitespace-only input counts as blank, marks the field with an error and stops.
            if (ettext.text.toString().trim().isEmpty()) {
                ettext.error = "Can not be Blank"
                return@setOnClickListener
            }
            // The untrimmed text is compared, so it must match the stored number exactly, spaces
            // included.
            if (ettext.text.toString().equals(prefManager.getMobile())) {
                // On a match the number field and its button are hidden and the PIN field and OK
                // button are shown instead, with the stored PIN filled in.
                ettext.visibility = EditText.GONE
                findViewById<Button>(ViewIds.btnshowpin).visibility = Button.GONE
                findViewById<TextInputEditText>(ViewIds.etpin).visibility = TextInputEditText.VISIBLE
                findViewById<Button>(ViewIds.btnok).visibility = Button.VISIBLE
                findViewById<TextInputEditText>(ViewIds.etpin).setText(prefManager.getPin())
            } else {
                Toast.makeText(this, "Mobile number Can not Match", Toast.LENGTH_LONG).show()
            }
        }
        findViewById<Button>(ViewIds.btnok).setOnClickListener {

            // finish only marks this screen to close, so the following startActivity still runs
            // and ForgotPin is left off the back stack.
            this.finish()
            val intent = Intent(this, HideFolder::class.java)
            startActivity(intent)

        }

    }
}

// Stand-in for the ad SDK, which is not served: no network, no ads.
// A banner that shows nothing: an empty layout.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Does nothing, where the SDK fetches a banner.
     */
    public void loadAd() {
    }
}

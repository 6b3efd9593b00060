// Stand-in for the ad SDK, which is not served: no network, no ads.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}

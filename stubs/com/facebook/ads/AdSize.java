// Stand-in for the ad SDK, which is not served: no network, no ads.
package com.facebook.ads;

/**
 * Offers only this one of the SDK's sizes.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}

/*
 * Stand-in for the StartApp ad SDK's AutoInterstitialPreferences, an ad service that is not
 * rebuilt here: only the setter the app calls.
 */
package com.startapp.android.publish.adsCommon;

public class AutoInterstitialPreferences {
    /**
     * Ignores the seconds in this stub, whereas StartApp keeps them as the gap between automatic
     * interstitials.
     */
    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
        return this;
    }
}

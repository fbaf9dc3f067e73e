/*
 * Stand-in for the StartApp ad SDK's StartAppSDK, an ad service that is not rebuilt here: only the
 * members the app calls, and they show no ads and send nothing.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }

    /**
     * Discards the consent in this stub, whereas StartApp records it for later ad requests.
     */
    public static void setUserConsent(Context context, String consentType, long timestamp, boolean consent) {
    }
}

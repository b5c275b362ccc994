// Stand-in for the Facebook Audience Network SDK, which isn't served here: an interstitial that
// never loads, so isAdLoaded stays false and show is never reached.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd(LoadAdConfig config) {
        config.listener.onError(this, new AdError("No ad served by the stand-in"));
    }

    public LoadAdConfig.Builder buildLoadAdConfig() {
        return new LoadAdConfig.Builder();
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }
}

// Stand-in for the Facebook Audience Network SDK, which isn't served here: a banner that loads
// nothing and reports to its listener that no ad is served.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void loadAd(LoadAdConfig config) {
        config.listener.onError(this, new AdError("No ad served by the stand-in"));
    }

    public LoadAdConfig.Builder buildLoadAdConfig() {
        return new LoadAdConfig.Builder();
    }

    public void destroy() {
    }
}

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

    public void loadAd(LoadConfig config) {
        config.listener.onError(this, new AdError("No ad served by the stand-in"));
    }

    public LoadConfig.Builder buildLoadAdConfig() {
        return new LoadConfig.Builder();
    }

    public void destroy() {
    }

    public static class LoadConfig {
        private AdListener listener;

        public static class Builder {
            private final LoadConfig config = new LoadConfig();

            public Builder withAdListener(AdListener listener) {
                config.listener = listener;
                return this;
            }

            public LoadConfig build() {
                return config;
            }
        }
    }
}

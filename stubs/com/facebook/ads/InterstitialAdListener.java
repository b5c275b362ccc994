// Stand-in for the Facebook Audience Network SDK, which isn't served here: serves no ads.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}

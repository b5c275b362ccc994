// Stand-in for the Facebook Audience Network SDK, which isn't served here: serves no ads.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50,
    BANNER_HEIGHT_90
}

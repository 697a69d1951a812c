// Stand-in for the AppLovin SDK (not served): a native ad's assets; none is ever loaded here.
package com.applovin.nativeAds;

import android.content.Context;

public interface AppLovinNativeAd {
    String getTitle();

    String getDescriptionText();

    String getIconUrl();

    String getCtaText();

    void launchClickTarget(Context context);
}

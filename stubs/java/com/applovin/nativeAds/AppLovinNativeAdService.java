// Stand-in for the AppLovin SDK (not served): loads native ads; each load reports no fill.
package com.applovin.nativeAds;

import com.applovin.sdk.AppLovinSdkUtils;

public class AppLovinNativeAdService {
    public void loadNativeAds(int numberOfAdsToLoad, final AppLovinNativeAdLoadListener listener) {
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            public void run() {
                listener.onNativeAdsFailedToLoad(204); // AppLovin's NO_FILL
            }
        });
    }
}

// Stand-in for the AppLovin SDK (not served): makes the full-screen ad dialog; no ad ever loads to show.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialAd {
    private AppLovinInterstitialAd() {
    }

    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog() {
            public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
            }

            public void showAndRender(AppLovinAd ad) {
                // No ad is ever received, so there is nothing to show.
            }
        };
    }
}

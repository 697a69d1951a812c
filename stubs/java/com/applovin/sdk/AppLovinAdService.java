// Stand-in for the AppLovin SDK (not served): loads full-screen ads; each load reports no fill.
package com.applovin.sdk;

public class AppLovinAdService {
    public void loadNextAdForZoneId(String zoneId, final AppLovinAdLoadListener listener) {
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            public void run() {
                listener.failedToReceiveAd(204); // AppLovin's NO_FILL
            }
        });
    }
}

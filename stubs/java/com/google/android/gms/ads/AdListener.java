// Stand-in for Google Mobile Ads (not served): ad events; in this stand-in only load failures arrive.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

// Stand-in for the AppLovin SDK (not served): a loaded ad; none is ever loaded here.
package com.applovin.sdk;

public interface AppLovinAd {
}

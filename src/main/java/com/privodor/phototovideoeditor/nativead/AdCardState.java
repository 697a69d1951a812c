package com.privodor.phototovideoeditor.nativead;

/**
 * What an AppLovinNativeAdView keeps about its card between binds. Each view gets its own state.
 */
public class AdCardState {
    /**
     * Set once setUpViews has built the child views, so a second call does not add them again.
     */
    public boolean viewsSetUp;
}

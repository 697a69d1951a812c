package com.privodor.phototovideoeditor.nativead;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinSdk;
import com.bumptech.glide.Glide;

/**
 * Shows an AppLovin native ad's icon, title, text and call to action. The child views are built in
 * code. Set the ad, card state, sdk and UI handler first, then call setUpViews and renderAd.
 */
public class AppLovinNativeAdView extends FrameLayout {

    private AppLovinNativeAd ad;
    private AdCardState cardState;
    private AppLovinSdk sdk;
    private Handler uiHandler;
    private ImageView iconView;
    private TextView titleView, textView;
    private Button ctaButton;

    public AppLovinNativeAdView(Context context) {
        super(context);
    }

    public void setAd(AppLovinNativeAd ad) {
        this.ad = ad;
    }

    public void setCardState(AdCardState cardState) {
        this.cardState = cardState;
    }

    public void setSdk(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public void setUiHandler(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    /**
     * Builds a column of a 48dp icon, the title, the text and the call-to-action button.
     */
    public void setUpViews() {
        if (cardState.viewsSetUp) {
            return;
        }
        Context context = getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        int iconSize = (int) (48 * getResources().getDisplayMetrics().density);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        textView = new TextView(context);
        ctaButton = new Button(context);
        column.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        column.addView(titleView);
        column.addView(textView);
        column.addView(ctaButton);
        addView(column);
        cardState.viewsSetUp = true;
    }

    /**
     * Fills the views from the ad through the UI handler, because views may only be touched on
     * its thread. The button opens the ad's click target.
     */
    public void renderAd() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                titleView.setText(ad.getTitle());
                textView.setText(ad.getDescriptionText());
                ctaButton.setText(ad.getCtaText());
                ctaButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ad.launchClickTarget(getContext());
                    }
                });
                Glide.with(getContext()).load(ad.getIconUrl()).into(iconView);
            }
        });
    }
}

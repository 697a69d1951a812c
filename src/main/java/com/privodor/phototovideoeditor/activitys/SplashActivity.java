/*
 * Shows an animated splash screen and starts loading a full-screen ad; after a fixed delay it
 * either shows that ad or moves on to FirstLoadActivity. The preference value from getFullSplash
 * drives the choice: an AdMob ad unit ID, an AppLovin zone ID, CUSTOM, ALTERNATIVE or empty.
 * loadAds runs in onCreate and fills admobAd or appLovinAd asynchronously. showAdThenNext runs
 * from the delayed task and uses whichever ad is ready, otherwise a custom dialog. The close
 * callbacks of the ads and of the dialog start FirstLoadActivity and finish this activity.
 */
package com.privodor.phototovideoeditor.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.utils.AdLoader;
import com.privodor.phototovideoeditor.utils.AdsDialogFragment;
import com.privodor.phototovideoeditor.utils.AppPreferences;
import com.privodor.phototovideoeditor.widget.MyTextView;

public class SplashActivity extends AppCompatActivity {

    @BindView(R.id.iv_app_logo)
    ImageView iv_app_logo;

    @BindView(R.id.tv_name)
    MyTextView tv_name;

    /**
     * Milliseconds before the delayed task runs; an ad that has not finished loading by then is
     * not shown.
     */
    int splashDelay = 3000;

    Handler handler = new Handler();
    boolean  isAdShown = false;
    public InterstitialAd admobAd;
    /**
     * Source of the getFullSplash setting used by both loadAds and showAdThenNext; created in
     * onCreate before loadAds runs.
     */
    AppPreferences adHelper;
    /**
     * Set only by adReceived in the AppLovin branch of loadAds, which also creates appLovinDialog,
     * so appLovinDialog is non-null whenever this is.
     */
    private AppLovinAd appLovinAd;
    private AppLovinInterstitialAdDialog appLovinDialog;

    /**
     * Tries in order: admobAd when isLoaded() returns true, then a received AppLovin ad, then the
     * getFullSplash() setting. Each ad path leaves navigation to its close callback; only an empty
     * setting navigates directly.
     */
    public void showAdThenNext() {
       if (admobAd!=null && admobAd.isLoaded()) {
            admobAd.show();
        } else if (appLovinAd != null) {
            appLovinDialog.showAndRender(appLovinAd);
        }else {
            FragmentManager fm;
            AdsDialogFragment dialogFragment;
            // Reached when no ad is ready. Example: with the setting "ALTERNATIVE", or with an
            // AdMob ID whose ad failed to load, the final else branch runs and shows the same
            // AdsDialogFragment as CUSTOM.
            if (adHelper.getFullSplash().equalsIgnoreCase("CUSTOM")){
                Log.e("CUSTOM_KEY", "CUSTOM_KEY");
                // If the activity is already finishing, nothing is shown and no navigation happens
                // from here.
                if (isFinishing()) {
                    return;
                }

                 fm = getSupportFragmentManager();
                fm.beginTransaction().commitAllowingStateLoss();

                dialogFragment = new AdsDialogFragment();
                dialogFragment.setOnAdsCloseListener(new AdsDialogFragment.OnAdsCloseListener() {
                    @Override
                    public void onClose() {
                        Intent intent = new Intent(SplashActivity.this, FirstLoadActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }else if (TextUtils.isEmpty(adHelper.getFullSplash())){
                startActivity(new Intent(this, FirstLoadActivity.class));
                finish();
                return;
            }else{
                Log.e("CUSTOM_KEY", "-----else----CUSTOM_KEY----");
                if (isFinishing()) {
                    return;
                }

                 fm = getSupportFragmentManager();
                fm.beginTransaction().commitAllowingStateLoss();


                dialogFragment = new AdsDialogFragment();
                dialogFragment.setOnAdsCloseListener(new AdsDialogFragment.OnAdsCloseListener() {
                    @Override
                    public void onClose() {
                        Intent intent = new Intent(SplashActivity.this, FirstLoadActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            // Create and show the dialog.
            dialogFragment.setStyle(AdsDialogFragment.STYLE_NO_FRAME, 0);
            // Navigation waits for the dialog's close listener; the tag only names the fragment in
            // the manager.
            dialogFragment.show(fm, "hello");
        }
    }

    public void loadAds(){
        // Offline, nothing is loaded, so showAdThenNext later finds no ad.
        if (AdLoader.isNetworkAvailable(this )) {

            // Example: a value with the "ca-app-pub-" prefix goes to AdMob; "CUSTOM" or
            // "ALTERNATIVE" loads nothing here; any other non-empty text is treated as an AppLovin
            // zone ID.
            if (adHelper.getFullSplash() != null && adHelper.getFullSplash().length() > 0) {

                if (adHelper.getFullSplash().startsWith("ca-app-pub-")) {
                        admobAd = new InterstitialAd(this);
                        admobAd.setAdUnitId(adHelper.getFullSplash());
                        // The request carries device_test_id. The same request is built again in
                        // onAdClosed(), after navigation has started.
                        admobAd.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.device_test_id)).build());


                    // onAdClosed is the path that continues to FirstLoadActivity after
                    // admobAd.show().
                    admobAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            // A failed load is only logged. admobAd stays non-null, but isLoaded()
                            // returns false, so showAdThenNext falls through to the next option.
                            Log.e("onAdFailedToLoad", "onAdFailedToLoad" + i);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent intent = new Intent(SplashActivity.this, FirstLoadActivity.class);
                            startActivity(intent);
                            finish();
                            admobAd.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.device_test_id)).build());
                        }
                    });

                }else  if (!adHelper.getFullSplash().equalsIgnoreCase("CUSTOM") && !adHelper.getFullSplash().equalsIgnoreCase("ALTERNATIVE")) {

                    // Created here, before the ad is requested, so the dialog exists whenever
                    // appLovinAd gets set.
                    appLovinDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);

                    // Loads asynchronously through the application context; the result arrives in
                    // adReceived or failedToReceiveAd.
                    AppLovinSdk.getInstance(getApplicationContext()).getAdService().loadNextAdForZoneId(adHelper.getFullSplash(), new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(AppLovinAd appLovinAd) {
                            SplashActivity.this.appLovinAd = appLovinAd;
                        }

                        @Override
                        public void failedToReceiveAd(int i) {
                            Log.e("failedToReceiveAd", "failedToReceiveAd" + i);

                        }
                    });


                    // adHidden fires when the shown ad is closed, and it is where this path moves
                    // on to FirstLoadActivity.
                    appLovinDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd appLovinAd) {

                        }

                        @Override
                        public void adHidden(AppLovinAd appLovinAd) {
                            Intent intent = new Intent(SplashActivity.this, FirstLoadActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }
        }
    }

    /**
     * Loaded and started in onCreate; they play on the logo and title while the ads load.
     */
    Animation logoAnimation, titleAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        adHelper = new AppPreferences(this);
        logoAnimation = AnimationUtils.loadAnimation(this, R.anim.splash_screen_animation);
        titleAnimation = AnimationUtils.loadAnimation(this, R.anim.splash_titile_animation);

        iv_app_logo.startAnimation(logoAnimation);

        tv_name.startAnimation(titleAnimation);

        // Called before the delayed task is posted, so the ad has the full splashDelay to load.
        loadAds();

        // Network is checked again at show time. When offline, every ad path is skipped, including
        // the custom dialog. Posted on handler, which onDestroy clears.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AdLoader.isNetworkAvailable(SplashActivity.this)){
                    showAdThenNext();
                }else{
                    Intent intent = new Intent(SplashActivity.this, FirstLoadActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        },splashDelay);

    }

    @Override
    protected void onDestroy() {
        // Left (back) or recreated before the delay ended: this instance must not move on.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}

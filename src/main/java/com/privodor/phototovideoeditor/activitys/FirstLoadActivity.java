/*
 * Runs the app's home screen: taps on the tool icons open the matching editor screens, and the
 * screen also fetches, caches and shows ads. Each icon click stores a code in pendingAction and
 * plays the shared click animation. The animation's end listener then starts the chosen screen, so
 * navigation waits for the animation to finish. When the network is up, onCreate starts
 * ApiKeyTask, and the key it returns starts the ad-list, app-ads, update-check and
 * install-registration tasks. applyAdConfig turns the ad list into per-placement ids in
 * AppPreferences, which loadAdsByType, the interstitial loaders and onBackPressed read later.
 * Entry and exit interstitials are preloaded on every resume and shown when the project list opens
 * or the screen is left.
 */
package com.privodor.phototovideoeditor.activitys;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.listeners.ClickCallback;
import com.privodor.phototovideoeditor.models.AdItem;
import com.privodor.phototovideoeditor.models.AdResponse;
import com.privodor.phototovideoeditor.models.VideoEntry;
import com.privodor.phototovideoeditor.nativead.AdCardState;
import com.privodor.phototovideoeditor.nativead.AppLovinNativeAdView;
import com.privodor.phototovideoeditor.utils.AdLoader;
import com.privodor.phototovideoeditor.utils.AdsDialogFragment;
import com.privodor.phototovideoeditor.utils.AppConstants;
import com.privodor.phototovideoeditor.utils.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstLoadActivity extends AppCompatActivity {

    final int initialAction = 1;
    /**
     * AdMob entry interstitial, built by loadStartInterstitial when the Full_Entry id starts with
     * ca-app-pub-. showStartInterstitial shows it only after isLoaded reports true; until then it
     * falls through to the other ad sources.
     */
    public InterstitialAd startInterstitial;
    SharedPreferences adsPrefs;
    SharedPreferences.Editor adsPrefsEditor;
    /**
     * Set to this activity in onCreate. The background tasks, Glide loads and the popup menu all
     * use it, so none of them may run before onCreate has assigned it.
     */
    Context context;
    /**
     * Server root read from AppPreferences in onCreate. Each task appends its own endpoint name to
     * it, for example baseUrl + "apikey" in ApiKeyTask and baseUrl + "vmapiad" in AdsFetchTask.
     */
    String baseUrl;
    /**
     * Key returned by ApiKeyTask. It is assigned before the other tasks start, and loadAdsByType
     * reuses it when it has to fetch the ad list again because no cached response exists.
     */
    String apiKey;
    /**
     * Date string formatted in onCreate. UpdateCheckTask compares it with the last stored update
     * date so that the update dialog shows at most once per distinct date string.
     */
    String todayDate;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.iv_new_video)
    ImageView iv_new_video;
    @BindView(R.id.iv_music_cut)
    ImageView iv_music_cut;
    @BindView(R.id.iv_video_mp3_convt)
    ImageView iv_video_mp3_convt;
    @BindView(R.id.iv_video_cut)
    ImageView iv_video_cut;
    @BindView(R.id.iv_video_marge)
    ImageView iv_video_marge;
    @BindView(R.id.iv_video_collage_convt)
    ImageView iv_video_collage_convt;
    @BindView(R.id.iv_my_lib)
    ImageView iv_my_lib;
    @BindView(R.id.native_ad_container)
    FrameLayout native_ad_container;
    /**
     * One animation object shared by every tool icon. Its listener, set at the end of onCreate,
     * performs the navigation in onAnimationEnd using whatever code pendingAction holds at that
     * moment.
     */
    Animation clickAnimation;
    /**
     * Code of the last tapped tool, read in onAnimationEnd. 1 opens MainActivity; 2 and 3 open
     * CutterMainActivity with different extraFlag values; 4 opens MargeVideoActivity; 5 opens
     * MusicAlbumActivity; 6 opens the project list through the entry interstitial; 9 opens
     * VideoListActivity. 0 or any other value navigates nowhere.
     */
    int pendingAction = 0;
    ArrayList<VideoEntry> videoList = new ArrayList<>();
    private int position = 0;
    /**
     * Shared store for the placement ids, the cached ad-list response, the alternate flag, the
     * push token and the registration state. The tasks write it in onPostExecute, and the ad
     * loaders read it later.
     */
    AppPreferences adPrefs;
    ClickCallback emptyCallback;
    /**
     * AdMob exit interstitial. Its close listener finishes the activity, so onBackPressed returns
     * right after showing it.
     */
    InterstitialAd finishInterstitial;
    /**
     * AppLovin entry ad, assigned only in the load callback. A non-null value means an ad is ready
     * to show through startAppLovinDialog.
     */
    private AppLovinAd startAppLovinAd;
    private AppLovinInterstitialAdDialog startAppLovinDialog;
    /**
     * AppLovin exit ad, assigned only when the exit zone load succeeds. While it is null,
     * onBackPressed skips the AppLovin path and falls back to ExitActivity.
     */
    private AppLovinAd finishAppLovinAd;
    private AppLovinInterstitialAdDialog finishAppLovinDialog;

    /**
     * Fills the inflated custom_native layout with an AppLovin native ad. Title, description, icon
     * and call-to-action go into the layout's own views. An AppLovinNativeAdView that renders the
     * ad's media replaces whatever the ad_media frame held before.
     */
    private void bindAppLovinNativeAd(final AppLovinNativeAd ad, View parent) {

        ImageView igvAppIcon = parent.findViewById(R.id.ad_app_icon);
        FrameLayout mediaView = parent.findViewById(R.id.ad_media);
        TextView headline = parent.findViewById(R.id.ad_headline);
        TextView body = parent.findViewById(R.id.ad_body);
        final Button mCallToActionButton = parent.findViewById(R.id.ad_call_to_action);

        mCallToActionButton.setText(ad.getCtaText());

        // The click goes through the ad object, so the AppLovin SDK opens the ad's own target. The
        // content view's context is this activity's context.
        mCallToActionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                ad.launchClickTarget(findViewById(android.R.id.content).getContext());
            }
        });
        headline.setText(ad.getTitle());
        body.setText(ad.getDescriptionText());
        // Glide loads the icon asynchronously from the ad's URL into the icon view. It uses the
        // context field, so it depends on onCreate having run first.
        Glide.with(context).load(Uri.parse(ad.getIconUrl())).into(igvAppIcon);

        AppLovinNativeAdView adView = new AppLovinNativeAdView(this);
        AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(getApplicationContext());
        adView.setAd(ad);
        adView.setCardState(new AdCardState());
        adView.setSdk(appLovinSdk);
        // Handler bound to the main looper; anything posted to it runs on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        adView.setUiHandler(handler);
        adView.setUpViews();
        adView.renderAd();

        // The frame is cleared first so that a second load swaps the media instead of stacking
        // another rendered view.
        mediaView.removeAllViews();
        mediaView.addView(adView);
    }

    /**
     * Binds a loaded AdMob unified native ad to the inflated ad_admob_native view. It picks video
     * or a static image, registers each asset view with the ad view, and fills or hides each
     * optional asset. The ad itself is attached at the very end.
     */
    private void bindAdMobNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        com.google.android.gms.ads.VideoController vc = nativeAd.getVideoController();

        // The lifecycle callback only defers to the base class, so the end of a video triggers no
        // extra action here.
        vc.setVideoLifecycleCallbacks(new com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // If vc.hasVideoContent() is true, the MediaView is registered and the static image
        // hidden. Otherwise, the first image is shown and the MediaView hidden.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            // Only the first image is used. For an ad with no images, get(0) throws, and the whole
            // ad view is hidden rather than left as an empty frame.
            try {
                mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
            } catch (IndexOutOfBoundsException e) {
                adView.setVisibility(View.GONE);
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
                adView.setVisibility(View.GONE);
            }
        }

        // Each asset view is registered with the ad view under its role. The casts below rely on
        // the layout giving these ids the matching widget types: TextView, Button, ImageView and
        // RatingBar.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // A missing icon uses GONE, so it takes no space. Price, store, rating and advertiser
        // below use INVISIBLE instead, which keeps their space so the rest of the layout does not
        // shift.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // The rating arrives as a Double and is converted to float for the RatingBar. A null
        // rating hides the stars but keeps their space.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called only after every asset view is registered and filled, so the ad is attached to a
        // complete view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Shows the update dialog with the new version name and its feature text. Wrapping the work in
     * runOnUiThread lets callers use any thread; from the UI thread the Runnable simply runs at
     * once.
     */
    private void showUpdateDialog(final String version, final String features, final int forceUpdate) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(FirstLoadActivity.this);

                alertDialog.setTitle(getString(R.string.version_title))
                        .setMessage(version + "\n\n" + getString(R.string.feature) + "\n" + features)
                        .setPositiveButton(getResources().getString(R.string.update_now), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The store app is tried through a market URI first. If no app
                                // handles that, the web store page for the same package opens
                                // instead, and either way the activity then finishes.
                                final String app_package_name = getApplication().getPackageName(); //get the package name of your app
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_package_name)));
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app_package_name)));
                                }
                                finish();
                            }
                        });
                // With forceUpdate 1, the only other button is cancel, which closes this screen,
                // and setCancelable(false) blocks dismissal by back or outside taps. The user must
                // therefore update or leave. Any other value gives a Skip button that only
                // dismisses the dialog.
                if (forceUpdate == 1) {
                    alertDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            finish();
                        }
                    }).setCancelable(false);
                } else {
                    alertDialog.setNegativeButton(getResources().getString(R.string.skip), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }

                alertDialog.show();
            }
        });
    }

    /**
     * Returns false at the first permission that is not granted. It returns true when all are
     * granted, when the list is empty, and also when context or permissions is null, because the
     * loop is then skipped entirely.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (android.support.v4.app.ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Parses the ad-list JSON with Gson into AdResponse and stores one unit id per known placement
     * name in AppPreferences. A status of "0" leaves every stored id unchanged, and unknown
     * placement names are ignored. A non-numeric status makes parseInt throw, and a null response
     * makes data null so the first getResult call throws; onAdsResult catches both.
     */
    private void applyAdConfig(String response) {
        AdResponse data = new com.google.gson.Gson().fromJson(response, AdResponse.class);

        int adsActive = Integer.parseInt(data.getResult().getStatus());

        if (adsActive != 0) {
            for (int i = 0; i < data.getResult().getPlacements().size(); i++) {

                // Placements are matched by exact, case-sensitive name. Each placement writes only
                // its own preference, so a response that lists a placement twice keeps the values
                // from the later entry.
                if (data.getResult().getPlacements().get(i).getPlacementName().equals("Full_Splash")) {
                    Log.e("zzzzzzz", "zzzzzzzzzzzzzzzzzzzzzzzzzzz--FULL_SPLASH" + data.getResult().getPlacements().get(i).getActiveAdType());
                    //if selected is alternate id
                    if (data.getResult().getPlacements().get(i).getActiveAdType().equals("ALTERNATIVE")) {
                        //switch between the third and fourth unit on each run; the flag is read once, so it
                        //flips once per placement whatever the number of units
                        int alt=Integer.parseInt(adPrefs.getAdsAlternate());
                        // An ALTERNATIVE placement needs at least four units and picks unit 2 or
                        // unit 3 according to the shared flag. With fewer units, get throws, which
                        // ends the method and leaves later placements unprocessed. The flag is
                        // shared across placements: with flag 0, Full_Splash takes unit 2 and sets
                        // 1, then an ALTERNATIVE Full_Entry in the same response reads 1 and takes
                        // unit 3.
                        for (int j = 0; j < data.getResult().getPlacements().get(i).getAdUnits().size(); j++) {
                            // A flag value other than 0 or 1 matches neither branch, so the stored
                            // Full_Splash id is left as it was.
                            if(alt==0){
                                adPrefs.setAdsAlternate("1");
                                adPrefs.setFullSplash(data.getResult().getPlacements().get(i).getAdUnits().get(2).getAdId());
                                Log.e("xxxxxxxxx", "xxxxxxxxxxxxxxxxxxxxxxxxxx--1"  + data.getResult().getPlacements().get(i).getAdUnits().get(2).getAdId());
                            }else if(alt==1){
                                adPrefs.setAdsAlternate("0");
                                Log.e("xxxxxxxxx", "xxxxxxxxxxxxxxxxxxxxxxxxxx--2"  + data.getResult().getPlacements().get(i).getAdUnits().get(3).getAdId());
                                adPrefs.setFullSplash(data.getResult().getPlacements().get(i).getAdUnits().get(3).getAdId());
                            }
                        }
                    } else {
                        //match main id to item ad id
                        for (int j = 0; j < data.getResult().getPlacements().get(i).getAdUnits().size(); j++) {
                            // Outside ALTERNATIVE mode, the unit whose adType equals the
                            // placement's activeAdType is chosen. If several match, the last one
                            // wins; if none match, the previously stored id stays.
                            if (data.getResult().getPlacements().get(i).getActiveAdType().equals(data.getResult().getPlacements().get(i).getAdUnits().get(j).getAdType())) {
                                adPrefs.setFullSplash(data.getResult().getPlacements().get(i).getAdUnits().get(j).getAdId());
                            }
                        }
                    }
                } else if (data.getResult().getPlacements().get(i).getPlacementName().equals("Full_Entry")) {
                    Log.e("zzzzzzz", "zzzzzzzzzzzzzzzzzzzzzzzzzzz" + data.getResult().getPlacements().get(i).getActiveAdType());
                    // Same rules as Full_Splash, applied to the Full_Entry id that
                    // loadStartInterstitial and showStartInterstitial read. It flips the same
                    // alternate flag, so its choice depends on the placements before it.
                    if (data.getResult().getPlacements().get(i).getActiveAdType().equals("ALTERNATIVE")) {
                        int alt=Integer.parseInt(adPrefs.getAdsAlternate());
                        for (int j = 0; j < data.getResult().getPlacements().get(i).getAdUnits().size(); j++) {
                            if(alt==0){
                                adPrefs.setAdsAlternate("1");
                                adPrefs.setFullEntry(data.getResult().getPlacements().get(i).getAdUnits().get(2).getAdId());
                                Log.e("xxxxxxxxx", "xxxxxxxxxxxxxxxxxxxxxxxxxx--1"  + data.getResult().getPlacements().get(i).getAdUnits().get(2).getAdId());
                            }else if(alt==1){
                                adPrefs.setAdsAlternate("0");
                                Log.e("xxxxxxxxx", "xxxxxxxxxxxxxxxxxxxxxxxxxx--2"  + data.getResult().getPlacements().get(i).getAdUnits().get(3).getAdId());
                                adPrefs.setFullEntry(data.getResult().getPlacements().get(i).getAdUnits().get(3).getAdId());
                            }
                        }
                    } else {
                        for (int j = 0; j < data.getResult().getPlacements().get(i).getAdUnits().size(); j++) {
                            if (data.getResult().getPlacements().get(i).getActiveAdType().equals(data.getResult().getPlacements().get(i).getAdUnits().get(j).getAdType())) {
                                adPrefs.setFullEntry(data.getResult().getPlacements().get(i).getAdUnits().get(j).getAdId());
                            }
                        }
                    }
                } else if (data.getResult().getPlacements().get(i).getPlacementName().equals("Full_Save")) {
                    Log.e("zzzzzzz", "zzzzzzzzzzzzzzzzzzzzzzzzzzz" + data.getResult().getPlacements().get(i).getActiveAdType());
                    // Same selection rules, storing the Full_Save id; ALTERNATIVE mode again needs
                    // four units and flips the shared flag.
                    if (data.getResult().getPlacements().get(i).getActiveAdType().equals("ALTERNATIVE")) {

                        int alt=Integer.parseInt(adPrefs.getAdsAlternate());
                        for (int j = 0; j < data.getResult().getPlacements().get(i).getAdUnits().size(); j++) {
                            if(alt==0){
                                adPrefs.setAdsAlternate("1");
                                adPrefs.setFullSave(data.getResult().getPlacements().get(i).getAdUnits().get(2).getAdId());
                                Log.e("xxxxxxxxx", "xxxxxxxxxxxxxxxxxxxxxxxxxx--1"  + data.getResult().getPlacements().get(i).getAdUnits().get(2).getAdId());
                            }else if(alt==1){
                                adPrefs.setAdsAlternate("0");
                                Log.e("xxxxxxxxx", "xxxxxxxxxxxxxxxxxxxxxxxxxx--2"  + data.getResult().getPlacements().get(i).getAdUnits().get(3).getAdId());
                                adPrefs.setFullSave(data.getResult().getPlacements().get(i).getAdUnits().get(3).getAdId());
                            }
                        }
                    } else {
                        for (int j = 0; j < data.getResult().getPlacements().get(i).getAdUnits().size(); j++) {
                            if (data.getResult().getPlacements().get(i).getActiveAdType().equals(data.getResult().getPlacements().get(i).getAdUnits().get(j).getAdType())) {
                                adPrefs.setFullSave(data.getResult().getPlacements().get(i).getAdUnits().get(j).getAdId());
                            }
                        }
                    }
                } else if (data.getResult().getPlacements().get(i).getPlacementName().equals("Full_Exit")) {
                    Log.e("zzzzzzz", "zzzzzzzzzzzzzzzzzzzzzzzzzzz" + data.getResult().getPlacements().get(i).getActiveAdType());
                    // Same selection rules for the Full_Exit id, which loadFinishInterstitial
                    // preloads and onBackPressed checks when no exit ad is ready.
                    if (data.getResult().getPlacements().get(i).getActiveAdType().equals("ALTERNATIVE")) {
                        int alt=Integer.parseInt(adPrefs.getAdsAlternate());
                        for (int j = 0; j < data.getResult().getPlacements().get(i).getAdUnits().size(); j++) {
                            if(alt==0){
                                adPrefs.setAdsAlternate("1");
                                adPrefs.setFullExit(data.getResult().getPlacements().get(i).getAdUnits().get(2).getAdId());
                                Log.e("xxxxxxxxx", "xxxxxxxxxxxxxxxxxxxxxxxxxx--1"  + data.getResult().getPlacements().get(i).getAdUnits().get(2).getAdId());
                            }else if(alt==1){
                                adPrefs.setAdsAlternate("0");
                                Log.e("xxxxxxxxx", "xxxxxxxxxxxxxxxxxxxxxxxxxx--2"  + data.getResult().getPlacements().get(i).getAdUnits().get(3).getAdId());
                                adPrefs.setFullExit(data.getResult().getPlacements().get(i).getAdUnits().get(3).getAdId());
                            }
                        }
                    } else {
                        for (int j = 0; j < data.getResult().getPlacements().get(i).getAdUnits().size(); j++) {
                            if (data.getResult().getPlacements().get(i).getActiveAdType().equals(data.getResult().getPlacements().get(i).getAdUnits().get(j).getAdType())) {
                                adPrefs.setFullExit(data.getResult().getPlacements().get(i).getAdUnits().get(j).getAdId());
                            }
                        }
                    }
                } else if (data.getResult().getPlacements().get(i).getPlacementName().equals("Native_Home")) {
                    // Native placements have no ALTERNATIVE branch here. The matching unit's id is
                    // stored as it is, and loadAdsByType then interprets the Native_Home value,
                    // including "a", "ALTERNATIVE" and "CUSTOM".
                    for (int j = 0; j < data.getResult().getPlacements().get(i).getAdUnits().size(); j++) {
                        if (data.getResult().getPlacements().get(i).getActiveAdType().equals(data.getResult().getPlacements().get(i).getAdUnits().get(j).getAdType())) {
                            adPrefs.setNativeHome(data.getResult().getPlacements().get(i).getAdUnits().get(j).getAdId());
                            Log.e("ffffffff", "ffffffffffffffffffffff--NATIVE_HOME--" + data.getResult().getPlacements().get(i).getAdUnits().get(j).getAdType());
                            Log.e("ffffffff", "ffffffffffffffffffffff--NATIVE_HOME--" + data.getResult().getPlacements().get(i).getAdUnits().get(j).getAdId());
                        }
                    }
                } else if (data.getResult().getPlacements().get(i).getPlacementName().equals("Native_Large")) {
                    // Same matching rule as Native_Home: the last unit whose adType equals
                    // activeAdType sets the stored Native_Large id.
                    for (int j = 0; j < data.getResult().getPlacements().get(i).getAdUnits().size(); j++) {
                        if (data.getResult().getPlacements().get(i).getActiveAdType().equals(data.getResult().getPlacements().get(i).getAdUnits().get(j).getAdType())) {
                            adPrefs.setNativeLarge(data.getResult().getPlacements().get(i).getAdUnits().get(j).getAdId());
                            Log.e("ffffffff", "ffffffffffffffffffffff--NATIVE_LARGE--" + data.getResult().getPlacements().get(i).getAdUnits().get(j).getAdType());
                            Log.e("ffffffff", "ffffffffffffffffffffff--NATIVE_LARGE--" + data.getResult().getPlacements().get(i).getAdUnits().get(j).getAdId());
                        }
                    }
                } else if (data.getResult().getPlacements().get(i).getPlacementName().equals("Native_Banner")) {
                    // Same matching rule, storing the Native_Banner id.
                    for (int j = 0; j < data.getResult().getPlacements().get(i).getAdUnits().size(); j++) {
                        if (data.getResult().getPlacements().get(i).getActiveAdType().equals(data.getResult().getPlacements().get(i).getAdUnits().get(j).getAdType())) {
                            adPrefs.setNativeBanner(data.getResult().getPlacements().get(i).getAdUnits().get(j).getAdId());
                            Log.e("ffffffff", "ffffffffffffffffffffff--NATIVE_BANNER--" + data.getResult().getPlacements().get(i).getAdUnits().get(j).getAdType());
                            Log.e("ffffffff", "ffffffffffffffffffffff--NATIVE_BANNER--" + data.getResult().getPlacements().get(i).getAdUnits().get(j).getAdId());
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the project list on its first page, pager type 0. The entry ad's close and hide
     * callbacks, the custom ad dialog and the no-ad fallback all end here.
     */
    private void openMyProjectList() {
        Intent intent = new Intent(context, MyProjectVideoListActivity.class);
        intent.putExtra(AppConstants.extraPagerType, 0);
        startActivity(intent);
    }

    /**
     * Chooses the home native ad source from the stored Native_Home value. An id with the AdMob
     * ca-app-pub- prefix loads from AdMob, "a" loads from AppLovin, "ALTERNATIVE" alternates
     * between the two, and "CUSTOM" shows the app's own ads. Null, empty or any other value shows
     * nothing. It runs after each ad-list fetch.
     */
    private void loadAdsByType() {

        if(adPrefs.getNativeHome()!=null&&adPrefs.getNativeHome().length()>0){

            if (adPrefs.getNativeHome().startsWith("ca-app-pub-")) {
                loadAdMobNative();
            } else if (adPrefs.getNativeHome().equals("a")) {
                loadAppLovinNative();
            } else if (adPrefs.getNativeHome().equals("ALTERNATIVE")) {
                // The alternate flag decides which source loads. With flag 0, it is set to 1 and
                // AppLovin loads now; with flag 1, it is set to 0 and AdMob loads from the cached
                // response. Successive calls therefore alternate, for example AdMob, then
                // AppLovin, then AdMob. Any other flag value loads nothing.
                int alt=Integer.parseInt(adPrefs.getAdsAlternate());
                if(alt==0){
                    adPrefs.setAdsAlternate("1");
                    loadAppLovinNative();
                }else if(alt==1){
                    adPrefs.setAdsAlternate("0");
                    if(!TextUtils.isEmpty(adPrefs.getAdsResponse())) {
                        AdResponse data = new com.google.gson.Gson().fromJson(adPrefs.getAdsResponse(), AdResponse.class);
                        int adsActive = Integer.parseInt(data.getResult().getStatus());
                        if (adsActive != 0) {
                            // Every placement named Native_Home is scanned, and the last unit id
                            // with the AdMob prefix wins. A status of "0" skips the scan, which
                            // leaves Native_Home as "ALTERNATIVE", so the check below fails and
                            // nothing loads.
                            for (int i = 0; i < data.getResult().getPlacements().size(); i++) {
                                for (int j = 0; j < data.getResult().getPlacements().get(i).getAdUnits().size(); j++) {
                                    // This overwrites Native_Home with the AdMob id from the
                                    // cached response for loadAdMobNative to read; it is set back
                                    // to "ALTERNATIVE" once that has read it.
                                    if (data.getResult().getPlacements().get(i).getPlacementName().equals("Native_Home") && data.getResult().getPlacements().get(i).getAdUnits().get(j).getAdId().startsWith("ca-app-pub-")) {
                                        adPrefs.setNativeHome(data.getResult().getPlacements().get(i).getAdUnits().get(j).getAdId());
                                        Log.e("id", "----storeNativeHome------id----------" + data.getResult().getPlacements().get(i).getAdUnits().get(j).getAdId());
                                    }
                                }
                            }
                        }
                    }else {
                        // With no cached response, the ad list is fetched again using the saved
                        // key. Native_Home is still "ALTERNATIVE", so nothing loads now. When that
                        // fetch finishes, its result calls loadAdsByType again and reads the flag
                        // value 0 set just above, unless applyAdConfig changed it in between.
                        new AdsFetchTask(apiKey).execute(new String[0]);
                    }
                    // loadAdMobNative passes the id to the AdLoader builder before it returns.
                    // Restoring "ALTERNATIVE" right afterwards therefore does not change the
                    // request already made.
                    if(adPrefs.getNativeHome().startsWith("ca-app-pub-")){
                        loadAdMobNative();
                        adPrefs.setNativeHome("ALTERNATIVE");
                    }
                }
            } else if (adPrefs.getNativeHome().equals("CUSTOM")) {
                showCustomNativeAd();
            }
        }
    }

    /**
     * Requests one AdMob unified native ad for the current Native_Home id. A loaded ad is bound
     * into a fresh ad_admob_native view that replaces the contents of fl_adplaceholder. A load
     * failure falls back to showCustomNativeAd, so the slot still gets the app's own ad.
     */
    private void loadAdMobNative() {
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, adPrefs.getNativeHome());

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_admob_native, null);

                bindAdMobNativeAd(nativeAd, adView);
                // The placeholder is cleared first so that a later load replaces the previous ad
                // instead of adding a second one.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });


        // Video native ads start muted.
        com.google.android.gms.ads.formats.NativeAdOptions.Builder adOptions = new com.google.android.gms.ads.formats.NativeAdOptions.Builder()
                .setVideoOptions(new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build());

        // The request registers the device id from resources as a test device, so requests from
        // that device receive test ads.
        builder.withNativeAdOptions(adOptions.build()).withAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdFailedToLoad(int errorcode) {
                super.onAdFailedToLoad(errorcode);
                showCustomNativeAd();
            }
        }).build().loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.device_test_id)).build());
    }

    /**
     * Asks the AppLovin native ad service for one ad. Both outcomes are posted to the UI thread
     * because they change views: failure shows the custom ad, and success binds the first ad into
     * a custom_native layout inside fl_adplaceholder.
     */
    private void loadAppLovinNative() {
        // A one-element array lets the anonymous Runnable store the ad in a captured final local.
        final AppLovinNativeAd[] applovinnativeAd = new AppLovinNativeAd[1];
        AppLovinSdk.getInstance(getApplicationContext()).getNativeAdService()
                .loadNativeAds(1, new AppLovinNativeAdLoadListener() {

                    @Override
                    public void onNativeAdsFailedToLoad(final int error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showCustomNativeAd();
                            }
                        });
                    }

                    @Override
                    public void onNativeAdsLoaded(final List list) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                // The layout is inflated against the placeholder but not attached
                                // (false). That way it gets the frame's layout parameters, and
                                // addView below attaches it exactly once.
                                View parent = inflater.inflate(R.layout.custom_native, frameLayout, false);
                                // Only the first ad in the list is used, which matches the count
                                // of one requested above.
                                applovinnativeAd[0] = (AppLovinNativeAd) list.get(0);
                                bindAppLovinNativeAd(applovinnativeAd[0], parent);
                                frameLayout.removeAllViews();
                                frameLayout.addView(parent);
                            }
                        });
                    }
                });
    }

    /**
     * Shows one of the app's own promoted apps in the custom_native layout. The saved app-ads text
     * is parsed, apps already installed are dropped, the rest are shuffled, and the first is
     * shown. With an empty list, the empty layout is still shown and its button gets no listener.
     */
    private void showCustomNativeAd() {
        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View parent = inflater.inflate(R.layout.custom_native, frameLayout, false);
        ImageView adIcon = parent.findViewById(R.id.ad_app_icon);
        ImageView adImage = parent.findViewById(R.id.ad_image);
        TextView adTitle = parent.findViewById(R.id.ad_headline);
        TextView adBody = parent.findViewById(R.id.ad_body);
        Button adCTA = parent.findViewById(R.id.ad_call_to_action);
        final List<AdItem> ads = parseBanners(AppPreferences.getInstance(this).getAppAds());
        // Shuffling picks a random app on each call. The click listener reads ads.get(0) from this
        // same shuffled list, so it opens the link of the app that is actually shown.
        Collections.shuffle(ads);

        if (ads.size() > 0) {
            adTitle.setText(ads.get(0).getTitle());
            adBody.setText(ads.get(0).getDescription());
            Glide.with(context).load(ads.get(0).getIconUrl()).into(adIcon);
            Glide.with(context).load(ads.get(0).getBannerUrl()).into(adImage);
            adCTA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ads.get(0).getInstallLink())));
                }
            });
        }

        // The placeholder is made visible explicitly here; the AdMob and AppLovin paths only
        // replace its children.
        frameLayout.setVisibility(View.VISIBLE);
        frameLayout.removeAllViews();
        frameLayout.addView(parent);

    }

    @OnClick(R.id.iv_more)
    public void onClickMore() {
        // Popup anchored to the more icon. Its three items open the developer's store page, start
        // a rating flow, or share a store link; any other item returns false.
        PopupMenu popup = new PopupMenu(context, iv_more);
        //inflating menu from xml resource
        popup.inflate(R.menu.app_menu);
        //adding click listener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.mn_1:
                        Log.e("click", "===>>> more app");
                        Intent inte = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.devStoreUrl));
                        startActivity(inte);
                        return true;
                    case R.id.mn_2:
                        Log.e("click", "===>>> rate now");
                        // The rating intent opens the store through a market URI, with flags that
                        // keep it out of history and in a separate document task. If no store app
                        // can handle it, the web store page opens instead.
                        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                        }
                        return true;
                    case R.id.mn_3:
                        Log.e("click", "===>>> tell frd");
                        // The share intent carries a fixed subject and a body ending in the store
                        // link. Any exception while starting the chooser is caught and ignored, so
                        // the menu click still returns true.
                        try {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            String shareSub = "Sample Clip Studio";
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                            String shareBody = "\nLet me recommend you this application\n\n";
                            shareBody = shareBody + AppConstants.phototoVideoStoreUrl;
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            startActivity(Intent.createChooser(shareIntent, "choose one"));
                        } catch (Exception e) {
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });

        popup.show();
    }

    /**
     * Each tool click only records its code and starts the shared animation. Navigation happens in
     * onAnimationEnd, where the code stored at that moment chooses the screen.
     */
    @OnClick(R.id.iv_new_video)
    public void onClickNewVideo() {
        pendingAction = 1;
        iv_new_video.startAnimation(clickAnimation);
    }

    @OnClick(R.id.iv_video_mp3_convt)
    public void onClickVideoMp3Convt() {
        pendingAction = 2;
        iv_video_mp3_convt.startAnimation(clickAnimation);
    }

    @OnClick(R.id.iv_video_cut)
    public void onClickVideoCutter() {
        pendingAction = 3;
        iv_video_cut.startAnimation(clickAnimation);
    }

    @OnClick(R.id.iv_video_marge)
    public void onClickVideoMarge() {
        pendingAction = 4;
        iv_video_marge.startAnimation(clickAnimation);
    }

    @OnClick(R.id.iv_music_cut)
    public void onClickMusiCut() {
        pendingAction = 5;
        iv_music_cut.startAnimation(clickAnimation);
    }


    /**
     * Code 6 routes through the entry interstitial instead of opening the project list directly.
     */
    @OnClick(R.id.iv_my_lib)
    public void onClickMyProject() {
        pendingAction = 6;
        iv_my_lib.startAnimation(clickAnimation);
    }

    /**
     * Code 9 opens VideoListActivity once the animation ends.
     */
    @OnClick(R.id.iv_video_collage_convt)
    public void onClickVideoCollage() {
        pendingAction = 9;
        iv_video_collage_convt.startAnimation(clickAnimation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_load);
        ButterKnife.bind(this);
        context = this;
        // AppPreferences is created after context is set, since it is built from it; everything
        // below reads or writes through it.
        adPrefs = new AppPreferences(context);

        // The alternate flag starts at "1" when unset, so the first ALTERNATIVE native choice in
        // loadAdsByType takes the AdMob branch and sets the flag to 0.
        if (TextUtils.isEmpty(adPrefs.getAdsAlternate())) {
            adPrefs.setAdsAlternate("1");
        }

        // the server base URL is a setting; when it is empty the requests below fail at once and
        // are caught, so nothing is fetched
        baseUrl = adPrefs.getBaseUrl();

        adsPrefs = getSharedPreferences("ads", MODE_PRIVATE);
        adsPrefsEditor = adsPrefs.edit();

        try {
            Calendar c = Calendar.getInstance();
            // In this pattern DD is the day in the year and MM the month, so the string changes
            // every calendar day. That is all the once-per-day update check needs. If formatting
            // throws, todayDate stays null.
            SimpleDateFormat dateDdMmmmFormat = new SimpleDateFormat("DD-MM-yyyy");
            todayDate = dateDdMmmmFormat.format(c.getTime());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        clickAnimation = AnimationUtils.loadAnimation(context, R.anim.btn_click_effect);

        // Remote setup starts only when the network is available. Offline launches keep using the
        // ids and responses stored by earlier runs.
        if (AdLoader.isNetworkAvailable(this)) {
            new ApiKeyTask().execute(new String[0]);
        }

        // A caller can ask to open the project list straight away; the pager type it passes is
        // forwarded, defaulting to 0.
        boolean loadmyvideo = getIntent().getBooleanExtra("loadmyvideo", false);
        if (loadmyvideo) {
            Intent intent = new Intent(FirstLoadActivity.this, MyProjectVideoListActivity.class);
            intent.putExtra(AppConstants.extraPagerType, getIntent().getIntExtra(AppConstants.extraPagerType, 0));
            startActivity(intent);
        }

        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS};

        // Only missing permissions trigger the request, which uses request code 1;
        // onRequestPermissionsResult reacts to denials.
        if (!hasPermissions(this, permissions)) {
            android.support.v4.app.ActivityCompat.requestPermissions(this, permissions, 1);
        }

        emptyCallback = new ClickCallback() {
        };

        clickAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                Intent gotoActivity;

                if (pendingAction == 1) {
                    gotoActivity = new Intent(FirstLoadActivity.this, MainActivity.class);
                } else if (pendingAction == 2) {
                    gotoActivity = new Intent(FirstLoadActivity.this, CutterMainActivity.class);
                    gotoActivity.putExtra(AppConstants.extraFlag, AppConstants.extraExtractAudio);
                } else if (pendingAction == 3) {
                    gotoActivity = new Intent(FirstLoadActivity.this, CutterMainActivity.class);
                    gotoActivity.putExtra(AppConstants.extraFlag, AppConstants.extraCutAudio);
                } else if (pendingAction == 4) {
                    // Merge opens MargeVideoActivity directly and returns, skipping the shared
                    // startActivity below.
                    Intent intent = new Intent(FirstLoadActivity.this, MargeVideoActivity.class);
                    startActivity(intent);

                    return;
                } else if (pendingAction == 5) {
                    gotoActivity = new Intent(FirstLoadActivity.this, MusicAlbumActivity.class);
                    gotoActivity.putExtra(AppConstants.extraFlag, AppConstants.extraAudioCut);
                } else if (pendingAction == 6) {
                    // When online, the project list goes through the entry interstitial, and the
                    // ad's close callback or the fallback opens the list. When offline, the list
                    // opens at once.
                    if (com.privodor.phototovideoeditor.utils.AdLoader.isNetworkAvailable(FirstLoadActivity.this)) {
                        showStartInterstitial();
                    } else {
                        openMyProjectList();
                    }

                    return;
                } else if (pendingAction == 9) {
                    gotoActivity = new Intent(context, VideoListActivity.class);
                } else {
                    // Any unrecognised code leaves gotoActivity unassigned, so the method returns
                    // before startActivity.
                    return;
                }

                startActivity(gotoActivity);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 110: {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults.length <= 0
                            || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                    }
                }
            }
            // falls through: code 110 also runs the check below
            case 1: {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults.length <= 0
                            || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Both interstitials are rebuilt on every resume, replacing the earlier ad objects, so an
        // ad that was shown and closed is replaced when the screen comes back.
        super.onResume();
        loadStartInterstitial();
        loadFinishInterstitial();
    }

    /**
     * Parses the promoted-apps JSON. Each entry of the "data" array needs title, desc, banner,
     * icon and install, and entries whose install value names an installed package are skipped.
     * Null input or a missing "data" key gives an empty list. A malformed entry throws
     * JSONException, which ends the loop but keeps entries already added: with three entries where
     * the second lacks "icon", only the first can be returned.
     */
    public List<AdItem> parseBanners(String adsResponse) {
        List<AdItem> banners = new ArrayList<>();

        if (adsResponse != null) {
            try {
                JSONObject jsonObj = new JSONObject(adsResponse);
                if (jsonObj.has("data")) {
                    JSONArray jsonArray = jsonObj.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject banner = jsonArray.getJSONObject(i);
                        String title = banner.getString("title");
                        String desc = banner.getString("desc");
                        String bannerUrl = banner.getString("banner");
                        String iconUrl = banner.getString("icon");
                        String router = banner.getString("install");

                        // The install value serves as a package name here, and showCustomNativeAd
                        // later uses the same value as the link it opens.
                        if (!AdLoader.isPackageInstalled(router, this)) {
                            banners.add(new AdItem(title, iconUrl, router, bannerUrl, desc));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return banners;
    }

    @Override
    public void onBackPressed() {

        if (com.privodor.phototovideoeditor.utils.AdLoader.isNetworkAvailable(this)) {

            if (finishInterstitial != null && finishInterstitial.isLoaded()) {
                finishInterstitial.show();
                return;
            } else if (finishAppLovinAd != null) {
                finishAppLovinDialog.showAndRender(finishAppLovinAd);
                return;
            } else {
                Intent intent;
                // CUSTOM and any other non-empty value both open ExitActivity. That includes an
                // AdMob id whose ad has not loaded yet, or an AppLovin zone that has not delivered
                // an ad.
                if(adPrefs.getFullExit().equalsIgnoreCase("CUSTOM")){
                   intent = new Intent(this, ExitActivity.class);
                    startActivity(intent);
                }else  if(!TextUtils.isEmpty(adPrefs.getFullExit())){
                  intent = new Intent(this, ExitActivity.class);
                    startActivity(intent);
                }
            }

        }
        // only here, after the ads had their turn, so an exit ad is not shown on a finishing activity
        super.onBackPressed();
        finish();
    }

    /**
     * Preloads the entry interstitial from Full_Entry. Ids with the AdMob prefix build an AdMob
     * interstitial, CUSTOM and ALTERNATIVE preload nothing, and any other non-empty value is used
     * as an AppLovin zone id. Null or empty returns early, and nothing happens offline.
     */
    public void loadStartInterstitial() {
        if (com.privodor.phototovideoeditor.utils.AdLoader.isNetworkAvailable(this)) {

            if (adPrefs.getFullEntry() == null || adPrefs.getFullEntry().length() == 0) {
                return;
            }

            if (adPrefs.getFullEntry().startsWith("ca-app-pub-")) {
                Log.e("GOOGLE_ADS_START", "GOOGLE_ADS_START");
                startInterstitial = new InterstitialAd(this);
                startInterstitial.setAdUnitId(adPrefs.getFullEntry());
                startInterstitial.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.device_test_id)).build());
                // The listener is attached right after loadAd is called. Closing the ad opens the
                // project list and immediately loads a new ad for the next visit.
                startInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        openMyProjectList();
                        startInterstitial.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.device_test_id)).build());
                    }
                });
            } else if (adPrefs.getFullEntry().equalsIgnoreCase("CUSTOM") || adPrefs.getFullEntry().equalsIgnoreCase("ALTERNATIVE")) {
                // custom and alternating entries are not preloaded
            } else {
                // The dialog is created before any ad arrives. startAppLovinAd stays null until
                // adReceived, which is what showStartInterstitial checks; a failed load leaves it
                // null, so the fallback path runs instead.
                startAppLovinDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
                AppLovinSdk.getInstance(getApplicationContext()).getAdService().loadNextAdForZoneId(adPrefs.getFullEntry(), new AppLovinAdLoadListener() {

                    @Override
                    public void adReceived(AppLovinAd appLovinAd) {
                        startAppLovinAd = appLovinAd;
                    }

                    @Override
                    public void failedToReceiveAd(int i) {

                    }
                });

                startAppLovinDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd appLovinAd) {

                    }

                    @Override
                    public void adHidden(AppLovinAd appLovinAd) {
                        // Hiding the AppLovin ad opens the project list, matching what closing the
                        // AdMob ad does.
                        openMyProjectList();
                    }
                });
            }
        }
    }

    /**
     * Shows an entry ad before the project list, trying sources in order: a loaded AdMob ad, a
     * received AppLovin ad, then the app's own dialog. The list opens when the ad closes. With no
     * Full_Entry value at all, the list opens at once.
     */
    public void showStartInterstitial() {
        if (startInterstitial != null && startInterstitial.isLoaded()) {
            startInterstitial.show();
        } else if (startAppLovinAd != null) {
            startAppLovinDialog.showAndRender(startAppLovinAd);
        } else {
            // CUSTOM, and any other non-empty id whose ad is not ready, both show the same
            // AdsDialogFragment; closing it opens the project list.
            if(adPrefs.getFullEntry().equalsIgnoreCase("CUSTOM")){
                // No dialog is shown on a finishing activity, and in that case the list is not
                // opened either.
                if (isFinishing()) {
                    return;
                }
                android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
                fm.beginTransaction().commitAllowingStateLoss();
                AdsDialogFragment customDialog = new AdsDialogFragment();
                customDialog.setOnAdsCloseListener(new AdsDialogFragment.OnAdsCloseListener() {
                    @Override
                    public void onClose() {
                        openMyProjectList();
                    }
                });
                customDialog.setStyle(AdsDialogFragment.STYLE_NO_FRAME, 0);
                customDialog.show(fm, "hello");
            }else if(!TextUtils.isEmpty(adPrefs.getFullEntry())) {
                if (isFinishing()) {
                    return;
                }
                android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
                fm.beginTransaction().commitAllowingStateLoss();
                AdsDialogFragment customDialog = new AdsDialogFragment();
                customDialog.setOnAdsCloseListener(new AdsDialogFragment.OnAdsCloseListener() {
                    @Override
                    public void onClose() {
                        openMyProjectList();
                    }
                });
                customDialog.setStyle(AdsDialogFragment.STYLE_NO_FRAME, 0);
                customDialog.show(fm, "hello");
            }else{
                openMyProjectList();
            }
        }
    }

    /**
     * Registers this install with the server. It posts the key, the stored push token and the
     * version name to vmapiinstr. A result code of 0 marks the install registered, after which
     * ApiKeyTask stops starting this task.
     */
    public class InstallRegisterTask extends AsyncTask {

        PackageInfo pInfo;
        String payload;

        public InstallRegisterTask(String payload) {
            this.payload = payload;
        }

        protected String registerInstall(String... param) {
            try {
                try {
                    pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // The token request is asynchronous: its listener only saves the new token. The
                // form below reads whatever token is stored when it is built, which need not be
                // the one this listener delivers.
                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<com.google.firebase.iid.InstanceIdResult>() {
                    @Override
                    public void onSuccess(com.google.firebase.iid.InstanceIdResult instanceIdResult) {
                        // Get new Instance ID token
                        String accesstoken = instanceIdResult.getToken();
                        adPrefs.setAccessToken(accesstoken);
                    }
                });

                OkHttpClient client = new OkHttpClient();

                // If getPackageInfo failed, pInfo is null and pInfo.versionName throws. The outer
                // catch then logs the error and the method returns null.
                MultipartBody postData = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("data", payload)
                        .addFormDataPart("notytoken", adPrefs.getAccessToken())
                        .addFormDataPart("appversion", pInfo.versionName)
                        .build();

                Request request = new Request.Builder().url(baseUrl + "vmapiinstr").post(postData).build();

                return client.newCall(request).execute().body().string();
            } catch (Exception e) {
                Log.e("error", e.getMessage());
            }

            return null;
        }

        protected void onRegisterResult(String result) {
            super.onPostExecute(result);
            // A null result, from any failure, leaves the install unregistered, so the next launch
            // with a key tries again.
            if (result == null) {
                return;
            }

            try {
                JSONObject respdata = new JSONObject(result);
                if (respdata.has("result")) {
                    JSONObject resdata = respdata.getJSONObject("result");

                    if (resdata.has("code")) {
                        int responseCode = resdata.getInt("code");
                        // Any other code, or a response without result or code, also leaves the
                        // install unregistered.
                        if (responseCode == 0) {
                            adPrefs.setRegistered(true);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * execute(new String[0]) passes a String array as the whole varargs array, so this cast
         * holds; the parameters themselves go unused.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return registerInstall((String[]) params);
        }

        @Override
        protected void onPostExecute(Object s) {
            onRegisterResult((String) s);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }

    /**
     * Asks the server whether a newer version exists by posting the key and version name to
     * vmapiuv. A "success" result carries force and a data object with vcode and features, which
     * produce the update dialog at most once per date string.
     */
    public class UpdateCheckTask extends AsyncTask {

        PackageInfo pInfo;
        String payload;

        public UpdateCheckTask(String payload) {
            this.payload = payload;
        }

        protected String checkUpdate(String... param) {
            try {
                try {
                    pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                OkHttpClient client = new OkHttpClient();

                MultipartBody postData = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("data", payload)
                        .addFormDataPart("version", pInfo.versionName)
                        .build();

                Request request = new Request.Builder().url(baseUrl + "vmapiuv").post(postData).build();

                return client.newCall(request).execute().body().string();
            } catch (Exception e) {
                Log.e("error", e.getMessage());
            }

            return null;
        }

        protected void onUpdateResult(String result) {
            super.onPostExecute(result);
            if (result == null) {
                return;
            }

            try {
                JSONObject finalResult = new JSONObject(result);

                if (finalResult.has("result")) {
                    String resultStr = finalResult.getString("result");
                    if (resultStr.equalsIgnoreCase("success")) {
                        // A missing force, data, vcode or features key throws JSONException, which
                        // is caught and logged, so no dialog appears.
                        int force = finalResult.getInt("force");
                        JSONObject dataRes = finalResult.getJSONObject("data");
                        String version = dataRes.getString("vcode");
                        String features = dataRes.getString("features");
                        // If the stored update date equals today's string, nothing is shown.
                        // Otherwise today's string is stored first and then the dialog opens, so a
                        // second result on the same day is ignored. The date is formatted with the
                        // same pattern as todayDate so the two compare equal.
                        if (!todayDate.equals(adPrefs.getUpdateDate())) {
                            Calendar c = Calendar.getInstance();
                            SimpleDateFormat dateDdMmmmFormat = new SimpleDateFormat("DD-MM-yyyy");
                            String today = dateDdMmmmFormat.format(c.getTime());
                            adPrefs.setUpdateDate(today);
                            showUpdateDialog(version, features, force);
                        }

                    }

                }
            } catch (JSONException e) {
                Log.e("error ", e.getMessage());
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return checkUpdate((String[]) params);
        }

        @Override
        protected void onPostExecute(Object s) {
            onUpdateResult((String) s);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }

    /**
     * Fetches the API key with a plain GET on baseUrl + "apikey". The "result" field of the
     * response is the key, and receiving it starts the other four tasks.
     */
    public class ApiKeyTask extends AsyncTask {

        String apiKeyResponse = "";

        protected String fetchApiKey(String... param) {
            try {
                OkHttpClient client = new OkHttpClient();

                Request request = new Request.Builder().url(baseUrl + "apikey").build();

                apiKeyResponse = client.newCall(request).execute().body().string();

                return apiKeyResponse;
            } catch (Exception e) {
                Log.e("error", e.getMessage());
            }

            return null;
        }

        protected void onApiKeyResult(String result) {
            super.onPostExecute(result);

            // Checks the field rather than the result parameter. If the fetch failed, the field is
            // still "", new JSONObject("") throws JSONException, and the catch means no further
            // task starts.
            if (apiKeyResponse != null) {
                try {
                    JSONObject jsonObj = new JSONObject(apiKeyResponse);
                    if (jsonObj.has("result")) {
                        apiKey = jsonObj.getString("result");
                        // AsyncTask.execute runs tasks one after another on the default serial
                        // executor, so ads, app ads, update check and registration run in that
                        // order. A custom ad shown from the ads result may therefore use app ads
                        // saved by an earlier launch.
                        new AdsFetchTask(jsonObj.getString("result")).execute(new String[0]);
                        new AdConfigTask(jsonObj.getString("result")).execute(new String[0]);
                        new UpdateCheckTask(jsonObj.getString("result")).execute(new String[0]);
                        // Registration repeats on every launch until one run receives code 0 and
                        // marks the install registered.
                        if (adPrefs.isNotRegistered()) {
                            new InstallRegisterTask(jsonObj.getString("result")).execute(new String[0]);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchApiKey((String[]) params);
        }

        @Override
        protected void onPostExecute(Object s) {
            onApiKeyResult((String) s);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }

    /**
     * Fetches the app's own promoted-apps list by posting the key to apicad. The raw response is
     * saved as the app ads, which showCustomNativeAd later parses through parseBanners.
     */
    public class AdConfigTask extends AsyncTask {

        PackageInfo pInfo;
        String payload;

        public AdConfigTask(String payload) {
            this.payload = payload;
        }

        protected String fetchAdConfig(String... param) {
            try {
                try {
                    pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                OkHttpClient client = new OkHttpClient();


                MultipartBody postData = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("data", payload)
                        .build();
                Request request = new Request.Builder().url(baseUrl + "apicad").post(postData).build();
                return client.newCall(request).execute().body().string();
            } catch (Exception e) {
                Log.e("error", e.getMessage());
            }

            return null;
        }

        protected void onAdConfigResult(String result) {
            super.onPostExecute(result);
            // The text is saved without any checks; parsing happens only when a custom ad is
            // shown.
            adPrefs.setAppAds(result);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchAdConfig((String[]) params);
        }

        @Override
        protected void onPostExecute(Object s) {
            onAdConfigResult((String) s);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }

    /**
     * Fetches the placement list by posting the key and version name to vmapiad. The raw response
     * is cached, applied through applyAdConfig, and then the home native ad is loaded.
     */
    public class AdsFetchTask extends AsyncTask {

        PackageInfo pInfo;
        String payload;

        public AdsFetchTask(String payload) {
            this.payload = payload;
        }

        protected String fetchAds(String... param) {
            try {
                try {
                    pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                OkHttpClient client = new OkHttpClient();


                MultipartBody postData = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("data", payload)
                        .addFormDataPart("version", pInfo.versionName)
                        .build();
                Request request = new Request.Builder().url(baseUrl + "vmapiad").post(postData).build();
                return client.newCall(request).execute().body().string();
            } catch (Exception e) {
                Log.e("error", e.getMessage());
            }

            return null;
        }

        protected void onAdsResult(String result) {

            super.onPostExecute(result);
            try {
                Log.e("---------------", "----------storeAdsResponse------------------" + result);

                // The raw text is cached before parsing, so loadAdsByType's alternate path can
                // read it back even if applyAdConfig throws.
                adPrefs.setAdsResponse(result);
                applyAdConfig(result);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs even when the fetch or parse failed, so ids stored by earlier runs still
            // produce a native ad.
            loadAdsByType();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchAds((String[]) params);
        }

        @Override
        protected void onPostExecute(Object s) {
            onAdsResult((String) s);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /*Start Finish Interstitial Ad*/
    public void loadFinishInterstitial() {
        // Preloads the exit interstitial from Full_Exit with the same rules as
        // loadStartInterstitial. Closing the AdMob ad or hiding the AppLovin ad finishes the
        // activity instead of opening the list.
        if ((com.privodor.phototovideoeditor.utils.AdLoader.isNetworkAvailable(this))) {

            if (adPrefs.getFullExit() == null || adPrefs.getFullExit().length() == 0) {
                return;
            }

            if (adPrefs.getFullExit().startsWith("ca-app-pub-")) {
                finishInterstitial = new InterstitialAd(this);
                finishInterstitial.setAdUnitId(adPrefs.getFullExit());
                // Loading starts before the listener is attached. The listener only finishes the
                // activity on close, and a failed load leaves isLoaded false, so onBackPressed
                // takes another path.
                finishInterstitial.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.device_test_id)).build());
                finishInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);

                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                    }
                });
            } else if (adPrefs.getFullExit().equalsIgnoreCase("CUSTOM") || adPrefs.getFullExit().equalsIgnoreCase("ALTERNATIVE")) {
                // custom and alternating exits are not preloaded
            } else {
                // finishAppLovinAd is assigned only on a successful load. Until then onBackPressed
                // falls back to ExitActivity, or simply finishes.
                finishAppLovinDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
                AppLovinSdk.getInstance(getApplicationContext()).getAdService().loadNextAdForZoneId(adPrefs.getFullExit(), new AppLovinAdLoadListener() {

                    @Override
                    public void adReceived(AppLovinAd appLovinAd) {
                        finishAppLovinAd = appLovinAd;
                    }

                    @Override
                    public void failedToReceiveAd(int i) {

                    }
                });

                finishAppLovinDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd appLovinAd) {

                    }

                    @Override
                    public void adHidden(AppLovinAd appLovinAd) {
                        finish();
                    }
                });
            }
        }
    }
    /*End Finish Interstitial Ad*/
}

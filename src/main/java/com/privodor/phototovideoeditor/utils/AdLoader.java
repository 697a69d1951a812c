/*
 * Chooses, loads and binds native ad views into a caller's FrameLayout. The ads come from AdMob
 * unified native ads, AppLovin native ads, or a locally stored list of app promotions.
 * loadConfiguredBanner and loadConfiguredNative read the configured mode from AppPreferences and
 * dispatch to the AdMob or AppLovin loaders, whose failure callbacks fall back to showCustomBanner
 * or showCustomNative; those draw one random entry from parseAdItems. In "ALTERNATIVE" mode a
 * stored alternate flag flips on every call, so successive calls switch networks, with AdMob unit
 * ids taken from a stored JSON ad response. isPackageInstalled keeps apps that are already
 * installed out of the house ads, and isNetworkAvailable is a standalone connectivity check.
 */
package com.privodor.phototovideoeditor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.models.AdItem;
import com.privodor.phototovideoeditor.models.AdResponse;
import com.privodor.phototovideoeditor.nativead.AdCardState;
import com.privodor.phototovideoeditor.nativead.AppLovinNativeAdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and keep no state of their own; what must persist between calls (the
 * mode, the alternate flag, the stored responses) lives in AppPreferences.
 */
public class AdLoader {
     private static final String TAG = "com.privodor.phototovideoeditor.utils.AdLoader";

    /**
     * Requests one AppLovin native ad. On success it inflates custom_banner, binds it with
     * bindAppLovinAdView and makes it the layout's only child; on failure the house banner is
     * shown instead. Both callbacks are posted to the UI thread because they touch views.
     */
    public static void loadAppLovinBanner(final FrameLayout layout, final Activity activity) {
        // A one-element array lets the anonymous listener store the loaded ad while the local
        // reference stays final.
        final AppLovinNativeAd[] adHolder = new AppLovinNativeAd[1];
        //show native ad appLovin
        AppLovinSdk.getInstance(activity).getNativeAdService().loadNativeAds(1, new AppLovinNativeAdLoadListener() {
            @Override
            public void onNativeAdsLoaded(final List ads) {
                AppLovinSdkUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View adContainer = layoutInflater.inflate(R.layout.custom_banner, layout, false);
                        // Only the first ad is used, matching the request for exactly one.
                        adHolder[0] = (AppLovinNativeAd) ads.get(0);
                        bindAppLovinAdView(adHolder[0], adContainer, activity);
                        // Visibility is set first so a hidden container reappears, and
                        // removeAllViews keeps at most one ad in the layout across repeated loads.
                        layout.setVisibility(View.VISIBLE);
                        layout.removeAllViews();
                        layout.addView(adContainer);
                        adContainer.bringToFront();
                        layout.invalidate();
                    }
                });
            }

            @Override
            public void onNativeAdsFailedToLoad(int errorCode) {
                AppLovinSdkUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        showCustomBanner(layout, activity);
                    }
                });
            }
        });
    }

    /**
     * Dispatches on the stored native banner setting: an id with the "ca-app-pub-" prefix loads
     * that AdMob unit, "a" loads AppLovin, "CUSTOM" shows the house banner and "ALTERNATIVE"
     * alternates. Null, empty or any other value returns without touching the layout. Settings are
     * read and written through an AppPreferences built from the activity.
     */
    public static void loadConfiguredBanner(final FrameLayout layout, final Activity activity, AppPreferences appPreferences) {
        AppPreferences appPreferences1 = new AppPreferences(activity);
        if (appPreferences1.getNativeBanner() == null || appPreferences1.getNativeBanner().length() <= 0) {
            return;
        }
        if (appPreferences1.getNativeBanner().startsWith("ca-app-pub-")) {
            loadAdMobUnifiedBanner(layout, activity, appPreferences1.getNativeBanner());
        } else if (appPreferences1.getNativeBanner().equals("a")) {
            loadAppLovinBanner(layout, activity);
        } else if (appPreferences1.getNativeBanner().equals("ALTERNATIVE")) {
            // Flag "1" is set to "0" and AppLovin loads; flag "0" is set to "1" and AdMob is
            // tried. Starting from "0", the calls go AdMob, AppLovin, AdMob. Any other number
            // returns with the flag unchanged, and non-numeric text makes parseInt throw
            // NumberFormatException.
            if (Integer.parseInt(appPreferences1.getAdsAlternate()) == 1) {
                appPreferences1.setAdsAlternate("0");
                loadAppLovinBanner(layout, activity);
            } else if (Integer.parseInt(appPreferences1.getAdsAlternate()) == 0) {
                appPreferences1.setAdsAlternate("1");
                // Stays empty unless the stored response yields a matching unit; if it stays
                // empty, this turn shows nothing even though the flag has already been flipped.
                String adMobId = "";
                if (!TextUtils.isEmpty(appPreferences1.getAdsResponse())) {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    // Gson maps the stored JSON onto AdResponse; the result status is then parsed
                    // as an integer, and "0" skips the scan.
                    AdResponse adResponse = gson.fromJson(appPreferences1.getAdsResponse(), AdResponse.class);
                    if (Integer.parseInt(adResponse.getResult().getStatus()) != 0) {
                        // Every ad unit of a "Native_Banner" placement whose id starts with
                        // "ca-app-pub-" is taken as this turn's AdMob unit, so with several matches
                        // the last one wins. The stored mode stays "ALTERNATIVE" for later turns.
                        for (int i = 0; i < adResponse.getResult().getPlacements().size(); i++) {
                            for (int j = 0; j < adResponse.getResult().getPlacements().get(i).getAdUnits().size(); j++) {
                                if (adResponse.getResult().getPlacements().get(i).getPlacementName().equals("Native_Banner") && adResponse.getResult().getPlacements().get(i).getAdUnits().get(j).getAdId().startsWith("ca-app-pub-")) {
                                    adMobId = adResponse.getResult().getPlacements().get(i).getAdUnits().get(j).getAdId();
                                }
                            }
                        }

                    }

                }
                // Only an id with the AdMob prefix is loaded; otherwise the layout is left as it
                // is.
                if (adMobId.startsWith("ca-app-pub-")) {
                    loadAdMobUnifiedBanner(layout, activity, adMobId);
                } else {
                    return;
                }

            } else return;
        } else if (appPreferences1.getNativeBanner().equals("CUSTOM")) {
            showCustomBanner(layout, activity);
        } else return;

    }

    /**
     * Builds an AdMob loader for the given unit that asks for unified native ads, with video set
     * to start muted. A loaded ad is bound into ad_unified_clg and becomes the layout's only
     * child; a failed load shows the house banner. The request marks the device id from the
     * device_test_id string resource as a test device.
     */
    public static void loadAdMobUnifiedBanner(final FrameLayout layout, final Activity activity, String AdId) {

        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(activity, AdId);
        com.google.android.gms.ads.AdLoader adLoader = builder.forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd) {
                com.google.android.gms.ads.formats.UnifiedNativeAdView adView = null;
                try {
                    // Inflated with a null parent because the view is added to layout explicitly
                    // below. Any exception while inflating or binding is printed and leaves the
                    // layout unchanged.
                    adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                            .inflate(R.layout.ad_unified_clg, null);
                    populateUnifiedAdView(unifiedNativeAd, adView);
                    layout.setVisibility(View.VISIBLE);
                    layout.removeAllViews();
                    layout.addView(adView);
                    adView.bringToFront();
                    layout.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).withNativeAdOptions(new com.google.android.gms.ads.formats.NativeAdOptions.Builder()
                .setVideoOptions(new com.google.android.gms.ads.VideoOptions.Builder()
                        .setStartMuted(true)
                        .build())
                .build())
                .withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // A failed load always ends in the house banner, even when the stored ad
                        // list is empty.
                        showCustomBanner(layout, activity);
                    }
                })
                .build();
        // Loading is asynchronous: this returns at once, and the listeners above fire later.
        adLoader.loadAd(new AdRequest.Builder().
                addTestDevice(activity.getString(R.string.device_test_id))
                .build());
    }

    /**
     * Shows one promoted app from the stored ad JSON in the custom_banner template. The list is
     * shuffled so its first item is a random pick, and the click handler reads index 0 of that
     * same list, so it opens the install link of the item shown. With no items (no data,
     * unparseable JSON, or every listed app already installed) the template is still shown with
     * its layout defaults and no click handler.
     */
    public static void showCustomBanner(FrameLayout layout, Context context) {
        final List<AdItem> adItems;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View adContainer = layoutInflater.inflate(R.layout.custom_banner, layout, false);
        ImageView icon = adContainer.findViewById(R.id.ad_app_icon);
        TextView title = adContainer.findViewById(R.id.ad_headline);
        TextView desc = adContainer.findViewById(R.id.ad_body);

        Button button = adContainer.findViewById(R.id.ad_call_to_action);
        AppPreferences appPreferences = AppPreferences.getInstance(context);
        String appAdsJSON = appPreferences.getAppAds();
        adItems = parseAdItems(appAdsJSON, context);
        // Shuffles in place the new list that parseAdItems returned.
        Collections.shuffle(adItems);
        if (adItems.size() > 0) {
            title.setText(adItems.get(0).getTitle());
            desc.setText(adItems.get(0).getDescription());
            // The icon URL string is parsed into a Uri before Glide loads it into the icon view,
            // tied to the given context.
            Glide.with(context).load(Uri.parse(adItems.get(0).getIconUrl())).into(icon);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_VIEW on the install link lets the system pick the app that handles
                    // it; the activity is started from the given context.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adItems.get(0).getInstallLink())));
                }
            });

        }

        layout.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        layout.addView(adContainer);
        adContainer.bringToFront();
        layout.invalidate();
    }

    /**
     * Fills the custom_native template from an AppLovin ad: CTA text and click, title, description
     * and icon, plus an AppLovinNativeAdView in the ad_media frame. That media view is given the
     * ad, a fresh AdCardState, the SDK instance and a main-looper Handler before setUpViews and
     * renderAd are called, and it replaces anything already in the frame.
     */
    public static void bindAppLovinNativeView(AppLovinNativeAd appLovinNativeAd, View view, Activity activity) {
        ImageView icon_img = view.findViewById(R.id.ad_app_icon);
        FrameLayout media = view.findViewById(R.id.ad_media);
        TextView title = view.findViewById(R.id.ad_headline);
        TextView body = view.findViewById(R.id.ad_body);
        Button button = view.findViewById(R.id.ad_call_to_action);
        button.setText(appLovinNativeAd.getCtaText());
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                // Clicks open the ad's target using the context of the activity's content root
                // view.
                appLovinNativeAd.launchClickTarget(activity.findViewById(android.R.id.content).getContext());
            }
        });

        title.setText(appLovinNativeAd.getTitle());
        body.setText(appLovinNativeAd.getDescriptionText());
        // Glide loads the icon URL into the ImageView, tied to the activity's lifecycle.
        Glide.with(activity).load(Uri.parse(appLovinNativeAd.getIconUrl())).into(icon_img);
        AppLovinNativeAdView newAdView = new AppLovinNativeAdView(activity);
        newAdView.setAd(appLovinNativeAd);
        newAdView.setCardState(new AdCardState());
        newAdView.setSdk(AppLovinSdk.getInstance(activity));
        // A Handler on the main looper, so anything posted through it runs on the UI thread.
        newAdView.setUiHandler(new Handler(Looper.getMainLooper()));
        newAdView.setUpViews();
        newAdView.renderAd();
        media.removeAllViews();
        media.addView(newAdView);
    }

    /**
     * Banner variant of the binding: sets CTA text and click, title, description and icon on
     * custom_banner, with no media view. Any exception from parsing the icon URL or starting the
     * Glide load is printed, and the icon is left unset.
     */
    public static void bindAppLovinAdView(AppLovinNativeAd appLovinNativeAd, View view, Context context) {
        ImageView icon_img = view.findViewById(R.id.ad_app_icon);
        TextView title = view.findViewById(R.id.ad_headline);
        TextView body = view.findViewById(R.id.ad_body);
        Button button = view.findViewById(R.id.ad_call_to_action);
        button.setText(appLovinNativeAd.getCtaText());
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                // The banner view has no content-root child; its own context is the activity's.
                appLovinNativeAd.launchClickTarget(view.getContext());
            }
        });

        title.setText(appLovinNativeAd.getTitle());
        body.setText(appLovinNativeAd.getDescriptionText());
        try {
            Glide.with(context).load(Uri.parse(appLovinNativeAd.getIconUrl())).into(icon_img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the banner template's headline, body, CTA, icon, price and rating views with the
     * UnifiedNativeAdView and fills them from the ad. The casts assume these ids are a TextView,
     * TextView, Button, ImageView, TextView and RatingBar; a wrong type throws ClassCastException,
     * which loadAdMobUnifiedBanner catches.
     */
    public static void populateUnifiedAdView(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd,
                                             com.google.android.gms.ads.formats.UnifiedNativeAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // When getIcon() is null the icon view is GONE and gives up its space. The price and
        // rating views below turn INVISIBLE instead, which keeps their space so the layout does
        // not shift.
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

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // setNativeAd comes last, after every asset view is registered and filled, and ties the ad
        // to this view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * On API 23 and above it reads the active network's capabilities and requires
     * NET_CAPABILITY_VALIDATED, which the system sets once it has confirmed a working internet
     * connection; null capabilities give false. Older releases use NetworkInfo, which also counts
     * a connection that is still being set up.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            return networkCapabilities != null &&
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        }
    }

    /**
     * Takes the package name as everything after the first "=" in the install link, so
     * "details?id=com.example.app" gives "com.example.app". A link without "=" makes indexOf
     * return -1, and the whole string is used. Returns true only when PackageManager finds that
     * package.
     */
    public static boolean isPackageInstalled(String url, Context context) {
        String packageName = url.substring(url.indexOf("=") + 1);
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Reads the "data" array of the stored JSON. Each entry needs title, desc, banner, icon and
     * install strings and is kept only if its app is not installed. A missing key or malformed
     * JSON throws JSONException, which stops parsing and returns the items gathered so far; JSON
     * with no "data" key gives an empty list. The result is a new list, so callers may shuffle it.
     */
    public static List<AdItem> parseAdItems(String appAdsJSON, Context context) {
        List<AdItem> adItems = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(appAdsJSON);
            if (jsonObject.has("data")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject adObject = jsonArray.getJSONObject(i);
                    String title = adObject.getString("title");
                    String desc = adObject.getString("desc");
                    String banner = adObject.getString("banner");
                    String icon = adObject.getString("icon");
                    String url = adObject.getString("install");
                    if (!isPackageInstalled(url, context)) {
                        // AdItem takes title, icon, install link, banner and description in that
                        // order, which differs from the order the keys are read.
                        adItems.add(new AdItem(title, icon, url, banner, desc));
                    }

                }
            }
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        return adItems;
    }

    /**
     * Native-size counterpart of loadAppLovinBanner: one AppLovin ad is bound into custom_native
     * via bindAppLovinNativeView, or showCustomNative runs on failure. Unlike the banner path, it
     * does not change the container's visibility.
     */
    public static void loadAppLovinNative(final FrameLayout layout, final Activity activity) {
        final AppLovinNativeAd[] adHolder = new AppLovinNativeAd[1];
        //show native ad appLovin
        AppLovinSdk.getInstance(activity).getNativeAdService().loadNativeAds(1, new AppLovinNativeAdLoadListener() {
            @Override
            public void onNativeAdsLoaded(final List ads) {
                AppLovinSdkUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View adContainer = layoutInflater.inflate(R.layout.custom_native, layout, false);
                        adHolder[0] = (AppLovinNativeAd) ads.get(0);
                        bindAppLovinNativeView(adHolder[0], adContainer, activity);
                        layout.removeAllViews();
                        layout.addView(adContainer);
                    }
                });
            }

            @Override
            public void onNativeAdsFailedToLoad(int errorCode) {
                AppLovinSdkUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        showCustomNative(layout, activity);
                    }
                });
            }
        });
    }

    /**
     * Dispatches on the stored large native setting: an AdMob unit id loads directly, "CUSTOM"
     * shows the house ad, "ALTERNATIVE" alternates, null or empty returns, and any other value
     * loads AppLovin.
     */
    public static void loadConfiguredNative(final FrameLayout layout, final Activity activity, AppPreferences appPreferences) {
        if (appPreferences.getNativeLarge() == null || appPreferences.getNativeLarge().length() <= 0) {
            return;
        }
        if (appPreferences.getNativeLarge().startsWith("ca-app-pub-")) {
            loadAdMobNative(layout, activity, appPreferences);
        } else if (appPreferences.getNativeLarge().equalsIgnoreCase("CUSTOM") || appPreferences.getNativeLarge().equalsIgnoreCase("ALTERNATIVE")) {
            if (appPreferences.getNativeLarge().equals("ALTERNATIVE")) {
                // The flag order is the reverse of the banner path: "0" loads AppLovin and stores
                // "1", while "1" tries AdMob and stores "0". Starting from "0", the calls go
                // AppLovin, AdMob, AppLovin. Other numbers return with the flag unchanged.
                if (Integer.parseInt(appPreferences.getAdsAlternate()) == 0) {
                    appPreferences.setAdsAlternate("1");
                    loadAppLovinNative(layout, activity);
                } else if (Integer.parseInt(appPreferences.getAdsAlternate()) == 1) {
                    appPreferences.setAdsAlternate("0");
                    // An empty stored response, a status of 0 or no matching unit leaves the
                    // setting at "ALTERNATIVE", so the prefix test below fails and nothing is
                    // shown this turn.
                    if (!TextUtils.isEmpty(appPreferences.getAdsResponse())) {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        AdResponse adResponse = gson.fromJson(appPreferences.getAdsResponse(), AdResponse.class);
                        if (Integer.parseInt(adResponse.getResult().getStatus()) != 0) {
                            // Same scan as the banner path but for "Native_Large" placements; the last
                            // matching ad unit id wins and is stored for loadAdMobNative to read.
                            for (int i = 0; i < adResponse.getResult().getPlacements().size(); i++) {
                                for (int j = 0; j < adResponse.getResult().getPlacements().get(i).getAdUnits().size(); j++) {
                                    if (adResponse.getResult().getPlacements().get(i).getPlacementName().equals("Native_Large") && adResponse.getResult().getPlacements().get(i).getAdUnits().get(j).getAdId().startsWith("ca-app-pub-")) {
                                        appPreferences.setNativeLarge(adResponse.getResult().getPlacements().get(i).getAdUnits().get(j).getAdId());
                                    }
                                }
                            }

                        }

                    }
                    if (appPreferences.getNativeLarge().startsWith("ca-app-pub-")) {
                        loadAdMobNative(layout, activity, appPreferences);
                        // loadAdMobNative has read the unit from the preference; the mode goes
                        // back to "ALTERNATIVE" so later turns still alternate.
                        appPreferences.setNativeLarge("ALTERNATIVE");
                    } else {
                        return;
                    }
                } else return;
            } else if (appPreferences.getNativeLarge().equals("CUSTOM")) {

                showCustomNative(layout, activity);
            } else return;

        } else {
            // Any other non-empty value, including "a", loads AppLovin.
            loadAppLovinNative(layout, activity);
        }


    }

    /**
     * Same selection as showCustomBanner but with the custom_native template, which also shows the
     * item's banner image; Glide loads the icon and the banner from their URL strings directly.
     * When no item remains, the template is shown unfilled and without a click handler.
     */
    public static void showCustomNative(FrameLayout layout, Context context) {
        final List<AdItem> adItems;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View adContainer = layoutInflater.inflate(R.layout.custom_native, layout, false);
        ImageView icon = adContainer.findViewById(R.id.ad_app_icon);
        ImageView image = adContainer.findViewById(R.id.ad_image);
        TextView title = adContainer.findViewById(R.id.ad_headline);
        TextView desc = adContainer.findViewById(R.id.ad_body);

        Button button = adContainer.findViewById(R.id.ad_call_to_action);
        AppPreferences appPreferences = AppPreferences.getInstance(context);
        String appAdsJSON = appPreferences.getAppAds();
        adItems = parseAdItems(appAdsJSON, context);
        Collections.shuffle(adItems);
        if (adItems.size() > 0) {
            title.setText(adItems.get(0).getTitle());
            desc.setText(adItems.get(0).getDescription());
            Glide.with(context).load(adItems.get(0).getIconUrl()).into(icon);
            Glide.with(context).load(adItems.get(0).getBannerUrl()).into(image);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the install link of the shuffled first item, which is the one
                    // displayed.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adItems.get(0).getInstallLink())));
                }
            });

        }

        layout.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        layout.addView(adContainer);


    }

    /**
     * Binds an ad into the large template. Ads with video use the MediaView; other ads show their
     * first image in ad_image. It then registers and fills headline, body, CTA, icon, price,
     * store, rating and advertiser, hiding a missing icon with GONE and other missing assets with
     * INVISIBLE, and calls setNativeAd last.
     */
    public static void populateUnifiedNativeAdView(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // The ad's VideoController decides below which media view is registered.
        com.google.android.gms.ads.VideoController mediaContent = nativeAd.getVideoController();

        mediaContent.setVideoLifecycleCallbacks(new com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks() {

            @Override
            public void onVideoEnd() {
                super.onVideoEnd();

            }
        });
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView videoView = adView.findViewById(R.id.ad_image);
        // When mediaContent.hasVideoContent() is true, the MediaView is registered and the
        // ImageView hidden; otherwise the ImageView is registered and the MediaView hidden.
        if (mediaContent.hasVideoContent()) {
            adView.setMediaView(mediaView);
            videoView.setVisibility(View.GONE);

        } else {

            // Otherwise use the ImageView.
            adView.setImageView(videoView);

            mediaView.setVisibility(View.GONE);

            // If nativeAd.getImages() has no first entry, or reading it throws anything else, the
            // whole ad view is hidden. The rest of the binding still runs, and the caller still
            // adds the view.
            try {
                videoView.setImageDrawable(
                        nativeAd.getImages().get(0).getDrawable());
            } catch (IndexOutOfBoundsException ex) {
                adView.setVisibility(View.GONE);
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                adView.setVisibility(View.GONE);
            }

        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        // ad_unified_main_activity must contain ad_store and ad_advertiser, or the visibility
        // calls on those views below throw NullPointerException.
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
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

        adView.setNativeAd(nativeAd);
    }


    /**
     * Loads an AdMob unified native ad for the unit id currently stored as the large native
     * setting, with video starting muted and the device_test_id device marked for test ads. A
     * loaded ad is bound into ad_unified_main_activity and becomes the layout's only child; a
     * failed load shows the house native ad.
     */
    public static void loadAdMobNative(final FrameLayout layout, final Activity activity, AppPreferences appPreferences) {


        // The unit id is read here, synchronously, which is why loadConfiguredNative can restore
        // "ALTERNATIVE" right after this call returns.
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(activity, appPreferences.getNativeLarge());
        com.google.android.gms.ads.AdLoader adLoader = builder.forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd) {
                // There is no try-catch here, unlike the banner loader, so an exception while
                // inflating or binding propagates out of the listener.
                com.google.android.gms.ads.formats.UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.ad_unified_main_activity, null);
                populateUnifiedNativeAdView(unifiedNativeAd, adView);
                layout.removeAllViews();
                layout.addView(adView);

            }
        }).withNativeAdOptions(new com.google.android.gms.ads.formats.NativeAdOptions.Builder()
                .setVideoOptions(new com.google.android.gms.ads.VideoOptions.Builder()
                        .setStartMuted(true)
                        .build())
                .build())
                .withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        showCustomNative(layout, activity);
                    }
                })
                .build();
        // Returns immediately; the load and failure listeners run later.
        adLoader.loadAd(new AdRequest.Builder().
                addTestDevice(activity.getString(R.string.device_test_id))
                .build());


    }

}

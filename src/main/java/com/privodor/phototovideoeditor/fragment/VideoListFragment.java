/*
 * Shows one folder's videos in a three-column grid and, on a tap, routes through a full-screen ad
 * before opening a cutting screen for that video. The folder comes from
 * CutterMainActivity.selectedItems at the index passed to newInstance, and type decides whether
 * VideoCutActivity or VideoToMp3cutterActivity opens. loadAds runs on every onResume and prepares
 * an AdMob or AppLovin interstitial from the configured full-screen entry. showAds shows whichever
 * ad is ready, falls back to a custom dialog built from stored JSON, or opens the next screen
 * directly. The ad paths end in openNextScreen once closed, which reads the videoPath and
 * videoDuration set by the click listener.
 */
package com.privodor.phototovideoeditor.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.activitys.CutterMainActivity;
import com.privodor.phototovideoeditor.activitys.VideoCutActivity;
import com.privodor.phototovideoeditor.activitys.VideoToMp3cutterActivity;
import com.privodor.phototovideoeditor.adapter.VideoListAdapter;
import com.privodor.phototovideoeditor.models.AdItem;
import com.privodor.phototovideoeditor.utils.AdLoader;
import com.privodor.phototovideoeditor.utils.AppConstants;
import com.privodor.phototovideoeditor.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFragment extends Fragment {
    @BindView(R.id.rv_video_list)
    RecyclerView rv_video_list;

    Context context;
    /**
     * Created in onCreateView; loadAds and showAds read the full-screen ad entry from it, so they
     * depend on the view having been created first.
     */
    AppPreferences adConfig;
    private AppLovinInterstitialAdDialog appLovinDialog;
    private AppLovinAd appLovinAd;
    /**
     * Set by the click listener just before an ad or the next screen is shown, so openNextScreen
     * opens the video last tapped.
     */
    String videoPath;
    private VideoListFragment.VideoListCallback callback;
    VideoListAdapter.VideoClickListener itemClickListener;
    public InterstitialAd adMobInterstitial;
    private int position;
    private String type;
    /**
     * Filled by parseAds; the custom dialog shows and links only the first entry.
     */
    private List<AdItem> adItems;
    TextView adTitle;
    TextView adContent;
    ImageView adIcon;
    ImageView adBanner;

    String videoDuration;

    /**
     * adItems is created here so the list exists before parseAds or the dialog touch it.
     */
    public VideoListFragment() {
        // Required empty public constructor
        adItems = new ArrayList<>();
    }


    /**
     * param1 holds the folder's index in CutterMainActivity.selectedItems and param2 the screen
     * type read by openNextScreen.
     */
    public static VideoListFragment newInstance(int position, String type) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putInt("param1", position);
        args.putString("param2", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens VideoCutActivity with path and duration when type equals AppConstants.extraCutAudio
     * ignoring case, otherwise opens VideoToMp3cutterActivity with the path only.
     */
    public void openNextScreen() {
        Log.e("loadNextActivity", "====>>>>>");
        if (type.equalsIgnoreCase(AppConstants.extraCutAudio)) {
            try {
                Intent intent = new Intent(context, VideoCutActivity.class);
                intent.putExtra(AppConstants.extraCutterPath, videoPath);
                intent.putExtra(AppConstants.extraCutterTime, videoDuration);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(context, VideoToMp3cutterActivity.class);
            intent.putExtra(AppConstants.extraCutterPath, videoPath);
            startActivity(intent);
        }
    }

    /**
     * Expects an object with a "data" array whose items each carry title, desc, banner, icon and
     * install strings. Items whose install package is already on the device are skipped. A missing
     * key throws JSONException, which ends parsing and keeps the items added before it.
     */
    public void parseAds(String result) {
        adItems.clear();
        try {
            JSONObject response = new JSONObject(result);

            if (response.has("data")) {
                JSONArray adArray = response.getJSONArray("data");
                for (int i = 0; i < adArray.length(); i++) {
                    JSONObject adObject = adArray.getJSONObject(i);

                    String title = adObject.getString("title");
                    String desc = adObject.getString("desc");
                    String banner = adObject.getString("banner");
                    String icon = adObject.getString("icon");
                    String install = adObject.getString("install");

                    if (!AdLoader.isPackageInstalled(install, getActivity())) {
                        AdItem item = new AdItem(title, icon, install, banner, desc);
                        adItems.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the ad source from the full-screen entry. A "ca-app-pub-" prefix builds an AdMob
     * interstitial, and CUSTOM or ALTERNATIVE in any case loads nothing. Any other non-empty value
     * is used as an AppLovin zone id. Without a network nothing is loaded.
     */
    public void loadAds() {
        if (AdLoader.isNetworkAvailable(context)) {
            if (adConfig.getFullEntry() != null && adConfig.getFullEntry().length() > 0) {
                if (adConfig.getFullEntry().startsWith("ca-app-pub-")) {
                    adMobInterstitial = new InterstitialAd(context);
                    adMobInterstitial.setAdUnitId(adConfig.getFullEntry());
                    adMobInterstitial.loadAd(new AdRequest.Builder()
                            .addTestDevice(getString(R.string.device_test_id)).build());
                    // When the AdMob ad closes, the next screen opens and a fresh ad is requested
                    // for a later tap.
                    adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            openNextScreen();
                            adMobInterstitial.loadAd(new AdRequest.Builder()
                                    .addTestDevice(getString(R.string.device_test_id)).build());
                        }
                    });
                } else if (!adConfig.getFullEntry().equalsIgnoreCase("CUSTOM") && !adConfig.getFullEntry().equalsIgnoreCase("ALTERNATIVE")) {
                    appLovinDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context);
                    // A received ad is kept in appLovinAd, which showAds treats as ready; a failed
                    // load leaves it as it was.
                    AppLovinSdk.getInstance(context).getAdService().loadNextAdForZoneId(adConfig.getFullEntry(), new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(AppLovinAd ad) {
                            appLovinAd = ad;
                        }

                        @Override
                        public void failedToReceiveAd(int error) {

                        }
                    });

                    appLovinDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd ad) {

                        }

                        @Override
                        public void adHidden(AppLovinAd ad) {
                            // Closing the AppLovin ad continues to the tapped video.
                            openNextScreen();
                        }
                    });
                }
            }
        }
    }

    /**
     * Tries sources in order: a loaded AdMob ad, a received AppLovin ad, then the custom dialog
     * when the entry is non-empty; otherwise it goes straight to openNextScreen.
     */
    public void showAds() {
        Log.e("showAds", "---------------showAds-----------");
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        } else if (appLovinAd != null) {
            appLovinDialog.showAndRender(appLovinAd);
        } else if (adConfig.getFullEntry().equalsIgnoreCase("CUSTOM") || !TextUtils.isEmpty(adConfig.getFullEntry())) {
            showCustomAdDialog();
        } else {
            openNextScreen();
        }
    }

    /**
     * Builds a transparent, full-width dialog that ignores touches outside it; its close button
     * and the back key both dismiss it and open the next screen.
     */
    public void showCustomAdDialog() {
        Log.e("customFullDialog", "---------------customFullDialog-----------");
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_custom_ads);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().gravity = Gravity.FILL_HORIZONTAL;
        adTitle = dialog.findViewById(R.id.ads_title);
        adContent = dialog.findViewById(R.id.ads_content);
        adIcon = dialog.findViewById(R.id.ads_icon);
        adBanner = dialog.findViewById(R.id.ads_banner);

        // Views are filled only when adItems has entries; each click handler checks the size again
        // before reading the first item.
        if (adItems.size() > 0) {
            bindAdViews();
        }

        adBanner.setOnClickListener(v -> {
            if (adItems.size() > 0) getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(adItems.get(0).getInstallLink())));
        });

        adTitle.setOnClickListener(v -> {
            if (adItems.size() > 0) getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(adItems.get(0).getInstallLink())));
        });

        dialog.findViewById(R.id.ads_close).setOnClickListener(view -> {

            // Posting to a Handler defers the work until after the click, and the getActivity
            // check skips it if the fragment is no longer attached.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        dialog.dismiss();
                        openNextScreen();
                    }
                }
            });

        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    openNextScreen();
                    return true;
                }

                return true;
            }
        });
        dialog.findViewById(R.id.ads_btn).setOnClickListener(view -> {
            if (adItems.size() > 0) getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(adItems.get(0).getInstallLink())));
        });
        dialog.show();
    }

    /**
     * Fills the dialog from adItems.get(0), loading the icon and banner through Glide; callers
     * must make sure the list is non-empty.
     */
    public void bindAdViews() {
        adTitle.setText(adItems.get(0).getTitle());
        adContent.setText(adItems.get(0).getDescription());
        Glide.with(context).load(adItems.get(0).getIconUrl()).into(adIcon);
        Glide.with(context).load(adItems.get(0).getBannerUrl()).into(adBanner);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("param1");
            type = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);

        ButterKnife.bind(this, view);
        context = getActivity();
        adConfig = new AppPreferences(context);

        Log.e("VideoListFragment", "---------VideoListFragment--------");
        // Stored ad JSON is parsed each time the view is created, before any tap can open the
        // custom dialog.
        if (adConfig.getAppAds() != null && adConfig.getAppAds().length() > 0) {
            parseAds(adConfig.getAppAds());
        } else {
            Log.e("--------", "----------null-------------");
        }
        rv_video_list.setLayoutManager(new GridLayoutManager(context, 3));
        itemClickListener = new VideoListAdapter.VideoClickListener() {
            @Override
            public void onVideoClick(String video_file_name, String video_file_path, String videoTime) {
                videoPath = video_file_path;
                videoDuration = videoTime;
                if (AdLoader.isNetworkAvailable(context)) {
                    showAds();
                } else {
                    openNextScreen();
                }
            }
        };
        // The folder is looked up by the index given to newInstance in the shared list filled by
        // VideoFolderListFragment.
        VideoListAdapter adapter = new VideoListAdapter(context, CutterMainActivity.selectedItems.get(position).videoPaths, itemClickListener);
        rv_video_list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ads are reloaded on each resume, so returning from a cutting screen prepares a new ad.
        loadAds();
    }

    public interface VideoListCallback {

    }
}

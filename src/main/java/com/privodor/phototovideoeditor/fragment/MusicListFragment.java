/*
 * Loads the tracks that MediaStoreHelper.getSongsForAlbum returns for categoryId into a list,
 * plays the chosen one as a preview, and either hands it back to the calling activity or opens
 * MusicEditActivity to trim it. The adapter is given this fragment; playMusic and prepareMusic set
 * selectedMusic and drive one reused MediaPlayer, and the play, trim and apply buttons all need
 * that selection first. Opening the editor goes through interstitial ads: onResume runs loadAds to
 * request one according to the configured entry, and showAds later shows whichever is ready. The
 * ad's close or hide callback, or the custom dialog's close or back key, then calls openEditor.
 * Promoted apps for the custom dialog come from a stored JSON list that is parsed when the view is
 * created.
 */
package com.privodor.phototovideoeditor.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.gson.Gson;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.activitys.MusicEditActivity;
import com.privodor.phototovideoeditor.adapter.MusicListAdapter;
import com.privodor.phototovideoeditor.models.AdItem;
import com.privodor.phototovideoeditor.models.Track;
import com.privodor.phototovideoeditor.utils.AdLoader;
import com.privodor.phototovideoeditor.utils.AppConstants;
import com.privodor.phototovideoeditor.utils.AppPreferences;
import com.privodor.phototovideoeditor.utils.MediaStoreHelper;
import com.privodor.phototovideoeditor.widget.MyButton;
import com.privodor.phototovideoeditor.widget.MyTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicListFragment extends Fragment {

    /**
     * Packs the category id and source type into the arguments bundle so that onCreate can read
     * them back, including after the system recreates the fragment.
     */
    public static MusicListFragment newInstance(long category_id, String sourceType) {
        MusicListFragment fragment = new MusicListFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM1, category_id);
        args.putString(ARG_PARAM2, sourceType);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Album id passed to MediaStoreHelper.getSongsForAlbum; it stays 0 when no arguments were set.
     */
    private long categoryId;
    @BindView(R.id.rv_music)
    RecyclerView rv_music;
    @BindView(R.id.tv_music_name)
    MyTextView tv_music_name;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.rl_play_music)
    RelativeLayout rl_play_music;
    @BindView(R.id.bt_apply)
    MyButton bt_apply;
    MusicListAdapter musicListAdapter;
    /**
     * Defaults to "add_music" but is overwritten from the arguments in onCreate. It is compared
     * with AppConstants.extraAudioCut to hide the apply button, and it is forwarded to the editor
     * under AppConstants.extraFlag.
     */
    String sourceType = "add_music";
    /**
     * Stays null until the first playMusic or prepareMusic call creates it; after that, the same
     * player is reused through reset().
     */
    MediaPlayer mediaPlayer;
    Track selectedMusic;
    /**
     * Lets onClickPlay decide between pause and start; it is changed together with the play/pause
     * icon.
     */
    boolean isPlaying = false;
    Context context;
    private MusicListListener listener;
    @BindView(R.id.fl_adplaceholder)
    FrameLayout fl_adplaceholder;
    AppPreferences adConfig;
    /**
     * Apps promoted in the custom dialog, filled by parseAdList; only the first entry is ever
     * shown or linked.
     */
    private List<AdItem> adItems = new ArrayList<>();
    public com.google.android.gms.ads.InterstitialAd interstitialAd;
    TextView adTitleView;
    TextView adContentView;
    ImageView adIconView;
    ImageView adBannerView;
    private AppLovinInterstitialAdDialog interstitialDialog;
    /**
     * Stays null until AppLovin's adReceived fires; showAds treats a non-null value as an AppLovin
     * ad that is ready to show.
     */
    private AppLovinAd loadedAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built without newInstance, and the field
        // defaults then remain.
        if (getArguments() != null) {
            categoryId = getArguments().getLong(ARG_PARAM1);
            sourceType = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_list, container, false);
        // Binding has to run before any @BindView field is used below.
        ButterKnife.bind(this, view);
        context = getActivity();

        adConfig = new AppPreferences(context);
        // The stored ad list is parsed only when it is non-empty; otherwise adItems stays empty
        // and the custom dialog shows no promoted app.
        if (adConfig.getAppAds() != null && adConfig.getAppAds().length() > 0) {
            parseAdList(adConfig.getAppAds());
        }

        rv_music.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        setupMusicList();
        AdLoader.loadConfiguredBanner(fl_adplaceholder, getActivity(), adConfig);

        // When the fragment is opened for audio cutting, the apply button that returns the track
        // to the caller is hidden, so trimming is the only way forward.
        if (sourceType.equalsIgnoreCase(AppConstants.extraAudioCut)) {
            bt_apply.setVisibility(View.GONE);
        }
        return view;
    }

    private void setupMusicList() {
        // The adapter also receives this fragment, so it can call back into it.
        ArrayList<Track> tracks = MediaStoreHelper.getSongsForAlbum(getActivity(), categoryId);
        musicListAdapter = new MusicListAdapter(context, tracks, this);
        rv_music.setAdapter(musicListAdapter);
    }

    @OnClick
    public void onClickPlay() {
        // Needs a selected track first; playMusic and prepareMusic create mediaPlayer at the same
        // time as they set selectedMusic.
        if (selectedMusic != null) {
            if (isPlaying) {
                iv_play.setImageDrawable(getResources().getDrawable(R.drawable.ic_white_play));
                isPlaying = false;
                mediaPlayer.pause();
            } else {
                iv_play.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                isPlaying = true;
                mediaPlayer.start();
            }
        } else {
            Toast.makeText(context, "" + AppConstants.selectMusicMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick
    public void onclickTrim() {
        // The preview is paused and the icon reset before the ad or the editor takes over.
        if (selectedMusic != null) {
            if (mediaPlayer != null) {
                iv_play.setImageDrawable(getResources().getDrawable(R.drawable.ic_white_play));
                isPlaying = false;
                mediaPlayer.pause();
            }

            showAdsOrEdit();
        } else {
            Toast.makeText(context, "" + AppConstants.selectMusicMessage, Toast.LENGTH_SHORT).show();
        }
    }

    public void showAdsOrEdit() {
        // Without a network no ad could have loaded, so the editor opens straight away.
        if (AdLoader.isNetworkAvailable(context)) {
            showAds();
        } else {
            openEditor();
        }
    }

    /**
     * Selects the track and starts a looping preview. reset() puts a reused player back into the
     * idle state that setDataSource requires, and a new player is made only on first use. If
     * setDataSource or prepare throws IOException, the track stays selected and its title is
     * shown, but the icon and isPlaying are left as they were.
     */
    public void playMusic(Track track) {
        selectedMusic = track;
        tv_music_name.setText(track.title);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        } else {
            mediaPlayer = new MediaPlayer();
        }

        try {
            mediaPlayer.setDataSource(track.musicPath);
            // prepare() is synchronous, so it blocks the UI thread until the file is ready to
            // play.
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
            iv_play.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
            isPlaying = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("fragment","=================>>>>>>>>>>");
    }

    @OnClick
    public void onClickApply() {
        if (selectedMusic != null) {
            // The launching intent is reused as the result, so its existing extras come back
            // together with "music". "music" holds the String that serializer.toJson returns for the
            // selected track.
            Intent intent = getActivity().getIntent();
            Gson serializer = new Gson();
            String musicJson = serializer.toJson(selectedMusic);
            intent.putExtra("music", musicJson);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else
            Toast.makeText(context, "please Select Music", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the player is paused here; isPlaying and the icon keep their previous values.
        if (mediaPlayer != null)
            mediaPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ads are requested again on every resume, so interstitialAd, interstitialDialog and their
        // listeners are replaced with new instances each time.
        loadAds();
    }

    public interface MusicListListener {
    }

    /**
     * Works like playMusic but without looping, the icon or the flag. It then goes straight to
     * onclickTrim, which pauses the player again and continues to showAdsOrEdit. This path
     * therefore selects a track and moves on at once to the ad or the editor.
     */
    public void prepareMusic(Track track) {
        selectedMusic = track;
        tv_music_name.setText(track.title);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        } else {
            mediaPlayer = new MediaPlayer();
        }

        try {
            mediaPlayer.setDataSource(track.musicPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        onclickTrim();
    }

    /**
     * Expects an object whose "data" array holds entries with title, desc, banner, icon and
     * install strings. The list is cleared first, so parsing again does not duplicate entries. A
     * missing key or malformed JSON throws JSONException, which ends parsing and keeps the items
     * added before the failure.
     */
    public void parseAdList(String adsJson) {
        adItems.clear();
        try {
            JSONObject jObj = new JSONObject(adsJson);
            // Without a "data" key, the list simply stays empty.
            if (jObj.has("data")) {
                JSONArray adsArray = jObj.getJSONArray("data");
                for (int i = 0; i < adsArray.length(); i++) {
                    JSONObject adObj = adsArray.getJSONObject(i);
                    String adTitle = adObj.getString("title");
                    String adDesc = adObj.getString("desc");
                    String adBanner = adObj.getString("banner");
                    String adIcon = adObj.getString("icon");
                    String pkgName = adObj.getString("install");
                    // Only promote apps that are not installed yet
                    if (!AdLoader.isPackageInstalled(pkgName, getActivity())) {
                        adItems.add(new AdItem(adTitle, adIcon, pkgName, adBanner, adDesc));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads selectedMusic, so a track must be selected before this runs. The path, title and
     * sourceType are passed to MusicEditActivity. Because the activity starts it, the result with
     * request code 201 goes to the hosting activity's onActivityResult.
     */
    public void openEditor() {
        Log.e("music path", "====>>>>" + selectedMusic.musicPath);
        Intent intent = new Intent(context, MusicEditActivity.class);
        intent.putExtra("was_get_content_intent", false);
        intent.putExtra("file_path", selectedMusic.musicPath);
        intent.putExtra("name", selectedMusic.title);
        intent.putExtra(AppConstants.extraFlag, sourceType);

        getActivity().startActivityForResult(intent, 201);
    }

    public void loadAds() {
        if (AdLoader.isNetworkAvailable(context)) {
            // fullEntry picks the interstitial source. A "ca-app-pub-" prefix uses InterstitialAd; "CUSTOM" and
            // "ALTERNATIVE" load nothing here; any other non-empty value goes to AppLovin.
            if (adConfig.getFullEntry() != null && adConfig.getFullEntry().length() > 0) {
                if (adConfig.getFullEntry().startsWith("ca-app-pub-")) {
                    interstitialAd = new InterstitialAd(context);
                    interstitialAd.setAdUnitId(adConfig.getFullEntry());
                    // Each request is built with the test device id from resources.
                    interstitialAd.loadAd(new AdRequest.Builder()
                            .addTestDevice(getString(R.string.device_test_id)).build());
                    // When onAdClosed fires, the editor opens and a new request is made so later
                    // showAds calls can find a loaded ad.
                    interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            openEditor();
                            interstitialAd.loadAd(new AdRequest.Builder()
                                    .addTestDevice(getString(R.string.device_test_id)).build());
                        }
                    });
                } else if (!adConfig.getFullEntry().equalsIgnoreCase("CUSTOM") && !adConfig.getFullEntry().equalsIgnoreCase("ALTERNATIVE")) {
                    // Any other non-empty entry is treated as an AppLovin zone id
                    interstitialDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context);
                    // This listener is the only place loadedAd is set, and nothing clears it. Once
                    // an ad arrives, showAds keeps preferring it over the custom dialog, and a
                    // failed load leaves any earlier loadedAd in place.
                    AppLovinSdk.getInstance(context).getAdService().loadNextAdForZoneId(adConfig.getFullEntry(), new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(AppLovinAd appLovinAd) {
                            loadedAd = appLovinAd;
                        }

                        @Override
                        public void failedToReceiveAd(int errorCode) {
                        }
                    });

                    // Hiding the AppLovin ad continues to the editor, just as onAdClosed does in
                    // the other branch.
                    interstitialDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd appLovinAd) {
                        }

                        @Override
                        public void adHidden(AppLovinAd appLovinAd) {
                            openEditor();
                        }
                    });
                }
            }
        }
    }

    public void showAds() {
        Log.e("showAds", "---------------showAds----musiclist acitivity-------");
        // Order: loaded InterstitialAd, then loaded AppLovin ad, then the custom dialog for any
        // non-empty entry, otherwise the editor directly.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else if(loadedAd != null){
            // interstitialDialog is non-null here, because loadedAd is only set by the load
            // started in the branch that creates the dialog.
            interstitialDialog.showAndRender(loadedAd);
        } else {
            if(adConfig.getFullEntry().equalsIgnoreCase("CUSTOM") || !TextUtils.isEmpty(adConfig.getFullEntry())){
                showCustomAdDialog();
            }else {
                openEditor();
            }
        }
    }

    /**
     * Touching outside does not cancel the dialog; the close button and back key both dismiss it
     * and open the editor. The install links open the first parsed ad, if any.
     */
    public void showCustomAdDialog(){
        Log.e("customFullDialog", "---------------customFullDialog-----------");
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_custom_ads);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().gravity = Gravity.FILL_HORIZONTAL;

        adTitleView = dialog.findViewById(R.id.ads_title);
        adContentView = dialog.findViewById(R.id.ads_content);
        adIconView = dialog.findViewById(R.id.ads_icon);
        adBannerView = dialog.findViewById(R.id.ads_banner);
        // With no promoted app, the dialog keeps its layout's default texts and images, and the
        // install click handlers below do nothing.
        if(adItems.size() > 0) {
            bindAdViews();
        }
        adBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adItems.size() > 0) getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adItems.get(0).getInstallLink())));
            }
        });

        adTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adItems.size() > 0) getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adItems.get(0).getInstallLink())));
            }
        });
        dialog.findViewById(R.id.ads_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing the dialog and launching the editor are posted to the handler and
                // skipped if the fragment has lost its activity by then, because openEditor needs
                // getActivity().
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if(getActivity() != null) {
                            dialog.dismiss();
                            openEditor();
                        }
                    }
                });
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Every key is consumed because true is returned, so only back has any effect: it
                // dismisses the dialog and opens the editor.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    openEditor();
                }
                return true;
            }
        });

        dialog.findViewById(R.id.ads_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adItems.size() > 0) getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adItems.get(0).getInstallLink())));
            }
        });
        dialog.show();
    }

    /**
     * Fills the dialog from the first item. It needs adItems to be non-empty and needs
     * showCustomAdDialog to have looked up the views already. Glide loads the icon and banner from
     * their URLs asynchronously.
     */
    public void bindAdViews() {
        adTitleView.setText(adItems.get(0).getTitle());
        adContentView.setText(adItems.get(0).getDescription());
        Glide.with(context).load(adItems.get(0).getIconUrl()).into(adIconView);
        Glide.with(context).load(adItems.get(0).getBannerUrl()).into(adBannerView);
    }
}

/*
 * Lets the user pick photos from the gallery folders shown in a fragment, gathers them in a strip
 * of draggable thumbnails, and sends that list as JSON to UserFinalSelectedImages. New picks
 * arrive through onSelectionChanged and onPathSelected from PhotoFolderAdapter. Removals from the
 * strip go through selectionListener, which clears the matching flags in the static folders list
 * and refreshes the gallery adapter. Ads are prepared in onResume so that showAds, run by Next,
 * can use them. Every branch of showAds ends in openFinalSelection, either directly or from an
 * ad's close callback, unless the activity is finishing.
 */
package com.privodor.phototovideoeditor.activitys;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.listeners.FolderListener;
import com.privodor.phototovideoeditor.adapter.DragReorderAdapter;
import com.privodor.phototovideoeditor.adapter.PhotoFolderAdapter;
import com.privodor.phototovideoeditor.models.IndexHolder;
import com.privodor.phototovideoeditor.models.MediaFolder;
import com.privodor.phototovideoeditor.models.MediaItem;
import com.privodor.phototovideoeditor.fragment.AllPhotoLoad;
import com.privodor.phototovideoeditor.fragment.GalleryLoad;
import com.privodor.phototovideoeditor.utils.AdLoader;
import com.privodor.phototovideoeditor.utils.AdsDialogFragment;
import com.privodor.phototovideoeditor.utils.AppPreferences;
import com.privodor.phototovideoeditor.utils.HeightAnimation;
import com.privodor.phototovideoeditor.widget.DNDGridView;
import com.privodor.phototovideoeditor.widget.MyTextView;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements PhotoFolderAdapter.OnSelectionChangedListener, PhotoFolderAdapter.OnPathSelectedListener {
    /**
     * Holds this activity; Glide, AppPreferences and setupDragView use it.
     */
    Context context;

    @BindView(R.id.id_dndgridview)
    DNDGridView id_dndgridview;
    @BindView(R.id.rl_select_image)
    RelativeLayout rl_select_image;

    @BindView(R.id.tv_select_image_count)
    MyTextView tv_select_image_count;

    @BindView(R.id.iv_down)
    ImageView iv_down;

    @BindView(R.id.tv_drag_hint)
    MyTextView tv_drag_hint;

    DragReorderAdapter selectedAdapter;
    /**
     * This is the one list the strip shows, since setupAdapter hands it to setItemList. Changes
     * appear after notifyDataSetChanged, and its order is the order sent to the next screen.
     */
    ArrayList<MediaItem> selectedImages;
    FolderListener selectionListener;
    /**
     * This is static, so it is shared with other classes. Each callback below moves it by exactly
     * one per call; a clear, or a new activity with its empty strip, sets it back to zero.
     */
    public static int selectedCount = 0;
    /**
     * Passed to setupDragView for each strip cell, and emptied when the strip adapter is built.
     */
    ArrayList<View>  views = new ArrayList<>();
    /**
     * Tracks whether the strip panel is at its 500dp height (true) or its 170dp height (false).
     */
    boolean isExpanded = false;
    /**
     * This static list of gallery folders is shared with other classes. Selection flags in it are
     * cleared here, and onBackPressed empties it when the activity closes.
     */
    public static ArrayList<MediaFolder> folders = new ArrayList<>();
    /**
     * Supplies the full-screen ad entry that picks which ad path loadAds and showAds take.
     */
    AppPreferences adConfig;
    /**
     * Turns dp into pixels for the panel animation. For example, with a density of 2.0, 170
     * becomes 340 px and 500 becomes 1000 px.
     */
    float density;
    /**
     * The Google interstitial, set only when the ad entry starts with "ca-app-pub-". The two
     * AppLovin fields below are used for any other entry that is not empty.
     */
    public InterstitialAd interstitialAd;
    private AppLovinInterstitialAdDialog appLovinDialog;
    private AppLovinAd appLovinAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        selectedCount = 0;

        context = MainActivity.this;
        adConfig = new AppPreferences(context);
        density = getResources().getDisplayMetrics().density;
        // Unmarks photos when they leave the strip, so the gallery stops showing them as picked.
        selectionListener = new FolderListener() {
            @Override
            public void onImageUnselected(String path) {
                // Checks every item in every folder and clears each one whose path matches, so a
                // photo listed in more than one folder is unmarked in all of them.
                for (int i = 0; i < folders.size(); i++) {
                    for (int j = 0; j < folders.get(i).getItems().size(); j++) {
                        if ((folders.get(i).getItems().get(j)).path.compareTo(path) == 0) {
                            folders.get(i).getItems().get(j).setSelected(false);
                        }
                    }
                }
                // The label is reduced from its own text, not from selectedImages. The strip's
                // clear button removes the item from the list only after this call returns.
                int preCount = Integer.parseInt(tv_select_image_count.getText().toString());
                tv_select_image_count.setText("" + (preCount - 1));
                selectedCount--;
                AllPhotoLoad.adapter.notifyDataSetChanged();
            }

            @Override
            public void onSelectionCleared(ArrayList<MediaItem> items) {
                // Runs one full scan of all folders for each item being cleared.
                for (MediaItem item : items){
                    for (int i = 0; i < folders.size(); i++) {
                        for (int j = 0; j < folders.get(i).getItems().size(); j++) {
                            if ((folders.get(i).getItems().get(j)).path.compareTo(item.getPath()) == 0) {
                                folders.get(i).getItems().get(j).setSelected(false);
                            }
                        }
                    }
                }
                if (AllPhotoLoad.adapter != null) AllPhotoLoad.adapter.notifyDataSetChanged();
                // Empties the list in place, so the strip adapter, which holds this same list,
                // redraws as empty.
                selectedImages.clear();
                selectedCount = 0;
                selectedAdapter.notifyDataSetChanged();
            }
        };
        // Shows the gallery first, then builds the strip; selectedImages exists only once
        // setupAdapter has run.
        showFragment(new GalleryLoad());
        setupAdapter();
    }

    /**
     * Swaps the fragment in the fragm container and pushes it onto the back stack, named by its
     * toString. onBackPressed counts these entries, so the first fragment alone makes one entry.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragm, fragment);
        transaction.addToBackStack(fragment.toString());
        transaction.commit();
    }

    @OnClick(R.id.bt_next)
    public void onClickNext() {
        // When offline, no ad is tried and the final screen opens at once.
        if (AdLoader.isNetworkAvailable(MainActivity.this)) {
            showAds();
        } else {
            openFinalSelection();
        }
    }

    @OnClick(R.id.bt_clear)
    public void onClcikClear() {
        // This passes the strip list itself to be unmarked and emptied. The label is reset here
        // because onSelectionCleared leaves it alone.
        selectionListener.onSelectionCleared(selectedImages);
        tv_select_image_count.setText("0");
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        onBackPressed();
    }

    /**
     * Toggles the strip panel. It animates its height from 170dp to 500dp (or back) over 500 ms,
     * turns the arrow to 180 degrees when open, and to 360 degrees when closed, which looks the
     * same as 0.
     */
    @OnClick(R.id.iv_down)
    public void onClickDown() {
        if(isExpanded){
            Log.e("isExpand","111===>>"+isExpanded);
            HeightAnimation animation;
            animation = new HeightAnimation(rl_select_image, (int)(500 * density), (int)(170 * density));
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(500);
            rl_select_image.startAnimation(animation);
            iv_down.setRotation(360.0f);
            isExpanded = false;
        }else{
            Log.e("isExpand","222===>>"+isExpanded);
            HeightAnimation animation;
            animation = new HeightAnimation(rl_select_image, (int)(170 * density), (int)(500 * density));
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(500);
            rl_select_image.startAnimation(animation);
            iv_down.setRotation(180.0f);
            isExpanded = true;
        }
    }

    /**
     * Serializes the strip list with Gson and passes it under "list_images", in the order the list
     * holds.
     */
    private void openFinalSelection() {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String json = gson.toJson(selectedImages);
        Intent intent = new Intent(MainActivity.this, UserFinalSelectedImages.class);
        intent.putExtra("list_images", json);
        startActivity(intent);
    }

    /**
     * Removes every strip entry whose path matches exactly, sets the label to the list size, and
     * lowers the shared count by one.
     */
    @Override
    public void onPathSelected(String path) {
        Log.e("get image path","====>>>"+path);
        for (int i = 0; i < selectedImages.size(); i++) {
            if ((selectedImages.get(i)).getPath().compareTo(path) == 0) {
                Log.e("remove pos","=====>>>>"+i);
                selectedImages.remove(i);
            }
        }
        tv_select_image_count.setText("" + selectedImages.size());
        selectedCount--;
        selectedAdapter.notifyDataSetChanged();
    }

    /**
     * Holds the image and clear button of one strip cell; the position goes to IndexHolder.
     */
    class ImageHolder extends IndexHolder {
        RoundedImageView image;
        ImageView clearButton;

        public ImageHolder(int position) {
            super(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a new ad is requested each time the user comes back to this
        // screen.
        loadAds();
    }

    /**
     * The anonymous class's instance block runs when the adapter is built. It creates
     * selectedImages and binds it as the adapter's list.
     */
    private void setupAdapter() {
        selectedAdapter = new DragReorderAdapter(MainActivity.this, R.layout.all_selectd_image) {
            {
                views.clear();
                selectedImages = new ArrayList<>();
                Log.i(" Data list size", selectedImages.size() + "");
                setItemList(selectedImages);
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // A new holder is made on each call, but on a recycled view it is replaced by the
                // one saved in the tag.
                ImageHolder holder = new ImageHolder(position);
                if (convertView == null) {
                    convertView = View.inflate(getContext(), R.layout.all_selectd_image, null);
                    holder.image = convertView.findViewById(R.id.iv_select_image);
                    holder.clearButton = convertView.findViewById(R.id.iv_clear);
                    convertView.setTag(holder);
                } else {
                    holder = (ImageHolder) convertView.getTag();
                }
                Glide.with(context).load("file://" + selectedImages.get(position).getPath()).asBitmap().into(holder.image);
                // The listener is set again on every getView so that it captures this call's
                // position. It unmarks the photo in the folders (which also lowers the label) and
                // only then removes it from the list.
                holder.clearButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectionListener.onImageUnselected(selectedImages.get(position).path);
                        selectedImages.remove(position);
                        notifyDataSetChanged();
                    }
                });
                // Sets the cell up for drag reordering and shares the views list across cells.
                setupDragView(position, convertView, context, views);
                return convertView;
            }
        };
        id_dndgridview.setAdapter(selectedAdapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (tv_drag_hint.isShown()) {
            tv_drag_hint.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Chooses the ad from the entry. An entry starting with "ca-app-pub-" loads a Google
     * interstitial. "CUSTOM" or "ALTERNATIVE" loads nothing, so showAds falls back to
     * AdsDialogFragment. Any other entry that is not empty is used as an AppLovin zone id. A null
     * or empty entry loads nothing.
     */
    public void loadAds() {
        if (AdLoader.isNetworkAvailable(this)) {
            if (adConfig.getFullEntry() != null && adConfig.getFullEntry().length() > 0) {
                if (adConfig.getFullEntry().startsWith("ca-app-pub-")) {
                    interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId(adConfig.getFullEntry());

                    AdRequest.Builder builder = new AdRequest.Builder().addTestDevice(getString(R.string.device_test_id));
                    AdRequest request = builder.build();
                    interstitialAd.loadAd(request);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            openFinalSelection();
                            AdRequest.Builder builder = new AdRequest.Builder().addTestDevice(getString(R.string.device_test_id));
                            AdRequest request = builder.build();
                            interstitialAd.loadAd(request);
                        }
                    });
                } else {
                    if (adConfig.getFullEntry().equalsIgnoreCase("CUSTOM") || adConfig.getFullEntry().equalsIgnoreCase("ALTERNATIVE")) {
                    } else {
                        // The dialog is created now and the ad is fetched apart from it.
                        // appLovinAd is set only on success; on failure it keeps its previous
                        // value.
                        appLovinDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
                        AppLovinSdk.getInstance(getApplicationContext())
                                .getAdService()
                                .loadNextAdForZoneId(adConfig.getFullEntry(), new AppLovinAdLoadListener() {
                                    @Override
                                    public void adReceived(AppLovinAd ad) {
                                        appLovinAd = ad;
                                    }

                                    @Override
                                    public void failedToReceiveAd(int errorCode) {
                                    }
                                });

                        appLovinDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                            @Override
                            public void adDisplayed(AppLovinAd appLovinAd) {
                            }

                            @Override
                            public void adHidden(AppLovinAd appLovinAd) {
                                openFinalSelection();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Tries, in order, a loaded Google interstitial, a fetched AppLovin ad, and then a choice made
     * from the entry text.
     */
    public void showAds() {
        Log.e("showAds","---------------showAds--main activity---------");
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else if (appLovinAd != null) {
            appLovinDialog.showAndRender(appLovinAd);
        } else {
            if (adConfig.getFullEntry().equalsIgnoreCase("CUSTOM")) {
                if (isFinishing()) {
                    return;
                }
                FragmentManager fm = MainActivity.this.getSupportFragmentManager();
                // Commits an empty transaction that allows state loss before the dialog is shown.
                fm.beginTransaction().commitAllowingStateLoss();
                AdsDialogFragment fullScreenAdsFragment = new AdsDialogFragment();
                fullScreenAdsFragment.setOnAdsCloseListener(new AdsDialogFragment.OnAdsCloseListener() {
                    @Override
                    public void onClose() {
                        openFinalSelection();
                    }
                });
                // No frame and theme 0, so the ad dialog fills the screen.
                fullScreenAdsFragment.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
                fullScreenAdsFragment.show(fm, "hello");
            } else if (TextUtils.isEmpty(adConfig.getFullEntry())) {
                openFinalSelection();
            } else {
                if (isFinishing()) {
                    return;
                }
                FragmentManager fm = MainActivity.this.getSupportFragmentManager();
                fm.beginTransaction().commitAllowingStateLoss();
                AdsDialogFragment fullScreenAdsFragment = new AdsDialogFragment();
                fullScreenAdsFragment.setOnAdsCloseListener(new AdsDialogFragment.OnAdsCloseListener() {
                    @Override
                    public void onClose() {
                        openFinalSelection();
                    }
                });
                fullScreenAdsFragment.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
                fullScreenAdsFragment.show(fm, "hello");
            }
        }
    }

    ArrayList<MediaItem> allSelectedImages = new ArrayList<>();


    /**
     * Appends each passed item to the strip, sets the label to the list size, and adds one to the
     * shared count per call, whatever the batch size.
     */
    @Override
    public void onSelectionChanged(ArrayList<MediaItem>  selectedPaths) {
        int i;

        for (i = 0; i < selectedPaths.size(); i++) {
            Log.e("userSelect Images","=====>>>>"+selectedPaths.get(i).getPath());
            selectedImages.add(selectedPaths.get(i));
        }
        allSelectedImages.addAll(selectedPaths);

        tv_select_image_count.setText("" + selectedImages.size());
        selectedCount++;
        selectedAdapter.notifyDataSetChanged();
        // The hint shows only while exactly three photos are in the strip. For example, the third
        // pick shows it and the fourth hides it.
        if (selectedImages.size() == 3) {
            tv_drag_hint.setVisibility(View.VISIBLE);
        } else {
            tv_drag_hint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Pops a fragment while more than one is stacked. With only the first gallery fragment
        // left, it empties the shared folders and closes.
        if(getFragmentManager().getBackStackEntryCount()>1){
            getFragmentManager().popBackStack();
        }else{
            folders.clear();
            finish();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // 100 must match the request code used when asking for storage permission. Each entry is
        // handled separately, so every granted entry shows a new GalleryLoad.
        if (requestCode == 100) {
            for (int i = 0; i < grantResults.length; i++) {
                if ((grantResults.length <= 0) || (grantResults[i] != PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                } else {
                    showFragment(new GalleryLoad());
                }
            }
        }
    }
}

/*
 * Lists the device's videos in a three-column grid and lets the user pick several into a
 * horizontal strip. Once at least two are picked, it passes the selection to the grid adapter and
 * starts the collage edit, normally after an interstitial ad. A background task reads videos from
 * MediaStore, newest first, replaces the static allVideos list and hands it to the grid adapter.
 * One ItemListener, shared by both adapters, keeps selectedVideos, selectedCount, the counter
 * label and the grid adapter's count in step. Each ad path that shows an ad continues into
 * startCollageEdit when that ad is closed or hidden.
 */
package com.privodor.phototovideoeditor.activitys;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.privodor.phototovideoeditor.listeners.ItemListener;
import com.privodor.phototovideoeditor.adapter.UserSelectVideoAdapter;
import com.privodor.phototovideoeditor.adapter.CollageVideoPickerAdapter;
import com.privodor.phototovideoeditor.models.CollageData;
import com.privodor.phototovideoeditor.models.VideoEntry;
import com.privodor.phototovideoeditor.utils.AdsDialogFragment;
import com.privodor.phototovideoeditor.utils.AppPreferences;
import com.privodor.phototovideoeditor.utils.AdLoader;

import java.util.ArrayList;

public class VideoListActivity extends AppCompatActivity {
	/**
	 * Static, so it outlives the activity; the load task replaces it with a new list, which is why
	 * the task must also pass the new list to the grid adapter with setVideos.
	 */
	public static ArrayList<VideoEntry> allVideos = new ArrayList<>();
	@BindView(R.id.rv_marge_video) RecyclerView rv_marge_video;
	@BindView(R.id.rv_select_video) RecyclerView rv_select_video;

	Context activityContext;
	@BindView(R.id.tv_loading) TextView tv_loading;
	@BindView(R.id.tv_select_vide_count) TextView tv_select_vide_count;
	@BindView(R.id.fl_adplaceholder) FrameLayout fl_adplaceholder;
	AppPreferences adConfig;
	String outputName;
	public InterstitialAd interstitialAd;
	private AppLovinInterstitialAdDialog appLovinDialog;
	private AppLovinAd appLovinAd;
	UserSelectVideoAdapter selectAdapter;
	ItemListener selectionListener;
	CollageVideoPickerAdapter mergeAdapter;
	/**
	 * Passed to the selection strip adapter at creation and changed in place by the listener,
	 * never reassigned.
	 */
	public ArrayList<VideoEntry> selectedVideos = new ArrayList<>();

	/**
	 * CollageItem is an inner class, so a CollageData instance is created just to construct it;
	 * the item is handed to the grid adapter in onclickNext.
	 */
	CollageData.CollageItem mergeConfig = (new CollageData()).new CollageItem();
	/**
	 * Tracked apart from selectedVideos.size() and adjusted by each listener callback; onclickNext
	 * tests this counter, not the list.
	 */
	int selectedCount = 0;
	Handler handler = new Handler();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_list);
		ButterKnife.bind(this);
		activityContext = this;
		adConfig = new AppPreferences(activityContext);
		Log.e("-----------", "----------VideoListActivity----------------");

		rv_marge_video.setLayoutManager(new GridLayoutManager(this, 3));
		rv_select_video.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		selectionListener = new ItemListener() {
			@Override
			public void onItemPositionSelected(VideoEntry videoEntry, int count) {
				// Adds the picked entry to the strip, bumps the counter, refreshes the strip and
				// tells the grid adapter the new count.
				selectedVideos.add(videoEntry);
				selectedCount++;
				selectAdapter.notifyDataSetChanged();
				tv_select_vide_count.setText("" + selectedCount);
				mergeAdapter.setSelectedCount(selectedCount);
			}

			@Override
			public void onItemsSelected(ArrayList<VideoEntry> collage) {
				// Clears the selected flag on each grid entry whose path matches, ignoring case,
				// any entry of the given list, then resets the counter to zero; the strip list
				// itself is not touched here.
				for (VideoEntry videoEntry : collage) {
					for (int j = 0; j < allVideos.size(); j++) {
						if (videoEntry.path.equalsIgnoreCase(allVideos.get(j).path)) {
							allVideos.get(j).selected = false;
						}
					}
				}
				mergeAdapter.notifyDataSetChanged();
				selectedCount = 0;
				tv_select_vide_count.setText("" + selectedCount);
				mergeAdapter.setSelectedCount(selectedCount);
			}

			@Override
			public void onItemSelected(VideoEntry videoEntry) {
				// Unflags grid entries matching the path and decrements the counter once per
				// match, so the counter drops only if the path is present in allVideos.
				for (int j = 0; j < allVideos.size(); j++) {
					if (videoEntry.path.equalsIgnoreCase(allVideos.get(j).path)) {
						allVideos.get(j).selected = false;
						selectedCount--;
					}
				}
				tv_select_vide_count.setText("" + selectedCount);
				mergeAdapter.setSelectedCount(selectedCount);
				mergeAdapter.notifyDataSetChanged();
			}

			@Override
			public void onItemRemoved(VideoEntry videoEntry) {
				videoEntry.selected = false;
				// Drops strip entries with the same path, ignoring case, decrementing the counter
				// for each removal, then refreshes both lists.
				for (int i = 0; i < selectedVideos.size(); i++) {
					if (videoEntry.path.equalsIgnoreCase(selectedVideos.get(i).path)) {
						selectedVideos.remove(i);
						selectedCount--;
					}
				}
				tv_select_vide_count.setText("" + selectedCount);
				mergeAdapter.setSelectedCount(selectedCount);
				selectAdapter.notifyDataSetChanged();
				mergeAdapter.notifyDataSetChanged();
			}
		};
		// The grid adapter starts with whatever allVideos holds now; the loaded list arrives later
		// through setVideos.
		mergeAdapter = new CollageVideoPickerAdapter(activityContext, allVideos, 4, this, selectionListener);
		rv_marge_video.setAdapter(mergeAdapter);
		selectAdapter = new UserSelectVideoAdapter(activityContext, selectedVideos, selectionListener);
		rv_select_video.setAdapter(selectAdapter);
		new LoadVideosTask().execute(new Void[0]);
		AdLoader.loadConfiguredBanner(fl_adplaceholder, this, adConfig);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Ads are set up again on every resume, so a new interstitial is requested each time the
		// screen comes back.
		setupAds();
	}

	public void setupAds() {
		// Needs a network and a non-empty full-ad entry. An entry starting with "ca-app-pub-" is
		// used as an AdMob unit id. Any other value except CUSTOM or ALTERNATIVE, in any case, is
		// used as an AppLovin zone id. CUSTOM and ALTERNATIVE load nothing here and are handled in
		// showAds.
		if (AdLoader.isNetworkAvailable(this) && adConfig.getFullEntry() != null && adConfig.getFullEntry().length() > 0) {
			if (adConfig.getFullEntry().startsWith("ca-app-pub-")) {
				interstitialAd = new InterstitialAd(this);
				interstitialAd.setAdUnitId(adConfig.getFullEntry());
				interstitialAd.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.device_test_id)).build());
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						// Closing the interstitial moves on to the edit and requests the next ad
						// for a later tap.
						mergeAdapter.startCollageEdit();
						interstitialAd.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.device_test_id)).build());
					}
				});
			} else if (!adConfig.getFullEntry().equalsIgnoreCase("CUSTOM") && !adConfig.getFullEntry().equalsIgnoreCase("ALTERNATIVE")) {
				appLovinDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
				AppLovinSdk.getInstance(getApplicationContext()).getAdService().loadNextAdForZoneId(adConfig.getFullEntry(), new AppLovinAdLoadListener() {
					@Override
					public void adReceived(AppLovinAd appLovinAd) {
						// Kept so showAds can tell an AppLovin ad is ready; until this callback
						// runs, showAds falls through to its later branches.
						VideoListActivity.this.appLovinAd = appLovinAd;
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
						mergeAdapter.startCollageEdit();
					}
				});
			}
		}
	}

	/**
	 * Tries, in order: a loaded AdMob ad, a received AppLovin ad, the in-app ads dialog for
	 * CUSTOM, going straight to the edit for an empty entry, and otherwise the ads dialog, for
	 * example for ALTERNATIVE or an AdMob ad still loading.
	 */
	public void showAds() {
		Log.e("showAds", "---------------showAds-vidio list activity----------");
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else if (appLovinAd != null) {
			appLovinDialog.showAndRender(appLovinAd);
		} else if (adConfig.getFullEntry().equalsIgnoreCase("CUSTOM")) {
			// The dialog is only shown while the activity is not finishing; if it is finishing,
			// this branch does not start the edit.
			if (!isFinishing()) {
				FragmentManager fm = getSupportFragmentManager();
				fm.beginTransaction().commitAllowingStateLoss();
				AdsDialogFragment dialog = new AdsDialogFragment();
				dialog.setOnAdsCloseListener(new AdsDialogFragment.OnAdsCloseListener() {
					@Override
					public void onClose() {
						mergeAdapter.startCollageEdit();
					}
				});
				dialog.setStyle(AdsDialogFragment.STYLE_NO_FRAME, 0);
				dialog.show(fm, "hello");
			}
		} else if (TextUtils.isEmpty(adConfig.getFullEntry())) {
			mergeAdapter.startCollageEdit();
		} else if (!isFinishing()) {
			FragmentManager fm = getSupportFragmentManager();
			fm.beginTransaction().commitAllowingStateLoss();
			AdsDialogFragment dialog = new AdsDialogFragment();
			dialog.setOnAdsCloseListener(new AdsDialogFragment.OnAdsCloseListener() {
				@Override
				public void onClose() {
					mergeAdapter.startCollageEdit();
				}
			});
			dialog.setStyle(AdsDialogFragment.STYLE_NO_FRAME, 0);
			dialog.show(fm, "hello");
		}
	}

	@OnClick({R.id.bt_clear}) public void onClickClear() {
		selectAdapter.removeAll();
	}

	@OnClick({R.id.iv_next}) public void onclickNext() {
		// Needs at least two picks. The selection is stored in the grid adapter before any ad, so
		// whichever callback later calls startCollageEdit finds it; offline, the edit starts at
		// once.
		if (selectedCount > 1) {
			mergeAdapter.updateSelection(mergeConfig, outputName, selectedVideos);
			if (AdLoader.isNetworkAvailable(this)) {
				showAds();
			} else {
				mergeAdapter.startCollageEdit();
			}
		} else {
			Toast.makeText(activityContext, "Please Select video", Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick({R.id.iv_back}) public void onClickBack() {
		finish();
	}

	/**
	 * Uses the raw AsyncTask type, so doInBackground and onPostExecute cast and forward to the
	 * typed helpers below.
	 */
	public class LoadVideosTask extends AsyncTask {

		protected ArrayList<VideoEntry> loadVideos(Void... params) {
			ArrayList<VideoEntry> videos = new ArrayList();
			// Newest videos first; only file path, display name and duration are read.
			String sortOrder = "date_added DESC";
			String[] projection = new String[]{"_data", "_display_name", MediaStore.Video.VideoColumns.DURATION};
			Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
			// A null cursor or an empty result throws inside the loop and is caught, so the task
			// returns the entries gathered so far, possibly none.
			try {
				cursor.moveToFirst();
				do {
					Log.e("yes audio", "===========>>>>>>>");
					VideoEntry video = new VideoEntry();
					video.name = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
					video.path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
					String durationText = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
					Log.e("duration", "======>>>>" + durationText);
					if (String.valueOf(durationText) != null) {
						try {
							// Duration is in milliseconds and becomes mm:ss: 125000 becomes 125
							// seconds, that is 2 minutes and 5 seconds, shown as "02:05". A null
							// or non-numeric value throws NumberFormatException and the raw text
							// is kept.
							long duration = Long.valueOf(durationText).longValue() / 1000;
							long minutes = duration / 60;
							long sec = duration % 60;
							if (sec < 10) {
								video.time = String.format("%02d", new Object[]{Long.valueOf(minutes)}) + ":" + String.format("%02d", new Object[]{Long.valueOf(sec)});
							} else {
								video.time = String.format("%02d", new Object[]{Long.valueOf(minutes)}) + ":" + String.format("%02d", new Object[]{Long.valueOf(sec)});
							}
						} catch (NumberFormatException e) {
							video.time = durationText;
						}
					} else {
						video.time = "0";
					}
					video.selected = false;
					videos.add(video);
				} while (cursor.moveToNext());
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return videos;
		}

		protected void onVideosLoaded(ArrayList<VideoEntry> videos) {
			super.onPostExecute(videos);
			// Runs on the main thread, replaces the shared static list, gives it to the grid
			// adapter and hides the loading label.
			allVideos = videos;
			mergeAdapter.setVideos(allVideos);
			tv_loading.setVisibility(View.GONE);
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return loadVideos((Void[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onVideosLoaded((ArrayList<VideoEntry>) result);
		}
	}
}

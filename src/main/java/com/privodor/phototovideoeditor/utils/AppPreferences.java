/*
 * Wraps SharedPreferences for app settings, ad configuration strings, a registration flag, a
 * swipe-hint flag and the last picked music track. getInstance keeps one instance for the whole
 * process, built from the first context passed. Most string values go through static caches. A
 * getter reads the file once and keeps the value, and the matching setter writes with apply and
 * updates the cache. Reads after a set therefore see the new value even before the asynchronous
 * write lands. Every getter and setter shown uses the "ImageToVideo" file.
 */
package com.privodor.phototovideoeditor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privodor.phototovideoeditor.models.Track;

import java.lang.reflect.Type;

public class AppPreferences {

    /**
     * Created lazily by getInstance with no locking; the context of the first caller is the one
     * kept.
     */
    public static AppPreferences instance;
    private Context context;
    /**
     * Static, so the caches are shared by every instance and outlive any one of them.
     */
    private static String cachedAppAds, cachedAccessToken;
    private static String cachedFullSplash, cachedFullEntry, cachedFullSave, cachedFullExit;
    private static String cachedNativeHome, cachedNativeLarge, cachedNativeBanner, cachedUnusedValue;

    SharedPreferences imagePrefs, adsPrefs;
    /**
     * Single editors reused by the methods that write with commit.
     */
    SharedPreferences.Editor imageEditor, adsEditor;
    public String bitmapListKey = "bitmap_list";
    public String musicDetailsKey = "music_details";
    public  String swipeHintKey = "swipe_hint";
    public AppPreferences(final Context context) {
        this.context = context;
        this.imagePrefs = this.context.getSharedPreferences("ImageToVideo",
                Context.MODE_PRIVATE);
        this.adsPrefs = this.context.getSharedPreferences("AdsId",
                Context.MODE_PRIVATE);
        this.imageEditor = imagePrefs.edit();
        this.adsEditor = adsPrefs.edit();
    }

    /**
     * A later call with a different context still returns the first instance.
     */
    public static AppPreferences getInstance(Context context) {

        if (instance == null)
            instance = new AppPreferences(context);

        return instance;
    }


    /**
     * Defaults to null rather than empty, so while no ads are stored the cache stays null and each
     * call reads the file again. AdsDialogFragment treats null and empty the same way.
     */
    public String getAppAds() {
        if (cachedAppAds == null) {
            cachedAppAds = imagePrefs.getString("AppAds", null);
        }

        return cachedAppAds;
    }

    public void setAppAds(String appAds) {
        imagePrefs.edit().putString("AppAds", appAds).apply();
        cachedAppAds = appAds;
    }

    public void setRegistered(boolean flag) {
        imagePrefs.edit().putBoolean("isRegister", flag).apply();
    }

    /**
     * Inverted flag: returns true until setRegistered(true) has been stored.
     */
    public boolean isNotRegistered() {
        return !imagePrefs.getBoolean("isRegister", false);
    }


    public String getAccessToken() {
        if (cachedAccessToken == null) {
            cachedAccessToken = imagePrefs.getString("accessToken", "");
        }
        return cachedAccessToken;
    }

    public void setAccessToken(String access_token) {
        imagePrefs.edit().putString("accessToken", access_token).apply();
        cachedAccessToken = access_token;
    }

    /**
     * Writes through the shared editor with commit, which blocks until the write is on disk,
     * unlike the apply calls elsewhere.
     */
    public void setSwipeHintShown(boolean   flag) {
        imageEditor.putBoolean(swipeHintKey,flag);
        imageEditor.commit();
    }

    public boolean isSwipeHintShown(){
        return imagePrefs.getBoolean(swipeHintKey,false);
    }

    /**
     * Defaults to empty, so after the first read the cache is non-null and the file is not read
     * again. The other ad slot getters below behave the same way.
     */
    public String getFullSplash() {
        if (cachedFullSplash == null) {
            cachedFullSplash = imagePrefs.getString("Full_Splash", "");
        }
        return cachedFullSplash;
    }

    public void setFullSplash(String splash) {
        imagePrefs.edit().putString("Full_Splash", splash).apply();
        cachedFullSplash = splash;
    }

    public String getFullEntry() {
        if (cachedFullEntry == null) {
            cachedFullEntry = imagePrefs.getString("Full_Entry", "");
        }
        return cachedFullEntry;
    }

    public void setFullEntry(String entry) {
        imagePrefs.edit().putString("Full_Entry", entry).apply();
        cachedFullEntry = entry;
    }

    public String getFullSave() {
        if (cachedFullSave == null) {
            cachedFullSave = imagePrefs.getString("Full_Save", "");
        }
        return cachedFullSave;
    }

    public void setFullSave(String save) {
        imagePrefs.edit().putString("Full_Save", save).apply();
        cachedFullSave = save;
    }

    public String getFullExit() {
        if (cachedFullExit == null) {
            cachedFullExit = imagePrefs.getString("Full_Exit", "");
        }
        return cachedFullExit;
    }

    public void setFullExit(String exit) {
        imagePrefs.edit().putString("Full_Exit", exit).apply();
        cachedFullExit = exit;
    }

    public String getNativeHome() {
        if (cachedNativeHome == null) {
            cachedNativeHome = imagePrefs.getString("Native_Home", "");
        }
        return cachedNativeHome;
    }

    public void setNativeHome(String home) {
        imagePrefs.edit().putString("Native_Home", home).apply();
        cachedNativeHome = home;
    }

    public String getNativeLarge() {
        if (cachedNativeLarge == null) {
            cachedNativeLarge = imagePrefs.getString("Native_Large", "");
        }
        return cachedNativeLarge;
    }

    public void setNativeLarge(String large) {
        imagePrefs.edit().putString("Native_Large", large).apply();
        cachedNativeLarge = large;
    }

    public String getNativeBanner() {
        if (cachedNativeBanner == null) {
            cachedNativeBanner = imagePrefs.getString("Native_Banner", "");
        }
        return cachedNativeBanner;
    }

    public void setNativeBanner(String banner) {
        imagePrefs.edit().putString("Native_Banner", banner).apply();
        cachedNativeBanner = banner;
    }

    /**
     * Expects the JSON form of a Track, which getMusicDetails reads back with Gson.
     */
    public void saveMusicDetails(String trackJson) {
        imageEditor.putString(musicDetailsKey, trackJson);
        imageEditor.commit();
    }


    public Track getMusicDetails() {
        Gson gson = new Gson();
        Type type = new TypeToken<Track>() {
        }.getType();
        Track track;
        // "not" marks a missing key; in that case a blank Track is returned instead of parsing.
        String trackJson = imagePrefs.getString(musicDetailsKey, "not");

        if (trackJson.equalsIgnoreCase("not")) {
            track = new Track();
        } else {
            track = gson.fromJson(trackJson,type);
        }
        Log.e("getMusicDetails", "=====>>>" + track.musicPath);
        return track;
    }

    public void setUpdateDate(String date) {
        imagePrefs.edit().putString("updatedate", date).apply();
    }

    public String getUpdateDate() {
        return imagePrefs.getString("updatedate", "");
    }

    /**
     * The server base URL the start-up requests are built on. Empty means nothing is fetched.
     */
    public void setBaseUrl(String url) {
        imagePrefs.edit().putString("base_url", url).apply();
    }

    public String getBaseUrl() {
        return imagePrefs.getString("base_url", "");
    }


    /**
     * Unlike the slot values above, these values, the update date and the base URL are read from
     * the file on every call, with no cache.
     */
    public void setAdsAlternate(String alternate) {
        imagePrefs.edit().putString("AdsAlternate", alternate).apply();
    }

    public String getAdsAlternate() {
        return imagePrefs.getString("AdsAlternate", "");
    }

    public void setAdsResponse(String response) {
        imagePrefs.edit().putString("AdsResponse", response).apply();
    }

    public String getAdsResponse() {
        return imagePrefs.getString("AdsResponse", "");
    }

}

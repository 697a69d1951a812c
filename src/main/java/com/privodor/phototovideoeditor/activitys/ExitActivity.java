/*
 * Shows a list of apps that are not yet installed on the device, and handles leaving the app with
 * a double back press. On create it reads a cached ad response from AppPreferences. If that is
 * empty and the network is up, it runs ApiKeyTask, whose result starts PostDataTask; that task's
 * result is cached and passed to loadAds, which fills the RecyclerView. A second back press within
 * two seconds either finishes through a short full-screen dialog when online, or uses the default
 * back behavior when offline.
 */
package com.privodor.phototovideoeditor.activitys;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.adapter.AppAdsAdapter;
import com.privodor.phototovideoeditor.models.AdItem;
import com.privodor.phototovideoeditor.utils.AdLoader;
import com.privodor.phototovideoeditor.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends AppCompatActivity {
    private List<AdItem> adItems = new ArrayList<>();
    private AppPreferences appConfig;
    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later; a back press leaves
     * the screen only while it is true.
     */
    private boolean backPressedOnce = false;
    private RecyclerView recyclerAds;

    // Fetches a key from the server, then hands it to PostDataTask to load the ad list.
    public class ApiKeyTask extends AsyncTask {
        String apiKey = "";

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchApiKey((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleApiKey((String) result);
        }

        @Override
        protected void onPreExecute() { super.onPreExecute();}

        /**
         * Runs on the worker thread; any failure in the request or in reading the body is logged
         * and becomes a null result, which handleApiKey treats as nothing to do.
         */
        protected String fetchApiKey(String... params) {
            try {
                this.apiKey = new OkHttpClient().newCall(new Request.Builder().url("https://ads.example//app/index.php/apikey").build()).execute().body().string();
                return this.apiKey;
            } catch (Exception e) {
                Log.e("error", e.getMessage());
                return null;
            }
        }

        /**
         * Runs on the main thread and expects a JSON object with a string under result. It starts
         * the second request with that string only when both the stored key and the response are
         * non-null. A body without result, or one that is not JSON, ends the chain with no ads
         * loaded.
         */
        protected void handleApiKey(String response) {
            super.onPostExecute(response);
            if (this.apiKey != null && response != null) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.has("result")) {
                        new PostDataTask(json.getString("result")).execute(new String[0]);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Posts the key as form data and stores and shows the returned ad list.
    public class PostDataTask extends AsyncTask {
        String data;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        public PostDataTask(String data) {
            this.data = data;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return postData((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onResult((String) result);
        }

        /**
         * Sends the key as the single multipart form field data and returns the body text, or null
         * after logging if the request fails.
         */
        protected String postData(String... params) {
            try {
                return new OkHttpClient().newCall(new Request.Builder().url("https://ads.example//app/index.php/apicad").post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("data", this.data).build()).build()).execute().body().string();
            } catch (Exception e) {
                Log.e("error", e.getMessage());
                return null;
            }
        }

        /**
         * The raw response is cached before it is shown, but only when it holds a "data" list, so
         * an error or malformed body is not kept and a later onCreate fetches again. A later
         * onCreate takes the cached branch as long as the stored value is non-empty.
         */
        protected void onResult(String response) {
            super.onPostExecute(response);
            try {
                if (response != null && new JSONObject(response).optJSONArray("data") != null) {
                    ExitActivity.this.appConfig.setAppAds(response);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ExitActivity.this.loadAds(response);
        }
    }

    private void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch closes the dialog, so the delayed task posted next is
        // the only thing that ends it.
        dialog.setCancelable(false);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Dismiss is skipped when the activity is already finishing or the dialog never
                // appeared; finish runs either way after 2000 ms.
                if (!ExitActivity.this.isFinishing() && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ExitActivity.this.finish();
            }
        }, 2000);
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(new DisplayMetrics());
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    // Lists the apps from the JSON that are not installed yet.
    public void loadAds(String json) {
        this.adItems.clear();
        if (json != null) {
            try {
                JSONObject root = new JSONObject(json);
                if (root.has("data")) {
                    JSONArray ads = root.getJSONArray("data");
                    for (int i = 0; i < ads.length(); i++) {
                        JSONObject ad = ads.getJSONObject(i);
                        String title = ad.getString("title");
                        String icon = ad.getString("icon");
                        String install = ad.getString("install");
                        // Entries whose install value names an installed package are skipped; for
                        // example, three entries with the second already installed give a list of
                        // two.
                        if (!AdLoader.isPackageInstalled(install, this)) {
                            this.adItems.add(new AdItem(title, icon, install));
                        }
                    }
                }
            } catch (JSONException e) {
                // On a JSONException, such as an entry missing title, the entries parsed before it
                // stay in the list and are still shown by the adapter set after the catch.
                e.printStackTrace();
            } catch (Throwable th) {
                // Any other failure still installs an adapter with whatever was collected, then is
                // rethrown.
                this.recyclerAds.setAdapter(new AppAdsAdapter(this, this.adItems));
                throw th;
            }
            this.recyclerAds.setAdapter(new AppAdsAdapter(this, this.adItems));
        }
    }

    @Override
    public void onBackPressed() {
        // On a second press within the window, the flag is left set; the delayed task from the
        // first press clears it later.
        if (this.backPressedOnce) {
            if (AdLoader.isNetworkAvailable(this)) {
                showExitDialog();
            } else {
                super.onBackPressed();
            }
            return;
        }
        this.backPressedOnce = true;
        Toast.makeText(this, "Press back to Exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ExitActivity.this.backPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_exit);
        this.appConfig = AppPreferences.getInstance(this);
        this.recyclerAds = findViewById(R.id.recyclerView_ads);
        this.recyclerAds.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ExitActivity.this.finish();
            }
        });
        // A non-empty cache wins without any network check, so this screen does not fetch again
        // while the cache holds a value. With no cache and no network, the list stays empty and no
        // adapter is set.
        if (this.appConfig.getAppAds() != null && this.appConfig.getAppAds().length() > 0) {
            loadAds(this.appConfig.getAppAds());
        } else if (AdLoader.isNetworkAvailable(this)) {
            new ApiKeyTask().execute(new String[0]);
        }
    }
}

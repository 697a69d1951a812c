/*
 * Shows a full-screen dialog that promotes one app, taken from an ad list stored as JSON in
 * AppPreferences. onCreate parses the stored string with parseAds into adItems, keeping only
 * entries whose install link AdLoader.isPackageInstalled reports as not installed. onCreateView
 * then binds the first item and wires up its clicks. The banner, title and button open the install
 * link, while the close button and a cancel (such as back) both notify the OnAdsCloseListener. The
 * listener must be set before the fragment is created, so that the empty-list path in onCreate can
 * reach it.
 */
package com.privodor.phototovideoeditor.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.models.AdItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsDialogFragment extends DialogFragment {

    private TextView titleText;
    private TextView contentText;
    private ImageView iconImage, bannerImage;
    private OnAdsCloseListener closeListener;
    /**
     * Only index 0 is ever shown or opened; any further entries are parsed but not displayed.
     */
    private List<AdItem> adItems = new ArrayList<>();

    /**
     * Assumes the views are inflated and the list is not empty; onCreateView checks the size
     * before calling it. Glide loads both images tied to this fragment's lifecycle.
     */
    public void bindAdData(){
        titleText.setText(adItems.get(0).getTitle());
        contentText.setText(adItems.get(0).getDescription());
        Glide.with(this)
                .load(adItems.get(0).getIconUrl())
                .into(iconImage);
        Glide.with(this)
                .load(adItems.get(0).getBannerUrl())
                .into(bannerImage);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if(closeListener != null){
            closeListener.onClose();
        }
    }


    public interface OnAdsCloseListener {
        void onClose();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL,R.style.CustomDialog);

        AppPreferences appPreferences = AppPreferences.getInstance(getActivity());
        // With no stored ads the dialog is dismissed right away, and the close listener is told.
        if (appPreferences.getAppAds() != null && appPreferences.getAppAds().length() > 0){
            parseAds(appPreferences.getAppAds());
        } else {
                if (closeListener != null) closeListener.onClose();
                dismiss();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_custom_ads, container,
                false);

        // Taps outside the dialog are ignored, leaving the close button and back as the only ways
        // out. The window background is made transparent so the layout's own background shows.
        this.getDialog().setCanceledOnTouchOutside(false);
        this.getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        this.getDialog().getWindow().getAttributes().gravity = Gravity.FILL_HORIZONTAL;

        titleText = (TextView) view.findViewById(R.id.ads_title);
        contentText = (TextView) view.findViewById(R.id.ads_content);
        iconImage = (ImageView) view.findViewById(R.id.ads_icon);
        bannerImage = (ImageView) view.findViewById(R.id.ads_banner);
        if(adItems.size() > 0){
            bindAdData();
        }
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Banner, title and button all open the same install link with ACTION_VIEW, and
                // do nothing when the list is empty.
                if (adItems.isEmpty()) return;
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(adItems.get(0).getInstallLink()));
               getActivity().startActivity(i);
            }
        });
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (adItems.isEmpty()) return;
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(adItems.get(0).getInstallLink()));
                getActivity().startActivity(i);
            }
        });
        view.findViewById(R.id.ads_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The listener call and dismissal are posted to run after the current click
                 // handling. They are skipped once the fragment has no activity, so a detached
                 // fragment is neither dismissed nor reported.
                 new Handler().post(new Runnable() {
                     @Override
                     public void run() {
                         if(getActivity() != null){
                          if(closeListener != null) {
                              closeListener.onClose();
                          }
                          dismiss();
                         }
                     }
                 });
            }
        });

        view.findViewById(R.id.ads_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adItems.isEmpty()) return;
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(adItems.get(0).getInstallLink()));
                getActivity().startActivity(i);
            }
        });

        return view;
    }

    public void setOnAdsCloseListener(OnAdsCloseListener listener){
        this.closeListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Done in onStart, when the dialog window exists, to stretch the dialog to the full
        // screen.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Each call starts from an empty list. A missing "data" key gives no items. A missing field in
     * any entry throws JSONException, which ends parsing and keeps the entries added before it.
     */
    public void parseAds(String ads){
         adItems.clear();
        try {
            JSONObject mainObject = new JSONObject(ads);
            if(mainObject.has("data")){
                JSONArray adsArray = mainObject.getJSONArray("data");
                for(int i=0;i<adsArray.length();i++){
                    JSONObject object = adsArray.getJSONObject(i);
                    String title = object.getString("title");
                    String desc = object.getString("desc");
                    String banner = object.getString("banner");
                    String icon = object.getString("icon");
                    String link = object.getString("install");
                    // only offer apps that are not installed yet
                    if(!AdLoader.isPackageInstalled(link,getActivity())){
                        // The constructor takes title, icon, link, banner, desc, which is not the
                        // order the fields are read in.
                        adItems.add(new AdItem(title,icon,link,banner,desc));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }
}

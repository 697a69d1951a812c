/*
 * Hosts the video-folder browsing screen. onCreate binds the views, shows a
 * VideoFolderListFragment built from the intent's AppConstants.extraFlag extra, and loads a banner
 * ad into fl_adplaceholder. Fragments are swapped into R.id.fragm and each one is pushed onto the
 * back stack. Back presses pop that stack until one entry remains, then clear the shared static
 * selection and close the activity.
 */
package com.privodor.phototovideoeditor.activitys;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.models.VideoFolder;
import com.privodor.phototovideoeditor.fragment.VideoFolderListFragment;
import com.privodor.phototovideoeditor.utils.AdLoader;
import com.privodor.phototovideoeditor.utils.AppConstants;
import com.privodor.phototovideoeditor.utils.AppPreferences;
import com.privodor.phototovideoeditor.widget.MyButton;

import java.util.ArrayList;

public class CutterMainActivity extends AppCompatActivity {

    /**
     * Static, so the selection outlives this activity instance; onBackPressed clears it when the
     * activity finishes.
     */
    public static ArrayList<VideoFolder> selectedItems=new ArrayList<>();

    @BindView(R.id.fl_adplaceholder)
    FrameLayout fl_adplaceholder;

    @BindView(R.id.iv_back)
    MyButton iv_back;
    Context context;
    AppPreferences adHelper;


    public void showFragment(Fragment fragment) {
        FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.fragm, fragment);
        // Every fragment, including the first, is added to the back stack, which is why
        // onBackPressed compares against 1 rather than 0.
        beginTransaction.addToBackStack(fragment.toString());
        beginTransaction.commit();
    }

    @Override
    public void onBackPressed() {

        // With one entry left, only the first fragment is showing, and popping would leave the
        // container empty, so the activity finishes instead.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        } else {
            selectedItems.clear();
            finish();
        }
    }


    @OnClick
    public void onClickBack(){
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_cutter_main);

        ButterKnife.bind(this);
        context=this;

        Log.e("CutterMainActivity","--------CutterMainActivity------------");
        adHelper = new AppPreferences(context);

        new VideoFolderListFragment();
        showFragment(VideoFolderListFragment.newInstance(getIntent().getStringExtra(AppConstants.extraFlag)));

        AdLoader.loadConfiguredBanner(fl_adplaceholder, this,adHelper);
    }
}

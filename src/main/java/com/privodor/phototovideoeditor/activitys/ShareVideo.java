/*
 * Shows a finished video or GIF whose path arrives in the intent, and lets the user open or share
 * it. onCreate reads the path and the isVideo flag, loads a preview with Glide, and attaches a
 * listener to clickAnimation. The two share buttons only record a choice in shareAction and start
 * that animation. The listener then builds a send intent whose MIME type follows isVideo and whose
 * target follows shareAction. Tapping the preview opens the file in a viewer when it is a video.
 */
package com.privodor.phototovideoeditor.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.utils.AppConstants;
import com.privodor.phototovideoeditor.widget.MyButton;

import java.io.File;

public class ShareVideo extends AppCompatActivity {
    @BindView(R.id.fl_share)
    FrameLayout fl_share;

    @BindView(R.id.bt_whatup)
    MyButton bt_whatup;

    @BindView(R.id.iv_video)
    ImageView iv_video;

    @BindView(R.id.iv_home)
    ImageView iv_home;

    @BindView(R.id.iv_play_btn)
    ImageView iv_play_btn;

    @BindView(R.id.fl_adplaceholder)
    FrameLayout fl_adplaceholder;

    @BindView(R.id.fl_adplaceholder1)
    FrameLayout fl_adplaceholder1;

    String videoPath;
    /**
     * Written by onClickShare (1) and onClickWhatup (2) just before the click animation starts;
     * the animation listener reads it to pick the share path.
     */
    int shareAction =0;
    Context context;
    Animation clickAnimation;
    /**
     * Decides the MIME type, the preview mode and whether tapping the preview opens a viewer; set
     * from the intent in onCreate.
     */
    boolean isVideo = false;
    boolean isHomeShown = false;

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        isHomeShown = false;
        finish();
    }

    @OnClick(R.id.iv_home)
    public void onClickHome() {
        isHomeShown = true;
    }

    @OnClick(R.id.fl_share)
    public void onClickShare() {
        shareAction = 1;

        // The share is not sent here: starting clickAnimation fires onAnimationStart, which builds
        // the intent from shareAction.
        fl_share.startAnimation(clickAnimation);
    }

    @OnClick(R.id.iv_video)
    public void onClickVideo() {
        // When isVideo is false the file is a GIF, and the tap does nothing.
        if (isVideo) {
            File file = new File(videoPath);
            Uri uri = Uri.fromFile(file);

            Intent sharingIntent = new Intent(Intent.ACTION_VIEW);
            sharingIntent.setDataAndType(uri, "video/avi");
            startActivity(Intent.createChooser(sharingIntent, "Choose an application to open with:"));
        }
    }

    @OnClick(R.id.bt_whatup)
    public void onClickWhatup() {
        // Any shareAction other than 1 takes the targeted branch in the animation listener, which
        // adds the store link text and restricts the chooser to one package.
        shareAction = 2;
        bt_whatup.startAnimation(clickAnimation);
    }

    /**
     * Does not call super; Back goes through onClickBack, which clears isHomeShown and finishes.
     */
    @Override
    public void onBackPressed() {
        onClickBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Only request code 1 with RESULT_OK is handled, and then it is only logged.
            if (requestCode == 1) {
                Log.i("True..........", "data.getData()==>>" + data.getData());

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_video);
        ButterKnife.bind(this);

        context = this;

        // Null when the extra is missing; every later use builds a File or a URL string from it.
        videoPath = getIntent().getStringExtra("video_Path");

        // Defaults to true, so a caller that omits the flag gets the video handling, with the play
        // button shown.
        isVideo = getIntent().getBooleanExtra("isVideo", true);

        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.btn_click_effect);
        Log.e("share file path..", "======>>>>" + videoPath);

        if (Build.VERSION.SDK_INT >= 24) {
            try {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (isVideo) {
            Glide.with(this).load("file://" + videoPath).into(iv_video);
        } else {
            // GIF branch: caches the source data and hides the play overlay, since there is no
            // video to start.
            Glide.with(this).load("file://" + videoPath).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_video);
            iv_play_btn.setVisibility(View.GONE);
        }


        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();

        com.google.android.gms.ads.formats.NativeAdOptions nativeAppInstallAdOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        // One listener serves both share buttons. It acts on start rather than end, so the chooser
        // opens as soon as the tap animation begins.
        clickAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                Intent intent ;
                // Example: tapping fl_share on a GIF gives shareAction 1 and isVideo false, so an
                // image/gif ACTION_SEND with the file as EXTRA_STREAM goes to a general chooser.
                if (shareAction ==1) {
                    if (!isVideo) {
                        intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("image/gif");
                        intent.putExtra(Intent.EXTRA_STREAM,
                                Uri.fromFile(new File(videoPath)));

                        startActivity(Intent.createChooser(intent, "Share GIF"));
                    } else {
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("video/avi");
                        intent.putExtra(Intent.EXTRA_STREAM,
                                Uri.fromFile(new File(videoPath)));


                        startActivity(Intent.createChooser(intent, "Share Video"));
                    }
                } else {
                    if (!isVideo) {
                        intent= new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("image/gif");
                        Uri imageUri = Uri.fromFile(new File(videoPath));
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, AppConstants.phototoVideoStoreUrl);
                        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        // setPackage limits the chooser to that one app. Unlike the fl_share path,
                        // the store URL goes along as EXTRA_TEXT.
                        intent.setPackage("com.whatsapp");
                        startActivity(Intent.createChooser(intent, "Share GIF"));
                    } else {
                        intent= new Intent(Intent.ACTION_SEND);
                        intent.setType("video/avi");
                        Uri imageUri = Uri.fromFile(new File(videoPath));
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, AppConstants.phototoVideoStoreUrl);
                        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        intent.setPackage("com.whatsapp");
                        startActivity(Intent.createChooser(intent, "Share Video"));
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

}

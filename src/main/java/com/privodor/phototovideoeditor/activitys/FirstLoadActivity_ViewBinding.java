/*
 * Connects the FirstLoadActivity screen to its layout. The constructor finds each required view in
 * the given root, stores image views and the ad container in the target's fields, and attaches
 * click listeners that forward to the target's handlers. Three handlers are reachable from two
 * views each, and every listener-carrying view is kept in this object's fields so unbind can
 * detach all of them. unbind clears the target fields and listeners, and may run once, after the
 * constructor has completed.
 */
package com.privodor.phototovideoeditor.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;

public class FirstLoadActivity_ViewBinding implements Unbinder {

    private FirstLoadActivity target;
    /**
     * viewNewVideoIcon and viewNewVideo hold two different views that both call onClickNewVideo.
     * The collage and mp3 handlers are paired the same way, so each view needs its own field for
     * unbind.
     */
    private View viewNewVideoIcon;
    private View viewVideoCollageConvt;
    private View viewVideoMp3Convt;
    private View viewMyLib;
    private View viewMore;
    private View viewNewVideo;
    private View viewVideoCollage;
    private View viewMp3Cutter;
    private View viewVideoCut;
    private View viewVideoMarge;
    private View viewMusicCut;

    public FirstLoadActivity_ViewBinding(FirstLoadActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class makes the required lookups throw, with a
        // message built from the description string naming the field and handler.
        View view = Utils.findRequiredView(source, R.id.iv_new_video, "field 'iv_new_video' and method 'onClickNewVideo'");
        target.iv_new_video = Utils.castView(view, R.id.iv_new_video, "field 'iv_new_video'", ImageView.class);
        this.viewNewVideoIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNewVideo();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_video_collage_convt, "field 'iv_video_collage_convt' and method 'onClickVideoCollage'");
        target.iv_video_collage_convt = Utils.castView(view, R.id.iv_video_collage_convt, "field 'iv_video_collage_convt'", ImageView.class);
        this.viewVideoCollageConvt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickVideoCollage();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_video_mp3_convt, "field 'iv_video_mp3_convt' and method 'onClickVideoMp3Convt'");
        target.iv_video_mp3_convt = Utils.castView(view, R.id.iv_video_mp3_convt, "field 'iv_video_mp3_convt'", ImageView.class);
        this.viewVideoMp3Convt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickVideoMp3Convt();
            }
        });

        // These three image views are stored without listeners; their handlers are attached to
        // rl_video_cut, ll_video_marge and ll_music_cut further down instead.
        target.iv_video_cut = Utils.findRequiredViewAsType(source, R.id.iv_video_cut, "field 'iv_video_cut'", ImageView.class);
        target.iv_video_marge = Utils.findRequiredViewAsType(source, R.id.iv_video_marge, "field 'iv_video_marge'", ImageView.class);
        target.iv_music_cut = Utils.findRequiredViewAsType(source, R.id.iv_music_cut, "field 'iv_music_cut'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_my_lib, "field 'iv_my_lib' and method 'onClickMyProject'");
        target.iv_my_lib = Utils.castView(view, R.id.iv_my_lib, "field 'iv_my_lib'", ImageView.class);
        this.viewMyLib = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMyProject();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onClickMore'");
        target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
        this.viewMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMore();
            }
        });

        // The field native_ad_container is filled from the fl_adplaceholder id, the same id the
        // EditPhotos binding uses for its ad frame.
        target.native_ad_container = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'native_ad_container'", FrameLayout.class);
        // From here the views are bound for clicks only, and the target gets no field for them.
        view = Utils.findRequiredView(source, R.id.ll_new_video, "method 'onClickNewVideo'");
        this.viewNewVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNewVideo();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_video_collage, "method 'onClickVideoCollage'");
        this.viewVideoCollage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickVideoCollage();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mp3_cutter, "method 'onClickVideoMp3Convt'");
        this.viewMp3Cutter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickVideoMp3Convt();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_video_cut, "method 'onClickVideoCutter'");
        this.viewVideoCut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickVideoCutter();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_video_marge, "method 'onClickVideoMarge'");
        this.viewVideoMarge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickVideoMarge();
            }
        });
        // onClickVideoMarge and onClickMusiCut are called directly, so they must match the
        // target's method names exactly.
        view = Utils.findRequiredView(source, R.id.ll_music_cut, "method 'onClickMusiCut'");
        this.viewMusicCut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMusiCut();
            }
        });
    }

    /**
     * Throws on a repeat call because target is nulled first. It then clears the nine view fields
     * on the target and removes all eleven listeners.
     */
    @Override
    public void unbind() {
        FirstLoadActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.iv_new_video = null;
            target.iv_video_collage_convt = null;
            target.iv_video_mp3_convt = null;
            target.iv_video_cut = null;
            target.iv_video_marge = null;
            target.iv_music_cut = null;
            target.iv_my_lib = null;
            target.iv_more = null;
            target.native_ad_container = null;

            // Listener removal dereferences every view field, which are all set only when the
            // constructor completed.
            this.viewNewVideoIcon.setOnClickListener(null);
            this.viewNewVideoIcon = null;
            this.viewVideoCollageConvt.setOnClickListener(null);
            this.viewVideoCollageConvt = null;
            this.viewVideoMp3Convt.setOnClickListener(null);
            this.viewVideoMp3Convt = null;
            this.viewMyLib.setOnClickListener(null);
            this.viewMyLib = null;
            this.viewMore.setOnClickListener(null);
            this.viewMore = null;

            this.viewNewVideo.setOnClickListener(null);
            this.viewNewVideo = null;
            this.viewVideoCollage.setOnClickListener(null);
            this.viewVideoCollage = null;
            this.viewMp3Cutter.setOnClickListener(null);
            this.viewMp3Cutter = null;
            this.viewVideoCut.setOnClickListener(null);
            this.viewVideoCut = null;
            this.viewVideoMarge.setOnClickListener(null);
            this.viewVideoMarge = null;
            this.viewMusicCut.setOnClickListener(null);
            this.viewMusicCut = null;
        }
    }
}

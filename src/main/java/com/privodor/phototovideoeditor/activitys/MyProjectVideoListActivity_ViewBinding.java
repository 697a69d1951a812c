/*
 * Connects the activity's @BindView fields and its @OnClick back handler to views in the inflated
 * layout, and undoes that on unbind. The constructor looks up every field by id and fails with an
 * exception naming the field when a view is missing or has the wrong type. It also attaches a
 * debouncing click listener on iv_back that calls onClickBack. unbind nulls all those fields and
 * detaches the listener, and a second call throws.
 */
package com.privodor.phototovideoeditor.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MyTextView;

public class MyProjectVideoListActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the bindings as already released.
     */
    private MyProjectVideoListActivity target;
    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View backView;

    public MyProjectVideoListActivity_ViewBinding(MyProjectVideoListActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException naming the field when the view is
        // absent or is not of the given class. A layout change that drops or retypes any of these
        // views therefore fails here, during onCreate, rather than later.
        target.vp_my_project = Utils.findRequiredViewAsType(source, R.id.vp_my_project, "field 'vp_my_project'", ViewPager.class);
        target.hsv_video_type = Utils.findRequiredViewAsType(source, R.id.hsv_video_type, "field 'hsv_video_type'", HorizontalScrollView.class);
        target.ll_video_mp3 = Utils.findRequiredViewAsType(source, R.id.ll_video_mp3, "field 'll_video_mp3'", LinearLayout.class);
        target.iv_video_mp3 = Utils.findRequiredViewAsType(source, R.id.iv_video_mp3, "field 'iv_video_mp3'", ImageView.class);
        target.tv_video_mp3 = Utils.findRequiredViewAsType(source, R.id.tv_video_mp3, "field 'tv_video_mp3'", MyTextView.class);
        target.ll_slideshow = Utils.findRequiredViewAsType(source, R.id.ll_slideshow, "field 'll_slideshow'", LinearLayout.class);
        target.iv_slideshow = Utils.findRequiredViewAsType(source, R.id.iv_slideshow, "field 'iv_slideshow'", ImageView.class);
        target.tv_slideshow = Utils.findRequiredViewAsType(source, R.id.tv_slideshow, "field 'tv_slideshow'", MyTextView.class);
        target.ll_video_collage = Utils.findRequiredViewAsType(source, R.id.ll_video_collage, "field 'll_video_collage'", LinearLayout.class);
        target.iv_video_collage = Utils.findRequiredViewAsType(source, R.id.iv_video_collage, "field 'iv_video_collage'", ImageView.class);
        target.tv_video_collage = Utils.findRequiredViewAsType(source, R.id.tv_video_collage, "field 'tv_video_collage'", MyTextView.class);
        target.ll_mp3_convt = Utils.findRequiredViewAsType(source, R.id.ll_mp3_convt, "field 'll_mp3_convt'", LinearLayout.class);
        target.iv_mp3_convt = Utils.findRequiredViewAsType(source, R.id.iv_mp3_convt, "field 'iv_mp3_convt'", ImageView.class);
        target.tv_mp3_convt = Utils.findRequiredViewAsType(source, R.id.tv_mp3_convt, "field 'tv_mp3_convt'", MyTextView.class);
        target.ll_video_cutter = Utils.findRequiredViewAsType(source, R.id.ll_video_cutter, "field 'll_video_cutter'", LinearLayout.class);
        target.iv_video_cutter = Utils.findRequiredViewAsType(source, R.id.iv_video_cutter, "field 'iv_video_cutter'", ImageView.class);
        target.tv_video_cutter = Utils.findRequiredViewAsType(source, R.id.tv_video_cutter, "field 'tv_video_cutter'", MyTextView.class);
        target.ll_video_merger = Utils.findRequiredViewAsType(source, R.id.ll_video_merger, "field 'll_video_merger'", LinearLayout.class);
        target.iv_video_merger = Utils.findRequiredViewAsType(source, R.id.iv_video_merger, "field 'iv_video_merger'", ImageView.class);
        target.tv_video_merger = Utils.findRequiredViewAsType(source, R.id.tv_video_merger, "field 'tv_video_merger'", MyTextView.class);
        target.ll_video_gif = Utils.findRequiredViewAsType(source, R.id.ll_video_gif, "field 'll_video_gif'", LinearLayout.class);
        target.iv_video_gif = Utils.findRequiredViewAsType(source, R.id.iv_video_gif, "field 'iv_video_gif'", ImageView.class);
        target.tv_video_gif = Utils.findRequiredViewAsType(source, R.id.tv_video_gif, "field 'tv_video_gif'", MyTextView.class);
        // The strip container whose children onCreate turns into tab buttons by index.
        target.ll_hsv_main = Utils.findRequiredViewAsType(source, R.id.ll_hsv_main, "field 'll_hsv_main'", LinearLayout.class);
        // The description names the handler method, so a missing iv_back reports which method
        // needed it.
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
        this.backView = view;
        // DebouncingOnClickListener passes on one click and ignores more until the main thread
        // re-enables it, so a quick double tap calls onClickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the field be nulled first, so any repeated unbind reaches the throw
        // below.
        MyProjectVideoListActivity target = this.target;
        if (target != null) {
            this.target = null;
            // Only the fields set in the constructor are cleared; the static deleteMusicIcon and
            // shareMusicIcon come from findViewById and stay set.
            target.vp_my_project = null;
            target.hsv_video_type = null;
            target.ll_video_mp3 = null;
            target.iv_video_mp3 = null;
            target.tv_video_mp3 = null;
            target.ll_slideshow = null;
            target.iv_slideshow = null;
            target.tv_slideshow = null;
            target.ll_video_collage = null;
            target.iv_video_collage = null;
            target.tv_video_collage = null;
            target.ll_mp3_convt = null;
            target.iv_mp3_convt = null;
            target.tv_mp3_convt = null;
            target.ll_video_cutter = null;
            target.iv_video_cutter = null;
            target.tv_video_cutter = null;
            target.ll_video_merger = null;
            target.iv_video_merger = null;
            target.tv_video_merger = null;
            target.ll_video_gif = null;
            target.iv_video_gif = null;
            target.tv_video_gif = null;
            target.ll_hsv_main = null;
            // Removing the listener drops its reference back to the activity through target.
            this.backView.setOnClickListener(null);
            this.backView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

/*
 * Binds the duration label, thumbnail and root layout of a video row to the holder. The lookups
 * fail at once if any id is missing or has the wrong type. ButterKnife.bind in the holder's
 * constructor loads this class by name. unbind nulls the three fields and the target, so a
 * repeated call throws IllegalStateException.
 */
package com.privodor.phototovideoeditor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MyTextView;

public class VideoListAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private VideoListAdapter.MyViewHolder target;

    public VideoListAdapter$MyViewHolder_ViewBinding(VideoListAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.tv_time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", MyTextView.class);
        target.iv_image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        target.rl_root = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        VideoListAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        target.tv_time = null;
        target.iv_image = null;
        target.rl_root = null;

        this.target = null;
    }

}

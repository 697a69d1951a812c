/*
 * Binds the ratio label and its container of a ratio row to the holder, failing at once if either
 * id is missing or of the wrong type. ButterKnife.bind in the holder's constructor loads this
 * class by name. unbind nulls both fields and the target, and throws if called again.
 */
package com.privodor.phototovideoeditor.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MyTextView;

public class VideoCollageRatioAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private VideoCollageRatioAdapter.MyViewHolder target;

    public VideoCollageRatioAdapter$MyViewHolder_ViewBinding(VideoCollageRatioAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.tv_ratio = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_ratio, "field 'tv_ratio'", MyTextView.class);
        target.ll_ratio = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_ratio, "field 'll_ratio'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoCollageRatioAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        target.tv_ratio = null;
        target.ll_ratio = null;

        this.target = null;
    }

}

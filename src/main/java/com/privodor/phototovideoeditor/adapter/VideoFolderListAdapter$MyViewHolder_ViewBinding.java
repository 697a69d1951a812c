/*
 * Binds the folder name, video count and root layout of a folder row to the holder. The lookups
 * fail at once if any of the three ids is missing or has the wrong type. ButterKnife.bind in the
 * holder's constructor loads this class by name. unbind nulls all three fields and the target, and
 * a second call throws.
 */
package com.privodor.phototovideoeditor.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MyTextView;

public class VideoFolderListAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private VideoFolderListAdapter.MyViewHolder target;

    public VideoFolderListAdapter$MyViewHolder_ViewBinding(VideoFolderListAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.tv_folder_name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_folder_name, "field 'tv_folder_name'", MyTextView.class);
        target.tv_count = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", MyTextView.class);
        target.ll_root = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        VideoFolderListAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        target.tv_folder_name = null;
        target.tv_count = null;
        target.ll_root = null;

        this.target = null;
    }

}

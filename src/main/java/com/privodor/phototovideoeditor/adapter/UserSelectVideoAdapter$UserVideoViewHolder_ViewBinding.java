/*
 * Binds the thumbnail and clear button of a selected-video row to its holder. The lookups fail at
 * once if either id is missing or has the wrong type. ButterKnife.bind in the holder's constructor
 * loads this class by name. unbind nulls both fields and the target, so it can succeed only once.
 */
package com.privodor.phototovideoeditor.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.privodor.phototovideoeditor.R;

public class UserSelectVideoAdapter$UserVideoViewHolder_ViewBinding implements Unbinder {
    private UserSelectVideoAdapter.UserVideoViewHolder target;

    public UserSelectVideoAdapter$UserVideoViewHolder_ViewBinding(UserSelectVideoAdapter.UserVideoViewHolder target, View source) {
        this.target = target;

        target.iv_select_image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_select_image, "field 'iv_select_image'", ImageView.class);
        target.iv_clear = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    }

    @Override
    public void unbind() {
        UserSelectVideoAdapter.UserVideoViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        target.iv_select_image = null;
        target.iv_clear = null;

        this.target = null;
    }

}

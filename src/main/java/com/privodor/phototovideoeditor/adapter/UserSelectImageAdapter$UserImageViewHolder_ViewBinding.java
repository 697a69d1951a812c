/*
 * Binds the two views of a selected-image row to its holder. The constructor looks up the rounded
 * image and the clear button by id in the row view, failing at once if either is missing or of the
 * wrong type. ButterKnife.bind in the holder's constructor loads this class by name. unbind clears
 * both fields and the target, so a second call throws.
 */
package com.privodor.phototovideoeditor.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.privodor.phototovideoeditor.R;

public class UserSelectImageAdapter$UserImageViewHolder_ViewBinding implements Unbinder {
    private UserSelectImageAdapter.UserImageViewHolder target;

    public UserSelectImageAdapter$UserImageViewHolder_ViewBinding(UserSelectImageAdapter.UserImageViewHolder target, View source) {
        this.target = target;

        target.iv_select_image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_select_image, "field 'iv_select_image'", RoundedImageView.class);
        target.iv_clear = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    }

    @Override
    public void unbind() {
        UserSelectImageAdapter.UserImageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        target.iv_select_image = null;
        target.iv_clear = null;

        // Clearing the target lets the null check above catch any later unbind call.
        this.target = null;
    }

}

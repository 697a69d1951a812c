/*
 * Binds gv_video and tv_no_video on the fragment from the inflated layout, with
 * Utils.findRequiredViewAsType failing on a missing or mistyped view. unbind clears both fields
 * and the target, so a second unbind throws IllegalStateException.
 */
package com.privodor.phototovideoeditor.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MyTextView;

public class MyVideoFragment_ViewBinding implements Unbinder {
    private MyVideoFragment target;

    public MyVideoFragment_ViewBinding(MyVideoFragment target, View source) {
        this.target = target;
        target.gv_video = Utils.findRequiredViewAsType(
                source, R.id.gv_video, "field 'gv_video'", GridView.class);
        target.tv_no_video = Utils.findRequiredViewAsType(
                source, R.id.tv_no_video, "field 'tv_no_video'", MyTextView.class);
    }

    public void unbind() {
        MyVideoFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.gv_video = null;
            target.tv_no_video = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

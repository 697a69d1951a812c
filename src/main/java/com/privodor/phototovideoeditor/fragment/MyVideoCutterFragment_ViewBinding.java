/*
 * Fills the fragment's gv_video and tv_no_data fields from the inflated layout via
 * Utils.findRequiredViewAsType, which fails when a view is missing or of the wrong type. unbind
 * nulls both fields and forgets the target, so calling it twice throws IllegalStateException.
 */
package com.privodor.phototovideoeditor.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MyTextView;

public class MyVideoCutterFragment_ViewBinding implements Unbinder {
    private MyVideoCutterFragment target;

    public MyVideoCutterFragment_ViewBinding(MyVideoCutterFragment target, View source) {
        this.target = target;
        target.gv_video = Utils.findRequiredViewAsType(
                source, R.id.gv_video, "field 'gv_video'", GridView.class);
        target.tv_no_data = Utils.findRequiredViewAsType(
                source, R.id.tv_no_data, "field 'tv_no_data'", MyTextView.class);
    }

    public void unbind() {
        MyVideoCutterFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.gv_video = null;
            target.tv_no_data = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

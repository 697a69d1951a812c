/*
 * Wires the fragment's two view fields from the inflated layout and clears them again. The
 * constructor looks up rv_mp3_cutter and tv_no_data by id; Utils.findRequiredViewAsType fails if a
 * view is absent or of the wrong type. unbind nulls both fields and the target, so a second call
 * throws IllegalStateException.
 */
package com.privodor.phototovideoeditor.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MyTextView;

public class MyMp3CutterFragment_ViewBinding implements Unbinder {
    private MyMp3CutterFragment target;

    public MyMp3CutterFragment_ViewBinding(MyMp3CutterFragment target, View source) {
        this.target = target;
        target.rv_mp3_cutter = Utils.findRequiredViewAsType(
                source, R.id.rv_mp3_cutter, "field 'rv_mp3_cutter'", RecyclerView.class);
        target.tv_no_data = Utils.findRequiredViewAsType(
                source, R.id.tv_no_data, "field 'tv_no_data'", MyTextView.class);
    }

    public void unbind() {
        MyMp3CutterFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.rv_mp3_cutter = null;
            target.tv_no_data = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

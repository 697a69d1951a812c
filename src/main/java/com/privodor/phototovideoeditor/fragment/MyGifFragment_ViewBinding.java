package com.privodor.phototovideoeditor.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MyTextView;

/**
 * Binds only the grid and the no-video text, with no click handlers. unbind() just nulls them and
 * throws on a second call.
 */
public class MyGifFragment_ViewBinding implements Unbinder {
  private MyGifFragment target;

  public MyGifFragment_ViewBinding(MyGifFragment target, View source) {
    this.target = target;

    target.gv_video = Utils.findRequiredViewAsType(source, R.id.gv_video, "field 'gv_video'", GridView.class);
    target.tv_no_video = Utils.findRequiredViewAsType(source, R.id.tv_no_video, "field 'tv_no_video'", MyTextView.class);
  }

  @Override
  public void unbind() {
    MyGifFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_video = null;
    target.tv_no_video = null;
  }
}

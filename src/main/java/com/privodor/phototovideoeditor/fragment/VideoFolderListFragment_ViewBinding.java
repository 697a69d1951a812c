/*
 * Binds VideoFolderListFragment's rv_video and tv_loading fields to their views in the given
 * layout, failing if either id is missing or of the wrong type. unbind nulls both fields and the
 * target, so a second unbind call throws IllegalStateException.
 */
package com.privodor.phototovideoeditor.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MyTextView;

public class VideoFolderListFragment_ViewBinding implements Unbinder {
  private VideoFolderListFragment target;

  public VideoFolderListFragment_ViewBinding(VideoFolderListFragment target, View source) {
    this.target = target;

    target.rv_video = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rv_video'", RecyclerView.class);
    target.tv_loading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tv_loading'", MyTextView.class);
  }

  @Override
  public void unbind() {
    VideoFolderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_video = null;
    target.tv_loading = null;
  }
}

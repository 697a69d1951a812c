/*
 * Finds the video list screen's grid and strip RecyclerViews, loading and count labels and ad
 * container in a source view, and puts them into VideoListActivity's fields. It also attaches
 * debounced click listeners that call onClickClear, onclickNext and onClickBack. unbind nulls
 * those fields and detaches the three listeners, so it must follow the constructor and may run
 * only once.
 */
package com.privodor.phototovideoeditor.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;

public class VideoListActivity_ViewBinding implements Unbinder {
  private VideoListActivity target;

  /**
   * The three clicked views are kept only so unbind can detach their listeners; none of them is a
   * field on the activity.
   */
  private View clearView;

  private View nextView;

  private View backView;

  public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
    this.target = target;

    View view;
    target.rv_marge_video = Utils.findRequiredViewAsType(source, R.id.rv_marge_video, "field 'rv_marge_video'", RecyclerView.class);
    target.rv_select_video = Utils.findRequiredViewAsType(source, R.id.rv_select_video, "field 'rv_select_video'", RecyclerView.class);
    target.tv_loading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tv_loading'", TextView.class);
    target.tv_select_vide_count = Utils.findRequiredViewAsType(source, R.id.tv_select_vide_count, "field 'tv_select_vide_count'", TextView.class);
    target.fl_adplaceholder = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'fl_adplaceholder'", FrameLayout.class);
    // The message names only the method, since this button is bound for its click alone.
    view = Utils.findRequiredView(source, R.id.bt_clear, "method 'onClickClear'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onclickNext'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    VideoListActivity target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_marge_video = null;
    target.rv_select_video = null;
    target.tv_loading = null;
    target.tv_select_vide_count = null;
    target.fl_adplaceholder = null;

    clearView.setOnClickListener(null);
    clearView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

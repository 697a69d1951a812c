/*
 * Wires the activity's annotated view fields and its four click handlers to views in the inflated
 * layout, and undoes all of it in unbind. Each click listener forwards to the matching onClick
 * method on the target.
 */
package com.privodor.phototovideoeditor.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.DNDGridView;
import com.privodor.phototovideoeditor.widget.MyTextView;

public class UserFinalSelectedVideos_ViewBinding implements Unbinder {
  private UserFinalSelectedVideos target;

  private View deleteView;

  private View swipeView;

  private View backView;

  private View mergeView;

  /**
   * findRequiredView and findRequiredViewAsType throw IllegalStateException, naming the field or
   * method, when a view id is missing from the layout. This makes a layout mismatch fail at bind
   * time.
   */
  public UserFinalSelectedVideos_ViewBinding(final UserFinalSelectedVideos target, View source) {
    this.target = target;

    View view;
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", MyTextView.class);
    target.id_dndgridview = Utils.findRequiredViewAsType(source, R.id.id_dndgridview, "field 'id_dndgridview'", DNDGridView.class);
    target.iv_swipe = Utils.findRequiredViewAsType(source, R.id.iv_swipe, "field 'iv_swipe'", ImageView.class);
    target.tv_swipe = Utils.findRequiredViewAsType(source, R.id.tv_swipe, "field 'tv_swipe'", MyTextView.class);
    target.fl_adplaceholder = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'fl_adplaceholder'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_delete, "method 'onClickDelete'");
    deleteView = view;
    // The debouncing listener drops quick repeat clicks, so a double tap does not toggle a mode
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_swip, "method 'onClickSwipe'");
    swipeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSwipe();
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
    view = Utils.findRequiredView(source, R.id.bt_merge, "method 'onClickMerge'");
    mergeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMerge();
      }
    });
  }

  /**
   * Calling unbind a second time throws, because target is cleared on the first call. Fields are
   * nulled and every listener is removed, so views no longer call back into the activity.
   */
  @Override
  public void unbind() {
    UserFinalSelectedVideos target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_delete = null;
    target.tv_delete = null;
    target.id_dndgridview = null;
    target.iv_swipe = null;
    target.tv_swipe = null;
    target.fl_adplaceholder = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    swipeView.setOnClickListener(null);
    swipeView = null;
    backView.setOnClickListener(null);
    backView = null;
    mergeView.setOnClickListener(null);
    mergeView = null;
  }
}

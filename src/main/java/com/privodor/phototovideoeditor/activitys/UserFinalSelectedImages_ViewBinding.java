/*
 * Links UserFinalSelectedImages to its layout by resource id. The constructor looks up each bound
 * view, stores it in the activity's field and attaches click listeners that call the activity's
 * handler methods. unbind reverses this: it clears the fields and removes the listeners, and can
 * run only once.
 */
package com.privodor.phototovideoeditor.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.DNDGridView;
import com.privodor.phototovideoeditor.widget.MyTextView;

public class UserFinalSelectedImages_ViewBinding implements Unbinder {
  private UserFinalSelectedImages target;

  private View swipeView;

  private View deleteView;

  private View backView;

  private View nextView;

  private View hintView;

  /**
   * findRequiredView and findRequiredViewAsType throw if a view is missing or has the wrong type,
   * so the layout must contain every id used here.
   */
  public UserFinalSelectedImages_ViewBinding(final UserFinalSelectedImages target, View source) {
    this.target = target;

    View view;
    target.id_dndgridview = Utils.findRequiredViewAsType(source, R.id.id_dndgridview, "field 'id_dndgridview'", DNDGridView.class);
    target.iv_swipe = Utils.findRequiredViewAsType(source, R.id.iv_swipe, "field 'iv_swipe'", ImageView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.tv_swipe = Utils.findRequiredViewAsType(source, R.id.tv_swipe, "field 'tv_swipe'", MyTextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", MyTextView.class);
    target.fl_adplaceholder = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'fl_adplaceholder'", FrameLayout.class);
    target.iv_swipe_hint = Utils.findRequiredViewAsType(source, R.id.iv_swipe_hint, "field 'iv_swipe_hint'", ImageView.class);
    // rl_hint is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.rl_hint, "field 'rl_hint' and method 'onClickSwipeHint'");
    target.rl_hint = Utils.castView(view, R.id.rl_hint, "field 'rl_hint'", RelativeLayout.class);
    hintView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the main thread resets it,
    // so fast double taps call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSwipeHint();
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
    view = Utils.findRequiredView(source, R.id.ll_delete, "method 'onClickDelete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onClickNext'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onclickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickBack();
      }
    });
  }

  @Override
  public void unbind() {
    UserFinalSelectedImages target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_dndgridview = null;
    target.iv_swipe = null;
    target.iv_delete = null;
    target.tv_swipe = null;
    target.tv_delete = null;
    target.fl_adplaceholder = null;
    target.iv_swipe_hint = null;
    target.rl_hint = null;

    // Removing each listener lets the views stop holding a reference to the activity through the
    // handler closures.
    hintView.setOnClickListener(null);
    hintView = null;
    swipeView.setOnClickListener(null);
    swipeView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

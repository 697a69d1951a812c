/*
 * Connects a ShareVideo activity to its layout. The constructor finds each required view by ID,
 * type-checks it and fills the activity's fields, and it routes five views' clicks through
 * debounced listeners to the activity's handlers. Those five views are kept here so unbind can
 * remove the listeners; unbind clears the fields and fails if called again.
 */
package com.privodor.phototovideoeditor.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MyButton;

public class ShareVideo_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private ShareVideo target;

  /**
   * Holds the view whose listener unbind must detach; the same applies to the four View fields
   * after it.
   */
  private View ivVideoView;

  private View flShareView;

  private View btWhatupView;

  private View ivHomeView;

  private View ivBackView;

  public ShareVideo_ViewBinding(final ShareVideo target, View source) {
    this.target = target;

    View view;
    // A missing ID, or a view that is not an ImageView, throws here with a message naming the
    // field and the handler.
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'iv_video' and method 'onClickVideo'");
    target.iv_video = Utils.castView(view, R.id.iv_video, "field 'iv_video'", ImageView.class);
    ivVideoView = view;
    // Debounced, so rapid repeat taps on the preview reach onClickVideo once until the listener
    // re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_share, "field 'fl_share' and method 'onClickShare'");
    target.fl_share = Utils.castView(view, R.id.fl_share, "field 'fl_share'", FrameLayout.class);
    flShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_whatup, "field 'bt_whatup' and method 'onClickWhatup'");
    target.bt_whatup = Utils.castView(view, R.id.bt_whatup, "field 'bt_whatup'", MyButton.class);
    btWhatupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWhatup();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home, "field 'iv_home' and method 'onClickHome'");
    target.iv_home = Utils.castView(view, R.id.iv_home, "field 'iv_home'", ImageView.class);
    ivHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHome();
      }
    });
    // These three are fields only, with no click handling, so unbind nulls them but has no
    // listener to remove.
    target.iv_play_btn = Utils.findRequiredViewAsType(source, R.id.iv_play_btn, "field 'iv_play_btn'", ImageView.class);
    target.fl_adplaceholder1 = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder1, "field 'fl_adplaceholder1'", FrameLayout.class);
    target.fl_adplaceholder = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'fl_adplaceholder'", FrameLayout.class);
    // The back view gets a listener but no field, so the activity never receives a reference to
    // it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    ShareVideo target = this.target;
    // target is nulled right after this check, so a second unbind call always lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_video = null;
    target.fl_share = null;
    target.bt_whatup = null;
    target.iv_home = null;
    target.iv_play_btn = null;
    target.fl_adplaceholder1 = null;
    target.fl_adplaceholder = null;

    // Removing the listeners drops the views' references to the activity, which each anonymous
    // listener holds.
    ivVideoView.setOnClickListener(null);
    ivVideoView = null;
    flShareView.setOnClickListener(null);
    flShareView = null;
    btWhatupView.setOnClickListener(null);
    btWhatupView = null;
    ivHomeView.setOnClickListener(null);
    ivHomeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

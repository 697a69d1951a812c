/*
 * Connects MainActivity's layout to its fields and click methods, the way Butter Knife does. The
 * constructor looks up each required view in source, assigns it to the target's fields, and sends
 * the clicks on iv_down, bt_next, iv_back and bt_clear to their methods. unbind undoes all of this
 * once.
 */
package com.privodor.phototovideoeditor.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.DNDGridView;
import com.privodor.phototovideoeditor.widget.MyTextView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private MainActivity target;

  private View viewIvDown;

  private View viewBtNext;

  private View viewIvBack;

  private View viewBtClear;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A required lookup throws when the id is missing or the view has a different type, so a
    // layout mismatch fails at bind time.
    target.tv_select_image_count = Utils.findRequiredViewAsType(source, R.id.tv_select_image_count, "field 'tv_select_image_count'", MyTextView.class);
    target.rl_select_image = Utils.findRequiredViewAsType(source, R.id.rl_select_image, "field 'rl_select_image'", RelativeLayout.class);
    target.id_dndgridview = Utils.findRequiredViewAsType(source, R.id.id_dndgridview, "field 'id_dndgridview'", DNDGridView.class);
    View view;
    // iv_down is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'iv_down' and method 'onClickDown'");
    target.iv_down = Utils.castView(view, R.id.iv_down, "field 'iv_down'", ImageView.class);
    viewIvDown = view;
    // Butter Knife's debouncing listener ignores further taps until the current click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDown();
      }
    });
    target.tv_drag_hint = Utils.findRequiredViewAsType(source, R.id.tv_drag_hint, "field 'tv_drag_hint'", MyTextView.class);
    // bt_next, iv_back and bt_clear bind only a click. The View is kept so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onClickNext'");
    viewBtNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_clear, "method 'onClcikClear'");
    viewBtClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClcikClear();
      }
    });
  }

  /**
   * Empties the target's fields and removes each click listener.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_select_image_count = null;
    target.rl_select_image = null;
    target.id_dndgridview = null;
    target.iv_down = null;
    target.tv_drag_hint = null;

    viewIvDown.setOnClickListener(null);
    viewIvDown = null;
    viewBtNext.setOnClickListener(null);
    viewBtNext = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtClear.setOnClickListener(null);
    viewBtClear = null;
  }
}

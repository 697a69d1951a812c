/*
 * Connects a MargeVideoActivity to its inflated views. The constructor looks up two RecyclerViews
 * and two MyTextViews by id and assigns them to the activity's fields, then attaches debounced
 * click listeners to the back, next and clear views that call the matching activity methods. The
 * three clicked views are kept in fields so unbind can remove their listeners later. Unbind may
 * run only once, and afterwards the activity's view fields are null.
 */
package com.privodor.phototovideoeditor.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MyTextView;

public class MargeVideoActivity_ViewBinding implements Unbinder {
  private MargeVideoActivity target;

  private View ivBackView;

  private View ivNextView;

  private View btClearView;

  public MargeVideoActivity_ViewBinding(final MargeVideoActivity target, View source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws if the id is absent from source or the view is not of the
      // given class; the quoted text names the field in that error.
      target.rv_marge_video = Utils.findRequiredViewAsType(source, R.id.rv_marge_video, "field 'rv_marge_video'", RecyclerView.class);
      target.tv_loading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tv_loading'", MyTextView.class);
      target.tv_select_vide_count = Utils.findRequiredViewAsType(source, R.id.tv_select_vide_count, "field 'tv_select_vide_count'", MyTextView.class);
      target.rv_select_video = Utils.findRequiredViewAsType(source, R.id.rv_select_video, "field 'rv_select_video'", RecyclerView.class);
      view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
      ivBackView = view;
      // DebouncingOnClickListener suppresses a click that follows too soon after one it already
      // handled, so a fast double tap runs onClickBack once.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClickBack();
          }
      });
      view = Utils.findRequiredView(source, R.id.iv_next, "method 'onClickNext'");
      ivNextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClickNext();
          }
      });
      view = Utils.findRequiredView(source, R.id.bt_clear, "method 'onClickClear'");
      btClearView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClickClear();
          }
      });
  }

  @Override
  public void unbind() {
      MargeVideoActivity target = this.target;
      // A second unbind call fails here because the first one already nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.rv_marge_video = null;
      target.tv_loading = null;
      target.tv_select_vide_count = null;
      target.rv_select_video = null;

    // Clearing listeners drops the anonymous classes that capture target, so these views no longer
    // keep the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    btClearView.setOnClickListener(null);
    btClearView = null;
  }
}

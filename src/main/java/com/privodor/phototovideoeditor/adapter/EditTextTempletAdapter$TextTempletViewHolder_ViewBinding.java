/*
 * Binds the two views of a text template row to an EditTextTempletAdapter.TextTempletViewHolder.
 * The constructor finds the MyTextView and the RelativeLayout by id and stores them in the holder,
 * and unbind sets both back to null. Because target is cleared first, a second unbind throws
 * IllegalStateException.
 */
package com.privodor.phototovideoeditor.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MyTextView;

public class EditTextTempletAdapter$TextTempletViewHolder_ViewBinding implements Unbinder {
  private EditTextTempletAdapter.TextTempletViewHolder target;

  public EditTextTempletAdapter$TextTempletViewHolder_ViewBinding(
      EditTextTempletAdapter.TextTempletViewHolder target, View source) {
    this.target = target;

    target.tv_templet = Utils.findRequiredViewAsType(source, R.id.tv_templet, "field 'tv_templet'", MyTextView.class);
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EditTextTempletAdapter.TextTempletViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_templet = null;
    target.rl_main = null;
  }
}

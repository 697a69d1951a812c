/*
 * ButterKnife binding for TextStyleAdapter's holder. The constructor fills tv_style with the row's
 * MyTextView and throws if the id is missing or the view has another type; unbind() clears the
 * field and the target, and throws on a second call.
 */
package com.privodor.phototovideoeditor.adapter;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MyTextView;

public class TextStyleAdapter$TextStyleViewHolder_ViewBinding implements Unbinder {
  private TextStyleAdapter.TextStyleViewHolder target;

  public TextStyleAdapter$TextStyleViewHolder_ViewBinding(TextStyleAdapter.TextStyleViewHolder target,
      View source) {
    this.target = target;

    target.tv_style = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tv_style'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextStyleAdapter.TextStyleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_style = null;
  }
}

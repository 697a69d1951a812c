package com.privodor.phototovideoeditor.adapter;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;

/**
 * ButterKnife binding that fills iv_emoji for StickerDisplayAdapter's holder. It fails if the id is
 * missing or the view is not an ImageView.
 */
public class StickerDisplayAdapter$StickerImageViewHolder_ViewBinding implements Unbinder {
  private StickerDisplayAdapter.StickerImageViewHolder target;

  public StickerDisplayAdapter$StickerImageViewHolder_ViewBinding(StickerDisplayAdapter.StickerImageViewHolder target,
      View source) {
    this.target = target;

    target.iv_emoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'iv_emoji'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerDisplayAdapter.StickerImageViewHolder target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_emoji = null;
  }
}

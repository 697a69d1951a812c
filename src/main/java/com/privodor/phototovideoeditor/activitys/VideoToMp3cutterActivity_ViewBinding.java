/*
 * Connects VideoToMp3cutterActivity to its inflated layout. The constructor looks up views in
 * source by id and stores the video view, play image and ad placeholder into the activity's
 * fields. It also attaches debounced click listeners that call the play, convert and back
 * handlers. The three clickable views are kept here so unbind can detach their listeners. unbind
 * may run only once, and afterwards the activity's bound fields are null.
 */
package com.privodor.phototovideoeditor.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;

public class VideoToMp3cutterActivity_ViewBinding implements Unbinder {
  private VideoToMp3cutterActivity target;

  private View convertButton;

  private View playImage;

  private View backImage;

  public VideoToMp3cutterActivity_ViewBinding(final VideoToMp3cutterActivity target, View source) {
    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoView'", VideoView.class);
    // One view backs both the iv_play field and the onClickPlayVideo listener, so it is found once
    // and then cast. A missing id throws with this description string.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClickPlayVideo'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    playImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlayVideo();
      }
    });
    target.fl_adplaceholder = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'fl_adplaceholder'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_convert, "method 'onClickConvert'");
    convertButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConvert();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    backImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    VideoToMp3cutterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.iv_play = null;
    target.fl_adplaceholder = null;

    playImage.setOnClickListener(null);
    playImage = null;
    convertButton.setOnClickListener(null);
    convertButton = null;
    backImage.setOnClickListener(null);
    backImage = null;
  }
}

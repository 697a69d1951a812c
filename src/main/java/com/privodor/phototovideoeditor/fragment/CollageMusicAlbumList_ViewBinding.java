package com.privodor.phototovideoeditor.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MarkerView;
import com.privodor.phototovideoeditor.widget.MyEditText;
import com.privodor.phototovideoeditor.widget.MyTextView;
import com.privodor.phototovideoeditor.widget.WaveformView;

/**
 * Binds CollageMusicAlbumList's views by id and wires the trim button. Every lookup is required,
 * so a layout missing any of these ids fails at bind time.
 */
public class CollageMusicAlbumList_ViewBinding implements Unbinder {
  private CollageMusicAlbumList target;

  /**
   * Kept only so unbind can detach the click listener. It is not stored on the target.
   */
  private View trimButton;

  public CollageMusicAlbumList_ViewBinding(CollageMusicAlbumList target, View source) {
    this.target = target;
    target.gv_album = Utils.findRequiredViewAsType(source, R.id.gv_album, "field 'gv_album'", GridView.class);
    target.rl_music_list = Utils.findRequiredViewAsType(source, R.id.rl_music_list, "field 'rl_music_list'", RelativeLayout.class);
    target.rv_music = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'rv_music'", RecyclerView.class);
    target.ll_play_music = Utils.findRequiredViewAsType(source, R.id.ll_play_music, "field 'll_play_music'", LinearLayout.class);
    target.tv_music_name = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tv_music_name'", MyTextView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.ll_trim_music = Utils.findRequiredViewAsType(source, R.id.ll_trim_music, "field 'll_trim_music'", LinearLayout.class);
    target.iv_down = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);
    target.tv_select_music = Utils.findRequiredViewAsType(source, R.id.tv_select_music, "field 'tv_select_music'", MyTextView.class);
    // These three field names differ from their view ids: iv_minius, iv_trim_play and iv_pluse.
    target.mRewindButton = Utils.findRequiredViewAsType(source, R.id.iv_minius, "field 'mRewindButton'", ImageView.class);
    target.mPlayButton = Utils.findRequiredViewAsType(source, R.id.iv_trim_play, "field 'mPlayButton'", ImageView.class);
    target.mFfwdButton = Utils.findRequiredViewAsType(source, R.id.iv_pluse, "field 'mFfwdButton'", ImageView.class);
    target.tv_clear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", MyTextView.class);
    target.tv_trim = Utils.findRequiredViewAsType(source, R.id.tv_trim, "field 'tv_trim'", MyTextView.class);
    target.mWaveformView = Utils.findRequiredViewAsType(source, R.id.waveform, "field 'mWaveformView'", WaveformView.class);
    target.mStartMarker = Utils.findRequiredViewAsType(source, R.id.startmarker, "field 'mStartMarker'", MarkerView.class);
    target.mEndMarker = Utils.findRequiredViewAsType(source, R.id.endmarker, "field 'mEndMarker'", MarkerView.class);
    target.mStartText = Utils.findRequiredViewAsType(source, R.id.starttext, "field 'mStartText'", MyEditText.class);
    target.mEndText = Utils.findRequiredViewAsType(source, R.id.endtext, "field 'mEndText'", MyEditText.class);
    target.markStartButton = Utils.findRequiredViewAsType(source, R.id.mark_start, "field 'markStartButton'", TextView.class);
    target.markEndButton = Utils.findRequiredViewAsType(source, R.id.mark_end, "field 'markEndButton'", TextView.class);
    View view;
    // findRequiredView throws if bt_trim is absent, just like the typed lookups above.
    view = Utils.findRequiredView(source, R.id.bt_trim, "method 'onclickTrim'");
    trimButton = view;
    // The debouncing listener drops taps that arrive in quick succession, so a burst of taps runs
    // onclickTrim once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickTrim();
      }
    });
  }

  @Override
  public void unbind() {
    CollageMusicAlbumList target = this.target;
    // Nulling target first makes any later unbind call throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.gv_album = null;
    target.rl_music_list = null;
    target.rv_music = null;
    target.ll_play_music = null;
    target.tv_music_name = null;
    target.iv_play = null;
    target.ll_trim_music = null;
    target.iv_down = null;
    target.tv_select_music = null;
    target.mRewindButton = null;
    target.mPlayButton = null;
    target.mFfwdButton = null;
    target.tv_clear = null;
    target.tv_trim = null;
    target.mWaveformView = null;
    target.mStartMarker = null;
    target.mEndMarker = null;
    target.mStartText = null;
    target.mEndText = null;
    target.markStartButton = null;
    target.markEndButton = null;

    // The anonymous listener captures target. Removing it stops the button from keeping the
    // fragment reachable.
    trimButton.setOnClickListener(null);
    trimButton = null;
  }
}

/*
 * Butter Knife view binding for CollageMusicAlbumActivity. The constructor finds every required
 * view in the given root, assigns it to the matching activity field, and wires four views to
 * activity click methods through debouncing listeners. The clickable views are kept in fields so
 * that unbind() can detach their listeners after it nulls the activity's view fields. The target
 * field records whether the binding is still active.
 */
package com.privodor.phototovideoeditor.activitys;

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

public class CollageMusicAlbumActivity_ViewBinding implements Unbinder {
    private CollageMusicAlbumActivity target;
    /**
     * Kept only so unbind() can remove the click listener attached here; the same view is also
     * stored in the activity's iv_play field.
     */
    private View viewPlay;
    private View viewApply;
    private View viewTrim;
    private View viewBack;

    public CollageMusicAlbumActivity_ViewBinding(final CollageMusicAlbumActivity collageMusicAlbumActivity, View view) {
        this.target = collageMusicAlbumActivity;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong class, and it puts the quoted description in the message. A layout change
        // therefore fails at bind time rather than later.
        collageMusicAlbumActivity.gv_album = Utils.findRequiredViewAsType(view, R.id.gv_album, "field 'gv_album'", GridView.class);
        collageMusicAlbumActivity.rl_music_list = Utils.findRequiredViewAsType(view, R.id.rl_music_list, "field 'rl_music_list'", RelativeLayout.class);
        collageMusicAlbumActivity.rv_music = Utils.findRequiredViewAsType(view, R.id.rv_music, "field 'rv_music'", RecyclerView.class);
        collageMusicAlbumActivity.ll_play_music = Utils.findRequiredViewAsType(view, R.id.ll_play_music, "field 'll_play_music'", LinearLayout.class);
        collageMusicAlbumActivity.tv_music_name = Utils.findRequiredViewAsType(view, R.id.tv_music_name, "field 'tv_music_name'", MyTextView.class);
        // iv_play is both a field and a click target, so the view is found once untyped, then cast
        // for the field and kept raw for the listener.
        View child = Utils.findRequiredView(view, R.id.iv_play, "field 'iv_play' and method 'onClickPlay'");
        collageMusicAlbumActivity.iv_play = Utils.castView(child, R.id.iv_play, "field 'iv_play'", ImageView.class);
        this.viewPlay = child;
        // A DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // rapid double tap reaches onClickPlay only once.
        this.viewPlay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                collageMusicAlbumActivity.onClickPlay();
            }
        });
        collageMusicAlbumActivity.ll_trim_music = Utils.findRequiredViewAsType(view, R.id.ll_trim_music, "field 'll_trim_music'", LinearLayout.class);
        collageMusicAlbumActivity.iv_down = Utils.findRequiredViewAsType(view, R.id.iv_down, "field 'iv_down'", ImageView.class);
        collageMusicAlbumActivity.tv_select_music = Utils.findRequiredViewAsType(view, R.id.tv_select_music, "field 'tv_select_music'", MyTextView.class);
        // These field names differ from their layout ids: mRewindButton binds iv_minius,
        // mPlayButton binds iv_trim_play, and mFfwdButton binds iv_pluse.
        collageMusicAlbumActivity.mRewindButton = Utils.findRequiredViewAsType(view, R.id.iv_minius, "field 'mRewindButton'", ImageView.class);
        collageMusicAlbumActivity.mPlayButton = Utils.findRequiredViewAsType(view, R.id.iv_trim_play, "field 'mPlayButton'", ImageView.class);
        collageMusicAlbumActivity.mFfwdButton = Utils.findRequiredViewAsType(view, R.id.iv_pluse, "field 'mFfwdButton'", ImageView.class);
        collageMusicAlbumActivity.tv_clear = Utils.findRequiredViewAsType(view, R.id.tv_clear, "field 'tv_clear'", MyTextView.class);
        collageMusicAlbumActivity.tv_trim = Utils.findRequiredViewAsType(view, R.id.tv_trim, "field 'tv_trim'", MyTextView.class);
        // The waveform, the start and end markers and the start and end text fields are plain
        // field bindings with no listeners attached here.
        collageMusicAlbumActivity.mWaveformView = Utils.findRequiredViewAsType(view, R.id.waveform, "field 'mWaveformView'", WaveformView.class);
        collageMusicAlbumActivity.mStartMarker = Utils.findRequiredViewAsType(view, R.id.startmarker, "field 'mStartMarker'", MarkerView.class);
        collageMusicAlbumActivity.mEndMarker = Utils.findRequiredViewAsType(view, R.id.endmarker, "field 'mEndMarker'", MarkerView.class);
        collageMusicAlbumActivity.mStartText = Utils.findRequiredViewAsType(view, R.id.starttext, "field 'mStartText'", MyEditText.class);
        collageMusicAlbumActivity.mEndText = Utils.findRequiredViewAsType(view, R.id.endtext, "field 'mEndText'", MyEditText.class);
        collageMusicAlbumActivity.markStartButton = Utils.findRequiredViewAsType(view, R.id.mark_start, "field 'markStartButton'", TextView.class);
        collageMusicAlbumActivity.markEndButton = Utils.findRequiredViewAsType(view, R.id.mark_end, "field 'markEndButton'", TextView.class);
        // bt_apply, bt_trim and iv_back are click targets only and get no activity field; each is
        // kept in its own view field for unbind().
        child = Utils.findRequiredView(view, R.id.bt_apply, "method 'onClickApply'");
        this.viewApply = child;
        child.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                collageMusicAlbumActivity.onClickApply();
            }
        });
        // Calls onclickTrim, spelled with a lower-case c as on the activity.
        child = Utils.findRequiredView(view, R.id.bt_trim, "method 'onclickTrim'");
        this.viewTrim = child;
        child.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                collageMusicAlbumActivity.onclickTrim();
            }
        });
        child = Utils.findRequiredView(view, R.id.iv_back, "method 'onClickBack'");
        this.viewBack = child;
        child.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                collageMusicAlbumActivity.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        CollageMusicAlbumActivity target = this.target;
        // target doubles as the bound flag: a second unbind() finds null and throws instead of
        // touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, so the activity holds no view references after
        // unbinding.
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

        // Removing the listeners stops later clicks on these views from calling back into the
        // activity after unbinding.
        viewPlay.setOnClickListener(null);
        viewPlay = null;
        viewApply.setOnClickListener(null);
        viewApply = null;
        viewTrim.setOnClickListener(null);
        viewTrim = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}

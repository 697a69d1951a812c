/*
 * Fills the MP3 fragment's RecyclerView and no-video label from an inflated view, and sets them
 * back to null on unbind. findRequiredViewAsType throws if either id is missing or has the wrong
 * type.
 */
package com.privodor.phototovideoeditor.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MyTextView;

public class MyVideoToMp3Fragment_ViewBinding implements Unbinder {
	private MyVideoToMp3Fragment target;

	public MyVideoToMp3Fragment_ViewBinding(MyVideoToMp3Fragment target, View source) {
		this.target = target;
		target.rv_video_mp3 = Utils.findRequiredViewAsType(source, R.id.rv_video_mp3, "field 'rv_video_mp3'", RecyclerView.class);
		target.tv_no_video = Utils.findRequiredViewAsType(source, R.id.tv_no_video, "field 'tv_no_video'", MyTextView.class);
	}

	@Override
	public void unbind() {
		MyVideoToMp3Fragment target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// target is cleared before the fields, so a second unbind call fails the null check above
		// with IllegalStateException.
		this.target = null;
		target.rv_video_mp3 = null;
		target.tv_no_video = null;
	}
}

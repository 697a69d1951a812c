/*
 * Fills the merger fragment's grid and no-data label from an inflated view, and clears both again
 * on unbind. findRequiredViewAsType throws if either id is missing or has the wrong type.
 */
package com.privodor.phototovideoeditor.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MyTextView;

public class MyVideoMergerFragment_ViewBinding implements Unbinder {
	private MyVideoMergerFragment target;

	public MyVideoMergerFragment_ViewBinding(MyVideoMergerFragment target, View source) {
		this.target = target;
		target.gv_video = Utils.findRequiredViewAsType(source, R.id.gv_video, "field 'gv_video'", GridView.class);
		target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", MyTextView.class);
	}

	@Override
	public void unbind() {
		MyVideoMergerFragment target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// target is cleared before the fields, so a second unbind call fails the null check above
		// with IllegalStateException.
		this.target = null;
		target.gv_video = null;
		target.tv_no_data = null;
	}
}

/*
 * A GridView that accepts only DragReorderAdapter adapters; both constructors pass straight
 * through, so in every other way it behaves like GridView.
 */
package com.privodor.phototovideoeditor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.privodor.phototovideoeditor.adapter.DragReorderAdapter;

public class DNDGridView extends GridView {

	public DNDGridView(Context context) {
		super(context);
	}

	public DNDGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The check runs before super.setAdapter, so a wrong adapter is never installed; null also
		// fails instanceof and throws.
		if(!(adapter instanceof DragReorderAdapter))
			throw new IllegalArgumentException("adapter must be an instance of DNDAdapter!");
		
		super.setAdapter(adapter);
	}
}

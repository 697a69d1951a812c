/*
 * Lists font names from a String array. Each row's text view is styled with the font of that name,
 * loaded from assets, and a tap passes the chosen name to the host activity's
 * setTypefaceFromAsset. The context given to the constructor serves both for loading the fonts and
 * as the receiver of the tap.
 */
package com.privodor.phototovideoeditor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.activitys.EditPhotos;
import com.privodor.phototovideoeditor.activitys.VideoCollageEditActivity;
import com.privodor.phototovideoeditor.utils.MediaUtils;
import com.privodor.phototovideoeditor.widget.MyTextView;

public class TextStyleAdapter extends RecyclerView.Adapter{

	Context context;
	String styles[];

	public TextStyleAdapter(Context context,String[] style) {
		this.context = context;
		this.styles = style;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,int viewType){
		return inflateViewHolder(parent,viewType);
	}

	public TextStyleViewHolder inflateViewHolder(final ViewGroup parent,int viewType){
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_style_rowlist,parent,false);
		return new TextStyleViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position){
		bindViewHolder((TextStyleViewHolder) holder,position);
	}

	public void bindViewHolder(final TextStyleViewHolder holder,final int position){

		// The same styles entry both styles the row and is reported on tap, so the preview a row
		// shows matches the font that is handed on.
		MediaUtils.setFontFromAsset(context,holder.tv_style, styles[position]);

		// A tap hands the font to the editor that created this adapter: EditPhotos or
		// VideoCollageEditActivity.
		holder.tv_style.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The context must be an EditPhotos or a VideoCollageEditActivity. Anything that
				// is not an EditPhotos is cast to VideoCollageEditActivity, so any other host type
				// throws ClassCastException on tap.
				if (context instanceof EditPhotos) ((EditPhotos)context).setTypefaceFromAsset(styles[position]);
				else ((VideoCollageEditActivity)context).setTypefaceFromAsset(styles[position]);

			}
		});

	}


	@Override
	public int getItemCount() {

		return styles.length;

	}

	public class TextStyleViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_style)
		MyTextView tv_style;

		public TextStyleViewHolder(View view) {
			super(view);
			ButterKnife.bind(this,view);
		}
	}

}

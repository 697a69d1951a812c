/*
 * Shows the sticker drawables of a TypedArray as tappable images and reports which sticker was
 * tapped. The adapter keeps the array it is given and reads the resource id at each position
 * twice: once to draw the image, and again on tap to pass to the IndexListener's onIndexChanged.
 */
package com.privodor.phototovideoeditor.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.listeners.IndexListener;

public class StickerListAdapter extends RecyclerView.Adapter {

	Context context;
	TypedArray resourceIds;
	IndexListener stickerListener;

	public StickerListAdapter(Context context,TypedArray resourceIds,IndexListener stickerListener) {
		this.context = context;
		this.resourceIds = resourceIds;
		this.stickerListener = stickerListener;

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,int viewType){
		return inflateViewHolder(parent,viewType);
	}

	public StickerImageViewHolder inflateViewHolder(final ViewGroup parent,int viewType){
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_row_item,parent,false);
		return new StickerImageViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position){
		bindViewHolder((StickerImageViewHolder) holder,position);
	}

	public void bindViewHolder(final StickerImageViewHolder holder,final int position){


		holder.iv_emoji.setImageResource(resourceIds.getResourceId(position,-1));
		holder.iv_emoji.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				// The listener gets the drawable resource id itself, not the row position; an
				// entry that is not a resource reference yields -1.
				stickerListener.onIndexChanged(resourceIds.getResourceId(position,-1));
			}
		});

	}

	@Override
	public int getItemCount() {
		// Logs the array length at error level on every count query.
		Log.e("=====>>>>", resourceIds.length() + "");
		return resourceIds.length();
	}

	public class StickerImageViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.iv_emoji)
		ImageView iv_emoji;

		/**
		 * ButterKnife.bind fills iv_emoji through the generated binding before bindViewHolder
		 * reads it.
		 */
		public StickerImageViewHolder(View view) {
			super(view);
			ButterKnife.bind(this,view);
		}
	}
}

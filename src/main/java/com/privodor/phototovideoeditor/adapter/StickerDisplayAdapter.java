/*
 * Shows one sticker image per entry of the TypedArray resourceIds, using sticker_row_item rows.
 * Each row draws the resource id found at its position, and the row count is the array's length.
 */
package com.privodor.phototovideoeditor.adapter;

import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privodor.phototovideoeditor.R;

public class StickerDisplayAdapter extends RecyclerView.Adapter {


	TypedArray resourceIds;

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


		// getResourceId returns the given default of -1 when the entry at this position is not a
		// resource reference. Because getItemCount uses resourceIds.length(), every bound position
		// is a valid index into the array.
		holder.iv_emoji.setImageResource(resourceIds.getResourceId(position,-1));

		holder.iv_emoji.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

	}

	@Override
	public int getItemCount() {
		return resourceIds.length();
	}

	/**
	 * ButterKnife.bind fills iv_emoji through the generated binding before any bind call reads it.
	 */
	public class StickerImageViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.iv_emoji)
		ImageView iv_emoji;

		public StickerImageViewHolder(View view) {
			super(view);
			ButterKnife.bind(this,view);
		}
	}
}

/*
 * Feeds video thumbnails to a RecyclerView. Callers append bitmaps one at a time with addThumb,
 * and each position shows the bitmap stored at that index. Every thumb view's width is an equal
 * share of ThumbConfig.thumbAreaWidth, so visibleThumbs of them fill that width.
 */
package com.privodor.phototovideoeditor.videoTrimmer1.interfaces.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.videoTrimmer1.interfaces.utils.ThumbConfig;

import java.util.ArrayList;
import java.util.List;

public class ThumbAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Bitmap> thumbs = new ArrayList<>();

    public ThumbAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Each append redraws the whole list through notifyDataSetChanged; nothing here removes or
     * recycles the stored bitmaps.
     */
    public void addThumb(Bitmap bitmap) {
        thumbs.add(bitmap);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return thumbs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Log.e("------", "-------------thumbImageView-----------------");
        ThumbAdapter.ThumbViewHolder vh = (ThumbAdapter.ThumbViewHolder) holder;
        vh.thumbView.setImageBitmap(thumbs.get(position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbViewHolder(inflater.inflate(R.layout.video_thumb_item_layout, parent, false));

    }

    private final class ThumbViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbView;

        ThumbViewHolder(View itemView) {
            super(itemView);

            thumbView = (ImageView) itemView.findViewById(R.id.thumb);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) thumbView.getLayoutParams();
            // A thumb area of 1000 px with 10 visible thumbs gives 100 px per view, and integer
            // division drops any remainder. Reading ThumbConfig loads it, so ContextHolder.init
            // must already have run, and the thumb's layout params must be LinearLayout params or
            // the cast fails.
            layoutParams.width = ThumbConfig.thumbAreaWidth / ThumbConfig.visibleThumbs;
            thumbView.setLayoutParams(layoutParams);
        }
    }

}

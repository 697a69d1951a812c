/*
 * Shows VideoEntry items as rows, using a frame decoded from each video file as the thumbnail and,
 * unless hidden, the entry's time text. A thumbnail tap passes the entry's path and position to
 * the NamedIntListener given at construction.
 */
package com.privodor.phototovideoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.listeners.NamedIntListener;
import com.privodor.phototovideoeditor.models.VideoEntry;
import com.privodor.phototovideoeditor.widget.MyTextView;

import java.util.ArrayList;

public class VideoItemAdapter extends ArrayAdapter<VideoEntry> {

    Context context;
    VideoViewHolder holder;
    ArrayList<VideoEntry> items;
    NamedIntListener callback;
    /**
     * When true, both the time text and the play icon are hidden on every row; the three-argument
     * constructor leaves it false.
     */
    boolean hideTimeText = false;

    public VideoItemAdapter(Context context, ArrayList<VideoEntry> items, NamedIntListener listener) {
        super(context, R.layout.projectvideo_rowlist, items);
        this.items = items;
        this.context = context;
        this.callback = listener;
    }

    public VideoItemAdapter(Context context, ArrayList<VideoEntry> items, boolean hideTimeText, NamedIntListener listener) {
        super(context, R.layout.projectvideo_rowlist, items);
        this.items = items;
        this.context = context;
        this.hideTimeText = hideTimeText;
        this.callback = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per item, so row views are never recycled across positions
        if (items.size() > 0) return items.size();
        else return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {

        if (contentView == null) {
            holder = new VideoViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            contentView = inflater.inflate(R.layout.projectvideo_rowlist, parent, false);
            holder.timeText = (MyTextView) contentView.findViewById(R.id.tv_video_time);
            holder.thumb = (ImageView) contentView.findViewById(R.id.iv_video);
            holder.playIcon = (ImageView) contentView.findViewById(R.id.iv_play);
            contentView.setTag(holder);
        } else {
            holder = (VideoViewHolder) contentView.getTag();
        }

        // With the flag off, only the text is set and visibility stays as inflated. That holds
        // because each position has its own view type, so rows are never reused for a position
        // where the flag hid them.
        if (hideTimeText) {
            holder.timeText.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.GONE);
        } else {
            holder.timeText.setText(items.get(position).time);
        }

        // A video-frame decoder is built on each bind. VideoBitmapDecoder's argument picks which
        // frame is taken, and FileDescriptorBitmapDecoder wraps it with Glide's bitmap pool and a
        // 32-bit ARGB preference.
        BitmapPool pool = Glide.get(context).getBitmapPool();
        VideoBitmapDecoder videoBitmapDecoder = new VideoBitmapDecoder(6000000);
        FileDescriptorBitmapDecoder decoder = new FileDescriptorBitmapDecoder(videoBitmapDecoder, pool, DecodeFormat.PREFER_ARGB_8888);
        // asBitmap together with videoDecoder makes Glide decode a still frame from the video;
        // override requests 800×800 pixels instead of the view's measured size.
        Glide.with(context).load("file://" + items.get(position).path).asBitmap().override(800, 800).videoDecoder(decoder).into(holder.thumb);

        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the entry's path and row position; the listener decides what to do with
                // them.
                callback.onValueSet(items.get(position).path, position);
            }
        });

        return contentView;
    }

    /**
     * Row views are cached in the tag after the single inflation.
     */
    private static class VideoViewHolder {
        MyTextView timeText;
        ImageView thumb;
        ImageView playIcon;
    }

}

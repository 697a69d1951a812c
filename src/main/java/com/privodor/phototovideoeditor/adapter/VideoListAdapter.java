/*
 * Shows the videos of a folder as rows, each with a thumbnail and a formatted duration. A tap on a
 * row passes the adapter's tag, the video path and the duration text to a VideoClickListener.
 * onCreateViewHolder and onBindViewHolder hand off to createVideoViewHolder and bindVideo.
 * Thumbnails load through Glide straight from the file, with a placeholder image while loading.
 * The video list is held by reference, so getItemCount follows the caller's list.
 */
package com.privodor.phototovideoeditor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.models.VideoEntry;
import com.privodor.phototovideoeditor.utils.MediaUtils;
import com.privodor.phototovideoeditor.widget.MyTextView;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String tag;
    VideoClickListener clickListener;

    public interface VideoClickListener {
        /**
         * time is the duration text exactly as shown in the tapped row, not a raw number.
         */
        void onVideoClick(String tag, String path, String time);
    }

    private Context context;
    ArrayList<VideoEntry> videos;

    private int pendingCount = 0, maxCount = 0;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        MyTextView tv_time;
        @BindView(R.id.iv_image)
        ImageView iv_image;
        @BindView(R.id.rl_root)
        RelativeLayout rl_root;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public VideoListAdapter(Context context, ArrayList<VideoEntry> videos, VideoClickListener clickListener) {

        this.context = context;
        this.videos = videos;
        this.tag = tag;
        this.clickListener = clickListener;
    }

    public MyViewHolder createVideoViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.videolist_rowlist, parent, false);
        return new MyViewHolder(itemView);
    }


    public void bindVideo(final MyViewHolder holder, final int position) {
        Log.e("VideoListAdapter", "------------VideoListAdapter----------------");
        // The label comes from MediaUtils.formatDuration, given both the stored time and the file
        // path of the entry.
        holder.tv_time.setText(MediaUtils.formatDuration(context, videos.get(position).time, videos.get(position).path));

        // The placeholder shows until the file decodes. Nothing is written to the disk cache, but
        // the memory cache stays on.
        Glide.with(context).load("file://" + videos.get(position).path).placeholder(R.drawable.placeholder).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(false).into(holder.iv_image);

        holder.rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the label back from the row, so the listener gets the same duration string
                // the user saw.
                clickListener.onVideoClick(tag, videos.get(position).path, holder.tv_time.getText().toString());

            }
        });

    }


    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns MyViewHolder.
        bindVideo((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoViewHolder(parent, viewType);
    }

}

/*
 * Lists the videos the user has selected, each row showing a frame of the video as its thumbnail
 * and a clear button. The video list is held by reference and shared with the ItemListener. When
 * one row is cleared, the listener does the removal and the adapter only redraws. removeAll gives
 * the whole list to onItemsSelected before emptying it. Row creation and binding go through
 * createVideoViewHolder and bindSelectedVideo, the same way as in the other adapters here.
 */
package com.privodor.phototovideoeditor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.listeners.ItemListener;
import com.privodor.phototovideoeditor.models.VideoEntry;

import java.util.ArrayList;

public class UserSelectVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * The same list the listener removes entries from. getItemCount reads its current size.
     */
    private ArrayList<VideoEntry> videos;
    ItemListener videoRemover;

    public class UserVideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_select_image)
        ImageView iv_select_image;
        @BindView(R.id.iv_clear)
        ImageView iv_clear;


        public UserVideoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public UserSelectVideoAdapter(Context context, ArrayList<VideoEntry> videos, ItemListener videoRemover) {
        this.videos = videos;
        this.context = context;
        this.videoRemover = videoRemover;
    }

    public UserVideoViewHolder createVideoViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.all_selectd_video_rowlist, parent, false);

        return new UserVideoViewHolder(itemView);
    }

    /**
     * The listener gets the list before clear() runs, so during the call it still holds every
     * entry. After that the same list object is empty.
     */
    public void removeAll(){
        videoRemover.onItemsSelected(videos);
        videos.clear();
        notifyDataSetChanged();
    }

    /**
     * A new decoder chain is built on each bind. Its only state is the context's shared bitmap
     * pool.
     */
    public void bindSelectedVideo(final UserVideoViewHolder holder, final int position) {

        // Decoder that takes a frame of the video file as its thumbnail
        com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        // The constructor argument picks which frame of the video is decoded.
        VideoBitmapDecoder videoBitmapDecoder = new VideoBitmapDecoder(6000000);
        // Wraps the frame decoder with Glide's bitmap pool so decoded bitmaps can reuse pooled
        // memory, and prefers full ARGB_8888 color.
        com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder videoDecoder = new com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder(videoBitmapDecoder, bitmapPool, com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);

        // The thumbnail is limited to 800 by 800 pixels. It is never written to the disk cache,
        // but it may be kept in the memory cache, so a rebind can reuse it without decoding the
        // file again.
        Glide.with(context)
                .load("file://" + videos.get(position).path)
                .asBitmap()
                .override(800, 800)
                .videoDecoder(videoDecoder)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(false).into(holder.iv_select_image);

        holder.iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener removes the entry from this same list, so it is not removed here.
                videoRemover.onItemRemoved(videos.get(position));
                // Runs after the listener has changed the shared list, so the rows and the count
                // match the shortened list.
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSelectedVideo((UserVideoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoViewHolder(parent, viewType);
    }

}

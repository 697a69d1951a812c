/*
 * Shows VideoEntry items as rows with a thumbnail, a duration and a checkbox, and lets the user
 * select up to maxSelectCount of them. Each bind formats the duration, has Glide decode one frame
 * of the video file as the thumbnail, and mirrors the entry's selected flag in the checkbox. A tap
 * toggles the flag in both videos and the static MargeVideoActivity.videoList at the same index,
 * then reports the change to the ItemListener. Holders are marked not recyclable.
 */
package com.privodor.phototovideoeditor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.activitys.MargeVideoActivity;
import com.privodor.phototovideoeditor.listeners.ItemListener;
import com.privodor.phototovideoeditor.models.VideoEntry;
import com.privodor.phototovideoeditor.utils.MediaUtils;
import com.privodor.phototovideoeditor.widget.MyTextView;

import java.util.ArrayList;

public class MargeVideoListAdapter extends RecyclerView.Adapter {

    private Context context;
    ArrayList<VideoEntry> videos;
    private int pendingCount = 0;
    private int lastCount = 0;
    ItemListener callback;
    String label;
    /**
     * Checked against maxSelectCount before each new selection. With the default of 5, tapping an
     * unselected row while the count is 5 only shows a toast.
     */
    int selectedCount = 0;
    int maxSelectCount = 5;

    public MargeVideoListAdapter(Context mContext, ArrayList<VideoEntry> mVideos, ItemListener mCallback) {
        this.context = mContext;
        this.videos = mVideos;
        this.label = label;
        this.callback = mCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.marge_video_list_rowlist, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Lets the host set the count that the limit check in the click handler uses.
     */
    public void setSelectedCount(int count) {
        this.selectedCount = count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MyViewHolder) holder, position);
    }


    public void bindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_time.setText(MediaUtils.formatDuration(context,videos.get(position).time, videos.get(position).path));
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        // Thumbnail is the frame at 6 seconds (time in microseconds)
        VideoBitmapDecoder videoBitmapDecoder = new VideoBitmapDecoder(6000000);
        // Wraps the frame decoder so Glide reads the video through a file descriptor, taking
        // bitmaps from Glide's shared pool and decoding to ARGB_8888.
        FileDescriptorBitmapDecoder videoDecoder = new FileDescriptorBitmapDecoder(videoBitmapDecoder, bitmapPool, DecodeFormat.PREFER_ARGB_8888);
        Glide.with(context).load("file://" + videos.get(position).path).asBitmap().override(800, 800).videoDecoder(videoDecoder).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).into(holder.iv_video);
        // The checkbox is set from the model on every bind, because the click handler also changes
        // the box directly.
        holder.chb_select.setChecked(videos.get(position).selected);
        holder.iv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three cases. A selected entry is deselected and reported through
                // onItemRemoved. An unselected entry while the count equals maxSelectCount only
                // gets a toast. Otherwise the entry is selected, the count rises (for example from
                // 2 to 3), and onItemPositionSelected receives the entry and the new count.
                if(videos.get(position).selected){
                    holder.chb_select.setChecked(false);
                    // The same index is written in both lists, so MargeVideoActivity.videoList
                    // must have at least as many entries as videos, in the same order.
                    MargeVideoActivity.videoList.get(position).selected = false;
                    videos.get(position).selected = false;
                    callback.onItemRemoved(videos.get(position));
                }else if(selectedCount == maxSelectCount){
                    Toast.makeText(context, "you should select "+maxSelectCount+"videos", Toast.LENGTH_SHORT).show();
                }else {
                    holder.chb_select.setChecked(true);
                    MargeVideoActivity.videoList.get(position).selected = true;
                    videos.get(position).selected = true;
                    selectedCount++;
                    callback.onItemPositionSelected(videos.get(position), selectedCount);
                }

            }
        });
    }

    /**
     * Replaces the list reference and redraws every row. selectedCount is left unchanged, so a
     * caller loading new entries may also call setSelectedCount.
     */
    public void setVideos(ArrayList<VideoEntry> videos){
        this.videos = videos;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_video)
        ImageView iv_video;

        @BindView(R.id.tv_time)
        MyTextView tv_time;

        @BindView(R.id.chb_select)
        CheckBox chb_select;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // With recycling off, a holder never moves to another position, so its checkbox state
            // and listener stay with one row. The price is a new holder for every row shown.
            setIsRecyclable(false);
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

}

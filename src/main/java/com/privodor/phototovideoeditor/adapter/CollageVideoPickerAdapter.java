/*
 * Shows video thumbnails for picking collage clips, toggling a clip's selection on tap until
 * maxCount clips are picked. Each selection is recorded in several places at once: the entry's
 * selected flag, the same index in VideoListActivity.allVideos, selectedItems keyed by position,
 * selectedCount and the ItemListener callbacks. selectedList is separate: only updateSelection
 * fills it, and startCollageEdit serialises it into the intent for VideoCollageEditActivity. Call
 * updateSelection before startCollageEdit, or the intent carries an empty or older list.
 */
package com.privodor.phototovideoeditor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.activitys.VideoCollageEditActivity;
import com.privodor.phototovideoeditor.activitys.VideoListActivity;
import com.privodor.phototovideoeditor.listeners.ItemListener;
import com.privodor.phototovideoeditor.models.CollageData;
import com.privodor.phototovideoeditor.models.VideoEntry;
import com.privodor.phototovideoeditor.utils.MediaUtils;
import com.privodor.phototovideoeditor.widget.MyTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class CollageVideoPickerAdapter extends RecyclerView.Adapter {
    private int pendingCount = 0;
    ItemListener listener;
    private int limit = 0;
    /**
     * Raised by one on each tap that selects a clip and set directly by setSelectedCount. Once it
     * equals maxCount, further selecting taps are refused.
     */
    int selectedCount = 0;
    int maxCount = 0;
    /**
     * Path of the most recently selected clip, set to null when any clip is deselected.
     */
    String selectedPath;
    ArrayList<VideoEntry> videos;
    VideoListActivity activity;
    /**
     * Keys are indexes into videos at the time of the tap, not ids of the entries.
     */
    HashMap<Integer,VideoEntry> selectedItems = new HashMap<>();
    ArrayList<VideoEntry> selectedList = new ArrayList<>();
    VideoEntry selectedVideo;
    private Context context;

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindVideo((CollageVideoPickerAdapter.MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_video)
        ImageView iv_video;
        @BindView(R.id.tv_time)
        MyTextView tv_time;

        @BindView(R.id.rl_select_imgbg)
        RelativeLayout rl_select_imgbg;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Holders are kept out of the recycled pool, so each one stays with the row it was
            // bound to. A row that scrolls back in gets a fresh inflation.
            setIsRecyclable(false);
        }
    }

    public CollageVideoPickerAdapter(Context context, ArrayList<VideoEntry> videos, int maxcount, VideoListActivity activity,ItemListener listenet) {
        this.context = context;
        this.videos = videos;
        this.maxCount = maxcount;
        this.activity = activity;
        this.listener = listenet;
        // Starts as an empty entry, not null, so selectedVideo is null only after a deselect.
        selectedVideo = new VideoEntry();
    }

    public CollageVideoPickerAdapter.MyViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.videolist_rowlist1, parent, false);
        return new CollageVideoPickerAdapter.MyViewHolder(view);
    }

    /**
     * The TypeToken keeps the element type VideoEntry in the Gson serialisation, and the JSON
     * travels under the extra key videolist.
     */
    public void startCollageEdit() {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        Type type = new com.google.gson.reflect.TypeToken<ArrayList<VideoEntry>>() {
        }.getType();
        String jsonvideolist = gson.toJson(selectedList, type);
        Intent intent = new Intent(context, VideoCollageEditActivity.class);
        intent.putExtra("videolist", jsonvideolist);
        context.startActivity(intent);
    }

    public void setSelectedCount(int c) {
        this.selectedCount = c;
    }

    public void bindVideo(MyViewHolder holder, int position) {
        holder.tv_time.setText(videos.get(position).time);

        // A new frame decoder is built on every bind: VideoBitmapDecoder takes its frame time in
        // microseconds, so 6000000 asks for the frame 6 seconds in. Frames are decoded as
        // ARGB_8888 into Glide's shared bitmap pool.
        com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool = Glide.get(this.context).getBitmapPool();
        VideoBitmapDecoder videoBitmapDecoder = new VideoBitmapDecoder(6000000);
        com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder videoDecoder = new com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder(videoBitmapDecoder, bitmapPool, com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);

        // thumbnail of the video frame, not cached
        Glide.with(context).load("file://" + videos.get(position).path)
                .asBitmap()
                .override(800, 800)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .skipMemoryCache(false)
                .videoDecoder(videoDecoder)
                .into(holder.iv_video);

        // The overlay mirrors the entry's flag, so the notifyDataSetChanged after each tap redraws
        // every row from the data.
        holder.rl_select_imgbg.setVisibility(videos.get(position).selected ? View.VISIBLE : View.GONE);

        holder.iv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselecting clears the flag in both videos and VideoListActivity.allVideos at
                // the same index. allVideos must therefore have at least as many entries as
                // videos, or the get throws.
                if (videos.get(position).selected) {
                    holder.rl_select_imgbg.setVisibility(View.GONE);
                    VideoListActivity.allVideos.get(position).selected = false;
                    videos.get(position).selected = false;
                    selectedPath = null;
                    selectedVideo = null;
                    selectedItems.remove(position);
                    listener.onItemRemoved(videos.get(position));
                } else {
                    // Example: with maxCount 3, three selecting taps raise the count to 3, so a
                    // fourth tap only shows the toast.
                    if (selectedCount == maxCount) {
                        Toast.makeText(context, "you should select " + maxCount + "videos", Toast.LENGTH_SHORT).show();
                    } else {
                        // MediaUtils.isDurationWithinLimit judges the clip by its time text. A
                        // clip that fails gets a toast and stays unselected.
                        if (MediaUtils.isDurationWithinLimit(videos.get(position).time)) {
                            holder.rl_select_imgbg.setVisibility(View.VISIBLE);
                            selectedPath = videos.get(position).path;
                            selectedVideo = videos.get(position);
                            videos.get(position).selected = true;
                            // The count rises before the listener is told, so the first pick calls
                            // onItemPositionSelected(entry, 1).
                            selectedCount = selectedCount + 1;
                            VideoListActivity.allVideos.get(position).selected = true;
                            selectedItems.put(position,videos.get(position));
                            listener.onItemPositionSelected(videos.get(position),selectedCount);
                        } else {
                            Toast.makeText(context, "Maximum 30 Sec Video Only", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // Runs on every tap, including refused ones, so all rows are rebound from their
                // flags.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The list is rebuilt only while selectedCount is at most maxCount. Entries are copied one by
     * one, so later changes to the passed list don't reach selectedList, but the entries
     * themselves are shared.
     */
    public void updateSelection(CollageData.CollageItem item, String path, ArrayList<VideoEntry> selected) {
        if (selectedCount <= maxCount) {

            selectedList.clear();
            for (VideoEntry videoEntry : selected) {
                selectedList.add(videoEntry);
            }
        } else {
            Toast.makeText(context, "please Select "+maxCount+" videos.",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Swaps the list and rebinds; selectedItems and selectedCount are kept as they were.
     */
    public void setVideos(ArrayList<VideoEntry> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }
}

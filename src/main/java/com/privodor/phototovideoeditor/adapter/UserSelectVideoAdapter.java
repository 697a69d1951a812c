package com.privodor.phototovideoeditor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a.a.d.d.a.s;
import com.a.a.i_2;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.listeners.ItemListener;
import com.privodor.phototovideoeditor.models.VideoEntry;

import java.util.ArrayList;

/**
 * Shows the videos the user has picked. The caller's list is kept as passed, so removeAll() and
 * the clear buttons edit that same list.
 */
public class UserSelectVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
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

    public void removeAll(){
        // The listener is handed this list before clear(). If it keeps the reference rather than
        // copying it, it will later see the list empty.
        videoRemover.onItemsSelected(videos);
        videos.clear();
        // Redraws all rows so the list shows as empty.
        notifyDataSetChanged();
    }

    /**
     * Each bind builds a new decoder and sets a new clear listener on the row.
     */
    public void bindSelectedVideo(final UserVideoViewHolder holder, final int position) {

        // Decoder that takes a frame of the video file as its thumbnail
        com.a.a.d.b.a.c mBitmamPool = i_2.a(context).a();
        s mMemoryCalculation = new s(6000000);
        com.a.a.d.d.a.h mGlideBitmapDrawable = new com.a.a.d.d.a.h(mMemoryCalculation, mBitmamPool, com.a.a.d.a_2.PREFER_ARGB_8888);

        i_2.b(context)
                .a("file://" + videos.get(position).path)
                .h()
                .a(800, 800)
                .b(mGlideBitmapDrawable)
                .a(com.a.a.d.b.b_2.NONE).a(false).a(holder.iv_select_image);

        holder.iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is read before remove(), so the listener gets the removed item.
                videoRemover.onItemRemoved(videos.get(position));
                videos.remove(position);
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

/*
 * Shows a list of StickerLayout entries in a RecyclerView, one row per entry, with that entry's
 * ratio text as the label. onCreateViewHolder inflates the ratio row layout through
 * createRatioViewHolder. onBindViewHolder fills the label through bindRatio. Binding only sets the
 * label text. The list is held by reference, so getItemCount follows the caller's list, and
 * changes show after a notify call.
 */
package com.privodor.phototovideoeditor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.models.StickerLayout;
import com.privodor.phototovideoeditor.widget.MyTextView;

import java.util.ArrayList;

public class VideoCollageRatioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Caller's list, not a copy. Row position indexes straight into it.
     */
    ArrayList<StickerLayout> ratios;

    private int selectedRatio = 0;
    private int selectedRatioIndex = 0;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_ratio)
        MyTextView tv_ratio;
        @BindView(R.id.ll_ratio)
        LinearLayout ll_ratio;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public VideoCollageRatioAdapter(Context context, ArrayList<StickerLayout> ratios) {

        this.context = context;
        this.ratios = ratios;
    }

    /**
     * attachToRoot is false because RecyclerView adds the row to the list itself.
     */
    public MyViewHolder createRatioViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.videocollageratio_rowlist, parent, false);
        return new MyViewHolder(itemView);
    }


    public void bindRatio(final MyViewHolder holder, final int position) {
        // Each row shows only the ratio field of its entry.
        holder.tv_ratio.setText(ratios.get(position).ratio);
    }


    @Override
    public int getItemCount() {
        return ratios.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns MyViewHolder.
        bindRatio((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRatioViewHolder(parent, viewType);
    }

}

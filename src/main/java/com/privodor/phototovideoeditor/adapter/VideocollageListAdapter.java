/*
 * Shows collage layouts as images from resource ids, giving the row whose flag is selected the
 * fram_select background. A tap moves the flag from selectedPosition to the tapped row, asks the
 * host VideoCollageEditActivity to load that collage, and rebinds every row. selectedPosition
 * starts at 0 whatever flags the list holds.
 */
package com.privodor.phototovideoeditor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.activitys.VideoCollageEditActivity;
import com.privodor.phototovideoeditor.models.CollageData;

import java.util.ArrayList;

public class VideocollageListAdapter extends RecyclerView.Adapter {

    private Context context;
    ArrayList<CollageData.CollageItem> collages;
    /**
     * Index whose flag the next tap clears; starts at 0.
     */
    int selectedPosition = 0;

    @Override
    public int getItemCount() {
        return collages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCollage((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_collage)
        ImageView iv_collage;
        @BindView(R.id.ll_fram)
        LinearLayout ll_fram;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public VideocollageListAdapter(Context context, ArrayList<CollageData.CollageItem> collageList) {
        this.context = context;
        this.collages = collageList;
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.videocollage_rowlist, parent, false);
        return new ViewHolder(view);
    }


    public void bindCollage(ViewHolder holder, int position) {
        // collageUrl is used as a drawable resource id.
        holder.iv_collage.setImageResource(collages.get(position).collageUrl);
        // A selected row gets the fram_select colour. Any other row is transparent.
        holder.ll_fram.setBackgroundColor(collages.get(position).selected ? context.getResources().getColor(R.color.fram_select) : Color.TRANSPARENT);
        holder.iv_collage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be a VideoCollageEditActivity, or the cast below throws.
                // Example: selected 0, tap 2 gives item 0 false, item 2 true, loadCollage(2),
                // selectedPosition 2, then all rows repaint.
                collages.get(selectedPosition).selected = false;
                collages.get(position).selected = true;
                ((VideoCollageEditActivity) context).loadCollage(position);
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }
}

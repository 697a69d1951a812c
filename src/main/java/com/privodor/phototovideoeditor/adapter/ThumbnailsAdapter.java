/*
 * Shows filter previews from the photofilters library as thumbnails with name labels, and tracks
 * which one is selected. A tap passes the row's Filter to OnFilterSelectedListener, records that
 * position, and rebinds every row so that only the selected row's label takes the highlight color.
 */
package com.privodor.phototovideoeditor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.privodor.phototovideoeditor.R;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.List;

public class ThumbnailsAdapter extends RecyclerView.Adapter {
    private List<ThumbnailItem> filters;
    private OnFilterSelectedListener filterSelectedListener;
    private Context context;
    /**
     * Starts at 0, so the first filter's label is highlighted before any tap.
     */
    private int selectedPosition = 0;


    public ThumbnailsAdapter(Context context, List<ThumbnailItem> thumbnailFilterList, OnFilterSelectedListener listener) {
        this.context = context;
        this.filters = thumbnailFilterList;
        this.filterSelectedListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public MyViewHolder inflateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.thumbnail_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindViewHolder((MyViewHolder) holder, position);
    }

    public void bindViewHolder(final MyViewHolder holder, final int position) {
        final ThumbnailItem filter = filters.get(position);
        holder.thumbnail.setImageBitmap(filter.image);

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterSelectedListener.onFilterSelected(filter.filter);
                // notifyDataSetChanged is needed because the previously highlighted row must be
                // rebound as well. Example: tapping row 3 while selectedPosition is 0 rebinds row
                // 0 in the normal color and row 3 in the selected color.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        holder.filterName.setText(filter.filterName);
        // The color is worked out again on every bind, so a reused holder always takes the color
        // for its current position rather than the one it last showed.
        holder.filterName.setTextColor(selectedPosition ==
                position ? ContextCompat.getColor(context,
                R.color.filter_label_selected) :
                ContextCompat.getColor(context,
                        R.color.filter_label_normal));
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    /**
     * Callback for a thumbnail tap; it receives the library's Filter of the tapped item, not its
     * position.
     */
    public interface OnFilterSelectedListener {
        void onFilterSelected(Filter filter);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.filter_name)
        TextView filterName;
        @BindView(R.id.thumbnail)
        RoundedImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Shows the selectable video themes, one row per entry of imagePaths, and reports the position of
 * a tapped row to PhotoToVideoActivity's ThemeSelectListener. Row 0 is a fixed "none" entry drawn
 * from a drawable, with the preview image hidden. Every other row shows placeholderBitmap as its
 * frame and loads the theme's animated preview from its file path.
 */
package com.privodor.phototovideoeditor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.activitys.PhotoToVideoActivity;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<String> imagePaths;
    PhotoToVideoActivity.ThemeSelectListener themeSelectListener;
    Bitmap placeholderBitmap;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_rowlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public void bindViewHolder(final ViewHolder holder, final int position) {

        // imagePaths.get(0) is never read, yet it still counts in getItemCount, so index 0 must
        // hold an entry for the "none" row to appear.
        if (position == 0) {
            holder.iv_image.setVisibility(View.GONE);
            holder.iv_theme.setImageDrawable(context.getResources().getDrawable(R.drawable.none));
        }
        else{
            holder.iv_image.setVisibility(View.VISIBLE);
            Glide.with(context).load("file://" + imagePaths.get(position)).asGif().override(100, 100).into(holder.iv_image);
            holder.iv_theme.setImageBitmap(placeholderBitmap);
        }


            holder.fl_theme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The listener gets the position itself: 0 means the "none" row, and any other
                    // n means the theme at imagePaths.get(n).
                    themeSelectListener.onThemeSelected(position);
                }
            });

    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_theme)
        ImageView iv_theme;
        @BindView(R.id.iv_image)
        ImageView iv_image;
        @BindView(R.id.fl_theme)
        FrameLayout fl_theme;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

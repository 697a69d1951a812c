/*
 * Shows the images the user has selected in a RecyclerView, one row each, with a clear button to
 * drop one. onCreateViewHolder and onBindViewHolder hand off to createImageViewHolder and
 * bindSelectedImage. bindSelectedImage loads each file with Glide and wires the clear button. The
 * adapter keeps the caller's list by reference, so a removal here also changes the caller's list
 * and the count that getItemCount reports. A removal reports the path to the FolderListener, then
 * deletes the entry, then redraws all rows.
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
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.listeners.FolderListener;
import com.privodor.phototovideoeditor.models.MediaItem;

import java.util.ArrayList;

public class UserSelectImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller, not copied, so outside changes show up after the next notify call.
     */
    private ArrayList<MediaItem> images;
    /**
     * Receives the path of each image the user clears.
     */
    FolderListener imageRemover;
    Context context;

    public class UserImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_select_image)
        RoundedImageView iv_select_image;
        @BindView(R.id.iv_clear)
        ImageView iv_clear;


        public UserImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public UserSelectImageAdapter(Context context, ArrayList<MediaItem> images, FolderListener imageRemover) {
        this.images = images;
        this.context = context;
        this.imageRemover = imageRemover;
    }

    /**
     * attachToRoot is false because RecyclerView attaches each row itself.
     */
    public UserImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.all_selectd_image, parent, false);

        return new UserImageViewHolder(itemView);
    }

    public void bindSelectedImage(final UserImageViewHolder holder, final int position) {

        Glide.with(context).load("file://" + images.get(position).getPath()).asBitmap().into(holder.iv_select_image);

        holder.iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called before the removal, so images.get(position) still returns
                // the clicked entry.
                imageRemover.onImageUnselected(images.get(position).getPath());
                images.remove(position);
                // A full redraw rebinds every row, so each clear button gets its entry's new
                // position after the shift.
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, since onCreateViewHolder only creates UserImageViewHolder.
        bindSelectedImage((UserImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    }

}

/*
 * Shows the images of one MediaFolder, chosen by index from the given list, as rows with a
 * thumbnail and a selection overlay. Tapping an image toggles its selected flag in both the
 * adapter's list and MainActivity.folders, then reports the change to the hosting Context. A
 * deselection sends the image path, and a selection sends a one-item list. New selections are
 * refused with a toast once MainActivity.selectedCount reaches AppConstants.maxSelectedImages.
 */
package com.privodor.phototovideoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.activitys.MainActivity;
import com.privodor.phototovideoeditor.models.MediaFolder;
import com.privodor.phototovideoeditor.models.MediaItem;
import com.privodor.phototovideoeditor.utils.AppConstants;

import java.util.ArrayList;

public class PhotoFolderAdapter extends ArrayAdapter<MediaFolder> {

    Context context;
    OnSelectionChangedListener selectionListener;
    OnPathSelectedListener pathListener;
    ArrayList<MediaFolder> folders = new ArrayList<>();
    /**
     * Reused for every selection callback: it is cleared and refilled with the single newly
     * selected item, so listeners get one item per call.
     */
    ArrayList<MediaItem> selectedImages = new ArrayList<>();
    FolderViewHolder holder;
    /**
     * Index into folders of the folder whose items this adapter shows; every count and item lookup
     * goes through it.
     */
    int folderIndex;

    public PhotoFolderAdapter(Context context, ArrayList<MediaFolder> folders, int pos) {
        super(context, R.layout.adapter_photosfolder, folders);
        this.folders = folders;
        this.context = context;
        folderIndex = pos;
        // Both casts throw ClassCastException unless the context implements the two listener
        // interfaces.
        selectionListener = (OnSelectionChangedListener) context;
        pathListener = (OnPathSelectedListener) context;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per item, so row views are never recycled across positions
        if (folders.get(folderIndex).getItems().size() > 0) return folders.get(folderIndex).getItems().size();
        else return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Counts the chosen folder's items, not the folders list handed to super, so positions index
     * that folder's items.
     */
    @Override
    public int getCount() {
        return folders.get(folderIndex).getItems().size();
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {

        if (contentView == null) {
            holder = new FolderViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            contentView = inflater.inflate(R.layout.adapter_photosfolder, parent, false);

            holder.title = (TextView) contentView.findViewById(R.id.tv_folder);
            holder.subtitle = (TextView) contentView.findViewById(R.id.tv_folder2);
            holder.image = (ImageView) contentView.findViewById(R.id.iv_image);
            holder.selectOverlay = (RelativeLayout) contentView.findViewById(R.id.rl_select_imgbg);
            contentView.setTag(holder);
        } else {
            holder = (FolderViewHolder) contentView.getTag();
        }

        // The layout's two text views are not used for image rows, so they are hidden on every
        // bind.
        holder.title.setVisibility(View.GONE);
        holder.subtitle.setVisibility(View.GONE);
        Glide.with(context).load("file://" + folders.get(folderIndex).getItems().get(position).getPath()).into(holder.image);

        // The overlay mirrors the stored flag, so a redraw after notifyDataSetChanged restores
        // each row's selection state.
        if (folders.get(folderIndex).getItems().get(position).isSelected()) {
            holder.selectOverlay.setVisibility(View.VISIBLE);
        } else {
            holder.selectOverlay.setVisibility(View.GONE);
        }

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (folders.get(folderIndex).getItems().get(position).isSelected()) {
                    folders.get(folderIndex).getItems().get(position).setSelected(false);
                    MainActivity.folders.get(folderIndex).getItems().get(position).setSelected(false);
                    holder.selectOverlay.setVisibility(View.GONE);
                    pathListener.onPathSelected(MainActivity.folders.get(folderIndex).getItems().get(position).getPath());
                } else if (MainActivity.selectedCount >= AppConstants.maxSelectedImages) {
                    Toast.makeText(context, "you should select only " + AppConstants.maxSelectedImages + "Images", Toast.LENGTH_SHORT).show();
                } else {
                    // Clearing first means the listener gets only this item: after selecting A and
                    // then B, the second call carries [B], not [A, B].
                    selectedImages.clear();
                    holder.selectOverlay.setVisibility(View.VISIBLE);
                    folders.get(folderIndex).getItems().get(position).setSelected(true);
                    MainActivity.folders.get(folderIndex).getItems().get(position).setSelected(true);
                    selectedImages.add(folders.get(folderIndex).getItems().get(position));
                    selectionListener.onSelectionChanged(selectedImages);
                }

                // Redraws all rows so their overlays match the flags just changed.
                notifyDataSetChanged();

            }
        });

        return contentView;
    }

    /**
     * Implemented by the hosting Context; called once per new selection with a list holding just
     * that item.
     */
    public interface OnSelectionChangedListener {
        public void onSelectionChanged(ArrayList<MediaItem> items);
    }

    /**
     * Called with the path of an image that was just deselected.
     */
    public interface OnPathSelectedListener {
        public void onPathSelected(String path);
    }

    /**
     * Row views are cached in the row's tag, so findViewById runs only when a row is inflated.
     */
    private static class FolderViewHolder {
        TextView title;
        TextView subtitle;
        ImageView image;
        RelativeLayout selectOverlay;
    }

}

/*
 * Binds media folders to ListView rows with the folder name, its item count and a thumbnail of its
 * first item. A row is inflated only when no convertView is offered, with its views kept in a
 * tagged holder. Each position is its own view type, so scrapped rows return only to their own
 * position.
 */
package com.privodor.phototovideoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.models.MediaFolder;
import com.privodor.phototovideoeditor.widget.MyTextView;

import java.util.ArrayList;

public class PhotosFolderAdapter extends ArrayAdapter<MediaFolder> {


    FolderViewHolder viewHolder;
    ArrayList<MediaFolder> folders = new ArrayList<>();
    Context context;

    public PhotosFolderAdapter(Context ctx, ArrayList<MediaFolder> folderList) {
        super(ctx, R.layout.adapter_photosfolder, folderList);
        // The same list goes to ArrayAdapter, so getItem and getCount read one list.
        folders = folderList;
        context = ctx;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new FolderViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_photosfolder, parent, false);


            viewHolder.title = (MyTextView) convertView.findViewById(R.id.tv_folder);
            viewHolder.count = (MyTextView) convertView.findViewById(R.id.tv_folder2);
            viewHolder.thumbnail  = (ImageView) convertView.findViewById(R.id.iv_image);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FolderViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(folders.get(position).getName());
        // The count is the size of the folder's item list, shown as text.
        viewHolder.count.setText(""+folders.get(position).getItems().size());

        // first item of the folder as thumbnail
        Glide.with(context).load("file://" + folders.get(position).getItems().get(0).getPath()).override(150,150)
                .into(viewHolder.thumbnail);

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // The type count is read when the adapter is attached, so the list must not grow past that
        // size afterwards. An empty list reports 1.
        if (folders.size() > 0) {
            return folders.size();
        } else {
            return 1;
        }
    }

    private static class FolderViewHolder {
        MyTextView title,count;
        ImageView thumbnail;
    }
}

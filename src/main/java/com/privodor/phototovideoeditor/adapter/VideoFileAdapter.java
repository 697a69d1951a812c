/*
 * Lists files with their name and a Glide thumbnail; tapping a thumbnail opens a dialog of actions
 * for that file. The dialog can view the file, share it through a chooser, share it to one set
 * package, or delete it through MediaUtils. The same list backs both this adapter and its
 * ArrayAdapter superclass. Removing a deleted file from files therefore also changes what the
 * superclass holds, and notifyDataSetChanged redraws the rows.
 */
package com.privodor.phototovideoeditor.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.utils.MediaUtils;
import com.privodor.phototovideoeditor.widget.MyTextView;

import java.io.File;
import java.util.ArrayList;

public class VideoFileAdapter extends ArrayAdapter<File> {

    Context context;
    FileViewHolder holder;
    /**
     * The same list object passed to super; it is changed in place when a file is deleted.
     */
    ArrayList<File> files;

    public VideoFileAdapter(Context context, ArrayList<File> files) {
        super(context, R.layout.projectvideo_rowlist, files);
        this.files = files;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per item, so row views are never recycled across positions
        if (files.size() > 0) return files.size();
        else return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a fresh untitled dialog on each tap. Position is fixed when the dialog opens, and
     * every action reads files.get(position) at click time.
     */
    private void showOptions(final int position) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back or an outside touch does not close it; each of the five icons
        // dismisses it before acting.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_video_option);

        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        ImageView iv_play = (ImageView) dialog.findViewById(R.id.iv_play);
        ImageView iv_share = (ImageView) dialog.findViewById(R.id.iv_share);
        ImageView iv_whatup = (ImageView) dialog.findViewById(R.id.iv_whatup);
        ImageView iv_delete = (ImageView) dialog.findViewById(R.id.iv_delete);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Uri uri = Uri.fromFile(new File(files.get(position).getAbsolutePath()));
                Intent playVideoIntent = new Intent(Intent.ACTION_VIEW);
                // Opens the file with ACTION_VIEW, typed as image/gif, so the system offers apps
                // that handle that MIME type.
                playVideoIntent.setDataAndType(uri, "image/gif");
                context.startActivity(playVideoIntent);
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/gif");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(files.get(position).getAbsolutePath())));
                // A chooser lets the user pick the target app each time, even when a default
                // exists.
                context.startActivity(Intent.createChooser(shareIntent, "Share GIF"));
            }
        });

        iv_whatup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/gif");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(files.get(position).getAbsolutePath())));
                // setPackage limits the send to the app with this package name, so the chooser
                // lists only that app's matching activities.
                shareIntent.setPackage("com.whatsapp");
                context.startActivity(Intent.createChooser(shareIntent, "Share GIF"));
            }
        });

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // The row is removed only when MediaUtils reports the file deleted; on false the
                // list is left as is and an error is logged.
                if (MediaUtils.deleteMediaFile(context, files.get(position).getAbsolutePath())) {
                    // Removing by index shifts later files down by one: deleting position 1 of [a,
                    // b, c] leaves [a, c]. notifyDataSetChanged then rebinds the rows with the new
                    // positions.
                    files.remove(position);
                    notifyDataSetChanged();
                } else {
                    Log.e("video not delete", "======>>>>>");
                }
            }
        });

        dialog.show();
    }

    /**
     * Logs the current size each time it is called.
     */
    @Override
    public int getCount() {
        Log.e("ADAPTER LIST SIZE", "" + files.size());
        return files.size();
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {

        if (contentView == null) {
            holder = new FileViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            contentView = inflater.inflate(R.layout.projectvideo_rowlist, parent, false);
            holder.timeText = (MyTextView) contentView.findViewById(R.id.tv_video_time);
            holder.thumb = (ImageView) contentView.findViewById(R.id.iv_video);
            holder.playIcon = (ImageView) contentView.findViewById(R.id.iv_play);
            contentView.setTag(holder);

        } else {
            holder = (FileViewHolder) contentView.getTag();
        }

        // The play icon is hidden on every row, and the time text view shows the file name.
        holder.playIcon.setVisibility(View.GONE);
        holder.timeText.setText(files.get(position).getName());
        // Glide shows the placeholder drawable until the file's image loads.
        Glide.with(context).load("file://" + files.get(position).getAbsolutePath()).placeholder(R.drawable.placeholder).into(holder.thumb);

        // Each thumbnail click opens the options dialog for this row's position.
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOptions(position);
            }
        });

        return contentView;
    }

    /**
     * Views are found once per inflated row and kept in its tag.
     */
    private static class FileViewHolder {
        MyTextView timeText;
        ImageView thumb;
        ImageView playIcon;
    }

}

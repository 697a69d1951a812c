/*
 * Lists video folders with each folder's name and number of videos. A tap on a row asks the owning
 * VideoFolderListFragment to open that folder's videos after a short delay. onCreateViewHolder and
 * onBindViewHolder hand off to createFolderViewHolder and bindFolder. The folder list is held by
 * reference, so the rows and count follow the caller's list after a notify call. The fragment gets
 * only the row's position, so it must index the same folder list to find the folder.
 */
package com.privodor.phototovideoeditor.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.fragment.VideoFolderListFragment;
import com.privodor.phototovideoeditor.models.VideoFolder;
import com.privodor.phototovideoeditor.utils.AppConstants;
import com.privodor.phototovideoeditor.widget.MyTextView;

import java.util.ArrayList;

public class VideoFolderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    ArrayList<VideoFolder> folders;
    /**
     * Receives the index of the tapped folder through openVideoList.
     */
    VideoFolderListFragment fragment;

    private int selectedFolder = 0;
    private int selectedFolderIndex = 0;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_folder_name)
        MyTextView tv_folder_name;
        @BindView(R.id.tv_count)
        MyTextView tv_count;
        @BindView(R.id.ll_root)
        RelativeLayout ll_root;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public VideoFolderListAdapter(Context context, ArrayList<VideoFolder> folders, VideoFolderListFragment fragment) {

        this.context = context;
        this.folders = folders;
        this.fragment = fragment;
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    public MyViewHolder createFolderViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.videofolder_rwolist, parent, false);
        return new MyViewHolder(itemView);
    }


    public void bindFolder(final MyViewHolder holder, final int position) {
        holder.tv_folder_name.setText(folders.get(position).folderName);
        // The count is turned into a String on purpose: setText with an int would treat the number
        // as a resource id. A folder with 12 paths shows "12", and a null path list shows "0".
        holder.tv_count.setText(folders.get(position).videoPaths != null ? "" + folders.get(position).videoPaths.size() : "0");
        holder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The Handler is made on the thread running the click, the main thread, so
                // openVideoList runs there. The delay is AppConstants.clickDelayMs
                // milliseconds, so changing that constant also changes how long a tap takes to
                // open the list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the position captured when the row was bound, which is an index
                        // into the list the fragment shares.
                        fragment.openVideoList(position);
                    }
                }, AppConstants.clickDelayMs);

            }
        });
    }


    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, since onCreateViewHolder only creates MyViewHolder.
        bindFolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFolderViewHolder(parent, viewType);
    }

}

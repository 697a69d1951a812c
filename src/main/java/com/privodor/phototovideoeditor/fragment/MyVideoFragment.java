/*
 * Shows the videos that MediaStore lists under the external storage root plus
 * AppConstants.videoFolderPath in a grid, newest first, or the tv_no_video text when none match.
 * Through the NamedIntListener passed to VideoItemAdapter, a tap opens VideoPlayerActivity with
 * the path and grid position under request code 11. On return, onActivityResult refreshes the
 * adapter and detaches and reattaches this fragment. That recreates the view, so onCreateView
 * queries MediaStore again and rebuilds the grid.
 */
package com.privodor.phototovideoeditor.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.activitys.VideoPlayerActivity;
import com.privodor.phototovideoeditor.adapter.VideoItemAdapter;
import com.privodor.phototovideoeditor.listeners.NamedIntListener;
import com.privodor.phototovideoeditor.models.VideoEntry;
import com.privodor.phototovideoeditor.utils.AppConstants;
import com.privodor.phototovideoeditor.utils.MediaUtils;
import com.privodor.phototovideoeditor.widget.MyTextView;

import java.util.ArrayList;

public class MyVideoFragment extends Fragment {
    private String param1Value;
    private String param2Value;
    Context context;
    @BindView(R.id.gv_video)
    GridView gv_video;
    @BindView(R.id.tv_no_video)
    MyTextView tv_no_video;
    /**
     * Rebuilt by loadVideoList on every view creation.
     */
    ArrayList<VideoEntry> videoList;
    NamedIntListener itemListener;
    /**
     * Assigned only when the list is non-empty, the only case in which an item tap can start
     * request 11.
     */
    VideoItemAdapter gridAdapter;
    private Callback listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.param1Value = getArguments().getString("param1");
            this.param2Value = getArguments().getString("param2");
        }
    }

    /**
     * context is assigned before loadVideoList because the query needs its content resolver.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_video, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        videoList = loadVideoList();

        itemListener = new NamedIntListener() {
            @Override
            public void onValueSet(String path, int position) {
                // Request code 11 links this launch to the refresh in onActivityResult.
                startActivityForResult(new Intent(getActivity(), VideoPlayerActivity.class).putExtra("videopath", path).putExtra("position", position), 11);
            }
        };

        // An empty list leaves the grid without an adapter; the grid is hidden and tv_no_video
        // shown.
        if (videoList.size() > 0) {
            gridAdapter = new VideoItemAdapter(context, videoList, itemListener);
            gv_video.setAdapter(gridAdapter);
        } else {
            gv_video.setVisibility(View.GONE);
            tv_no_video.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the player triggers the refresh; an exception during it is only
        // logged.
        if (requestCode == 11) {


            // Refresh the grid after returning from the player
            try {
                gridAdapter.notifyDataSetChanged();
                // Detach followed by attach tears down and rebuilds this fragment's view, so the
                // list is queried afresh.
                getFragmentManager().beginTransaction().detach(this).attach(this).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Queries external video rows below the app's video folder, newest first, mapping each to a
     * VideoEntry with display name, path, formatted size and mm:ss time.
     */
    public ArrayList<VideoEntry> loadVideoList() {
        ArrayList<VideoEntry> videoList = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();

        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // The folder is the external storage root followed by videoFolderPath; for example, a root
        // of /storage/emulated/0 and a videoFolderPath of /MyVideos give the pattern
        // '/storage/emulated/0/MyVideos/%'.
        String selection = "_data LIKE '" + Environment.getExternalStorageDirectory().toString() + AppConstants.videoFolderPath + "/%'";
        Log.e("selection", "=====>>>" + selection);
        // Index 3 of this projection is "_size", which is read by position below.
        String[] projection = new String[]{"_data", "bucket_display_name", "_display_name", "_size", "duration"};
        Cursor cursor = cr.query(uri, projection, selection, null, "date_added DESC");
        Log.e("cursor size", "===>>>>" + cursor.getCount());
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Integer durationMs;
                VideoEntry fileInfo = new VideoEntry();
                fileInfo.name = (cursor.getString(cursor.getColumnIndexOrThrow("_display_name")));

                fileInfo.path = (cursor.getString(cursor.getColumnIndex("_data")));


                long size = cursor.getLong(cursor.getColumnIndex(projection[3]));
                fileInfo.size = (MediaUtils.formatFileSize(size));

                // A null duration is treated as 0 ms and ends up as 00:00.
                String value = cursor.getString(cursor.getColumnIndexOrThrow("duration"));
                if (value != null) {
                    durationMs = Integer.valueOf(Integer.parseInt(value));
                } else {
                    durationMs = Integer.valueOf(0);
                }
                try {
                    // Both parts are padded to two digits: 65000 ms gives 65 s, so 01:05; 600000
                    // ms gives 10:00.
                    long duration = durationMs.intValue() / 1000;
                    long minuts = duration / 60;
                    long seconds = duration % 60;
                    if (seconds < 10) {
                        fileInfo.time = (new StringBuilder(String.valueOf(String.format("%02d", new Object[]{Long.valueOf(minuts)}))).append(":").append(String.format("%02d", new Object[]{Long.valueOf(seconds)})).toString());
                    } else {
                        fileInfo.time = (new StringBuilder(String.valueOf(String.format("%02d", new Object[]{Long.valueOf(minuts)}))).append(":").append(String.format("%02d", new Object[]{Long.valueOf(seconds)})).toString());
                    }
                } catch (NumberFormatException e) {
                    fileInfo.time = (value);
                }

                videoList.add(fileInfo);

            } while (cursor.moveToNext());
        }
        cursor.close();
        Log.e("videoList", "====>>" + videoList.size());
        return videoList;
    }

    /**
     * Drops the callback reference when the fragment leaves its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    /**
     * Interface with no methods; in this class only the listener field refers to it.
     */
    public interface Callback {
    }
}

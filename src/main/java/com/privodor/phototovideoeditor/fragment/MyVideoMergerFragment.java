/*
 * Shows a grid of the videos that the media store lists under the merged-video folder, or a
 * no-data label when there are none. onCreateView binds the views and stores the activity as
 * context. loadVideos then turns each media-store row into a VideoEntry with a name, a path, a
 * formatted size and an mm:ss time. Tapping an item opens VideoPlayerActivity for a result under
 * request code 11. When that result arrives, the fragment detaches and reattaches itself, so
 * onCreateView runs again and the list is read afresh.
 */
package com.privodor.phototovideoeditor.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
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

import java.io.File;
import java.util.ArrayList;

public class MyVideoMergerFragment extends Fragment {
    /**
     * Set to the host activity in onCreateView. loadVideos reads it, so it must be assigned before
     * that call.
     */
    Context context;
    @BindView(R.id.gv_video)
    GridView gv_video;
    /**
     * Created only when at least one video was found, so it stays null when the list is empty.
     */
    VideoItemAdapter adapter;
    /**
     * Holds the list returned by loadVideos in onCreateView, and the adapter is built from it.
     */
    ArrayList<VideoEntry> videos;
    @BindView(R.id.tv_no_data)
    MyTextView tv_no_data;
    NamedIntListener videoClickListener;
    
    private OnFragmentInteractionListener listener;
    private String param1;
    private String param2;


    public interface OnFragmentInteractionListener {
    }

    // Lists the videos stored in the merged-video folder, newest first
    public ArrayList<VideoEntry> loadVideos() {
        ArrayList<VideoEntry> videoList = new ArrayList();
        ContentResolver cr = this.context.getContentResolver();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Requiring a slash after the folder matches only files inside it, subfolders included.
        // For example, a sibling folder whose name merely starts with the same text is not
        // matched.
        String selection = "_data LIKE '" + AppConstants.mergeVideoPath + "/%'";
        Log.e("selection", "=====>>>" + selection);
        String[] projection = new String[]{"_data", "bucket_display_name", "_display_name", "_size", "duration"};
        // The projection limits the query to the five columns read below; projection[2] is
        // _display_name and projection[3] is _size.
        Cursor cursor = cr.query(uri, projection, selection, null, "date_added DESC");
        Log.e("cursor size", "===>>>>" + cursor.getCount());
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String title = cursor.getString(cursor.getColumnIndexOrThrow(projection[2]));
                Integer duration = null;
                String durationText = cursor.getString(cursor.getColumnIndexOrThrow("duration"));
                VideoEntry entry = new VideoEntry();
                entry.name = title;
                entry.path = cursor.getString(cursor.getColumnIndex("_data"));
                // The raw byte count from _size is turned into display text by
                // MediaUtils.formatFileSize.
                entry.size = MediaUtils.formatFileSize(cursor.getLong(cursor.getColumnIndex(projection[3])));
                Log.e("---------", "========videopath--------------->>>>>" + entry.path);
                if (durationText != null) {
                    duration = Integer.valueOf(Integer.parseInt(durationText));
                } else {
                    // No duration in the media store, ask the player for it
                    MediaPlayer mp = MediaPlayer.create(this.context, Uri.fromFile(new File(entry.path)));
                    if (mp != null) {
                        duration = Integer.valueOf(mp.getDuration());
                        // The player is created only to read the length, so it is released
                        // straight away.
                        mp.release();
                    } else {
                        // A file the player cannot open ends up with a time of 00:00.
                        duration = Integer.valueOf(0);
                    }
                }
                try {
                    // Worked example: 125000 ms gives 125 s, which is 2 minutes and 5 seconds, so
                    // the time is "02:05"; 754000 ms gives "12:34". Both branches build the same
                    // zero-padded mm:ss text, and minutes above 99 print with more digits.
                    long seconds = duration.intValue() / 1000;
                    long minutes = seconds / 60;
                    seconds %= 60;
                    if (seconds < 10) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(String.format("%02d", new Object[]{Long.valueOf(minutes)}));
                        stringBuilder.append(":");
                        stringBuilder.append(String.format("%02d", new Object[]{Long.valueOf(seconds)}));
                        durationText = stringBuilder.toString();
                    } else {
                        durationText = String.format("%02d", new Object[]{Long.valueOf(minutes)}) + ":" + String.format("%02d", new Object[]{Long.valueOf(seconds)});
                    }
                    entry.time = durationText;
                } catch (NumberFormatException e) {
                    entry.time = durationText;
                }
                videoList.add(entry);
            } while (cursor.moveToNext());
        }
        cursor.close();
        Log.e("videoList", "====>>" + videoList.size());
        return videoList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the request code that the grid click listener passes to startActivityForResult, so
        // this branch runs when the player activity returns.
        if (requestCode == 11) {
            try {
                this.adapter.notifyDataSetChanged();
                // Detaching and then attaching destroys and recreates this fragment's view, which
                // reruns onCreateView and so reloads the list from the media store. Any exception
                // along the way is printed and otherwise ignored.
                getFragmentManager().beginTransaction().detach(this).attach(this).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both params stay null.
        if (getArguments() != null) {
            this.param1 = getArguments().getString("param1");
            this.param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_video_merger, container, false);
        ButterKnife.bind(this, view);
        this.context = getActivity();
        this.videos = loadVideos();
        // Sends the tapped item's path and grid position to the player activity as the extras
        // "videopath" and "position", under request code 11.
        this.videoClickListener = new NamedIntListener() {
            @Override
            public void onValueSet(String path, int position) {
                MyVideoMergerFragment.this.startActivityForResult(new Intent(MyVideoMergerFragment.this.getActivity(), VideoPlayerActivity.class).putExtra("videopath", path).putExtra("position", position), 11);
            }
        };
        // An empty result sets no adapter; it hides the grid and shows the no-data label instead.
        if (this.videos.size() > 0) {
            this.adapter = new VideoItemAdapter(this.context, this.videos, this.videoClickListener);
            this.gv_video.setAdapter(this.adapter);
        } else {
            this.gv_video.setVisibility(View.GONE);
            this.tv_no_data.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }
}

/*
 * Lists the device's videos in a three-column grid, shows the picked ones in a horizontal strip,
 * and sends the videos marked as selected to UserFinalSelectedVideos as JSON. VideoLoadTask reads
 * MediaStore in the background; onVideosLoaded then replaces the static videoList and hides the
 * loading label. One ItemListener is shared by both adapters and keeps selectedCount, the count
 * label and the grid adapter's count in step. The FFmpeg binary is loaded at start, and a device
 * that cannot run it gets a dialog that closes the activity.
 */
package com.privodor.phototovideoeditor.activitys;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.listeners.ItemListener;
import com.privodor.phototovideoeditor.adapter.MargeVideoListAdapter;
import com.privodor.phototovideoeditor.adapter.UserSelectVideoAdapter;
import com.privodor.phototovideoeditor.models.VideoEntry;
import com.privodor.phototovideoeditor.utils.AppConstants;
import com.privodor.phototovideoeditor.widget.MyTextView;

import java.util.ArrayList;

public class MargeVideoActivity extends AppCompatActivity {
    Context context;
    @BindView(R.id.tv_loading)
    MyTextView tv_loading;
    @BindView(R.id.tv_select_vide_count)
    MyTextView tv_select_vide_count;
    @BindView(R.id.rv_marge_video)
    RecyclerView rv_marge_video;
    @BindView(R.id.rv_select_video)
    RecyclerView rv_select_video;
    ItemListener videoSelectionListener;
    MargeVideoListAdapter margeVideoAdapter;
    /**
     * Static grid data, replaced as a whole when loading finishes.
     */
    public static ArrayList<VideoEntry> videoList = new ArrayList<>();
    /**
     * The strip adapter's list, in the order videos were picked.
     */
    public ArrayList<VideoEntry>  selectedVideoList = new ArrayList<>();
    UserSelectVideoAdapter selectedVideoAdapter;
    /**
     * Rebuilt on every Next press from the grid's selected flags.
     */
    ArrayList<VideoEntry> selectedVideos;
    String logTag = "Sample Cut Video";
    /**
     * Chooses whether back returns to FirstLoadActivity or just finishes.
     */
    boolean loadMyVideo = false;
    private FFmpeg ffmpeg;
    /**
     * Per-activity count, separate from MainActivity's static one.
     */
    int selectedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marge_video);
        ButterKnife.bind(this);
        Log.e("MargeVideoActivity","-------------MargeVideoActivity------------");

        context = MargeVideoActivity.this;
        loadFfmpeg();
        rv_marge_video.setLayoutManager(new GridLayoutManager(MargeVideoActivity.this, 3));
        rv_select_video.setLayoutManager(new LinearLayoutManager(MargeVideoActivity.this, LinearLayoutManager.HORIZONTAL, false));
        videoSelectionListener = new ItemListener() {
            @Override
            public void onItemSelected(VideoEntry videoEntry) {
                try {
                    for(int i=0;i<videoList.size();i++){
                        if(videoEntry.path.equalsIgnoreCase(videoList.get(i).path)){
                            videoList.get(i).selected = false;
                            selectedCount--;
                        }
                    }
                    tv_select_vide_count.setText(""+selectedCount);
                    margeVideoAdapter.setSelectedCount(selectedCount);
                    margeVideoAdapter.notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemPositionSelected(VideoEntry videoEntry,int position) {
                try{
                    selectedVideoList.add(videoEntry);
                    selectedCount++;
                    selectedVideoAdapter.notifyDataSetChanged();
                    tv_select_vide_count.setText(""+selectedCount);
                    margeVideoAdapter.setSelectedCount(selectedCount);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemsSelected(ArrayList<VideoEntry> items) {
                for(VideoEntry video:items){
                    for(int i=0;i<videoList.size();i++){
                        if(video.path.equalsIgnoreCase(videoList.get(i).path)){
                            videoList.get(i).selected = false;
                        }
                    }
                }
                margeVideoAdapter.notifyDataSetChanged();
                selectedCount = 0;
                tv_select_vide_count.setText(""+selectedCount);
                margeVideoAdapter.setSelectedCount(selectedCount);

            }

            @Override
            public void onItemRemoved(VideoEntry videoEntry) {
                // The strip holds the grid's own entries, so this clears the flag that Next reads.
                videoEntry.selected = false;
                // Lowers the count once for each matching strip entry that is removed.
                for(int i=0;i<selectedVideoList.size();i++){
                    if(videoEntry.path.equalsIgnoreCase(selectedVideoList.get(i).path)){
                        selectedVideoList.remove(i);
                        selectedCount--;
                    }
                }
                tv_select_vide_count.setText(""+selectedCount);
                margeVideoAdapter.setSelectedCount(selectedCount);
                margeVideoAdapter.notifyDataSetChanged();
                selectedVideoAdapter.notifyDataSetChanged();
            }
        };
        // Both adapters share one listener. The grid gets the videoList in place right now, which
        // is why onVideosLoaded passes the new list through setVideos.
        margeVideoAdapter = new MargeVideoListAdapter(context,videoList,videoSelectionListener);
        rv_marge_video.setAdapter(margeVideoAdapter);
        selectedVideoAdapter = new UserSelectVideoAdapter(context,selectedVideoList,videoSelectionListener);
        rv_select_video.setAdapter(selectedVideoAdapter);
        // Started last because onPostExecute needs margeVideoAdapter and tv_loading already set.
        new VideoLoadTask().execute();
    }

    public class VideoLoadTask extends AsyncTask<Void,Void,ArrayList<VideoEntry>> {
        @Override
        protected ArrayList<VideoEntry> doInBackground(Void... params) {
            return loadVideos();
        }

        @Override
        protected void onPostExecute(ArrayList<VideoEntry> videos) {
            onVideosLoaded(videos);
        }

        /**
         * Queries path, display name and duration, newest first by DATE_ADDED. The duration string
         * is stored as it comes in time. Any exception is caught and logged, and whatever was
         * collected so far is returned.
         */
        protected ArrayList<VideoEntry> loadVideos() {
            ArrayList<VideoEntry> internals = new ArrayList<>();
            final String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION};
            Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            try {
                cursor.moveToFirst();
                do {
                    VideoEntry videoEntry = new VideoEntry();
                    videoEntry.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                    videoEntry.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    String time = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    videoEntry.selected = false;
                    videoEntry.time = time;
                    internals.add(videoEntry);
                }
                while (cursor.moveToNext());
                cursor.close();
            }catch (Exception e){e.printStackTrace();}
            return internals;
        }

        /**
         * Runs on the main thread from onPostExecute; the super call is AsyncTask's default, which
         * does nothing.
         */
        protected void onVideosLoaded(ArrayList<VideoEntry> videoEntries) {
            super.onPostExecute(videoEntries);
            videoList = videoEntries;
            margeVideoAdapter.setVideos(videoList);
            tv_loading.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.bt_clear)
    public void onClickClear(){
        selectedVideoAdapter.removeAll();
    }

    @OnClick(R.id.iv_back)
    public void onClickBack(){
            // With loadMyVideo false, back just finishes this screen.
            if(loadMyVideo){
                returnToFirstLoad();
            }else{
               finish();
            }
    }

    @Override
    public void onBackPressed() {
        onClickBack();
    }

    /**
     * Asks FirstLoadActivity for pager type 5. CLEAR_TOP removes any activities stacked above an
     * existing FirstLoadActivity, and then this screen closes.
     */
    public void returnToFirstLoad(){
        Intent intent = new Intent(this, FirstLoadActivity.class);
        intent.putExtra("loadmyvideo",true);
        intent.putExtra(AppConstants.extraPagerType, 5);
        intent.putExtra(AppConstants.extraIsOperation, loadMyVideo);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.bt_next)
    public void onClickNext(){
        selectedVideos = new ArrayList<>();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        for(VideoEntry video:videoList){
            if(video.selected){
                selectedVideos.add(video);
            }
        }
        if(selectedVideos.size()!=0){
            String json = gson.toJson(selectedVideos);
            Intent intent = new Intent(context,UserFinalSelectedVideos.class);
            intent.putExtra("videolist",json);
            startActivity(intent);
        }else{
            Toast.makeText(context,"Please Select Videos",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * FFmpeg.getInstance is called only when the field is null. loadBinary reports its result
     * through the handler. Both a failure result and FFmpegNotSupportedException lead to the
     * blocking dialog; other exceptions are only logged.
     */
    private void loadFfmpeg() {
        try {
            if (ffmpeg == null) {
                Log.d(logTag, "ffmpeg : era nulo");
                ffmpeg = FFmpeg.getInstance(this);
            }
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    showNotSupportedDialog();
                }

                @Override
                public void onSuccess() {
                    Log.d(logTag, "ffmpeg : correct Loaded");
                }
            });

        } catch (com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException e) {
            showNotSupportedDialog();
        }catch (Exception exception) {
            Log.d(logTag, "EXception no controlada : " + exception);
        }
    }

    private void showNotSupportedDialog() {
        // Cannot be cancelled, so the only way out is OK, which closes the activity.
        new AlertDialog.Builder(MargeVideoActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Not Supported")
                .setMessage("Device Not Supported")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create()
                .show();

    }
}

/*
 * Lists the device's videos grouped by media-store folder and, when a folder is chosen, swaps in a
 * VideoListFragment for it. The grouped list lives in the static CutterMainActivity.selectedItems.
 * onCreateView shows that cached list at once when it has entries and otherwise starts
 * VideoLoadTask. The task queries the media store off the main thread, and onPostExecute stores
 * the result in selectedItems, hides the loading text and attaches the adapter. openVideoList
 * passes the folder's index in that shared list, which VideoListFragment reads by the same index.
 */
package com.privodor.phototovideoeditor.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.activitys.CutterMainActivity;
import com.privodor.phototovideoeditor.adapter.VideoFolderListAdapter;
import com.privodor.phototovideoeditor.models.VideoEntry;
import com.privodor.phototovideoeditor.models.VideoFolder;
import com.privodor.phototovideoeditor.utils.MediaUtils;
import com.privodor.phototovideoeditor.widget.MyTextView;

import java.util.ArrayList;

public class VideoFolderListFragment extends Fragment {
    @BindView(R.id.rv_video)
    RecyclerView rv_video;

    @BindView(R.id.tv_loading)
    MyTextView tv_loading;

    Context context;
    private FolderCallback callback;
    /**
     * Read from the "param1" argument in onCreate; it stays null if the fragment was built without
     * arguments, and it is forwarded unchanged to each VideoListFragment opened.
     */
    private String type;

    public VideoFolderListFragment() {
        // Required empty public constructor
    }

    /**
     * Stores type in the arguments bundle rather than a constructor, so the framework can recreate
     * the fragment with the same value.
     */
    public static VideoFolderListFragment newInstance(String type) {
        VideoFolderListFragment fragment = new VideoFolderListFragment();
        Bundle args = new Bundle();
        args.putString("param1", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * position is the folder's index in CutterMainActivity.selectedItems, which VideoListFragment
     * uses to pick that folder's videos.
     */
    public void openVideoList(int position) {
        replaceFragment(VideoListFragment.newInstance(position, type));
    }

    /**
     * Replaces the content of the R.id.fragm container and records the change on the back stack,
     * so pressing back returns to this folder list.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragm, fragment);
        transaction.addToBackStack(fragment.toString());
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_video_folder_list, container, false);
        ButterKnife.bind(this,view);
        context=getActivity();
        rv_video.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // A non-empty shared list means an earlier load already finished, so the query is skipped;
        // an empty list starts VideoLoadTask, and tv_loading stays visible until the task
        // completes.
        if(CutterMainActivity.selectedItems.size()!=0){
            tv_loading.setVisibility(View.GONE);
            VideoFolderListAdapter adapter=new VideoFolderListAdapter(context,CutterMainActivity.selectedItems,this);
            rv_video.setAdapter(adapter);
            rv_video.setVisibility(View.VISIBLE);
        }else {
            new VideoLoadTask().execute();
        }


        return view;
    }


    /**
     * Groups videos by bucket display name in a single pass over the media store cursor.
     */
    public class VideoLoadTask extends AsyncTask<Void, Void, ArrayList<VideoFolder>> {
        @Override
        protected ArrayList<VideoFolder> doInBackground(Void... params) {
            ArrayList<String> filenames = new ArrayList<>();
            ArrayList<VideoFolder> folderList = new ArrayList<>();
            String videoPath = null;
            Uri uriExternal = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] projection={MediaStore.Video.Media.DATA,MediaStore.Video.Media.BUCKET_DISPLAY_NAME,MediaStore.Video.Media.DISPLAY_NAME,MediaStore.Video.Media.SIZE,MediaStore.Video.Media.DURATION};
            // Sorting by DATE_ADDED descending makes videos inside each folder newest-first, and
            // folders appear in the order of their newest video.
            Cursor cursor = context.getContentResolver().query(uriExternal, projection,null,null,MediaStore.Video.Media.DATE_ADDED + " DESC");
            // These lookups sit outside the try, so a missing column throws out of doInBackground
            // instead of being caught below.
            final int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            final int columnIndexBucket = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            final int columnIndexName = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
            final int columnSize = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
            final int columnDuration = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            boolean checkAlreadyAdded=false;
            int index=0;
            try {
                // With no rows moveToFirst returns false and the first getString throws; the catch
                // absorbs it and an empty list is returned.
                cursor.moveToFirst();
                do {
                    videoPath = cursor.getString(columnIndex);
                    String name=cursor.getString(columnIndexName);

                    filenames.add(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));

                    // Linear search by bucket name; on a match the loop breaks with
                    // checkAlreadyAdded true and index pointing at that folder, otherwise the flag
                    // ends false. For the first row the list is empty and the initial false is
                    // used.
                    for(int i=0;i<folderList.size();i++){
                        if(folderList.get(i).folderName.equals(cursor.getString(columnIndexBucket))){
                            checkAlreadyAdded=true;
                            index=i;
                            break;
                        }else{
                            checkAlreadyAdded=false;
                        }
                    }
                    // For an existing folder, its entries are copied into a new list, the new
                    // video is appended and the folder's list is replaced; for example, a folder
                    // holding [a, b] becomes [a, b, c] when c is read.
                    if(checkAlreadyAdded){
                        ArrayList<VideoEntry> videoEntries=new ArrayList<>();
                        VideoEntry videoEntry=new VideoEntry();
                        if(folderList.get(index).videoPaths!=null){
                            videoEntries.addAll(folderList.get(index).videoPaths);
                        }
                        videoEntry.path=videoPath;
                        videoEntry.name=name;
                        // Size is read in bytes and turned into display text by
                        // MediaUtils.formatFileSize, while the duration is kept as the raw
                        // DURATION column string.
                        videoEntry.size= MediaUtils.formatFileSize(cursor.getLong(cursor.getColumnIndex(projection[3])));
                        videoEntry.time=cursor.getString(columnDuration);
                        videoEntries.add(videoEntry);
                        folderList.get(index).videoPaths=videoEntries;
                    }else {
                        ArrayList<VideoEntry> videoEntries=new ArrayList<>();
                        VideoEntry videoEntry=new VideoEntry();
                        VideoFolder videoFolder=new VideoFolder();
                        videoFolder.folderName=cursor.getString(columnIndexBucket);
                        videoEntry.path=videoPath;
                        videoEntry.name=name;
                        videoEntry.size= MediaUtils.formatFileSize(cursor.getLong(cursor.getColumnIndex(projection[3])));
                        videoEntry.time=cursor.getString(columnDuration);
                        videoEntries.add(videoEntry);
                        videoFolder.videoPaths=videoEntries;
                        folderList.add(videoFolder);
                    }

                } while (cursor.moveToNext());
                cursor.close();
                for(int i=0;i<folderList.size();i++) {
                    if (folderList.get(i).videoPaths == null) {
                        Log.e("FOLDER======", folderList.get(i).folderName);
                        folderList.remove(i);
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            // If an exception is caught, the folders built up to that point are still returned.
            return folderList;
        }

        @Override
        protected void onPostExecute(ArrayList<VideoFolder> list) {
            super.onPostExecute(list);
            CutterMainActivity.selectedItems =list;
            tv_loading.setVisibility(View.GONE);
            VideoFolderListAdapter adapter=new VideoFolderListAdapter(context,CutterMainActivity.selectedItems,VideoFolderListFragment.this);
            rv_video.setAdapter(adapter);
            rv_video.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    public interface FolderCallback {

    }
}

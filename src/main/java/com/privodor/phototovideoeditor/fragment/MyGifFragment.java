/*
 * Shows, in a grid through VideoFileAdapter, every regular file found directly in the gifs folder
 * under external storage. Subfolders are skipped, and the folder is read each time the view is
 * created.
 */
package com.privodor.phototovideoeditor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.adapter.VideoFileAdapter;
import com.privodor.phototovideoeditor.utils.AppConstants;
import com.privodor.phototovideoeditor.widget.MyTextView;

import java.io.File;
import java.util.ArrayList;

public class MyGifFragment extends Fragment {
    private String argumentOne;
    private String argumentTwo;
    private GifListener listener;
    Context context;
    @BindView(R.id.gv_video)
    GridView gv_video;
    @BindView(R.id.tv_no_video)
    MyTextView tv_no_video;
    ArrayList<File> gifFiles;

    /**
     * Returns an empty list, never null. If the folder is empty, the else branch supplies a fresh
     * list. If listFiles returns null because the folder is missing or unreadable, the length
     * check throws and the catch supplies one instead.
     */
    public ArrayList<File> loadGifFiles() {
        gifFiles = new ArrayList<File>();
        try {

            // The path is built by appending AppConstants.gifsFolder directly to the external
            // storage root path as a string.
            File src = new File(Environment.getExternalStorageDirectory().toString() + AppConstants.gifsFolder);
            File[] filesInFolder = src.listFiles();
            if (filesInFolder.length != 0) {
                for (File file : filesInFolder) {
                    if (file.isFile()) {
                        gifFiles.add(file);
                        System.out.println(file.getName());
                    }
                }
            } else {
                gifFiles = new ArrayList<File>();
            }

        } catch (Exception e) {
            e.printStackTrace();
            gifFiles = new ArrayList<File>();
        }
        return gifFiles;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argumentOne = getArguments().getString("param1");
            argumentTwo = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_gif, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();

        // The folder is read on the UI thread, and the adapter is given this same list object.
        gifFiles = loadGifFiles();
        VideoFileAdapter videoFileAdapter = new VideoFileAdapter(context, gifFiles);
        gv_video.setAdapter(videoFileAdapter);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface GifListener {

    }
}

/*
 * Shows the photos of one folder in a grid. newInstance stores the folder index under "value",
 * onCreate reads it back, and onCreateView hands it, with the shared MainActivity.folders list and
 * the activity context, to a new PhotoFolderAdapter that backs the GridView bound by ButterKnife.
 */
package com.privodor.phototovideoeditor.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.activitys.MainActivity;
import com.privodor.phototovideoeditor.adapter.PhotoFolderAdapter;

public class AllPhotoLoad extends Fragment {
    Context context;
    /**
     * Static, so it is shared by all instances and replaced on every onCreateView; it always
     * refers to the adapter of the most recently created view.
     */
    public static PhotoFolderAdapter adapter;
    @BindView(R.id.gv_folder)
    GridView gridView;

    /**
     * Stays 0 when the fragment is built through the public constructor with no arguments, so it
     * then shows the first entry of MainActivity.folders.
     */
    private int position = 0;
    private PhotoLoadListener listener;

    public AllPhotoLoad() {
        // Required empty public constructor
    }
    public static AllPhotoLoad newInstance(int position) {
        AllPhotoLoad fragment = new AllPhotoLoad();
        Bundle bundle = new Bundle();
        bundle.putInt("value", position);
        fragment.setArguments(bundle);
        return fragment;
    }
    private void initContext() {
        context = getActivity();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("value");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gallery_load, container, false);
        ButterKnife.bind(this, view);
        initContext();
        // Must follow initContext, because the adapter is given context, which is still null until
        // that call.
        adapter = new PhotoFolderAdapter(context, MainActivity.folders,position);
        gridView.setAdapter(adapter);
        return view;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
    public interface PhotoLoadListener {

    }
}

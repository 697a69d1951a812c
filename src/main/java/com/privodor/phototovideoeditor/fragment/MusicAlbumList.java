/*
 * Shows music albums in a grid. An AsyncTask fetches them from MediaStoreHelper off the UI thread
 * and binds a MusicAlbumAdapter once loading is done. Tapping an album replaces this fragment in
 * R.id.fragm with MusicListFragment for that album's id and the current mode, and adds the change
 * to the back stack. mode defaults to "add_music" and is replaced by the "param1" argument that
 * newInstance stores.
 */
package com.privodor.phototovideoeditor.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.adapter.MusicAlbumAdapter;
import com.privodor.phototovideoeditor.models.Album;
import com.privodor.phototovideoeditor.utils.MediaStoreHelper;

import java.util.ArrayList;
import java.util.List;

public class MusicAlbumList extends Fragment {

    Context context;
    MusicAlbumAdapter adapter;
    List<Album> albums;
    @BindView(R.id.gv_album)
    GridView gv_album;
    /**
     * If arguments exist but hold no "param1", Bundle.getString returns null and mode becomes
     * null.
     */
    String mode = "add_music";
    private AlbumListener listener;

    public MusicAlbumList() {
        // Required empty public constructor
    }

    public static MusicAlbumList newInstance(String mode) {
        MusicAlbumList fragment = new MusicAlbumList();
        Bundle bundle = new Bundle();
        bundle.putString("param1", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void replaceFragment(Fragment newFragment) {

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragm, newFragment);
        transaction.addToBackStack(newFragment.toString());
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mode = getArguments().getString("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_music_album_list, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        // The string passed here is ignored by doInBackground.
        new LoadAlbumsTask().execute("");
        gv_album.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Grid position i indexes albums, the same list the adapter was built from.
                replaceFragment(MusicListFragment.newInstance(albums.get(i).id, mode));
            }


        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface AlbumListener {

    }

    /**
     * doInBackground reads the albums and builds the adapter off the UI thread. onPostExecute then
     * binds the adapter on the UI thread, which is required for touching the GridView.
     */
    private class LoadAlbumsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... strings) {
            // If the fragment has no activity by then, nothing is loaded, and onPostExecute binds
            // whatever the adapter field already holds.
            if (getActivity() != null) {
                albums = new ArrayList<>();
                albums = MediaStoreHelper.getAlbums(getActivity());
                adapter = new MusicAlbumAdapter(context, albums, MusicAlbumList.this);
            }
            // bindAdapter ignores this result; it only marks that the task has finished.
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            bindAdapter(result);
        }

        protected void bindAdapter(String result) {
            gv_album.setAdapter(adapter);
        }
    }


}

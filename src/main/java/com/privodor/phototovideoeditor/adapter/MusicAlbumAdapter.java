/*
 * Binds albums to ListView rows, each showing title, artist and album art loaded by Glide from
 * MediaUtils.albumArtUri for the album id. A new row is inflated only when ListView offers no
 * convertView. Its views are stored in a holder set as the row's tag and read back on reuse. Every
 * position reports its own view type, so ListView only hands a scrapped row back to the same
 * position.
 */
package com.privodor.phototovideoeditor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.fragment.MusicAlbumList;
import com.privodor.phototovideoeditor.models.Album;
import com.privodor.phototovideoeditor.utils.MediaUtils;
import com.privodor.phototovideoeditor.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class MusicAlbumAdapter extends ArrayAdapter<Album> {


    /**
     * Overwritten with the holder of whichever row getView is binding.
     */
    MusicAlbumViewHolder viewHolder;
    List<Album> albums = new ArrayList<>();
    Context context;
    MusicAlbumList musicAlbumList;

    public MusicAlbumAdapter(Context ctx, List<Album> albumList, MusicAlbumList fragment) {
        // The same list goes to ArrayAdapter, so getItem and the overridden count read one list.
        super(ctx, R.layout.albumlist_rowlist1, albumList);
        albums = albumList;
        context = ctx;
        musicAlbumList = fragment;
    }

    @Override
    public int getCount() {
        // Logs the size at error level on every call.
        Log.e("ADAPTER LIST SIZE", "" + albums.size());
        return albums.size();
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
        // Inflates with attachToRoot false so the parent only supplies layout params.
        if (convertView == null) {
            viewHolder = new MusicAlbumViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.albumlist_rowlist1, parent, false);


            viewHolder.title = (MyTextView) convertView.findViewById(R.id.tv_album_title);
            viewHolder.artist = (MyTextView) convertView.findViewById(R.id.tv_album_artist);
            viewHolder.art = (ImageView) convertView.findViewById(R.id.iv_album_art);
            viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.rl_album);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MusicAlbumViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(albums.get(position).title);
        viewHolder.artist.setText(albums.get(position).artistName);
        MediaUtils.albumArtUri(albums.get(position).id);
        // The placeholder drawable fills the art while it loads.
        Glide.with(context).load(MediaUtils.albumArtUri(albums.get(position).id))
                .placeholder(R.drawable.placeholder).into(viewHolder.art);

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // ListView reads the type count when the adapter is attached, so item types stay in range
        // only while the list is no longer than it was then. An empty list still reports 1, since
        // ListView needs at least one type.
        if (albums.size() > 0) {
            return albums.size();
        } else {
            return 1;
        }
    }

    private static class MusicAlbumViewHolder {
        MyTextView title;
        MyTextView artist;
        ImageView art;
        RelativeLayout layout;
    }
}

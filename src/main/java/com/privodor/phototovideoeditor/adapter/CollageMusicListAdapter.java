/*
 * Shows a list of Track entries as rows of title and duration in a RecyclerView and forwards taps
 * to the owning CollageMusicAlbumActivity. onCreateViewHolder inflates a row, and MyViewHolder has
 * ButterKnife fill its view fields. onBindViewHolder then fills the row from musicList at the
 * given position and installs two click listeners, one for playback and one for the trimmer. The
 * list is held by reference, so the row count follows the caller's list.
 */
package com.privodor.phototovideoeditor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.activitys.CollageMusicAlbumActivity;
import com.privodor.phototovideoeditor.models.Track;

import java.util.ArrayList;
import java.util.List;

public class CollageMusicListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Track> musicList;
    CollageMusicAlbumActivity albumActivity;
    ArrayList<MusicListAdapter.MyViewHolder> viewHolders;

    private int playingPosition = 0;
    int selectedPosition = -1;

    public CollageMusicListAdapter(Context mContext, List<Track> musicList, CollageMusicAlbumActivity mActivity) {
        this.context = mContext;
        this.musicList = musicList;
        this.albumActivity = mActivity;
        this.viewHolders = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.collage_musiclist_rowlist, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MyViewHolder) holder, position);
    }

    /**
     * Both listeners capture the position passed at bind time and look the track up only when
     * tapped. A tap on row 3 therefore acts on whatever musicList holds at index 3 at that moment.
     * Rebinding a reused holder replaces both listeners, so a holder only ever acts on its latest
     * position.
     */
    public void bindViewHolder(final MyViewHolder holder, final int position) {

        holder.tv_music_time.setText(musicList.get(position).duration);
        holder.tv_music_name.setText(musicList.get(position).title);
        holder.rl_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                albumActivity.playMusic(musicList.get(position));
            }
        });

        // A tap on the trim icon sends the same track to openTrimmer instead of playMusic.
        holder.iv_trim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                albumActivity.openTrimmer(musicList.get(position));
            }
        });
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_music_name)
        TextView tv_music_name;

        @BindView(R.id.tv_music_time)
        TextView tv_music_time;

        @BindView(R.id.rl_music)
        RelativeLayout rl_music;

        @BindView(R.id.iv_trim)
        ImageView iv_trim;

        public MyViewHolder(View view) {
            super(view);
            // Fills the four @BindView fields through the generated binding class; bindViewHolder
            // reads them straight away, so this must run in the constructor.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the current size of the referenced list, so an empty list shows no rows.
        return musicList.size();
    }

}

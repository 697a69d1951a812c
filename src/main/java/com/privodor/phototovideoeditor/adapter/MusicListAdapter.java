/*
 * Lists Track entries for a MusicListFragment, showing the title and duration in each row. Binding
 * fills the row from musicList and attaches two listeners. A tap on the row asks the fragment to
 * play the track after a delay, and a tap on the trim icon hands the track to prepareMusic at
 * once. The list is shared by reference with the caller, so getItemCount follows its current size.
 */
package com.privodor.phototovideoeditor.adapter;

import android.content.Context;
import android.os.Handler;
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
import com.privodor.phototovideoeditor.fragment.MusicListFragment;
import com.privodor.phototovideoeditor.models.Track;
import com.privodor.phototovideoeditor.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class MusicListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Track> musicList;
    MusicListFragment fragment;
    ArrayList<MyViewHolder> viewHolders;

    private int playingPosition = 0;
    int selectedPosition = -1;

    public MusicListAdapter(Context mContext, List<Track> musicList, MusicListFragment fragment) {
        this.context = mContext;
        this.musicList = musicList;
        this.fragment = fragment;
        this.viewHolders = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.musiclist_rowlist, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MyViewHolder) holder, position);
    }

    /**
     * Each call replaces both listeners on the holder, so a reused holder only acts on the
     * position it was last bound to.
     */
    public void bindViewHolder(final MyViewHolder holder, final int position) {

        holder.tv_music_time.setText(musicList.get(position).duration);
        holder.tv_music_name.setText(musicList.get(position).title);
        holder.rl_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback starts after a delay of AppConstants.clickDelayMs milliseconds,
                // posted to the main thread that handles the click. The delayed call still uses
                // the bound position, so a list change in between plays whichever track then sits
                // there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fragment.playMusic(musicList.get(position));
                    }
                }, AppConstants.clickDelayMs);

            }
        });

        // Unlike the row tap, this calls prepareMusic at once with no Handler delay, reading the
        // track at the bound position when tapped.
        holder.iv_trim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.prepareMusic(musicList.get(position));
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
            // Must run in the constructor so the four fields are set before bindViewHolder reads
            // them; without it, setText would fail on a null view.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        // An empty musicList yields no rows; the size is read each time RecyclerView asks.
        return musicList.size();
    }

}

/*
 * Lists the user's saved music tracks in a RecyclerView and runs a selection mode over them. A
 * long press on a row starts selection mode, shows the activity's static delete and share icons,
 * and checks that row. Later taps toggle rows until none is checked, which ends the mode and hides
 * the icons again. Check state lives in the caller's checkedStates map, keyed by position, and the
 * running total in the static selectedCount; every check change is reported to selectionListener
 * with the track's path. Outside selection mode, taps on a row or on its ringtone icon reach
 * musicActionListener after a delay.
 */
package com.privodor.phototovideoeditor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.activitys.MyProjectVideoListActivity;
import com.privodor.phototovideoeditor.listeners.NamedBooleanListener;
import com.privodor.phototovideoeditor.listeners.PathListener;
import com.privodor.phototovideoeditor.models.Track;
import com.privodor.phototovideoeditor.utils.AppConstants;
import com.privodor.phototovideoeditor.utils.MediaUtils;
import com.privodor.phototovideoeditor.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyProjectMusicListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Track> musicList;
    ArrayList<MusicListAdapter.MyViewHolder> viewHolders;
    PathListener musicActionListener;
    /**
     * True from a long press until the tap that brings selectedCount back to 0; while it is true,
     * row taps toggle checks instead of opening tracks.
     */
    boolean selectionMode = false;
    /**
     * The caller's own map, since only the reference is stored. It is keyed by adapter position,
     * and true means checked. While in selection mode, binding adds a false entry for each
     * unchecked row it draws.
     */
    Map<Integer, Boolean> checkedStates;
    /**
     * Static, so a single count is shared by every instance of this adapter. It moves together
     * with the true entries put in checkedStates, and reaching 0 ends selection mode.
     */
    public static int selectedCount;
    NamedBooleanListener selectionListener;


    public MyProjectMusicListAdapter(Context context, List<Track> musicList, PathListener listener, Map<Integer, Boolean> checkedStates, NamedBooleanListener selectedListener) {
        this.context = context;
        this.musicList = musicList;
        viewHolders = new ArrayList<>();
        this.musicActionListener = listener;
        this.checkedStates = checkedStates;
        this.selectionListener = selectedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public MyViewHolder inflateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_project_musiclist_rowlist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindViewHolder((MyViewHolder) holder, position);
    }

    public void bindViewHolder(final MyViewHolder holder, final int position) {

        holder.iv_share.setVisibility(View.GONE);
        holder.tv_music_time.setText(musicList.get(position).duration);
        holder.tv_music_name.setText(musicList.get(position).title);


        holder.rl_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (selectionMode) {

                    // A missing key counts as unchecked, so the first tap on a row never seen in
                    // selection mode checks it.
                    if (checkedStates.containsKey(holder.getAdapterPosition()) && checkedStates.get(holder.getAdapterPosition())) {
                        holder.img_checked.setVisibility(View.GONE);
                        checkedStates.put(holder.getAdapterPosition(), false);
                        selectionListener.onToggle(musicList.get(position).musicPath, false);
                        holder.layout_dlt.setBackgroundColor(Color.parseColor("#FAFAFA"));
                        selectedCount--;
                        // Example: with two rows checked, selectedCount is 2. Unchecking one
                        // leaves 1; unchecking the other reaches 0, which switches the mode off
                        // and hides both activity icons.
                        if (selectedCount == 0) {
                            selectionMode = false;
                            MyProjectVideoListActivity.deleteMusicIcon.setVisibility(View.GONE);
                            MyProjectVideoListActivity.shareMusicIcon.setVisibility(View.GONE);
                            holder.img_checked.setVisibility(View.GONE);
                        }


                    } else {
                        holder.layout_dlt.setBackgroundColor(Color.parseColor("#FFDCDBDB"));
                        holder.img_checked.setVisibility(View.VISIBLE);
                        selectionListener.onToggle(musicList.get(position).musicPath, true);
                        holder.img_checked.setImageResource(R.drawable.ic_checked);
                        checkedStates.put(holder.getAdapterPosition(), true);
                        selectedCount++;
                    }

                } else {
                    // Outside selection mode the track opens after a delay of
                    // AppConstants.clickDelayMs milliseconds, and only then is the path
                    // read from musicList.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            musicActionListener.onPathSelected(musicList.get(position).musicPath);

                        }
                    }, AppConstants.clickDelayMs);
                }
            }
        });


        holder.rl_music.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {


                // A long press only starts the mode. While already selecting, a long press changes
                // nothing.
                if (!selectionMode) {
                    MyProjectVideoListActivity.deleteMusicIcon.setVisibility(View.VISIBLE);
                    MyProjectVideoListActivity.shareMusicIcon.setVisibility(View.VISIBLE);
                    holder.img_checked.setVisibility(View.VISIBLE);
                    selectionMode = true;
                    selectionListener.onToggle(musicList.get(position).musicPath, true);
                    holder.layout_dlt.setBackgroundColor(Color.parseColor("#FFDCDBDB"));
                    holder.img_checked.setImageResource(R.drawable.ic_checked);
                    checkedStates.put(holder.getAdapterPosition(), true);
                    selectedCount++;
                }
                // Returning true consumes the long press, so the row's click listener does not
                // also fire and uncheck the row it just checked.
                return true;
            }
        });

        // Rows are redrawn from checkedStates because RecyclerView reuses holders, and a reused
        // holder would otherwise keep another row's check mark and background. Each such bind also
        // sends onToggle again for the row, so selectionListener must accept repeated calls with
        // the same value.
        if (selectionMode) {
            if (checkedStates.containsKey(position) && checkedStates.get(position)) {
                holder.rl_music.setSelected(true);
                checkedStates.put(position, true);
                selectionListener.onToggle(musicList.get(position).musicPath, true);
                holder.img_checked.setVisibility(View.VISIBLE);
                holder.layout_dlt.setBackgroundColor(Color.parseColor("#FFDCDBDB"));
                holder.img_checked.setImageResource(R.drawable.ic_checked);
            } else {
                holder.img_checked.setVisibility(View.GONE);
                holder.rl_music.setSelected(false);
                checkedStates.put(position, false);
                selectionListener.onToggle(musicList.get(position).musicPath, false);
                holder.img_checked.setImageResource(R.drawable.ic_unchecked);
                holder.layout_dlt.setBackgroundColor(Color.parseColor("#FAFAFA"));
            }
        }
        holder.iv_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The ringtone icon reports the row's path through onPathRemoved after the same
                // clickDelayMs delay as a row tap. new Handler() takes the looper of the UI thread
                // that runs onClick, so the runnable runs there as well.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        musicActionListener.onPathRemoved(musicList.get(position).musicPath);

                    }
                }, AppConstants.clickDelayMs);

            }
        });
        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Shares the track file at the bound path through MediaUtils, using the adapter's
                // context.
                MediaUtils.shareAudio(context, musicList.get(position).musicPath);
            }
        });
    }


    @Override
    public int getItemCount() {
        // One row per Track, so an empty list shows no rows.
        return musicList.size();
    }

    /**
     * The generated ViewBinding fills these fields when ButterKnife.bind runs in the constructor.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_music_name)
        MyTextView tv_music_name;
        @BindView(R.id.tv_music_time)
        MyTextView tv_music_time;
        @BindView(R.id.rl_music)
        RelativeLayout rl_music;
        @BindView(R.id.iv_ringtone)
        ImageView iv_ringtone;
        @BindView(R.id.iv_share)
        ImageView iv_share;
        @BindView(R.id.img_checked)
        ImageView img_checked;

        @BindView(R.id.layout_dlt)
        RelativeLayout layout_dlt;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

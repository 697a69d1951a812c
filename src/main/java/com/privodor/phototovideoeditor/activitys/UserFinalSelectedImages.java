/*
 * Receives a JSON list of photos in the "list_images" extra and shows it in a drag-reorder grid
 * where the user can shake the cards, delete photos, open a photo editor or a music picker, then
 * press Next to copy every photo into a numbered image folder and start PhotoToVideoActivity. Two
 * lists hold the state: photos is the committed list, and editedPhotos is the adapter's working
 * copy that deletions change. setupGrid always rebuilds editedPhotos from photos, so edits are
 * first copied back into photos. Swipe and delete buttons set pendingAction and then start
 * clickAnim, and the clickAnim listener carries out the toggle.
 */
package com.privodor.phototovideoeditor.activitys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.adapter.DragReorderAdapter;
import com.privodor.phototovideoeditor.models.IndexHolder;
import com.privodor.phototovideoeditor.models.MediaItem;
import com.privodor.phototovideoeditor.utils.AdLoader;
import com.privodor.phototovideoeditor.utils.AppConstants;
import com.privodor.phototovideoeditor.utils.AppPreferences;
import com.privodor.phototovideoeditor.widget.DNDGridView;
import com.privodor.phototovideoeditor.widget.MyTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * Screen that stands between photo selection and video generation, holding both the photo lists
 * and the mode flags shown by the toolbar tints.
 */
public class UserFinalSelectedImages extends AppCompatActivity {

    @BindView(R.id.id_dndgridview)
    DNDGridView id_dndgridview;

    DragReorderAdapter gridAdapter;
    @BindView(R.id.iv_swipe)
    ImageView iv_swipe;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.tv_swipe)
    MyTextView tv_swipe;
    @BindView(R.id.tv_delete)
    MyTextView tv_delete;
    @BindView(R.id.fl_adplaceholder)
    FrameLayout fl_adplaceholder;
    @BindView(R.id.iv_swipe_hint)
    ImageView iv_swipe_hint;
    @BindView(R.id.rl_hint)
    RelativeLayout rl_hint;


    Animation clickAnim, shakeAnim, swipeHintAnim;
    ArrayList<View> cardViews = new ArrayList<>();

    /**
     * Static, so it is shared by all instances and lives as long as the class does in the process.
     * It is true while the cards have the shake animation running.
     */
    public static boolean swipeMode = false;
    int editRequestCode = 100;
    ArrayList<MediaItem> photos;
    ArrayList<MediaItem> editedPhotos;

    Context activity;
    AppPreferences prefs;
    boolean deleteMode = false, debugFlag = false;
    /**
     * Written by the click handlers just before clickAnim starts, and read once when that
     * animation starts.
     */
    int pendingAction = 0; // 0: no action, 1: swipe, 2: music, 3: delete

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uaser_final_selected_images);
        ButterKnife.bind(this);
        activity = this;


        prefs = new AppPreferences(activity);
        clickAnim = AnimationUtils.loadAnimation(activity, R.anim.btn_click_effect);
        swipeHintAnim = AnimationUtils.loadAnimation(activity, R.anim.swipe_hint);
        // The JSON must be an array of MediaItem objects, which Gson turns into a new ArrayList.
        String photListAsString = getIntent().getStringExtra("list_images");
        photos = new Gson().fromJson(photListAsString, new TypeToken<ArrayList<MediaItem>>() {
        }.getType());

        for (MediaItem item : photos) {
            Log.i("photo Data", item.getPath());
        }

        shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);

        AdLoader.loadConfiguredBanner(fl_adplaceholder, this, prefs);


        iv_swipe_hint.startAnimation(swipeHintAnim);
        // Starting the animation again at its end makes the hint loop for as long as the screen
        // shows it.
        swipeHintAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_swipe_hint.startAnimation(swipeHintAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        setupGrid();

        // The action runs as soon as the click animation starts, not after it ends. pendingAction
        // chooses the branch, and a value with no case does nothing.
        clickAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                switch (pendingAction) {
                    case 1: // SWIPE
                        // Clearing each card's animation stops the shake, and the blue tint then
                        // marks swipe mode as off.
                        if (swipeMode) {
                            for (View view : cardViews) {
                                view.clearAnimation();
                            }
                            swipeMode = false;
                            applyBlueTint(iv_swipe, tv_swipe);
                        } else {
                            gridAdapter.shakeViews(activity, cardViews);
                            swipeMode = true;
                            applyDarkTint(iv_swipe, tv_swipe);
                        }
                        break;
                    case 2:// MUSIC
                        Intent intent = new Intent(activity, MusicAlbumActivity.class);
                        intent.putExtra(AppConstants.extraFlag, "PhotoToVideo");
                        startActivityForResult(intent, 101);

                        break;
                    case 3:// DELETE
                        // The grid is refreshed in both branches because getView reads deleteMode
                        // to show or hide every checkbox.
                        if (deleteMode) {
                            deleteMode = false;
                            gridAdapter.notifyDataSetChanged();
                            applyBlueTint(iv_delete, tv_delete);
                        } else {
                            deleteMode = true;
                            gridAdapter.notifyDataSetChanged();
                            applyDarkTint(iv_delete, tv_delete);
                        }
                        break;
                }


            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * SRC_ATOP colors only the icon's opaque pixels. Dark sky marks a mode as active, and
     * applyBlueTint restores the inactive look.
     */
    private void applyDarkTint(ImageView ivSwipe, MyTextView tvSwipe) {
        ivSwipe.setColorFilter(new PorterDuffColorFilter(activity.getResources().getColor(R.color.dark_sky), PorterDuff.Mode.SRC_ATOP));
        tvSwipe.setTextColor(activity.getResources().getColor(R.color.dark_sky));
    }

    private void applyBlueTint(ImageView ivSwipe, MyTextView tvSwipe) {
        ivSwipe.setColorFilter(new PorterDuffColorFilter(activity.getResources().getColor(R.color.light_blue), PorterDuff.Mode.SRC_ATOP));
        tvSwipe.setTextColor(activity.getResources().getColor(R.color.light_blue));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The hint overlay comes back on every resume until onClickSwipeHint stores the shown
        // flag.
        if (!prefs.isSwipeHintShown()) {
            rl_hint.setVisibility(View.VISIBLE);
        }
    }

    private void setupGrid() {


        // The instance initializer runs once per adapter. It empties cardViews and copies photos
        // into a fresh editedPhotos, so calling setupGrid again throws away deletions that were
        // never copied into photos.
        gridAdapter = new DragReorderAdapter(this, R.layout.dnd_item) {
            {
                cardViews.clear();
                editedPhotos = new ArrayList<>();
                editedPhotos.addAll(photos);
                Log.i(" Data list size", "" + editedPhotos.size());
                setItemList(editedPhotos);

            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                GridItemHolder holder = new GridItemHolder(position);
                if

                (convertView == null) {
                    convertView = View.inflate(getContext(), R.layout.dnd_item, null);
                    holder.imageView = convertView.findViewById(R.id.iv_img);
                    holder.editView = convertView.findViewById(R.id.iv_edit);
                    holder.numberView = convertView.findViewById(R.id.tv_num);
                    holder.deleteCheck = convertView.findViewById(R.id.ch_delete);
                    holder.cardView = convertView.findViewById(R.id.cl_image);
                    convertView.setTag(holder);
                } else {
                    holder = (GridItemHolder) convertView.getTag();
                }
                Glide.with(activity)
                        .load("file://" + editedPhotos.get(position).getPath())
                        .into(holder.imageView);

                holder.deleteCheck.setVisibility(deleteMode ? View.VISIBLE : View.GONE);

                final GridItemHolder holderRef = holder;
                holder.deleteCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                        Log.e("onCheckedChanged", "======>>>>" + isChecked);

                        // A checked box deletes the item at this view's position. Resetting it to
                        // unchecked calls this listener again with false, which the if ignores.
                        // The refresh then renumbers the list: deleting position 1 of [A, B, C]
                        // leaves [A, C], and C is shown as 2.
                        if (isChecked) {
                            editedPhotos.remove(position);
                            holderRef.deleteCheck.setChecked(false);
                            notifyDataSetChanged();

                        }
                    }
                });

                // cardViews gets the card of every view passed through getView. It is emptied only
                // when setupGrid builds a new adapter, and it is the list that the shake and clear
                // loops walk.
                cardViews.add(holder.cardView);

                holder.editView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position goes out as "image_pos", and onActivityResult uses it to
                        // find which item's path to replace.
                        Intent intent = new Intent(activity, EditPhotos.class);
                        intent.putExtra("image_path", editedPhotos.get(position).getPath());
                        intent.putExtra("image_pos", position);
                        startActivityForResult(intent, editRequestCode);
                    }
                });


                // Numbers shown to the user start at 1, while the list indexes start at 0.
                holder.numberView.setText(String.valueOf(position + 1));
                setupDragView(position, convertView, activity, cardViews);
                return convertView;
            }
        };
        id_dndgridview.setAdapter(gridAdapter);
    }

    @OnClick(R.id.bt_next)
    public void onClickNext() {
        // Copies the working list into photos, since the background copy and the next screen both
        // read photos.
        photos.clear();
        photos.addAll(editedPhotos);
        new GenerateVideoTask(photos).execute();
    }

    /**
     * onPreExecute shows a dialog that cannot be cancelled, doInBackground copies the files off
     * the UI thread, and onPostExecute closes the dialog and starts PhotoToVideoActivity with the
     * list and the folder path.
     */
    class GenerateVideoTask extends AsyncTask<Void, Void, Void> {
        /**
         * When the task comes from onClickNext this is the same list object as photos.
         */
        ArrayList<MediaItem> selectedPhotos;
        ProgressDialog progressDialog;
        ArrayList<Bitmap> bitmaps;

        String videoImagePath;


        public GenerateVideoTask(ArrayList<MediaItem> photList) {
            this.selectedPhotos = photList;
            Log.e("photListAsString size", "=====>>>>" + photList.size());
            progressDialog = new ProgressDialog(activity);
            bitmaps = new ArrayList<>();
        }

        protected Void doInBackground(Void... params) {
            videoImagePath = copyImagesToFolder();
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Intent intent = new Intent(activity, PhotoToVideoActivity.class);
            // photos is serialized in its committed order, which matches the img index order in
            // the folder.
            String photoListAsString = new Gson().toJson(photos);
            intent.putExtra("list_images", photoListAsString);
            intent.putExtra("video_image_path", videoImagePath);
            startActivity(intent);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Generating Video...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    // Copies the photos into a numbered image sequence (img00000.jpg, ...) for video generation.
    public String copyImagesToFolder() {
        // The fixed folder "ffmpegDemo" sits directly under the external storage root, so each run
        // reuses it.
        File imageDir = new File(Environment.getExternalStorageDirectory().getPath() + "/ffmpegDemo/");

        if (!imageDir.exists()) {
            // mkdir creates only this last level of the path.
            imageDir.mkdir();
        } else if (imageDir.isDirectory()) {
            // Frames of an earlier run with more photos would otherwise stay beside this run's.
            for (File oldFrame : imageDir.listFiles()) {
                oldFrame.delete();
            }
        }

        String imagePath = imageDir.getAbsolutePath();

        // i starts at 0 and %05d pads it to five digits, so the photo at index 12 becomes
        // img00012.jpg.
        for (int i = 0; i < photos.size(); i++) {

            File src = new File(photos.get(i).getPath());

            String imageName = "img" + String.format("%05d", i) + ".jpg";

            Log.e("image name", "====>>>>>" + imageName);

            File dst = new File(imageDir, imageName);

            // A photo whose source file is missing writes no frame, so the numbers in the folder
            // skip its index.
            if (src.exists()) {
                try {

                    FileChannel srcChannel = new FileInputStream(src).getChannel();
                    FileChannel dstChannel = new FileOutputStream(dst).getChannel();
                    // Copies srcChannel.size() bytes starting at position 0. An exception is
                    // logged and the loop continues with the next photo.
                    dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
                    srcChannel.close();
                    dstChannel.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.e("ppppppppppppppp", "======>>>" + imageDir.getAbsolutePath());

        }

        // Returns the folder path, not the path of a file.
        return imagePath;
    }

    @OnClick(R.id.iv_back)
    public void onclickBack() {

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("userFinalSelectImage", "=====>>>>");

        // The edit result first copies editedPhotos into photos so earlier deletions are kept. It
        // then swaps in the edited path at the returned index, which is 0 if the extra is missing,
        // and rebuilds the grid from photos.
        if (requestCode == editRequestCode && resultCode == Activity.RESULT_OK) {
            String editedImagePath = data.getStringExtra("edit_image_path");
            int imagePos = data.getIntExtra("image_pos", 0);
            photos.clear();
            photos.addAll(editedPhotos);
            MediaItem mediaItem = photos.get(imagePos);
            mediaItem.setPath(editedImagePath);
            photos.set(imagePos, mediaItem);

            setupGrid();
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            String musicJson = data.getStringExtra("music");
            Log.e("userFinalSelectImage", "=====>>>>" + musicJson);
            AppPreferences appPreferences = new AppPreferences(activity);
            appPreferences.saveMusicDetails(musicJson);
        }
    }

    @OnClick(R.id.ll_swip)
    public void onClickSwipe() {
        // Only sets the action. The swipe toggle itself happens in clickAnim's start listener.
        pendingAction = 1;
        iv_swipe.startAnimation(clickAnim);
    }

    @OnClick(R.id.rl_hint)
    public void onClickSwipeHint() {
        // Saving the flag keeps onResume from showing the hint again.
        prefs.setSwipeHintShown(true);
        rl_hint.setVisibility(View.GONE);

    }

    @OnClick(R.id.ll_delete)
    public void onClickDelete() {
        pendingAction = 3;
        iv_delete.startAnimation(clickAnim);

    }

    /**
     * Back undoes one mode at a time. Cards that are shaking or in swipe mode are stopped and
     * swipe is reset to off. If stopShaking returns true while swipe mode is off, the press is
     * used up. Delete mode is left through onClickDelete so the toggle and tint happen in one
     * place. Only when no mode is active does the screen finish.
     */
    @Override
    public void onBackPressed() {
        if (gridAdapter.stopShaking()) {
            if (swipeMode) {
                for (View view : cardViews) {
                    view.clearAnimation();
                }
            } else {
                return;
            }
        } else if (swipeMode) {
            for (View view : cardViews) {
                view.clearAnimation();
            }
        } else if (deleteMode) {
            onClickDelete();
            return;
        } else {
            finish();
            return;
        }
        swipeMode = false;
        applyBlueTint(iv_swipe, tv_swipe);
    }

    /**
     * Each holder passes its grid position to IndexHolder and keeps the views of one grid cell.
     */
    class GridItemHolder extends IndexHolder {
        ImageView imageView, editView;
        MyTextView numberView;
        CheckBox deleteCheck;
        CardView cardView;

        public GridItemHolder(int position) {
            super(position);
        }
    }
}

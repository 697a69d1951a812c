/*
 * Shows the user's saved projects in a seven-page ViewPager, one page per tool, kept in step with
 * a horizontal strip of tab buttons. onCreate binds the views, builds the pager, and routes three
 * things into changeHorizontalSelection: page swipes, taps on strip children, and the start
 * position from the launching intent. changeHorizontalSelection gives each tab icon its selected
 * or unselected drawable. It shows the delete and share icons only on the two music pages, and
 * only when MyProjectMusicListAdapter.selectedCount is non-zero, then scrolls the strip to centre
 * the chosen tab. The static selectedVideoPaths and selectedType hold the current selection that
 * the delete and share handlers act on.
 */
package com.privodor.phototovideoeditor.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.adapter.MyProjectMusicListAdapter;
import com.privodor.phototovideoeditor.fragment.MyGifFragment;
import com.privodor.phototovideoeditor.fragment.MyMp3CutterFragment;
import com.privodor.phototovideoeditor.fragment.MyVideoCutterFragment;
import com.privodor.phototovideoeditor.fragment.MyVideoFragment;
import com.privodor.phototovideoeditor.fragment.MyVideoMergerFragment;
import com.privodor.phototovideoeditor.fragment.MyVideoToMp3Fragment;
import com.privodor.phototovideoeditor.fragment.MyVideocollageFragment;
import com.privodor.phototovideoeditor.utils.AppConstants;
import com.privodor.phototovideoeditor.utils.MediaUtils;
import com.privodor.phototovideoeditor.widget.MyTextView;

import java.io.File;
import java.util.ArrayList;

public class MyProjectVideoListActivity extends AppCompatActivity {

    @BindView(R.id.hsv_video_type)
    HorizontalScrollView hsv_video_type;
    /**
     * Built once in onCreate; the delete handler later installs a new PageAdapter on the pager, so
     * after a delete this field no longer matches the pager's adapter.
     */
    PageAdapter pagerAdapter;
    @BindView(R.id.vp_my_project)
    ViewPager vp_my_project;
    /**
     * Page to open first, read from the AppConstants.extraPagerType extra; it is 0, the collage
     * page, when the extra is absent.
     */
    int initialPosition = 0;
    /**
     * Static selection of file paths that the delete and share handlers act on. Being static, it
     * outlives this activity instance, and this class clears it only after a delete on one of the
     * two music pages.
     */
    public static ArrayList<String> selectedVideoPaths = new ArrayList<>();
    /**
     * Compared with "VideoToMp3" and "Mp3Cutter" after a delete to choose which page to return to;
     * the empty default matches neither.
     */
    public static String selectedType = "";
    Context context;

    @BindView(R.id.ll_hsv_main)
    LinearLayout ll_hsv_main;
    @BindView(R.id.ll_mp3_convt)
    LinearLayout ll_mp3_convt;
    @BindView(R.id.iv_mp3_convt)
    ImageView iv_mp3_convt;
    @BindView(R.id.tv_mp3_convt)
    MyTextView tv_mp3_convt;
    @BindView(R.id.ll_slideshow)
    LinearLayout ll_slideshow;
    @BindView(R.id.iv_slideshow)
    ImageView iv_slideshow;
    @BindView(R.id.tv_slideshow)
    MyTextView tv_slideshow;
    @BindView(R.id.ll_video_cutter)
    LinearLayout ll_video_cutter;
    @BindView(R.id.iv_video_cutter)
    ImageView iv_video_cutter;
    @BindView(R.id.tv_video_cutter)
    MyTextView tv_video_cutter;
    @BindView(R.id.ll_video_merger)
    LinearLayout ll_video_merger;
    @BindView(R.id.iv_video_merger)
    ImageView iv_video_merger;
    @BindView(R.id.tv_video_merger)
    MyTextView tv_video_merger;
    @BindView(R.id.ll_video_gif)
    LinearLayout ll_video_gif;
    @BindView(R.id.ll_video_collage)
    LinearLayout ll_video_collage;
    @BindView(R.id.ll_video_mp3)
    LinearLayout ll_video_mp3;
    @BindView(R.id.iv_video_gif)
    ImageView iv_video_gif;
    @BindView(R.id.tv_video_gif)
    MyTextView tv_video_gif;
    @BindView(R.id.iv_video_mp3)
    ImageView iv_video_mp3;
    @BindView(R.id.tv_video_mp3)
    MyTextView tv_video_mp3;
    @BindView(R.id.iv_video_collage)
    ImageView iv_video_collage;
    @BindView(R.id.tv_video_collage)
    MyTextView tv_video_collage;
    /**
     * Static icons looked up with findViewById in onCreate rather than through the binder, so
     * unbind leaves them set. Their visibility is toggled by changeHorizontalSelection and by the
     * delete handler.
     */
    public static ImageView deleteMusicIcon;
    public static ImageView shareMusicIcon;

    /**
     * The back arrow and the system back key both end up here and simply finish the activity.
     */
    @OnClick(R.id.iv_back)
    public void onClickBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Calls onClickBack instead of super.onBackPressed, so back always closes this screen
        // whatever page the pager shows.
        onClickBack();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_project_video_list);
        // Must run right after setContentView: it fills every @BindView field and wires the back
        // arrow, and everything below uses those fields.
        ButterKnife.bind(this);
        this.context = this;
        // An extra outside 0..6 leaves no tab highlighted, because changeHorizontalSelection
        // returns at its default case, while the pager moves to the nearest valid page.
        initialPosition = getIntent().getIntExtra(AppConstants.extraPagerType, 0);


        pagerAdapter = new PageAdapter(getSupportFragmentManager());
        // These two lookups must come before the changeHorizontalSelection call below, which sets
        // their visibility in every handled case and would hit null otherwise.
        deleteMusicIcon = findViewById(R.id.iv_delete_music);
        shareMusicIcon = findViewById(R.id.iv_share_music);
        vp_my_project.setAdapter(pagerAdapter);
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                // Replace the VM policy with an empty one
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs before the page listener is attached, so no onPageSelected fires for this jump; the
        // explicit changeHorizontalSelection call that follows sets up the strip instead.
        vp_my_project.setCurrentItem(initialPosition);
        changeHorizontalSelection(initialPosition);

        vp_my_project.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("onPageSelected", "====>>>>");
                // Keeps the strip in step when the user swipes. It also fires for later
                // setCurrentItem calls that change the page, so a tab tap runs
                // changeHorizontalSelection twice.
                changeHorizontalSelection(position);
            }


        });


        // Child index i becomes pager position i, counting every child, including any that are not
        // LinearLayouts. The strip's child order must therefore match the PageAdapter order:
        // collage, video to mp3, slideshow, mp3 cutter, video cutter, merger, gif.
        for (int i = 0; i < this.ll_hsv_main.getChildCount(); i++) {
            View view = this.ll_hsv_main.getChildAt(i);
            if (view instanceof LinearLayout) {
                // A final copy is needed because the anonymous listener cannot capture the
                // changing loop variable.
                final int tabIndex = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        changeHorizontalSelection(tabIndex);
                        vp_my_project.setCurrentItem(tabIndex);

                    }
                });
            }
        }
        deleteMusicIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete asks for confirmation first; only the OK button touches any files.
                final AlertDialog dialog = new AlertDialog.Builder(MyProjectVideoListActivity.this).create();
                dialog.setMessage("You want to delete?");
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialog.dismiss();


                                // Each path goes to MediaUtils.deleteMediaFile. A false return is
                                // only logged and the loop carries on, so one failed file does not
                                // stop the rest.
                                for (int j = 0; j < selectedVideoPaths.size(); j++) {
                                    if (!MediaUtils.deleteMediaFile(MyProjectVideoListActivity.this, selectedVideoPaths.get(j))) {
                                        Log.e("video not delete", "======>>>>>");
                                    }

                                }


                                // Only these two selection types refresh the screen: a new
                                // adapter, selectedCount reset to 0, selection cleared, icons
                                // hidden, and strip and pager moved to the page the delete came
                                // from (1 for VideoToMp3, 3 for Mp3Cutter). For any other
                                // selectedType the files are deleted, but the selection list,
                                // counter and icons stay as they were.
                                if (selectedType.equals("VideoToMp3")) {

                                    vp_my_project.setAdapter(new PageAdapter(getSupportFragmentManager()));
                                    // Reset before changeHorizontalSelection(1) so that its
                                    // selectedCount check keeps the icons hidden.
                                    MyProjectMusicListAdapter.selectedCount = 0;

                                    selectedVideoPaths.clear();
                                    deleteMusicIcon.setVisibility(View.GONE);
                                    shareMusicIcon.setVisibility(View.GONE);

                                    changeHorizontalSelection(1);
                                    vp_my_project.setCurrentItem(1);

                                } else if (selectedType.equals("Mp3Cutter")) {


                                    vp_my_project.setAdapter(new PageAdapter(getSupportFragmentManager()));
                                    MyProjectMusicListAdapter.selectedCount = 0;

                                    selectedVideoPaths.clear();
                                    deleteMusicIcon.setVisibility(View.GONE);
                                    shareMusicIcon.setVisibility(View.GONE);

                                    changeHorizontalSelection(3);
                                    vp_my_project.setCurrentItem(3);
                                }


                            }
                        });

                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialog.dismiss();

                            }
                        });
                dialog.show();
            }
        });

        shareMusicIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns each selected path into a content URI through FileProvider. The authority
                // is the package name plus a fixed suffix and must match a provider declared for
                // the app; getUriForFile throws IllegalArgumentException for a file outside that
                // provider's configured paths.
                ArrayList<Uri> uris = new ArrayList<Uri>();
                for (int i = 0; i < selectedVideoPaths.size(); i++) {
                    String filePath = selectedVideoPaths.get(i);
                    File file = new File(filePath);
                    uris.add(FileProvider.getUriForFile(MyProjectVideoListActivity.this, MyProjectVideoListActivity.this.getPackageName() + ".my.package.name.provider", file));
                }

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                intent.setType("image/*");
                intent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM,
                        uris);
                startActivity(intent);
            }
        });
    }

    /**
     * Highlights the tab for position 0..6: that tab's ImageView gets its select drawable and
     * every other tab gets its unselect one. It then sets the delete and share icons and centres
     * the tab in the strip. Pages 1 and 3 show both icons only when
     * MyProjectMusicListAdapter.selectedCount is non-zero, and every other page hides them. Any
     * other position returns early without changing icons or scrolling.
     */
    public void changeHorizontalSelection(int position) {
        Log.e("changeHorizontalSelection", "11111111111111111===========>>>>");
        View view;


        switch (position) {
            case 0:


                deleteMusicIcon.setVisibility(View.GONE);
                shareMusicIcon.setVisibility(View.GONE);

                iv_video_collage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_collage_select));
                iv_video_mp3.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_video_mp3_unselect));
                iv_slideshow.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_slideshow_unselect));
                iv_mp3_convt.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_mp3_cutter_unselect));
                iv_video_cutter.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_video_cutter_unselect));
                iv_video_merger.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_merger_unselect));
                iv_video_gif.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_gif_unselect));

                Log.e("changeHorizontalSelection 0", "==>>");
                view = this.ll_video_collage;


                break;
            case 1:
                // The icons follow the shared counter, so swiping back to this page shows them
                // again for a selection made earlier.
                if (MyProjectMusicListAdapter.selectedCount == 0) {
                    shareMusicIcon.setVisibility(View.GONE);
                    deleteMusicIcon.setVisibility(View.GONE);
                } else {
                    shareMusicIcon.setVisibility(View.VISIBLE);
                    deleteMusicIcon.setVisibility(View.VISIBLE);
                }
                iv_video_mp3.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_video_mp3_select));
                iv_video_collage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_collage_unselect));
                iv_slideshow.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_slideshow_unselect));
                iv_mp3_convt.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_mp3_cutter_unselect));
                iv_video_cutter.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_video_cutter_unselect));
                iv_video_merger.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_merger_unselect));
                iv_video_gif.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_gif_unselect));

                Log.e("changeHorizontalSelection 1", "==>>");
                view = this.ll_video_mp3;


                break;
            case 2:


                deleteMusicIcon.setVisibility(View.GONE);
                shareMusicIcon.setVisibility(View.GONE);

                iv_slideshow.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_slideshow_select));
                iv_video_mp3.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_video_mp3_unselect));
                iv_video_collage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_collage_unselect));
                iv_mp3_convt.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_mp3_cutter_unselect));
                iv_video_cutter.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_video_cutter_unselect));
                iv_video_merger.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_merger_unselect));
                iv_video_gif.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_gif_unselect));

                Log.e("changeHorizontalSelection 2", "==>>");
                view = this.ll_slideshow;
                break;
            case 3:
                if (MyProjectMusicListAdapter.selectedCount == 0) {
                    shareMusicIcon.setVisibility(View.GONE);
                    deleteMusicIcon.setVisibility(View.GONE);
                } else {
                    shareMusicIcon.setVisibility(View.VISIBLE);
                    deleteMusicIcon.setVisibility(View.VISIBLE);
                }

                iv_mp3_convt.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_mp3_cutter_select));
                iv_video_collage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_collage_unselect));
                iv_video_mp3.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_video_mp3_unselect));
                iv_slideshow.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_slideshow_unselect));
                iv_video_cutter.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_video_cutter_unselect));
                iv_video_merger.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_merger_unselect));
                iv_video_gif.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_gif_unselect));

                Log.e("changeHorizontalSelection 3", "==>>");
                view = this.ll_mp3_convt;
                break;
            case 4:

                deleteMusicIcon.setVisibility(View.GONE);
                shareMusicIcon.setVisibility(View.GONE);

                iv_video_cutter.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_video_cutter_select));
                iv_video_collage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_collage_unselect));
                iv_video_mp3.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_video_mp3_unselect));
                iv_slideshow.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_slideshow_unselect));
                iv_mp3_convt.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_mp3_cutter_unselect));
                iv_video_merger.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_merger_unselect));
                iv_video_gif.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_gif_unselect));

                Log.e("changeHorizontalSelection 4", "==>>");
                view = this.ll_video_cutter;
                break;
            case 5:

                deleteMusicIcon.setVisibility(View.GONE);
                shareMusicIcon.setVisibility(View.GONE);

                iv_video_merger.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_merger_select));
                iv_video_collage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_collage_unselect));
                iv_video_mp3.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_video_mp3_unselect));
                iv_slideshow.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_slideshow_unselect));
                iv_mp3_convt.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_mp3_cutter_unselect));
                iv_video_cutter.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_video_cutter_unselect));
                iv_video_gif.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_gif_unselect));

                Log.e("changeHorizontalSelection 5", "==>>");
                view = this.ll_video_merger;
                break;
            case 6:

                deleteMusicIcon.setVisibility(View.GONE);
                shareMusicIcon.setVisibility(View.GONE);

                iv_video_gif.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_gif_select));
                iv_video_collage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_collage_unselect));
                iv_video_mp3.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_video_mp3_unselect));
                iv_slideshow.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_slideshow_unselect));
                iv_mp3_convt.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_mp3_cutter_unselect));
                iv_video_cutter.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_video_cutter_unselect));
                iv_video_merger.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_merger_unselect));

                Log.e("changeHorizontalSelection 6", "==>>");
                view = this.ll_video_gif;
                break;
            default:
                // Out-of-range positions leave view unassigned, so returning here also skips
                // centerSelectedTab.
                return;
        }
        centerSelectedTab(view);

    }

    // Scrolls the tab strip so the given tab sits in the middle of the pager's width
    private void centerSelectedTab(View view) {
        // Any exception, such as a null view, is printed and the strip stays where it was.
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);


            int w = this.vp_my_project.getWidth();
            // Example: tab left 600, tab width 200, pager width 1080 gives dx = 600 - 540 + 100 =
            // 160. That puts the tab's centre at 700 - 160 = 540, half the width. The pager's
            // width is used as the strip's visible width, which fits when both span the same
            // width. Before layout, as on the call from onCreate, left and widths are 0, so dx is
            // 0.
            int dx = view.getLeft() - (w / 2) + (view.getWidth() / 2);


            // smoothScrollTo limits dx to the scrollable range, so tabs near either end scroll
            // only as far as the strip allows.
            this.hsv_video_type.smoothScrollTo(dx, 0);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Builds a new fragment for each position 0..6. FragmentPagerAdapter keeps the fragments it
     * has created in the FragmentManager, so getItem runs only when no fragment exists yet for
     * that position.
     */
    private class PageAdapter extends FragmentPagerAdapter {
        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new MyVideocollageFragment();
                case 1:
                    return new MyVideoToMp3Fragment();
                case 2:
                    return new MyVideoFragment();
                case 3:
                    return new MyMp3CutterFragment();
                case 4:
                    return new MyVideoCutterFragment();
                case 5:
                    return new MyVideoMergerFragment();
                case 6:
                    return new MyGifFragment();

                default:
                    return new MyVideoToMp3Fragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 1 returns "GIF"; every other position returns "Videos".
            switch (position) {
                case 0:
                    return "Videos";
                case 1:
                    return "GIF";
                default:
                    return "Videos";
            }
        }


        @Override
        public int getCount() {
            // Must match the seven cases in changeHorizontalSelection and the seven strip
            // children; adding a page without both leaves it with no highlighted tab.
            return 7;
        }
    }
}

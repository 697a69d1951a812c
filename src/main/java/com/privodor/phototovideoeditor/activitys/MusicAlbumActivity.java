/*
 * Hosts music-album fragments in R.id.fragm and returns a chosen track to the caller. onCreate
 * binds views and, unless the launch flag equals AppConstants.collageExtraKey ignoring case, shows
 * a MusicAlbumList built from that flag. A result for request 201 carries two booleans: both true
 * sends the trimmed track back as JSON, use without trim jumps to FirstLoadActivity, and any other
 * pair leaves the activity open. Back presses pop fragments until one entry remains, then finish.
 */
package com.privodor.phototovideoeditor.activitys;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.models.Track;
import com.privodor.phototovideoeditor.fragment.MusicAlbumList;
import com.privodor.phototovideoeditor.utils.AppConstants;

public class MusicAlbumActivity extends AppCompatActivity {

  /**
   * Each call replaces the container's fragment and records the transaction under the fragment's
   * toString, so a back pop restores the previous fragment.
   */
  public void showFragment(Fragment fragment) {
    FragmentManager fragmentManager = getFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.replace(R.id.fragm, fragment);
    fragmentTransaction.addToBackStack(fragment.toString());
    fragmentTransaction.commit();

  }

  @OnClick(R.id.iv_back)
  public void onClickBack() {
    onBackPressed();
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    Log.e("activity", "================>>>>>>>>>>>>>>");
    // The Track is filled only in the trim-and-use branch; the other paths discard it.
    Track music = new Track();
    // Only request 201 with RESULT_OK is handled; any other result leaves this screen open.
    if (requestCode == 201 && resultCode == RESULT_OK) {
      boolean isTrim = intent.getBooleanExtra("is_trim", false);
      boolean isUse = intent.getBooleanExtra("is_option_use", false);
      if (isTrim && isUse) {
        music.musicPath = intent.getStringExtra("trim_music_path");
        music.duration = intent.getStringExtra("music_time");
        music.title = intent.getStringExtra("music_name");
        // Reusing the launching intent as the result sends its original extras back along with the
        // JSON track under "music".
        Intent resultIntent = getIntent();
        resultIntent.putExtra("music", new Gson().toJson(music));
        setResult(RESULT_OK, resultIntent);

      } else if (isUse && !isTrim) {
          Intent homeIntent = new Intent(this, FirstLoadActivity.class);
          homeIntent.putExtra("loadmyvideo", true);
          homeIntent.putExtra(AppConstants.extraPagerType, 3);
          // With CLEAR_TOP, an existing FirstLoadActivity in the task has the activities above it
          // closed instead of a new copy being stacked on top.
          homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(homeIntent);
        } else {
        // Returning here skips finish(), so a result with use unset keeps this screen open.
        return;
      }
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_music_demo);
    ButterKnife.bind(this);
    String flag = getIntent().getStringExtra(AppConstants.extraFlag);
    if (!AppConstants.collageExtraKey.equalsIgnoreCase(flag)) {
      showFragment(MusicAlbumList.newInstance(flag));
    }
  }

  @Override
  public void onBackPressed() {
    // The first fragment shown is itself a back-stack entry, so a count of 1 means only the
    // initial list remains and the activity closes instead of showing an empty container; with no
    // fragment shown, the count is 0 and it also finishes.
    if (getFragmentManager().getBackStackEntryCount() > 1) {
      getFragmentManager().popBackStack();
    } else {
      finish();
    }
  }
}

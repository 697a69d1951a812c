/*
 * Plays the video whose path comes in the "videopath" extra in a VideoView with a MediaController.
 * It wires buttons for play/pause, delete, sharing to WhatsApp, sharing through any app, and back.
 * Delete asks for confirmation, removes the file through MediaUtils and, on success, returns
 * RESULT_OK to the caller and closes. The class also carries TextureView surface callbacks, one of
 * which prepares a separate MediaPlayer from the same path.
 */
package com.privodor.phototovideoeditor.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.utils.MediaUtils;
import com.privodor.phototovideoeditor.widget.MyButton;

import java.io.File;
import java.io.IOException;

public class VideoPlayerActivity extends AppCompatActivity implements TextureView.SurfaceTextureListener {
	String videoPath;
	VideoView videoView;
	ImageView playToggle;
	private MediaPlayer mediaPlayer;
	int position = 0;
	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_player);

		videoView = findViewById(R.id.vv_play);
		playToggle = findViewById(R.id.iv_play_vid);
		ImageView share = findViewById(R.id.vid_share);
		ImageView delete = findViewById(R.id.vid_delete);
		ImageView wapp = findViewById(R.id.vid_wapp);
		MyButton back = findViewById(R.id.iv_back);

		videoPath = getIntent().getStringExtra("videopath");
		position = getIntent().getIntExtra("position", 0);

		final MediaController mc = new MediaController(this);
		mc.setAnchorView(videoView);
		videoView.setMediaController(mc);
		// The VideoView loads the path directly; playback waits for the play toggle, since the
		// prepared listener does nothing.
		videoView.setVideoPath(videoPath);

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
			}
		});
		playToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The icon shows what the next tap will do: a play icon while paused, a pause icon
				// while playing; starting also shows the controller.
				if (videoView.isPlaying()) {
					playToggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_white_play));
					videoView.pause();
				} else {
					playToggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
					videoView.start();
					mc.show();
				}
			}
		});

		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog dialog = new AlertDialog.Builder(VideoPlayerActivity.this)
						.create();

				dialog.setMessage("You want to delete?");

				dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog is dismissed first; if MediaUtils reports the delete failed,
						// the failure is only logged and the screen stays open.
						dialog.dismiss();
						boolean delete = MediaUtils.deleteMediaFile(VideoPlayerActivity.this, videoPath);
						if (delete) {
							setResult(RESULT_OK, new Intent());
							finish();
						} else {
							Log.e("video not delete", "======>>>>>");
						}

					}
				});
				dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				dialog.show();
			}
		});
		wapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Targets WhatsApp by package and passes a plain file Uri built from videoPath;
				// the chooser still wraps the intent.
				Intent share = new Intent(android.content.Intent.ACTION_SEND);
				share.setType("video/mp4");
				File fileWithinMyDir = new File(videoPath);
				Uri uri = Uri.fromFile(fileWithinMyDir);
				share.putExtra(android.content.Intent.EXTRA_STREAM, uri);
				share.setPackage("com.whatsapp");
				startActivity(Intent.createChooser(share, "Share Video"));
			}
		});
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent share = new Intent(android.content.Intent.ACTION_SEND);
				share.setType("video/mp4");
				File fileWithinMyDir = new File(videoPath);
				// The authority is the package name plus a fixed suffix; it must match a
				// FileProvider declared in the manifest, or getUriForFile throws
				// IllegalArgumentException.
				Uri uri = FileProvider.getUriForFile(VideoPlayerActivity.this, getPackageName() + ".my.package.name.provider", fileWithinMyDir);

				share.putExtra(android.content.Intent.EXTRA_STREAM, uri);
				startActivity(Intent.createChooser(share, "Share Video"));
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		// Wraps the texture in a Surface and prepares a MediaPlayer on it synchronously from
		// videoPath; any failure is printed and mediaPlayer may be left unprepared or unset.
		Surface s = new Surface(surface);
		try {

			Uri myUri = Uri.parse(videoPath);
			mediaPlayer = new MediaPlayer(); // initialize it here
			mediaPlayer.setDataSource(this, myUri);
			mediaPlayer.setSurface(s);
			mediaPlayer.prepare();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Returning false tells the TextureView not to release the SurfaceTexture itself after
		// this callback.
		return false;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

	}
}

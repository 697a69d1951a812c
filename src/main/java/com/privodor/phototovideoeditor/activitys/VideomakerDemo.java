/*
 * Renders a short slideshow video from a fixed list of images with FFmpeg, then adds an audio
 * track to it. onCreate binds the buttons and loads the FFmpeg binary, and the upload button picks
 * a video through the system chooser and keeps its Uri. Once a Uri is held, the fade button writes
 * an FFmpeg concat list and runs a command that fits the frames into a 1280x720 output. The audio
 * button then reads outputPath from that step and runs a second command that muxes its video with
 * an mp3. Steps share state only through the videoUri and outputPath fields, and each FFmpeg
 * command runs asynchronously with its results only logged.
 */
package com.privodor.phototovideoeditor.activitys;

import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.privodor.phototovideoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class VideomakerDemo extends AppCompatActivity {
    /**
     * Obtained lazily in initFfmpeg and used by runFfmpeg. It stays null if getInstance throws.
     */
    private FFmpeg ffmpeg;
    private Context context;
    /**
     * Set only by a successful pick in onActivityResult. onClickFadin refuses to render while it
     * is null.
     */
    private Uri videoUri;
    private int fadeDuration = 3;
    /**
     * Each path is assigned just before its FFmpeg command starts. A non-null outputPath is what
     * onclickAudio checks for.
     */
    private String outputPath,audioOutputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videomaker_demo);
        ButterKnife.bind(this);
        context = this;

        Log.e("VideomakerDemo","-------------VideomakerDemo----------------");

        initFfmpeg();
    }

    // Resolves a content, document or file Uri to a file system path
    private String getRealPathFromUri(Context context, Uri contentUri) {
        String docId;
        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        // Below KitKat nothing is resolved, and the method falls through to the final null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isKitKat && DocumentsContract.isDocumentUri(context, contentUri)) {
                String[] split;
                if (isExternalStorageDocument(contentUri)) {
                    // An id such as "primary:DCIM/a.mp4" splits into "primary" and "DCIM/a.mp4",
                    // giving the external storage directory plus "/DCIM/a.mp4". Ids on other
                    // volumes fall through to null.
                    split = DocumentsContract.getDocumentId(contentUri).split(":");
                    if ("primary".equalsIgnoreCase(split[0])) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else {
                    if (isDownloadsDocument(contentUri)) {
                        // A numeric downloads document id is a row id. Recent Android also gives
                        // "raw:" and the file's path, or other ids that are not looked up (null).
                        String id = DocumentsContract.getDocumentId(contentUri);
                        if (id.startsWith("raw:")) {
                            return id.substring(4);
                        }
                        // For example, id "15" becomes the public_downloads Uri with row 15
                        // appended, and that row's _data column is returned.
                        return id.matches("\\d+") ? getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id).longValue()), null, null) : null;
                    }
                    if (isMediaDocument(contentUri)) {
                        // An id such as "video:42" selects the video media table and matches _id
                        // 42 there.
                        split = DocumentsContract.getDocumentId(contentUri).split(":");
                        docId = split[0];
                        Uri uri = null;
                        if ("image".equals(docId)) {
                            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(docId)) {
                            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(docId)) {
                            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        return getDataColumn(context, uri, "_id=?", new String[]{split[1]});
                    }
                }
            } else {
                // For non-document Uris, content Uris are looked up directly in _data and file
                // Uris already carry the path. Any other scheme gives null.
                if ("content".equalsIgnoreCase(contentUri.getScheme())) {
                    return getDataColumn(context, contentUri, null, null);
                }
                if ("file".equalsIgnoreCase(contentUri.getScheme())) {
                    return contentUri.getPath();
                }
            }
        }
        return null;
    }

    private boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Returns the _data string of the first matching row, or null when the query yields no cursor
     * or no rows. The cursor is closed in every case, including when getColumnIndexOrThrow throws
     * for a provider without _data.
     */
    private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = new String[]{"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int column_index = cursor.getColumnIndexOrThrow("_data");
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    @OnClick
    public void onClickUpload(){
        pickVideo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // A grant for request 100 retries pickVideo. A denial leaves the screen unchanged.
        switch (requestCode) {
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    pickVideo();
                }
                return;
            }

            case 200: {
                if (grantResults.length > 0) {
                    int cameraPermission = grantResults[0];

                }
            }
        }
    }

    /**
     * loadBinary reports asynchronously through its handler, so a failure there and an
     * FFmpegNotSupportedException thrown here both end in the same dialog. Any other exception is
     * only logged, and the activity stays open.
     */
    private void initFfmpeg() {
        try {
            if (ffmpeg == null) {
                Log.d("JOHNDOE", "ffmpeg : era nulo");
                ffmpeg = FFmpeg.getInstance(this);
            }

            // The overridden onFailure() shows the unsupported dialog and onSuccess() only logs.
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {

                    showUnsupportedDialog();
                }

                @Override
                public void onSuccess() {
                    Log.d("JOHNDOE", "ffmpeg : correct Loaded");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            showUnsupportedDialog();
        } catch (Exception e) {
            Log.d("JOHNDOE", "EXception no controlada : " + e);
        }
    }

    /**
     * The dialog cannot be dismissed with back or an outside touch, so its OK button, which
     * finishes the activity, is the only way out.
     */
    private void showUnsupportedDialog() {
        new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Not Supported")
                .setMessage("Device Not Supported")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create()
                .show();

    }

    /**
     * Opens a chooser for any video content with request code 100. The chosen Uri arrives in
     * onActivityResult, and a failure to start the chooser is ignored.
     */
    private void pickVideo() {
        try {
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Video"),100);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one for another request, leaves any earlier videoUri in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                videoUri = data.getData();
            }
        }

    }
    @OnClick
    public void onClickFadin(){

        if (videoUri != null) {
            createSlideshow();
        } else {
            Toast.makeText(context, "Please upload video!!!", Toast.LENGTH_SHORT).show();
        }
    }
    @OnClick
    public void onclickAudio(){
        // mergeAudio reads outputPath, so the slideshow must have been rendered first.
        if (outputPath != null) {
            mergeAudio();
        } else {
            Toast.makeText(context, "Please create video!!!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Chooses a free DCIM name by trying movie_video.mp4, then movie_video1.mp4, movie_video2.mp4
     * and so on. It records that name in outputPath before running the concat command.
     */
    private void trimVideo() {
        File moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String yourRealPath = getRealPathFromUri(context, videoUri);
        Log.e("yourRealPath", "=======>>>>"+yourRealPath);
        int existingFileCount = 0;
        File dest = new File(moviesDir,"movie_video"+".mp4");
        while (dest.exists()) {
            existingFileCount++;
            dest = new File(moviesDir, "movie_video" + existingFileCount + ".mp4");
        }
        Log.d("JOHNDOE", "startTrim: src: " + yourRealPath);
        Log.d("JOHNDOE", "startTrim: dest: " + dest.getAbsolutePath());
        outputPath = dest.getAbsolutePath();
       Log.e("destination path", "=======>>>>"+outputPath);
        // Reads the list written by createSlideshow through the concat demuxer, where -safe 0 lets
        // it accept absolute image paths. The filter scales each frame down to fit 1280x720 while
        // keeping its aspect ratio, then centres it with padding. A 640x480 image scales by 1.5 to
        // 960x720 and gets (1280-960)/2 = 160 pixels of padding on each side.
        String[] complexCommand = {"-y" , "-f", "concat", "-safe", "0", "-i", "/storage/emulated/0/DCIM/YourFolder/imagesss.txt", "-preset","ultrafast","-vsync", "vfr","-vf", "scale=1280:720:force_original_aspect_ratio=decrease,pad=1280:720:(ow-iw)/2:(oh-ih)/2",outputPath};
        String[] complexCommand1 = {"-y", "-i", yourRealPath,"-acodec", "copy","-vf","fade=t=in:st=0:d=5,fade=t=out:st="+(fadeDuration-5)+":d=5",outputPath};
        runFfmpeg(complexCommand);
    }
    /**
     * Uses the same free-name search with movie_audio_video as the stem, so earlier results are
     * never overwritten.
     */
    private void mergeAudio() {
        File moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File dest = new File(moviesDir,"movie_audio_video"+".mp4");
        int existingFileCount = 0;
        while (dest.exists()) {
            existingFileCount++;
            dest = new File(moviesDir, "movie_audio_video" + existingFileCount + ".mp4");
        }
        audioOutputPath = dest.getAbsolutePath();
        Log.e("destination path1111111", "=======>>>>"+audioOutputPath);

        // Takes video from outputPath and audio from a fixed mp3 in Download. The video stream is
        // copied without re-encoding and the mp3's first audio stream is encoded to AAC. -shortest
        // ends the output with the shorter of the two, so a 10 second video over a 3 minute song
        // gives about 10 seconds.
        String[] complexCommand = {"-i", outputPath, "-i", "/storage/emulated/0/Download/Birthday_Song.mp3", "-c:v","copy", "-c:a", "aac","-map", "0:v:0", "-map", "1:a:0","-shortest",audioOutputPath};
         runFfmpeg(complexCommand);
    }
    /**
     * execute returns at once, and the handler receives start, progress and the result on later
     * callbacks, which only log. If another command is still running, execute throws and this one
     * is not run.
     */
    private void runFfmpeg(String[] command) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {

                @Override
                public void onFailure(String s) {
                    Log.d("JOHNDOE", "FAILED with output : " + s);
                }

                @Override
                public void onSuccess(String s) {
                    Log.d("JOHNDOE", "SUCCESS with output : " + s);
                }

                @Override
                public void onFinish() {
                    Log.d("JOHNDOE", "Finished command : ffmpeg " + command);

                }

                @Override
                public void onProgress(String s) {
                    Log.d("JOHNDOE", "Started command : ffmpeg " + command);
                    Log.d("JOHNDOE", "progress : " + s);

                }

                @Override
                public void onStart() {
                    Log.d("JOHNDOE", "Started command : ffmpeg " + command);

                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
        }
    }

    /**
     * Queries every external audio entry and logs each DATA path, walking the cursor from the
     * first row until moveToNext fails. With no cursor or no rows, nothing is logged.
     */
    private void listAudioFiles() {

        List<String> checkedPath = new ArrayList<String>();
        String fullPath;

        Cursor cursor = this.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
                null);

        if (cursor != null && cursor.moveToFirst()) {
            while (true) {
                fullPath = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.DATA));
                Log.e("Full Path : ", fullPath);

                checkedPath.add(fullPath);
                if (cursor.moveToNext()) {
                } else {
                    break;
                }
            }

        }
    }
    /**
     * Writes the concat list to DCIM/YourFolder/imagesss.txt, overwriting any earlier contents,
     * and starts the render in trimVideo only after a successful write. An IOException is logged
     * and nothing is rendered.
     */
    public void createSlideshow() {
        listAudioFiles();
        // In this concat demuxer script, each file line names an image and the duration line after
        // it shows that image for 2 seconds. There are three entries in all, with the first image
        // repeated.
        String slideshow = "file '/storage/emulated/0/ffmpegDemo/img00001.png'" + "\n" +
                "duration 2" + "\n" +
                "file '/storage/emulated/0/ffmpegDemo/img00001.png'" + "\n" +
                "duration 2" + "\n" +
                "file '/storage/emulated/0/ffmpegDemo/img00002.png'" + "\n" +
                "duration 2" + "\n";

        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+"/YourFolder/");
        // Make sure the path directory exists.
        if(!dir.exists())
        {
            // Make it, if it doesn't exist
            dir.mkdirs();
        }
        File path = new File(dir,"imagesss.txt");

        try {
            if (!path.exists()) {
                path.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(path);
            OutputStreamWriter outputWriter  = new OutputStreamWriter(fos);

            outputWriter.append(slideshow);
            // Closing the writer flushes its buffered text into fos before fos itself is flushed
            // and closed.
            outputWriter.close();

            fos.flush();
            fos.close();
            Log.e("Exception", "File write:............");
            trimVideo();
        }
        catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }


 }

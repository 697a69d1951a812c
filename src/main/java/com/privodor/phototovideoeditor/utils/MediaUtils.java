/*
 * Static helpers for the editor. They transform bitmaps (rotate, flip, copy, load from a file) and
 * format file sizes and durations as text. They also work with MediaStore: registering audio or
 * video files, making an audio file the default ringtone, deleting the row for a path, and sharing
 * audio through a chooser. No method keeps state between calls. The MediaStore and ringtone
 * methods catch exceptions themselves and report through a toast or a boolean instead of throwing.
 * Those that take a Context use it for the content resolver, assets, broadcasts or starting
 * activities.
 */
package com.privodor.phototovideoeditor.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MyTextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaUtils {

    /**
     * Turns the bitmap a quarter turn clockwise through rotate; the result is a new bitmap whose
     * width and height are swapped.
     */
    public static Bitmap rotateRight(Bitmap bitmap) throws IOException {
        Log.e("Right orientation", "==============>>>");
        return rotate(bitmap, 90);
    }

    public static Bitmap rotateLeft(Bitmap bitmap) throws IOException {
        Log.e("Left orientation", "========>>>");
        return rotate(bitmap, -90);
    }

    /**
     * Draws the whole source through a rotation matrix with filtering on; the output is sized to
     * the rotated bounds, so 400x300 at 90 or -90 degrees becomes 300x400.
     */
    public static Bitmap rotate(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);
    }


    /**
     * Scaling by -1 mirrors across that axis and createBitmap shifts the result back to start at
     * 0,0, so the output keeps the source size; both flags true look like a 180 degree turn, and
     * both false leave the image as it was.
     */
    public static Bitmap flip(Bitmap src, boolean horizontal, boolean vertival) {
        Matrix matrix = new Matrix();
        matrix.preScale(horizontal ? -1 : 1, vertival ? -1 : 1);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Returns null when no file exists at the path, and decodeFile also gives null for a file it
     * cannot decode; the image is decoded at full size with no sampling.
     */
    public static Bitmap loadBitmap(String logoPath) {
        Bitmap bitmap = null;
        File imgFile = new File(logoPath);
        if (imgFile.exists()) {
            bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        }
        return bitmap;
    }

    /**
     * Integer division truncates at each step: 1,048,575 bytes shows "1023 Kb", and 1,572,864
     * bytes is 1536 KB, which is not below 1024, so it shows "1 Mb"; anything under 1024 bytes
     * shows "0 Kb".
     */
    public static String formatFileSize(long fileSize) {

        long kiloBytes = fileSize / 1024;
        Log.e("file size KB ", "====>>>>" + kiloBytes);
        if (kiloBytes < 1024)
            return kiloBytes + " Kb";
        else {
            long megaBytes = kiloBytes / 1024;
            return megaBytes + " Mb";
        }
    }

    /**
     * Uses duration as milliseconds when given, otherwise opens filePath with MediaPlayer; a file
     * it cannot open leaves 0 and gives "00:00". Minutes are not capped: 125,500 ms gives "02:05"
     * and 3,700,000 ms gives "61:40". A non-numeric duration makes parseInt throw, and the input
     * string is returned unchanged.
     */
    public static String formatDuration(Context context, String duration, String filePath) {
        int millSecond = 0;

        try {
            if (duration != null) {
                millSecond = Integer.parseInt(duration);
            } else {
                MediaPlayer mp = MediaPlayer.create(context, Uri.fromFile(new File(filePath)));
                if (mp != null) {
                    millSecond = mp.getDuration();
                    mp.release();
                }
            }
            long minutes = (millSecond / 1000) / 60;
            long seconds = (millSecond / 1000) % 60;
            if (seconds < 10) {
                return String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
            } else {
                return String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
            }
        } catch (Exception e) {
            return duration;
        }
    }


    /**
     * font is a path inside the app's assets; createFromAsset throws if the font cannot be loaded,
     * and nothing here catches it.
     */
    public static void setFontFromAsset(Context context, MyTextView tvFont, String font) {

        Typeface tfLaBelle = Typeface.createFromAsset(context.getAssets(), font);
        tvFont.setTypeface(tfLaBelle);
    }

    /**
     * Makes the media-store row for this path (a new one if it has none) a ringtone-only row and
     * makes it the default ringtone. Any exception, including one from lacking permission to write
     * system settings, gives a toast and false.
     */
    public static boolean setAsRingtone(Context context, String path) {
        try {

            File file = new File(path);

            ContentValues values = new ContentValues();
            // The same absolute path is the key used to look up an existing row further down.
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, "" + file.getName());
            values.put(MediaStore.MediaColumns.SIZE, file.length());

            // Only .m4a and .mp3 get a MIME type; any other extension leaves the column unset.
            if (path.endsWith(".m4a")) {
                Log.e("path end with", "=====>>>>>.m4a");
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp4a-latm");
            } else if (path.endsWith(".mp3")) {
                Log.e("path end with", "=====>>>>>.mp3");
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            }

            values.put(MediaStore.Audio.Media.ARTIST, R.string.app_name);

            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);


            // Read the duration of the file
            try {
                // Reading the duration is best effort: if the data source or prepare fails, only
                // DURATION is missing and the row is still written.
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(file.getAbsolutePath());
                mediaPlayer.prepare();
                Log.e("duration:", "====>>>" + mediaPlayer.getDuration());
                values.put(MediaStore.Audio.Media.DURATION, mediaPlayer.getDuration());
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // getContentUriForPath chooses the internal or external audio table from where the
            // path lies, and the lookup and write below both use that table.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

            // The row already registered for this path is updated, since deleting it would delete
            // the file too; only a path without a row gets a new one.
            String where = MediaStore.Audio.Media.DATA + "=?";
            Cursor row = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns._ID}, where, new String[]{file.getAbsolutePath()}, null);
            // The first matching _ID, if any, becomes the row URI; with no match newUri stays null
            // and is set by the insert.
            Uri newUri = row.moveToFirst() ? ContentUris.withAppendedId(uri, row.getLong(0)) : null;
            row.close();
            if (newUri == null) newUri = context.getContentResolver().insert(uri, values);
            else context.getContentResolver().update(newUri, values, null, null);

            // This needs permission to write system settings; if it is denied, the exception
            // reaches the outer catch and the method returns false, even though the row has
            // already been written.
            RingtoneManager.setActualDefaultRingtoneUri(
                    context,
                    RingtoneManager.TYPE_RINGTONE,
                    newUri
            );

            Log.e("set ring tone:", "true");

            Toast.makeText(context, "RingTone set.", Toast.LENGTH_SHORT).show();

            return true;
        } catch (Exception e) {
            e.printStackTrace();

            Log.e("set ring tone:", "false");
            Toast.makeText(context, "Some problem occur.Please try again", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Appends the album id as the last path segment of the fixed album-art URI, so id 7 ends in
     * /7.
     */
    public static Uri albumArtUri(long albumId) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    /**
     * Inserts a new row without first looking for one already registered for the path. The MIME
     * type is audio/mp3 whatever the extension, and all four of the ringtone, notification, alarm
     * and music flags are set. The caller gets no result; failure is shown only as a toast.
     */
    public static void addAudioToMediaStore(Context context, String path) {
        try {

            File file = new File(path);


            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, "" + file.getName());
            values.put(MediaStore.MediaColumns.SIZE, file.length());


            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");


            values.put(MediaStore.Audio.Media.ARTIST, R.string.app_name);

            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);


            // Read the duration of the file
            try {
                // As in setAsRingtone, a failure here only leaves out DURATION.
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(file.getAbsolutePath());
                mediaPlayer.prepare();
                Log.e("duration:", "====>>>" + mediaPlayer.getDuration());
                values.put(MediaStore.Audio.Media.DURATION, mediaPlayer.getDuration());
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

            // Insert it into the database
            context.getContentResolver().insert(uri, values);

            Toast.makeText(context, "Save your Music.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();

            Log.e("Save your sound:", "false");
            Toast.makeText(context, "Some problem occur.Please try again", Toast.LENGTH_SHORT).show();


        }
    }

    /**
     * Expects mm:ss, as formatDuration produces, and prefixes "00:" hours so both values parse in
     * the same format. "00:30" gives true and "00:31" gives false. Null or unparsable input gives
     * false.
     */
    public static boolean isDurationWithinLimit(String lenthOfRecording) {

        boolean isWithinTimeLimit = false;
        if (lenthOfRecording != null) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

                Date d1 = sdf.parse("00:" + lenthOfRecording);
                Date d2 = sdf.parse("00:00:30"); // max duration of music
                if (d1.compareTo(d2) <= 0) {
                    isWithinTimeLimit = true;
                    System.out.print("true:");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return isWithinTimeLimit;
    }

    /**
     * Copies by encoding to JPEG at quality 100 and decoding again; JPEG has no alpha channel and
     * is lossy even at full quality, so transparency and exact pixels are not kept.
     */
    public static Bitmap copyBitmap(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bt = bos.toByteArray();
        InputStream bis = new ByteArrayInputStream(bt);
        Bitmap bmp = BitmapFactory.decodeStream(bis);
        return bmp;
    }

    /**
     * audioPath is a file path; it is shared as a content URI of the app's file provider, so it
     * must lie in external storage.
     */
    public static void shareAudio(Context context, String audioPath) {

        // The authority must match a FileProvider declared with the package name plus this suffix;
        // getUriForFile throws IllegalArgumentException for a file outside that provider's
        // configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".my.package.name.provider", new File(audioPath));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("audio/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the chosen app open the content URI, which it could not read
        // otherwise.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, "Share Sound File"));

    }

    /**
     * Inserts a new external video row with title, mp4 type and path, then broadcasts a scan
     * request for the returned row URI.
     */
    public static void addVideoToMediaStore(Context context, String path) {
        final ContentValues values = new ContentValues(3);
        values.put(MediaStore.Video.Media.TITLE, new File(path).getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATA, path);
        // MediaPlayer.create returns null when the file cannot be opened; the row is then inserted
        // without a duration.
        MediaPlayer mp = MediaPlayer.create(context, Uri.fromFile(new File(path)));
        if (mp != null) {
            values.put(MediaStore.Video.Media.DURATION, mp.getDuration());
            mp.release();
        }
        Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    /**
     * Removes the media-store row whose _data matches the path; this method never calls
     * File.delete, so removing the file relies on the provider. It returns true whenever delete
     * did not throw, even if no row matched, and false when the file does not exist.
     */
    public static boolean deleteMediaFile(Context context, String filePath) {

        File fdelete = new File(filePath);

        if (fdelete.exists()) {

            try {

                String[] arg = new String[]{fdelete.getAbsolutePath()};
                Uri uri = MediaStore.Files.getContentUri("external");
                context.getContentResolver().delete(uri, "_data=?", arg);

                return true;
            } catch (Exception e) {

                e.printStackTrace();
            }
        } else {
            Log.e("file not exit", "====>>>" + filePath);
        }

        return false;
    }
}

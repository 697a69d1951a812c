package com.privodor.phototovideoeditor.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;

/**
 * Reads the title and artist tags of an audio file. Without a title tag the file name is used,
 * and without an artist tag artist stays null.
 */
public class AudioFileInfo {

    public String title;
    public String artist;

    public AudioFileInfo(Context context, String path) {
        File file = new File(path);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, Uri.fromFile(file));
            title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (title == null || title.length() == 0) {
            title = file.getName();
        }
    }
}

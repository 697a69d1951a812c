/*
 * Reads the device's audio library from MediaStore: albums with their song counts and years, and
 * the music tracks of one album with readable durations and file paths. Each query method fixes a
 * projection, and the matching reader takes columns by position. The column order in a projection
 * and the indexes read must therefore change together. The readers close the cursor they are
 * given, so callers must not reuse it.
 */
package com.privodor.phototovideoeditor.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.privodor.phototovideoeditor.models.Album;
import com.privodor.phototovideoeditor.models.Track;

import java.util.ArrayList;
import java.util.List;

public class MediaStoreHelper {

    /**
     * The selection and its arguments go straight into the query; getAlbums passes null for both
     * to list every album. The fourth column is named by its raw string.
     */
    public static Cursor queryAlbumCursor(Context context, String mSelection, String[] mSelectionArgs) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ARTIST,
                "artist_id",
                MediaStore.Audio.Albums.NUMBER_OF_SONGS,
                MediaStore.Audio.Albums.FIRST_YEAR};

        Cursor cursor = resolver.query(uri, projection, mSelection, mSelectionArgs, null);
        Log.e("makeAlbumCursor", "====>>>>>" + cursor.getCount());
        return cursor;
    }

    /**
     * Columns 0 to 7 follow the projection order in querySongCursor. Returns an empty list when
     * the query finds nothing.
     */
    public static ArrayList<Track> getSongsForAlbum(Context context, long id) {
        Cursor cursor = querySongCursor(context, id);
        ArrayList<Track> songs = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                long songId = cursor.getLong(0);
                String songTitle = cursor.getString(1);
                String artist = cursor.getString(2);
                String album = cursor.getString(3);
                int duration = cursor.getInt(4);
                int trackNumber = cursor.getInt(5);
                // Reduces values of 1000 or more to their remainder, so 2005 becomes 5; MediaStore
                // can fold a disc number into the thousands.
                while (trackNumber >= 1000)
                    trackNumber -= 1000;
                long artistId = cursor.getInt(6);

                Track song = new Track();
                song.id = songId;
                song.albumId = id;
                song.artistId = artistId;
                song.title = songTitle;
                song.artistName = artist;
                song.albumName = album;
                String strDuration = String.valueOf(duration);
                if (strDuration != null) {
                    try {
                        // Converts milliseconds to minutes and seconds: 185000 gives 3 and 5,
                        // formatted as "3:05". Seconds below 10 get a leading zero.
                        long minutes = (Long.valueOf(duration) / 1000) / 60;
                        long seconds = (Long.valueOf(duration) / 1000) % 60;
                        String sec = "";
                        if (seconds < 10) {
                            sec = String.valueOf(minutes) + ":0" + String.valueOf(seconds);
                        } else {
                            sec = String.valueOf(minutes) + ":" + String.valueOf(seconds);
                        }
                        song.duration = sec;
                    } catch (final NumberFormatException e) {
                        strDuration = String.valueOf(duration);
                        song.duration = strDuration;
                    }
                } else {
                    strDuration = "0";
                    song.duration = strDuration;
                }
                song.trackNumber = trackNumber;
                // Column 7 is the file path from MediaStore's DATA column.
                song.musicPath = cursor.getString(7);
                songs.add(song);
            } while (cursor.moveToNext());
        }

        if (cursor != null)
            cursor.close();
        return songs;
    }

    public static List<Album> getAlbums(Context context) {
        return getAlbumsFromCursor(queryAlbumCursor(context, null, null));

    }

    /**
     * Reads columns in queryAlbumCursor's order: id, album, artist, artist id, song count, first
     * year.
     */
    public static List<Album> getAlbumsFromCursor(Cursor cursor) {
        ArrayList<Album> albums = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Album album = new Album();
                album.id = cursor.getLong(0);
                album.title = cursor.getString(1);
                album.artistName = cursor.getString(2);
                album.artistId = cursor.getLong(3);
                album.songCount = cursor.getInt(4);
                album.year = cursor.getInt(5);
                albums.add(album);
            } while (cursor.moveToNext());
        }

        if (cursor != null)
            cursor.close();
        Log.e("getAlbumsForCursor list","===>>>>"+albums.size());
        return albums;
    }

    /**
     * Keeps only entries flagged as music, with a non-empty title, in the given album. The album
     * id is joined into the selection string rather than passed as an argument, and no sort order
     * is given.
     */
    public static Cursor querySongCursor(Context context, long id) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String mSelection = MediaStore.Audio.Media.IS_MUSIC + "=1"
                + " AND " + MediaStore.Audio.Media.TITLE + " != ''" + " AND " + MediaStore.Audio.Media.ALBUM_ID + "=" + id;

        String[] projection = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.TRACK,
                MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.DATA
        };

        Cursor cursor = resolver.query(uri, projection, mSelection,
                null, null);

        return cursor;
    }
}

// Stand-in for the device's media provider (authority "media"), which Robolectric does not have: it indexes the
// images, videos and sounds under the external storage directory (durations and tags read with ffprobe) into one
// SQLite table per kind, and answers MediaStore queries, inserts, updates and deletes, album rows included.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public class MediaProvider extends ContentProvider {

    private static final String[] TABLES = {"images", "video", "audio"};
    private static final List<String> COLUMNS = Arrays.asList("_data", "_display_name", "title", "mime_type", "_size",
            "duration", "date_added", "datetaken", "bucket_display_name", "artist", "artist_id", "album", "album_id",
            "track", "year", "is_music", "is_ringtone", "is_notification", "is_alarm", "is_pending", "description");
    /** Columns that hold numbers: values come in as text and compare as numbers (is_music = 1). */
    private static final String NUMERIC = "(_size|duration|date_added|datetaken|artist_id|album_id|track|year|is_\\w+)";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null name gives an in-memory database, so nothing outlives the provider: the index is
        // built afresh by the synchronous scan below each time onCreate runs, whereas the
        // platform's media provider keeps its database on disk and scans in the background.
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + String.join(", ", COLUMNS).replaceAll(NUMERIC + "(?=,|$)", "$1 INTEGER") + ")");
                }
                db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, artist, artist_id,"
                        + " COUNT(*) AS numsongs, MIN(year) AS minyear FROM audio WHERE is_music = 1 GROUP BY album_id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        scan(Environment.getExternalStorageDirectory());
        return true;
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
            } else if (kindOf(file.getName()) != null) {
                ContentValues values = new ContentValues();
                values.put("_data", file.getAbsolutePath());
                insert(kindOf(file.getName()), values);
            }
        }
    }

    private static String kindOf(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp").contains(ext)) return "images";
        if (Arrays.asList("mp4", "3gp", "mkv", "webm", "mov", "avi").contains(ext)) return "video";
        if (Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "flac", "amr").contains(ext)) return "audio";
        return null;
    }

    /** The table a content URI names: content://media/<volume>/<images|video|audio>/media[/id], .../audio/albums or /file. */
    private static String tableOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() >= 3 && segments.get(1).equals("audio") && segments.get(2).equals("albums")) return "albums";
        if (segments.size() >= 2 && Arrays.asList(TABLES).contains(segments.get(1))) return segments.get(1);
        return null;
    }

    private static String withId(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        String last = segments.get(segments.size() - 1);
        if (!last.matches("\\d+")) return selection;
        String byId = "_id = " + Long.parseLong(last);
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = tableOf(uri);
        if (table == null) return null;
        return db.query(table, projection, withId(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = tableOf(uri);
        if (table == null || table.equals("albums")) return null;
        long id = insert(table, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    /** Fills in what the real provider reads from the file itself, then inserts the row. */
    private long insert(String table, ContentValues given) {
        ContentValues values = new ContentValues();
        for (String key : given.keySet()) {
            if (COLUMNS.contains(key)) values.put(key, given.getAsString(key));
        }
        String path = values.getAsString("_data");
        if (path == null) {
            String name = values.getAsString("_display_name");
            // Without _data the path is made up the same way for every table, as a .jpg under
            // Pictures named by _display_name or the current time in milliseconds, so a video or
            // sound inserted this way is also given a .jpg path.
            path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    (name == null ? String.valueOf(System.currentTimeMillis()) : name) + ".jpg").getAbsolutePath();
            values.put("_data", path);
        }
        File file = new File(path);
        File parent = file.getParentFile();
        long now = System.currentTimeMillis() / 1000;
        Properties info = table.equals("images") || !file.exists() ? new Properties() : probe(file);
        if (table.equals("audio")) {
            for (String tag : new String[]{"title", "artist", "album"}) putIfAbsent(values, tag, value(info, "format.tags." + tag));
        }
        putIfAbsent(values, "_display_name", file.getName());
        putIfAbsent(values, "title", file.getName().replaceFirst("\\.[^.]*$", ""));
        putIfAbsent(values, "_size", String.valueOf(file.length()));
        putIfAbsent(values, "date_added", String.valueOf(now));
        putIfAbsent(values, "datetaken", String.valueOf(file.exists() ? file.lastModified() : now * 1000));
        putIfAbsent(values, "bucket_display_name", parent.getName());
        if (!table.equals("images")) {
            if (values.get("duration") == null && file.exists()) values.put("duration", durationMs(info));
        }
        if (table.equals("audio")) {
            putIfAbsent(values, "artist", "<unknown>");
            putIfAbsent(values, "artist_id", String.valueOf(Math.abs(values.getAsString("artist").hashCode())));
            putIfAbsent(values, "album", parent.getName());
            putIfAbsent(values, "album_id", String.valueOf(Math.abs(values.getAsString("album").hashCode())));
            putIfAbsent(values, "is_music", "1");
        }
        return db.insert(table, null, values);
    }

    private static void putIfAbsent(ContentValues values, String key, String value) {
        if (values.get(key) == null) values.put(key, value);
    }

    /** The media's duration in milliseconds, as ffprobe reads it; 0 when it can't. */
    public static long probeDurationMs(File file) {
        return durationMs(probe(file));
    }

    private static long durationMs(Properties info) {
        String duration = value(info, "format.duration");
        return duration == null ? 0 : Math.round(Double.parseDouble(duration) * 1000);
    }

    /** The duration and tags that one ffprobe run reads of the file (format.duration, format.tags.title, ...). */
    private static Properties probe(File file) {
        Properties info = new Properties();
        try {
            // Durations and audio tags come only from an ffprobe found on the PATH, whereas the
            // platform's provider reads them from the file itself; without ffprobe the catch
            // leaves info empty, so existing videos and sounds get duration 0 and audio falls back
            // to "<unknown>" as artist and the folder name as album.
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                    "format=duration:format_tags=title,artist,album", "-of", "flat", file.getAbsolutePath()).start();
            info.load(process.getInputStream());
            process.waitFor();
        } catch (Exception e) {
            // nothing read: no duration, no tags
        }
        return info;
    }

    /** An entry of probe's answer without its quotes; null when missing, empty or "N/A". */
    private static String value(Properties info, String key) {
        String value = info.getProperty(key, "").replaceAll("^\"|\"$", "");
        return value.isEmpty() || value.equals("N/A") ? null : value;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = tableOf(uri);
        if (table == null || table.equals("albums")) return 0;
        ContentValues known = new ContentValues();
        for (String key : values.keySet()) {
            if (COLUMNS.contains(key)) known.put(key, values.getAsString(key));
        }
        return known.size() == 0 ? 0 : db.update(table, known, withId(uri, selection), selectionArgs);
    }

    /** Deletes the rows and, as the real provider does, their files. A "file" URI deletes from every table. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = tableOf(uri);
        int count = 0;
        for (String each : table == null ? TABLES : new String[]{table}) {
            if (each.equals("albums")) return 0;
            String where = withId(uri, selection);
            try (Cursor cursor = db.query(each, new String[]{"_data"}, where, selectionArgs, null, null, null)) {
                while (cursor.moveToNext()) new File(cursor.getString(0)).delete();
            }
            count += db.delete(each, where, selectionArgs);
        }
        return count;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String table = tableOf(uri);
        if (table != null && !table.equals("albums")) {
            try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    File file = new File(cursor.getString(0));
                    file.getParentFile().mkdirs();
                    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
                }
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public String getType(Uri uri) {
        // This stub gives null for every URI, whereas the platform's media provider returns a MIME
        // type for the URIs it serves.
        return null;
    }
}

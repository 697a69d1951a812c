package com.privodor.phototovideoeditor.models;

import com.google.a.a.a_2;
import com.google.a.a.c;

/**
 * Ids are longs, but duration is held as a string.
 */
public class Track {
    @a_2
    @c(a = "id")
    public long id;

    @a_2
    @c(a = "title")
    public String title;

    @a_2
    @c(a = "musicPath")
    public String musicPath;

    @a_2
    @c(a = "duration")
    public String duration;

    @a_2
    @c(a = "albumId")
    public long albumId;

    @a_2
    @c(a = "albumName")
    public String albumName;

    @a_2
    @c(a = "artistId")
    public long artistId;

    @a_2
    @c(a = "artistName")
    public String artistName;

    @a_2
    @c(a = "trackNumber")
    public int trackNumber;

}

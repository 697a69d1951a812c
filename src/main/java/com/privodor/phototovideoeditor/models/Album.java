package com.privodor.phototovideoeditor.models;

import com.google.a.a.a_2;
import com.google.a.a.c;

/**
 * Fields are public and set directly. There are no accessors.
 */
public class Album {
    @a_2
    @c(a = "title")
    public String title;

    @a_2
    @c(a = "id")
    public long id;

    @a_2
    @c(a = "songCount")
    public int songCount;

    @a_2
    @c(a = "year")
    public int year;

    @a_2
    @c(a = "artistName")
    public String artistName;

    @a_2
    @c(a = "artistId")
    public long artistId;
}

package com.privodor.phototovideoeditor.models;

import com.google.a.a.a_2;
import com.google.a.a.c;

/**
 * Time and size are held as strings. selected starts false.
 */
public class VideoEntry {
    @a_2
    @c(a = "videoPath")
    public String path;

    @a_2
    @c(a = "videoName")
    public String name;

    @a_2
    @c(a = "videotime")
    public String time;

    @a_2
    @c(a = "videoSize")
    public String size;

    @a_2
    @c(a = "is_selected")
    public boolean selected;
}

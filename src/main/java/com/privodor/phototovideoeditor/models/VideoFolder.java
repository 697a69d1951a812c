package com.privodor.phototovideoeditor.models;

import com.google.a.a.a_2;
import com.google.a.a.c;

import java.util.ArrayList;

/**
 * videoPaths holds VideoEntry objects, not plain path strings.
 */
public class VideoFolder {
    @a_2
    @c(a = "str_folder")
    public String folderName;

    @a_2
    @c(a = "al_videopath")
    public ArrayList<VideoEntry> videoPaths;
}

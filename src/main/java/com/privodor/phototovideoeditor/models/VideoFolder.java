/*
 * Named group of VideoEntry records, read by Gson from the keys str_folder and al_videopath.
 */
package com.privodor.phototovideoeditor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoFolder {
    @Expose
    @SerializedName("str_folder")
    public String folderName;

    @Expose
    @SerializedName("al_videopath")
    public ArrayList<VideoEntry> videoPaths;
}

/*
 * Gson-mapped video record. VideoItemAdapter loads path for the thumbnail and shows time as is, so
 * time is a String rather than a number.
 */
package com.privodor.phototovideoeditor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoEntry {
    @Expose
    @SerializedName("videoPath")
    public String path;

    @Expose
    @SerializedName("videoName")
    public String name;

    @Expose
    @SerializedName("videotime")
    public String time;

    @Expose
    @SerializedName("videoSize")
    public String size;

    @Expose
    @SerializedName("is_selected")
    public boolean selected;
}

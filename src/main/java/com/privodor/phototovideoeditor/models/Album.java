/*
 * Gson-mapped album record. Every field carries @Expose and a SerializedName equal to its own
 * name, so renaming a field leaves its JSON key unchanged.
 */
package com.privodor.phototovideoeditor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Album {
    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("id")
    public long id;

    @Expose
    @SerializedName("songCount")
    public int songCount;

    @Expose
    @SerializedName("year")
    public int year;

    @Expose
    @SerializedName("artistName")
    public String artistName;

    @Expose
    @SerializedName("artistId")
    public long artistId;
}

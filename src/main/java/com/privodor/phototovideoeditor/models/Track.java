/*
 * Gson-mapped music track record. Duration is held as a String rather than a number, and every
 * field carries @Expose, so a Gson that filters on that annotation still reads and writes them
 * all.
 */
package com.privodor.phototovideoeditor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Track {
    @Expose
    @SerializedName("id")
    public long id;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("musicPath")
    public String musicPath;

    @Expose
    @SerializedName("duration")
    public String duration;

    @Expose
    @SerializedName("albumId")
    public long albumId;

    @Expose
    @SerializedName("albumName")
    public String albumName;

    @Expose
    @SerializedName("artistId")
    public long artistId;

    @Expose
    @SerializedName("artistName")
    public String artistName;

    @Expose
    @SerializedName("trackNumber")
    public int trackNumber;

}

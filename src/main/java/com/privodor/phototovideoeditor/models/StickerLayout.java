/*
 * Gson-mapped set of sticker placement numbers, keyed by a ratio string. All offsets and heights
 * are ints, and only the multiplier is a float.
 */
package com.privodor.phototovideoeditor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StickerLayout {
    @Expose
    @SerializedName("ratio")
    public String ratio;
    @Expose
    @SerializedName("width_diff")
    public int widthDiff;
    @Expose
    @SerializedName("height_diff")
    public int heightDiff;
    @Expose
    @SerializedName("left_diff")
    public int leftDiff;
    @Expose
    @SerializedName("top_diff")
    public int topDiff;
    /**
     * Its JSON key is spelled multipler, so the annotation, not the field name, must match
     * incoming data.
     */
    @Expose
    @SerializedName("multipler")
    public float multiplier;
    @Expose
    @SerializedName("sticker_height")
    public int stickerHeight;
    @Expose
    @SerializedName("horiz_height_diff")
    public int horizHeightDiff;
    @Expose
    @SerializedName("horiz_marg_diff")
    public int horizMarginDiff;
    @Expose
    @SerializedName("video_height_diff")
    public int videoHeightDiff;
}

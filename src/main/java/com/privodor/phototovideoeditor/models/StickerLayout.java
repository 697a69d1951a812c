package com.privodor.phototovideoeditor.models;

import com.google.a.a.a_2;
import com.google.a.a.c;

/**
 * ratio is a string and multiplier is a float. All other fields are integer offsets and sizes.
 */
public class StickerLayout {
    @a_2
    @c(a = "ratio")
    public String ratio;
    @a_2
    @c(a = "width_diff")
    public int widthDiff;
    @a_2
    @c(a = "height_diff")
    public int heightDiff;
    @a_2
    @c(a = "left_diff")
    public int leftDiff;
    @a_2
    @c(a = "top_diff")
    public int topDiff;
    @a_2
    @c(a = "multipler")
    public float multiplier;
    @a_2
    @c(a = "sticker_height")
    public int stickerHeight;
    @a_2
    @c(a = "horiz_height_diff")
    public int horizHeightDiff;
    @a_2
    @c(a = "horiz_marg_diff")
    public int horizMarginDiff;
    @a_2
    @c(a = "video_height_diff")
    public int videoHeightDiff;
}

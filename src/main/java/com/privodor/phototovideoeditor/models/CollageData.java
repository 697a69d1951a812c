package com.privodor.phototovideoeditor.models;

import com.google.a.a.a_2;
import com.google.a.a.c;

import java.util.ArrayList;

/**
 * Nesting runs from collage items to details to videos. The inner classes are not static, so each
 * instance belongs to an enclosing instance.
 */
public class CollageData {

    @a_2
    @c(a = "collagNum")
    public int collageNum;

    @a_2
    @c(a = "collagList")
    public ArrayList<CollageItem> collageList;

    public class CollageDetail {

        @a_2
        @c(a = "detailBeens")
        public ArrayList<CollageVideo> details;
    }

    public class CollageItem {
        @a_2
        @c(a = "collagelId")
        public int collageId;

        @a_2
        @c(a = "SqureNum")
        public int squareNum;

        @a_2
        @c(a = "imageurl")
        public String imageUrl;

        @a_2
        @c(a = "collageColor")
        public String color;

        /**
         * Holds an int, not a string.
         */
        @a_2
        @c(a = "collageurl")
        public int collageUrl;

        @a_2
        @c(a = "isSelected")
        public boolean selected;

        @a_2
        @c(a = "detailBeens")
        public ArrayList<CollageDetail> details;
    }

    /**
     * Position, size and crop are all integers, plus a string duration.
     */
    public class CollageVideo {
        @a_2
        @c(a = "videourl")
        public String videoUrl;

        @a_2
        @c(a = "Videoscale_W")
        public int scaleW;

        @a_2
        @c(a = "Videoscale_H")
        public int scaleH;

        @a_2
        @c(a = "videoDuration")
        public String videoDuration;

        @a_2
        @c(a = "topMarg")
        public int topMargin;

        @a_2
        @c(a = "leftMarg")
        public int leftMargin;

        @a_2
        @c(a = "width")
        public int width;

        @a_2
        @c(a = "height")
        public int height;

        @a_2
        @c(a = "crop_x")
        public int cropX;

        @a_2
        @c(a = "crop_Y")
        public int cropY;

    }
}

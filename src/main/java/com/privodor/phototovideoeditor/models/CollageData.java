/*
 * Gson-mapped collage catalogue: a count and a list of CollageItem, where each item holds
 * CollageDetail lists that in turn hold CollageVideo placements. The SerializedName keys keep the
 * JSON spellings, such as collagNum and SqureNum, so fields can be renamed without changing the
 * wire format.
 */
package com.privodor.phototovideoeditor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CollageData {

    @Expose
    @SerializedName("collagNum")
    public int collageNum;

    @Expose
    @SerializedName("collagList")
    public ArrayList<CollageItem> collageList;

    /**
     * Groups the video placements of one detail entry under the JSON key detailBeens.
     */
    public class CollageDetail {

        @Expose
        @SerializedName("detailBeens")
        public ArrayList<CollageVideo> details;
    }

    public class CollageItem {
        @Expose
        @SerializedName("collagelId")
        public int collageId;

        @Expose
        @SerializedName("SqureNum")
        public int squareNum;

        @Expose
        @SerializedName("imageurl")
        public String imageUrl;

        @Expose
        @SerializedName("collageColor")
        public String color;

        /**
         * Read from the JSON key collageurl as an int, not a string.
         */
        @Expose
        @SerializedName("collageurl")
        public int collageUrl;

        @Expose
        @SerializedName("isSelected")
        public boolean selected;

        @Expose
        @SerializedName("detailBeens")
        public ArrayList<CollageDetail> details;
    }

    /**
     * One video slot in a collage: source, scale, duration text, margins, size and crop offsets.
     * All are ints except the URL and the duration.
     */
    public class CollageVideo {
        @Expose
        @SerializedName("videourl")
        public String videoUrl;

        @Expose
        @SerializedName("Videoscale_W")
        public int scaleW;

        @Expose
        @SerializedName("Videoscale_H")
        public int scaleH;

        @Expose
        @SerializedName("videoDuration")
        public String videoDuration;

        @Expose
        @SerializedName("topMarg")
        public int topMargin;

        @Expose
        @SerializedName("leftMarg")
        public int leftMargin;

        @Expose
        @SerializedName("width")
        public int width;

        @Expose
        @SerializedName("height")
        public int height;

        @Expose
        @SerializedName("crop_x")
        public int cropX;

        @Expose
        @SerializedName("crop_Y")
        public int cropY;

    }
}

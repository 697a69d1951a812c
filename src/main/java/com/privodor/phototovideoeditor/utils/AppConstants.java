/*
 * Shared static values for the app: folder paths, file name prefixes and suffixes, user-facing
 * messages, store links, intent extra keys and fixed numbers. The fields are public, static and
 * not final, so any code can reassign them. Paths come in two forms. Relative ones start with a
 * slash and are appended by callers to the external storage directory, as ImageFileHelper does
 * with appFolderPath. Absolute ones are built here.
 */
package com.privodor.phototovideoeditor.utils;

import android.os.Environment;

public class AppConstants {

    /**
     * Relative to the external storage root; appFolderPath is the common parent of the other
     * folders.
     */
    public static String videoFolderPath="/Clipora Studio/Clipora Videos";
    public static String appFolderPath="/Clipora Studio";
    /**
     * The leading dot marks this as a hidden folder in Unix-style file listings.
     */
    public static String editImagesFolder="/.EditImages";

    public static String movieVideoPrefix="Movie_Video";
    public static String movieAudioVideoPrefix="Movie_Audio_Video";
    public static String mp4Extension=".mp4";

    public static String videoFileExtension=".mp4";
    public static String videoSaveFailedMessage="video Not Save.Please Try Again";
    public static String selectMusicMessage="Please Select Music";
    public static String gifSaveFailedMessage="Gif Not Save.Please Try Again";
    public static String applyEffectsMessage="Apply Effects...";


    public static String devStoreUrl="https://play.google.com/store/apps/dev?id=1234567890123456789";
    public static String photoEditorStoreUrl="https://play.google.com/store/apps/details?id=com.example.photoeditor";
    public static String cameraStoreUrl="https://play.google.com/store/apps/details?id=com.example.camera";
    public static String phototoVideoStoreUrl="https://play.google.com/store/apps/details?id=com.example.videoeditor";
    public static String trimAudioFolder="/Clipora Studio/TrimAudio";

    public static String collageBgFolder="/Clipora Studio/.CollageBg";
    public static String collageBg1Folder="/Clipora Studio/CollageBg1";
    public static String collageVideoFolder="/Clipora Studio/Clipora Video Collage";

    public static String gifsFolder="/Clipora Studio/Clipora GIFs";

    public static String gifFolderName="PhotoToGif";
    public static String videoBackgroundFileName="video_background.png";
    public static String gifExtension=".gif";

    /**
     * These join the external storage directory when the class is initialized, so they hold
     * absolute paths fixed at that moment, unlike the relative folders above. Only musicCutterPath
     * ends with a separator, so a file name can be appended to it directly.
     */
    public static String videoAudioPath= Environment.getExternalStorageDirectory() +"/Clipora Studio/Video_Audio";
    public static String cutVideoPath= Environment.getExternalStorageDirectory() +"/Clipora Studio/Cut_Video";
    public static String cutMergeVideoPath= Environment.getExternalStorageDirectory() +"/Clipora Studio/.Cut_Merge_Video";
    public static String mergeVideoPath= Environment.getExternalStorageDirectory() +"/Clipora Studio/Marge_Video";
    public static String musicCutterPath= Environment.getExternalStorageDirectory() +"/Clipora Studio/Music_Cutter/";
    /**
     * This spells out the collageBgFolder path plus videoBackgroundFileName in full, so changing
     * either of those means changing this too.
     */
    public static String collageBgImagePath= Environment.getExternalStorageDirectory() +"/Clipora Studio/.CollageBg/video_background.png";
    public static String collageVideoPath= Environment.getExternalStorageDirectory() +"/Clipora Studio/Clipora Video Collage";


    /**
     * Keys for intent extras; the sender and the receiver must use the same constant.
     */
    public static String extraFlag="flag";
    public static String extraPagerType="pager_type";
    public static String extraIsOperation="is_operation";
    public static String extraExtractAudio="extract_audio";
    public static String extraCutAudio="cut_audio";
    public static String extraAudioCut="audio_cut";
    public static String extraCutterPath="cutter_path";
    public static String extraCutterTime="cutter_time";
    public static String extraMergeCutVideo="merge_cutvideo";

    /**
     * Appended to base file names to name derived output files.
     */
    public static String cutFileSuffix="_cliporaCut";
    public static String audioFileSuffix="_cliporaAudio";
    public static String ringtoneSuffix="_Ringtone";
    public static String mergeVideoFileName="Clipora_Marge_Video";
    public static String collageVideoFileName="Clipora_Video_Collage";
    public static String collageExtraKey="videoCollage";


    public static int thumbnailSizeLarge=100;
    public static int clickDelayMs=80;
    public static int maxSelectedImages=40;
    public static int previewWidthSmall=524;
    public static int previewWidthMedium=658;
    public static int previewWidthLarge=932;
    public static int previewWidthXs=295;

    public static String emptyText="";
    public  static double defaultScale = 1;
    public  static int defaultIndex = 0;
    public  static int audioBitRate = 2048000;
    public  static int videoFrameRate = 30;
    public  static int zeroValue = 0;
}

package com.privodor.phototovideoeditor.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageFileHelper  {

    /**
     * Creates a timestamped .jpg file in the given folder, or in the app's files dir
     * when external storage is not mounted.
     */
    public static File createImageFile(Context context,String dir) {
        String imageFileName = "";
        StringBuilder path = new StringBuilder();
        // One-second resolution: two calls within the same second give the same path. The fixed
        // locale keeps the digits ASCII on every device.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());

        if (isExternalStorageMounted()) {
            path.append(getSaveDirectory(dir)).append(File.separator).append(timeStamp).append(".jpg");
        } else {
            path.append(context.getFilesDir().getPath()).append(File.separator).append(timeStamp).append(".jpg");
        }
        imageFileName = path.toString();

        if (TextUtils.isEmpty(imageFileName)) {
            return null;
        }
        Log.e("final save image path","====>>>>"+imageFileName);
        // Only builds the File; nothing is created on disk.
        File file = new File(imageFileName);
        return file;
    }

    /**
     * Returns the folder under the app directory, creating it if needed; empty if it can't be created.
     */
    public static String getSaveDirectory(String editImagesFolder) {
        // The folder is placed below appFolderPath on the external root.
        File baseFile = new File(Environment.getExternalStorageDirectory()+ AppConstants.appFolderPath, editImagesFolder);
        if (!baseFile.exists()) {
            if(!baseFile.mkdirs()){
                return "";
            }
        }
        Log.e("sticker view save images","====>>>>"+baseFile.getAbsolutePath());
        return baseFile.getAbsolutePath();
    }

    private static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; read-only storage uses the internal files directory.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
}

/*
 * Finds the directory where the app saves pictures, and creates it when it is missing.
 */
package com.bravaren.jiujiu.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's own directories: the picture directory where saved images go.
 */
public class FileTools {

    public static void createDirectories(Context context) {
        File dir = getImageDir(context);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories.
            dir.mkdirs();
        }
    }

    /**
     * 图片目录：应用的外部图片目录，没有外部存储时用内部 files/Pictures
     */
    public static File getImageDir(Context context) {
        // getExternalFilesDir returns null when shared storage isn't available, so the internal
        // files directory is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return dir;
    }
}

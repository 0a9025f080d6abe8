package com.cydetro.jiwen.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.cydetro.jiwen.base.App;

import java.io.File;

public class FileUtils {

    /**
     * Local path where the video of this URL is stored: the app's movies folder, named by the
     * URL's MD5 and keeping its extension, e.g. ".../Movies/video/3f2a...e1.mp4". The same URL
     * always gives the same path.
     */
    public static String getVideoFileName(String url) {
        Context context = App.getInstance();
        File base = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // getExternalFilesDir returns null when external storage is unavailable; the video then
        // goes to internal storage instead.
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, MD5.getStringMD5(url) + getExtension(url)).getAbsolutePath();
    }

    public static boolean fileExist(String path) {
        if (Validators.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // An empty file counts as missing, so a download that left a zero-length file is not
        // reused.
        return file.isFile() && file.length() > 0;
    }

    private static String getExtension(String url) {
        String path = url == null ? null : Uri.parse(url).getLastPathSegment();
        if (path != null) {
            int dot = path.lastIndexOf('.');
            // The dot may not be last, and at most five characters may follow it. For example,
            // "a.mp4" gives ".mp4", while "a." or "a.longext" gives ".mp4".
            if (dot >= 0 && dot < path.length() - 1 && path.length() - dot <= 6) {
                return path.substring(dot);
            }
        }
        return ".mp4";
    }
}

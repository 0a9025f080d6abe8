// Stand-in for PictureSelector 2.x (com.luck.picture.lib.tools.PictureFileUtils): the picker copies
// every picked picture into its own cache folder; deleteCacheDirFile empties that folder.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PictureFileUtils {
    private static final String CACHE_DIR = "picture_selector";

    /** The folder the picked pictures are copied into. */
    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void deleteCacheDirFile(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                }
            }
        }
    }

    /** Copies the picture behind uri into the cache folder and returns the new file. */
    public static File copyToCache(Context context, Uri uri, int index) throws IOException {
        String ext = null;
        String type = "file".equals(uri.getScheme()) ? null : context.getContentResolver().getType(uri);
        if (type != null) {
            ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        }
        if (TextUtils.isEmpty(ext)) {
            ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        if (TextUtils.isEmpty(ext)) {
            ext = "jpg";
        }
        File out = new File(getCacheDir(context), "IMG_" + System.currentTimeMillis() + "_" + index + "." + ext);
        InputStream in = "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath())
                : context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
        } finally {
            os.close();
            in.close();
        }
        return out;
    }
}

// Stand-in for PictureSelector 2.x (com.luck.picture.lib.entity.LocalMedia): one picked picture.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Keeps only the two paths; the library's LocalMedia carries more, such as mimeType.
 */
public class LocalMedia implements Serializable {
    // local file (or URL, for a preview of remote pictures)
    private String path;
    // local file to show and upload; null unless compression was asked for
    private String compressPath;

    public LocalMedia() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}

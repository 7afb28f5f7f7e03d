// Stand-in for PictureSelector's LocalMedia: one chosen picture as a local file.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String compressPath;
    private final boolean compressed;

    /** The picture is handed back as chosen: its compress path is the file itself. */
    public LocalMedia(String path) {
        this.path = path;
        this.compressPath = path;
        this.compressed = false;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }
}

/*
 * Mutable description of one image folder: identifier, name, path, first image, image count and a
 * selection flag. The public fields and the setters write the same state.
 */
package com.fenvaro.wallpaperlibrary.model;

import java.io.File;

public class ImageFolder {
    public String bucketId;
    public String folderName;
    public String folderPath;
    public String firstImagePath;
    public int imageCount;
    private boolean selected;

    public String getBucketId() {
        return bucketId;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public int getImageCount() {
        return imageCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public void setFirstImagePath(String firstImagePath) {
        // A null path is ignored, which leaves both firstImagePath and folderPath unchanged.
        if (firstImagePath != null) {
            this.firstImagePath = firstImagePath;
            File file = new File(firstImagePath);
            if (file.getParentFile() != null) {
                // Overwrites folderPath with the parent directory, so "/sdcard/DCIM/Camera/a.jpg"
                // gives "/sdcard/DCIM/Camera". A bare name such as "a.jpg" has no parent and keeps
                // the old folderPath, so call setFolderPath afterwards if a different value is
                // wanted.
                folderPath = file.getParentFile().getAbsolutePath();
            }
        }
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

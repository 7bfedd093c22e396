package com.zenbefen.android.factory.bean;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * One attachment of the post being written, in the order the grid shows: type 2 an image (its
 * path), 0 a video and 1 an audio (their thumbnail).
 */
public class UploadFilesBean {
    public static ArrayList<UploadFilesBean> uploadFilesList = new ArrayList<UploadFilesBean>();
    private final int fileType;
    private String imgDrr;
    private Bitmap mediaBitmap;

    public UploadFilesBean(int fileType, Bitmap mediaBitmap) {
        this.fileType = fileType;
        this.mediaBitmap = mediaBitmap;
    }

    public UploadFilesBean(int fileType, String imgDrr) {
        this.fileType = fileType;
        this.imgDrr = imgDrr;
    }

    public int getFileType() {
        return fileType;
    }

    public String getImgDrr() {
        return imgDrr;
    }

    public Bitmap getMediaBitmap() {
        return mediaBitmap;
    }
}

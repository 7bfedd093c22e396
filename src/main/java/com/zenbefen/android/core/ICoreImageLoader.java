/*
 * Declares one loading contract grouped by source: drawable resource ids, GIF resource ids or a
 * GIF path, local paths, Bitmap and File objects, and urls, plus clearing of the memory and disk
 * caches. The overloads add, step by step, a placeholder, a failure image, a LoadingImageListener,
 * a target size and an animation resource. Overloads without an ImageView leave the listener as
 * the only way the caller hears of the result.
 */
package com.zenbefen.android.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenbefen.android.inter.LoadingImageListener;

import java.io.File;

/**
 * The image loader that HGLImageLoader hands every call to. A placeholder or failure image is a
 * Drawable or a positive drawable resource id.
 */
public interface ICoreImageLoader {

    /**
     * Returns the implementation's image cache folder, so callers need not know where images are
     * kept on disk.
     */
    String getCacheDir();

    void loadingImg(Context mContext, int resouse, ImageView img, Object placeholder);

    void loadingImg(Context mContext, int resouse, ImageView img, Object placeholder,
                    LoadingImageListener listener, int width, int height);

    /**
     * Has no target view, so the loaded image can reach the caller only through the listener;
     * width and height give the requested size.
     */
    void loadingImg(Context mContext, int resouse, Object placeholder,
                    LoadingImageListener listener, int width, int height);

    void loadingGifImg(Context mContext, int rid, ImageView img);

    void loadingGifImg(Context mContext, int rid, ImageView img, Object placeholder);

    void loadingGifImg(Context mContext, int rid, ImageView img, Object placeholder, Object failResId,
                       LoadingImageListener listener);

    /**
     * The only GIF overload that takes a path instead of a resource id, and the only GIF overload
     * with a target size.
     */
    void loadingGifImg(Context context, String path, ImageView img, int width, int height,
                       Object placeholder, Object failResId, LoadingImageListener listener);

    void loadingLocalImg(Context context, String path, ImageView ivIcon, Object placeholder,
                         LoadingImageListener listener);

    void loadingImg(Context context, Bitmap bitmap, ImageView img, Object placeholder);

    void loadingImg(Context context, File file, ImageView img, Object placeholder);

    void loadingImg(Context mContext, String url, LoadingImageListener listener);

    void loadingImg(Context mContext, String url, LoadingImageListener listener, int width, int height);

    void loadingImg(Context mContext, String url, Object placeholder, LoadingImageListener listener);

    void loadingImg(Context mContext, String url, Object placeholder, LoadingImageListener listener,
                    int width, int height);

    void loadingImgSimple(Context mContext, String url, ImageView img);

    /**
     * Takes the same parameters as the next overload except the failure image.
     */
    void loadingImgWithCommon(Context mContext, String url, ImageView img, Object placeholder,
                              LoadingImageListener listener, boolean withAnim, int width, int height,
                              int imageloader_anim);

    void loadingImgWithCommon(Context mContext, String url, ImageView img, Object placeholder,
                              Object failResId, LoadingImageListener listener, boolean withAnim,
                              int width, int height, int imageloader_anim);

    void loadingDetailImg(Context mContext, String url, ImageView img, Object placeholder,
                          Object failResId, LoadingImageListener listener, boolean withAnim,
                          int width, int height, int imageloader_anim);

    void loadingImgOutofWifi(Context context, String url, ImageView img, Object placeholder,
                             int imageloader_anim);

    void loadingCircleImageOutofWifi(Context context, String url, ImageView img, int radius,
                                     Object placeholder, int imageloader_anim);

    void loadingCircleImage(Context context, String url, ImageView imageView, int radius,
                            Object placeholder, LoadingImageListener listener);

    /**
     * Memory and disk clearing are separate calls, so a caller can drop in-memory images without
     * losing the files kept on disk.
     */
    void clearMemory(Context context);

    void clearDiskCache(Context context);
}

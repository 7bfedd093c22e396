/*
 * Static facade over one shared ICoreImageLoader, which a static initializer sets to the
 * GlideImageLoader instance; every loading, cache and clearing call is forwarded to it. Overloads
 * differ by image source (resource id, bitmap, file or URL) and by optional placeholder, listener,
 * target size, crop and animation, and several fill in defaults before delegating. The Builder
 * overload does not use the shared loader: it builds the request and shows it. pauseRequests and
 * resumeRequests have empty bodies.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zenbefen.android.core.GlideImageLoader;
import com.zenbefen.android.core.ICoreImageLoader;
import com.zenbefen.android.core.ImageLoader;
import com.zenbefen.android.inter.LoadingImageListener;

import java.io.File;

public class HGLImageLoader {

    /**
     * Assigned only in the static block; every delegating method reads it.
     */
    private static volatile ICoreImageLoader imageLoader;

    static {
        // Runs when the class is initialized, so the loader is set before any static method here
        // can use it.
        imageLoader = GlideImageLoader.getInstance();
    }

    public static void loadingImg(ImageLoader.Builder builder){
        // A null builder is ignored; otherwise the request is built and shown at once.
        if(builder != null){
            builder.build().show();
        }
    }

    public static String getCacheDir() {
        return imageLoader.getCacheDir();
    }

    public static <T> void loadingImg(Context mContext, int resouse, ImageView img, T placeholder) {
        imageLoader.loadingImg(mContext, resouse, img, placeholder);
    }

    public static <T> void loadingImg(Context mContext, Bitmap bitmap, ImageView img, T placeholder) {
        imageLoader.loadingImg(mContext, bitmap, img, placeholder);
    }

    public static <T> void loadingImg(Context mContext, File file, ImageView img, T placeholder) {
        imageLoader.loadingImg(mContext, file, img, placeholder);
    }

    public static void loadingImg(Context mContext, String url, final LoadingImageListener loadingImageListener, int deviceWidth, int deviceHeight) {
        imageLoader.loadingImg(mContext, url, loadingImageListener, deviceWidth, deviceHeight);
    }

    public static <T> void loadingImg(Context mContext, int resouse, ImageView img, T placeholder, final LoadingImageListener loadingImageListener, int deviceWidth, int deviceHeight) {
        imageLoader.loadingImg(mContext, resouse, img, placeholder, loadingImageListener, deviceWidth, deviceHeight);
    }

    public static <T> void loadingImg(Context mContext, int resouse, T placeholder, final LoadingImageListener loadingImageListener, int deviceWidth, int deviceHeight) {
        imageLoader.loadingImg(mContext, resouse, placeholder, loadingImageListener, deviceWidth, deviceHeight);
    }

    public static <T> void loadingImg(Context mContext, String url, T placeholder, final LoadingImageListener loadingImageListener, int deviceWidth, int deviceHeight) {
        imageLoader.loadingImg(mContext, url, placeholder, loadingImageListener, deviceWidth, deviceHeight);
    }

    public static void loadingImg(Context mContext, String url, ImageView img) {
        // A plain URL into an ImageView goes to loadingImgSimple, not to the generic loadingImg.
        imageLoader.loadingImgSimple(mContext, url, img);
    }

    public static void loadingImg(Context mContext, String url, final LoadingImageListener loadingImageListener) {
        imageLoader.loadingImg(mContext, url, loadingImageListener);
    }

    public static void  loadingCircleImage(Context mContext, String url, ImageView  imageView , int  deviceWidth, Drawable placeholder_drawable, final LoadingImageListener loadingImageListener) {
        imageLoader.loadingCircleImage(mContext, url, imageView, deviceWidth, placeholder_drawable, loadingImageListener);
    }

    public static void  loadingCircleImageOutofWifi(Context mContext, String url, ImageView  imageView, int  deviceWidth, Drawable placeholder_drawable, int ImageLoader_anim) {
        // The "OutofWifi" forms take an animation value where other forms take a listener.
        imageLoader.loadingCircleImageOutofWifi(mContext, url, imageView, deviceWidth, placeholder_drawable, ImageLoader_anim);
    }

    public static <T> void loadingImgOutofWifi(Context mContext, String url, ImageView img, T placeholder, int ImageLoader_anim) {
        imageLoader.loadingImgOutofWifi(mContext, url, img, placeholder,  ImageLoader_anim);
    }


    public static void loadingGifImg(Context mContext, int resourceId, ImageView img) {
        // Passes 0 as defres and as the following int argument, with a null listener; the next
        // overload differs only by supplying defres.
        imageLoader.loadingGifImg(mContext, resourceId, img, 0, 0, null);
    }

    public static void loadingGifImg(Context mContext, int resourceId, ImageView img,int defres) {
        imageLoader.loadingGifImg(mContext, resourceId, img, defres, 0, null);
    }

    public static void loadingGifImg(Context mContext, String url, final ImageView img, int deviceWidth, int deviceHeight,
                                     int defres, int failedRes, final LoadingImageListener loadingImageListener) {
        imageLoader.loadingGifImg(mContext, url, img, deviceWidth, deviceHeight, defres, failedRes, loadingImageListener);
    }

    public static void loadingImg(Context mContext, String url, ImageView img, int defres, int deviceWidth, int deviceHeight) {
        // Routes through loadingImgWithCommon, using defres as the placeholder, with no listener,
        // no center crop and animation value 0.
        imageLoader.loadingImgWithCommon(mContext, url, img, defres, null, false, deviceWidth, deviceHeight, 0);
    }


    public static <T> void loadingImg(Context mContext, String url, ImageView img, T placeholder, final LoadingImageListener loadingImageListener, int deviceWidth, int deviceHeight) {
        // Same defaults as the overload above, but with the caller's placeholder and listener.
        imageLoader.loadingImgWithCommon(mContext, url, img, placeholder, loadingImageListener, false, deviceWidth, deviceHeight, 0);
    }

    public static <T> void loadingImgWithCommon(Context mContext, String url, ImageView img, T placeholder, final LoadingImageListener loadingImageListener, boolean isCenterCrop, int deviceWidth, int deviceHeight, int ImageLoader_anim) {
        // The full form that the two overloads above fill in; every argument is passed on
        // unchanged.
        imageLoader.loadingImgWithCommon(mContext, url, img, placeholder, loadingImageListener, isCenterCrop, deviceWidth, deviceHeight, ImageLoader_anim);
    }

    /**
     * Empty body, so calling this has no effect on pending loads; resumeRequests below is empty
     * too.
     */
    public static void pauseRequests(Context mContext) {

    }


    public static void resumeRequests(Context mContext) {

    }

    public static void clearMemory(final Context context) {
        // Clears the shared loader's memory cache; clearDiskCache below does the same for its disk
        // cache.
        imageLoader.clearMemory(context);
    }


    public static void clearDiskCache(final Context context) {
        imageLoader.clearDiskCache(context);
    }

}

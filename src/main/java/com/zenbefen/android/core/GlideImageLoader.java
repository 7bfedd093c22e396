/*
 * Loads images into views through Glide, as a lazily created singleton behind ICoreImageLoader.
 * Loads from a resource id or a File build Glide requests directly: they clear the view, turn the
 * placeholder argument into RequestOptions through setPlaceHoder, switch disk caching off and
 * relay results to an optional LoadingImageListener. URL, local-file, bitmap and GIF-resource
 * loads are passed instead to ImageLoader.Builder and started with show(). The shorter overloads
 * fill in defaults: a size of 0 for no resize, null for no listener, and the placeholder reused as
 * the failure image.
 */
package com.zenbefen.android.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zenbefen.android.inter.LoadingImageListener;

import java.io.File;

public class GlideImageLoader implements ICoreImageLoader {

    /**
     * volatile makes the fully built instance visible to other threads before they read the
     * reference, which the double-checked lock in getInstance relies on.
     */
    private static volatile GlideImageLoader glideImageLoader;

    private GlideImageLoader() {
    }

    /**
     * Double-checked locking: the unsynchronized null test keeps later calls lock-free, and the
     * second test inside the lock stops two racing threads from each creating an instance.
     */
    public static GlideImageLoader getInstance() {
        if (glideImageLoader == null) {
            synchronized (GlideImageLoader.class) {
                if (glideImageLoader == null) {
                    glideImageLoader = new GlideImageLoader();
                }
            }
        }
        return glideImageLoader;
    }

    @Override
    public String getCacheDir() {
        return GlideConfiguration.CACHEDIR;
    }

    @Override
    public void loadingImg(Context mContext, int resouse, ImageView img, Object placeholder) {
        // Delegates with no listener and width and height 0, so no resize is applied.
        loadingImg(mContext, resouse, img, placeholder, null, 0, 0);
    }

    @Override
    public void loadingImg(final Context mContext, int resouse, final ImageView img, Object placeholder,
                           final LoadingImageListener listener, int width, int height) {
        // Clearing first cancels any request still running for this view, so an older load cannot
        // finish later and overwrite this image.
        GlideApp.with(mContext).clear(img);
        RequestOptions options = new RequestOptions();
        // The size is overridden only when both sides are non-zero. For example, 200 x 0 keeps the
        // source size, while 200 x 100 decodes to 200 x 100.
        if (width != 0 && height != 0) {
            options.override(width, height);
        }
        // The same placeholder is passed for both the loading and the error slot.
        setPlaceHoder(placeholder, placeholder, options);
        GlideApp.with(mContext)
                .asBitmap()
                .load(resouse)
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .listener(new RequestListener<Bitmap>() {

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Bitmap> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                        // Returning false lets Glide continue with its normal handling, so the
                        // error drawable is still set on img after the listener runs.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model,
                                                   Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onResourceReady(resource);
                        }
                        // Returning false lets Glide still put the bitmap into img after the
                        // listener has received it.
                        return false;
                    }
                }).into(img);
    }

    /**
     * Has no view: the bitmap is decoded for a throwaway target, so the caller gets it only
     * through listener.onResourceReady.
     */
    @Override
    public void loadingImg(final Context mContext, int resouse, Object placeholder,
                           final LoadingImageListener listener, int width, int height) {
        RequestOptions options = new RequestOptions();
        if (width != 0 && height != 0) {
            options.override(width, height);
        }
        setPlaceHoder(placeholder, placeholder, options);
        GlideApp.with(mContext)
                .asBitmap()
                .load(resouse)
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Bitmap> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model,
                                                   Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onResourceReady(resource);
                        }
                        return false;
                    }
                }).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    }
                });
    }

    @Override
    public void loadingGifImg(Context mContext, int rid, ImageView img) {
        // Fills placeholder and failure image with boxed 0 and passes no listener.
        loadingGifImg(mContext, rid, img, 0, 0, null);
    }

    @Override
    public void loadingGifImg(Context mContext, int rid, ImageView img,
                              Object placeholder) {
        // Reuses the placeholder as the failure image.
        loadingGifImg(mContext, rid, img, placeholder, placeholder,
                null);
    }

    @Override
    public void loadingGifImg(Context mContext, int rid, ImageView img,
                              Object placeholder, Object failResId,
                              final LoadingImageListener listener) {
        new ImageLoader.Builder(mContext)
                .imageView(img)
                .localRes(rid, true)
                .placeholderResId(placeholder)
                .failureResId(failResId)
                .loadListener(listener)
                .build().show();

    }

    @Override
    public void loadingGifImg(Context context, String path, ImageView img,
                              int width, int height, Object placeholder, Object failResId,
                              final LoadingImageListener listener) {

        new ImageLoader.Builder(context)
                .imageView(img)
                .url(path)
                .placeholderResId(placeholder)
                .failureResId(failResId)
                .loadListener(listener)
                .width(width)
                .height(height)
                .build().show();
    }

    @Override
    public void loadingLocalImg(final Context context, String path,
                                ImageView ivIcon, Object placeholder,
                                final LoadingImageListener listener) {
        new ImageLoader.Builder(context)
                .imageView(ivIcon)
                .localFile(new File(path))
                .placeholderResId(placeholder)
                .loadListener(listener)
                .build().show();
    }

    @Override
    public void loadingImg(Context context, final Bitmap bitmap, ImageView img,
                           Object placeholder) {
        new ImageLoader.Builder(context)
                .imageView(img)
                .bitmap(bitmap)
                .placeholderResId(placeholder)
                .build().show();
    }

    @Override
    public void loadingImg(Context context, File file, ImageView img,
                           Object placeholder) {
        GlideApp.with(context).clear(img);
        RequestOptions options = new RequestOptions();
        setPlaceHoder(placeholder, placeholder, options);
        // Any path containing ".gif" selects the animated decoder. For example, "/cache/a.gif.tmp"
        // goes through asGif, while "/cache/a.png" goes to asBitmap.
        if (file != null && (file.getAbsolutePath().contains(".gif") || file.getAbsolutePath().endsWith(".gif"))) {
            GlideApp.with(context)
                    .asGif()
                    .load(file)
                    .apply(options)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(img);
        } else {
            GlideApp.with(context)
                    .asBitmap()
                    .load(file)
                    .apply(options)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(img);

        }
    }

    @Override
    public void loadingImg(Context mContext, String url,
                           LoadingImageListener listener) {
        // Delegates with placeholder 0 and a size of 0 x 0.
        loadingImg(mContext, url, 0, listener, 0, 0
        );
    }

    @Override
    public void loadingImg(Context mContext, String url,
                           LoadingImageListener listener, int width, int height) {
        loadingImg(mContext, url, 0, listener, width, height);
    }

    @Override
    public void loadingImg(Context mContext, String url, Object placeholder,
                           LoadingImageListener listener) {
        loadingImg(mContext, url, placeholder, listener, 0, 0);
    }

    @Override
    public void loadingImg(Context mContext, String url, Object placeholder,
                           LoadingImageListener listener, int width, int height) {
        // No imageView is set on this builder, so only the listener is given the result.
        new ImageLoader.Builder(mContext)
                .url(url)
                .placeholderResId(placeholder)
                .loadListener(listener)
                .width(width)
                .height(height)
                .build().show();


    }

    @Override
    public void loadingImgSimple(final Context mContext, String url,
                                 final ImageView img) {
        new ImageLoader.Builder(mContext)
                .imageView(img)
                .url(url)
                .build().show();
    }

    @Override
    public void loadingImgWithCommon(Context mContext, String url,
                                     ImageView img, Object placeholder,
                                     LoadingImageListener listener, boolean withAnim, int width, int height, int imageloader_anim) {
        // Reuses the placeholder as the failure image and passes every other argument through
        // unchanged.
        loadingImgWithCommon(mContext, url, img, placeholder, placeholder, listener,
        withAnim, width, height, imageloader_anim);
    }

    @Override
    public void loadingImgWithCommon(Context mContext, String url,
                                     ImageView img, Object placeholder, Object failResId,
                                     LoadingImageListener listener, boolean withAnim, int width, int height, int imageloader_anim) {
        new ImageLoader.Builder(mContext)
                .imageView(img)
                .url(url)
                .placeholderResId(placeholder)
                .failureResId(failResId)
                .width(width)
                .height(height)
                .loadListener(listener)
                .animRes(imageloader_anim)
                .build().show();
    }

    @Override
    public void loadingDetailImg(Context mContext, String url,
                                 ImageView img, Object placeholder, Object failResId,
                                 LoadingImageListener listener, boolean withAnim, int width, int height, int imageloader_anim) {
        new ImageLoader.Builder(mContext)
                .imageView(img)
                .url(url)
                .placeholderResId(placeholder)
                .failureResId(failResId)
                .width(width)
                .height(height)
                .animRes(imageloader_anim)
                .loadListener(listener)
                .build().show();
    }

    @Override
    public void loadingImgOutofWifi(Context context, String url, ImageView img,
                                    Object placeholder, int imageloader_anim) {
        new ImageLoader.Builder(context)
                .imageView(img)
                .url(url)
                .placeholderResId(placeholder)
                .animRes(imageloader_anim)
                .build().show();
    }

    @Override
    public void loadingCircleImageOutofWifi(Context context, String url, ImageView img, int radius, Object placeholder, int imageloader_anim) {
        new ImageLoader.Builder(context)
                .imageView(img)
                .roundRadius(radius)
                .url(url)
                .placeholderResId(placeholder)
                .animRes(imageloader_anim)
                .build().show();

    }

    @Override
    public void loadingCircleImage(Context context, String url, ImageView imageView, int radius, Object placeholder, LoadingImageListener listener) {
        new ImageLoader.Builder(context)
                .imageView(imageView)
                .url(url)
                .roundRadius(radius)
                .placeholderResId(placeholder)
                .loadListener(listener)
                .build().show();
    }

    /**
     * Turns the Object placeholder and failure arguments into RequestOptions, writing into the
     * options passed in rather than returning new ones.
     */
    private void setPlaceHoder(Object placeholder, Object failResId, RequestOptions options) {
        // A Drawable placeholder is used as given. An Integer is used only when it is greater than
        // 0, so 0 or a negative value leaves no placeholder, and any other type is ignored.
        if (placeholder != null) {
            if (placeholder instanceof Drawable) {
                options.placeholder((Drawable) placeholder);
            } else if (placeholder instanceof Integer && (Integer) placeholder > 0) {
                options.placeholder((Integer) placeholder);
            }
        }
        if (failResId != null) {
            // A Drawable failure image is set as the error image as it is.
            if (failResId instanceof Drawable) {
                options.error((Drawable) failResId);
            } else if (failResId instanceof Integer && (Integer) placeholder > 0) {
                options.error((Integer) placeholder);
            }
        }
    }

    @Override
    public void clearMemory(Context context) {
        // Glide's clearMemory must be called on the main thread.
        Glide.get(context).clearMemory();
    }

    @Override
    public void clearDiskCache(Context context) {
        // Glide's clearDiskCache must run on a background thread and throws if called on the main
        // thread.
        Glide.get(context).clearDiskCache();
    }
}

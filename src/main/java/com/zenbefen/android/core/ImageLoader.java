/*
 * Loads one image with Glide from the first usable source: a Bitmap, then an existing File, then a
 * positive drawable resource id, then a non-empty URL. Settings come from the nested Builder,
 * whose build() checks only for a Context and hands everything to the package-private constructor.
 * show() then picks the source. With an ImageView, showGlide adds placeholder, error, cache, size,
 * transition and circle or corner transforms and reports through bmpListener. Without one, the
 * image is decoded as a Bitmap into simpleTarget. Both paths end in the optional
 * LoadingImageListener.
 */
package com.zenbefen.android.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zenbefen.android.inter.LoadingImageListener;

import java.io.File;

@SuppressLint("CheckResult")
public class ImageLoader {
    /**
     * Display target. When it is null, show() hands a Bitmap only to the listener and never calls
     * showGlide, so the uses of img inside showGlide can assume it is set.
     */
    private ImageView img;
    private Context context;

    /**
     * Override size in pixels, used only when both width and height are non-zero; 0 leaves sizing
     * to Glide and the target.
     */
    private int width;
    private int height;

    /**
     * Corner radius in pixels for RoundedCorners. It is ignored when isCircleImage is set, and 0
     * or less means no rounding.
     */
    private int roundRadius;

    /**
     * Drawable resource id; only values above 0 count as set.
     */
    private int localRes;
    private File localFile;
    private Bitmap bitmap;
    private String url;

    /**
     * Placeholder and error images may be a Drawable or a positive Integer resource id;
     * getRequestOptions ignores any other type or value.
     */
    private Object placeholderResId;
    private Object failureResId;
    /**
     * Animation resource id for the display transition, used only when above 0.
     */
    private int animRes;

    /**
     * When true, requests may only be served from Glide's caches, so an image that is not cached
     * yet fails instead of being fetched.
     */
    private boolean outOfWifi;
    private boolean isCircleImage;
    /**
     * Only matters for a local resource shown in an ImageView, where it asks Glide to decode a
     * GIF.
     */
    private boolean isGif;
    private LoadingImageListener loadListener;


    /*
    * 适用于直接获取图片
    * */
    private Target<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {

        // Receives the decoded Bitmap for loads that have no ImageView. The listener gets the raw
        // Bitmap, and nothing is reported when no listener is set.
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            if (loadListener != null) {
                loadListener.onResourceReady(resource);
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);

            if (loadListener != null) {
                loadListener.onLoadFailed();
            }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            super.onLoadCleared(placeholder);
        }
    };

    /*
    *   适用于在imageview上显示图片
    * */
    private RequestListener<Object> bmpListener = new RequestListener<Object>() {

        // Both callbacks return false, so Glide still puts the error or loaded image into the
        // ImageView and the listener only observes.
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
            if (loadListener != null) {
                loadListener.onLoadFailed();
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
            // A BitmapDrawable is unwrapped so the listener gets a Bitmap, as it does from
            // simpleTarget; a GifDrawable or other Drawable is passed on unchanged. An exception
            // thrown by the listener is caught and logged here rather than reaching Glide's
            // callback.
            if (loadListener != null && resource != null) {
                try {

                    Log.e("appplant", resource.getClass().getName());
                    if (resource instanceof BitmapDrawable) {
                        loadListener.onResourceReady(((BitmapDrawable) resource).getBitmap());
                    } else  if (resource instanceof Bitmap) {
                        loadListener.onResourceReady(resource);
                    } else if (resource instanceof GifDrawable) {
                        loadListener.onResourceReady(resource);
                    }  else if (resource instanceof Drawable) {
                        loadListener.onResourceReady(resource);
                    }

                } catch (Exception e) {
                    Log.e("appplant", e.getMessage());
                }
            }
            return false;
        }
    };

    /**
     * Copies every Builder setting, so later calls on the same Builder do not change this loader.
     * Objects such as the Bitmap, File and listener are shared by reference.
     */
    ImageLoader(Builder builder) {
        this.context = builder.context;
        this.img = builder.imageView;

        this.localRes = builder.localRes;
        this.isGif = builder.isGif;

        this.localFile = builder.localFile;
        this.bitmap = builder.bitmap;

        this.url = builder.url;

        this.width = builder.width;
        this.height = builder.height;

        this.placeholderResId = builder.placeholderResId;
        this.failureResId = builder.failureResId;
        this.animRes = builder.animRes;

        this.isCircleImage = builder.isCircleImage;
        this.roundRadius = builder.roundRadius;

        this.loadListener = builder.loadListener;
        this.outOfWifi = builder.outOfWifi;
    }

    /**
     * Starts exactly one load from the first usable source, in the order bitmap, existing
     * localFile, localRes above 0, non-empty url; later sources are ignored even if set. For
     * example, a File that does not exist plus a URL falls through to the URL. With no usable
     * source it throws IllegalArgumentException.
     */
    public void show() {

        // Clearing the view's previous request first keeps an older, slower load from landing in a
        // reused ImageView after this one starts.
        if (img != null) GlideApp.with(context).clear(img);


        /*
        * 判断bitmap是否可用
        * */
        if (bitmap != null) {
            if (img != null)
                showGlide(GlideApp.with(context).load(bitmap));
            else
                GlideApp.with(context).asBitmap().load(bitmap).into(simpleTarget);
            return;
        }

        /*
        * 判断file 文件是否存在
        * */
        if (localFile != null && localFile.exists()) {
            if (img != null)
                showGlide(GlideApp.with(context).load(localFile));
            else
                GlideApp.with(context).asBitmap().load(localFile).into(simpleTarget);
            return;
        }

        /*
        * 判断本地 res
        * */
        if (localRes > 0) {

            // Without a view the isGif flag is not checked and the resource is decoded as a
            // Bitmap.
            if (img == null) {
                GlideApp.with(context).asBitmap().load(localRes).into(simpleTarget);
                return;
            } else {

                if (isGif) {
                    GlideRequest reupest = GlideApp.with(context).asGif().load(localRes);
                    showGlide(reupest);
                } else {
                    GlideRequest reupest = GlideApp.with(context).load(localRes);
                    showGlide(reupest);
                }
            }


            return;

        }

        /*
        * 判断 url
        * */
        if (!TextUtils.isEmpty(url)) {
            if (img != null)
                showGlide(GlideApp.with(context).load(url));
            else
                GlideApp.with(context).asBitmap().load(url).into(simpleTarget);

            return;
        }


        throw new IllegalArgumentException("未设置要加载的图片信息");
    }

    /**
     * 显示图片控制
     *
     * @param requestBuilder
     */
    private void showGlide(GlideRequest requestBuilder) {
        // Only reached with a non-null img. The request options are applied first, then the
        // transition and the transforms.
        requestBuilder.apply(getRequestOptions());

        BitmapTransformation trans = null;
        if (animRes > 0)
            requestBuilder.transition(new DrawableTransitionOptions().transition(animRes));


        // A circle crop takes precedence over roundRadius. With a radius and a CENTER_CROP view,
        // crop and rounding are applied together so the corners fall on the cropped area; for
        // example, radius 12 gives CenterCrop followed by RoundedCorners(12). Otherwise only the
        // rounding is added, as an optional transform that Glide skips for resource types it
        // cannot transform.
        if (isCircleImage) {
            trans = new CircleCrop();
            requestBuilder.transform(trans);
        } else if (roundRadius > 0) {
            ImageView.ScaleType st = img.getScaleType();
            if (st == ImageView.ScaleType.CENTER_CROP) {
                requestBuilder.transform(new CenterCrop(), new RoundedCorners(roundRadius));
            } else {
                trans = new RoundedCorners(roundRadius);
                requestBuilder.optionalTransform(trans);
            }

        }

        if (trans != null)
            requestBuilder.optionalTransform(trans);

        // A URL ending in the exact text webp may decode to a WebpDrawable, which needs its own
        // wrapper transformation. That wrapper reuses the bitmap transform chosen above, or the
        // CenterCrop plus rounding pair, and falls back to RoundedCorners(1). A URL with a query
        // after the extension, such as a.webp?s=1, does not match.
        if (!TextUtils.isEmpty(url)) {
            if (url.endsWith("webp")) {
                ImageView.ScaleType st = img.getScaleType();
                Transformation<Bitmap> webpTrans = trans;
                if (st == ImageView.ScaleType.CENTER_CROP && !isCircleImage && roundRadius > 0) {
                    webpTrans = new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(roundRadius));
                }

                if (webpTrans == null) {
                    webpTrans = new RoundedCorners(1);
                }
                requestBuilder.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(webpTrans));

            }
        }

        // bmpListener is attached to every displayed load, so the optional listener hears about
        // success and failure for bitmap, file, resource and URL sources alike.
        requestBuilder.addListener(bmpListener).into(img);
    }

    /**
     * Builds fresh options on each call. Disk caching is ALL in both branches, so source data and
     * transformed results are cached; outOfWifi only adds the cache-only restriction.
     */
    private RequestOptions getRequestOptions() {
        RequestOptions options = new RequestOptions();

        if (placeholderResId != null) {
            if (placeholderResId instanceof Drawable) {
                options.placeholder((Drawable) placeholderResId);
            } else if (placeholderResId instanceof Integer && (Integer) placeholderResId > 0) {
                options.placeholder(Integer.valueOf(placeholderResId + ""));
            }
        }

        if (failureResId != null) {
            if (failureResId instanceof Drawable) {
                options.error((Drawable) failureResId);
            } else if (failureResId instanceof Integer && (Integer) failureResId > 0) {
                options.error(Integer.valueOf(failureResId + ""));
            }

        }

        if (outOfWifi) {
            options.diskCacheStrategy(DiskCacheStrategy.ALL).onlyRetrieveFromCache(true);
        } else {
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
        }

        // Both dimensions must be set; width 200 with height 0 leaves sizing to the view.
        if (width != 0 && height != 0) {
            options.override(width, height);
        }

        return options;
    }


    /**
     * builder
     */
    public static class Builder {
        /**
         * Mirrors the loader's fields. Unset ints stay 0 and booleans false, which the loader
         * treats as not set or off.
         */
        private Context context;
        private ImageView imageView;
        private int localRes;
        private File localFile;
        private Bitmap bitmap;
        private String url;
        private int width;
        private int height;
        private Object placeholderResId;
        private Object failureResId;
        private int animRes;
        private boolean outOfWifi;
        private boolean isCircleImage;
        private boolean isGif;
        private int roundRadius;
        private LoadingImageListener loadListener;

        public Builder() {

        }

        /**
         * The Context can be given here or later through with(); build() refuses to run without
         * one.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder localRes(int localRes) {
            this.localRes = localRes;
            return this;
        }

        /**
         * Sets the resource and the GIF flag together. The one-argument form leaves isGif as it
         * was.
         */
        public Builder localRes(int localRes, boolean isGif) {
            this.localRes = localRes;
            this.isGif = isGif;
            return this;
        }

        public Builder localFile(File localFile) {
            this.localFile = localFile;
            return this;
        }

        public Builder bitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder placeholderResId(Object placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        public Builder failureResId(Object failureResId) {
            this.failureResId = failureResId;
            return this;
        }

        public Builder animRes(int animRes) {
            this.animRes = animRes;
            return this;
        }

        public Builder outOfWifi(boolean outOfWifi) {
            this.outOfWifi = outOfWifi;
            return this;
        }

        public Builder isCircleImage(boolean isCircleImage) {
            this.isCircleImage = isCircleImage;
            return this;
        }

        public Builder roundRadius(int roundRadius) {
            this.roundRadius = roundRadius;
            return this;
        }

        public Builder loadListener(LoadingImageListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        /**
         * Only the Context is checked here; a missing image source is reported later, when show()
         * throws.
         */
        public ImageLoader build() {
            if (context == null) {
                throw new IllegalArgumentException(" 未指定 context ！");
            }

            return new ImageLoader(this);
        }
    }

}

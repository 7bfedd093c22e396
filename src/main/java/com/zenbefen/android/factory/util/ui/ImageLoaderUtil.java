package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.core.ImageLoader;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.HGLImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The modules' image loading: every form loads through HGLImageLoader. A placeholder is a
 * drawable resource id; 0 or less shows none. A size of 0 leaves Glide to size from the view.
 */
public class ImageLoaderUtil {

    public static final int loading_50 = R.drawable.default_logo_50;
    public static final int loading_400 = R.drawable.default_logo_loading_400;
    public static final int default_avatar = R.drawable.default_avatar;

    /** Keys of the map that loadingImg(Context, ImageView, Map, LoadingImageListener) reads. */
    public static final String IMAGE_URL = "image_url";
    public static final String PLEASE_HOLDER = "please_holder";
    /** The image's own size as "w,h". */
    public static final String ORIGINAL_WIDTH_HEIGHT = "original_width_height";
    /** The size to show as "w,h"; a 0 side follows the original's aspect ratio. */
    public static final String WIDTH_HEIGHT = "width_height";

    public static void loadingImg(Context context, String url, ImageView img) {
        HGLImageLoader.loadingImg(context, url, img);
    }

    public static void loadingImg(Context context, String url, ImageView img, int placeholder) {
        HGLImageLoader.loadingImg(context, url, img, placeholder, 0, 0);
    }

    public static void loadingImg(Context context, String url, ImageView img, int width, int height) {
        HGLImageLoader.loadingImg(context, url, img, 0, width, height);
    }

    public static void loadingImg(Context context, String url, ImageView img, int placeholder, int width, int height) {
        HGLImageLoader.loadingImg(context, url, img, placeholder, width, height);
    }

    public static void loadingImg(Context context, File file, ImageView img, int placeholder) {
        HGLImageLoader.loadingImg(context, file, img, placeholder);
    }

    /** Without a view: the listener hears the decoded Bitmap. */
    public static void loadingImg(Context context, String url, LoadingImageListener listener) {
        HGLImageLoader.loadingImg(context, url, listener);
    }

    /**
     * Loads the map's IMAGE_URL into the view; the listener hears the image as a BitmapDrawable.
     */
    public static void loadingImg(final Context context, ImageView img, Map<String, Object> map,
                                  final LoadingImageListener listener) {
        int[] size = parseSize(map.get(WIDTH_HEIGHT));
        int[] original = parseSize(map.get(ORIGINAL_WIDTH_HEIGHT));
        if (original[0] > 0 && original[1] > 0) {
            if (size[1] == 0 && size[0] > 0) {
                size[1] = size[0] * original[1] / original[0];
            } else if (size[0] == 0 && size[1] > 0) {
                size[0] = size[1] * original[0] / original[1];
            }
        }
        Object placeholder = map.get(PLEASE_HOLDER);
        LoadingImageListener drawableListener = listener == null ? null : new LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T t) {
                listener.onResourceReady(t instanceof Bitmap
                        ? new BitmapDrawable(context.getResources(), (Bitmap) t) : t);
            }

            @Override
            public void onLoadFailed() {
                listener.onLoadFailed();
            }
        };
        HGLImageLoader.loadingImg(context, (String) map.get(IMAGE_URL), img,
                placeholder == null ? 0 : placeholder, drawableListener, size[0], size[1]);
    }

    public static HashMap<String, Object> setImageLoadMap(String url, int placeholder, int originalWidth,
                                                          int originalHeight, int width, int height) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(IMAGE_URL, url == null ? "" : url);
        map.put(PLEASE_HOLDER, placeholder);
        map.put(ORIGINAL_WIDTH_HEIGHT, originalWidth + "," + originalHeight);
        map.put(WIDTH_HEIGHT, width + "," + height);
        return map;
    }

    /** Rounds the corners by radius, at the given size. */
    public static void loadingCircleImage(Context context, String url, ImageView img, int width, int height,
                                          int radius, int placeholder) {
        if (TextUtils.isEmpty(url)) {
            // no picture (a member without an avatar): the placeholder
            img.setImageResource(placeholder);
            return;
        }
        HGLImageLoader.loadingImg(new ImageLoader.Builder(context).imageView(img).url(url)
                .width(width).height(height).roundRadius(radius)
                .placeholderResId(placeholder).failureResId(placeholder));
    }

    /** Glide 4.9 has no APNG decoder: the resource shows as a still image. */
    public static void loadingApngImage(Context context, ImageView img, int resId) {
        HGLImageLoader.loadingImg(context, resId, img, 0);
    }

    private static int[] parseSize(Object value) {
        int[] size = new int[2];
        if (value != null && !TextUtils.isEmpty(value.toString())) {
            String[] parts = value.toString().split(",");
            for (int i = 0; i < 2 && i < parts.length; i++) {
                size[i] = Integer.parseInt(parts[i].trim());
            }
        }
        return size;
    }
}

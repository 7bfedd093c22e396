package com.zenbefen.android.inter;

/**
 * Hears how an image load ended. The resource is a Bitmap when the loader decodes one, otherwise
 * the Drawable it made (a GIF, for example).
 */
public interface LoadingImageListener {

    <T> void onResourceReady(T t);

    void onLoadFailed();
}

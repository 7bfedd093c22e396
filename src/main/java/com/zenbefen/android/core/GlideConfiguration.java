package com.zenbefen.android.core;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.zenbefen.android.app.wanyuan.R;

/**
 * The app's Glide module: Glide's annotation processor makes GlideApp and GlideRequest from it.
 * Images are cached on disk in the app's cache folder CACHEDIR.
 */
@GlideModule
public class GlideConfiguration extends AppGlideModule {

    public static final String CACHEDIR = "image_cache";

    private static final long DISK_CACHE_SIZE = 100 * 1024 * 1024;

    static {
        ViewTarget.setTagId(R.id.glide_tag);
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, CACHEDIR, DISK_CACHE_SIZE));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}

package com.bumptech.glide.integration.webp.decoder;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the animated WebP drawable of Glide's WebP decoder, which is not served for
 * Glide 4.9. No decoder makes one here, so a still WebP decodes as a plain Bitmap; the app only
 * names this type to key a transformation for it.
 */
public abstract class WebpDrawable extends Drawable {
}

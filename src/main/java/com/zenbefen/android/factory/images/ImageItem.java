package com.zenbefen.android.factory.images;

import java.io.Serializable;

/** A picture chosen from the gallery. */
public class ImageItem implements Serializable {
    public String imagePath;
}

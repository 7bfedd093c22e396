package com.zenbefen.android.factory.images;

import java.io.Serializable;

/** An image of the device's media store, as the picker shows it. */
public class ImageItem implements Serializable {
    public String imageId;
    public String imagePath;
    public boolean isSelected = false;
}

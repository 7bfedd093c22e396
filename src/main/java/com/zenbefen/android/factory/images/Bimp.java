package com.zenbefen.android.factory.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

/** The paths of the images chosen for the page being written, shared by the picker and the page. */
public class Bimp {
    /** The action of the event that carries the picker's chosen ImageItems. */
    public static final String imageSelectedItemAction = "image_selected_item_action";
    public static List<String> drr = new ArrayList<String>();

    public static void clearContainer() {
        drr = new ArrayList<String>();
    }

    /** The image at the path, scaled down by powers of two to about 480 x 800. */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= 480 && options.outHeight / (sample * 2) >= 800) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}

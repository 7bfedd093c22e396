package com.zenbefen.android.factory.images;

/** The picture picker's event: its object is the ArrayList of ImageItem chosen. */
public class Bimp {
    public static final String imageSelectedItemAction = "image_selected_item_action";
}

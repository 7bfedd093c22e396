package com.zenbefen.android.factory.views.comp.slider;

/** Fills the slider's page at the position (its image view) when the slider makes it. */
public interface LoadImageCallback {
    void loadImage(int position, SliderImageViewItem item);
}

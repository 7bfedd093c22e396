package com.zenbefen.android.factory.views.comp.slider;

/** Fills the slider page at index i. */
public interface LoadImageCallback {
    void loadImage(int i, SliderImageViewItem sliderImageViewItem);
}

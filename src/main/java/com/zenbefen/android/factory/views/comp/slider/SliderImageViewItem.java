package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

import java.util.Map;

/** One page of a slider: its image, with the module's rounded corners when asked for. */
public class SliderImageViewItem extends FrameLayout {
    private final ImageView imageView;

    public SliderImageViewItem(Context context) {
        this(context, null, false);
    }

    public SliderImageViewItem(Context context, Map<String, String> module_data, boolean userRoundedImageView) {
        super(context);
        if (userRoundedImageView) {
            RoundedImageView rounded = new RoundedImageView(context);
            rounded.setCornerRadius(Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/slider_item_image_corner", 6)));
            imageView = rounded;
        } else {
            imageView = new ImageView(context);
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageView() {
        return imageView;
    }
}

/*
 * Builds one full-size, center-cropped image view per page, choosing a RoundedImageView when the
 * caller asks for rounded corners, with the radius read from the module settings. The image is
 * added first, so anything added later is drawn over it. The title strip is created only when a
 * style first asks for it. The suspend getters only return what the fields hold.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

import java.util.Map;

/** One page of a slider: its image, with the module's rounded corners when asked for. */
public class SliderImageViewItem extends FrameLayout {
    private final ImageView imageView;
    private TextView titleView;
    private TextView suspend_date;
    private TextView suspend_title;
    private FrameLayout slider_suspend_view;

    /**
     * Passes no module settings and false, so this page always gets a plain ImageView with square
     * corners.
     */
    public SliderImageViewItem(Context context) {
        this(context, null, false);
    }

    public SliderImageViewItem(Context context, Map<String, String> module_data, boolean userRoundedImageView) {
        super(context);
        if (userRoundedImageView) {
            RoundedImageView rounded = new RoundedImageView(context);
            // The radius comes from the module's "slider_item_image_corner" setting, defaulting to
            // 6, and is converted by Util.toDip before it is applied.
            rounded.setCornerRadius(Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/slider_item_image_corner", 6)));
            imageView = rounded;
        } else {
            imageView = new ImageView(context);
        }
        // CENTER_CROP scales the picture to cover the whole page and crops the overflow, so images
        // of any aspect ratio fill the page without empty bands.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageView() {
        return imageView;
    }

    /** The title over the image's bottom, made when a style first asks for it. */
    public TextView getTitleView() {
        // The null check makes creation happen once, so repeated calls return the same view and
        // add it only once.
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setTextColor(0xffffffff);
            // White text on semi-transparent black keeps the title readable over any image.
            titleView.setBackgroundColor(0x66000000);
            titleView.setPadding(Util.toDip(10), Util.toDip(4), Util.toDip(10), Util.toDip(4));
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = android.view.Gravity.BOTTOM;
            addView(titleView, lp);
        }
        return titleView;
    }

    /** The date and title panel of the styles that have one; none here. */
    public FrameLayout getSlider_suspend_view() {
        return slider_suspend_view;
    }

    public TextView getSuspend_date() {
        return suspend_date;
    }

    public TextView getSuspend_title() {
        return suspend_title;
    }
}

/*
 * Adds a corner radius setter, taking dp, to RoundedImageView.
 */
package com.zenbefen.android.factory.ui.views.imageview;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zenbefen.android.factory.util.Util;

/** An image with rounded corners of the border radius (dp). */
public class RoundImageView extends RoundedImageView {
    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorderRadius(int radiusDp) {
        // setCornerRadius works in pixels, so the dp value goes through Util.dip2px first.
        setCornerRadius(Util.dip2px(radiusDp));
    }
}

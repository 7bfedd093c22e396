package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/** Helpers of the community module's pages. */
public class CommunityStyle1Util {
    /** Loads the image at the size; without an address the placeholder (if any) shows. */
    public static void loadImage(Context context, ImageData image, ImageView view, int width, int height, int placeholder) {
        if (image == null || TextUtils.isEmpty(image.getUrl())) {
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            } else {
                view.setImageDrawable(null);
            }
            return;
        }
        ImageLoaderUtil.loadingImg(context, Util.getImageUrlByWidthHeight(image.getUrl(), width, height), view, placeholder, width, height);
    }

    /** Lets a one-line text that is too long scroll. */
    public static void setTextMarquee(TextView view) {
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        view.setMarqueeRepeatLimit(-1);
        view.setSelected(true);
    }

    /** Opens the user's home page in the module (the bundle's user_id). */
    public static void goToHomePage(Context context, String sign, Bundle bundle) {
        Go2Util.goTo(context, Go2Util.join(sign, "ModCommunityStyle1HomePage", null), "", "", bundle);
    }
}

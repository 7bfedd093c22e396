/*
 * Interaction comment detail screen for style14 that changes only avatar loading: images are
 * loaded 27dp square with a style-specific placeholder icon.
 */
package com.zenbefen.android.factory;

import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;

/*
 *微聊互动详情页 style14
 * */

public class SpotCommentStyle14DetailActivity extends SpotCommentDetailActivity {

    @Override
    public void setImage(ImageData data, ImageView view) {
        SpotUtil.loadImage(mContext, data, view, Util.dip2px(27), Util.dip2px(27), R.drawable.spot14_user_icon_2x);
    }
}

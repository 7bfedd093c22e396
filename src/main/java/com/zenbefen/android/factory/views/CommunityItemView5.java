package com.zenbefen.android.factory.views;

import android.content.Context;

import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.modcommunitystyle1.R;

/** List row style 5: a video post, the wide video cover (else the first image) with a play mark. */
public class CommunityItemView5 extends CommunityItemView2 {

    public CommunityItemView5(Context context) {
        super(context);
    }

    @Override
    protected int layout() {
        return R.layout.community_view_item_5;
    }

    @Override
    protected ImageData cover(CommunityDataBean bean) {
        if (bean.getVideoImg() != null) {
            return bean.getVideoImg();
        }
        if (bean.getVideoList() != null && bean.getVideoList().size() > 0) {
            return bean.getVideoList().get(0).getVideoImg();
        }
        return super.cover(bean);
    }
}

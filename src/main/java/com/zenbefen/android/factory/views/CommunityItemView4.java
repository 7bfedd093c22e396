package com.zenbefen.android.factory.views;

import android.content.Context;

import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.variable.Variable;

/** List row style 4: the title on the left, a small square picture on the right. */
public class CommunityItemView4 extends CommunityItemView2 {

    public CommunityItemView4(Context context) {
        super(context);
    }

    @Override
    protected int layout() {
        return R.layout.community_view_item_4;
    }

    @Override
    public void setImageSize() {
        avatar_w = (int) (Variable.WIDTH * 0.1);
        indexpic_w = Variable.WIDTH / 4;
        indexpic_h = Variable.WIDTH / 4;
    }
}

package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/** Makes the navigator's titles and its indicator (none when getIndicator gives null). */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}

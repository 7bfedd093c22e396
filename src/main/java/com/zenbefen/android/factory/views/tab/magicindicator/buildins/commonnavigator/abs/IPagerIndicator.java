package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

/** The mark under the selected title: it follows the pager's page events. */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}

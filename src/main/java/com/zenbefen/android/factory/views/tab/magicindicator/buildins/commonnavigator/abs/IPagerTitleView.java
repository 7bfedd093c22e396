package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

/** A title of the navigator: told when its page is selected, left or entered while scrolling. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The pager scrolls away from this title's page by leavePercent (0 to 1). */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** The pager scrolls onto this title's page by enterPercent (0 to 1). */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}

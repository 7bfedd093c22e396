package com.zenbefen.android.factory.constants;

public class Constants {
    /** The app version for which the privacy policy was last agreed to. */
    public static final String SP_VERSION_FOR_PRIVACY = "sp_version_for_privacy";
    /** A page's argument: the height (dp) of the main menu bar over its bottom. */
    public static final String MENU_HEIGHT = "menu_height";
    /** A bundle's key of the data an event or page is handed (such as a notice date). */
    public static final String DATA = "data";
    /** The event (sign "sign") that asks the page in front to scroll up and refresh. */
    public static final String RefreshData = "refresh_data";
}

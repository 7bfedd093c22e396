package com.zenbefen.android.factory.constants;

public class Constants {
    /** The app version for which the privacy policy was last agreed to. */
    public static final String SP_VERSION_FOR_PRIVACY = "sp_version_for_privacy";
    /** A page's argument: the height (dp) of the main menu bar over its bottom. */
    public static final String MENU_HEIGHT = "menu_height";
    /** The event action that asks the visible list to scroll up and refresh. */
    public static final String RefreshData = "RefreshData";
}

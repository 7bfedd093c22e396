package com.zenbefen.android.factory.constants;

public class Constants {
    /** The app version for which the privacy policy was last agreed to. */
    public static final String SP_VERSION_FOR_PRIVACY = "sp_version_for_privacy";
    /** A page's argument: the height (dp) of the main menu bar over its bottom. */
    public static final String MENU_HEIGHT = "menu_height";

    /** Hosts of YouZan shop links, which WebActivity shows in YouZanWebFragment. */
    public static final String YouZanSign1 = "youzan.com";
    public static final String YouZanSign2 = "koudaitong.com";
    public static final String YouZanSign3 = "kdt.im";
    /** The action of the event that asks the pages to refresh. */
    public static final String RefreshData = "refresh_data";
}

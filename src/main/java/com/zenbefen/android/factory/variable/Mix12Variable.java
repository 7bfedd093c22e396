package com.zenbefen.android.factory.variable;

/** State of the mix-list style 12 shared by its pages. */
public class Mix12Variable {
    /** How many lead news show at once in the marquee (module attribute headlineCount). */
    public static String headlineCount = "2";
    /** The id of the item the reader service reads aloud. */
    public static String currentListenId = "";
}

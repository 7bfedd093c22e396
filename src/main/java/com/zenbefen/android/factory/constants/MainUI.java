package com.zenbefen.android.factory.constants;

/** The main screen's kinds, as the config's attrs/mainUI names them. */
public enum MainUI {
    /** The config's modules in a menu bar at the bottom, one module shown above it. */
    tabbed
}

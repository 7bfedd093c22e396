package com.zenbefen.android.factory;

/**
 * The outlink page on the system's web view, for emulators and "TBS_ISX5" links. The X5 web view
 * here hands on to the system's, so it is the X5 page itself.
 */
public class OutLinkFragment extends X5OutLinkFragment {
}

package com.zenbefen.android.factory;

/**
 * The page for YouZan shop links. YouZan's SDK is not served, so the shop shows as an outlink.
 */
public class YouZanWebFragment extends X5OutLinkFragment {
}

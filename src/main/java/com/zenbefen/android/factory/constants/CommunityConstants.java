package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/** The community module's settings read from its config. */
public class CommunityConstants {
    /** The module's main colour (attrs/main_color), else the app's (baseset/main_color). */
    public static int getMainColor(Map<String, String> module_data) {
        return ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/main_color", "baseset/main_color", "#D7282F");
    }

    /** The colour of the module's buttons (attrs/button_color), else its main colour. */
    public static int getButtonBg(Map<String, String> module_data) {
        String color = ConfigureUtils.getMultiValue(module_data, "attrs/button_color", "");
        try {
            return android.graphics.Color.parseColor(color);
        } catch (RuntimeException e) {
            return getMainColor(module_data);
        }
    }

    /** The sign of the module that writes event posts (attrs/event_sign), "" without one. */
    public static String getEventSign(Map<String, String> module_data) {
        return ConfigureUtils.getMultiValue(module_data, "attrs/event_sign", "");
    }

    /** The sign of the module that writes voting posts (attrs/event_vote_sign), "" without one. */
    public static String getEventVoteSign(Map<String, String> module_data) {
        return ConfigureUtils.getMultiValue(module_data, "attrs/event_vote_sign", "");
    }
}

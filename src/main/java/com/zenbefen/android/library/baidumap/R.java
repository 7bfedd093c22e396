package com.zenbefen.android.library.baidumap;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f0d001c;
        public static final int activity_vertical_margin = 0x7f0d006a;
    }
    public static final class drawable {
        public static final int go_to_road_condition = 0x7f020345;
        public static final int ic_launcher = 0x7f0203b6;
        public static final int metro_line_button_location = 0x7f02047a;
        public static final int metro_line_button_location_pressed_2x = 0x7f02047b;
        public static final int metro_line_button_location_selecter = 0x7f02047c;
        public static final int my_location_gps_locked = 0x7f02058f;
        public static final int my_location_gps_locked_nor = 0x7f020590;
        public static final int my_location_gps_locked_press = 0x7f020591;
        public static final int switch_list_2x = 0x7f0209ea;
        public static final int switch_list_active_2x = 0x7f0209eb;
        public static final int switch_list_selector = 0x7f0209ec;
        public static final int switch_map_2x = 0x7f0209ed;
        public static final int switch_map_active_2x = 0x7f0209ee;
        public static final int switch_map_selector = 0x7f0209ef;
        public static final int zoomin_idle_tool = 0x7f020c93;
        public static final int zoomin_idle_tool_dis = 0x7f020c94;
        public static final int zoomin_idle_tool_hl = 0x7f020c95;
        public static final int zoomin_selector = 0x7f020c96;
        public static final int zoomout_idle_tool = 0x7f020c97;
        public static final int zoomout_idle_tool_dis = 0x7f020c98;
        public static final int zoomout_idle_tool_hl = 0x7f020c99;
        public static final int zoomout_selector = 0x7f020c9a;
        public static final int transfer_startsation_bg = 0x7f020a2e;
        public static final int transfer_endsation_bg = 0x7f020a2d;

    }
    public static final class id {
        public static final int bmapView = 0x7f110182;
        public static final int button1 = 0x7f110183;
        public static final int text = 0x7f11004d;

    }
    public static final class layout {
        public static final int activity_main = 0x7f04002a;
        public static final int text_bubble = 0x7f0403bb;

    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f0e0021;

        public static final int AppTheme = 0x7f0e0022;

        public static final int Bubble_TextAppearance_Dark = 0x7f0e010b;

        public static final int Bubble_TextAppearance_Light = 0x7f0e010c;

        public static final int ClusterIcon_TextAppearance = 0x7f0e0112;

    }
    public static final class string {
        public static final int action_settings = 0x7f0a076f;
        public static final int app_name = 0x7f0a0036;
        public static final int hello_world = 0x7f0a084e;
        public static final int route_search_empty = 0x7f0a08f7;
        public static final int wrong_location_lat = 0x7f0a096e;

    }
}

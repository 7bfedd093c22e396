package com.zenbefen.android.factory.constants;

/** Keys of the image picker's bundle. */
public class CameraConfig {
    public static final String camera_button_color = "camera_button_color";
    public static final String camera_image_max_num = "camera_image_max_num";
}

package com.zenbefen.android.factory.util.ui;

import com.zenbefen.android.factory.base.BaseApplication;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

public class ThemeUtil {
    /** Takes the main colour from the config's baseset/main_color when it holds a valid colour. */
    public static void checkTheme(Context context) {
        String color = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/main_color", "");
        try {
            if (color.length() > 0) {
                Variable.MAIN_COLOR = Color.parseColor(color);
            }
        } catch (IllegalArgumentException e) {
            // not a colour: the default stays
        }
    }

    public static Drawable getDrawable(int resId) {
        return BaseApplication.getInstance().getResources().getDrawable(resId);
    }

    /** The drawable of that name in the app's resources, or null when there is none. */
    public static android.graphics.drawable.Drawable getDrawable(String name) {
        Context context = com.zenbefen.android.factory.base.BaseApplication.getInstance();
        int id = android.text.TextUtils.isEmpty(name) ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    public static void setImageResource(android.widget.ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    /** Puts the drawable resource behind the view. */
    public static void setBackground(View view, int drawableRes) {
        if (view != null) {
            view.setBackgroundResource(drawableRes);
        }
    }

    /** A rounded background of one colour (no pressed state). */
    public static void setSolideBgWithoutPush(View view, int color, int radius) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(radius);
        view.setBackground(bg);
    }

    public static void setImageResource(Context context, ImageView view, int resId) {
        view.setImageResource(resId);
    }
}

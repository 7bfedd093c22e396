package com.zenbefen.android.factory.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.Map;

/**
 * A page's first-time guide: the drawable of the given name shown full screen once, when the
 * module's attrs/showGuide is on and the app ships that drawable. A tap closes it for good.
 */
public class GuideDialog {
    public static void checkNeedGuide(Map<String, String> moduleData, Context context, final String guideName) {
        final SharedPreferenceService sp = SharedPreferenceService.getInstance(context);
        int resId = context.getResources().getIdentifier(guideName, "drawable", context.getPackageName());
        if (resId == 0 || sp.get(guideName, false)
                || !ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moduleData, "attrs/showGuide", ""))) {
            return;
        }
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setImageResource(resId);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.put(guideName, true);
                dialog.dismiss();
            }
        });
        dialog.setContentView(image);
        dialog.show();
    }
}

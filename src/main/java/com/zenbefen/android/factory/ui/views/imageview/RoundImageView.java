package com.zenbefen.android.factory.ui.views.imageview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.zenbefen.android.factory.util.Util;

/** An ImageView with rounded corners (4dp). */
public class RoundImageView extends ImageView {
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final int radius = Util.toDip(4);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}

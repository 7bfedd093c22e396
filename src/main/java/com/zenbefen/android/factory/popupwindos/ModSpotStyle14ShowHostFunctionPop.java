package com.zenbefen.android.factory.popupwindos;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zenbefen.android.factory.modspotstyle14.R;

/**
 * The host's tools over a live push: beauty, switch camera, mirror and mute, handed to the
 * listener by position (0 to 3).
 */
public class ModSpotStyle14ShowHostFunctionPop extends PopupWindow {
    public interface OnHostFunctionListener {
        void OnFunction(View view, int position);
    }

    private final LinearLayout content;
    private OnHostFunctionListener listener;

    public ModSpotStyle14ShowHostFunctionPop(Context context) {
        super(context);
        content = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.spot14_host_function_pop, null);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        for (int i = 0; i < content.getChildCount(); i++) {
            final int position = i;
            content.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnFunction(v, position);
                    }
                }
            });
        }
    }

    /** A landscape push lays the tools out in a row. */
    public void setIsHorizontal(boolean horizontal) {
        content.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
    }

    public void setOnHostFunctionListener(OnHostFunctionListener listener) {
        this.listener = listener;
    }

    /** Brings the tools to the front once placed. */
    public void show() {
        content.setVisibility(View.VISIBLE);
    }
}

package com.zenbefen.android.factory.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * A title that opens a drop-down of choices (the tabs of a list). Choosing one shows it as the title
 * and tells the callback its index.
 */
public class CommunityPopWindow {
    public interface CallBackInterface {
        void callBack(int which);
    }

    private final Context context;
    private final CallBackInterface callBack;
    private final PopupWindow popupWindow;
    private final LinearLayout listLayout;
    private TextView titleView;
    private List<String> list = new ArrayList<>();

    public CommunityPopWindow(Context context, CallBackInterface callBack) {
        this.context = context;
        this.callBack = callBack;
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setBackgroundColor(Color.WHITE);
        popupWindow = new PopupWindow(listLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
    }

    /** The title view (▼ after the choice), in the colour; a tap opens or closes the choices. */
    public View initTitleView(int color) {
        titleView = new TextView(context);
        titleView.setTextColor(color);
        titleView.setTextSize(18);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(v);
                }
            }
        });
        return titleView;
    }

    /** The choices; the first is shown as the title. */
    public void setList(List<String> list) {
        this.list = list;
        listLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final int which = i;
            TextView item = new TextView(context);
            item.setText(list.get(i));
            item.setPadding(Util.toDip(16), Util.toDip(12), Util.toDip(16), Util.toDip(12));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(which);
                }
            });
            listLayout.addView(item);
        }
        if (!list.isEmpty() && titleView != null) {
            titleView.setText(list.get(0) + " ▼");
        }
    }

    /** Chooses the index: the title shows it, the popup closes and the callback hears it. */
    public void select(int which) {
        if (titleView != null) {
            titleView.setText(list.get(which) + " ▼");
        }
        popupWindow.dismiss();
        callBack.callBack(which);
    }
}

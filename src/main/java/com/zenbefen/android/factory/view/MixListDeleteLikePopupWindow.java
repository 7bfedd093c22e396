/*
 * Builds a white vertical list with one checkbox per reason and a confirm button in the main
 * colour at the bottom. Ticking and unticking keep a list of the chosen reasons up to date.
 * Confirm closes the popup and passes that list to the listener. The popup wraps its content and
 * opens below an anchor view.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.listener.OnDeleteLikeListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.Map;

/**
 * The "not interested" popup of a row: its reasons to tick and the button that removes the row
 * with the ticked reasons.
 */
public class MixListDeleteLikePopupWindow extends PopupWindow {
    /**
     * Holds the reasons currently ticked, in the order they were ticked. The listener receives
     * this same list object, not a copy.
     */
    private final ArrayList<ReasonBean> choiceList = new ArrayList<>();

    public MixListDeleteLikePopupWindow(Context context, Map<String, String> module_data, ArrayList<ReasonBean> reasons,
                                        final OnDeleteLikeListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = Util.toDip(12);
        root.setPadding(pad, pad, pad, pad);
        for (final ReasonBean reason : reasons) {
            CheckBox box = new CheckBox(context);
            box.setText(reason.getReason());
            // Each checkbox's reason is captured per loop pass, so ticking adds exactly that
            // reason and unticking removes it again. A box ticked and then unticked leaves the
            // list unchanged.
            box.setOnCheckedChangeListener((b, checked) -> {
                if (checked) {
                    choiceList.add(reason);
                } else {
                    choiceList.remove(reason);
                }
            });
            root.addView(box);
        }
        TextView confirm = new TextView(context);
        confirm.setId(R.id.delete_like_confirm);
        confirm.setText(R.string.mix12_not_interested);
        confirm.setTextColor(Color.WHITE);
        confirm.setBackgroundColor(Variable.MAIN_COLOR);
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(pad, pad / 2, pad, pad / 2);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the listener runs, so the listener sees it already
                // dismissed. An empty list is passed when nothing was ticked.
                dismiss();
                listener.setOnDeleteLikeListener(choiceList);
            }
        });
        root.addView(confirm);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup with a background drawable closes on the back key and on a touch
        // outside it. The transparent drawable supplies that background without adding any colour.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showPopupWindow(View anchor) {
        // Drops the popup below the anchor, aligned to its left edge.
        showAsDropDown(anchor);
    }
}

/*
 * Builds a horizontal 40dp bar of two text choices, the time sort at index 0 and the viewer sort
 * at index 1. The chosen one is painted in the configured scheme colour and the other in grey.
 * Each tap stores the tapped index in the shared choice field, repaints both texts through
 * showChoice, and only then tells the callback. The callback gets repeatClick true when the tapped
 * index was already chosen.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

/**
 * The star show list's sort bar: by start time (choice 0) or by viewers (choice 1), the chosen
 * one in the main colour. A tap tells the callback the choice and whether it was already chosen.
 */
public class ModSpotStyle14StarShowListHeaderView extends LinearLayout {
    private static final int NORMAL_COLOR = 0xff7d7d7d;
    private final TextView[] choices = new TextView[2];
    private final int selectedColor;
    /**
     * Index of the chosen text; it starts at 0, so the time sort counts as chosen until a tap
     * changes it.
     */
    private int choice;
    private ChoiceChangedCallback choiceChangedCallback;

    public interface ChoiceChangedCallback {
        void onChoiceChanged(int choice, boolean repeatClick);
    }

    public ModSpotStyle14StarShowListHeaderView(Context context) {
        super(context);
        // Read once, at construction, from the global configuration; the given red is the fallback
        // when the scheme sets no colour.
        selectedColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#FF3B42");
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(Util.dip2px(15), 0, Util.dip2px(15), 0);
        int[] texts = {R.string.spot14_starshow_sort_time, R.string.spot14_starshow_sort_num};
        for (int i = 0; i < choices.length; i++) {
            final int index = i;
            choices[i] = new TextView(context);
            choices[i].setText(texts[i]);
            choices[i].setTextSize(14);
            choices[i].setPadding(0, 0, Util.dip2px(20), 0);
            choices[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Worked out before choice is overwritten. With choice 0, a tap on index 1
                    // reports false, and a second tap on 1 reports true.
                    boolean repeat = index == choice;
                    choice = index;
                    showChoice();
                    if (choiceChangedCallback != null) {
                        choiceChangedCallback.onChoiceChanged(index, repeat);
                    }
                }
            });
            addView(choices[i], new LayoutParams(LayoutParams.WRAP_CONTENT, Util.dip2px(40)));
        }
        // Gives the bar its own size, full width by 40dp, for the parent that adds it.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Util.dip2px(40)));
        // Paints the starting state, so choice 0 is already coloured before any tap.
        showChoice();
    }

    private void showChoice() {
        for (int i = 0; i < choices.length; i++) {
            choices[i].setGravity(Gravity.CENTER_VERTICAL);
            choices[i].setTextColor(i == choice ? selectedColor : NORMAL_COLOR);
        }
    }

    public void setChoiceChangedCallback(ChoiceChangedCallback choiceChangedCallback) {
        this.choiceChangedCallback = choiceChangedCallback;
    }
}

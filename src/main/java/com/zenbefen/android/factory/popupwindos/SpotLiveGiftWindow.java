/*
 * Builds a bottom popup from the spot14 gift layout. show copies the given gifts, fills the grid
 * with name-and-price text, preselects the first gift and refreshes the balance before appearing.
 * A tap on the grid only records the index. The send button looks that index up in the copied list
 * and reports the gift with an amount of 1. The grid, the send button and show share the gift list
 * and the selected index, so nothing can be sent until show has filled the list.
 */
package com.zenbefen.android.factory.popupwindos;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotLiveGiftBean;
import com.zenbefen.android.factory.listener.SpotLiveSendGiftListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.SpotApiUtils;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift window of a live room: the gifts with their prices, the user's balance, and a send
 * button that hands the chosen gift (one of it) to the listener.
 */
public class SpotLiveGiftWindow extends PopupWindow {
    private final Activity activity;
    private final TextView balanceView;
    private final GridView grid;
    /**
     * This list belongs to the window and holds a copy of the last list given to show. The grid
     * text is built from it in order, so grid positions match its indexes.
     */
    private final List<SpotLiveGiftBean> gifts = new ArrayList<>();
    private int selected = 0;
    private SpotLiveSendGiftListener listener;

    public SpotLiveGiftWindow(Activity activity, boolean showRecharge) {
        super(activity);
        this.activity = activity;
        View content = LayoutInflater.from(activity).inflate(R.layout.spot14_gift_window, null);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        balanceView = (TextView) content.findViewById(R.id.spot14_gift_balance);
        grid = (GridView) content.findViewById(R.id.spot14_gift_grid);
        grid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
            }
        });
        content.findViewById(R.id.spot14_gift_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check covers an empty list. With no gifts, an index of 0 is not below a
                // size of 0, so nothing is sent.
                if (listener != null && selected < gifts.size()) {
                    listener.onLiveSendGift(gifts.get(selected), 1);
                }
            }
        });
    }

    public void setOnSendGiftListener(SpotLiveSendGiftListener listener) {
        this.listener = listener;
    }

    public void show(View parent, List<SpotLiveGiftBean> list) {
        gifts.clear();
        if (list != null) {
            gifts.addAll(list);
        }
        List<String> names = new ArrayList<>();
        for (SpotLiveGiftBean gift : gifts) {
            names.add(gift.getGoods_name() + "\n" + gift.getGoods_value());
        }
        grid.setAdapter(new ArrayAdapter<>(activity, R.layout.spot14_gift_item, names));
        // The index is reset on each show so that an index left over from a longer, earlier list
        // is not kept. Item 0 is checked so the grid matches.
        selected = 0;
        grid.setItemChecked(0, true);
        updateBalance();
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /** Shows the balance of the currency gifts are paid in ("0" when not known). */
    public void updateBalance() {
        // The balance is read again on every call, so calling this method refreshes the figure
        // without reopening the window.
        String balance = SpotApiUtils.getCurrenyByType(SpotApiUtils.getCurrenyType(activity));
        balanceView.setText(activity.getString(R.string.spot14_gift_balance, Util.isEmpty(balance) ? "0" : balance));
    }
}

/*
 * Offers, through CustomDialog, to switch the stored city to the located one, and builds general
 * dialogs with a title, a message and up to two buttons. The city offer reads and writes two
 * SharedPreferenceService keys, "chosen_city_name" and "declined_city_name", and only a switch
 * posts an event. The two shorter showCustomDialog overloads fill in defaults and pass everything
 * to the ten-argument one, which builds the dialog.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.SharedPreferenceService;

public class DialogUtil {
    /**
     * When the located city differs from the chosen one, offers to switch; switching stores the
     * city and tells the lists through the "location_change" event. With force the offer is made
     * even when the user declined it before.
     */
    public static void showLocationChangeDialog(Activity activity, boolean force, final SharedPreferenceService sps) {
        // Read once into a final local so the dialog text and both button callbacks use the same
        // city name.
        final String located = Variable.LOCATION_CITY_NAME;
        String chosen = sps.get("chosen_city_name", "");
        // No offer when either name is empty or they match. Without force, none either when this
        // exact city was declined: located "A", chosen "B", declined "A" returns here, but located
        // "C" would still be offered.
        if (TextUtils.isEmpty(located) || TextUtils.isEmpty(chosen) || TextUtils.equals(located, chosen)
                || (!force && TextUtils.equals(located, sps.get("declined_city_name", "")))) {
            return;
        }
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setTitle("定位显示您在" + located + "，是否切换？", 15.0F);
        dialog.addButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this city is remembered as declined, so a later location in a different
                // city asks again.
                sps.put("declined_city_name", located);
            }
        });
        dialog.addButton("切换", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is stored before the event goes out, and the event carries the new
                // city name.
                sps.put("chosen_city_name", located);
                EventUtil.getInstance().post("location", "location_change", located);
            }
        });
        dialog.show();
    }

    /** Hears a tap on a dialog's button. */
    public interface OnDialogClickListener {
        void onClick();
    }

    public static void showCustomDialog(Context context, String title, String message, String okText, OnDialogClickListener ok,
                                        boolean showCancel, String cancelText, OnDialogClickListener cancel, int gravity) {
        // Keeps the dialog cancelable.
        showCustomDialog(context, true, title, message, okText, ok, showCancel, cancelText, cancel, gravity);
    }

    public static void showCustomDialog(Context context, boolean cancelable, String title, String message, String okText,
                                        OnDialogClickListener ok, String cancelText, OnDialogClickListener cancel) {
        // Always shows the cancel button and passes 0 as gravity.
        showCustomDialog(context, cancelable, title, message, okText, ok, true, cancelText, cancel, 0);
    }

    /**
     * A dialog with the title and message, the cancel button (when showCancel) and the ok button;
     * a tap closes it and tells the button's listener (if any).
     */
    public static void showCustomDialog(Context context, boolean cancelable, String title, String message, String okText,
                                        final OnDialogClickListener ok, boolean showCancel, String cancelText,
                                        final OnDialogClickListener cancel, int gravity) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setDialogCancleable(cancelable);
        // The title is set only when there is one, but the message is always set, even when empty.
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title, 17.0F);
        }
        dialog.setMessage(message, 15.0F);
        if (showCancel) {
            // Added before the ok button, so cancel comes first in the dialog's button order.
            dialog.addButton(cancelText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both listeners are optional: a null listener leaves the tap doing nothing
                    // beyond the dialog's own handling.
                    if (cancel != null) {
                        cancel.onClick();
                    }
                }
            });
        }
        dialog.addButton(okText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ok != null) {
                    ok.onClick();
                }
            }
        });
        dialog.show();
    }
}

package com.codbking.widget;

import java.util.Date;

/**
 * Stand-in for the codbking date picker library, which no registry serves: the picker's answer,
 * the date the user confirmed.
 */
public interface OnSureLisener {
    void onSure(Date date);
}

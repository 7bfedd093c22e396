/*
 * Shows a date dialog that starts at startDate or now and is bounded to yearLimit years either
 * side of today. For TYPE_YMDHM, setting a date opens a 24-hour time dialog next. Both callbacks
 * share one Calendar, so the time dialog starts at that calendar's hour and minute.
 */
package com.zenbefen.android.factory.ui.views;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Asks for a date (and with TYPE_YMDHM then a time) with Android's pickers, within yearLimit years
 * of today, starting at startDate or now; the title shows the date in titleFormat. The listener
 * hears the date the user confirms.
 */
public class DataTimePicker {

    public static void showDataPicker(Context context, int yearLimit, DateType type, String titleFormat, OnSureLisener listener) {
        // A null startDate makes the dialog start at the current moment.
        showDataPicker(context, yearLimit, type, titleFormat, listener, null);
    }

    public static void showDataPicker(final Context context, int yearLimit, final DateType type, String titleFormat,
                                      final OnSureLisener listener, Date startDate) {
        final Calendar calendar = Calendar.getInstance();
        if (startDate != null) {
            calendar.setTime(startDate);
        }
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Only the date fields change, so outside TYPE_YMDHM the reported Date keeps the
                // start time of day, seconds included.
                calendar.set(year, month, day);
                if (type != DateType.TYPE_YMDHM) {
                    listener.onSure(calendar.getTime());
                    return;
                }
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        // Seconds are zeroed, so a picked 14:30 reports exactly 14:30:00.
                        calendar.set(Calendar.SECOND, 0);
                        listener.onSure(calendar.getTime());
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        Calendar bound = Calendar.getInstance();
        bound.add(Calendar.YEAR, -yearLimit);
        dialog.getDatePicker().setMinDate(bound.getTimeInMillis());
        // The first add moved bound back yearLimit years, so adding twice that lands yearLimit
        // years ahead: with 5 the range runs from five years ago to five years from now.
        bound.add(Calendar.YEAR, 2 * yearLimit);
        dialog.getDatePicker().setMaxDate(bound.getTimeInMillis());
        // The title is formatted once from the start date and does not follow later picks.
        dialog.setTitle(new SimpleDateFormat(titleFormat, Locale.getDefault()).format(calendar.getTime()));
        dialog.show();
    }
}

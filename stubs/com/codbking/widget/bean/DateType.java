package com.codbking.widget.bean;

/**
 * Stand-in for the codbking date picker library, which no registry serves: which fields a picker
 * asks for (here year, month, day, hour and minute).
 */
public enum DateType {
    TYPE_YMDHM
}

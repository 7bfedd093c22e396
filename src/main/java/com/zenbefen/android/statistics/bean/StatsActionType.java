package com.zenbefen.android.statistics.bean;

/** The kind of user action a statistics report describes, sent as its "event_type". */
public enum StatsActionType {
    menu_click, page, login
}

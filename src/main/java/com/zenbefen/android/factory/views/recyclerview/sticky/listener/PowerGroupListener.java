package com.zenbefen.android.factory.views.recyclerview.sticky.listener;

import android.view.View;

/** Names the group of a list position (null: none) and makes the view drawn as its header. */
public interface PowerGroupListener {
    String getGroupName(int position);

    View getGroupView(int position);
}

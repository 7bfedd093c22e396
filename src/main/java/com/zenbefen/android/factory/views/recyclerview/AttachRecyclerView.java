package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerChildAttachedListener;

/**
 * The app's lists' RecyclerView (a vertical list unless given another layout manager): tells a
 * listener the adapter position of each row that comes on or goes off the window.
 */
public class AttachRecyclerView extends RecyclerView {
    private RecyclerChildAttachedListener childAttachedListener;

    public AttachRecyclerView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setChildAttachedListener(RecyclerChildAttachedListener listener) {
        childAttachedListener = listener;
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        if (childAttachedListener != null) {
            childAttachedListener.onChildAttachedToWindow(getChildAdapterPosition(child));
        }
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        super.onChildDetachedFromWindow(child);
        if (childAttachedListener != null) {
            childAttachedListener.onChildDetachedFromWindow(getChildAdapterPosition(child));
        }
    }
}

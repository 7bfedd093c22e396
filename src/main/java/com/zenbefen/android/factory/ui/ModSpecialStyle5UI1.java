package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenbefen.android.factory.modspecial5.R;

/** A special's content row of cssid 1: the title with its source and time, no picture. */
public class ModSpecialStyle5UI1 extends ModSpecialStyle5BaseUI {
    public ModSpecialStyle5UI1(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.special5_detail_item1, parent, false));
    }
}

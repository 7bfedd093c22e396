package com.zenbefen.android.factory.listener;

import com.zenbefen.android.factory.bean.ReasonBean;

import java.util.ArrayList;

/** The reasons chosen in the "not interested" popup. */
public interface OnDeleteLikeListener {
    void setOnDeleteLikeListener(ArrayList<ReasonBean> choiceList);
}

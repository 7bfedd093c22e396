/*
 * Inflates the column header layout. After the base class binds the row, it sets title_tv to the
 * column name, so this text replaces whatever the base binding put there.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.modspecial5.R;

/** A column's title row (cssid "special_header"): the column's name. */
public class ModSpecialStyle5CloumnUI extends ModSpecialStyle5BaseUI {
    public ModSpecialStyle5CloumnUI(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.special5_detail_column_item, parent, false));
    }

    @Override
    public void setData(SpecialContent bean, int position) {
        super.setData(bean, position);
        title_tv.setText(bean.getSpecialContentColumn());
    }
}

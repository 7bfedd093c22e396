/*
 * Drives a list of SpecialContent items in which each item's cssid string picks the row layout:
 * "special_header" gives a column header row, numeric strings give styles 1 to 4, and anything
 * else falls back to style 2. Each holder is created for its type with an image corner radius read
 * from the module configuration, then bound with sign, image size, data and listener in that
 * order. moduleData is set only by the three-argument constructor; with the two-argument one it
 * stays null for the radius lookup.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.ui.ModSpecialStyle5BaseUI;
import com.zenbefen.android.factory.ui.ModSpecialStyle5CloumnUI;
import com.zenbefen.android.factory.ui.ModSpecialStyle5UI1;
import com.zenbefen.android.factory.ui.ModSpecialStyle5UI2;
import com.zenbefen.android.factory.ui.ModSpecialStyle5UI3;
import com.zenbefen.android.factory.ui.ModSpecialStyle5UI4;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

public class ModSpecialStyle5DetailAdapter extends BaseSimpleRecycleAdapter<ModSpecialStyle5BaseUI> {
    /**
     * View type returned for items whose cssid is "special_header"; onCreateViewHolder maps it to
     * the column header row.
     */
    public static final int TYPE_SPECIAL_HEADER = 100;

    private Context mContext;
    private String sign;
    private Map<String, String> moduleData;

    public ModSpecialStyle5DetailAdapter(Context mContext, String sign) {
        super(mContext);
        this.mContext = mContext;
        this.sign = sign;
    }

    public ModSpecialStyle5DetailAdapter(Context mContext, String sign, Map<String, String> module_data) {
        super(mContext);
        this.mContext = mContext;
        this.sign = sign;
        this.moduleData = module_data;
    }

    /**
     * Gives back null instead of throwing when position is negative or not below
     * getAdapterItemCount(), so callers can probe any index.
     */
    public SpecialContent getItemData(int position) {
        if (position >= 0 && getAdapterItemCount() > position) {
            return (SpecialContent) items.get(position);
        }
        return null;
    }

    @Override
    public ModSpecialStyle5BaseUI getViewHolder(View view) {
        return new ModSpecialStyle5BaseUI(mContext, view);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        SpecialContent bean = (SpecialContent) items.get(position);
        // Empty cssid keeps type 2; "special_header" gives 100; otherwise the string is parsed
        // with 2 passed as the fallback, e.g. "3" gives 3.
        int viewType = 2;
        String style = bean.getCssid();
        if (!Util.isEmpty(style)) {
            if (TextUtils.equals("special_header", bean.getCssid())) {
                viewType = TYPE_SPECIAL_HEADER;
            } else {
                viewType = ConvertUtils.toInt(style, 2);
            }
        }
        return viewType;
    }

    @Override
    public ModSpecialStyle5BaseUI onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        ModSpecialStyle5BaseUI v;
        switch (viewType) {
            case 1:
                v = new ModSpecialStyle5UI1(mContext, parent);
                break;
            case 2:
                v = new ModSpecialStyle5UI2(mContext, parent);
                break;
            case 3:
                v = new ModSpecialStyle5UI3(mContext, parent);
                break;
            case 4:
                v = new ModSpecialStyle5UI4(mContext, parent);
                break;
            case TYPE_SPECIAL_HEADER:
                v = new ModSpecialStyle5CloumnUI(mContext, parent);
                break;
            // Catches type 0, numbers above 4 and any other value, all drawn with the style 2
            // layout.
            default:
                v = new ModSpecialStyle5UI2(mContext, parent);
        }
        v.assignView();
        // Radius is looked up per view type, so every row of one style shares the same corner
        // setting.
        v.setImageRadius(getRadius(viewType));
        return v;
    }

    @Override
    public void onBindViewHolder(ModSpecialStyle5BaseUI baseViewHolder, int position, boolean isItem) {
        super.onBindViewHolder(baseViewHolder, position, isItem);
        SpecialContent itemBean = (SpecialContent) items.get(position);
        baseViewHolder.setParams(sign);
        baseViewHolder.setImageSize();
        baseViewHolder.setData(itemBean, position);
        baseViewHolder.setListener();
    }

    private int getRadius(int viewType) {
        // Type 0 reads style 2's key, matching the layout it falls back to; e.g. type 3 reads
        // "attrs/_listStyleSet/3/indexPicRadian", and a missing value yields "0", so radius 0 px.
        String configStyleKey = "attrs/_listStyleSet/" + (viewType == 0 ? 2 : viewType) + "/indexPicRadian";
        String imgRadius = ConfigureUtils.getMultiValue(moduleData, configStyleKey, "0");
        int radiusDp = ConvertUtils.toInt(imgRadius);
        return Util.dip2px(radiusDp);
    }
}

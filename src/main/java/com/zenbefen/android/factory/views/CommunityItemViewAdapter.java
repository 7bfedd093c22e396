/*
 * Supplies community posts to a list and picks one of seven row styles per post from its style id
 * and activity type. getItemViewType and getViewByCssid must map each post to the same style,
 * because the list only hands back a recycled row for the reported type. For example, a style id
 * of 0 with activity type 1 gives type 3 and a CommunityItemView3 row.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.bean.CommunityPeopleBean;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Map;

public class CommunityItemViewAdapter extends DataListAdapter {

    private Context mContext;
    private int item_Type;
    /**
     * getItemViewType must return values from 0 to MAX_ITEM_COUNT - 1, so out-of-range style ids
     * are clamped to 0.
     */
    private static int MAX_ITEM_COUNT = 7;
    private Map<String, String> module_data;
    private ArrayList<CommunityDataBean> list = new ArrayList<>();
    private boolean showForum = true;
    private boolean forumClick = true;
    private ArrayList<CommunityPeopleBean> managerInfo = new ArrayList<>();

    public void setManagerInfo(ArrayList<CommunityPeopleBean> managerInfo) {
        this.managerInfo = managerInfo;
    }

    public CommunityItemViewAdapter(Context context, Map<String, String> module_data) {
        this(context, module_data, true);
    }

    public CommunityItemViewAdapter(Context context, Map<String, String> module_data, boolean showForum) {
        this(context, module_data, showForum, true);
    }

    /**
     * The shorter constructors default showForum and forumClick to true. showForum goes to each
     * new row's initView; forumClick goes to setListener on every bind.
     */
    public CommunityItemViewAdapter(Context context, Map<String, String> module_data, boolean showForum, boolean forumClick) {
        super();
        this.mContext = context;
        this.module_data = module_data;
        this.showForum = showForum;
        this.forumClick = forumClick;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        String cssid = list.get(position).getCss_id();
        // A style id that converts to 0 uses the activity type instead: 1 maps to 3, 2 maps to 6,
        // anything else to 0. Ids of 7 or more, or negative ids, also become 0, matching
        // getViewByCssid's default branch.
        if (ConvertUtils.toInt(cssid, 0) == 0) {
            int activity_type = ConvertUtils.toInt(list.get(position).getIs_activity(), 0);
            switch (activity_type) {
                case 1:
                    return 3;
                case 2:
                    return 6;
                default:
                    return 0;
            }
        } else {
            item_Type = ConvertUtils.toInt(cssid, 0);
            if (item_Type < 0 || item_Type >= MAX_ITEM_COUNT) {
                item_Type = 0;
            }
            return item_Type;
        }
    }

    @Override
    public int getViewTypeCount() {
        return MAX_ITEM_COUNT;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void appendData(ArrayList data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    private CommunityBaseItemView getViewByCssid(String cssid, int activity_type) {
        CommunityBaseItemView itemView;
        // An empty id with activity type 1 or 2 skips this shortcut and reaches case 0 when the id
        // converts to 0, where the activity type picks the row.
        if (TextUtils.isEmpty(cssid) && activity_type != 1 && activity_type != 2) {
            itemView = new CommunityItemView0(mContext);
        } else {
            switch (ConvertUtils.toInt(cssid, 0)) {
                case 1:
                    itemView = new CommunityItemView1(mContext);
                    break;
                case 2:
                    itemView = new CommunityItemView2(mContext);
                    break;
                case 3:
                    itemView = new CommunityItemView3(mContext);
                    break;
                case 4:
                    itemView = new CommunityItemView4(mContext);
                    break;
                case 5:
                    itemView = new CommunityItemView5(mContext);
                    break;
                case 6:
                    itemView = new CommunityItemView6(mContext);
                    break;
                case 0:
                    // no style id: pick the style from the activity type
                    switch (activity_type) {
                        case 1:
                            itemView = new CommunityItemView3(mContext);
                            break;
                        case 2:
                            itemView = new CommunityItemView6(mContext);
                            break;
                        default:
                            itemView = new CommunityItemView0(mContext);
                            break;
                    }
                    break;
                default:
                    itemView = new CommunityItemView0(mContext);
                    break;
            }
        }
        return itemView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommunityItemViewHolder holder;
        String cssid = list.get(position).getCss_id();
        int activity_type = ConvertUtils.toInt(list.get(position).getIs_activity(), 0);
        // The list only passes back a row of the same view type, so the cast yields a row of the
        // matching style.
        CommunityBaseItemView itemView = (CommunityBaseItemView) convertView;
        if (convertView == null) {
            holder = new CommunityItemViewHolder();
            itemView = getViewByCssid(cssid, activity_type);
            // Module data and image size must be set before initView, which sizes child views from
            // them. The holder is stored as the tag so recycled rows skip this setup.
            itemView.setModuleData(module_data);
            itemView.setImageSize();
            itemView.initView(holder, itemView, showForum);
            itemView.setManagerInfo(managerInfo);
            itemView.setTag(holder);
        } else {
            holder = (CommunityItemViewHolder) itemView.getTag();
        }
        // Data and listeners are reapplied on every bind, so a recycled row shows the post at its
        // current position.
        itemView.setData(holder, list.get(position));
        itemView.setListener(holder, list.get(position), forumClick);
        return itemView;
    }

}

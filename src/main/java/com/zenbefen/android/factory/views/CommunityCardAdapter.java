/*
 * Flattens sections into one row list: every appended section is kept in items, and a non-empty
 * one adds a title row followed by one row per post. Each post is appended alone to an inner
 * CommunityItemViewAdapter, and its row keeps the post's index there as an Integer, while title
 * rows are Strings. Count, item, view type and view all branch on that String or Integer, passing
 * post rows on to the inner adapter.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.constants.CommunityConstants;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.Map;

/**
 * The life list: its data are sections, lists of posts (hot posts, then good posts). Each non-empty
 * section shows its title, then its posts in the row style that CommunityItemViewAdapter picks.
 */
public class CommunityCardAdapter extends DataListAdapter {
    private static final String[] TITLES = {"热门帖子", "精华帖子"};
    private final Context mContext;
    private final Map<String, String> module_data;
    private final CommunityItemViewAdapter posts;
    /** Per row: the section title, or the index of the post in posts. */
    private final ArrayList<Object> rows = new ArrayList<>();
    private final int headerType;

    public CommunityCardAdapter(Context context, Map<String, String> module_data) {
        this.mContext = context;
        this.module_data = module_data;
        posts = new CommunityItemViewAdapter(context, module_data);
        // Titles take the view type just past the inner adapter's own types, which is why
        // getViewTypeCount adds one.
        headerType = posts.getViewTypeCount();
    }

    @Override
    public void appendData(ArrayList data) {
        for (Object section : data) {
            ArrayList<CommunityDataBean> list = (ArrayList<CommunityDataBean>) section;
            // Read before the add, so it counts every section since the last clear, empty ones
            // too; the third section onwards gets an empty title.
            int index = items.size();
            items.add(list);
            if (list == null || list.isEmpty()) {
                continue;
            }
            rows.add(index < TITLES.length ? TITLES[index] : "");
            for (CommunityDataBean bean : list) {
                // The inner count is read before the post is appended, as the position the post
                // will take there.
                rows.add(posts.getCount());
                ArrayList<CommunityDataBean> one = new ArrayList<>();
                one.add(bean);
                posts.appendData(one);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // Rows hold indexes into posts, so both are cleared together.
        rows.clear();
        posts.clearData();
        super.clearData();
    }

    /** The rows shown: section titles and posts. */
    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return headerType + 1;
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        return row instanceof String ? headerType : posts.getItemViewType((Integer) row);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        if (row instanceof Integer) {
            return posts.getView((Integer) row, convertView, parent);
        }
        // A recycled view here comes from a row of the title type, so it is one of these
        // TextViews.
        TextView title = (TextView) convertView;
        if (title == null) {
            title = new TextView(mContext);
            title.setPadding(Util.toDip(12), Util.toDip(10), Util.toDip(12), Util.toDip(6));
            title.setTextSize(15);
            title.setTextColor(CommunityConstants.getMainColor(module_data));
            title.setBackgroundColor(Color.WHITE);
        }
        title.setText((String) row);
        return title;
    }
}

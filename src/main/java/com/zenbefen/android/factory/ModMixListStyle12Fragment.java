package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.ModMixListStyle12PagerView;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.NavigatorListener;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.navigator.NavigatorUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The mix-list module's page: its columns (the navigator of the module's api "column", or of its
 * CompColumnBar data source) as tabs over a pager with one news list per column. The link's
 * parameters (mxu_params, e.g. showSearch=1) go to every list. A chosen city names the local
 * column's tab (the column whose link holds localColumn=1).
 */
public class ModMixListStyle12Fragment extends BaseSimpleFragment {
    private ModMixListStyle12PagerView pagerView;
    private ArrayList<TagBean> tags = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventUtil.getInstance().register(this);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        pagerView = new ModMixListStyle12PagerView(mContext, module_data, actionBar, getChildFragmentManager());
        NavigatorUtil.getNavigatorData(mContext, module_data, "column", "/CompColumnBar", new NavigatorListener() {
            @Override
            public void success(NavBean navBean, String response) {
                // a navigator id's columns come as the bean, without a response
                tags = getTags(navBean != null ? JsonUtil.getJsonFromObject(navBean.getNav_urls()) : response);
                pagerView.setTabList(tags);
                pagerView.show(getArguments());
            }

            @Override
            public void error() {
                pagerView.show(getArguments());
            }
        });
        return pagerView;
    }

    @Override
    public void onEventMainThread(EventBean event) {
        if (EventUtil.isEvent(event, "fresh_column_name_sign", "fresh_column_name")) {
            for (int i = 0; i < tags.size(); i++) {
                if (tags.get(i).getLinkUrl().contains("localColumn=1")) {
                    pagerView.getCompColumnBarBase().setTabTitle(i, String.valueOf(event.object));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

    /** The columns of a navigator answer: [{"id", "name", "linkurl", "keyword", "channelTag", "data_mode"}]. */
    private static ArrayList<TagBean> getTags(String response) {
        ArrayList<TagBean> tags = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                TagBean tag = new TagBean();
                tag.setId(JsonUtil.parseJsonBykey(obj, "id"));
                tag.setFid(JsonUtil.parseJsonBykey(obj, "fid"));
                tag.setName(JsonUtil.parseJsonBykey(obj, "name"));
                tag.setLinkUrl(JsonUtil.parseJsonBykey(obj, "linkurl"));
                tag.setKeyword(JsonUtil.parseJsonBykey(obj, "keyword"));
                tag.setChannelTag(JsonUtil.parseJsonBykey(obj, "channelTag"));
                tag.setData_mode(JsonUtil.parseJsonBykey(obj, "data_mode"));
                tags.add(tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tags;
    }
}

package com.zenbefen.android.factory;

import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.ModMixListStyle12PagerView;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.NavigatorListener;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.navigator.NavigatorUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The mix-list module's page: its columns (the navigator of the module's api "column", or of its
 * CompColumnBar data source) as tabs over a pager with one news list per column. The link's
 * parameters (mxu_params, e.g. showSearch=1) go to every list.
 */
public class ModMixListStyle12Fragment extends BaseSimpleFragment {
    private ModMixListStyle12PagerView pagerView;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        pagerView = new ModMixListStyle12PagerView(mContext, module_data, actionBar, getChildFragmentManager());
        NavigatorUtil.getNavigatorData(mContext, module_data, "column", "/CompColumnBar", new NavigatorListener() {
            @Override
            public void success(NavBean navBean, String response) {
                pagerView.setTabList(getTags(response));
                pagerView.show(getArguments());
            }

            @Override
            public void error() {
                pagerView.show(getArguments());
            }
        });
        return pagerView;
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

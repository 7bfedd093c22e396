/*
 * Turns two header arrays of a list answer into lists of NewsBean and reports taps on linked
 * items. Both public getters pass their array to one private parser. The parser copies title,
 * outlink and module_id, plus the picture taken from the indexpic object, from each entry.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.statistics.HGLNewsReport;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The list answer's header blocks: "module" (the module grid) and "horizontal" (the sideways slider). */
public class NewsJsonUtil {
    public static ArrayList<NewsBean> getNewsListOfModule(JSONObject o) {
        return getNewsList(o.optJSONArray("module"));
    }

    public static ArrayList<NewsBean> getNewsHorizontalSliderData(JSONObject o) {
        return getNewsList(o.optJSONArray("horizontal"));
    }

    /**
     * Keyed only by the array, so a new header block needs just a getter that picks its array out
     * of the answer.
     */
    private static ArrayList<NewsBean> getNewsList(JSONArray array) {
        ArrayList<NewsBean> list = new ArrayList<>();
        // A missing block gives an empty list rather than null, so callers can loop over the
        // result at once.
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array; for example, three entries with one null give two beans.
            if (obj == null) {
                continue;
            }
            NewsBean bean = new NewsBean();
            bean.setTitle(obj.optString("title"));
            bean.setOutlink(obj.optString("outlink"));
            bean.setModule_id(obj.optString("module_id"));
            bean.setImgUrl(JsonUtil.getIndexPic(obj.optJSONObject("indexpic")));
            list.add(bean);
        }
        return list;
    }

    /** Reports a tap on an item with a link (a page view of its column and title). */
    public static void onNewsStatiticsAction(Context context, Mix12Bean bean) {
        // Builds the report from the column name, title and outlink of the bean.
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageActionParams(context, bean.getColumn_name(), bean.getTitle(), bean.getOutlink()));
    }
}

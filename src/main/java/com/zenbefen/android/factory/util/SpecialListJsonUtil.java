package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.SpecialBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;

/** Parses the special module's answers: pages of specials and rows of a special's content. */
public class SpecialListJsonUtil {
    private static boolean showColumn;

    /** Whether content rows keep their column; without it they all fall into one group. */
    public static void setShowColumn(boolean show) {
        showColumn = show;
    }

    /** The JSON array of specials as a page, or null when the answer is not such an array. */
    public static SpecialSlideBean getSpecialList(String json) {
        if (json == null || !json.trim().startsWith("[")) {
            return null;
        }
        SpecialSlideBean bean = new SpecialSlideBean();
        bean.setList(JsonUtil.getJsonList(json, SpecialBean.class));
        return bean;
    }

    /** The JSON array of content rows; empty when the answer is not such an array. */
    public static ArrayList<SpecialContent> getSpecialContent(String json) {
        ArrayList<SpecialContent> list = JsonUtil.getJsonList(json, SpecialContent.class);
        for (SpecialContent content : list) {
            if (!showColumn) {
                content.setColumn_name(null);
            }
        }
        return list;
    }
}

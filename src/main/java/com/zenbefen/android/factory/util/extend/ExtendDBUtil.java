package com.zenbefen.android.factory.util.extend;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.util.Util;

/** Extra data of an item (e.g. a video's watch time) as JSON in the cache under "extend/id". */
public class ExtendDBUtil {
    public static void update(String json, String id) {
        Util.save(Util.getFinalDb(), DBListBean.class, json, "extend/" + id);
    }
}

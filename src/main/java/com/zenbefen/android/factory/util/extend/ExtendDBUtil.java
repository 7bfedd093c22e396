package com.zenbefen.android.factory.util.extend;

import com.zenbefen.android.factory.util.Util;

import net.tsz.afinal.db.FinalDb;

/** The browsing history in the local DB: one record (an item's JSON) per item id, newest kept. */
public class ExtendDBUtil {

    /** A history record: the item's JSON and when it was stored. */
    public static class ExtendBean {
        private String id;
        private String data;
        private String save_time;
    }

    /** Stores the item's JSON under its id in place of an older record. */
    public static void update(String json, String id) {
        FinalDb fdb = Util.getFinalDb();
        if (fdb == null || Util.isEmpty(id)) {
            return;
        }
        ExtendBean old = fdb.findById(id, ExtendBean.class);
        if (old != null) {
            fdb.delete(old);
        }
        ExtendBean bean = new ExtendBean();
        bean.id = id;
        bean.data = json;
        bean.save_time = String.valueOf(System.currentTimeMillis());
        fdb.save(bean);
    }
}

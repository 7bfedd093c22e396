/*
 * Builds one JSON record of an opened item plus the current time and stores it through Util.save.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.DBListBean;

import org.json.JSONObject;

import net.tsz.afinal.db.FinalDb;

/** The browse history: each opened item as JSON in the cache under "browse_history/id". */
public class BrowseHistoryDBUtil {
    public static void save(FinalDb fdb, String contentId, String id, String contentFromid, String imgUrl, String outlink,
                            String moduleId, String title, String publishTime, String extra) {
        try {
            JSONObject obj = new JSONObject();
            // org.json drops a key whose value is null, so absent fields are left out of the
            // record rather than stored as null.
            obj.put("content_id", contentId).put("id", id).put("content_fromid", contentFromid).put("indexpic", imgUrl)
                    .put("outlink", outlink).put("module_id", moduleId).put("title", title).put("publish_time", publishTime)
                    .put("extra", extra).put("browse_time", System.currentTimeMillis());
            Util.save(fdb, DBListBean.class, obj.toString(), "browse_history/" + id);
        } catch (Exception e) {
            // Failures are only logged; the caller gets no sign of them.
            e.printStackTrace();
        }
    }
}

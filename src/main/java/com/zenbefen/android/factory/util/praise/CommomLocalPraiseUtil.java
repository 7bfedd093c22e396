package com.zenbefen.android.factory.util.praise;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.util.Util;

import net.tsz.afinal.db.FinalDb;

/** The praises given on this device, in the cache under "praise/module/id" with the count after them. */
public class CommomLocalPraiseUtil {
    private static String key(String id, String moduleId) {
        return "praise/" + moduleId + "/" + id;
    }

    /** The stored praise of the item, or null. */
    public static DBPraiseBean checkPraise(FinalDb fdb, String id, String moduleId) {
        DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, key(id, moduleId));
        if (bean == null) {
            return null;
        }
        DBPraiseBean praise = new DBPraiseBean();
        praise.setId(id);
        praise.setPraiseNum(bean.getData());
        return praise;
    }

    public static boolean isPraise(FinalDb fdb, String id, String moduleId) {
        return checkPraise(fdb, id, moduleId) != null;
    }

    /** Keeps the praise with the bean's praise count. */
    public static void onPraiseAction(Context context, FinalDb fdb, CloudStatisticsShareBean bean) {
        Util.save(fdb, DBListBean.class, bean.getPraise_num(), key(bean.getId(), bean.getModule_id()));
    }
}

package com.zenbefen.android.factory.util.praise;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;

import net.tsz.afinal.db.FinalDb;

/** The praises the user gave, kept on the device (DBPraiseBean in the FinalDb cache). */
public class CommomLocalPraiseUtil {
    /** Whether the content of that id and module was praised on this device. */
    public static boolean isPraise(FinalDb fdb, String id, String moduleId) {
        return checkPraise(fdb, id, moduleId) != null;
    }

    /** The stored praise of the content in the module, or null. */
    public static DBPraiseBean checkPraise(FinalDb fdb, String id, String moduleId) {
        if (fdb == null || TextUtils.isEmpty(id)) {
            return null;
        }
        for (DBPraiseBean bean : fdb.findAll(DBPraiseBean.class)) {
            if (TextUtils.equals(id, bean.getContent_id()) && TextUtils.equals(moduleId, bean.getModule_id())) {
                return bean;
            }
        }
        return null;
    }

    /** Stores the praise of the bean's content (id, module_id) with its praise_num, once. */
    public static void onPraiseAction(Context context, FinalDb fdb, CloudStatisticsShareBean bean) {
        if (bean == null || fdb == null || isPraise(fdb, bean.getId(), bean.getModule_id())) {
            return;
        }
        DBPraiseBean praise = new DBPraiseBean();
        praise.setContent_id(bean.getId());
        praise.setModule_id(bean.getModule_id());
        praise.setPraiseNum(bean.getPraise_num());
        fdb.save(praise);
    }
}

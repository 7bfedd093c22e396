package com.zenbefen.android.factory.util.praise;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import android.content.Context;
import android.text.TextUtils;

import net.tsz.afinal.db.FinalDb;

/** The praises the user gave, kept on the device (DBPraiseBean in the FinalDb cache). */
public class CommomLocalPraiseUtil {
    /** Whether the content of that id and module was praised on this device. */
    public static boolean isPraise(FinalDb fdb, String id, String moduleId) {
        if (fdb == null || TextUtils.isEmpty(id)) {
            return false;
        }
        for (DBPraiseBean bean : fdb.findAll(DBPraiseBean.class)) {
            if (TextUtils.equals(id, bean.getContent_id()) && TextUtils.equals(moduleId, bean.getModule_id())) {
                return true;
            }
        }
        return false;
    }

    /** The praise of the content of that id and module given on this device, or null. */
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

    /** Keeps the praise of the bean's content with its praise count. */
    public static void onPraiseAction(Context context, FinalDb fdb, CloudStatisticsShareBean bean) {
        DBPraiseBean praise = new DBPraiseBean();
        praise.setContent_id(bean.getId());
        praise.setModule_id(bean.getModule_id());
        praise.setPraiseNum(bean.getPraise_num());
        fdb.save(praise);
    }
}

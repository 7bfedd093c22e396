package com.zenbefen.android.factory.util.praise;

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
}

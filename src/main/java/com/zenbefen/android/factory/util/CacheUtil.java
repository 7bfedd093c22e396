package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

public class CacheUtil {
    /**
     * After an upgrade (the stored cache version differs from the running one) the cached lists
     * are dropped, as their layout may have changed, and the new version is stored.
     */
    public static void showUpgradeDialog(FinalDb fdb, Context context, SharedPreferenceService sps) {
        String cacheVersion = sps.get("cache_version", "");
        if (!TextUtils.equals(cacheVersion, Variable.APP_VERSION_NAME)) {
            if (!TextUtils.isEmpty(cacheVersion) && fdb != null) {
                fdb.deleteByWhere(DBListBean.class, null);
            }
            sps.put("cache_version", Variable.APP_VERSION_NAME);
        }
    }
}

/*
 * Marks an item as read and tests for that mark through one key built from the module id and the
 * content id.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.DBListBean;

import net.tsz.afinal.db.FinalDb;

/** The items the user opened, kept in the cache under "readed/module/id". */
public class ReadedUtil {
    /**
     * For example, module "12" and id "7" give "readed/12/7"; a null id becomes the text "null",
     * so all null ids share one mark.
     */
    private static String key(String moduleId, String id) {
        return "readed/" + moduleId + "/" + id;
    }

    public static void saveReaded(FinalDb fdb, String moduleId, String id) {
        Util.save(fdb, DBListBean.class, "1", key(moduleId, id));
    }

    public static boolean isReaded(FinalDb fdb, String moduleId, String id) {
        return Util.find(fdb, DBListBean.class, key(moduleId, id)) != null;
    }
}

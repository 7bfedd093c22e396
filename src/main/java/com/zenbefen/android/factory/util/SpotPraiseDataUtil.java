package com.zenbefen.android.factory.util;

import android.database.DatabaseUtils;

import com.zenbefen.android.factory.bean.SpotPraiseBean;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;

/** Marks kept on this device per module and content (e.g. type "1": an audio clip was played). */
public class SpotPraiseDataUtil {
    public static ArrayList<SpotPraiseBean> getSupportDate(FinalDb fdb, String sign, String contentId, String type) {
        return new ArrayList<>(fdb.findAllByWhere(SpotPraiseBean.class, "sign = " + DatabaseUtils.sqlEscapeString(String.valueOf(sign))
                + " AND content_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(contentId))
                + " AND type = " + DatabaseUtils.sqlEscapeString(type)));
    }

    public static void saveSupportDate(FinalDb fdb, String sign, String contentId, String type) {
        SpotPraiseBean bean = new SpotPraiseBean();
        bean.setSign(sign);
        bean.setContent_id(contentId);
        bean.setType(type);
        fdb.save(bean);
    }
}

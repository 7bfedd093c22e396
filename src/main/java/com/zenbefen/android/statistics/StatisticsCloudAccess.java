/*
 * Counts as initialised only when it has an API url, and until then it drops every report. The
 * app-start report takes the same path as any other event.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.factory.util.DataRequestUtil;

import java.util.HashMap;

/** Cloud statistics: each report is posted as a form to the API url, with the site id if any. */
public class StatisticsCloudAccess extends StatisticsAccess {
    private boolean isInit = false;

    public StatisticsCloudAccess(String apiUrl, String apiSiteId) {
        super(apiUrl, apiSiteId);
        platTag = "cloud_statistics";
    }

    @Override
    public void init(Context context) {
        this.mContext = context;
        // A null or empty url leaves isInit false, so isInitSucc returns false and HGLNewsReport
        // sends no app-start report here.
        isInit = !TextUtils.isEmpty(apiUrl);
        Log.i(platTag, "init:" + isInit);
    }

    @Override
    public void onAppStart(HashMap<String, Object> datas) {
        onEvent(datas);
    }

    @Override
    public void onEvent(HashMap<String, Object> datas) {
        if (isInitSucc()) {
            post(datas);
        }
    }

    @Override
    public void onModuleReset() {

    }

    @Override
    public boolean isInitSucc() {
        return isInit;
    }

    protected void post(HashMap<String, Object> params) {
        if (!TextUtils.isEmpty(apiSiteId)) {
            // Written into the caller's map. HGLNewsReport gives each platform its own copy, so
            // other platforms never see site_id.
            params.put("site_id", apiSiteId);
        }
        DataRequestUtil.getInstance(mContext).post(apiUrl, null, null, params);
    }
}

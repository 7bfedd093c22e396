package com.zenbefen.android.statistics;

import java.util.HashMap;

/** The statistics middle platform (ZTTJ): reports are posted to its url with the app key and id. */
public class StatisticsMiddlePlatformAccess extends StatisticsCloudAccess {
    private final String appKey;
    private final String appId;

    public StatisticsMiddlePlatformAccess(String apiUrl, String appKey, String appId) {
        super(apiUrl, "");
        this.appKey = appKey;
        this.appId = appId;
        platTag = "middle_platform_statistics";
    }

    @Override
    protected void post(HashMap<String, Object> params) {
        params.put("app_key", appKey);
        params.put("app_id", appId);
        super.post(params);
    }
}

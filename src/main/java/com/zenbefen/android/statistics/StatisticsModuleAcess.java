package com.zenbefen.android.statistics;

/** The modules' statistics service: reports are posted to its url like cloud statistics. */
public class StatisticsModuleAcess extends StatisticsCloudAccess {

    public StatisticsModuleAcess(String apiUrl, String apiSiteId) {
        super(apiUrl, apiSiteId);
        platTag = "module_statistics";
    }
}

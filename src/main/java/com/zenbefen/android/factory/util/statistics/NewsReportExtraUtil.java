package com.zenbefen.android.factory.util.statistics;

import java.util.HashMap;

/** The extra fields of a TRS statistics report: the page group, the section, the sub section and the event code. */
public class NewsReportExtraUtil {
    public static HashMap<String, Object> getTRSExtraParams(String groupName, String sectionName, String sonSectionName, String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("group_name", groupName);
        params.put("section_name", sectionName);
        params.put("son_section_name", sonSectionName);
        params.put("event_code", code);
        return params;
    }
}

package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

/** Routing of the community module's posts. */
public class CommunityUtil {
    /**
     * Opens a post's detail page: an activity post (is_activity "1") the event detail, else the
     * note detail; the bundle carries id, source and from.
     */
    public static void go2Detail1(Context context, String id, String sign, Map<String, String> module_data, String is_activity,
                                  String source, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("source", source);
        bundle.putString("from", from);
        String name = "1".equals(is_activity) ? "ModCommunityStyle1EventDetail" : "ModCommunityStyle1NoteDetail1";
        Go2Util.goTo(context, Go2Util.join(sign, name, null), "", "", bundle);
    }
}

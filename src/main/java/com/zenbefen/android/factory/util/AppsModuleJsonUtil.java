/*
 * Turns the app list text into one LifeModuleBean per section, each carrying ModuleBeans whose
 * icon addresses are joined from picture objects. Malformed top-level JSON throws to the caller,
 * while missing section lists or pictures yield empty values.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the apps module's app_list: an array of sections (or an object with it as "data"), each
 * {"name", "list": [{"module_id", "name", "outlink", "indexpic", "indexpic2"}]}, a picture being
 * {"host", "dir", "filepath", "filename"}.
 */
public class AppsModuleJsonUtil {
    public static ArrayList<LifeModuleBean> getLifeModuleList(String result, Context context) throws Exception {
        // Trimming lets a leading space or newline still count as an object start.
        String text = result.trim();
        // An object without a "data" array throws here.
        JSONArray array = text.startsWith("{") ? new JSONObject(text).getJSONArray("data") : new JSONArray(text);
        ArrayList<LifeModuleBean> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            LifeModuleBean bean = new LifeModuleBean();
            bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
            List<ModuleBean> modules = new ArrayList<>();
            // A missing or non-array "list" leaves the section with an empty module list.
            JSONArray subs = obj.optJSONArray("list");
            for (int j = 0; subs != null && j < subs.length(); j++) {
                JSONObject sub = subs.getJSONObject(j);
                ModuleBean module = new ModuleBean();
                module.setModule_id(JsonUtil.parseJsonBykey(sub, "module_id"));
                module.setName(JsonUtil.parseJsonBykey(sub, "name"));
                module.setOutlink(JsonUtil.parseJsonBykey(sub, "outlink"));
                // A missing or non-object picture gives an empty icon address.
                module.setIcon(getImageUrl(sub.optJSONObject("indexpic")));
                module.setIcon2(getImageUrl(sub.optJSONObject("indexpic2")));
                modules.add(module);
            }
            bean.setModules(modules);
            list.add(bean);
        }
        return list;
    }

    private static String getImageUrl(JSONObject pic) {
        if (pic == null) {
            return "";
        }
        // The parts are joined with no separator added: host "h/", dir "d/", filepath "p/" and
        // filename "f.jpg" give "h/d/p/f.jpg".
        return JsonUtil.parseJsonBykey(pic, "host") + JsonUtil.parseJsonBykey(pic, "dir")
                + JsonUtil.parseJsonBykey(pic, "filepath") + JsonUtil.parseJsonBykey(pic, "filename");
    }
}

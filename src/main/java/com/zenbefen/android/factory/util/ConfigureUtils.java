package com.zenbefen.android.factory.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's config, read from the files of the config package in Variable.CONFIG_PATH:
 * config.json (baseset, attrs, thirdparty, module_go, ...), api.json and module.json with any
 * module_<name>.json (lists of modules, each with its sign, ui, attrs and api). A map holds one JSON level; nested objects stay
 * JSON text, and getMultiValue walks a "a/b/c" path through them.
 */
public class ConfigureUtils {
    public static Map<String, String> config_map = new HashMap<>();
    public static Map<String, String> api_map = new HashMap<>();
    public static Map<String, String> baseset_map = new HashMap<>();
    public static Map<String, String> module_go_map = new HashMap<>();
    /** Every module's data by its sign, in the config's order. */
    public static Map<String, Map<String, String>> module_map = new LinkedHashMap<>();

    public static void initConfigData() throws Exception {
        config_map = toMap(readFile("config.json"));
        api_map = toMap(readFile("api.json"));
        baseset_map = toMap(config_map.get("baseset"));
        module_go_map = toMap(config_map.get("module_go"));
        Map<String, Map<String, String>> modules = new LinkedHashMap<>();
        // module.json first, then each module_<name>.json in name order
        List<String> files = new ArrayList<>();
        String[] names = new File(Variable.CONFIG_PATH).list();
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                if (name.startsWith("module_") && name.endsWith(".json")) {
                    files.add(name);
                }
            }
        }
        files.add(0, "module.json");
        for (String file : files) {
            String moduleJson = readFile(file);
            if (!TextUtils.isEmpty(moduleJson)) {
                JSONArray array = new JSONArray(moduleJson);
                for (int i = 0; i < array.length(); i++) {
                    Map<String, String> module = toMap(array.getJSONObject(i).toString());
                    // the pages read a module's sign as its "uniqueid" too
                    if (!module.containsKey("uniqueid")) {
                        module.put("uniqueid", module.get("sign"));
                    }
                    modules.put(module.get("sign"), module);
                }
            }
        }
        module_map = modules;
    }

    private static String readFile(String name) throws IOException {
        File file = new File(Variable.CONFIG_PATH, name);
        if (!file.exists()) {
            return "";
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) break;
                off += n;
            }
            return new String(data, 0, off, "UTF-8");
        } finally {
            in.close();
        }
    }

    /** One level of a JSON object as text values; null or bad JSON gives an empty map. */
    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new LinkedHashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, obj.isNull(key) ? "" : obj.get(key).toString());
            }
        } catch (Exception e) {
            // not an object: an empty map
        }
        return map;
    }

    public static Map<String, String> getModuleData(String sign) {
        return sign == null ? null : module_map.get(sign);
    }

    /** The signs of the main menu's modules: the config's "menus" array, else every module. */
    public static List<String> getMenuSigns() {
        List<String> signs = new ArrayList<>();
        try {
            JSONArray menus = new JSONArray(getMultiValue(config_map, "menus", "[]"));
            for (int i = 0; i < menus.length(); i++) {
                signs.add(menus.getString(i));
            }
        } catch (Exception e) {
            // not an array: every module
        }
        return signs.isEmpty() ? new ArrayList<>(module_map.keySet()) : signs;
    }

    /** A module outside the main menu, reached from another page ("more"). */
    public static boolean isMoreModule(String sign) {
        return !getMenuSigns().contains(sign);
    }

    /** The main screen's kind (attrs/mainUI, "tabbed" by default); null for one this app lacks. */
    public static MainUI getMainUI() {
        try {
            return MainUI.valueOf(getMultiValue(config_map, "attrs/mainUI", MainUI.tabbed.name()));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Views that a swipe of the main screen must leave to themselves. The tabbed main screen
     * switches modules by its menu only, so there is nothing to keep.
     */
    public static void addIngoreView(View view) {
    }

    /** The colour at the path, or the default colour when it is missing or no colour. */
    public static int getMultiColor(Map<String, String> map, String path, String defaultColor) {
        try {
            return Color.parseColor(getMultiValue(map, path, defaultColor));
        } catch (Exception e) {
            return Color.parseColor(defaultColor);
        }
    }

    /** The number at the path, or the default when it is missing or no number. */
    public static int getMultiNum(Map<String, String> map, String path, int defaultValue) {
        try {
            return (int) Float.parseFloat(getMultiValue(map, path, String.valueOf(defaultValue)));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** The config's navigators (config.json "navigator"), an object keyed by nav id. */
    public static String getNavData(String navId) {
        return getMultiValue(config_map, "navigator", "{}");
    }

    /** The value at a "a/b/c" path, or the default when any part is missing or empty. */
    public static String getMultiValue(Map<String, String> map, String path, String defaultValue) {
        if (map == null || path == null) {
            return defaultValue;
        }
        if (map.containsKey(path)) {
            return TextUtils.isEmpty(map.get(path)) ? defaultValue : map.get(path);
        }
        String[] parts = path.split("/");
        String value = map.get(parts[0]);
        try {
            for (int i = 1; i < parts.length && value != null; i++) {
                JSONObject obj = new JSONObject(value);
                value = obj.has(parts[i]) && !obj.isNull(parts[i]) ? obj.get(parts[i]).toString() : null;
            }
        } catch (Exception e) {
            value = null;
        }
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static float getMultiFloatNum(Map<String, String> map, String path, float defaultValue) {
        try {
            return Float.parseFloat(getMultiValue(map, path, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The module's colour at path, else the main config's at mainPath, else the default. */
    public static int getMultiColorByMain(Map<String, String> module, Map<String, String> main, String path, String mainPath, String defaultColor) {
        String color = getMultiValue(module, path, getMultiValue(main, mainPath, defaultColor));
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.parseColor(defaultColor);
        }
    }

    /** Multi-app mode runs this app inside a host app; it is on when baseset/isMultiApp is "1". */
    public static boolean isMultiAppModle() {
        return TextUtils.equals("1", getMultiValue(config_map, "baseset/isMultiApp", "0"));
    }

    public static String getUrl(Map<String, String> map, String key) {
        return getUrl(getMultiValue(map, key, ""));
    }

    public static String getUrl(Map<String, String> map, String key, Map<String, String> params) {
        return getUrl(getMultiValue(map, key, ""), params);
    }

    public static String getUrl(String url) {
        return url == null ? "" : url;
    }

    /** The url with the params added to its query. */
    public static String getUrl(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(getUrl(url));
        if (params != null) {
            for (Map.Entry<String, String> p : params.entrySet()) {
                sb.append(sb.indexOf("?") < 0 ? '?' : '&');
                try {
                    sb.append(p.getKey()).append('=').append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
                } catch (Exception e) {
                    sb.append(p.getKey()).append('=');
                }
            }
        }
        return sb.toString();
    }

    /** The value at the path, as getMultiValue reads it. */
    public static String getSingleValue(Map<String, String> map, String path, String defaultValue) {
        return getMultiValue(map, path, defaultValue);
    }

    /** The module's attrs/navBarBackground, else the config's, else the main colour. */
    public static int getNavbarBackgroundColor(Map<String, String> module_data) {
        return getMultiColorByMain(module_data, config_map, "attrs/navBarBackground", "attrs/navBarBackground",
                String.format("#%08X", Variable.MAIN_COLOR));
    }
}

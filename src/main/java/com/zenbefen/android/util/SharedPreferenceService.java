/*
 * Typed get and put over one private preferences file named hgl_preference. Each put writes a
 * single key through its own editor.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceService {
    private final SharedPreferences sp;

    private SharedPreferenceService(Context context) {
        // The application context means the wrapper keeps no reference to an Activity.
        sp = context.getApplicationContext().getSharedPreferences("hgl_preference", Context.MODE_PRIVATE);
    }

    /** The app's preferences; Android keeps the file's one copy, so a wrapper is cheap. */
    public static SharedPreferenceService getInstance(Context context) {
        return new SharedPreferenceService(context);
    }

    public String get(String key, String def) {
        // Reading a key that was stored as another type throws ClassCastException.
        return sp.getString(key, def);
    }

    public int get(String key, int def) {
        return sp.getInt(key, def);
    }

    public long get(String key, long def) {
        return sp.getLong(key, def);
    }

    public boolean get(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, but a get made right after already sees the new
        // value.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}

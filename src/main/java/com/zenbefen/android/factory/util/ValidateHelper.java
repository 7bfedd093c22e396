package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.util.CustomToast;

import org.json.JSONObject;

/** Tells a usable answer of the content back end from an empty or an error one. */
public class ValidateHelper {
    /**
     * True for a JSON object or array that is not an error object: an object whose ErrorCode is
     * set and not "0" is an error.
     */
    public static boolean isHogeValidData(Context context, String response) {
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        String text = response.trim();
        if (text.startsWith("[")) {
            return true;
        }
        if (!text.startsWith("{")) {
            return false;
        }
        try {
            JSONObject obj = new JSONObject(text);
            String errorCode = obj.optString("ErrorCode", "");
            return TextUtils.isEmpty(errorCode) || TextUtils.equals("0", errorCode);
        } catch (Exception e) {
            return false;
        }
    }

    /** The same rule as isHogeValidData. */
    public static boolean isValidData(Context context, String response) {
        return isHogeValidData(context, response);
    }

    /** Tells the user that a request failed. */
    public static void showFailureError(Context context, String error) {
        CustomToast.showToast(context, Util.getString(R.string.load_failure), 0);
    }

    /** The same rule; showError is for the callers that toast a bad answer themselves. */
    public static boolean isHogeValidData(Context context, String response, boolean showError) {
        return isHogeValidData(context, response);
    }

    public static boolean isValidData(Context context, String response, boolean showError) {
        return isHogeValidData(context, response);
    }

    /** The answer's data: the "data" member of an object answer, else the answer; null when not valid. */
    public static String getValidDataStyle3(Context context, String response, String key, boolean showError) {
        if (!isHogeValidData(context, response)) {
            return null;
        }
        String text = response.trim();
        if (text.startsWith("{")) {
            try {
                JSONObject obj = new JSONObject(text);
                if (obj.has(key == null ? "data" : key)) {
                    return obj.optString(key == null ? "data" : key);
                }
            } catch (Exception e) {
                return null;
            }
        }
        return text;
    }
}

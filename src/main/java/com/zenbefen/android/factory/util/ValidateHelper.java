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

    /** As isValidData(context, response, showError). */
    public static boolean isHogeValidData(Context context, String response, boolean showError) {
        return isValidData(context, response, showError);
    }

    /** The same rule as isHogeValidData; with showError an unusable answer is told to the user. */
    public static boolean isValidData(Context context, String response, boolean showError) {
        boolean valid = isHogeValidData(context, response);
        if (!valid && showError) {
            showFailureError(context, response);
        }
        return valid;
    }

    /**
     * The usable part of an answer: its "data" (as text) when it has one, else the whole answer;
     * "" for an error answer, whose message (errorTip, else the server's ErrorText) is shown when
     * showError is set.
     */
    public static String getValidDataStyle3(Context context, String response, String errorTip, boolean showError) {
        if (!isHogeValidData(context, response)) {
            if (showError) {
                String text = errorTip;
                try {
                    text = TextUtils.isEmpty(text) ? new JSONObject(response).optString("ErrorText") : text;
                } catch (Exception e) {
                    // not JSON: the general failure text
                }
                CustomToast.showToast(context, TextUtils.isEmpty(text) ? Util.getString(R.string.load_failure) : text, 0);
            }
            return "";
        }
        String text = response.trim();
        if (text.startsWith("{")) {
            try {
                JSONObject obj = new JSONObject(text);
                if (obj.has("data")) {
                    return obj.optString("data");
                }
            } catch (Exception e) {
                return "";
            }
        }
        return text;
    }

    /** The data of an answer whose error code is empty or "0"; with showError a toast else. */
    public static boolean isHogeValidData(Context context, String data, String errorCode, boolean showError) {
        boolean valid = (TextUtils.isEmpty(errorCode) || TextUtils.equals("0", errorCode)) && isHogeValidData(context, data);
        if (!valid && showError) {
            showFailureError(context, data);
        }
        return valid;
    }
}

/*
 * Connects the app to a news-feed request class that it loads by name, and rewrites that class's
 * article replies into the flat JSON the app's callbacks expect. initNewsFeeds starts the class.
 * loadNewsDetails fetches one article through HogeYouLiaoUtil and turns the reply into a single
 * JSON object for an INewsFeedsCallBack. Feedback, exposure and click events are sent on with a
 * hashed device id that getUniqueIDImp builds from the static mContext. For that reason
 * checkNewsFeeds or initNewsFeeds has to set mContext before any track call.
 */
package com.zenbefen.android.factory.util.newsfeed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONObject;

public class HogeNewsFeedUtil {
    /**
     * Fallback id: it is returned when no phone permission is held and no callback has written a
     * value yet.
     */
    private static final String DEFAULT_ANDROID_ID = "0000000000000000";

    /**
     * Holds the application Context, shared by the track methods. It stays null until
     * checkNewsFeeds or initNewsFeeds runs.
     */
    private static Context mContext;

    public static boolean checkNewsFeeds(Context context) throws Exception{
        // The track methods read mContext to build the device id, so this method or initNewsFeeds
        // must run before them. The application Context of the passed one is held in a static field.
        mContext = context != null ? context.getApplicationContext() : null;
        // Class.forName throws when the class can't be loaded, so the caller gets that exception
        // and never false; true means the class is present.
        Class.forName("com.zenbefen.android.factory.youliao.HGLYouLiaoRequest");
        return true;
    }

    public static void initNewsFeeds(Context context, String app_id, String appKey){
        mContext = context != null ? context.getApplicationContext() : null;
        try {
            // The class's static init(Context, String, String) is called with the caller's own
            // Context, not the application one. Any failure, including a missing class, is
            // swallowed, and then only mContext has been set.
            Class c = Class.forName("com.zenbefen.android.factory.youliao.HGLYouLiaoRequest");
            Method method = c.getMethod("init", Context.class, String.class, String.class);
            method.invoke(null, context, app_id, appKey);
        }catch (Exception e){}
    }

    /**
     * With a null callBack both the reply and the error are dropped.
     */
    public static void loadNewsDetails(String infoId, final INewsFeedsCallBack callBack){
        HogeYouLiaoUtil.loadNewsDetails(infoId, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if (callBack != null) {
                    // Both the parsed bean and any parse failure go back through the same
                    // callBack.
                    parseNewsDetailJson(json, callBack);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMessage) {
                if (callBack != null) {
                    callBack.onResponseError(errorMessage);
                }
            }
        });
    }

    public static void trackNewsFeedback(String id, String moduleId, String infoType, String[] reasonId){
        // The device id is rebuilt, and hashed again, on each call.
        HogeYouLiaoUtil.trackNewsFeedback(id, infoType, getUniqueIDImp(mContext), reasonId);
    }

    public static void trackNewsExposure(String recId, String moduleId, String infoType){
        HogeYouLiaoUtil.trackNewsExposure(recId, infoType, getUniqueIDImp(mContext));
    }

    public static void trackNewsClick(String recId, String moduleId, String infoType){
        HogeYouLiaoUtil.trackNewsClick(recId, infoType, getUniqueIDImp(mContext));
    }

    public static void trackNewsBrowse(String recId, String infoId, String moduleId, String infoType, long startTime, double progresss){
    }

    public static void reportNews(String infoId, String reportCount, String report_other){
        HogeYouLiaoUtil.reportNews(infoId, reportCount, report_other);
    }

    /**
     * Copies chosen fields from the article reply into a new object with the app's key names, adds
     * fixed source markers, then reports it through callBack as a string, or reports the exception
     * message if anything throws.
     */
    private static void parseNewsDetailJson(String json, INewsFeedsCallBack callBack){
        try{
            JSONObject obj = new JSONObject(json);
            JSONObject bean = new JSONObject();
            bean.put("title", JsonUtil.parseJsonBykey(obj, "title"));
            bean.put("source", JsonUtil.parseJsonBykey(obj, "source"));
            bean.put("content", JsonUtil.parseJsonBykey(obj, "content"));
            bean.put("publishTime", JsonUtil.parseJsonBykey(obj, "publishTime"));
            String briefStr = JsonUtil.parseJsonBykey(obj, "summary");
            // A summary that holds the literal text "null" becomes an empty brief.
            if(TextUtils.equals(briefStr, "null")){
                briefStr = "";
            }
            bean.put("brief", briefStr);
            bean.put("content_url", JsonUtil.parseJsonBykey(obj, "link"));
            bean.put("bundle_id", "youliao");
            bean.put("module_id", "youliao");

            // One article id is stored under content_id, id and infoId here, and under recId
            // below.
            String id = JsonUtil.parseJsonBykey(obj, "id");
            bean.put("content_id", id);
            bean.put("id", id);
            bean.put("infoId", id);
            bean.put("iswangyi", "1");

            bean.put("infoType", JsonUtil.parseJsonBykey(obj, "showType"));
            bean.put("recId", JsonUtil.parseJsonBykey(obj, "id"));
            bean.put("category", JsonUtil.parseJsonBykey(obj, "category"));
            // Only the first video entry is read: its url becomes video and its cover becomes
            // indexpic.
            JSONArray videos = obj.optJSONArray("videos");
            if(videos != null && videos.length() != 0){
                JSONObject jobj = videos.optJSONObject(0);
                if(jobj != null){
                    String video = JsonUtil.parseJsonBykey(jobj, "url");
                    bean.put("video", video);
                    bean.put("indexpic", JsonUtil.parseJsonBykey(jobj, "cover"));
                }
            }
            JSONArray covers = obj.optJSONArray("covers");
            if(covers != null && covers.length() != 0){
                // The direct cast throws ClassCastException when the first cover isn't a string;
                // the catch below then turns that into onResponseError.
                String url = (String) covers.get(0);
                bean.put("youliao_tuji", url);
            }
            if(callBack != null){
                callBack.onResponseSuccess(bean.toString());
            }
        }catch (Exception e){
            // Malformed JSON and bad put calls land here, and the error callback gets the
            // exception's message.
            e.printStackTrace();
            if(callBack != null){
                callBack.onResponseError(e.getMessage());
            }
        }
    }

    /**
     * Builds a hashed device id. Example: with phone permission on API 23 or later, androidId
     * "abc" and serial "XYZ" give SHA("abc\tXYZ").
     */
    public static String getUniqueIDImp(final Context context) {
        // Array holder so the permission callback can update the value
        final String[] deviceId = {DEFAULT_ANDROID_ID};
        // With the permission already held, the id is built and hashed before the method returns.
        if(PermissionUtil.checkPermission(context, PermissionUtil.getPhonePermission())){
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                deviceId[0] = getUniqueID23Below(context);
            }else {
                deviceId[0] = getUniqueID23EqualOrUp(context);
            }
            deviceId[0] = SHA(deviceId[0]);
        } else {
            // Without the permission, a request (code 3) is made only when the context is a
            // BaseSimpleActivity; the granted callback writes the hashed id into the holder.
            if (context instanceof BaseSimpleActivity) {
                ((BaseSimpleActivity) context).requestPermission(3, PermissionUtil.getPhonePermission(), new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            deviceId[0] = getUniqueID23Below(context);
                        } else {
                            deviceId[0] = getUniqueID23EqualOrUp(context);
                        }
                        deviceId[0] = SHA(deviceId[0]);
                    }

                    @Override
                    public void permissionsDenied() {

                    }
                });
            }
        }
        // Returns whatever the holder has now: the hashed id, or the default if nothing has
        // written to it.
        return deviceId[0];
    }

    /**
     * Tries getLocalIpAddress first, then the Android ID, then sixteen zeros, moving on only when
     * the previous value is exactly "".
     */
    public static String getUniqueID23Below(final Context context) {
        String deviceId = com.zenbefen.android.factory.util.Util.getLocalIpAddress();
        if ("".equals(deviceId)) {
            deviceId = getAndroidId(context);
        }
        if ("".equals(deviceId)) {
            deviceId = "0000000000000000";
        }
        return deviceId;
    }

    public static String getUniqueID23EqualOrUp(final Context context) {
        // A null Android ID is not replaced here; the concatenation below turns it into the text
        // "null".
        String androidID = getAndroidId(context);
        String id = getSerial();
        // Caps the serial at 20 characters. Example: a 25-character serial keeps its first 20.
        if (id.length() > 20) {
            id = id.substring(0, 20);
        }
        // A tab separates the two parts, so "abc" and "XYZ" give "abc\tXYZ".
        String deviceId = androidID + "\t" + id;
        return deviceId;
    }

    private static String getAndroidId(Context c) {
        String androidId = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }

    private static String getSerial() {
        String serial = "";
        // From API 26 the serial is read through Build.getSerial(); older releases use the
        // Build.SERIAL field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            serial = Build.getSerial();
        } else {
            serial = Build.SERIAL;
        }
        return serial;
    }

    /**
     * Hashes the text's UTF-8 bytes and returns the digest as lowercase hex. BigInteger drops
     * leading zero digits, so the result can be shorter than twice the digest length.
     */
    public static String SHA(final String strText) {
        // 返回值
        String strResult = "";
        if (strText != null) {
            try {
                // 创建 SHA 摘要对象
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                // 传入要计算的字符串
                messageDigest.update(strText.getBytes("UTF-8"));
                // 得到 byte 類型结果
                byte byteBuffer[] = messageDigest.digest();
                // 得到返回結果
                strResult = new BigInteger(1, byteBuffer).toString(16);
            } catch (NoSuchAlgorithmException e) {
                // Both checked exceptions are rethrown unchecked, so callers don't declare them.
                throw new RuntimeException(e);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        // A null input gives "", not a hash.
        return strResult;
    }

}

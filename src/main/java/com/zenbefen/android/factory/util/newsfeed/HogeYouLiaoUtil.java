/*
 * Forwards news-feed calls to static methods of a class that it finds by name at run time, so this
 * module compiles and runs without that class. Each method loads the class, looks up the method by
 * its exact parameter types, and invokes it with a null receiver. Nothing is returned to the
 * caller. Any failure, such as a missing class or a signature mismatch, ends the call quietly.
 * loadNewsDetails also prints the stack trace.
 */
package com.zenbefen.android.factory.util.newsfeed;

import com.zenbefen.android.util.HGLNet;

import java.lang.reflect.Method;

public class HogeYouLiaoUtil {

    public static void loadNewsDetails(final String infoId, final HGLNet.SuccessResponseListener succResp, final HGLNet.ErrorResponseListener errorResp){
        try {
            Class<?> c = Class.forName("com.zenbefen.android.factory.youliao.HGLYouLiaoRequest");
            // The listener types must match the target's declared parameters exactly; otherwise
            // getMethod throws NoSuchMethodException, which is caught below.
            Method method = c.getMethod("loadNewsDetails", String.class, HGLNet.SuccessResponseListener.class, HGLNet.ErrorResponseListener.class);
            method.invoke(null, infoId, succResp, errorResp);
        }catch (Exception e){
            // When this fails, neither listener is called, so the caller gets no reply at all.
            e.printStackTrace();
        }
    }

    public static void trackNewsFeedback(String recId, String vendorIds, String androidId, String[] reasonIds){
        try {
            Class c = Class.forName("com.zenbefen.android.factory.youliao.HGLYouLiaoRequest");
            // String[].class matches an array parameter. reasonIds is passed as one argument, not
            // spread out as varargs, because the arguments here are listed out.
            Method method = c.getMethod("trackNewsFeedback", String.class, String.class, String.class, String[].class);
            method.invoke(null, recId, vendorIds, androidId, reasonIds);
        }catch (Exception e){}
    }

    public static void trackNewsExposure(String recId, String vendorIds, String androidId){
        try {
            Class c = Class.forName("com.zenbefen.android.factory.youliao.HGLYouLiaoRequest");
            Method method = c.getMethod("trackNewsExposure", String.class, String.class, String.class);
            method.invoke(null, recId, vendorIds, androidId);
        }catch (Exception e){}
    }

    public static void trackNewsClick(String recId, String vendorIds, String androidId){
        try {
            Class c = Class.forName("com.zenbefen.android.factory.youliao.HGLYouLiaoRequest");
            Method method = c.getMethod("trackNewsClick", String.class, String.class, String.class);
            method.invoke(null, recId, vendorIds, androidId);
        }catch (Exception e){}
    }

    public static void trackNewsBrowse(String recId, String infoId, String infoType, long startTime, double progresss, String androidId){
        try {
            Class c = Class.forName("com.zenbefen.android.factory.youliao.HGLYouLiaoRequest");
            // The long and double parameters are matched with primitive class tokens; invoke
            // unboxes the boxed startTime and progresss values.
            Method method = c.getMethod("trackNewsBrowse", String.class, String.class, String.class, long.class, double.class, String.class);
            method.invoke(null, recId, infoId, infoType, startTime, progresss, androidId);
        }catch (Exception e){}
    }

    public static void reportNews(String recId, String vendorIds, String reason){
        try {
            Class c = Class.forName("com.zenbefen.android.factory.youliao.HGLYouLiaoRequest");
            // The three String arguments go to reportNews in the order they were received.
            Method method = c.getMethod("reportNews", String.class, String.class, String.class);
            method.invoke(null, recId, vendorIds, reason);
        }catch (Exception e){}
    }

}

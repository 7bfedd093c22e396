/*
 * Fetches a city's current temperature and daily forecast through the shared request helper and
 * turns the JSON answer into beans for the caller's handler. Control runs from getCloudWeather to
 * the request and then to the success callback, which parses the answer and posts it, so the
 * caller gets the result only through its handler.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenbefen.android.factory.bean.WeatherCloudBean;
import com.zenbefen.android.factory.bean.WeatherCloudDayBean;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The weather of a city from the api "weather/cloud_weather" (?city=): {"now_tmp", "daily": [{"tmp_min",
 * "tmp_max", "txt_d"}]}, handed to the handler as message 1 with a WeatherCloudBean.
 */
public class WeatherProcessor {
    public void getCloudWeather(Context context, String city, final Handler handler) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "weather/cloud_weather");
        // Without a configured address the method returns at once, and the handler gets no
        // message.
        if (Util.isEmpty(url)) {
            return;
        }
        // The city is URI-encoded and joined with & when the address already has a query, else
        // with ?; for example "a/b?x=1" and city "Xi An" give "a/b?x=1&city=Xi%20An". A null city
        // is sent as an empty value.
        DataRequestUtil.getInstance(context).request(url + (url.contains("?") ? "&" : "?") + "city=" + android.net.Uri.encode(city == null ? "" : city),
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            WeatherCloudBean bean = new WeatherCloudBean();
                            bean.setNow_tmp(obj.optString("now_tmp"));
                            JSONArray daily = obj.optJSONArray("daily");
                            ArrayList<WeatherCloudDayBean> days = new ArrayList<>();
                            // A missing or non-array "daily" leaves the list empty; missing fields
                            // become "" through optString.
                            for (int i = 0; daily != null && i < daily.length(); i++) {
                                JSONObject d = daily.getJSONObject(i);
                                WeatherCloudDayBean day = new WeatherCloudDayBean();
                                day.setTmpMin(d.optString("tmp_min"));
                                day.setTmpMax(d.optString("tmp_max"));
                                day.setTxt_d(d.optString("txt_d"));
                                days.add(day);
                            }
                            bean.setDailyBean(days);
                            // A non-JSON answer or a daily item that is not an object throws
                            // before this line, so the failure is printed and no message is sent.
                            handler.sendMessage(Message.obtain(handler, 1, bean));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
    }
}

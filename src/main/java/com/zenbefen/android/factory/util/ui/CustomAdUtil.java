package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's own ads: the ad of a place (the ad list's items carry their place as "type": 2 a
 * popup, 3 a floating icon) and the popup that shows one.
 */
public class CustomAdUtil {
    /** Hands the first ad of the type in the list at url to the listener; nothing when there is none. */
    public static void getAdBean(String url, final int type, final DoNextListener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        if (obj.optInt("type") == type) {
                            CustomAdBean bean = new CustomAdBean();
                            bean.setAd_title(obj.optString("title"));
                            bean.setAd_outlink(obj.optString("link"));
                            JSONObject material = obj.optJSONObject("material");
                            bean.setAd_material(material != null ? JsonUtil.getIndexPic(material) : obj.optString("material"));
                            listener.doNext(bean);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /** A dialog with the ad's image; a tap opens its link and tells the listener, then closes. */
    public static void showPopupAd(Activity activity, String style, String material, final String outlink,
                                   final OnClickEffectiveListener listener) {
        final Dialog dialog = new Dialog(activity);
        ImageView img = new ImageView(activity);
        ImageLoaderUtil.loadingImg(activity, material, img, ImageLoaderUtil.loading_400);
        img.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(outlink)) {
                    Go2Util.goTo(v.getContext(), null, outlink, "", null);
                    listener.onClickEffective(v);
                }
            }
        });
        dialog.setContentView(img);
        dialog.show();
    }
}

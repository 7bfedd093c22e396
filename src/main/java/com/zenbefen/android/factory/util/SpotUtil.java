package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.listener.SpotRemindListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

/** The spot module's helpers: its pictures, the notice reminders and opening a spot. */
public class SpotUtil {

    /** Loads the picture at the size; without a picture the placeholder (if any) shows. */
    public static void loadImage(Context context, ImageData image, ImageView view, int width, int height, int placeholder) {
        if (image != null && !Util.isEmpty(image.getUrl())) {
            ImageLoaderUtil.loadingImg(context, image.getUrl(), view, placeholder, width, height);
        } else if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
    }

    /**
     * Turns the reminder of the spot off when isRemind (it is on now), else on: posts id,
     * start_time and is_remind (the new state, 1 or 0) to the url. The listener hears the new
     * state once the back end answers with a valid reply; a failure is told with a toast.
     */
    public static void setSpotNoticeRemind(final Context context, String url, String id, final boolean isRemind,
                                           String start_time, final SpotRemindListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("start_time", start_time);
        params.put("is_remind", isRemind ? "0" : "1");
        DataRequestUtil.getInstance(context).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(context, response, true) && listener != null) {
                    listener.setRemindStatue(!isRemind);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                ValidateHelper.showFailureError(context, error);
            }
        }, params);
    }

    /**
     * Opens the spot: its outlink if it has one; a live broadcast (style "2") in the live play
     * page, or the not-started toast while time_status is 0; else the module's detail page
     * (attrs/spotLiveDetailStyle).
     */
    public static void goDetail(Context context, String sign, SpotBean bean) {
        if (!Util.isEmpty(bean.getOutlink())) {
            Go2Util.goTo(context, null, bean.getOutlink(), null, null);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", bean.getId());
        if (TextUtils.equals(bean.getStyle(), "2")) {
            if (bean.getTime_status() == 0) {
                ToastUtil.showToast(context, ResourceUtils.getString(R.string.spot_live_no_start));
            } else {
                bundle.putString("openLiveType", "2");
                Go2Util.startDetailActivity(context, sign, "ModSpotStyle14LivePlay", null, bundle);
            }
        } else {
            Go2Util.startDetailActivity(context, sign, ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign),
                    "attrs/spotLiveDetailStyle", "ModSpotStyle14LiveDetail"), null, bundle);
        }
    }
}

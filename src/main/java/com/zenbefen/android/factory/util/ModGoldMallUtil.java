/*
 * Helpers for gold-mall screens: routing to pages through Go2Util behind a login gate, loading
 * images with a placeholder, string and number formatting, unit conversion, and sizing a
 * two-column grid to fit its rows. Every method is static and stands alone; onSubmitAction reads
 * the global user token in Variable to decide whether to ask for a login first.
 */
package com.zenbefen.android.factory.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.zenbefen.android.factory.adapter.ModGoldMallStyle1HomeGridAdapter;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.HashMap;

public class ModGoldMallUtil {
    /**
     * opens the target page, asking the user to log in first when no token is set
     */
    public static void onSubmitAction(final Context context, final String sign, final String gotoway, final Bundle bundle) {
        // Without a token, the login prompt is deferred by a one-second delayed message, and the
        // target opens only from the login success callback. The no-argument Handler binds to the
        // calling thread's looper, so this must run on a thread that has one.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            Go2Util.goTo(context, Go2Util.join(sign, gotoway, null), "", "", bundle);
                        }
                    });
                }
            };
            handler.sendEmptyMessageDelayed(0, 1000);
        } else {
            Go2Util.goTo(context, Go2Util.join(sign, gotoway, null), "", "", bundle);
        }
    }

    public static void goToGoodsDetail(Context mContext, String sign, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        // Passes the item id under the key id to the ModGoldMallStyle1Detail page of the given
        // sign.
        Go2Util.goTo(mContext, Go2Util.join(sign, "ModGoldMallStyle1Detail", null), "", "", bundle);
    }

    /**
     * imageLoader method
     */
    public static void loadImage(Context mContext, ImageData imagesData, ImageView imageView, int pic_w, int pic_h, int default_pic) {
        if (default_pic == 0) default_pic = ImageLoaderUtil.loading_50;
        // Shows default_pic instead of loading when there is no data, no url, or isActivityRun
        // reports the activity gone. Otherwise the loader gets the url, the placeholder, and the
        // source and target sizes as width,height strings.
        if (imagesData == null || isActivityRun(mContext)) {
            ThemeUtil.setImageResource(mContext, imageView, default_pic);
        } else {
            if (TextUtils.isEmpty(imagesData.getUrl())) {
                ThemeUtil.setImageResource(mContext, imageView, default_pic);
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put(ImageLoaderUtil.IMAGE_URL, TextUtils.isEmpty(imagesData.getUrl()) ? "" : imagesData.getUrl());
                int img_w = 0;
                if (!TextUtils.isEmpty(imagesData.getWidth() + ""))
                    img_w = imagesData.getWidth();
                int img_h = 0;
                if (!TextUtils.isEmpty(imagesData.getHeight() + ""))
                    img_h = imagesData.getHeight();
                map.put(ImageLoaderUtil.PLEASE_HOLDER, default_pic);
                map.put(ImageLoaderUtil.ORIGINAL_WIDTH_HEIGHT, img_w + "," + img_h);
                map.put(ImageLoaderUtil.WIDTH_HEIGHT, pic_w + "," + pic_h);
                ImageLoaderUtil.loadingImg(mContext, imageView, map, null);
            }
        }
    }

    @SuppressLint("NewApi")
    private static boolean isActivityRun(Context mContext) {
        boolean finishing = false;
        if (mContext instanceof Activity) {
            if (Build.VERSION.SDK_INT < 17) {
                finishing = ((Activity) mContext).isFinishing();
            } else {
                finishing = ((Activity) mContext).isDestroyed();
            }
        }
        return finishing;
    }

    /**
     * the Data is null or not
     */
    public static boolean isEmpty(String data) {
        // Treats "null" in any case, the zero forms "0", "0.0" and "0.00", and "[]" as empty,
        // along with null and the empty string, so a zero value counts as missing.
        return TextUtils.isEmpty(data) || data.equalsIgnoreCase("null") || data.equals("0") || data.equals("0.0") || data.equals("0.00") || data.equals("[]");
    }

    /**
     * converts dp to px
     */
    public static int dp2px(Context context, float dpValue) {
        // Non-positive input returns 0; otherwise the value is scaled by density and rounded to
        // the nearest pixel, e.g. 5dp at density 1.5 gives 7.5 + 0.5 = 8.
        if (dpValue <= 0)
            return 0;
        float ratio = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * ratio + 0.5f);
    }

    /**
     * Scales by scaledDensity, which follows the user's font size, and returns the unrounded
     * float.
     */
    public static float sp2px(Context context, float spValue) {
        if (spValue <= 0)
            return 0;
        float ratio = context.getResources().getDisplayMetrics().scaledDensity;
        return spValue * ratio;
    }

    public static String formatNum(int time) {
        // Pads single digits to two, e.g. 7 becomes 07, while 12 stays 12.
        return time < 10 ? "0" + time : String.valueOf(time);
    }

    public static String formatMillisecond(int time) {
        // Brings the value to two digits: above 99 it divides by ten, so 345 gives 34, and up to 9
        // it pads, so 5 gives 05.
        String retMillisecondStr;
        if (time > 99) {
            retMillisecondStr = String.valueOf(time / 10);
        } else if (time <= 9) {
            retMillisecondStr = ("0" + time);
        } else {
            retMillisecondStr = String.valueOf(time);
        }
        return retMillisecondStr;
    }

    public static void setGridViewHeight(ModGoldMallStyle1HomeGridAdapter adapter, GridView gridView) {
        if (adapter == null) {
            return;
        }
        int gridViewHeight = 0;
        int totalColumn = 2;
        int totalCount = adapter.getCount();
        // Rounds the row count up for two columns, e.g. 5 items give 2 + 1 = 3 rows. For each row
        // the view at that position is measured and its height plus Util.toDip(18.0f) is added;
        // with more than one row, Util.toDip(17.0f) is then taken off the total.
        int rows = totalCount % totalColumn == 1 ? (totalCount / totalColumn) + 1 : totalCount / totalColumn;
        for (int i = 0; i < rows; i++) {
            View temp = adapter.getView(i, null, gridView);
            temp.measure(0, 0);
            gridViewHeight += temp.getMeasuredHeight() + Util.toDip(18.0f);
        }
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (rows == 1) {
            layoutParams.height = gridViewHeight;
        } else {
            layoutParams.height = gridViewHeight - Util.toDip(17.0f);
        }
        gridView.setLayoutParams(layoutParams);//设置gridview的布局参数
    }
}

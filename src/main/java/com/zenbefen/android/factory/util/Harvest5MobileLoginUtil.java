/*
 * Validates phone numbers and verification codes for a mobile login screen, requests an SMS code,
 * and runs a 60-second resend countdown on a supplied TextView. sendMobileCode checks the number,
 * starts countDown on the view, then sends the request. countDown's scheduled task lowers the
 * shared TIME once per tick under the instance lock and posts each value to the handler, which
 * redraws the view's text, colour and clickability. A response rejected by ValidateHelper stops
 * the countdown early with a MOBILE_COUNTDOW_OVER message. The one shared instance keeps the view
 * and scheduler across calls, so destory is what stops the ticks and drops the view.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Lazily created singleton that holds the application context rather than the Activity passed to
 * getInstance.
 */
public class Harvest5MobileLoginUtil {

    /**
     * View being counted down; sendMobileCode sets it, destory clears it, and the handler checks
     * it so that messages arriving after destory do nothing.
     */
    private TextView mobile_view;
    /**
     * Message.what codes: a normal countdown tick, and an early stop that restores the resend
     * label.
     */
    public static final int MOBILE_COUNTDOW = 1;
    public static final int MOBILE_COUNTDOW_OVER = 2;
    /**
     * Seconds left; the scheduler thread and the response callback write it inside synchronized
     * blocks on this instance.
     */
    private int TIME;
    private ScheduledExecutorService scheduledExecutorService;
    private ProgressDialog mDialog;
    private Context mContext;
    private DataRequestUtil mDataRequestUtil;
    private static Harvest5MobileLoginUtil mInstance;

    /**
     * Enabled and disabled text colours for buttons and the countdown view, read once when the
     * instance is built.
     */
    private int main_color;
    private int gray_color;

    private Harvest5MobileLoginUtil(Activity _mContext) {
        mContext = _mContext.getApplicationContext();
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        initButtionColor();
    }

    private void initButtionColor() {
        // main_color falls back to white when attrs/colorScheme is absent, and gray_color is
        // derived from it through ColorUtil.changeAlpha with 125.
        main_color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff");
        gray_color = ColorUtil.changeAlpha(main_color, 125);
    }

    public static Harvest5MobileLoginUtil getInstance(Activity _mContext) {
        // Only the first caller's Activity is used; later calls return the existing instance
        // unchanged.
        if (mInstance == null) {
            mInstance = new Harvest5MobileLoginUtil(_mContext);
        }
        return mInstance;
    }

    public void sendMobileCode(String tel, final IMobileLogin listener, final TextView view) {
        if (!judgeMobile(tel)) {
            return;
        }

        if (view != null) {
            mobile_view = view;
            // The countdown starts before the request is sent, so the view becomes unclickable at
            // once; an error response does not stop it.
            countDown(MOBILE_COUNTDOW);
        }

        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_mobile_sendcode") + "&mobile=" + tel + "&action=subscribe_member";
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                // Only when ValidateHelper.isHogeValidData returns false and a listener exists is
                // the countdown cancelled and the listener called with null; otherwise this
                // callback does nothing.
                if (!ValidateHelper.isHogeValidData(mContext, t) && listener != null) {
                    if (view != null) {
                        Message msg = new Message();
                        msg.what = MOBILE_COUNTDOW_OVER;
                        // Takes the same lock as the tick task, so the executor cannot be released
                        // while a tick is partway through updating TIME.
                        synchronized (Harvest5MobileLoginUtil.this) {
                            if (scheduledExecutorService != null) {
                                ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
                                TIME = 0;
                            }
                            handler.sendMessage(msg);
                        }
                    }
                    listener.callBack(null);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                showErrorToast();
            }
        });
    }

    /**
     * 判断手机号和验证码
     *
     * @param codeStr 验证码字符串
     */
    public boolean valideJudge(String mobile, String codeStr) {
        // The number is checked first, so a bad number shows only the mobile error toast even when
        // the code is also empty.
        if (!judgeMobile(mobile)) {
            return false;
        }
        if (TextUtils.isEmpty(codeStr)) {
            showToast(R.string.harvest5_user_code_empty, 0);
            return false;
        }
        return true;
    }

    /**
     * 判断手机号
     *
     * @param phoneStr 手机号字符串
     */
    public boolean judgeMobile(String phoneStr) {
        // Null and empty input are rejected before CheckUtil.checkTEL is consulted; both failures
        // show the same toast.
        if (TextUtils.isEmpty(phoneStr) || !CheckUtil.checkTEL(phoneStr)) {
            showToast(R.string.harvest5_user_mobile_error, 0);
            return false;
        }
        return true;
    }

    public void checkBtnState(TextView okButton, EditText editText) {
        // The button is enabled exactly when the field holds at least one character.
        enableSendCode(okButton, !TextUtils.isEmpty(editText.getText().toString()));
    }

    public void enableSendCode(TextView btn, boolean canuse) {
        // Acts only on a change of state, so repeated calls with the same flag leave the colour
        // and enabled state untouched.
        if (canuse != btn.isEnabled()) {
            if (canuse) {
                btn.setTextColor(main_color);
            } else {
                btn.setTextColor(gray_color);
            }
            btn.setEnabled(canuse);
        }
    }

    /**
     * Built without a Looper argument, so it delivers messages on the Looper of the thread that
     * constructed the singleton; ticks posted from the scheduler thread are handled there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (mobile_view == null) {
                return;
            }
            int time = msg.arg1;
            switch (msg.what) {
                case MOBILE_COUNTDOW_OVER:
                    mobile_view.setTextColor(main_color);
                    mobile_view.setText(mContext.getString(R.string.harvest5_user_send_again));
                    mobile_view.setClickable(true);
                    mobile_view.setTextColor(main_color);
                    break;
                case MOBILE_COUNTDOW:
                    // arg1 is 0 both on the last normal tick and on the extra tick where TIME
                    // dropped below zero, so this reset can run twice.
                    if (time == 0) {
                        mobile_view.setTextColor(main_color);
                        mobile_view.setText(mContext.getString(R.string.harvest5_user_send_again));
                        mobile_view.setClickable(true);
                        mobile_view.setTextColor(main_color);
                    } else {
                        // 59 is the value of the first tick after countDown sets TIME to 60, so
                        // the grey, unclickable state is applied once per countdown.
                        if (time == 59) {
                            mobile_view.setTextColor(gray_color);
                            mobile_view.setClickable(false);
                            mobile_view.setTextColor(gray_color);
                        }
                        mobile_view.setText(mContext.getString(R.string.harvest5_user_send_again) + "(" + time + ")");
                    }
                    break;
            }
        }
    };

    /**
     * Restarts the countdown, releasing any earlier executor first so that two schedules never
     * decrement the same TIME. Trace with arguments 0 and 1000 ms: TIME starts at 60, tick 1 sends
     * 59, tick 60 sends 0, and tick 61 makes TIME -1, sends 0, releases the executor and resets
     * TIME to 0.
     */
    public void countDown(final int what) {
        if (handler == null) {
            return;
        }
        try {
            mobile_view.setClickable(false);
            TIME = 60;
            if (scheduledExecutorService != null) {
                ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
            }
            scheduledExecutorService = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    synchronized (Harvest5MobileLoginUtil.this) {
                        Message msg = new Message();
                        msg.what = what;
                        TIME = TIME - 1;
                        if (TIME < 0) {
                            msg.arg1 = 0;
                            ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
                            TIME = 0;
                        } else {
                            msg.arg1 = TIME;
                        }
                        handler.sendMessage(msg);
                    }
                }
            }, 0L, 1000L);
        } catch (Exception e) {
            e.printStackTrace();
            // If scheduling throws, the countdown state is cleared and the view made clickable
            // again, but only when an earlier executor reference exists.
            if (scheduledExecutorService != null) {
                ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
                scheduledExecutorService = null;
                TIME = 0;
                mobile_view.setClickable(true);
            }
        }
    }

    /**
     * Stops the ticks, discards queued handler messages and forgets the view; the singleton itself
     * stays alive for later use.
     */
    public void destory() {
        if (scheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(scheduledExecutorService);
            scheduledExecutorService = null;
            TIME = 0;
        }
        handler.removeCallbacksAndMessages(null);
        mobile_view = null;
    }

    private void createDialog(String text) {
        // Any existing dialog is dismissed first, so only one is referenced at a time.
        if (mDialog != null) {
            dismissDialog();
        }
        try {
            mDialog = CustomDialog.showProgressDlg(mContext, "", text, false, true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissDialog() {
        // When Util.isActivityRun reports false for mContext, nothing is dismissed and mDialog
        // stays set.
        if (Util.isActivityRun(mContext)) {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog.cancel();
                mDialog = null;
            }
        }
    }

    public void showErrorToast() {
        // Picks the no-connection message when Util.isConnected reports false, otherwise the
        // generic connection error; both pass 100 as errorCode.
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
        } else {
            showToast(R.string.error_connection, 100);
        }
    }

    public void showToast(int id, int errorCode) {
        CustomToast.showToast(mContext, id, 0, errorCode);
    }

    public void showToast(String id, int errorCode) {
        CustomToast.showToast(mContext, id, 0, errorCode);
    }

    /**
     * Callback used by sendMobileCode, which passes it null.
     */
    public interface IMobileLogin {
        void callBack(Object obj);
    }
}

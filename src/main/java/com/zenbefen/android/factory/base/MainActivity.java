/*
 * Main screen activity that, outside multi-app mode, starts update, push, upgrade and location
 * checks. In every mode it starts a per-minute usage timer, checks the theme and looks at the
 * clipboard for an invitation text. A MAINACTIVITY_DO_NEXT event brings up the privacy agreement
 * dialog, but only while the agreed version stored in preferences differs from the running
 * version. Agreeing stores that version, and dismissing the dialog runs the clipboard check, which
 * the privacy gate blocks until then. The timer counts foreground minutes per day in shared
 * preferences and reports a credit at 30; the service field holds the live timer and is cleared
 * through synchronized release. onStop runs background checks that may toast a warning, and
 * onTrimMemory may kill the process while in the background.
 */
package com.zenbefen.android.factory.base;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.fileupload.SingleFileUploadService;
import com.zenbefen.android.factory.util.CacheUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.PushUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.file.UpDateInfoUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.system.AntiHijackingUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    /**
     * The privacy dialog; dismiss sets it to null once it has been closed.
     */
    private AlertDialog mPrivacyPolicy;
    /**
     * Inflated privacy dialog content. Once non-null it stays set, so showPrivacyPolicyView builds
     * at most one dialog for this activity instance.
     */
    private View privacyView;
    /**
     * Captured in onStop from isRunningForeground(). It starts true so the first onStart after
     * onCreate does not repeat the clipboard check onCreate already scheduled.
     */
    private boolean isCurrentRunningForeground = true;
    /**
     * Cleared after agreeing, or when the agreement content is empty. After that,
     * isFirstShowPrivacyPolicyViewForNewVersion returns false for this instance whatever version
     * is stored.
     */
    private boolean isFirstShowPrivacyPolicyView = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_fragment_layout);
        // Paired with the unregister in onDestroy; events arrive in onEventMainThread.
        EventUtil.getInstance().register(this);
        if (!ConfigureUtils.isMultiAppModle()) {
            UpDateInfoUtil.checkUpdate(this);
            PushUtil.mxuCheckPush(this);
            CacheUtil.showUpgradeDialog(fdb, mContext, mSharedPreferenceService);
            DialogUtil.showLocationChangeDialog(mActivity, false, mSharedPreferenceService);
        }
        // Leaves service non-null when a timer was scheduled, which keeps onResume from scheduling
        // a second one.
        cacul();
        ThemeUtil.checkTheme(mContext);
        // Does nothing until the privacy agreement for this version is accepted; dismiss calls it
        // again after acceptance.
        getClipBoardContent();
    }

    /**
     * Fetches the agreement text asynchronously and shows it on success; on error nothing is
     * shown. An empty exit config value makes refusing kill the process, otherwise refusing counts
     * as agreeing.
     */
    private void showPrivacyPolicy() {
        if (isFirstShowPrivacyPolicyViewForNewVersion()) {
            final String exitAgreementAndPrivacy = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/exitAgreementAndPrivacy", "");
            Util.getUserAgreement(mContext, new Util.UserAgreementListen() {
                @Override
                public void success(String content, String title) {
                    showPrivacyPolicyView(content, exitAgreementAndPrivacy, title);
                }

                @Override
                public void error() {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Upload and download services are stopped only in single-app mode; the usage timer is
        // released in both modes.
        if (!ConfigureUtils.isMultiAppModle()) {
            Variable.initSuccess = false;
            SingleFileUploadService.stopUpload(mContext);
            DownloadService.stopService();
        }
        release();
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // The same string serves as both the event key and the expected value.
        if (EventUtil.isEvent(eventBean, MAINACTIVITY_DO_NEXT, MAINACTIVITY_DO_NEXT)) {
            showPrivacyPolicy();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Lets later timer ticks count again. A tick that ran while in the background has already
        // released the timer, and onResume restarts it.
        isRunInBack = false;
        //是否有邀请码复制
        if (!isCurrentRunningForeground) {
            getClipBoardContent();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.getInstance().setActivity(this);
        if (!ConfigureUtils.isMultiAppModle()) {
            Variable.initSuccess = true;
            ThirdStatisticsUtil.onResume(this);
        }
        // onPause, or in multi-app mode a background tick, releases the timer and sets it to
        // null, so this restarts it. onCreate has already started it, which leaves it non-null
        // here and avoids a second schedule.
        if (service == null) {
            cacul();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // In multi-app mode the timer survives pause; it is released by its own next tick after
        // onStop sets isRunInBack.
        if (!ConfigureUtils.isMultiAppModle()) {
            release();
        }
    }

    public static boolean is_landscape = false;

    @Override
    protected void onStop() {
        super.onStop();
        // Read by onStart to decide whether to re-check the clipboard on return.
        isCurrentRunningForeground = isRunningForeground();
        isRunInBack = true;
        // These checks run off the main thread. A toast needs a Looper on its thread, so one is
        // prepared and then run to keep the thread alive for it, until the toast has had its time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The warning toast appears only when all three checks fail: the activity check is
                // not safe, the home screen is not in front, and the screen is not being mirrored.
                boolean safe = AntiHijackingUtil.checkActivity(getApplicationContext());
                boolean isHome = AntiHijackingUtil.isHome(getApplicationContext());
                boolean isReflectScreen = AntiHijackingUtil.isReflectScreen(getApplicationContext());
                if (!safe && !isHome && !isReflectScreen) {
                    Looper.prepare();
                    CustomToast.showToast(mContext, String.format(getString(R.string.hijack_toast), Variable.APP_NAME), 100);
                    // After 3500 ms quitSafely makes Looper.loop() return so the thread can end;
                    // without it the thread would block forever.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Looper.myLooper().quitSafely();
                        }
                    }, 3500);
                    Looper.loop();
                }
            }
        }).start();
    }

    /**
     * Set by onStart and onStop on the main thread and read by each timer tick; when true, the
     * tick releases its timer instead of counting.
     */
    private boolean isRunInBack;
    /**
     * The live usage timer, or null when none is scheduled. Writes go through synchronized code so
     * ticks and lifecycle calls agree on it.
     */
    private ScheduledExecutorService service;

    /**
     * Keeps a per-day minute counter in preferences. If the stored start time is not today, the
     * counter resets to 0 and the time becomes now; if it is today and the counter is already at
     * 30 or more, no timer is scheduled. Example: 29 stored today, so a timer is scheduled; 60 s
     * later the first tick stores 30, requests the credit and releases itself.
     */
    private void cacul() {
        long enterTime = SharedPreferenceService.getInstance(mContext).get("use_client_three_minutetime", 0L);
        if (!MXUTimeFormatUtil.isToday(enterTime)) {
            SharedPreferenceService.getInstance(mContext).put("use_client_three_minute", 0);
            SharedPreferenceService.getInstance(mContext).put("use_client_three_minutetime", System.currentTimeMillis());
        } else {
            if (SharedPreferenceService.getInstance(mContext).get("use_client_three_minute", 0) >= 30) {
                return;
            }
        }

        // A one-element array lets the Runnable reach its own executor, which is known only after
        // executeScheduleAtFixedRate returns. The first tick comes 60 s later, so the slot is
        // filled by then.
        final ScheduledExecutorService[] timer = new ScheduledExecutorService[1];
        timer[0] = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (isRunInBack) {
                    releaseTimer(timer);
                } else {
                    // Reads the stored count each tick rather than a local one, so minutes from
                    // earlier sessions the same day add up.
                    int useTime = SharedPreferenceService.getInstance(mContext).get("use_client_three_minute", 0);
                    useTime++;
                    // 30 ticks at 60 s each make 30 foreground minutes; the credit is requested
                    // once and the timer stops.
                    if (useTime >= 30) {
                        SharedPreferenceService.getInstance(mContext).put("use_client_three_minute", useTime);
                        CCMemberCreditUtil.creditOpration("use_client_three_minute", null);
                        releaseTimer(timer);
                    } else {
                        SharedPreferenceService.getInstance(mContext).put("use_client_three_minute", useTime);
                    }
                }

            }
        }, 60 * 1000L, 60 * 1000L);
        // Publishes the timer under the same lock that releaseTimer and release use.
        synchronized (this) {
            service = timer[0];
        }
    }

    /**
     * Releases only if the tick's own executor is still the current one, so a late tick from a
     * replaced timer cannot cancel its successor.
     */
    private synchronized void releaseTimer(ScheduledExecutorService[] timer) {
        if (timer[0] != null && timer[0] == service) {
            release();
        }
    }

    /**
     * Safe to call repeatedly; setting service to null is what onResume checks before restarting
     * the timer.
     */
    private synchronized void release() {
        if (service != null) {
            ThreadPoolUtil.releaseThreadPool(service);
            service = null;
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Kills the process only when auto-kill is configured, the level is background, moderate
        // or complete, the app is in the background, and the API level is 28 or lower.
        if (Variable.APP_AUTO_KILL) {
            LogUtil.e("jerry level: " + level);
            if (level == TRIM_MEMORY_BACKGROUND || level == TRIM_MEMORY_MODERATE || level == TRIM_MEMORY_COMPLETE) {
                if (Util.isBackground(mContext) && Build.VERSION.SDK_INT <= 28) {
                    LogUtil.d("appplant", "低内存自动回收>>>>>>>>>" + level);
                    BaseApplication.getInstance().killProcess(this);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 12345: on grant, the stored APK path is installed if present. On denial a dialog
        // offers the unknown-sources settings screen for this package, whose result returns to
        // onActivityResult as 10012.
        switch (requestCode) {
            case 12345:
                // 如果用户不允许，就去提示用户去打开允许安装来源的界面。
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String path = UpDateInfoUtil.getFileApkPath();
                    if (!TextUtils.isEmpty(path)) {
                        Util.InstallApp(mContext, path);
                    }
                } else {
                    new AlertDialog.Builder(this).setTitle("提示")
                            .setMessage("请设置允许安装程序")
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri packageURI = Uri.parse("package:" + getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                    startActivityForResult(intent, 10012);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Runs after returning from the settings screen whatever the result code, and hands
            // the stored APK path back to checkIsAndroidO.
            case 10012://安装app的权限
                String path = UpDateInfoUtil.getFileApkPath();
                if (!TextUtils.isEmpty(path)) {
                    Util.checkIsAndroidO(mContext, path);
                }
                break;
        }
    }

    /**
     * 判断是否为首次显示隐私条款
     */
    private boolean isFirstShowPrivacyPolicyViewForNewVersion() {
        String versionName = mSharedPreferenceService.get(Constants.SP_VERSION_FOR_PRIVACY, "");
        // True when no version is stored or it differs from the running one, and this instance has
        // not cleared its flag. Example: stored "1.0", running "1.1", so true; after agreeing
        // "1.1" is stored, so false.
        return (TextUtils.isEmpty(versionName) || !TextUtils.equals(Variable.APP_VERSION_NAME, versionName)) && isFirstShowPrivacyPolicyView;
    }

    private void showPrivacyPolicyView(final String agreementAndPrivacy, final String exitAgreementAndPrivacy, final String title) {
        // Empty content means there is nothing to show; clearing the flag lets the clipboard check
        // pass the gate later.
        if (TextUtils.isEmpty(agreementAndPrivacy)) {
            isFirstShowPrivacyPolicyView = false;
            return;
        }
        // 防止重复创建隐私对话框
        if (privacyView == null) {
            // Dialog work must happen on the UI thread; runOnUiThread runs at once if already
            // there and posts otherwise.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Second guard against stacking a dialog on one already showing.
                    if (mPrivacyPolicy == null || !mPrivacyPolicy.isShowing()) {
                        privacyView = LayoutInflater.from(mContext).inflate(R.layout.dialog_privacy_policy, null, false);
                        mPrivacyPolicy = new AlertDialog.Builder(mContext)
                                .setCancelable(false)
                                .setView(privacyView).create();
                        mPrivacyPolicy.setCanceledOnTouchOutside(false);
                        mPrivacyPolicy.show();
                        Window window = mPrivacyPolicy.getWindow();
                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        WindowManager.LayoutParams lp = window.getAttributes();
                        // Sizes the dialog after show(). Example in portrait with ScreenUtil
                        // giving 1080 wide and 1920 high: height 1920 * 0.55 = 1056, width 1080 *
                        // 0.72 = 777.
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            lp.width = (int) (ScreenUtil.getScreenHeight(getApplicationContext()) * 0.72);
                            lp.height = (int) (ScreenUtil.getScreenWidth(getApplicationContext()) * 0.55);
                        } else {
                            lp.height = (int) (ScreenUtil.getScreenHeight(getApplicationContext()) * 0.55);
                            lp.width = (int) (ScreenUtil.getScreenWidth(getApplicationContext()) * 0.72);
                        }
                        window.setAttributes(lp);
                        //初始化webview
                        WebView content = (WebView) privacyView.findViewById(R.id.content);
                        WebSettings webSettings = content.getSettings();
                        webSettings.setSupportMultipleWindows(false);
                        webSettings.setLoadWithOverviewMode(true);
                        webSettings.setDisplayZoomControls(false);
                        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
                        // JavaScript runs in the agreement page, but file URLs may not read other
                        // file or universal origins.
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setSavePassword(false);
                        webSettings.setAllowFileAccessFromFileURLs(false);
                        webSettings.setAllowUniversalAccessFromFileURLs(false);
                        content.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                boolean is = true;
                                if (!TextUtils.isEmpty(url)) {
                                    if (url.contains("privacyProvision") || url.contains("loginRules")) {
                                        if (url.contains("http:")) {
                                            String[] urls = url.split("http://");
                                            if (urls != null && urls.length > 1) {
                                                url = urls[1];
                                            }
                                        }
                                        Go2Util.goTo(mContext, null, url, null, null);
                                    } else {
                                        is = super.shouldOverrideUrlLoading(view, url);
                                    }
                                }
                                return is;
                            }
                        });
                        // Loads the agreement content fetched in showPrivacyPolicy into the
                        // WebView.
                        Util.setUserAgreementData(content, agreementAndPrivacy);
                        // 按钮方法
                        TextView txt_i_know = (TextView) privacyView.findViewById(R.id.txt_i_know);
                        TextView txt_i_no = (TextView) privacyView.findViewById(R.id.txt_i_no);
                        TextView title_tv = (TextView) privacyView.findViewById(R.id.title);
                        title_tv.setText(title);
                        txt_i_know.setTextColor(Variable.MAIN_COLOR);
                        txt_i_know.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                agreeAgreementAndPrivacy();
                            }
                        });
                        txt_i_no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With no exit config value, refusing ends the process; otherwise
                                // refusing runs the agree path.
                                if (TextUtils.isEmpty(exitAgreementAndPrivacy)) {
                                    BaseApplication.getInstance().killProcess(MainActivity.this);
                                    dismiss();
                                } else {
                                    // 拒绝逻辑和同意一致
                                    agreeAgreementAndPrivacy();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 同意隐私条款时的逻辑
     */
    private void agreeAgreementAndPrivacy() {
        // Stores the running version so later launches with the same version skip the dialog, and
        // clears the instance flag so the clipboard check runs now.
        isFirstShowPrivacyPolicyView = false;
        // 存储同意隐私条款时的版本号
        mSharedPreferenceService.put(Constants.SP_VERSION_FOR_PRIVACY, Variable.APP_VERSION_NAME);
        dismiss();
    }

    private void dismiss() {
        // Nulls the dialog only after closing it; the call to getClipBoardContent that follows
        // then passes the privacy gate.
        if (mPrivacyPolicy != null && mPrivacyPolicy.isShowing()) {
            mPrivacyPolicy.dismiss();
            mPrivacyPolicy = null;
        }
        getClipBoardContent();
    }

    public static final String MAINACTIVITY_DO_NEXT = "MAINACTIVITY_DO_NEXT";

    /**
     * Returns an empty string every time; the actual work runs 1000 ms later on Util.getHandler
     * and reports through sendInvitePersonAction.
     */
    public String getClipBoardContent() {
        String clipContent = "";
        if (!isFirstShowPrivacyPolicyViewForNewVersion()) {
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Skipped once FIRST_INVATE_OPEN is set, which happens after a success or
                        // an expired-code dialog.
                        if (clipboardManager != null && !mSharedPreferenceService.get("FIRST_INVATE_OPEN", false) && clipboardManager.hasPrimaryClip()) {
                            // getText() is null for non-text clips; the resulting exception is
                            // swallowed by the catch and the clipboard is left as it is.
                            String boardContent = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                            if (!Util.isEmpty(boardContent)) {
                                String name = "";
                                String code = "";
                                String buttonText = "";
                                // Group 1 is the inviter name, group 2 the code in brackets, group
                                // 3 the button text after the bracketed app name. Example:
                                // "Ann邀请您复制这行话[AB12]打开[" + APP_NAME + "][Go]" gives Ann, AB12 and
                                // Go.
                                String regex = "(.*?)邀请您复制这行话\\[(.*?)\\]打开\\[+" + Variable.APP_NAME + "\\]\\[(.*?)\\]";
                                Matcher m = Pattern.compile(regex).matcher(boardContent);
                                if (m.find()) {
                                    if (!TextUtils.isEmpty(m.group(1)))
                                        name = m.group(1);
                                    if (!TextUtils.isEmpty(m.group(2)))
                                        code = m.group(2);
                                    if (!TextUtils.isEmpty(m.group(3)))
                                        buttonText = m.group(3);
                                    // A match without both a name and a code sends nothing, but
                                    // the clipboard is still cleared below.
                                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(code)) {
                                        sendInvitePersonAction(name, code, buttonText);
                                    }
                                }
                                // Any non-empty text is cleared, matched or not, so the same text
                                // is not processed on the next start.
                                ClipData mClipData = ClipData.newPlainText("Label", "");
                                clipboardManager.setPrimaryClip(mClipData);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }, 1000L);
        }

        return clipContent;
    }

    /**
     * Sends the code with a=commit_code appended and passes no error listener. A body containing
     * "ErrorCode" leads to: MEMBER_NOT_EXISTS gives dialog kind "1"; any other value except "0"
     * gives kind "2" with ErrorText or a default; "0" shows nothing. Without ErrorCode, status "1"
     * gives the success dialog, kind "0".
     */
    private void sendInvitePersonAction(final String name, final String code, final String buttonText) {
        Map<String, String> map = new HashMap<>();
        map.put("invite_code", code);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/inviterUserUpdateUrl", map) + "&a=commit_code";
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    if (s.contains("ErrorCode")) {
                        String ErrorCode = JsonUtil.parseJsonBykey(obj, "ErrorCode");
                        if (TextUtils.equals("MEMBER_NOT_EXISTS", ErrorCode)) {
                            showInvateCodeDialog("该邀请码已失效", code, "1", "确定");
                        } else if (!TextUtils.equals("0", ErrorCode)) {
                            String ErrorText = JsonUtil.parseJsonBykey(obj, "ErrorText");
                            if (TextUtils.isEmpty(ErrorText))
                                ErrorText = "该邀请码已失效";
                            showInvateCodeDialog(ErrorText, code, "2", "确定");
                        }
                    } else {
                        String status = JsonUtil.parseJsonBykey(obj, "status");
                        if (TextUtils.equals("1", status)) {
                            showInvateCodeDialog(name, code, "0", buttonText);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * Kinds "0" and "1" set FIRST_INVATE_OPEN, which stops later clipboard checks. Kind "2" leaves
     * it unset so another copied code can still be tried. The button has no listener.
     */
    private void showInvateCodeDialog(String name, String code, String eError, String buttonText) {
        if (!mSharedPreferenceService.get("FIRST_INVATE_OPEN", false)) {
            CustomDialog dialog = new CustomDialog(mContext);
            dialog.setDialogCancleable(false);
            if (TextUtils.equals("0", eError)) {
                mSharedPreferenceService.put("FIRST_INVATE_OPEN", true);
                dialog.setTitle("您已通过" + name + "的邀请", 17.0F);
                dialog.setMessage("邀请码:" + code, 15.0F);
            } else if (TextUtils.equals("1", eError)) {
                mSharedPreferenceService.put("FIRST_INVATE_OPEN", true);
                dialog.setTitle(name, 15.0F);
            } else {
                dialog.setTitle(name, 15.0F);
            }
            dialog.addButton(buttonText, null);
            dialog.show();
        }
    }
}

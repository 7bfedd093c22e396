package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.images.ImageItem;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drives a web component's web view: loads pages, shows progress and full-screen video, answers the
 * page's file choosers and downloads, keeps the page's share data, and calls the page's script
 * functions back (javascript:fn(args) when the page defines fn).
 */
public class X5WebViewUtil {
    /** Set when the page's share data is read again after each load (needDynamicUpdateShareInfo=1). */
    public static boolean isNeedDynamicUpdateShareInfo = false;

    /** Share data that the app sets, ahead of the page's own (page_share_...). */
    public String share_title, share_content, share_content_url, share_imgurl;
    public String page_share_title, page_share_content, page_share_content_url, page_share_imgurl;
    public boolean hideShare = false;
    public boolean hasBrief = false;

    private X5WebViewParams params;
    private RelativeLayout layout;
    private ProgressBar progressBar;
    private BaseSimpleFragment fragment;
    private IWebViewPermission permission;
    private IWebViewCommonCallBack commonCallBack;
    private IShowOutlinkMenuListener showOutlinkMenuListener;
    private View customView;
    private android.webkit.WebChromeClient.CustomViewCallback customViewCallback;
    private android.webkit.ValueCallback<Uri[]> filePathCallback;
    private int startSliderX, startSliderY, sliderX, sliderY;
    private MediaRecorder recorder;
    private final WebViewLifeCycle lifeCycle = new WebViewLifeCycle();

    public interface IShowOutlinkMenuListener {
        void ShowOutlink();
    }

    public X5WebViewUtil() {
    }

    public X5WebViewUtil(X5WebViewParams params) {
        this.params = params;
    }

    public class X5WebViewParams {
        Context context;
        Activity activity;
        String sign;
        X5BridgeWebView webView;
        Handler handler;
        HogeActionBar actionBar;
        boolean isHideProgress;
        String containerSign;
        FrameLayout videoLayout;

        public X5WebViewParams(Context context, Activity activity, String sign, X5BridgeWebView webView, Handler handler,
                               HogeActionBar actionBar, boolean isDetail, boolean isHideProgress, String containerSign, FrameLayout videoLayout) {
            this.context = context;
            this.activity = activity;
            this.sign = sign;
            this.webView = webView;
            this.handler = handler;
            this.actionBar = actionBar;
            this.isHideProgress = isHideProgress;
            this.containerSign = containerSign;
            this.videoLayout = videoLayout;
        }
    }

    public Context getContext() {
        return params.context;
    }

    public void post(Runnable runnable) {
        params.handler.post(runnable);
    }

    public void setLayout(RelativeLayout layout) {
        this.layout = layout;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setFragment(BaseSimpleFragment fragment) {
        this.fragment = fragment;
    }

    public void setPermissionCallBack(IWebViewPermission permission) {
        this.permission = permission;
    }

    public void setCommonCallBack(IWebViewCommonCallBack commonCallBack) {
        this.commonCallBack = commonCallBack;
    }

    public void setShowOutlinkMenuListener(IShowOutlinkMenuListener listener) {
        this.showOutlinkMenuListener = listener;
    }

    /**
     * The page's "hogeBridge" script interface: turning the back gesture and key on or off
     * (interactivePop) and asking for the outlink menu (showOutlinkMenu).
     */
    public void registerHandler() {
        params.webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void interactivePop(final boolean enabled) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (commonCallBack != null) {
                            commonCallBack.interactivePopDisabledCallBack(enabled);
                        }
                    }
                });
            }

            @JavascriptInterface
            public void showOutlinkMenu() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (showOutlinkMenuListener != null) {
                            showOutlinkMenuListener.ShowOutlink();
                        }
                    }
                });
            }
        }, "hogeBridge");
    }

    /** Loads an address or runs "javascript:..." in the page; nothing for an empty one. */
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url) && params.webView != null) {
            params.webView.loadUrl(url);
        }
    }

    public void reload() {
        if (params.webView != null) {
            params.webView.reload();
        }
    }

    /** Calls the page's function fn with the arguments as strings, when the page defines it. */
    public void invoke(String fn, Object... args) {
        StringBuilder js = new StringBuilder("javascript:window." + fn + "&&" + fn + "(");
        for (int i = 0; args != null && i < args.length; i++) {
            js.append(i > 0 ? "," : "").append(args[i] == null ? "null" : JSON.toJSONString(String.valueOf(args[i])));
        }
        loadUrl(js.append(")").toString());
    }

    public boolean inCustomView() {
        return customView != null;
    }

    /** Progress, full-screen video and the page's file chooser. */
    public class GeoClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar != null && !params.isHideProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback callback) {
            if (customView != null || params.videoLayout == null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            customViewCallback = callback;
            params.videoLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            params.videoLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            if (customView == null) {
                return;
            }
            params.videoLayout.removeView(customView);
            params.videoLayout.setVisibility(View.GONE);
            customView = null;
            customViewCallback.onCustomViewHidden();
        }

        @Override
        public boolean onShowFileChooser(WebView view, android.webkit.ValueCallback<Uri[]> callback) {
            if (params.activity == null) {
                return false;
            }
            filePathCallback = callback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
            if (fragment != null) {
                fragment.startActivityForResult(intent, 1);
            } else {
                params.activity.startActivityForResult(intent, 1);
            }
            return true;
        }
    }

    /** Downloads open in the app that shows the address. */
    public class MyDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                params.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                // no app for it
            }
        }
    }

    /** The chosen file (camera, gallery or the system's picker) goes to the page's file chooser. */
    public void handlerResultData(Intent data) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(data == null || data.getData() == null ? null : new Uri[]{data.getData()});
            filePathCallback = null;
        }
    }

    public void handlerCameraResultData(Intent data) {
        handlerResultData(data);
    }

    public void handlResuleDataBySystem(int resultCode, Intent data) {
        handlerResultData(resultCode == Activity.RESULT_OK ? data : null);
    }

    /** A payment's result ("pay_result") goes to the page's payCallBack. */
    public void handlerPayInvoke(Intent data) {
        if (data != null && data.hasExtra("pay_result")) {
            invoke("payCallBack", data.getStringExtra("pay_result"));
        }
    }

    public void authenticationHandlerCallBack(boolean success, boolean isLivingCheck, String filePath) {
        invoke("authenticationCallBack", success ? "1" : "0", isLivingCheck ? filePath : "");
    }

    public void scanQrObserver(String state, String result) {
        invoke("scanQrObserver", state, result);
    }

    public void bindingWeChatObserver(Map<Object, Object> map) {
        invoke("bindingWeChatObserver", JSON.toJSONString(map));
    }

    public void OnShareSuccessObserver(String state) {
        invoke("OnShareSuccessObserver", state);
    }

    public void OnReadH5NewsContent(String state) {
        invoke("OnReadH5NewsContent", state);
    }

    /** Tells the page that the played voice has ended. */
    public void VoiceTimeObserver() {
        invoke("VoiceTimeObserver");
    }

    /** The chosen pictures' paths go to the page's chooseImageCallBack. */
    public void chooseImage(ArrayList<ImageItem> images) {
        List<String> paths = new ArrayList<>();
        for (ImageItem item : images) {
            paths.add(item.imagePath);
        }
        invoke("chooseImageCallBack", JSON.toJSONString(paths));
    }

    public Map<Object, Object> getResultMap(String json) {
        Map<Object, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(json)) {
            map.putAll(JSON.parseObject(json));
        }
        return map;
    }

    /** Records the page's voice input into the cache (record.amr). */
    public void startRecord() {
        try {
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(new File(params.context.getCacheDir(), "record.amr").getPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
        }
    }

    /** Opens the share page with the share data. */
    public void goShareInvoke(String title, String content, String url, String imgUrl, boolean hideShare) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("content_url", url);
        bundle.putString("pic_url", imgUrl);
        bundle.putBoolean("hide_share", hideShare);
        Go2Util.goShareActivity(params.context, params.sign, bundle, null);
    }

    /** Asks the page for its share data: title, description and address. */
    public void getShareDataJs() {
        loadUrl("javascript:window.android&&android.getShareContent(document.title,"
                + "(document.querySelector('meta[name=description]')||{}).content||'',location.href,'')");
    }

    /** Hides the page's own header on partner pages that the app's title bar stands for. */
    public void loadMeituanJs() {
        loadUrl("javascript:(function(){var h=document.querySelector('header');if(h){h.style.display='none';}})()");
    }

    /** Adds a close button to the partner's pay page, which leaves the page. */
    public void loadMeituanJsOfCs_Header() {
        loadUrl("javascript:(function(){var b=document.createElement('a');b.innerText='\u00d7';"
                + "b.style.cssText='position:fixed;top:8px;right:12px;font-size:24px;z-index:9999';"
                + "b.onclick=function(){history.back();};document.body.appendChild(b);})()");
    }

    /** Clears the page's title, so that the title bar shows the app's own. */
    public void removeMeituanTextJs() {
        loadUrl("javascript:document.title=''");
    }

    /** Lets the page's videos play inline when it has any. */
    public void loadVideoJs(String html) {
        if (html != null && html.contains("<video")) {
            loadUrl("javascript:(function(){var v=document.getElementsByTagName('video');"
                    + "for(var i=0;i<v.length;i++){v[i].setAttribute('playsinline','');}})()");
        }
    }

    /**
     * Opens an address of another scheme than http(s), file, javascript or about in the app that
     * handles it; true when the web view should not load it.
     */
    public boolean goScheme(String url) {
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || scheme.matches("(?i)https?|file|javascript|about|data|blob")) {
            return false;
        }
        try {
            params.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            // no app for it
        }
        return true;
    }

    /** The address without the app's _ddtarget parameter, as it is shared or opened. */
    public String getFilterUrlOfShare(String url) {
        return url == null ? null : url.replaceAll("([?&])_ddtarget=[^&#]*&?", "$1").replaceAll("[?&](#|$)", "$1");
    }

    void setSliderPosition(int startX, int startY, int endX, int endY) {
        startSliderX = startX;
        startSliderY = startY;
        sliderX = endX;
        sliderY = endY;
    }

    public int getStartSliderX() {
        return startSliderX;
    }

    public int getStartSliderY() {
        return startSliderY;
    }

    public int getSliderX() {
        return sliderX;
    }

    public int getSliderY() {
        return sliderY;
    }

    public void onResume() {
        if (params.webView != null) {
            params.webView.onResume();
        }
    }

    public void onPause() {
        if (params.webView != null) {
            params.webView.onPause();
        }
    }

    public WebViewLifeCycle getWebViewLifeCycle() {
        return lifeCycle;
    }

    /** Ends the recording and a full-screen video and lets the page go. */
    public void destory() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                // not started
            }
            recorder.release();
            recorder = null;
        }
        new GeoClient().onHideCustomView();
        filePathCallback = null;
    }

    /** The page's lifecycle beyond the web view's own: full screen while turned to landscape. */
    public class WebViewLifeCycle {
        public void onResume() {
        }

        public void onPause() {
        }

        public void onDestroy() {
        }

        public void onConfigurationChanged(HogeActionBar actionBar, Configuration newConfig) {
            Util.setVisibility(actionBar, newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
        }
    }
}

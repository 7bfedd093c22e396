/*
 * Connects a news list to a speech-reading service. It reaches the service only through
 * ReflectUtil, naming the class by the string in mReflectServices_Path and each method by name
 * with its parameter types. A screen first calls initReadNewsService to bind the service and store
 * the reading style used later to pick the play icon. Reading then starts through setReadContent,
 * which checks for a downloaded speech file, a repeat of the same item and float-window
 * permission, or through setReadContentWithoutFloat, which sends plain text. Service events update
 * the shared Mix12Variable.currentListenId so the list adapter can redraw the item being read.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.factory.adapter.ModMixListStyle12Adapter;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.simpleutil.HtmlUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Mix12Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.rom.FloatPermissionUtil;

public class ModMix12NewsListBDReadUtil {


    private Context mContext;

    private String mReflectServices_Path = "com.zenbefen.android.factory.baiduspeech.utils.ReflectServices";

    private Object mFlages;

    /**
     * Set only by initReadNewsService and read by setReadContent; it stays 0 until then, so the
     * icon falls back to reading_read.
     */
    private int readNewsStyle;


    public ModMix12NewsListBDReadUtil(Context context) {
        this.mContext = context;

    }

    public void initReadNewsService(String domain, int readNewsStyle) {
        // Passes false for isReadSpeechTitle.
        initReadNewsService(domain, readNewsStyle, false);
    }

    public void initReadNewsService(String domain, int readNewsStyle, boolean isReadSpeechTitle) {
        this.readNewsStyle = readNewsStyle;

        ReflectUtil.invoke(mReflectServices_Path, "BindSercice", new Class[]{Context.class, int.class, String .class, boolean.class, boolean.class,boolean.class}, this.mContext, readNewsStyle, domain, true, true, isReadSpeechTitle);


    }

    public void unbindReadNewsService() {
        ReflectUtil.invoke(mReflectServices_Path, "UnBindServices", new Class[]{Context.class}, this.mContext);
    }

    public void onEventMainThreadAction(EventBean bean, ModMixListStyle12Adapter adapter) {
        // Any of these three service events means the item being read has changed; the string form
        // of the event payload becomes the shared current id, and the whole list is redrawn so
        // rows can compare against it.
        if (EventUtil.isEvent(bean, "ReadNewsService", "refrashitem") || EventUtil.isEvent(bean, "ReadNewsService", "state_start") || EventUtil.isEvent(bean, "ReadNewsService", "init_single_item")) {
            Mix12Variable.currentListenId = bean.object.toString();
            adapter.notifyDataSetChanged();
        }

    }

    public void setReadContent(ImageView imgcontent, NewsDetailBean xmlBean, String cid, FragmentManager mManager) {
        // A null result skips this check; only an explicit false from ExitsSpeechFile opens the
        // download dialog and stops here.
        if (ReflectUtil.invoke(mReflectServices_Path, "ExitsSpeechFile", new Class[]{}) != null
                && !(boolean) (ReflectUtil.invoke(mReflectServices_Path, "ExitsSpeechFile", new Class[]{}))) {
            ReflectUtil.invoke(mReflectServices_Path, "InitDownLoadSpeechDialog", new Class[]{FragmentManager.class}, mManager);
            return;
        }

        ThemeUtil.setImageResource(mContext, imgcontent, readNewsStyle == 1 ? R.drawable.news_detail_listening : R.drawable.reading_read);

        // If the service reports that this cid is already the one being read, a toast is shown and
        // reading is not restarted.
        mFlages = ReflectUtil.invoke(mReflectServices_Path, "mCidEqualId", new Class[]{String.class}, cid);
        if (mFlages != null && (boolean) (mFlages)) {
            CustomToast.showToast(mContext, "当前新闻正在读", 0);
            return;
        }

        if (xmlBean != null && FloatPermissionUtil.checkPermission(mContext)) {
            ReflectUtil.invoke(mReflectServices_Path, "InitDataByIdView", new Class[]{String.class, String.class}, cid, xmlBean.getColumn_id());
        } else {
            FloatPermissionUtil.applyPermission(mContext);
        }
    }

    /**
     * @description 只读文本 不显示语音播放
     */
    public void setReadContentWithoutFloat(NewsDetailBean xmlBean) {
        StringBuilder readContent = new StringBuilder();
        readContent.append(xmlBean.getTitle()).append(",");
        // The text sent is the title, a comma, then content_read, or the HTML-decoded content when
        // content_read is empty; for example, title "Rain" with content_read "Heavy rain" gives
        // "Rain,Heavy rain".
        if (!TextUtils.isEmpty(xmlBean.getContent_read())) {
            readContent.append(xmlBean.getContent_read());
        } else {
            readContent.append(HtmlUtil.htmlDecode(xmlBean.getContent()));
        }
        ReflectUtil.invoke(mReflectServices_Path, "readContent", new Class[]{String.class}, readContent.toString());

    }


    public void resume() {
        ReflectUtil.invoke(mReflectServices_Path, "resume", new Class[]{});
    }


    public void stop() {
        ReflectUtil.invoke(mReflectServices_Path, "stop", new Class[]{});

    }


    public void pause() {
        ReflectUtil.invoke(mReflectServices_Path, "pause", new Class[]{});
    }

    public void destory() {
        ReflectUtil.invoke(mReflectServices_Path, "destory", new Class[]{});
    }
}

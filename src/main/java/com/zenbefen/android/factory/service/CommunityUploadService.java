/*
 * Builds a multipart form from one start intent, hands it to DataRequestUtil's progress post, and
 * leaves the ending of this start to the request's callbacks through finish. Each start keeps its
 * own startId. That means stopSelf(startId) in finish stops the service only once no later start
 * is pending. START_NOT_STICKY keeps the system from restarting a killed start.
 */
package com.zenbefen.android.factory.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Uploads the files of a post just created: a multipart form to the intent's uploadUrl with the
 * post's id, its pictures (pic_0, pic_1, ...), its video (video, with its cover as video_img) or
 * audio (audio, with its duration) and its position. The end is broadcast as CommunityNote_Updata
 * (upload_state success or fail), and told with a toast unless isShowNoticePopup.
 */
public class CommunityUploadService extends Service {
    public static final String ACTION = "CommunityNote_Updata";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent carries nothing to upload, so this start ends at once.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final boolean quiet = intent.getBooleanExtra("isShowNoticePopup", false);
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", intent.getStringExtra("id"));
        // Picture keys follow list order, so two paths give pic_0 and pic_1. Each path is added as
        // a File without the existence check that putFile makes for video and audio.
        ArrayList<String> pics = intent.getStringArrayListExtra("picUrlList");
        if (pics != null) {
            for (int i = 0; i < pics.size(); i++) {
                params.put("pic_" + i, new File(pics.get(i)));
            }
        }
        putFile(params, "video", intent.getStringExtra("videoUrl"));
        putFile(params, "video_img", intent.getStringExtra("videoFile"));
        // duration is sent only when an audio file was added. A missing duration extra becomes the
        // text "null" through String.valueOf.
        if (putFile(params, "audio", intent.getStringExtra("audioUrl"))) {
            params.put("duration", String.valueOf(intent.getStringExtra("duration")));
        }
        // Coordinates go in only when non-empty, so a post without a position carries neither key.
        putText(params, "baidu_latitude", intent.getStringExtra("latitude"));
        putText(params, "baidu_longitude", intent.getStringExtra("longitude"));
        // The callbacks, not this method, end the start. Both success and failure go through
        // finish with the same quiet flag and startId.
        DataRequestUtil.getInstance(this).postWithProgress(intent.getStringExtra("uploadUrl"), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                finish("success", "发布成功", quiet, startId);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                finish("fail", "附件上传失败", quiet, startId);
            }
        }, null, params);
        return START_NOT_STICKY;
    }

    /**
     * Adds the file under key only when path names an existing regular file. The boolean tells the
     * caller whether it was added, so fields that depend on it can follow.
     */
    private static boolean putFile(HashMap<String, Object> params, String key, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        params.put(key, new File(path));
        return true;
    }

    /**
     * Skips null or empty values, so absent extras leave no key.
     */
    private static void putText(HashMap<String, Object> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /**
     * The outcome is always broadcast, whether or not quiet suppresses the toast. Only this
     * start's id is stopped.
     */
    private void finish(String state, String tip, boolean quiet, int startId) {
        Intent done = new Intent(ACTION);
        done.putExtra("upload_state", state);
        sendBroadcast(done);
        if (!quiet) {
            CustomToast.showToast(this, tip, 0);
        }
        stopSelf(startId);
    }
}

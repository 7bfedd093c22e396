package com.zenbefen.android.factory.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.util.SharedPreferenceService;

/** The background audio player's service. */
public class AudioService extends Service {
    /** At start nothing is playing yet: the stored play state is cleared. */
    public static void reSetAudioSharedPreference() {
        SharedPreferenceService.getInstance(BaseApplication.getInstance()).put("audio_play_url", "");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

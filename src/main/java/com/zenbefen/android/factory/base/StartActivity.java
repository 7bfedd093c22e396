package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.InitUtil;
import com.zenbefen.android.factory.util.file.WriteConfigures;
import com.zenbefen.android.library.EventUtil;

/**
 * The launcher: loads the config (downloaded, else the one on disk), then runs InitUtil and starts
 * MainActivity, which is told to go on (MAINACTIVITY_DO_NEXT) once it is created and listens.
 */
public class StartActivity extends Activity {
    private boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content back end's address is a setting: the system property "content.server",
        // else the string resource content_server.
        String server = System.getProperty("content.server", getString(R.string.content_server));
        WriteConfigures.downloadConfigures(this, false, server + "/" + WriteConfigures.CONFIGZIPNAME, new WriteConfigures.DownloadConfiguresListener() {
            @Override
            public void downloadsuccess() {
                InitUtil.init(getApplication());
                started = true;
                startActivity(new Intent(StartActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the activity started from here is created and in front before this one is destroyed
        if (started) {
            EventUtil.getInstance().post(MainActivity.MAINACTIVITY_DO_NEXT, MainActivity.MAINACTIVITY_DO_NEXT, null);
        }
    }
}

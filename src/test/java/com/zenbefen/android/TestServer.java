package com.zenbefen.android;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.standin.ContentServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/**
 * Starts the content stand-in once over the tests' data (src/test/resources/content) and points
 * the app at it through the content.server setting.
 */
public class TestServer {
    private static ContentServer server;

    public static synchronized ContentServer start() throws Exception {
        if (server == null) {
            server = new ContentServer(new File("src/test/resources/content"), 0);
            server.start();
        }
        System.setProperty("content.server", server.getUrl());
        return server;
    }

    /** Runs the main looper until the started app has unzipped its config, then once more. */
    public static void awaitConfig() throws InterruptedException {
        for (int i = 0; i < 100 && !new File(Variable.CONFIG_PATH, "config.json").exists(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        idle(5);
    }

    /** Lets worker threads answer and the main looper run what they posted. */
    public static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }
}

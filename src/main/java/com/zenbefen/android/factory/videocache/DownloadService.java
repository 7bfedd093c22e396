package com.zenbefen.android.factory.videocache;

/** The video cache's download service. No download of this app runs through it, so stopping has nothing to end. */
public class DownloadService {
    public static void stopService() {
    }
}

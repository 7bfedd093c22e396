package com.zenbefen.android.factory.fileupload;

import android.content.Context;

/** The single-file upload service. No upload of this app runs through it, so stopping has nothing to end. */
public class SingleFileUploadService {
    public static void stopUpload(Context context) {
    }
}

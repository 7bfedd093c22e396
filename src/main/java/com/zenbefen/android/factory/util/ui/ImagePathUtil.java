/*
 * Turns a Uri from a picker into a file path. File Uris give their path directly. Media-documents
 * Uris are looked up by id in the matching MediaStore table, and other content Uris are queried as
 * they are. Each getPath call also records the media id it used in a static field, which
 * getSelectionId reads afterwards.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/** The file path behind a Uri that a picker hands back, and the media store id it had. */
public class ImagePathUtil {
    /**
     * State shared by every caller; getPath overwrites it on each call.
     */
    private static String selectionId = "";

    /** The media store id of the document that the last getPath resolved; "" for others. */
    public static String getSelectionId() {
        return selectionId;
    }

    public static String getPath(Context context, Uri uri) {
        // Cleared first, so a null, file or plain content Uri never leaves the previous call's id
        // behind.
        selectionId = "";
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri) && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // Media document ids take the form "type:id". For example, "image:42" selects the
            // images table and the id "42".
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // Any type other than "video" or "audio" is looked up among images.
            Uri content = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            selectionId = split.length > 1 ? split[1] : "";
            return getDataColumn(context, content, MediaStore.MediaColumns._ID + "=?", new String[]{selectionId});
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // A plain content Uri is queried for its DATA column with no selection.
            return getDataColumn(context, uri, null, null);
        }
        // Any other scheme, or a document Uri from another provider, has no path here.
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
            // Only the first row counts. No row, or a null cursor, gives null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            // A failed query or a missing DATA column gives null instead of throwing.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}

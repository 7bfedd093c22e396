package com.zenbefen.android.widget.fimg.viewimgs;

import java.io.File;

/** The size of a file or of a folder's files. */
public class FileSize {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /** The size of the path in the unit sizeType (1 B, 2 KB, 3 MB, 4 GB); 0 when it is missing. */
    public static double getFileOrFilesSize(String path, int sizeType) {
        long size = path == null ? 0 : sizeOf(new File(path));
        return size / Math.pow(1024, Math.max(0, sizeType - 1));
    }

    private static long sizeOf(File f) {
        if (f.isDirectory()) {
            long size = 0;
            File[] files = f.listFiles();
            if (files != null) {
                for (File c : files) {
                    size += sizeOf(c);
                }
            }
            return size;
        }
        return f.length();
    }
}

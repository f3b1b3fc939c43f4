package com.telnonix.english.cet4.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Counting and sizing downloaded files.
 */
public class ListFileUtil {

    /** Accepts file names that end with the given suffix (such as ".m4a"). */
    public static class MyFilenameFilter implements FilenameFilter {
        private final String suffix;

        public MyFilenameFilter(String suffix) {
            this.suffix = suffix;
        }

        @Override
        public boolean accept(File dir, String name) {
            return name.endsWith(suffix);
        }
    }

    /** Number of files in the folder that pass the filter; 0 when the folder does not exist. */
    public static int listFilesByFilenameFilter(FilenameFilter filter, String dirPath) {
        String[] names = new File(dirPath).list(filter);
        return names == null ? 0 : names.length;
    }

    /** Total size in bytes of a file, or of a folder and everything below it. */
    public static long getDirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }
}

package com.telnonix.english.cet4.providers.downloads;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压下载好的压缩包（年份试题包、课程资料包）。
 */
public class ZipPackageTool {

    private ZipPackageTool() {
    }

    /**
     * Unpacks every entry of zipFile under targetDir, keeping the folders inside the archive and
     * overwriting files of the same name. targetDir is created when missing. An entry whose path
     * would land outside targetDir (a "../" name) stops the unpacking with an IOException, as does
     * a damaged archive; the files written before that stay.
     */
    public static void unzip(String zipFile, String targetDir) throws IOException {
        File dir = new File(targetDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + targetDir);
        }
        String dirPath = dir.getCanonicalPath();
        String base = dirPath + File.separator;
        ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                String outPath = out.getCanonicalPath();
                if (outPath.equals(dirPath)) {
                    continue;
                }
                if (!outPath.startsWith(base)) {
                    throw new IOException("zip entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!out.isDirectory() && !out.mkdirs()) {
                        throw new IOException("cannot create " + outPath);
                    }
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                try {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                }
                in.closeEntry();
            }
        } finally {
            in.close();
        }
    }
}

/*
 * File helpers for creating files and folders, reading a stream into a UTF-8 string, writing a
 * string or resource stream to a file, and measuring and formatting directory sizes. Failures are
 * printed and swallowed, so callers get null, an empty or partial file, or no effect instead of an
 * exception.
 */
package com.meldarex.meijia.utils;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 文件与目录：创建、读写、大小统计
 */
public class FileUtils {

    /**
     * 在 dir 目录下创建(或取得已有的)文件，目录不存在时先创建
     */
    public static File createNewFile(String dir, String fileName) {
        File folder = new File(dir);
        // If creating the folder fails, createNewFile throws an IOException, which is printed, and
        // a File for a nonexistent file is still returned.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        // An existing file is returned as it is, with its contents kept.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Alias of createNewFile.
     */
    public static File createFile(String dir, String fileName) {
        return createNewFile(dir, fileName);
    }

    /**
     * 拍照图片的保存路径
     */
    public static String getPhotoPath() {
        // Photos go to meijia/photo under external storage, named by the current time in
        // milliseconds.
        File dir = new File(Environment.getExternalStorageDirectory(), "meijia/photo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, System.currentTimeMillis() + ".jpg").getPath();
    }

    /**
     * 下载安装包的目录
     */
    public static File getDownloadPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "meijia/download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static InputStream getInputStreamFromFile(File file) {
        try {
            // Returns null for a missing file. getStringFromInputStream accepts null and returns
            // null, so the two can be chained safely.
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读出输入流的全部内容(UTF-8)，流为空或读取失败时返回 null
     */
    public static String getStringFromInputStream(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole content is buffered and decoded once at the end, so a multi-byte UTF-8
        // character split across two 4096-byte reads still decodes correctly.
        byte[] buffer = new byte[4096];
        try {
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // The stream is closed in every case, including success, so callers must not reuse
                // it.
                inputStream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 把字符串写入文件(覆盖原内容)
     */
    public static void stringToFile(String content, File file) {
        OutputStream out = null;
        try {
            // Opening without append truncates the file. A null content throws
            // NullPointerException, which is not caught here.
            out = new FileOutputStream(file);
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 把资源文件(如 raw 中的数据库)复制到手机的 dir 目录下
     */
    public static void copyFileFromResToPhone(String dir, String fileName, InputStream in) {
        // createNewFile makes sure the folder exists. The FileOutputStream below then truncates
        // any existing copy.
        File file = createNewFile(dir, fileName);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The input stream is closed here on success and on failure, so this method takes
                // ownership of it.
                in.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * 目录的大小(字节)，包括子目录
     */
    public static long getDirSize(File dir) {
        // A null argument or a path that is not a directory gives 0.
        if (dir == null || !dir.isDirectory()) {
            return 0;
        }
        long size = 0;
        // listFiles returns null on an I/O error or missing permission, and that case is counted
        // as empty.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    size += file.length();
                } else if (file.isDirectory()) {
                    // Recurses into subdirectories so nested files are counted too.
                    size += getDirSize(file);
                }
            }
        }
        return size;
    }

    /**
     * 文件大小转为 B、KB、MB、G
     */
    public static String formatFileSize(long fileS) {
        // The pattern "#.00" always prints two decimals and drops the leading zero, so 0 bytes
        // gives ".00B" and 1536 bytes gives "1.50KB". The unit limits are 1024, 1024² and 1024³.
        DecimalFormat df = new DecimalFormat("#.00");
        if (fileS < 1024) {
            return df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            return df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            return df.format((double) fileS / 1048576) + "MB";
        } else {
            return df.format((double) fileS / 1073741824) + "G";
        }
    }
}

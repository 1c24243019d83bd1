/*
 * Measures and empties the app's cache folders. getCacheDirs picks the internal cache and, only
 * while external storage is mounted, the external cache. getTotalCacheSize sums their files
 * through the recursive getFolderSize and formats the byte count, while clearAllCache walks the
 * same folders with deleteContents. Each public call builds the folder list again, so storage
 * mounted or removed between two calls changes what is counted or cleared.
 */
package com.lq.streetpush.helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存管理：the app's cache folders (internal cache and, when mounted, the external cache).
 */
public final class CacheDataManager {

    private CacheDataManager() {
    }

    /**
     * The size of the app's cache folders as readable text, e.g. "0B", "12.50KB", "3.20MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = 0;
        for (File dir : getCacheDirs(context)) {
            size += getFolderSize(dir);
        }
        return getFormatSize(size);
    }

    /**
     * Deletes everything inside the app's cache folders (the folders themselves stay).
     */
    public static void clearAllCache(Context context) {
        for (File dir : getCacheDirs(context)) {
            deleteContents(dir);
        }
    }

    private static File[] getCacheDirs(Context context) {
        File internal = context.getCacheDir();
        File external = null;
        // The external folder is requested only when storage is mounted; getExternalCacheDir may
        // still return null, which the null checks below absorb.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            external = context.getExternalCacheDir();
        }
        if (external == null) {
            return internal == null ? new File[0] : new File[]{internal};
        }
        return internal == null ? new File[]{external} : new File[]{internal, external};
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File child : files) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            // A folder's contents are deleted first because File.delete removes only an empty
            // folder; a failed delete is ignored and the entry stays.
            child.delete();
        }
    }

    private static String getFormatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024d;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the last unit is reached. For example,
        // 5,242,880 bytes gives 5120 KB, then 5 MB, printed as "5.00MB"; TB is the cap, so larger
        // sizes show as more than 1024TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}

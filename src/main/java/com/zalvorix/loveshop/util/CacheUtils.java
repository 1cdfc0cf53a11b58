/*
 * Stores text as files under a storage folder and reads them back only while they are fresh for
 * the current network state. It also formats byte counts, deletes folder trees and sums folder
 * sizes. writeCache and readCache both pass the name through toSafeFileName and get the folder
 * from FileUtils.buildStoragePath, so the same key maps to the same file. Freshness is judged from
 * the file's last-modified time, which each write renews.
 */
package com.zalvorix.loveshop.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * <span
 * style="color:#88cc21 ; font-size: 15px; font-weight: bold; ">缓存工具类</span>
 * 
 */
public class CacheUtils
{
    private static final String TAG = CacheUtils.class.getName();

    /**
     * Expiry windows in milliseconds: 3,600,000 for an hour and 300,000 for five minutes.
     */
    public static long hourExpiry = 60 * 60 * 1000;
    public static long fiveMinuteExpiry = 5 * 60 * 1000;
    /**
     * 30 × 1024 × 1024 = 31,457,280 bytes.
     */
    public static long maxCacheSize = 1024 * 1024 * 30;// 缓存文件大小

    /**
     * Divides by 1024 per unit step and returns the first unit whose value is below 1024, rounded
     * half-up to two decimals. For example, 1536 gives 1.50KB, 5,242,880 gives 5.00MB, and
     * anything under 1024 bytes gives 0K.
     */
    public static String formatSize(double oSize)
    {
        String strFormatSize = "0K";
        // 计算K
        oSize = oSize / 1024;
        if (oSize < 1)
        {
            return strFormatSize;
        }
        // 计算M
        if (oSize / 1024 < 1)
        {
            // Going through Double.toString keeps BigDecimal from carrying the double's full
            // binary expansion into the rounding.
            BigDecimal bd = new BigDecimal(Double.toString(oSize));
            strFormatSize = bd.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString();
            return strFormatSize + "KB";
        }
        oSize = oSize / 1024;
        // 计算G
        if (oSize / 1024 < 1)
        {
            BigDecimal bd = new BigDecimal(Double.toString(oSize));
            strFormatSize = bd.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString();
            return strFormatSize + "MB";
        }
        oSize = oSize / 1024;
        // 计算T
        if (oSize / 1024 < 1)
        {
            BigDecimal bd = new BigDecimal(Double.toString(oSize));
            strFormatSize = bd.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString();
            return strFormatSize + "GB";
        }
        oSize = oSize / 1024;
        BigDecimal bd = new BigDecimal(oSize);
        strFormatSize = bd.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString();
        return strFormatSize + "TB";
    }

    /**
     * Reads data from a cache file; returns null if the file is missing or expired.
     */
    public static String readCache(Context context, String fileName,
            int storageType, String folder)
    {
        String result = null;

        // A null file name skips every check and returns null.
        if (fileName != null)
        {
            String folderPath = FileUtils.buildStoragePath(context,
                    storageType, folder);
            File cacheFile = new File(folderPath, toSafeFileName(fileName));

            if (cacheFile.exists() && cacheFile.isFile())
            {
                long now = System.currentTimeMillis();
                long lastModified = cacheFile.lastModified();
                // Age of the file in milliseconds; it is negative when the file's timestamp lies
                // ahead of the clock.
                long expiredTime = now - lastModified;
                Log.d(TAG,
                        new StringBuilder()
                                .append(cacheFile.getAbsolutePath())
                                .append(" expiredTime:").append(expiredTime / 60000)
                                .append("min").toString());
                // A file dated in the future counts as stale unless the network state is 0.
                if (HttpHelper.getNetworkState(context) != 0
                        && expiredTime < 0)
                {
                    return result;
                }

                // network state 1 uses the five-minute expiry, state 2 the one-hour expiry
                Log.i("info",
                        "state==>"
                                + (HttpHelper.getNetworkState(context) == 1));
                // Any other state, 0 included, passes both checks, so the file is read whatever
                // its age. Example: a file 10 minutes old is 600,000 ms, so it is rejected in
                // state 1 (over 300,000) and read in state 2 (under 3,600,000).
                if ((HttpHelper.getNetworkState(context) == 1 && expiredTime > fiveMinuteExpiry)
                        || (HttpHelper.getNetworkState(context) == 2 && expiredTime > hourExpiry))
                {
                    return result;
                }

                try
                {
                    // A read failure is printed and null is returned, the same as for a missing
                    // file.
                    result = FileUtils.readFile(cacheFile);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Converts a string to a file name which is safe for saving to disk.
     * 
     * @param url
     *            The string to convert.
     * @return A safe file name.
     */
    public static String toSafeFileName(String url)
    {
        // Each of . : / , % ? & = becomes +, and then runs of + collapse to one, so a.b/c?x=1
        // becomes a+b+c+x+1. Distinct keys such as a.b and a/b therefore map to the same file
        // name.
        if (url != null)
            url = url.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
        return url;
    }

    public static void writeCache(Context context, String str, String fileName,
            int storageType, String folder)
    {
        String cacheFolder = FileUtils.buildStoragePath(context, storageType,
                folder);
        File cacheFile = new File(cacheFolder);

        Log.i("info", toSafeFileName(fileName));
        // The folder is created on the first write; mkdirs also creates any missing parents.
        if (!cacheFile.exists())
        {
            cacheFile.mkdirs();
        }

        cacheFile = new File(cacheFile.getAbsolutePath(),
                toSafeFileName(fileName));

        // An IOException from creating or writing the file is only logged, so callers are not told
        // that the write failed.
        try
        {
            if (!cacheFile.exists())
            {
                cacheFile.createNewFile();
            }

            FileUtils.writeFile(cacheFile, str);
        }
        catch (IOException e)
        {
            Log.d(TAG,
                    "write " + cacheFile.getAbsolutePath() + " data failed!");
            e.printStackTrace();
        }
    }

    /**
     * 递归删除
     */
    public static void deleteRecursively(File file)
    {
        if (file == null)
        {
            return;
        }

        // Children are deleted before their directory because File.delete fails on a non-empty
        // directory. A null argument or a missing file does nothing.
        if (file.exists())
        {
            if (file.isFile())
            {
                file.delete();
            }
            else if (file.isDirectory())
            {
                File[] files = file.listFiles();
                // listFiles returns null when the directory cannot be listed; the directory delete
                // is still attempted.
                if (files == null || files.length == 0)
                {
                    file.delete();
                    return;
                }
                for (int i = 0; i < files.length; i++)
                {
                    deleteRecursively(files[i]);
                }
                file.delete();
            }
        }
    }

    /**
     * 取得文件夹大小
     */
    public static long getFolderSize(File file)
    {
        // Sums file lengths recursively for a directory, or returns a single file's length; a null
        // or missing file gives 0. Any exception, such as a null listing from an unreadable
        // directory, is printed and the sum reached so far is returned.
        long size = 0;
        try
        {
            if (file != null && file.exists() && file.isDirectory())
            {
                File fileList[] = file.listFiles();
                for (int i = 0; i < fileList.length; i++)
                {
                    // 如果下面还有文件
                    if (fileList[i].isDirectory())
                    {
                        size = size + getFolderSize(fileList[i]);
                    }
                    else
                    {
                        size = size + fileList[i].length();
                    }
                }
                return size;
            }
            else if (file != null && file.exists() && file.isFile())
            {
                size = file.length();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return size;
    }
}

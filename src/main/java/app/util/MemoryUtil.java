/*
 * Reports device memory as human-readable strings and logs them. Available memory comes from
 * ActivityManager.MemoryInfo, and total memory from the first line of /proc/meminfo. logMemoryInfo
 * calls both only for their log output.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

import com.ss.baselib.base.util.LogUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * @Description: 应用内存工具类
 */
public class MemoryUtil {

    /**
     * 获取手机可用内存
     */
    public static String getAvailMemory(Context context) {

        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills mi in place; availMem is in bytes, which formatFileSize turns into a
        // readable size string.
        am.getMemoryInfo(mi);
        String memoryInfo = Formatter.formatFileSize(context, mi.availMem);
        LogUtil.e("cqw", "getAvailMemory:" + memoryInfo);
        return memoryInfo;
    }

    /**
     * 获取手机总内存
     */
    public static String getTotalMemory(Context context) {
        Long mTotal = 0l;
        String path = "/proc/meminfo";
        String firstLine = null;

        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 8192);
            firstLine = br.readLine();
            // The first line has the form "MemTotal: <number> kB", so after splitting on
            // whitespace index 1 is the kB figure, which is multiplied by 1024 to get bytes.
            String[] arrayOfString = firstLine.split("\\s+");
            for (String num : arrayOfString) {
                LogUtil.i(firstLine, num + "\t");
            }
            mTotal = Integer.valueOf(arrayOfString[1]) * 1024l;
            br.close();
        } catch (IOException e) {
        }

        // If reading fails with an IOException, mTotal stays 0 and the result is the formatted
        // zero size.
        String memoryInfo = Formatter.formatFileSize(context, mTotal);
        LogUtil.e("cqw", "getTotalMemory:" + memoryInfo);
        return memoryInfo;
    }

    /**
     * 打印
     */
    public static void logMemoryInfo(Context context) {
        getAvailMemory(context);
        getTotalMemory(context);
    }

}

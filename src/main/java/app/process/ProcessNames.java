/*
 * Finds the name of the running process and checks it against fixed suffixes that mark separate
 * sub-processes. getCurrentProcessName tries three sources in order: the kernel's command-line
 * file, then the running-process list matched by pid, then the application's default process name.
 * The check methods take a name from it and test for a suffix.
 */
package app.process;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 进程名相关工具
 */
public class ProcessNames {
    /**
     * yolo 用 Process
     */
    public static String yoloProcessSuffix = ":yolo";

    /**
     * Search 用 Process
     */
    public static String searchProcessSuffix = ":Search";

    /**
     * web 用 Process
     */
    public static String webProcessSuffix = ":webActivity";

    /**
     * 优先读取 /proc/self/cmdline，读不到时再从 ActivityManager 和 ApplicationInfo 获取
     */
    public static String getCurrentProcessName(Context context) {
        File file = new File("/proc/self/cmdline");
        if (file.exists() && !file.isDirectory()) {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                // The file holds NUL-separated arguments with no newline, so one readLine returns
                // the whole content, and trim drops trailing NULs because it strips every
                // character at or below U+0020.
                String processName = bufferedReader.readLine();
                if (!TextUtils.isEmpty(processName)) {
                    return processName.trim();
                }
            } catch (Exception e) {
                // Any read failure falls through to the ActivityManager lookup rather than
                // failing.
                e.printStackTrace();
            } finally {
                FileUtils.closeQuietly(bufferedReader);
            }
        }
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        // A null list skips straight to the application default.
        if (processInfoList != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }

        // This is the manifest's main process name, so in a secondary process it can differ from
        // the real one.
        return context.getApplicationInfo().processName;
    }

    public static boolean isYoloProcess(@NonNull String process) {
        // The suffix may match anywhere in the name, not only at the end, and since the field is
        // static and not final, reassigning it changes every later check.
        return process.contains(yoloProcessSuffix);
    }

    public static boolean isSearchProcess(@NonNull String process) {
        return process.contains(searchProcessSuffix);
    }

    public static boolean isWebProcess(@NonNull String process) {
        return process.contains(webProcessSuffix);
    }
}

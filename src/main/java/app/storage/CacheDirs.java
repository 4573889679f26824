/*
 * Picks two storage directories and gathers files from matching subfolders of them. Each directory
 * is on external storage when that storage is mounted or not removable, and in the app's internal
 * files directory otherwise. Both getters create the directory if it is missing and fall back to
 * the files directory when that fails or the storage checks throw.
 */
package app.storage;

/**
 * 用于获取存储的路径
 */

public class CacheDirs {

    /**
     * Returns the direct children of every subfolder, in either directory, whose name contains
     * both str and ErrorUtils.fileDirTag; files inside deeper folders are not included.
     */
    public static java.util.Set<java.io.File> collectMatchingFiles(android.content.Context context, java.lang.String str) {
        java.util.Set<java.io.File> hashSet = new java.util.HashSet();
        // A set, so entries are counted once when both getters fall back to the same files
        // directory.
        java.util.Set<java.io.File> hashSet2 = new java.util.HashSet();
        java.io.File sdkFileDir = getSdkFileDir(context);
        java.io.File analysisDir = getAnalysisDir(context);
        if (sdkFileDir != null) {
            java.io.File[] listFiles = sdkFileDir.listFiles();
            if (listFiles != null) {
                java.util.Collections.addAll(hashSet2, listFiles);
            }
        }
        if (analysisDir != null) {
            java.io.File[] listFiles2 = analysisDir.listFiles();
            if (listFiles2 != null) {
                java.util.Collections.addAll(hashSet2, listFiles2);
            }
        }
        for (java.io.File file : hashSet2) {
            String name = file.getName();
            if (file.isDirectory() && name.contains(str) && name.contains(common.ErrorUtils.fileDirTag)) {
                java.io.File[] listFiles3 = file.listFiles();
                // A folder that cannot be listed gives null and is skipped.
                if (listFiles3 == null) {
                    continue;
                } else {
                    java.util.Collections.addAll(hashSet, listFiles3);
                }
            }
        }
        return hashSet;
    }

    @Deprecated
    public static java.io.File getSdkFileDir(android.content.Context context) {
        java.io.File filesDir;
        try {
            // External storage is used when it is mounted, or when it is built in and cannot be
            // removed.
            if ("mounted".equals(android.os.Environment.getExternalStorageState()) || !android.os.Environment.isExternalStorageRemovable()) {
                filesDir = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "/com.bralerix.sdk.file");
            } else {
                filesDir = context.getFilesDir();
            }
        } catch (Exception e) {
            filesDir = context.getFilesDir();
        }
        // If mkdirs fails, for example without write access, the internal files directory is
        // returned instead.
        return (filesDir.exists() || filesDir.mkdirs()) ? filesDir : context.getFilesDir();
    }

    public static java.io.File getAnalysisDir(android.content.Context context) {
        java.io.File filesDir;
        try {
            if ("mounted".equals(android.os.Environment.getExternalStorageState()) || !android.os.Environment.isExternalStorageRemovable()) {
                StringBuilder sb = new StringBuilder();
                sb.append(android.os.Environment.getExternalStorageDirectory());
                sb.append("/Android/data/");
                sb.append(context.getPackageName());
                sb.append("/cache");
                // Resolves to the external root plus /Android/data/, the package name, /cache and
                // /kk_analysis; the leading slash in the child is still taken as relative to the
                // parent.
                filesDir = new java.io.File(sb.toString(), "/kk_analysis");
            } else {
                filesDir = context.getFilesDir();
            }
        } catch (Exception e) {
            filesDir = context.getFilesDir();
        }
        return (filesDir.exists() || filesDir.mkdirs()) ? filesDir : context.getFilesDir();
    }
}

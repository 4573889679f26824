package util;

import app.process.FileUtils;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileCache {

    public static void saveObject(Context context, String file, Object obj) {
        if (obj == null || file == null)
            return;
        Object oldObj = loadObject(context, file, obj.getClass());

        if (oldObj != null && oldObj.equals(obj))
            return;

        File cacheDir;
        File files;
        ObjectOutputStream os = null;
        try {
            if (!(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                    Environment.isExternalStorageRemovable())) {
                cacheDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/cache/kk_analysis");
                if (cacheDir.exists() || (!cacheDir.exists() && cacheDir.mkdirs())) {
                    files = new File(cacheDir, file);
                    if (files.exists()) {
                        files.delete();
                        files = new File(cacheDir, file);
                    }

                    os = new ObjectOutputStream(new FileOutputStream(files));
                    os.writeObject(obj);
                }
            }
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("kk saveObject", message);
        } finally {
            FileUtils.closeQuietly(os);
        }
    }

    public static Object loadObject(Context context, String file, Class<?> clazz) {
        if (!(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                Environment.isExternalStorageRemovable())) {
            String path = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/cache" + "/kk_analysis";
            File f = new File(path, file);
            Object obj = null;
            ObjectInputStream is = null;
            try {
                if (f.isFile()) {
                    is = new ObjectInputStream(new FileInputStream(f));
                    obj = is.readObject();
                    is.close();
                    if (obj == null || clazz.isInstance(obj))
                        return obj;
                }
            } catch (Exception e) {

            } finally {
                FileUtils.closeQuietly(is);
            }
        }

        return null;
    }
}

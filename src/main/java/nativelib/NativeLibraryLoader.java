package nativelib;

import android.content.Context;

import java.io.File;

/**
 * Loads a native library from the app's own library folder when the system loader can't find it.
 */
public class NativeLibraryLoader {

    public static void loadLibrary(Context context, String name) {
        File file = new File(context.getApplicationInfo().nativeLibraryDir,
                System.mapLibraryName(name));
        if (!file.exists()) {
            throw new UnsatisfiedLinkError("No native library " + file);
        }
        System.load(file.getAbsolutePath());
    }
}

/*
 * Requests a garbage collection by submitting runGc to WorkMan in WorkMode.Camputation() rather
 * than calling System.gc() directly.
 */
package app.support;

import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;

/** GC 工具类 */
public class GcHelper {

    public static void scheduleGc() {
        WorkMan.getInstance()
                .obtain(Void.class)
                .submit(WorkMode.Camputation(), GcHelper::runGc);
    }

    /**
     * The Class argument only fits the submit callback and is ignored.
     */
    private static void runGc(Class aClass) {
        System.gc();
    }
}

/*
 * Installs a MessageCallback as the mCallback of the Handler held in ActivityThread's mH field,
 * reached by reflection through currentActivityThread(). The static hookInstalled flag makes this
 * one-shot: it is set after success and after every caught failure, so later calls return at once
 * and a failed attempt is never retried.
 */
package app.support;

import android.annotation.SuppressLint;
import android.os.Handler;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public final class HandlerCallbackInstaller {
    public static final HandlerCallbackInstaller INSTANCE = new HandlerCallbackInstaller();
    private static boolean hookInstalled;

    private HandlerCallbackInstaller() {
    }

    @SuppressLint(value = {"PrivateApi"})
    public static final void installHandlerHook() {
        if (hookInstalled) {
            return;
        }
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            // currentActivityThread is static, so it is invoked with a null receiver and no
            // arguments.
            Object invoke = cls.getDeclaredMethod("currentActivityThread", new Class[0]).invoke((Object) null, new Object[0]);
            Field declaredField = cls.getDeclaredField("mH");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(invoke);
            // mCallback is declared on Handler itself, so the field is looked up there rather than
            // on the runtime class of mH; setting it replaces any callback already present.
            Field declaredField2 = Handler.class.getDeclaredField("mCallback");
            declaredField2.setAccessible(true);
            declaredField2.set(obj, new MessageCallback());
            hookInstalled = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            hookInstalled = true;
        } catch (NoSuchFieldException e2) {
            e2.printStackTrace();
            hookInstalled = true;
        } catch (NoSuchMethodException e3) {
            e3.printStackTrace();
            hookInstalled = true;
        } catch (IllegalAccessException e4) {
            e4.printStackTrace();
            hookInstalled = true;
        } catch (InvocationTargetException e5) {
            e5.printStackTrace();
            hookInstalled = true;
        } catch (Throwable th) {
            th.printStackTrace();
            hookInstalled = true;
        }


    }
}

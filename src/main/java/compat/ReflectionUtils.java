/*
 * Reads public fields by reflection, turning lookup and read failures into null or a caller's
 * default instead of an exception.
 */
package compat;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;

public final class ReflectionUtils {

    public static Field getField(final Class<?> targetClass, final String name) {
        if (targetClass == null || TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            // getField finds public fields only, inherited ones included.
            return targetClass.getField(name);
        } catch (SecurityException | NoSuchFieldException e) {
            return null;
        }
    }

    public static Object getFieldValue(final Object receiver, final Object defaultValue,
            final Field field) {
        if (field == null) {
            return defaultValue;
        }
        try {
            // A null receiver reads a static field; a failure is logged under the CompatUtils tag
            // before the default is returned.
            return field.get(receiver);
        } catch (Exception e) {
            Log.e("CompatUtils", "Exception in getFieldValue", e);
            return defaultValue;
        }
    }
}

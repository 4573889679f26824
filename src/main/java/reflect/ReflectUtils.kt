/*
 * Wraps Java reflection lookups and calls so that a missing class or method, or a failed
 * invocation, comes back as null instead of an exception. A caller finds a class with forName or
 * loadClass2, looks up a Method on it, then passes both to invokeMethod.
 */
package reflect

import android.content.Context

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectUtils {

    //反射获取class
    @JvmStatic
    fun forName(className: String): Class<*>? {
        var clsz: Class<*>? = null
        try {
            // The one-argument form uses the caller's class loader and also initializes the class.
            clsz = Class.forName(className)
        } catch (e: ClassNotFoundException) {

        }

        return clsz
    }

    /*
    通过context的ClassLoader加载class
     */
    @JvmStatic
    fun loadClass2(context: Context, className: String): Class<*>? {
        var clsz: Class<*>? = null
        try {
            clsz = context.classLoader.loadClass(className)
        } catch (e: ClassNotFoundException) {

        }

        return clsz
    }

    @JvmStatic
    fun findDeclaredMethod(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
        var method: Method? = null
        try {
            // Sees non-public methods declared on clazz itself but not inherited ones, while
            // findMethod sees only public ones, inherited included.
            method = clazz.getDeclaredMethod(methodName, *args)
        } catch (e: NoSuchMethodException) {

        }
        return method
    }

    @JvmStatic
    fun findMethod(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
        var method: Method? = null
        try {
            method = clazz.getMethod(methodName, *args)
        } catch (e: NoSuchMethodException) {

        }
        return method
    }

    //反射调用方法,对象非空时先转换为clazz类型
    @JvmStatic
    fun invokeMethod(clazz: Class<*>, method: Method, obj: Any?, vararg args: Any?): Any? {
        var obj = obj
        if (obj != null) {
            // A ClassCastException here is not caught and reaches the caller, while a null obj is
            // passed on unchanged for static methods.
            obj = clazz.cast(obj)
        }
        try {
            return method.invoke(obj, *args)
        } catch (e: IllegalAccessException) {

        } catch (e: InvocationTargetException) {

        }

        return null
    }
}

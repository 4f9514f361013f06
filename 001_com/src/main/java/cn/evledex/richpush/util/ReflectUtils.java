/*
 * Reflection helpers that create objects and call methods past Java access checks, turning every
 * failure into a printed stack trace and a null result.
 */
package cn.evledex.richpush.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ReflectUtils {

    /**
     * Loads the class by fully qualified name and delegates to newInstance; null if the class is
     * missing or construction fails.
     */
    public static Object newInstanceByName(String className, Class[] paramsClass, Object[] params) {
        try {
            Class aClass = Class.forName(className);
            return newInstance(aClass, paramsClass, params);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * paramsClass must match one declared constructor exactly.
     */
    public static Object newInstance(Class aClass, Class[] paramsClass, Object[] params) {
        Constructor declaredConstructor;
        try {
            declaredConstructor = aClass.getDeclaredConstructor(paramsClass);
            declaredConstructor.setAccessible(true);
            return declaredConstructor.newInstance(params);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 调用无参私有方法
     */
    public static Object invokeNoArgMethod(Object object, String methodName) {
        return invokeMethod(object, methodName, new Class[]{}, new Object[]{});
    }

    /**
     * 调用方法
     */
    public static Object invokeMethod(Object object, String method, Class[] paramsClass, Object[] paramsObject) {
        if (object == null) {
            return null;
        }
        Class clazz = object.getClass();
        try {
            Method declaredMethod = clazz.getDeclaredMethod(method, paramsClass);
            declaredMethod.setAccessible(true);
            return declaredMethod.invoke(object, paramsObject);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}

package com.cmic.common.tool.data.java;

import java.lang.reflect.Method;

/**
 * Calls methods and reads static fields by name; each call answers null (or false) when the class,
 * member or call fails.
 */
public class ReflectUtil {

    public static Object callStaticMethod(String className, String methodName, Class<?>[] types, Object[] args) {
        try {
            return callStaticMethod(Class.forName(className), methodName, types, args);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static Object callStaticMethod(Class<?> clazz, String methodName, Class<?>[] types, Object[] args) {
        try {
            return clazz.getMethod(methodName, types).invoke(null, args);
        } catch (Exception e) {
            return null;
        }
    }

    /** A public method of the object's class or its supertypes. */
    public static Object callMethod(Object target, String methodName, Class<?>[] types, Object[] args) {
        try {
            return target.getClass().getMethod(methodName, types).invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the public method could be called on the object without throwing. */
    public static boolean callMethodWithReturnResult(Object target, String methodName, Class<?>[] types, Object[] args) {
        try {
            target.getClass().getMethod(methodName, types).invoke(target, args);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The value of a public static field, or null when the class has none of that name. */
    public static Object getStaticFieldValue(Class<?> clazz, String fieldName) {
        try {
            return clazz.getField(fieldName).get(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** A method declared by the object's class or a superclass, whatever its access. */
    public static Object callDeclaredMethod(Object target, String methodName, Class<?>[] types, Object[] args) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName, types);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static boolean methodSupported(String className, String methodName, Class<?>[] types) {
        try {
            Class.forName(className).getMethod(methodName, types);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

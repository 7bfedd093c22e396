package com.zenbefen.android.util;

/** Reaches optional classes by name; every call gives null when the class or member is absent or fails. */
public class ReflectUtil {

    public static Object invoke(String className, String methodName, Class<?>[] types, Object... args) {
        return invokeByStaticMethod(className, methodName, types, args);
    }

    public static Object invokeByStaticMethod(String className, String methodName, Class<?>[] types, Object[] args) {
        try {
            return Class.forName(className).getMethod(methodName, types).invoke(null, args);
        } catch (Exception e) {
            LogUtil.e("ReflectUtil", className + "." + methodName + ": " + e);
            return null;
        }
    }

    /** Makes an instance with the constructor, else with the static factory method. */
    public static Object invokeByConstructor(String className, Class<?>[] constructorTypes, Object[] constructorArgs,
                                             String methodName, Class<?>[] types, Object[] args) {
        try {
            return Class.forName(className).getConstructor(constructorTypes).newInstance(constructorArgs);
        } catch (Exception e) {
            return invokeByStaticMethod(className, methodName, types, args);
        }
    }
}

package com.zenbefen.android.statistics.util;

import java.lang.reflect.InvocationTargetException;

/** Calls into optional statistics libraries that may be absent from the build. */
public class StatsReflectUtil {

    /**
     * Calls a static method by name and returns its result. A missing class or method, or an
     * exception thrown by the method, is rethrown unchecked so the caller can tell it failed.
     */
    public static Object invokeByStaticMethod(String className, String methodName, Class<?>[] types, Object[] args) {
        try {
            return Class.forName(className).getMethod(methodName, types).invoke(null, args);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}

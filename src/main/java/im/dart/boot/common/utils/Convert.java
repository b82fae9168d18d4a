/*
 * Converts values to strings and merges one object's set fields into another.
 */
package im.dart.boot.common.utils;

import java.lang.reflect.Field;

/**
 * 转换工具
 * */
public class Convert {

    public static String toStr(Object obj) {
        return obj == null ? null : obj.toString();
    }

    /**
     * 将source中不为null的字段复制到target，target需为source的同类或子类
     * */
    public static void fuse(Object target, Object source) {
        try {
            // Fields come from source's class and its superclasses, so target must be that class
            // or a subclass for field.set to work. Null values in source never overwrite target.
            for (Field field : ReflectUtil.fetchFields(source.getClass())) {
                Object value = field.get(source);
                if (value != null) {
                    field.set(target, value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

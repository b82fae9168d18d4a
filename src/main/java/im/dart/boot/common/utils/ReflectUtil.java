/*
 * Collects a class's instance fields up its superclass chain, for use by Convert.fuse. Also lists
 * an object's non-null field values as name-value entries.
 */
package im.dart.boot.common.utils;

import im.dart.boot.common.data.Entry;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 反射工具
 * */
public class ReflectUtil {

    /**
     * 类及其父类的非静态字段
     * */
    public static List<Field> fetchFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        // Walks from the class upward, so subclass fields come before inherited ones. Stops at
        // Object, or at null for interfaces and primitives.
        for (Class<?> tmp = clazz; tmp != null && tmp != Object.class; tmp = tmp.getSuperclass()) {
            for (Field field : tmp.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    // Opens private fields so that callers can get and set them without an
                    // IllegalAccessException.
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * 对象中值不为null的字段名及其值，对象为null时返回空列表
     * */
    public static List<Entry<String, Object>> fields(Object obj) {
        List<Entry<String, Object>> list = new ArrayList<>();
        if (obj == null) {
            return list;
        }
        try {
            for (Field field : fetchFields(obj.getClass())) {
                Object value = field.get(obj);
                // Null-valued fields are left out; for example, a Role with only name set yields
                // one entry.
                if (value != null) {
                    list.add(new Entry<>(field.getName(), value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}

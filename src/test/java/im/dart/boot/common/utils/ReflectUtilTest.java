/*
 * Checks that ReflectUtil.fields reports inherited fields and drops fields that hold null.
 */
package im.dart.boot.common.utils;

import static org.assertj.core.api.Assertions.assertThat;

import im.dart.boot.common.data.Entry;

import org.junit.jupiter.api.Test;

class ReflectUtilTest {

    /**
     * These nested classes are static, so no hidden outer-instance field shows up in the results.
     */
    static class Base {
        Long id = 7L;
    }

    static class Child extends Base {
        String name;
    }

    @Test
    void fieldsIncludeSuperclassFieldsAndSkipNulls() {
        // Child leaves name null, so only Base's id, holding 7, remains.
        assertThat(ReflectUtil.fields(new Child())).extracting(Entry::getKey).containsExactly("id");
    }
}

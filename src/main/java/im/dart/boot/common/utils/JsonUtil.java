/*
 * Reads and writes JSON through one shared Jackson mapper. A failure to write throws, while
 * reading turns empty or bad input into null. Both public readers build a JavaType and hand it to
 * the private reader.
 */
package im.dart.boot.common.utils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON 工具，按字段读写
 * */
public class JsonUtil {

    /**
     * Field visibility ANY lets private fields be read and written without getters or setters, as
     * Page.Result needs. Unknown keys are skipped instead of failing the read.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static String toJson(Object obj) {
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 空或错误的JSON返回null
     * */
    public static <T> T safeToObj(String json, Class<T> type) {
        return safeToObj(json, MAPPER.constructType(type));
    }

    /**
     * 读取泛型类，如 Page.Request&lt;Role&gt;
     * */
    public static <T> T safeToObj(String json, Class<T> outer, Class<?> inner) {
        // Binds the type argument: outer Page.Request and inner Role give Page.Request<Role>. As a
        // result, param becomes a Role rather than a generic map.
        return safeToObj(json, MAPPER.getTypeFactory().constructParametricType(outer, inner));
    }

    private static <T> T safeToObj(String json, JavaType type) {
        if (Checker.isEmpty(json)) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (JsonProcessingException e) {
            // Malformed or mismatched JSON, such as "not json", yields null, so callers cannot
            // tell it apart from empty input.
            return null;
        }
    }
}

/*
 * Wraps one shared Jackson ObjectMapper, configured once in the static block, that turns objects
 * into JSON strings and reads strings or JSON trees back into classes or generic types.
 */
package com.norvitor.adrnews.base.utils;

import java.io.IOException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.type.TypeReference;

/**
 * Json与对象互转（Jackson）
 */
public class JsonUtil {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    static {
        // Fields in the JSON that the target class lacks are skipped instead of failing the read.
        MAPPER.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // a request class without fields is sent as {}
        MAPPER.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
    }

    /**
     * Callers get the same configured instance, so changing its settings changes every encode and
     * decode.
     */
    public static ObjectMapper getMapper() {
        return MAPPER;
    }

    public static String encode(Object obj) throws IOException {
        return MAPPER.writeValueAsString(obj);
    }

    public static <T> T decode(String json, Class<T> valueType) throws IOException {
        return MAPPER.readValue(json, valueType);
    }

    /**
     * A TypeReference keeps generic parameters, e.g. new TypeReference<List<String>>(){} for a
     * list.
     */
    public static <T> T decode(String json, TypeReference<T> typeReference) throws IOException {
        return MAPPER.readValue(json, typeReference);
    }

    public static <T> T decode(JsonNode node, Class<T> valueType) throws IOException {
        return MAPPER.readValue(node, valueType);
    }

    public static <T> T decode(JsonNode node, TypeReference<T> typeReference) throws IOException {
        return MAPPER.readValue(node, typeReference);
    }
}

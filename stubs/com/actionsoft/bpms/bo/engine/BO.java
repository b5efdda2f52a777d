// Stand-in for the BPM platform's BO (one business-object row), not the platform's code.
package com.actionsoft.bpms.bo.engine;

import java.util.HashMap;
import java.util.Map;

public class BO {

    private final Map<String, Object> values = new HashMap<>();

    public void set(String key, Object value) {
        values.put(key, value);
    }

    /** The value as text; "" when it is not set. */
    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? "" : value.toString();
    }

    /** The value as the given type; a Double is made from any number or numeric text. */
    public <T> T get(String key, Class<T> type) {
        Object value = values.get(key);
        if (value != null && type == Double.class && !(value instanceof Double)) {
            value = value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(value.toString().trim());
        }
        return type.cast(value);
    }
}

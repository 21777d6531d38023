// Stand-in for the maker's object-field library (com.dallenix.jxml.ofi), which no registry serves: only the members the webclient calls.
package com.dallenix.jxml.ofi.enum_;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A two-way map between the numbers of an enumerated type and the names the ZCIL protocol sends
 * for them. The subclasses fill it once.
 */
public abstract class OfiEnumMap {
    private final Map<Long, String> names = new LinkedHashMap<Long, String>();
    private final Map<String, Long> values = new LinkedHashMap<String, Long>();

    protected final void put(long value, String name) {
        names.put(Long.valueOf(value), name);
        values.put(name, Long.valueOf(value));
    }

    /** The name of a number; null if the number is not in the map. */
    public String getName(long value) {
        return names.get(Long.valueOf(value));
    }

    /** The number of a name; -1 if the name is not in the map. */
    public long getValue(String name) {
        Long value = values.get(name);
        return value == null ? -1L : value.longValue();
    }
}

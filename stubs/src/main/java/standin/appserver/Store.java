// Stand-in application server (not the maker's): every element in memory, keyed by its PK, per class.
package standin.appserver;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.dallenix.zcil.elements.UserPK;

public final class Store {
    private static final Store STORE = new Store();

    private final Map<Class<?>, Map<Object, Object>> elements = new HashMap<Class<?>, Map<Object, Object>>();
    final Map<UserPK, String> passwords = new HashMap<UserPK, String>();
    final Map<Long, UserPK> tickets = new HashMap<Long, UserPK>();
    /** The seed file's values. */
    final Properties seed = new Properties();
    private long lastId = 1000;

    public static Store get() {
        return STORE;
    }

    private Store() {
        try (InputStream in = Store.class.getResourceAsStream("seed.properties")) {
            seed.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in seed file", e);
        }
    }

    public synchronized long nextId() {
        return ++lastId;
    }

    /** The PK of a data element: what its getPK() answers. */
    public static Object pk(Object data) {
        try {
            return data.getClass().getMethod("getPK").invoke(data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(data.getClass() + " has no getPK", e);
        }
    }

    private Map<Object, Object> table(Class<?> type) {
        Map<Object, Object> t = elements.get(type);
        if (t == null)
            elements.put(type, t = new LinkedHashMap<Object, Object>());
        return t;
    }

    public void put(Object data) {
        table(data.getClass()).put(pk(data), data);
    }

    public void put(Object key, Object data) {
        table(data.getClass()).put(key, data);
    }

    public <T> T find(Class<T> type, Object key) {
        return type.cast(table(type).get(key));
    }

    /** The element, or the failure of the given "not found" type. */
    public <T> T get(Class<T> type, Object key, int notFound) throws Failure {
        T t = find(type, key);
        if (t == null)
            throw new Failure(notFound, type.getSimpleName().replace("Data", "") + " " + key + " not found", String.valueOf(key));
        return t;
    }

    public boolean has(Class<?> type, Object key) {
        return table(type).containsKey(key);
    }

    public Object remove(Class<?> type, Object key) {
        return table(type).remove(key);
    }

    /** Every element of a class, in the order they were stored. */
    public <T> List<T> all(Class<T> type) {
        List<T> list = new ArrayList<T>();
        for (Object o : table(type).values())
            list.add(type.cast(o));
        return list;
    }

    /** Every element of a class whose PK has the given value under the named getter (e.g. getAccountName). */
    public <T> List<T> by(Class<T> type, String getter, Object value) {
        List<T> list = new ArrayList<T>();
        for (Map.Entry<Object, Object> e : table(type).entrySet())
            if (value.equals(read(e.getKey(), getter)))
                list.add(type.cast(e.getValue()));
        return list;
    }

    /** The value of a public getter, by name. */
    public static Object read(Object o, String getter) {
        try {
            return o.getClass().getMethod(getter).invoke(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(o.getClass() + " has no " + getter, e);
        }
    }
}

// Stand-in application server (not the maker's): the plain store operations most elements share.
package standin.appserver;

import com.dallenix.zcil.elements.ZCILVector;

public final class Crud {
    /** get-X-data (PK): the element, or the given "not found" error. */
    public static void get(String op, Class<?> type, int notFound) {
        Dispatcher.register(op, c -> (com.dallenix.zcil.elements.ZCILElement) Store.get().get(type, c.arg(0), notFound));
    }

    /** get-all-X-data (): every element of the class. */
    public static void all(String op, Class<?> type) {
        Dispatcher.register(op, c -> new ZCILVector(op, Store.get().all(type).toArray()));
    }

    /** get-<owner>s-X-data (owner PK): the elements whose PK's getter answers what the owner PK's getter answers. */
    public static void owned(String op, Class<?> type, String getter) {
        Dispatcher.register(op, c -> new ZCILVector(op, Store.get().by(type, getter, Store.read(c.arg(0), getter)).toArray()));
    }

    /** create-X (data): stores a new element; the given error if its PK is taken. */
    public static void create(String op, int alreadyExists) {
        Dispatcher.register(op, c -> {
            Object data = c.arg(0);
            if (Store.get().has(data.getClass(), Store.pk(data)))
                throw new Failure(alreadyExists, "already exists: " + Store.pk(data), String.valueOf(Store.pk(data)));
            Store.get().put(data);
            return null;
        });
    }

    /** set-X-data (data): replaces a stored element; the given error if there is none. */
    public static void set(String op, int notFound) {
        Dispatcher.register(op, c -> {
            Object data = c.arg(0);
            Store.get().get(data.getClass(), Store.pk(data), notFound);
            Store.get().put(data);
            return null;
        });
    }

    /** remove-X (PK): deletes an element; the given error if there is none. */
    public static void remove(String op, Class<?> type, int notFound) {
        Dispatcher.register(op, c -> {
            Store.get().get(type, c.arg(0), notFound);
            Store.get().remove(type, c.arg(0));
            return null;
        });
    }

    private Crud() {
    }
}

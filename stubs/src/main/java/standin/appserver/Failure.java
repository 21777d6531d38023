// Stand-in application server (not the maker's): an operation that fails answers a ZCIL Error of this type.
package standin.appserver;

import com.dallenix.zcil.elements.Error;

public class Failure extends Exception {
    private final int type;
    private final String[] params;

    public Failure(int type, String message, String... params) {
        super(message);
        this.type = type;
        this.params = params;
    }

    public Error toError() {
        return new Error(type, getMessage(), params);
    }
}

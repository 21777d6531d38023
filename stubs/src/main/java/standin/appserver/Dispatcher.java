// Stand-in application server (not the maker's): runs a batch of requests in order, stopping at the first error.
package standin.appserver;

import java.util.HashMap;
import java.util.Map;

import com.dallenix.zcil.elements.Request;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.elements.ZCILElement;

public final class Dispatcher {
    private static final Map<String, Handler> HANDLERS = new HashMap<String, Handler>();

    static {
        SessionOps.register();
        ViewOps.register();
        UserOps.register();
        WorkspaceOps.register();
        ImageOps.register();
        ServerOps.register();
        AssetOps.register();
        NetworkOps.register();
        StorageOps.register();
        LicenseOps.register();
        SoftwareOps.register();
        EventOps.register();
    }

    public static void register(String op, Handler handler) {
        HANDLERS.put(op, handler);
    }

    public static Responses run(Requests requests) {
        Responses responses = new Responses();
        Call.Batch batch = new Call.Batch();
        Store store = Store.get();
        synchronized (store) {
            for (Request r : requests.getRequests()) {
                Handler h = HANDLERS.get(r.getOperation());
                try {
                    if (h == null)
                        throw new Failure(32, "unknown operation " + r.getOperation(), r.getOperation());
                    Call call = new Call(r.getOperation(), r.getArgs(), batch);
                    if (!r.getOperation().equals("user-login") && !r.getOperation().equals("user-ticket-login"))
                        call.user();
                    ZCILElement result = h.run(call);
                    responses.addResponse(r.getId(), result);
                    EventOps.record(call, result);
                } catch (Failure f) {
                    responses.addResponse(r.getId(), f.toError());
                    break;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    responses.addResponse(r.getId(), new Failure(5, r.getOperation() + ": " + e, String.valueOf(e)).toError());
                    break;
                }
            }
        }
        return responses;
    }

    private Dispatcher() {
    }
}

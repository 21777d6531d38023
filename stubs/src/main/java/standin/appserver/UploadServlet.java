// Stand-in application server (not the maker's): takes a package's file (UploadClient) and lets its type's hook create what it holds.
package standin.appserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.dallenix.util.string.KeyParser;
import com.dallenix.zcil.elements.PackageData;
import com.dallenix.zcil.elements.PackagePK;
import com.dallenix.zcil.elements.UserPK;

/**
 * POST UploadServlet?ticket=T&package=ID&arguments=A&mode=M&checksum=C&length=L with the file as body.
 * The file is kept in the store as a byte[] under the PackagePK and the package's size set to its
 * length; then the hook registered for the arguments' Type (ImagePackage, CodeDescPackage) creates
 * the config or code desc. A failure answers the ZCIL Error serialized, with HTTP status 500.
 */
@WebServlet("/appserver/UploadServlet")
public class UploadServlet extends HttpServlet {
    /** What an upload of one package type creates from the uploading user, the package and the arguments. */
    public interface Hook {
        void created(UserPK user, PackageData pkg, String arguments) throws Failure;
    }

    private static final Map<String, Hook> HOOKS = new HashMap<String, Hook>();

    /** Registered by the ops classes (the Dispatcher loads them before any package can exist). */
    public static void hook(String type, Hook hook) {
        HOOKS.put(type, hook);
    }

    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        InputStream in = req.getInputStream();
        byte[] buf = new byte[65536];
        for (int n; (n = in.read(buf)) > 0; )
            file.write(buf, 0, n);
        Store store = Store.get();
        synchronized (store) {
            try {
                UserPK user = user(req);
                PackageData pkg = store.get(PackageData.class, new PackagePK(Long.parseLong(req.getParameter("package"))), 118);
                String arguments = req.getParameter("arguments");
                Hook hook = HOOKS.get(KeyParser.get(arguments, "Type"));
                if (hook == null)
                    throw new Failure(32, "unknown package type in " + arguments, arguments);
                pkg = new PackageData(pkg.getPK(), pkg.getAllocStoragePK(), pkg.getSloc(), pkg.getSinfo(), file.size(), pkg.getFlags());
                store.put(pkg);
                store.put(pkg.getPK(), file.toByteArray());
                hook.created(user, pkg, arguments);
            } catch (Failure f) {
                fail(resp, f);
            }
        }
    }

    /** The user of the request's ticket; error 30 if it is no valid ticket. */
    static UserPK user(HttpServletRequest req) throws Failure {
        String ticket = req.getParameter("ticket");
        UserPK user = ticket == null || !ticket.matches("-?[0-9]+") ? null : Store.get().tickets.get(Long.valueOf(ticket));
        if (user == null)
            throw new Failure(30, "invalid ticket");
        return user;
    }

    /** Answers the failure as a serialized ZCIL Error, which the client turns into a ZCILException. */
    static void fail(HttpServletResponse resp, Failure f) throws IOException {
        resp.setStatus(500);
        resp.setContentType("application/x-java-serialized-object");
        ObjectOutputStream out = new ObjectOutputStream(resp.getOutputStream());
        out.writeObject(f.toError());
        out.flush();
    }
}

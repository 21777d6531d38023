// Stand-in application server (not the maker's): answers a package's file (DownloadClient).
package standin.appserver;

import java.io.IOException;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.dallenix.zcil.elements.PackageData;
import com.dallenix.zcil.elements.PackagePK;

/** GET DownloadServlet?ticket=T&package=ID: the bytes UploadServlet (or a save) stored for the package. */
@WebServlet("/appserver/DownloadServlet")
public class DownloadServlet extends HttpServlet {
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        byte[] file;
        Store store = Store.get();
        synchronized (store) {
            try {
                UploadServlet.user(req);
                PackagePK pk = new PackagePK(Long.parseLong(req.getParameter("package")));
                store.get(PackageData.class, pk, 118);
                file = store.find(byte[].class, pk);
                if (file == null)
                    throw new Failure(127, "package " + pk + " has no files", String.valueOf(pk));
            } catch (Failure f) {
                UploadServlet.fail(resp, f);
                return;
            }
        }
        resp.setContentType("application/octet-stream");
        resp.setContentLength(file.length);
        resp.getOutputStream().write(file);
    }
}

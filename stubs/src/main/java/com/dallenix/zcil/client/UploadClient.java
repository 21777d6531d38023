// Stand-in for the maker's ZCIL client library (com.dallenix.zcil.client), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.client;

import com.dallenix.zcil.elements.PackagePK;
import com.dallenix.zcil.util.ZCILException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Uploads a file into a package on the application server: a POST of the file's bytes
 * (application/octet-stream, chunked) to
 * {@code UploadServlet?ticket=T&package=ID&arguments=A&mode=M&checksum=C&length=L}.
 */
public final class UploadClient {
    static final String SERVLET = "UploadServlet";

    private UploadClient() {
    }

    /**
     * Streams everything {@code in} holds into the package. The stream is read to its end but not
     * closed.
     *
     * @param ticket the session's login ticket
     * @param packagePK the package (already created) that receives the file
     * @param arguments what the file is, as a key string, e.g. "Type=ImagePackage;Account={a};..."
     * @param mode passed on as is (the web client always sends 2)
     * @param checksum passed on as is (the web client always sends -1: none)
     * @param expectedLength the caller's estimate of the file's size, passed on as is; it may be
     *        off or negative, so the body is sent chunked rather than with this length
     */
    public static void uploadFile(long ticket, PackagePK packagePK, String arguments, int mode,
                                  InputStream in, long checksum, long expectedLength)
            throws IOException, ZCILException {
        String query = HttpTransport.query(
            "ticket", Long.toString(ticket),
            "package", Long.toString(packagePK.getID()),
            "arguments", arguments,
            "mode", Integer.toString(mode),
            "checksum", Long.toString(checksum),
            "length", Long.toString(expectedLength));
        HttpTransport.post(HttpTransport.url(SERVLET + "?" + query), "application/octet-stream", in);
    }
}

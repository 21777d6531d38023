// Stand-in for the maker's ZCIL client library (com.dallenix.zcil.client), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.client;

import com.dallenix.zcil.elements.PackagePK;
import com.dallenix.zcil.util.ZCILException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Downloads a package's file from the application server: a GET of
 * {@code DownloadServlet?ticket=T&package=ID}, whose body is the file's bytes.
 */
public final class DownloadClient {
    static final String SERVLET = "DownloadServlet";

    private DownloadClient() {
    }

    /** Copies the package's file to out, which is flushed but left open. */
    public static void downloadFile(long ticket, PackagePK packagePK, OutputStream out)
            throws IOException, ZCILException {
        String query = HttpTransport.query(
            "ticket", Long.toString(ticket),
            "package", Long.toString(packagePK.getID()));
        HttpTransport.get(HttpTransport.url(SERVLET + "?" + query), out);
    }
}

package com.dallenix.webclient.proxy;

import com.dallenix.util.config.ZCProperties;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;

import javax.servlet.ServletException;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/***
 * Forwards a single Servlet request from the Webclient and is forwarded on to the
 * Appserver.
 *
 **/
public class AppServerProxyServlet extends HttpServlet {
	private static final int BUF_SIZE = 1024;

	public void doPost(HttpServletRequest req,HttpServletResponse resp)
		throws ServletException, IOException {
		MultipartRequestReader mrr = new MultipartRequestReader(req);
		byte[] buf = new byte[4096];
		int bytesRead = 0;

		// read the next section of the multipart input and
		// pull out the name of the appserver Servlet to call

		String servletName = "";
		// Scans the first part's lines until the next boundary or the end of the message.
		do {
			bytesRead = mrr.read(buf);
			if (bytesRead != -1) {
				String newPart = new String(buf, 0, bytesRead).trim();
				String servletFieldName = "servlet=";
				if (newPart.startsWith(servletFieldName)) {
					// found name of appserver servlet
					servletName = newPart.substring(servletFieldName.length(),
							newPart.length());
				}
			}
		} while (mrr.getStatus() == MultipartRequestReader.CONTINUATION_OF_PART);

		if (servletName.equals("")) {
			throw new ServletException("Target not specified: Request cannot be forwarded!");
		}
		String servletClass = null;
		// Only these three names are ever appended to the server URL.
		if (servletName.equalsIgnoreCase("zcil")) {
			servletClass = "ZCILServlet";
		} else if (servletName.equalsIgnoreCase("serial")) {
			servletClass = "SerialServlet";
		} else if (servletName.equalsIgnoreCase("upload")) {
			servletClass = "UploadServlet";
		}
		if (servletClass == null) {
			throw new ServletException("Unknown target " + servletName +
					" -Request cannot be forwarded");
		}
		String jxmlServerURL = ZCProperties.getProperty("jxml.server.url");
		URL appServerUrl = new URL(jxmlServerURL + "/" + servletClass);

		// open connection to server Servlet, write the rest
		// of the data from mrr to appServerConn

		URLConnection appServerConn = appServerUrl.openConnection();
		appServerConn.setUseCaches(false);
		appServerConn.setAllowUserInteraction(false);
		appServerConn.setDoOutput(true);
		appServerConn.setDoInput(true);

		// The reader is at START_OF_PART here, so this read first consumes the second part's
		// headers. The getHeader call below depends on that order.
		int bytesToWrite = mrr.read(buf);	// read first buf worth of data

		String contentType = mrr.getHeader("Content-Type");
		if (contentType != null) {
			// This must be set before getOutputStream, which connects; request properties cannot
			// change after connecting. Headers are never cleared, so a Content-Type from the first
			// part applies if the second part has none.
			appServerConn.setRequestProperty("Content-Type", contentType);
		}

		// write the lines of the data

		OutputStream out = appServerConn.getOutputStream();
		// Forwards the second part's body. The boundary line that ends the loop is not written.
		while (mrr.getStatus() == MultipartRequestReader.CONTINUATION_OF_PART) {
			if (bytesToWrite != -1) {
				out.write(buf, 0, bytesToWrite);
			}
			bytesToWrite = mrr.read(buf);
		}
		out.close();

		// read in the results and forward them back
		if (servletName.equalsIgnoreCase("zcil")) {
			resp.setContentType("text/xml");
			BufferedReader in = new BufferedReader(new
					InputStreamReader(appServerConn.getInputStream()));

			PrintWriter outResp = resp.getWriter();
			String line;

			// readLine drops line terminators and println adds the platform separator, so line
			// endings may differ from the server's.
			while ((line = in.readLine()) != null) {
				outResp.println(line);
			}
			in.close();
			outResp.close();
		} else {	// serial and upload servlets
			resp.setContentType("application/octet-stream");
			OutputStream outStream = resp.getOutputStream();

			// Non-XML replies are copied byte for byte.
			byte[] bytes = new byte[8192];
			InputStream inStream = appServerConn.getInputStream();
			int bytesRead2 = inStream.read(bytes, 0, bytes.length);
			while (bytesRead2 != -1) {
				outStream.write(bytes, 0, bytesRead2);
				bytesRead2 = inStream.read(bytes, 0, bytes.length);
			}
			inStream.close();
			outStream.close();
		}
	}
}

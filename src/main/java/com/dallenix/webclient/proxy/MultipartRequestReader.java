package com.dallenix.webclient.proxy;

import com.oreilly.servlet.multipart.BufferedServletInputStream;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * A <code>MultipartRequestReader</code> parses an HTTP/1.1
 * multipart/mixed input stream.
 **/

public class MultipartRequestReader {
   public static final int START_OF_MESSAGE = 0;
   public static final int END_OF_MESSAGE = 1;
   public static final int START_OF_PART = 2;
   public static final int CONTINUATION_OF_PART = 3;

   private int status;
   private Hashtable headers;
   private BufferedServletInputStream binStream;
   private String messageBoundary;

   /**
    * Constructs a <code>MultipartRequestReader</code> that will parse the
    * client's post. Use <code>read</code> to read each part's data
    * line by line.
    *
    * @param request the servlet request to read uploaded multipart data
    *                posted from the client
    */
   public MultipartRequestReader(HttpServletRequest request)
	  throws IOException {
	  String ct = request.getContentType();
	  if (ct == null) {
		 ct = "";
	  }
	  ct = ct.trim();
	  // The media type is compared case-insensitively, but the parameter names below are matched
	  // case-sensitively.
	  if (!ct.toLowerCase().startsWith("multipart/mixed")) {
		 throw new IOException("Unexpected Content-Type: " + ct);
	  }
	  // Assign variable boundary, trimming any trailing stuff
	  StringTokenizer tok = new StringTokenizer(ct, ";");
	  tok.nextToken(); // "multipart/mixed"
	  String boundaryPrefix = "boundary=";
	  int boundaryPrefixLength = boundaryPrefix.length();
	  while (tok.hasMoreTokens()) {
		 String param = tok.nextToken().trim();
		 if (param.startsWith(boundaryPrefix)) {
			String boundary = param.substring(boundaryPrefixLength);

			// Trim leading and trailing " chars

			if (boundary.charAt(0) == '"') {
			   int lastIndex = boundary.lastIndexOf('"');
			   boundary = boundary.substring(1, lastIndex);
			}
			// The real boundary is always preceded by an extra "--"
			messageBoundary = "--" + boundary;
			break;
		 }
	  }
	  if (messageBoundary == null) {
		 throw new IOException("Message boundary was not specified in Content-Type field!");
	  }
	  binStream =
		 new BufferedServletInputStream(request.getInputStream());
	  status = START_OF_MESSAGE;
	  headers = new Hashtable();

	  // scan leading lines until start of first part found

	  byte[] buf = new byte[4096];
	  // Skips the preamble. On return the status is START_OF_PART, so the first read() parses the
	  // first part's headers.
	  do {
		 read(buf);
	  } while (status == START_OF_MESSAGE);
	  if (status != START_OF_PART) {
		 throw new IOException("Unexpected end of message: no leading boundary!");
	  }
   }

   /**
    * Return the datastream header value for the header name passed
    *
    * @param headerName string representation of header name to lookup
    * @return string representing header value
    */

   public String getHeader(String headerName) {
	  // Exact, case-sensitive lookup of the name as it appeared in the stream.
	  return (String) headers.get(headerName);
   }

   public Enumeration getHeaderNames() {
	  return headers.keys();
   }

   public Hashtable getHeaders() {
	  return headers;
   }

   /**
    *  Return the current parse status
    *
    *  @return (START_OF_MESSAGE | END_OF_MESSAGE | START_OF_PART | CONTINUATION_OF_PART)
    */
   public int getStatus() {
	  return status;
   }

   /**
    * Read the next line of the request's input stream into the buffer passed.
    * The current status determines how to proceed and is updated from the line read.
    *
    */

   public int read(byte[] b) throws IOException {
	  int bytesRead = 0;

	  // At the start of a part its headers are consumed first, so the bytes returned are the first
	  // body line.
	  if (status == START_OF_PART) {
		 if (!readHeaders()) {
			status = END_OF_MESSAGE;
			return -1;
		 }
		 bytesRead = binStream.readLine(b, 0, b.length);
		 if (bytesRead == -1) {
			status = END_OF_MESSAGE;
			return -1;
		 }
	  } else {
		 bytesRead = binStream.readLine(b, 0, b.length);
		 if (bytesRead == -1) {
			status = END_OF_MESSAGE;
			return -1;
		 }
	  }

	  String line = new String(b, 0, bytesRead);

	  // A line counts as a boundary if it starts with the boundary. It also counts if it filled
	  // the whole buffer and is a prefix of a boundary longer than the buffer.
	  if ((line.length() >= messageBoundary.length() &&
		  line.startsWith(messageBoundary)) ||
		  (bytesRead == b.length &&
		  messageBoundary.startsWith(line))) {
		 // A boundary was found
		 if (line.startsWith(messageBoundary + "--")) {
			status = END_OF_MESSAGE;
			return -1;
		 } else {
			status = START_OF_PART;
			return bytesRead;
		 }
	  } else {
		 status = CONTINUATION_OF_PART;
		 return bytesRead;
	  }
   }

   private boolean readHeaders() throws IOException {
	  int bytesRead = 0;
	  byte[] buf = new byte[4096];
	  while (bytesRead != -1) {
		 bytesRead = binStream.readLine(buf, 0, buf.length);
		 if (bytesRead == -1) {
			break;
		 }
		 // The header block ends only at a line consisting of a single '\n'.
		 if (bytesRead == 1 && buf[0] == '\n') {
			// A blank line was found
			return true;
		 }
		 String line = new String(buf, 0, bytesRead);
		 int colonPos = line.indexOf(":");
		 if (colonPos != -1) {
			String fieldName = line.substring(0, colonPos).trim();
			String fieldValue = line.substring(colonPos+1).trim();
			// Lines without a colon are ignored. A repeated name overwrites the earlier value, and
			// values from earlier parts stay in the table.
			headers.put(fieldName,fieldValue);
		 }
	  }
	  // The stream ended before a blank line.
	  return false;
   }
}

/*
 * Sends the browser on to the cookie error message page, carrying over the request's err
 * parameter. The page shows nothing itself: its body onload script sets top.window.location to
 * CookieErrorMessage.jsp with err appended, so the whole top-level window is replaced even when
 * this page loads inside a frame. Any exception clears the buffered output and goes to the page
 * context, which names ErrorPage.jsp as its error page.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.webclient.ui.servlets.BaseServlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

public class CookieError extends HttpJspBase {

  public CookieError( ) {
  }

  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JasperException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;


    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=UTF-8");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"ErrorPage.jsp", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

      out.write("\n<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">\n\n");
      out.write("\n\n");

	// A missing parameter becomes an empty string, so the link ends in err= with no value;
	// CookieErrorMessage cannot parse that and falls back to code 83.
	String error = request.getParameter("err");
	
	if (error == null)
		error = "";

      out.write("\n\n<html>\n<head>\n<title>Session Timed Out!</title>\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\n<META HTTP-EQUIV=\"Expires\" CONTENT=\"Fri, Jun 12 1981 08:20:00 GMT\">\n</head>\n<body onload=\"top.window.location='CookieErrorMessage.jsp?err=");
      out.print(BaseServlet.jspUrlEncode(error));
      out.write("'\">\n</body>\n</html>\n");
    } catch (Exception ex) {
      // Output still held in the 8192-byte buffer is dropped before the exception is handed on, so
      // the error handling does not follow half a page.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
      if (out != null) out.flush();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}

/*
 * Builds the outer window for an error detail view as a two-frame frameset. The escaped asset ID
 * goes into the title, and the second frame loads ErrorString.jsp with assetID and messageID
 * URL-encoded into its query. The first frame has zero width, so the error text fills the window.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.webclient.ui.servlets.BaseServlet;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.HttpJspBase;

/**
 * This class provides the html code for an error window
 *
 */
public class ErrorWindow extends HttpJspBase {

    public ErrorWindow() {
    }

    /**
     * Static, shared by every request; set after the first _jspx_init call so that call happens
     * only once.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws org.apache.jasper.JasperException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;


        try {
            if (!_jspx_inited) {
              _jspx_init();
              _jspx_inited = true;
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html; charset=UTF-8");
            // Session is required and output is buffered at 8192 bytes with autoflush; failures go
            // to the named error page.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"ErrorPage.jsp", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();


      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
      out.write("\n\t\t\t\t\n\n");

	String assetID = BaseServlet.getParameter(request, "assetID");
	String errCode = BaseServlet.getParameter(request, "messageID");

      out.write("\n<html>\n<head>\n<!--/* Style file for the Acme web pages */-->\n<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n<title>Internal Error - Detail (Server Asset ");
      out.print( BaseServlet.makeHTMLSafe(String.valueOf(assetID)));
      // restoreSize moves the window to (5, 25) and sizes it to 500 by 225; the inner error page
      // calls it from its body's onresize.
      out.write(")</title>\n<script language=\"JavaScript\" type=\"text/javascript\">\n\tfunction restoreSize() {\n     window.moveTo(5, 25)\n     window.resizeTo(500, 225)\n  }\n</script>\n</head>\n<frameset cols=\"0,*\" frameborder=\"no\" border=\"0\" framespacing=\"0\">\n <frame name=\"blank\" src=\"blank.html\" frameborder=\"no\" framespacing=\"0\" scrolling=\"no\">\n <frame name=\"errString\" frameborder=\"no\" framespacing=\"0\" src=\"ErrorString.jsp?assetID=");
      out.print(BaseServlet.jspUrlEncode(assetID));
      out.write("&messageID=");
      // String.valueOf turns a null messageID into "null", so the inner page looks up the session
      // key "errorMsg.null".
      out.print( BaseServlet.jspUrlEncode(String.valueOf(errCode)));
      out.write("\" scrolling=\"auto\">\n</frameset>\n\n</html>\n");
    } catch (Exception ex) {
          // Partial output is discarded before the exception is handed to the error page.
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
      if (out != null) out.flush();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}

/*
 * Renders a confirmation page for an action on one or more user entries, then posts the same
 * request back with a verified flag once the user agrees. _jspService reads account, source,
 * actionList and items from the request, loads a localized message bundle, and writes HTML whose
 * labels come from i18n message tags. Every request value printed into the page passes through
 * htmlEscape, and the back-navigation URL also passes through jsEscape because it sits inside an
 * inline script. The confirm button submits a form of hidden fields to UserActionServlet, while
 * the other button sends the browser to the user list built from account and source.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageArgumentTag;
import org.apache.taglibs.i18n.MessageTag;

public class VerifyUserAction extends HttpJspBase {


    /**
     * Shared by all instances and requests of this class; once set after the first call, later
     * requests skip _jspx_init.
     */
    static private boolean _jspx_inited = false;

  public final void _jspx_init() throws JasperException {
  }

  /**
   * Replaces the five HTML-special characters with entities so request text can go into element
   * content or a double-quoted attribute. Null comes back as null. Example: a"<b> becomes
   * a&quot;&lt;b&gt;.
   */
  private static String htmlEscape(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        // Each character is mapped only once, so text that is already escaped is escaped again:
        // "&amp;" becomes "&amp;amp;".
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Escapes text for a quoted JavaScript string. For input O'Hara it returns O\'Hara, and a
   * newline becomes the two characters \ and n. Turning < into \x3C keeps a literal </ out of the
   * script. Characters such as & are left alone, because htmlEscape handles them afterwards. Null
   * returns null.
   */
  private static String jsEscape(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\'"); break;
        case '"': sb.append("\\\""); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        case '<': sb.append("\\x3C"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Writes the whole page in one pass, in document order. Every early return on SKIP_PAGE still
   * runs the outer finally, which flushes the writer and releases the page context.
   */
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
      // Uses ErrorPage.jsp as the error page, joins a session, and buffers 8192 characters with
      // autoflush. The content type is set before any output so the page is sent as UTF-8.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"ErrorPage.jsp", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");

  
      out.write("\n\n");
out.write("\n");
	// The locale handed to the bundle tag below; it decides which language the message keys
	// resolve to.
	Locale locale = DallenixLocale.getLocale();
	out.write("\n");
					
      
	  // use the I18N package
	  {
		// Selects the user resource bundle for this locale. It must run before every MessageTag
		// below, since those are given a key but no bundle. A SKIP_PAGE result ends the response
		// with nothing more written.
		BundleTag __bndlTag = new BundleTag();
		__bndlTag.setPageContext(pageContext);
		__bndlTag.setParent(null);
		__bndlTag.setBaseName("com.dallenix.webclient.ui.resources.user");
		__bndlTag.setLocale(locale);
		try {
			if (__bndlTag.doStartTag() == BodyTag.EVAL_BODY_TAG)
				throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
			if (__bndlTag.doEndTag() == Tag.SKIP_PAGE) return;
		} finally {
			__bndlTag.release();
		}
	  }
	
      out.write("\n\n");
 
		// Parameters are read through BaseServlet helpers. items may hold several values, and the
		// code below treats a null array as no items.
		String account = BaseServlet.getParameter(request, "account");
		String source = BaseServlet.getParameter(request, "source");
		String actionList =  BaseServlet.getParameter(request, "actionList");
		String items[] = BaseServlet.getParameterValues(request, "items");
		String servletAddress = "UserActionServlet";
		// Address of the user list that the No button returns to. account and source are
		// URL-encoded here, and jsEscape and htmlEscape are applied later at output time.
		String backUrl = new StringBuffer("Users.jsp?account=")
							.append(BaseServlet.jspUrlEncode(account))
							.append("&source=")
							.append(BaseServlet.jspUrlEncode(source))
							.toString();
  
      out.write("\n\n<html>\n<head>\n<title>");
// Each MessageTag prints the localized text for its key at this point of the page. Its start code
// picks the path: SKIP_BODY goes straight to doEndTag. Any other allowed code pushes a BodyContent
// so the body's output is captured for the tag, then loops while doAfterBody asks for another
// pass.
MessageTag __msgTag = new MessageTag();
__msgTag.setPageContext(pageContext);
__msgTag.setParent(null);
__msgTag.setKey("verify.TITLE");
int __bodyActionMsgTag;
// every tag handler is released on normal end, on SKIP_PAGE and on error
try {
	__bodyActionMsgTag = __msgTag.doStartTag();
	if (__bodyActionMsgTag == Tag.EVAL_BODY_INCLUDE)
		throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
	if (__bodyActionMsgTag != Tag.SKIP_BODY) {
	try {
		if (__bodyActionMsgTag != BodyTag.EVAL_BODY_INCLUDE) {
			// From here until popBody, out is the tag's BodyContent, not the page writer.
			out = pageContext.pushBody();
			((BodyTagSupport)__msgTag).setBodyContent((BodyContent)out);
		}
		((BodyTagSupport) __msgTag).doInitBody();
		do {
	 
		} while (((BodyTagSupport) __msgTag).doAfterBody() == BodyTag.EVAL_BODY_TAG);
	}
	finally {
		// popBody restores the previous writer even if the body throws. Without it, the rest of
		// the page would go into the tag's buffer.
		if (__bodyActionMsgTag != BodyTag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
	}
	}
	if (__msgTag.doEndTag() == Tag.SKIP_PAGE) return;
} finally {
	__msgTag.release();
}
    out.write(": ");
    // The title suffix is the escaped actionList. If the parameter is absent, htmlEscape returns
    // null and print writes the word null.
    out.print( htmlEscape(actionList) );
    out.write("</title>\n<link rel=\"stylesheet\" href=\"VerifyStyles.css\" type=\"text/css\">\n</head>\n<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\">\n\n<p>&nbsp;</p>\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"5\" align=\"center\">\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"FormRowTop\"><span class=\"TextHeader\">");
__msgTag = new MessageTag();
__msgTag.setPageContext(pageContext);
__msgTag.setParent(null);
__msgTag.setKey("verify.PLEASE_VERIFY");
try {
	__bodyActionMsgTag = __msgTag.doStartTag();
	if (__bodyActionMsgTag == Tag.EVAL_BODY_INCLUDE)
		throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
	if (__bodyActionMsgTag != Tag.SKIP_BODY) {
	try {
		if (__bodyActionMsgTag != BodyTag.EVAL_BODY_INCLUDE) {
			out = pageContext.pushBody();
			((BodyTagSupport)__msgTag).setBodyContent((BodyContent)out);
		}
		((BodyTagSupport) __msgTag).doInitBody();
		do {
	 
		} while (((BodyTagSupport) __msgTag).doAfterBody() == BodyTag.EVAL_BODY_TAG);
	}
	finally {
		if (__bodyActionMsgTag != BodyTag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
	}
	}
	if (__msgTag.doEndTag() == Tag.SKIP_PAGE) return;
} finally {
	__msgTag.release();
}
    out.write("</span></td>\n  </tr>  \n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"Rows\"><span class=\"TextDefault\"><br>\n    ");
__msgTag = new MessageTag();
__msgTag.setPageContext(pageContext);
__msgTag.setParent(null);
__msgTag.setKey("verify.ACTION");
try {
	__bodyActionMsgTag = __msgTag.doStartTag();
	if (__bodyActionMsgTag == Tag.EVAL_BODY_INCLUDE)
		throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
	if (__bodyActionMsgTag != Tag.SKIP_BODY) {
	try {
		if (__bodyActionMsgTag != BodyTag.EVAL_BODY_INCLUDE) {
			out = pageContext.pushBody();
			((BodyTagSupport)__msgTag).setBodyContent((BodyContent)out);
		}
		((BodyTagSupport) __msgTag).doInitBody();
		do {
	out.write("\n    ");
    
			{
				// The two argument tags name __msgTag as their parent and are added in this order,
				// so actionList fills the first placeholder of verify.ACTION and account fills the
				// second. Both are HTML-escaped before being handed over.
				MessageArgumentTag __msgaTag = new MessageArgumentTag();
				__msgaTag.setPageContext(pageContext);
				__msgaTag.setParent(__msgTag);
				__msgaTag.setValue(htmlEscape(actionList));
				try {
					if (__msgaTag.doStartTag() == BodyTag.EVAL_BODY_TAG)
						throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageArgumentTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
					if (__msgaTag.doEndTag() == Tag.SKIP_PAGE) return;
				} finally {
					__msgaTag.release();
				}
			}
		out.write("\n    ");
    
			{
				MessageArgumentTag __msgaTag = new MessageArgumentTag();
				__msgaTag.setPageContext(pageContext);
				__msgaTag.setParent(__msgTag);
				__msgaTag.setValue(htmlEscape(account));
				try {
					if (__msgaTag.doStartTag() == BodyTag.EVAL_BODY_TAG)
						throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageArgumentTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
					if (__msgaTag.doEndTag() == Tag.SKIP_PAGE) return;
				} finally {
					__msgaTag.release();
				}
			}
		out.write("\n    ");
 
		} while (((BodyTagSupport) __msgTag).doAfterBody() == BodyTag.EVAL_BODY_TAG);
	}
	finally {
		if (__bodyActionMsgTag != BodyTag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
	}
	}
	if (__msgTag.doEndTag() == Tag.SKIP_PAGE) return;
} finally {
	__msgTag.release();
}
    out.write("\n\t<br>\n\t<br>\n");
 // Lists each selected item on its own line. The value * is shown as the localized all-users text
 // instead of being printed literally.
 if( items != null ) { 
     	        for( int i=0; i < items.length; i++ )
            	{
	            	if( items[i].equals("*") )
	            	{
      out.write("\n         ");
__msgTag = new MessageTag();
__msgTag.setPageContext(pageContext);
__msgTag.setParent(null);
__msgTag.setKey("verify.ALL_USERS");
try {
	__bodyActionMsgTag = __msgTag.doStartTag();
	if (__bodyActionMsgTag == Tag.EVAL_BODY_INCLUDE)
		throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
	if (__bodyActionMsgTag != Tag.SKIP_BODY) {
	try {
		if (__bodyActionMsgTag != BodyTag.EVAL_BODY_INCLUDE) {
			out = pageContext.pushBody();
			((BodyTagSupport)__msgTag).setBodyContent((BodyContent)out);
		}
		((BodyTagSupport) __msgTag).doInitBody();
		do {
	 
		} while (((BodyTagSupport) __msgTag).doAfterBody() == BodyTag.EVAL_BODY_TAG);
	}
	finally {
		if (__bodyActionMsgTag != BodyTag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
	}
	}
	if (__msgTag.doEndTag() == Tag.SKIP_PAGE) return;
} finally {
	__msgTag.release();
}
      out.write("\n");
     		} else { 
      out.write("\n        ");
    out.print( htmlEscape(items[i]) );
      out.write("<br>\n");
     	        } } } 
      out.write("</span>\n\t</td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"Rows\"><span class=\"TextDefault\">");
__msgTag = new MessageTag();
__msgTag.setPageContext(pageContext);
__msgTag.setParent(null);
__msgTag.setKey("verify.REAL_WISH");
try {
	__bodyActionMsgTag = __msgTag.doStartTag();
	if (__bodyActionMsgTag == Tag.EVAL_BODY_INCLUDE)
		throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
	if (__bodyActionMsgTag != Tag.SKIP_BODY) {
	try {
		if (__bodyActionMsgTag != BodyTag.EVAL_BODY_INCLUDE) {
			out = pageContext.pushBody();
			((BodyTagSupport)__msgTag).setBodyContent((BodyContent)out);
		}
		((BodyTagSupport) __msgTag).doInitBody();
		do {
	 
		} while (((BodyTagSupport) __msgTag).doAfterBody() == BodyTag.EVAL_BODY_TAG);
	}
	finally {
		if (__bodyActionMsgTag != BodyTag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
	}
	}
	if (__msgTag.doEndTag() == Tag.SKIP_PAGE) return;
} finally {
	__msgTag.release();
}
    out.write("</span></td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"right\" class=\"Rows\">&nbsp;</td>\n  </tr>    \n\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"FormRowBottom\">\n\n<form method=\"post\" action=\"");
    out.print( servletAddress );
    // The hidden fields carry the original parameters plus verified=1, so the submitted request
    // repeats the first one with a confirmation mark. Each value is HTML-escaped because it sits
    // inside a double-quoted attribute.
    out.write("\">\n  <INPUT type=\"hidden\" name=\"actionList\" value=\"");
    out.print( htmlEscape(actionList) );
    out.write("\">\n  <INPUT type=\"hidden\" name=\"account\" value=\"");
    out.print( htmlEscape(account) );
    out.write("\">\n  <INPUT type=\"hidden\" name=\"source\" value=\"");
    out.print( htmlEscape(source) );
    out.write("\">\n  <INPUT type=\"hidden\" name=\"verified\" value=\"1\">\n\n");
 // Every item is resent as its own items field, with * included unchanged, so the receiver gets
 // the same multi-valued list.
 if( items != null ) { 
   			for( int i=0; i < items.length; i++ )
			{
   	 
      out.write("\n  <INPUT type=\"hidden\" name=\"items\" value=\"");
    out.print( htmlEscape(items[i]) );
      out.write("\">\n\n");
   } }
      // Only yes is a submit button. no is a plain button whose onClick leaves the page without
      // posting the form.
      out.write(" \n\n<input type=\"submit\" name=\"yes\" value=\"");
__msgTag = new MessageTag();
__msgTag.setPageContext(pageContext);
__msgTag.setParent(null);
__msgTag.setKey("verify.YES");
try {
	__bodyActionMsgTag = __msgTag.doStartTag();
	if (__bodyActionMsgTag == Tag.EVAL_BODY_INCLUDE)
		throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
	if (__bodyActionMsgTag != Tag.SKIP_BODY) {
	try {
		if (__bodyActionMsgTag != BodyTag.EVAL_BODY_INCLUDE) {
			out = pageContext.pushBody();
			((BodyTagSupport)__msgTag).setBodyContent((BodyContent)out);
		}
		((BodyTagSupport) __msgTag).doInitBody();
		do {
	 
		} while (((BodyTagSupport) __msgTag).doAfterBody() == BodyTag.EVAL_BODY_TAG);
	}
	finally {
		if (__bodyActionMsgTag != BodyTag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
	}
	}
	if (__msgTag.doEndTag() == Tag.SKIP_PAGE) return;
} finally {
	__msgTag.release();
}
    out.write("\">\n<input type=\"button\" name=\"no\" value=\"");
__msgTag = new MessageTag();
__msgTag.setPageContext(pageContext);
__msgTag.setParent(null);
__msgTag.setKey("verify.NO");
try {
	__bodyActionMsgTag = __msgTag.doStartTag();
	if (__bodyActionMsgTag == Tag.EVAL_BODY_INCLUDE)
		throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
	if (__bodyActionMsgTag != Tag.SKIP_BODY) {
	try {
		if (__bodyActionMsgTag != BodyTag.EVAL_BODY_INCLUDE) {
			out = pageContext.pushBody();
			((BodyTagSupport)__msgTag).setBodyContent((BodyContent)out);
		}
		((BodyTagSupport) __msgTag).doInitBody();
		do {
	 
		} while (((BodyTagSupport) __msgTag).doAfterBody() == BodyTag.EVAL_BODY_TAG);
	}
	finally {
		if (__bodyActionMsgTag != BodyTag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
	}
	}
	if (__msgTag.doEndTag() == Tag.SKIP_PAGE) return;
} finally {
	__msgTag.release();
}
    out.write("\" onClick=\"self.location='");
    // The order matters: JavaScript first, then HTML. The browser HTML-decodes the attribute
    // before running the script. A quote ' becomes \' and then \&#39;, which decodes back to \'.
    // In the reverse order, &#39; would decode to a bare ' and close the string.
    out.print( htmlEscape(jsEscape(backUrl)) );
    out.write("';\">\n    </td>\n  </tr>\n</table>\n</form>\n</body>\n\n</html>\n");
  } catch (Exception ex) {
      // On any failure, output that is buffered but not yet sent is discarded, so the error page
      // is not appended to a half-written page. Output already flushed has been sent and stays.
      if (out != null && out.getBufferSize() != 0) 
        out.clearBuffer();
      // handlePageException passes the exception to the ErrorPage.jsp named in getPageContext.
      if (pageContext != null) pageContext.handlePageException(ex);
  } finally {
    if (out != null) out.flush();
    // The page context must be released on every path, including the early SKIP_PAGE returns.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
  }
}

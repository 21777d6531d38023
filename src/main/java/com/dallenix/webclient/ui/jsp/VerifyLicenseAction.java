/*
 * Renders a confirmation page for a license action from the request parameters "actionList" and
 * "items", with its text localized through a message bundle. The bundle tag runs first and sets
 * the locale, then each message tag looks up one key; the request values, always passed through
 * escapeHtml, are placed into the title, the prompt, the item list and hidden form fields. The
 * form posts the same values back to LicenseActionServlet with verified=1, while the No button
 * only navigates to Licenses.jsp. The page context is taken from JspFactory at the start and
 * released in the final finally block; any exception is handed to ErrorPage.jsp.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageArgumentTag;
import org.apache.taglibs.i18n.MessageTag;

/**
 * The container calls _jspService once per request; the class keeps no per-request state in
 * fields.
 */
public class VerifyLicenseAction extends HttpJspBase {


    public VerifyLicenseAction( ) {
    }
	/**
	 * Static, so the empty init hook runs on the first request after the class loads, not once per
	 * instance or per request.
	 */
	static private boolean _jspx_inited = false;
    public final void _jspx_init() throws JasperException {
    }

    // Escapes request values written into the HTML page
    private static String escapeHtml(String value) {
        // A null value passes through as null; JspWriter.print writes a null String as the text
        // "null".
        if (value == null) {
            return null;
        }
        // The capacity is only a starting size; the buffer grows when an entity replaces a single
        // character.
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Each character is checked once, e.g. a<"b> becomes a&lt;&quot;b&gt;; escaping quotes
            // matters because values also go into value="..." attributes below.
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                // The ampersand is escaped too, so an existing entity stays literal text: &amp;
                // becomes &amp;amp;.
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                // The single quote uses a numeric reference, which HTML 4 supports where &apos; is
                // not defined.
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Output order follows the page: doctype, bundle setup, title, prompt, item list, then the
     * form; a tag returning SKIP_PAGE returns early but still passes through the outer finally.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

	JspFactory _jspxFactory = null;
	PageContext pageContext = null;
	HttpSession session = null;
	ServletContext application = null;
	ServletConfig config = null;
	JspWriter out = null;
	Object page = this;
	JspWriter _jspx_out = null;


	try {
	    if (!_jspx_inited) {
		_jspx_init();
		_jspx_inited = true;
	    }
	    _jspxFactory = JspFactory.getDefaultFactory();
	    // Must come before getPageContext obtains the writer, because a charset set after the
	    // writer is fetched has no effect on its encoding.
	    response.setContentType("text/html; charset=UTF-8");
	    // Arguments: exceptions forward to ErrorPage.jsp, a session is required, the buffer is
	    // 8192 bytes and it autoflushes when full.
	    pageContext = _jspxFactory.getPageContext(this, request, response,
			"ErrorPage.jsp", true, 8192, true);
	    application = pageContext.getServletContext();
	    config = pageContext.getServletConfig();
	    session = pageContext.getSession();
	    out = pageContext.getOut();


      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
      out.write("\n\n");
      out.write("\n");
 
	Locale loc = DallenixLocale.getLocale();

      out.write("\n");
      // begin i18n:bundle
BundleTag _jspx_bundle_0 = new BundleTag();
// The bundle and locale are set up before any message tag below, so every key is resolved in the
// locale from DallenixLocale.
_jspx_bundle_0.setPageContext(pageContext);
_jspx_bundle_0.setParent(null);
_jspx_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.licenses");
_jspx_bundle_0.setLocale(loc);
try {
    // BundleTag is a simple tag, so EVAL_BODY_TAG would break the tag contract and is turned into
    // a JspTagException.
    int _jspx_eval_bundle_0 = _jspx_bundle_0.doStartTag();
    if (_jspx_eval_bundle_0 == BodyTag.EVAL_BODY_TAG) {
        throw new JspTagException("Since tag handler class "+"org.apache.taglibs.i18n.BundleTag"+" does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    }
    // SKIP_PAGE ends the response here; the finally still releases the tag.
    if (_jspx_bundle_0.doEndTag() == Tag.SKIP_PAGE) return;
} finally {
    _jspx_bundle_0.release();
}
// end i18n:bundle
      out.write("\n\n");
 

	// items can be null when no "items" parameter is sent, which is why both loops below test it
	// first.
	String actionList = BaseServlet.getParameter( request, "actionList");
	String[] items = BaseServlet.getParameterValues( request, "items" );

	// Constants: the form target and the page the No button returns to.
	String servletName = "LicenseActionServlet";
	String pageName = "Licenses.jsp";

      out.write("\n\n<html>\n\n<head>\n<title>");
      // begin i18n:message
MessageTag _jspx_message_0 = new MessageTag();
_jspx_message_0.setPageContext(pageContext);
_jspx_message_0.setParent(null);
_jspx_message_0.setKey("verify.TITLE");
try {
    int _jspx_eval_message_0 = _jspx_message_0.doStartTag();
    // MessageTag is a body tag, so EVAL_BODY_INCLUDE is rejected here; every later check against
    // EVAL_BODY_INCLUDE is therefore true.
    if (_jspx_eval_message_0 == BodyTag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class "+"org.apache.taglibs.i18n.MessageTag"+" implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }
    if (_jspx_eval_message_0 != Tag.SKIP_BODY) {
        try {
            if (_jspx_eval_message_0 != BodyTag.EVAL_BODY_INCLUDE) {
                // pushBody points out at a fresh BodyContent so body output goes to the tag, not
                // the page; popBody in the finally restores the page writer even if the body
                // throws.
                out = pageContext.pushBody();
                _jspx_message_0.setBodyContent((BodyContent) out);
            }
            _jspx_message_0.doInitBody();
            // The body is empty, so the loop only calls doAfterBody until it stops returning
            // EVAL_BODY_AGAIN.
            do {
            } while (_jspx_message_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        } finally {
            if (_jspx_eval_message_0 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    // doEndTag is where the tag writes the resolved message for "verify.TITLE" to the page.
    if (_jspx_message_0.doEndTag() == Tag.SKIP_PAGE) return;
} finally {
    _jspx_message_0.release();
}
// end i18n:message
      out.write(": ");
      // The title reads "<message>: <actionList>"; with no actionList parameter it shows the text
      // "null".
      out.print( escapeHtml( actionList ) );
      out.write("</title>\n<link rel=\"stylesheet\" href=\"VerifyStyles.css\" type=\"text/css\">\n</head>\n\n<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\">\n\n<p>&nbsp;</p>\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"5\" align=\"center\">\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"FormRowTop\"><span class=\"TextHeader\">");
      // begin i18n:message
MessageTag _jspx_message_1 = new MessageTag();
_jspx_message_1.setPageContext(pageContext);
_jspx_message_1.setParent(null);
_jspx_message_1.setKey("verify.PLEASE_VERIFY");
try {
    // Same body-tag sequence as the title, here for the "verify.PLEASE_VERIFY" heading.
    int _jspx_eval_message_1 = _jspx_message_1.doStartTag();
    if (_jspx_eval_message_1 == BodyTag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class "+"org.apache.taglibs.i18n.MessageTag"+" implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }
    if (_jspx_eval_message_1 != Tag.SKIP_BODY) {
        try {
            if (_jspx_eval_message_1 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_message_1.setBodyContent((BodyContent) out);
            }
            _jspx_message_1.doInitBody();
            do {
            } while (_jspx_message_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        } finally {
            if (_jspx_eval_message_1 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    if (_jspx_message_1.doEndTag() == Tag.SKIP_PAGE) return;
} finally {
    _jspx_message_1.release();
}
// end i18n:message
      out.write("</span></td>\n  </tr>  \n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"Rows\"><span class=\"TextDefault\"><br>\n");
      // begin i18n:message
MessageTag _jspx_message_2 = new MessageTag();
_jspx_message_2.setPageContext(pageContext);
_jspx_message_2.setParent(null);
_jspx_message_2.setKey("verify.ACTION");
try {
    // This message has a body: its argument tag must run inside the pushed body so the message can
    // pick it up before doEndTag formats the text.
    int _jspx_eval_message_2 = _jspx_message_2.doStartTag();
    if (_jspx_eval_message_2 == BodyTag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class "+"org.apache.taglibs.i18n.MessageTag"+" implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }
    if (_jspx_eval_message_2 != Tag.SKIP_BODY) {
        try {
            if (_jspx_eval_message_2 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_message_2.setBodyContent((BodyContent) out);
            }
            _jspx_message_2.doInitBody();
            do {
                // While the body is pushed, this whitespace goes into the BodyContent rather than
                // straight to the page.
                out.write("                                            \n          ");
                // begin i18n:message:messageargument
MessageArgumentTag _jspx_messageargument_0 = new MessageArgumentTag();
_jspx_messageargument_0.setPageContext(pageContext);
// The parent link is what lets the argument tag find its enclosing message; with null it would not
// be attached.
_jspx_messageargument_0.setParent(_jspx_message_2);
// The value is escaped before substitution, so any markup in actionList shows as text inside the
// prompt.
_jspx_messageargument_0.setValue( escapeHtml( actionList ) );
try {
    int _jspx_eval_messageargument_0 = _jspx_messageargument_0.doStartTag();
    if (_jspx_eval_messageargument_0 == BodyTag.EVAL_BODY_TAG) {
        throw new JspTagException("Since tag handler class "+"org.apache.taglibs.i18n.MessageArgumentTag"+" does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    }
    if (_jspx_messageargument_0.doEndTag() == Tag.SKIP_PAGE) return;
} finally {
    _jspx_messageargument_0.release();
}
// end i18n:message:messageargument
                out.write("\n          ");
            } while (_jspx_message_2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        } finally {
            if (_jspx_eval_message_2 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    // The formatted "verify.ACTION" text, with actionList filled in, is written at end tag.
    if (_jspx_message_2.doEndTag() == Tag.SKIP_PAGE) return;
} finally {
    _jspx_message_2.release();
}
// end i18n:message
      out.write(" :  \n\t<br>\n\t<br>\n");
 
	if( items != null ) {
		for( int i = 0; i < items.length; i++ ) {
			// An item equal to "*" is shown as the localized "verify.ALL" text instead of itself,
			// e.g. items {"A","*"} prints "A<br>" then the ALL message; any other item is printed
			// escaped on its own line.
			if( items[i].equals( "*" ) ) {

      out.write("\n         ");
      // begin i18n:message
MessageTag _jspx_message_3 = new MessageTag();
_jspx_message_3.setPageContext(pageContext);
_jspx_message_3.setParent(null);
_jspx_message_3.setKey("verify.ALL");
try {
    int _jspx_eval_message_3 = _jspx_message_3.doStartTag();
    if (_jspx_eval_message_3 == BodyTag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class "+"org.apache.taglibs.i18n.MessageTag"+" implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }
    if (_jspx_eval_message_3 != Tag.SKIP_BODY) {
        try {
            if (_jspx_eval_message_3 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_message_3.setBodyContent((BodyContent) out);
            }
            _jspx_message_3.doInitBody();
            do {
            } while (_jspx_message_3.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        } finally {
            if (_jspx_eval_message_3 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    if (_jspx_message_3.doEndTag() == Tag.SKIP_PAGE) return;
} finally {
    _jspx_message_3.release();
}
// end i18n:message
      out.write("\n");
 
			} else {

      out.write("\n        ");
      // Each ordinary item is escaped and followed by a line break, keeping the request order.
      out.print( escapeHtml( items[i] ) );
      out.write("<br>\n");
 
			}
		}
	}

      out.write("</span>\n\t</td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"right\" class=\"Rows\"><span class=\"TextDefault\">");
      // begin i18n:message
MessageTag _jspx_message_4 = new MessageTag();
_jspx_message_4.setPageContext(pageContext);
_jspx_message_4.setParent(null);
// "verify.REAL_WISH" is printed right-aligned under the item list.
_jspx_message_4.setKey("verify.REAL_WISH");
try {
    int _jspx_eval_message_4 = _jspx_message_4.doStartTag();
    if (_jspx_eval_message_4 == BodyTag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class "+"org.apache.taglibs.i18n.MessageTag"+" implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }
    if (_jspx_eval_message_4 != Tag.SKIP_BODY) {
        try {
            if (_jspx_eval_message_4 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_message_4.setBodyContent((BodyContent) out);
            }
            _jspx_message_4.doInitBody();
            do {
            } while (_jspx_message_4.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        } finally {
            if (_jspx_eval_message_4 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    if (_jspx_message_4.doEndTag() == Tag.SKIP_PAGE) return;
} finally {
    _jspx_message_4.release();
}
// end i18n:message
      out.write("</span></td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"right\" class=\"Rows\">&nbsp;</td>\n  </tr>    \n\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"FormRowBottom\">\n<form method=\"post\" action=\"");
      // servletName is a constant, so it is printed without escaping.
      out.print( servletName );
      out.write("\">\n  <INPUT type=\"hidden\" name=\"actionList\" value=\"");
      // Escaped because it is placed inside a double-quoted attribute value.
      out.print( escapeHtml( actionList ) );
      // The form always carries verified=1 alongside actionList.
      out.write("\">\n  <INPUT type=\"hidden\" name=\"verified\" value=\"1\">\n\n");
 
	if( items != null ) {
		// Every item, "*" included, is echoed as a hidden field, so the post repeats the same
		// items in the same order as the request.
		for( int i = 0; i < items.length; i++ ) {

      out.write("\n  <INPUT type=\"hidden\" name=\"items\" value=\"");
      out.print( escapeHtml( items[i] ) );
      out.write("\">\n\n");
 
		}
	}

      // Yes is the only submit control; the No label is placed on a plain button.
      out.write(" \n<input type=\"submit\" name=\"yes\" value=\"");
      // begin i18n:message
MessageTag _jspx_message_5 = new MessageTag();
_jspx_message_5.setPageContext(pageContext);
_jspx_message_5.setParent(null);
// The localized Yes label is written inside the value attribute of the submit input.
_jspx_message_5.setKey("verify.YES");
try {
    int _jspx_eval_message_5 = _jspx_message_5.doStartTag();
    if (_jspx_eval_message_5 == BodyTag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class "+"org.apache.taglibs.i18n.MessageTag"+" implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }
    if (_jspx_eval_message_5 != Tag.SKIP_BODY) {
        try {
            if (_jspx_eval_message_5 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_message_5.setBodyContent((BodyContent) out);
            }
            _jspx_message_5.doInitBody();
            do {
            } while (_jspx_message_5.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        } finally {
            if (_jspx_eval_message_5 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    if (_jspx_message_5.doEndTag() == Tag.SKIP_PAGE) return;
} finally {
    _jspx_message_5.release();
}
// end i18n:message
      out.write("\"> <input type=\"button\" name=\"no\" value=\"");
      // begin i18n:message
MessageTag _jspx_message_6 = new MessageTag();
_jspx_message_6.setPageContext(pageContext);
_jspx_message_6.setParent(null);
// The No label goes into a type="button" input, which does not submit the form.
_jspx_message_6.setKey("verify.NO");
try {
    int _jspx_eval_message_6 = _jspx_message_6.doStartTag();
    if (_jspx_eval_message_6 == BodyTag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class "+"org.apache.taglibs.i18n.MessageTag"+" implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }
    if (_jspx_eval_message_6 != Tag.SKIP_BODY) {
        try {
            if (_jspx_eval_message_6 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_message_6.setBodyContent((BodyContent) out);
            }
            _jspx_message_6.doInitBody();
            do {
            } while (_jspx_message_6.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        } finally {
            if (_jspx_eval_message_6 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    if (_jspx_message_6.doEndTag() == Tag.SKIP_PAGE) return;
} finally {
    _jspx_message_6.release();
}
// end i18n:message
      out.write("\" onClick=\"self.location='");
      // pageName is a constant placed inside a JavaScript string in the onClick attribute, so No
      // just loads Licenses.jsp without posting.
      out.print( pageName );
      out.write("';\">\n    </td>\n  </tr>\n</table>\n</form>\n</body>\n\n</html>\n");
	} catch (Exception t) {
	    // Buffered output is discarded first, so the error page is not mixed with half of this
	    // page; with a zero-size buffer nothing can be cleared.
	    if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
        // handlePageException forwards to ErrorPage.jsp given to getPageContext; if the context
        // was never created, the exception is dropped here.
        if (pageContext != null) pageContext.handlePageException(t);
	} finally {
	    // The flush and release run on success, early return and error alike, so the page context
	    // is always returned to the factory that gave it.
	    if (out != null) out.flush();
	    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
    }
}

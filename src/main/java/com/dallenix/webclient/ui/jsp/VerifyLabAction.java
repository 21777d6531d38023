/*
 * Renders an HTML confirmation page that asks the user to confirm an action on a list of lab items
 * before it runs. It reads the account, actionList and items request parameters and sets up an
 * i18n bundle for the page. It then writes HTML in which each localized text comes from a message
 * tag, and each request value written into the HTML passes through escapeHtml. Clicking yes posts
 * the same values, plus verified=1, back to LabActionServlet, while no sends the browser to
 * Labs.jsp for the same account. Errors clear the buffered output and go to the page context's
 * exception handling, and the page context is released in the finally block.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;

import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;

public class VerifyLabAction extends org.apache.jasper.runtime.HttpJspBase {

	/**
	 * Static, so one flag is shared by every request to this class; it lets _jspx_init run once,
	 * on the first request, rather than once per request.
	 */
	private static boolean _jspx_inited = false;

/**
 * Has an empty body, so the once-only guard in _jspService currently runs nothing.
 */
public final void _jspx_init()
	    throws org.apache.jasper.JasperException {
	}

/**
 * Handles each request in a fixed order: it obtains the page context and writer, registers the
 * bundle, and only then runs the message tags, which set just a key. Request values are read
 * before any of them are printed.
 */
public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws java.io.IOException, ServletException {
// Declare the variables we'll be using.
javax.servlet.jsp.JspFactory __dtFactory = null;
// Both start as null so the catch and finally blocks can tell how far setup got before an
// exception.
javax.servlet.jsp.PageContext __dtPageContext = null;
javax.servlet.jsp.JspWriter __dtOut = null;

org.apache.taglibs.i18n.MessageTag msgTag0;
org.apache.taglibs.i18n.MessageTag msgTag4;
org.apache.taglibs.i18n.BundleTag bundleTag2;
org.apache.taglibs.i18n.MessageTag msgTag8;
org.apache.taglibs.i18n.MessageTag msgTag13;
org.apache.taglibs.i18n.MessageTag msgTag16;
org.apache.taglibs.i18n.MessageArgumentTag mArgTag1;
org.apache.taglibs.i18n.MessageTag msgTag17;
org.apache.taglibs.i18n.MessageTag msgTag27;

try {

	if (!_jspx_inited) {
		_jspx_init();
		_jspx_inited = true;
	}

	// start the JSP-specific initialization

	__dtFactory = JspFactory.getDefaultFactory();
	// The content type and charset are set before the page context and writer are obtained, so
	// output is encoded as UTF-8.
	response.setContentType("text/html; charset=UTF-8");
	// Errors forward to ErrorPage.jsp, the page joins the session, output uses an 8192-byte
	// buffer, and the buffer flushes itself when full.
	__dtPageContext = __dtFactory.getPageContext(this, request, response, "ErrorPage.jsp", true, 8192, true);
	__dtPageContext.getServletContext();
	__dtPageContext.getServletConfig();
	__dtPageContext.getSession();
	__dtOut = __dtPageContext.getOut();
	// end of JSP initialization

	// start JSP

	__dtOut.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
	__dtOut.write("\n\n\n");
	__dtOut.write("\n");
	// This locale is handed to the bundle tag below, so the verify.* texts follow it.
	Locale locale = DallenixLocale.getLocale();
	__dtOut.write("\n");

	// i18n:bundle tag
	bundleTag2 = new org.apache.taglibs.i18n.BundleTag();
	bundleTag2.setPageContext(__dtPageContext);
	bundleTag2.setParent(null);
	bundleTag2.setBaseName("com.dallenix.webclient.ui.resources.workspace");
	bundleTag2.setLocale(locale);

	try {
		// BundleTag has no body, so returning EVAL_BODY_TAG is treated as an error and no body is
		// processed.
		if (bundleTag2.doStartTag() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
			throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
		}
		// Returning here still runs the outer finally, which flushes output and releases the page
		// context.
		if (bundleTag2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return;
	} finally {
		// Runs in a finally block so the tag is released even if doStartTag or doEndTag throws.
		bundleTag2.release();
	}

	__dtOut.write("\n\n");

	// Each value can be written into HTML, so each print below goes through escapeHtml. items may
	// be null when no items were sent, and both loops that use it check for that.
	String account =  BaseServlet.getParameter(request, "account");
	String actionList = BaseServlet.getParameter(request, "actionList");
	String[] items = BaseServlet.getParameterValues(request, "items");
	// Used as the form action below, so a confirmed post goes to this servlet name relative to the
	// page.
	String servletName = "LabActionServlet";
	// The no button uses this URL. The account is passed through jspUrlEncode before it is joined,
	// giving Labs.jsp?account= followed by the encoded value.
	String labsUrl = new StringBuffer("Labs.jsp?")
						.append("account=")
						.append(BaseServlet.jspUrlEncode(account))
						.toString();

	// validate returns true, so the form still submits, after it marks the menu in the parent
	// frameset's MenuFrame as changed.
	__dtOut.write("\n\n<script language=\"Javascript\">\n\n  function validate() {\n\n    setMenuChange(true);\n\n    return true;\n  }\n\n  function setMenuChange(val) {\n    parent.frames[\"MenuFrame\"].setMenuChange(val);\n  }\n</script>\n<html>\n<head>\n<title>");

	// i18n:message tag
	msgTag0 = new org.apache.taglibs.i18n.MessageTag();
	msgTag0.setPageContext(__dtPageContext);
	msgTag0.setParent(null);
	msgTag0.setKey("verify.TITLE");

	try {
		// The same pattern is used for every message tag. A body tag may not return
		// EVAL_BODY_INCLUDE. Unless it returns SKIP_BODY, the writer is swapped for a pushed
		// BodyContent that the tag receives, and doAfterBody repeats until it stops asking for
		// EVAL_BODY_AGAIN.
		int __dtevalVar = msgTag0.doStartTag();
		if (__dtevalVar == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
			throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
		if (__dtevalVar != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			try {
				if (__dtevalVar != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
					__dtOut = __dtPageContext.pushBody();
					msgTag0.setBodyContent((BodyContent) __dtOut);
				}
				// Called once before the first pass over the body, which is empty for this key.
				msgTag0.doInitBody();
				do {

				} while (msgTag0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
			} finally {
				// popBody in a finally restores the page writer, so later writes reach the
				// response even if the body throws.
				if (__dtevalVar != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
					__dtOut = __dtPageContext.popBody();
			}
		}
		// doEndTag is where the looked-up message is written to the page.
		if (msgTag0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return;
	} finally {
		msgTag0.release();
	}

	__dtOut.write(": ");
	// The title becomes the message text, then a colon, then the escaped action list.
	__dtOut.print(escapeHtml(actionList));
	__dtOut.write("</title>\n<link rel=\"stylesheet\" href=\"VerifyStyles.css\" type=\"text/css\">\n</head>\n<script>\n\tfunction setMenuChange(val)\n\t{\t\n\t\tparent.frames[\"MenuFrame\"].setMenuChange(val);\n\t\treturn true;\n\t}\n</script>\n<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\">\n\n<p>&nbsp;</p>\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"5\" align=\"center\">\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"FormRowTop\"><span class=\"TextHeader\">");

	// i18n:message tag
	msgTag4 = new org.apache.taglibs.i18n.MessageTag();
	msgTag4.setPageContext(__dtPageContext);
	msgTag4.setParent(null);
	msgTag4.setKey("verify.PLEASE_VERIFY");

	try {
		int __dtevalVar = msgTag4.doStartTag();
		if (__dtevalVar == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
			throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
		if (__dtevalVar != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			try {
				if (__dtevalVar != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
					__dtOut = __dtPageContext.pushBody();
					msgTag4.setBodyContent((BodyContent) __dtOut);
				}
				msgTag4.doInitBody();
				do {

				} while (msgTag4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
			} finally {
				if (__dtevalVar != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
					__dtOut = __dtPageContext.popBody();
			}
		}
		if (msgTag4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return;
	} finally {
		msgTag4.release();
	}

	__dtOut.write("</span></td>\n  </tr>  \n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"Rows\"><span class=\"TextDefault\"><br>\n");

	// i18n:message tag
	msgTag8 = new org.apache.taglibs.i18n.MessageTag();
	msgTag8.setPageContext(__dtPageContext);
	msgTag8.setParent(null);
	msgTag8.setKey("verify.REQUEST");

	try {
		int __dtevalVar = msgTag8.doStartTag();
		if (__dtevalVar == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
			throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
		if (__dtevalVar != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			try {
				if (__dtevalVar != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
					__dtOut = __dtPageContext.pushBody();
					msgTag8.setBodyContent((BodyContent) __dtOut);
				}
				msgTag8.doInitBody();
				do {
					// This whitespace is written into msgTag8's pushed body content, not straight
					// to the page.
					__dtOut.write("\n          ");

					// i18n:messageArgument tag
					mArgTag1 = new org.apache.taglibs.i18n.MessageArgumentTag();
					mArgTag1.setPageContext(__dtPageContext);
					// The parent link lets the argument tag find the enclosing message tag and
					// supply its value to it.
					mArgTag1.setParent(msgTag8);
					// Escaped before substitution because the formatted message is written into
					// HTML as is.
					mArgTag1.setValue(escapeHtml(actionList));

					try {
						if (mArgTag1.doStartTag() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
							throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageArgumentTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
						}
						if (mArgTag1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
							return;
					} finally {
						mArgTag1.release();
					}

					__dtOut.write("\n          ");
				} while (msgTag8.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
			} finally {
				if (__dtevalVar != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
					__dtOut = __dtPageContext.popBody();
			}
		}
		if (msgTag8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return;
	} finally {
		msgTag8.release();
	}

	__dtOut.write(" :\n\n\t<br>\n\t<br>\n");

            // Each item prints on its own line, and the value "*" is shown as the localized
            // verify.ALL_LAB text instead. For example, items {"lab1","*"} prints lab1<br> and
            // then that text.
            if (items != null)
            {
              for (int i=0; i<items.length; i++)
              {
                if (items[i].equals("*"))
                {
                  
                  __dtOut.write("\n         ");

	// i18n:message tag
	msgTag13 = new org.apache.taglibs.i18n.MessageTag();
	msgTag13.setPageContext(__dtPageContext);
	msgTag13.setParent(null);
	msgTag13.setKey("verify.ALL_LAB");

	try {
		int __dtevalVar = msgTag13.doStartTag();
		if (__dtevalVar == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
			throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
		if (__dtevalVar != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			try {
				if (__dtevalVar != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
					__dtOut = __dtPageContext.pushBody();
					msgTag13.setBodyContent((BodyContent) __dtOut);
				}
				msgTag13.doInitBody();
				do {

				} while (msgTag13.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
			} finally {
				if (__dtevalVar != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
					__dtOut = __dtPageContext.popBody();
			}
		}
		if (msgTag13.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return;
	} finally {
		msgTag13.release();
	}

	__dtOut.write("\n");

                }
                else
                {
                  
                  __dtOut.write("\n        ");
                  // Escaped so item text shows as literal characters in the page.
                  __dtOut.print(escapeHtml(items[i]));
                  __dtOut.write("<br>\n");

                }
              }
            }

	__dtOut.write("</span>\n\t</td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"right\" class=\"Rows\"><span class=\"TextDefault\">");

	// i18n:message tag
	msgTag16 = new org.apache.taglibs.i18n.MessageTag();
	msgTag16.setPageContext(__dtPageContext);
	msgTag16.setParent(null);
	msgTag16.setKey("verify.REAL_WISH");

	try {
		int __dtevalVar = msgTag16.doStartTag();
		if (__dtevalVar == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
			throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
		if (__dtevalVar != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			try {
				if (__dtevalVar != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
					__dtOut = __dtPageContext.pushBody();
					msgTag16.setBodyContent((BodyContent) __dtOut);
				}
				msgTag16.doInitBody();
				do {

				} while (msgTag16.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
			} finally {
				if (__dtevalVar != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
					__dtOut = __dtPageContext.popBody();
			}
		}
		if (msgTag16.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return;
	} finally {
		msgTag16.release();
	}

	// The form posts to servletName, and validate runs before each submit.
	__dtOut.write("</span></td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"right\" class=\"Rows\">&nbsp;</td>\n  </tr>    \n\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"FormRowBottom\">\n<form method=\"post\" action=\"");
	__dtOut.print(servletName);
	// The hidden fields echo the request values escaped, so a quote in a value cannot end the
	// value="..." attribute.
	__dtOut.write("\" onSubmit=\"return validate();\">\n\n  <INPUT type=\"hidden\" name=\"actionList\" value=\"");
	__dtOut.print(escapeHtml(actionList));
	__dtOut.write("\">\n  <INPUT type=\"hidden\" name=\"account\" value=\"");
	__dtOut.print(escapeHtml(account));
	// Sent only from this confirmation form, so the receiving servlet can tell a confirmed post
	// from a first request.
	__dtOut.write("\">\n  <INPUT type=\"hidden\" name=\"verified\" value=\"1\">\n\n");

            // Writes one hidden items field per value, in the original order, so the posted
            // request carries the same items array that was read at the top.
            if (items != null)
            {
              for (int i=0; i<items.length; i++)
              {
                
	__dtOut.write("\n  <INPUT type=\"hidden\" name=\"items\" value=\"");
	__dtOut.print(escapeHtml(items[i]));
	__dtOut.write("\">\n\n");

              }
            }

	// The submit button's label is the verify.YES text, and clicking it also marks the menu as
	// changed.
	__dtOut.write(" \n\n<input type=\"submit\" name=\"yes\" value=\"");

	// i18n:message tag
	msgTag17 = new org.apache.taglibs.i18n.MessageTag();
	msgTag17.setPageContext(__dtPageContext);
	msgTag17.setParent(null);
	msgTag17.setKey("verify.YES");

	try {
		int __dtevalVar = msgTag17.doStartTag();
		if (__dtevalVar == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
			throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
		if (__dtevalVar != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			try {
				if (__dtevalVar != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
					__dtOut = __dtPageContext.pushBody();
					msgTag17.setBodyContent((BodyContent) __dtOut);
				}
				msgTag17.doInitBody();
				do {

				} while (msgTag17.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
			} finally {
				if (__dtevalVar != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
					__dtOut = __dtPageContext.popBody();
			}
		}
		if (msgTag17.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return;
	} finally {
		msgTag17.release();
	}

	// The no control is a plain button, so it never submits the form; its click handler only
	// changes the location.
	__dtOut.write("\" onClick=\"setMenuChange(true);\">\n<input type=\"button\" name=\"no\" value=\"");

	// i18n:message tag
	msgTag27 = new org.apache.taglibs.i18n.MessageTag();
	msgTag27.setPageContext(__dtPageContext);
	msgTag27.setParent(null);
	msgTag27.setKey("verify.NO");

	try {
		int __dtevalVar = msgTag27.doStartTag();
		if (__dtevalVar == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
			throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
		if (__dtevalVar != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
			try {
				if (__dtevalVar != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
					__dtOut = __dtPageContext.pushBody();
					msgTag27.setBodyContent((BodyContent) __dtOut);
				}
				msgTag27.doInitBody();
				do {

				} while (msgTag27.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
			} finally {
				if (__dtevalVar != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
					__dtOut = __dtPageContext.popBody();
			}
		}
		if (msgTag27.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return;
	} finally {
		msgTag27.release();
	}

	__dtOut.write("\" onClick=\"self.location='");
	// Printed inside a single-quoted JavaScript string in the onClick attribute.
	__dtOut.print(labsUrl);
	__dtOut.write("';\"> </td> </tr> </table> </form>\n</body>\n\n</html>\n\n");
	// end of JSP page
}

// start the JSP-specific exception handling and cleanup
catch (Exception __dtckEx) {
	// Buffered output not yet sent is discarded, so error output is not mixed with half a page. A
	// buffer size of 0 means nothing is buffered, so the clear is skipped.
	if (__dtOut != null && __dtOut.getBufferSize() != 0)
		__dtOut.clearBuffer();
	// handlePageException forwards to the ErrorPage.jsp named when the context was created.
	if (__dtPageContext != null)
		__dtPageContext.handlePageException(__dtckEx);
}
finally {
	// Clean up all of our items
	if (__dtOut != null)
		__dtOut.flush();
	// Runs in finally, so the context is returned to the factory on a normal finish, on an early
	// SKIP_PAGE return and after an exception.
	if (__dtFactory != null)
		__dtFactory.releasePageContext(__dtPageContext);
}
// end of JSP cleanup
}

	// Escapes text for use in HTML content and attribute values.
	private static String escapeHtml(String text) {
		// A null input gives null, not an empty string.
		if (text == null)
			return null;
		// The buffer starts at the input length and grows as entities are added. For example, a<b
		// & "c" becomes a&lt;b &amp; &quot;c&quot;.
		StringBuffer escaped = new StringBuffer(text.length());
		// Each character is handled once, so an ampersand in the input is never re-escaped after
		// an entity is added. For example, &lt; in the input becomes &amp;lt;.
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': escaped.append("&amp;"); break;
				case '<': escaped.append("&lt;"); break;
				case '>': escaped.append("&gt;"); break;
				case '"': escaped.append("&quot;"); break;
				// The single quote is escaped too, so values stay intact in single-quoted
				// attributes and strings. For example, it's becomes it&#39;s.
				case '\'': escaped.append("&#39;"); break;
				// Every other character, including non-ASCII, is copied unchanged and relies on
				// the UTF-8 content type.
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}

}

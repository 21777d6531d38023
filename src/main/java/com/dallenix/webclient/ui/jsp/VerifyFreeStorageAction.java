/*
 * Renders an HTML page that asks the user to confirm an action on free storage. It reads the
 * action name and the selected item values from the request, loads them into a page-scoped
 * SelectedFreeStorageNames bean, and lists either each selected name or a single all-storage
 * message. Localised text comes from i18n message tags that draw on the storage resource bundle
 * for the DallenixLocale locale. The form posts the action, a verified flag of 1 and every item
 * back to FreeStorageActionServlet, while the no button goes to FreeStorage.jsp. An exception in
 * the main body clears the unsent buffer and is passed to the page context, which has
 * ErrorPage.jsp as its error page.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;

import java.beans.Beans;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTag;

public class VerifyFreeStorageAction extends org.apache.jasper.runtime.HttpJspBase {
	/**
	 * This flag is shared by every instance of the class, so _jspx_init is called once and the
	 * flag is then set; later requests skip the call.
	 */
	private static boolean _jspx_inited = false;

	/**
	 * The body is empty, so the only effect of the first request's init step is setting the flag.
	 */
	public final void _jspx_init() throws org.apache.jasper.JasperException {
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws java.io.IOException, ServletException {

		// These start as null so that the catch and finally blocks can tell how far setup got. For
		// example, if getPageContext throws, out stays null, and neither clearBuffer nor flush is
		// attempted.
		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		javax.servlet.jsp.JspWriter out = null;
		try {

			if (!_jspx_inited) {
				_jspx_init();
				_jspx_inited = true;
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html; charset=UTF-8");
			// The arguments are error page ErrorPage.jsp, session required, an 8192-character
			// buffer and autoflush on. Buffering lets the catch block discard HTML that has not
			// yet been sent before the error page is shown.
			pageContext = _jspxFactory.getPageContext(this, request, response, "ErrorPage.jsp", true, 8192, true);
			application = pageContext.getServletContext();
			// The returned config is not used.
			pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");

			out.write("\n\n\n");

			out.write("\n");

			// The message tags below set only a key and no bundle of their own, so they depend on
			// this bundle tag having run first with the same page context.
			org.apache.taglibs.i18n.BundleTag _jspx_bundle1 = new org.apache.taglibs.i18n.BundleTag(); // org.apache.taglibs.i18n.BundleTag
			_jspx_bundle1.setPageContext(pageContext);
			_jspx_bundle1.setParent(null);
			java.util.Locale locale = com.dallenix.util.locale.DallenixLocale.getLocale();
			out.write("\n");

			_jspx_bundle1.setBaseName("com.dallenix.webclient.ui.resources.storage");
			// The base name and locale must be set before doStartTag, because the bundle is
			// resolved while the tag runs.
			_jspx_bundle1.setLocale(locale);

			try {
				int _jspx_eval_bundle1 = _jspx_bundle1.doStartTag();
				// The tag is driven only through doStartTag and doEndTag with no body content, so
				// a request to buffer a body is rejected.
				if (_jspx_eval_bundle1 == BodyTag.EVAL_BODY_BUFFERED)
					throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
				// SKIP_PAGE ends rendering at once. The finally blocks still release the tag,
				// flush out and release the page context.
				if (_jspx_bundle1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
					return;
				}
			} finally {
				_jspx_bundle1.release();
			}
			out.write("\n\n");

			// page-scoped bean, created on first use
			com.dallenix.webclient.ui.jspbeans.SelectedFreeStorageNames strgnames = null;
			// The lookup and the creation happen under the same lock, so only one bean is stored
			// under strgnames in this page context. Because the scope is PAGE_SCOPE, each request
			// gets a fresh bean.
			synchronized (pageContext) {
				strgnames = (com.dallenix.webclient.ui.jspbeans.SelectedFreeStorageNames) pageContext.getAttribute("strgnames", PageContext.PAGE_SCOPE);
				if (strgnames == null) {
					try {
						strgnames = (com.dallenix.webclient.ui.jspbeans.SelectedFreeStorageNames) Beans.instantiate(this.getClass().getClassLoader(), "com.dallenix.webclient.ui.jspbeans.SelectedFreeStorageNames");
					} catch (Exception exc) {
						// Any instantiation failure becomes a ServletException, which the outer
						// catch hands to handlePageException.
						throw new ServletException(" Cannot create bean of class com.dallenix.webclient.ui.jspbeans.SelectedFreeStorageNames");
					}
					pageContext.setAttribute("strgnames", strgnames, PageContext.PAGE_SCOPE);
				}
			}

			out.write("\n\n");

			// actionList is null when the parameter is absent, and items is null when no item was
			// submitted.
			String actionList = BaseServlet.getParameter(request, "actionList");
			String items[] = BaseServlet.getParameterValues(request, "items");

			String actionServlet = "FreeStorageActionServlet";
			String cancelPage = "FreeStorage.jsp";

			String errorPage = "FreeStorage.jsp";

			// Normalising to an empty array gives init a non-null array. With nothing selected,
			// init receives length 0 and the hidden-field loop writes no fields.
			if (items == null) {
				items = new String[0];
			}
			UserSession userSession = BaseServlet.getUserSession(session);
			try {
				// init must run before areAllSelected and getNames are read below. On a
				// ZCILException, handleZCILException receives FreeStorage.jsp as the error page
				// and rendering stops here.
				strgnames.init(userSession, items);
			} catch (com.dallenix.zcil.util.ZCILException e) {
				BaseServlet.handleZCILException(application, request, response, e, errorPage);
				return;
			}

			out.write("\n<html>\n<head>\n<link rel=\"stylesheet\" href=\"VerifyStyles.css\" type=\"text/css\">\n</head>\n\n<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\">\n\n<p>&nbsp;</p>\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"5\" align=\"center\">\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"FormRowTop\"><span class=\"TextHeader\">");

			org.apache.taglibs.i18n.MessageTag _jspx_message1 = new org.apache.taglibs.i18n.MessageTag(); // org.apache.taglibs.i18n.MessageTag
			_jspx_message1.setPageContext(pageContext);
			_jspx_message1.setParent(null);
			// Each message tag follows the same steps: doStartTag, then an optional buffered body,
			// then repeated doAfterBody calls until it stops returning EVAL_BODY_BUFFERED, then
			// doEndTag. The empty do-while exists only for those doAfterBody calls.
			_jspx_message1.setKey("verify.PLEASE_VERIFY");

			try {
				int _jspx_eval_message1 = _jspx_message1.doStartTag();
				if (_jspx_eval_message1 == org.apache.taglibs.i18n.MessageTag.EVAL_BODY_INCLUDE)
					throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
				if (_jspx_eval_message1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
					try {
						if (_jspx_eval_message1 != BodyTag.EVAL_BODY_INCLUDE) {
							// From here out points at the tag's body buffer. The popBody in the
							// finally restores the enclosing writer; without it, later writes
							// would go into the tag's body instead of the response.
							out = pageContext.pushBody();
							_jspx_message1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
						}
						_jspx_message1.doInitBody();
						do {
						} while (_jspx_message1.doAfterBody() == org.apache.taglibs.i18n.MessageTag.EVAL_BODY_BUFFERED);
					} finally {
						if (_jspx_eval_message1 != BodyTag.EVAL_BODY_INCLUDE) {
							out = pageContext.popBody();
						}
					}
				}
				if (_jspx_message1.doEndTag() == BodyTag.SKIP_PAGE) {
					return;
				}
			} finally {
				_jspx_message1.release();
			}
			out.write("</span></td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"Rows\"><span class=\"TextDefault\"><br>\n");

			org.apache.taglibs.i18n.MessageTag _jspx_message2 = new org.apache.taglibs.i18n.MessageTag(); // org.apache.taglibs.i18n.MessageTag
			_jspx_message2.setPageContext(pageContext);
			_jspx_message2.setParent(null);
			_jspx_message2.setKey("verify.FOLLOWING_STORAGE");

			try {
				int _jspx_eval_message2 = _jspx_message2.doStartTag();
				if (_jspx_eval_message2 == org.apache.taglibs.i18n.MessageTag.EVAL_BODY_INCLUDE)
					throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
				if (_jspx_eval_message2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
					try {
						if (_jspx_eval_message2 != BodyTag.EVAL_BODY_INCLUDE) {
							out = pageContext.pushBody();
							_jspx_message2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
						}
						_jspx_message2.doInitBody();
						do {
							// Writes inside this loop go into message2's buffered body, not into
							// the response.
							out.write("\n          ");

							org.apache.taglibs.i18n.MessageArgumentTag _jspx_arg2 = new org.apache.taglibs.i18n.MessageArgumentTag(); // org.apache.taglibs.i18n.MessageArgumentTag
							_jspx_arg2.setPageContext(pageContext);
							_jspx_arg2.setParent(_jspx_message2);
							// The action name is escaped with makeHTMLSafe before it becomes the
							// message argument, and a null action stays null. The parent is set to
							// message2 so the argument is attached to that message.
							_jspx_arg2.setValue(actionList == null ? null : BaseServlet.makeHTMLSafe(actionList));

							try {
								int _jspx_eval_arg2 = _jspx_arg2.doStartTag();
								if (_jspx_eval_arg2 == BodyTag.EVAL_BODY_BUFFERED)
									throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageArgumentTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
								if (_jspx_arg2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
									return;
								}
							} finally {
								_jspx_arg2.release();
							}
							out.write("\n          ");

						} while (_jspx_message2.doAfterBody() == org.apache.taglibs.i18n.MessageTag.EVAL_BODY_BUFFERED);
					} finally {
						if (_jspx_eval_message2 != BodyTag.EVAL_BODY_INCLUDE) {
							out = pageContext.popBody();
						}
					}
				}
				if (_jspx_message2.doEndTag() == BodyTag.SKIP_PAGE) {
					return;
				}
			} finally {
				_jspx_message2.release();
			}
			out.write(" :\n\n\t<br>\n\t<br>\n\n");

			// If the bean reports that everything is selected, one ALL_STORAGE message replaces
			// the list. Otherwise each name from getNames is escaped and written on its own line,
			// and an empty array writes nothing.
			if (!strgnames.areAllSelected()) {
				for (int i = 0; i < strgnames.getNames().length; i++) {
					String name = BaseServlet.makeHTMLSafe(strgnames.getNames()[i]);
					out.write("\n          ");
					out.print(name);
					out.write("<br>\n");

				}
			} else {
				out.write("\n        ");

				org.apache.taglibs.i18n.MessageTag _jspx_message4 = new org.apache.taglibs.i18n.MessageTag(); // org.apache.taglibs.i18n.MessageTag
				_jspx_message4.setPageContext(pageContext);
				_jspx_message4.setParent(null);
				_jspx_message4.setKey("verify.ALL_STORAGE");

				try {
					int _jspx_eval_message4 = _jspx_message4.doStartTag();
					if (_jspx_eval_message4 == org.apache.taglibs.i18n.MessageTag.EVAL_BODY_INCLUDE)
						throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
					if (_jspx_eval_message4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
						try {
							if (_jspx_eval_message4 != BodyTag.EVAL_BODY_INCLUDE) {
								out = pageContext.pushBody();
								_jspx_message4.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
							}
							_jspx_message4.doInitBody();
							do {
							} while (_jspx_message4.doAfterBody() == org.apache.taglibs.i18n.MessageTag.EVAL_BODY_BUFFERED);
						} finally {
							if (_jspx_eval_message4 != BodyTag.EVAL_BODY_INCLUDE) {
								out = pageContext.popBody();
							}
						}
					}
					if (_jspx_message4.doEndTag() == BodyTag.SKIP_PAGE) {
						return;
					}
				} finally {
					_jspx_message4.release();
				}
				out.write("<br>\n");

			}
			// This row holds the verify.REAL_WISH question, shown whichever branch above was
			// taken.
			out.write("</span>\n    </td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"Rows\"><span class=\"TextDefault\">");

			org.apache.taglibs.i18n.MessageTag _jspx_message5 = new org.apache.taglibs.i18n.MessageTag(); // org.apache.taglibs.i18n.MessageTag
			_jspx_message5.setPageContext(pageContext);
			_jspx_message5.setParent(null);
			_jspx_message5.setKey("verify.REAL_WISH");

			try {
				int _jspx_eval_message5 = _jspx_message5.doStartTag();
				if (_jspx_eval_message5 == org.apache.taglibs.i18n.MessageTag.EVAL_BODY_INCLUDE)
					throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
				if (_jspx_eval_message5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
					try {
						if (_jspx_eval_message5 != BodyTag.EVAL_BODY_INCLUDE) {
							out = pageContext.pushBody();
							_jspx_message5.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
						}
						_jspx_message5.doInitBody();
						do {
						} while (_jspx_message5.doAfterBody() == org.apache.taglibs.i18n.MessageTag.EVAL_BODY_BUFFERED);
					} finally {
						if (_jspx_eval_message5 != BodyTag.EVAL_BODY_INCLUDE) {
							out = pageContext.popBody();
						}
					}
				}
				if (_jspx_message5.doEndTag() == BodyTag.SKIP_PAGE) {
					return;
				}
			} finally {
				_jspx_message5.release();
			}
			out.write("</span></td> </tr>\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"Rows\">&nbsp;</td>\n  </tr>\n\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"FormRowBottom\">\n\n<form method=\"post\" action=\"");
			// The form's action is the fixed servlet name, so the confirmation always posts to
			// FreeStorageActionServlet.
			out.print(actionServlet);
			out.write("\">\n  <INPUT type=\"hidden\" name=\"actionList\" value=\"");
			// JspWriter.print writes the text null for a null String. With no actionList
			// parameter, the hidden value becomes the four characters null.
			out.print(actionList == null ? null : BaseServlet.makeHTMLSafe(actionList));
			// The verified field is always 1, posted with the action and the items that follow.
			out.write("\">\n  <INPUT type=\"hidden\" name=\"verified\" value=\"1\">\n\n");

			// The raw request values, not the bean's display names, are echoed back, escaped, so
			// the servlet receives the same selection. For example, three checked items produce
			// three hidden items fields in request order.
			if (items != null)
				for (int i = 0; i < items.length; i++) {

			out.write("\n  <INPUT type=\"hidden\" name=\"items\" value=\"");
			out.print(items[i] == null ? null : BaseServlet.makeHTMLSafe(items[i]));
			out.write("\">\n\n");

				}

			// The localised verify.YES text is written inside the value attribute of the submit
			// button.
			out.write("\n<input type=\"submit\" name=\"yes\" value=\"");

			org.apache.taglibs.i18n.MessageTag _jspx_message6 = new org.apache.taglibs.i18n.MessageTag(); // org.apache.taglibs.i18n.MessageTag
			_jspx_message6.setPageContext(pageContext);
			_jspx_message6.setParent(null);
			_jspx_message6.setKey("verify.YES");

			try {
				int _jspx_eval_message6 = _jspx_message6.doStartTag();
				if (_jspx_eval_message6 == org.apache.taglibs.i18n.MessageTag.EVAL_BODY_INCLUDE)
					throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
				if (_jspx_eval_message6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
					try {
						if (_jspx_eval_message6 != BodyTag.EVAL_BODY_INCLUDE) {
							out = pageContext.pushBody();
							_jspx_message6.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
						}
						_jspx_message6.doInitBody();
						do {
						} while (_jspx_message6.doAfterBody() == org.apache.taglibs.i18n.MessageTag.EVAL_BODY_BUFFERED);
					} finally {
						if (_jspx_eval_message6 != BodyTag.EVAL_BODY_INCLUDE) {
							out = pageContext.popBody();
						}
					}
				}
				if (_jspx_message6.doEndTag() == BodyTag.SKIP_PAGE) {
					return;
				}
			} finally {
				_jspx_message6.release();
			}
			// This button has type button, so it does not submit the form. Its onClick sends the
			// browser to cancelPage instead.
			out.write("\"> <input type=\"button\" name=\"no\" value=\"");

			org.apache.taglibs.i18n.MessageTag _jspx_message7 = new org.apache.taglibs.i18n.MessageTag(); // org.apache.taglibs.i18n.MessageTag
			_jspx_message7.setPageContext(pageContext);
			_jspx_message7.setParent(null);
			_jspx_message7.setKey("verify.NO");

			try {
				int _jspx_eval_message7 = _jspx_message7.doStartTag();
				if (_jspx_eval_message7 == org.apache.taglibs.i18n.MessageTag.EVAL_BODY_INCLUDE)
					throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
				if (_jspx_eval_message7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
					try {
						if (_jspx_eval_message7 != BodyTag.EVAL_BODY_INCLUDE) {
							out = pageContext.pushBody();
							_jspx_message7.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
						}
						_jspx_message7.doInitBody();
						do {
						} while (_jspx_message7.doAfterBody() == org.apache.taglibs.i18n.MessageTag.EVAL_BODY_BUFFERED);
					} finally {
						if (_jspx_eval_message7 != BodyTag.EVAL_BODY_INCLUDE) {
							out = pageContext.popBody();
						}
					}
				}
				if (_jspx_message7.doEndTag() == BodyTag.SKIP_PAGE) {
					return;
				}
			} finally {
				_jspx_message7.release();
			}
			out.write("\" onClick=\"self.location='");
			out.print(cancelPage);
			out.write("';\">\n    </td>\n  </tr>\n</table>\n</form>\n</body>\n\n</html>\n");

		} catch (Exception e) {
			// clearBuffer only drops content that has not been flushed. With autoflush and an
			// 8192-character buffer, output beyond that size may already have been sent and cannot
			// be withdrawn.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) {pageContext.handlePageException(e);}
		} finally {
			// This runs on every exit, including SKIP_PAGE returns and the ZCILException return.
			// It flushes the remaining output and then returns the page context to the factory
			// that issued it.
			if (out != null) out.flush();
			if (_jspxFactory != null) {
				_jspxFactory.releasePageContext(pageContext);
			}
		}
	}
}

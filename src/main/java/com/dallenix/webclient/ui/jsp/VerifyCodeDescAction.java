/*
 * Renders a page that asks the user to confirm an action on selected code/description items before
 * it is carried out. The request parameters actionList, category, source and items feed a
 * page-scoped SelectedCodeDescNames bean, which is initialised with the user session and the item
 * ids. The bean then either supplies the names to list or reports that every item is selected. The
 * page ends with a form that posts the same parameters, plus verified=1, to CodeDescActionServlet,
 * and a No button that returns to CodeDescs.jsp. A ZCILException from the bean is handed to
 * BaseServlet with that same listing URL as the error page.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.jspbeans.SelectedCodeDescNames;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.zcil.util.ZCILException;

import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;

import org.apache.jasper.runtime.HttpJspBase;

public class VerifyCodeDescAction extends HttpJspBase {
	/**
	 * Checked and set in _jspService so that _jspx_init runs before the first request is served;
	 * _jspx_init itself does nothing.
	 */
	static private boolean _jspx_inited = false;

	/**
	 * The order is fixed: page context and writer first, then the bundle, the bean, the
	 * parameters, bean init, and only then the HTML. A bean failure must stop the method before
	 * any page body is written.
	 */
	public void _jspService(final javax.servlet.http.HttpServletRequest request,	final javax.servlet.http.HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
		
		javax.servlet.jsp.JspFactory _jspxFactory = null;
		final javax.servlet.jsp.PageContext pageContext;
		javax.servlet.http.HttpSession session = null;
		final javax.servlet.ServletContext application;
		final javax.servlet.ServletConfig config;
		javax.servlet.jsp.JspWriter out = null;
		final java.lang.Object page = this;
		javax.servlet.jsp.PageContext _jspx_page_context = null;
		
		SelectedCodeDescNames cdnames = null;
		
		try {
			if (_jspx_inited == false) {
				_jspx_init();
				_jspx_inited = true;
			}
			_jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
			
			String actionServlet = null;
			String actionList = null;
			String source = null;
			String cancelUrl = null;
			String errorPage = null;
			String[] items = null;
			String category = null;

			
			response.setContentType("text/html; charset=UTF-8");
			// Uses ErrorPage.jsp as the error page, joins the session, and buffers 8192 characters
			// with autoflush. The catch block relies on this buffer to discard partial output
			// before handling an exception.
			pageContext = _jspxFactory.getPageContext(this, request, response,
					"ErrorPage.jsp", true, 8192, true);
			_jspx_page_context = pageContext;
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();

				out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
				out.write("\n\n\n");
				out.write("\n");

				 // The same locale goes to the bundle tag and to the direct bundle lookup below,
				 // so tag messages and getString messages come out in one language.
				 Locale locale = DallenixLocale.getLocale(); 
				out.write("\n");
			// i18n:bundle
				org.apache.taglibs.i18n.BundleTag _jspx_th_i18n_bundle_0 = new org.apache.taglibs.i18n.BundleTag();
				// Declares the software resource bundle and locale before the message tags further
				// down, which set only a key.
				_jspx_th_i18n_bundle_0.setPageContext(_jspx_page_context);
				_jspx_th_i18n_bundle_0.setParent(null);
					_jspx_th_i18n_bundle_0.setBaseName( "com.dallenix.webclient.ui.resources.software"); 
					_jspx_th_i18n_bundle_0.setLocale( locale); 
				try {
					int _jspx_eval_i18n_bundle_0 = _jspx_th_i18n_bundle_0.doStartTag();
					if (_jspx_eval_i18n_bundle_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
						throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
					}
					if (_jspx_th_i18n_bundle_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
						return;
					}
				} finally {
					_jspx_th_i18n_bundle_0.release();
				}
				out.write("\n");
				// Must use the same base name and locale as the bundle tag, because labels printed
				// through bundle.getString sit beside tag-rendered messages.
				java.util.ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.software", locale);
				out.write("\n\n");


			// useBean (page scope)
			cdnames = null;
			// Standard useBean lookup: reuse a page-scope "cdnames" attribute if present,
			// otherwise create one and store it. Page scope lives only for this page context, so
			// each request normally creates a fresh bean.
			synchronized (_jspx_page_context) {
				cdnames = (SelectedCodeDescNames)_jspx_page_context.getAttribute("cdnames", javax.servlet.jsp.PageContext.PAGE_SCOPE);
				if (cdnames == null) {
					try {
						// Any instantiation failure becomes a ServletException with a fixed
						// message; the outer catch then passes it to handlePageException.
						cdnames = (SelectedCodeDescNames) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.dallenix.webclient.ui.jspbeans.SelectedCodeDescNames");
					} catch (Exception e) {
						throw new ServletException(" Cannot create bean of class com.dallenix.webclient.ui.jspbeans.SelectedCodeDescNames");
					}
					_jspx_page_context.setAttribute("cdnames", cdnames, javax.servlet.jsp.PageContext.PAGE_SCOPE);
				}
			}

				out.write("\n\n");
			
			
			// doAction
			
			actionList = BaseServlet.getParameter(request,"actionList");
			category = BaseServlet.getParameter(request,"category");
			source = BaseServlet.getParameter(request,"source");
			items = BaseServlet.getParameterValues(request,"items");
			
			actionServlet = "CodeDescActionServlet";
			// cancelUrl and errorPage are built the same way, with category sent as the "type"
			// parameter. Both the No button and the error handler therefore lead back to the same
			// listing.
			cancelUrl = new StringBuffer("CodeDescs.jsp?type=")
					.append(BaseServlet.jspUrlEncode(category))
					.append("&source=")
					.append(BaseServlet.jspUrlEncode(source))
					.toString();
			errorPage = new StringBuffer("CodeDescs.jsp?type=")
					.append(BaseServlet.jspUrlEncode(category))
					.append("&source=")
					.append(BaseServlet.jspUrlEncode(source))
					.toString();
			
			// After this line items is never null, so init and the hidden-field loop both see an
			// empty array when no items were posted.
			if (items == null) items = new String[0];
			
			UserSession userSession = BaseServlet.getUserSession(session);
			
			try {
				// Fills the bean's names and its all-selected flag from the session and item ids.
				// Both are read later when the list is rendered.
				cdnames.init(userSession, items);
			} catch (ZCILException ex) {
				// The handler receives errorPage. The return skips all page output, but the
				// finally block still flushes and releases the page context.
				BaseServlet.handleZCILException(application, request, response, ex, errorPage);
				return;
			}

				out.write("\n<html>\n<head>\n<title>");
			// i18n:message
				org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_0 = new org.apache.taglibs.i18n.MessageTag();
				_jspx_th_i18n_message_0.setPageContext(_jspx_page_context);
				_jspx_th_i18n_message_0.setParent(null);
				_jspx_th_i18n_message_0.setKey( "verify.TITLE");
				try {
					// Body-tag protocol: EVAL_BODY_INCLUDE is rejected, and any result other than
					// SKIP_BODY swaps out for a body-content writer. The popBody in the finally
					// block restores the page writer; without it, all later writes would go into
					// the tag body.
					int _jspx_eval_i18n_message_0 = _jspx_th_i18n_message_0.doStartTag();
					if (_jspx_eval_i18n_message_0 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
						throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
					}
					if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
						try {
							if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
								out = _jspx_page_context.pushBody();
								_jspx_th_i18n_message_0.setBodyContent((BodyContent) out);
							}
							_jspx_th_i18n_message_0.doInitBody();
							do {
							} while (_jspx_th_i18n_message_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
						} finally {
							if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
								out = _jspx_page_context.popBody();
							}
						}
					}
					// SKIP_PAGE ends the method; the outer finally still flushes and releases.
					if (_jspx_th_i18n_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
						return;
					}
				} finally {
					_jspx_th_i18n_message_0.release();
				}
				out.write(" ");
				// htmlText passes null through, and JspWriter.print of a null String writes
				// "null". A missing actionList therefore shows up as that text.
				out.print( htmlText(actionList) );
				out.write("</title>\n<link rel=\"stylesheet\" href=\"VerifyStyles.css\" type=\"text/css\">\n</head>\n\n<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\">\n\n<p>&nbsp;</p>\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"5\" align=\"center\">\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"FormRowTop\"><span class=\"TextHeader\">");
				out.print( bundle.getString("verify.PLEASE_VERIFY") );
				out.write("</span></td> </tr>\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"Rows\"><span class=\"TextDefault\"><br>\n\t");
			// i18n:message
				org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_1 = new org.apache.taglibs.i18n.MessageTag();
				_jspx_th_i18n_message_1.setPageContext(_jspx_page_context);
				_jspx_th_i18n_message_1.setParent(null);
				// This message takes one argument, supplied by the nested argument tag inside its
				// body loop.
				_jspx_th_i18n_message_1.setKey( "verify.FOLLOWING");
				try {
					int _jspx_eval_i18n_message_1 = _jspx_th_i18n_message_1.doStartTag();
					if (_jspx_eval_i18n_message_1 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
						throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
					}
					if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
						try {
							if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
								out = _jspx_page_context.pushBody();
								_jspx_th_i18n_message_1.setBodyContent((BodyContent) out);
							}
							_jspx_th_i18n_message_1.doInitBody();
							do {
								out.write(" \n             ");
							// i18n:message_argument
								org.apache.taglibs.i18n.MessageArgumentTag _jspx_th_i18n_message_argument_0 = new org.apache.taglibs.i18n.MessageArgumentTag();
								_jspx_th_i18n_message_argument_0.setPageContext(_jspx_page_context);
								// The message tag is set as the parent so the argument attaches to
								// verify.FOLLOWING. The value is the HTML-escaped action name.
								_jspx_th_i18n_message_argument_0.setParent( _jspx_th_i18n_message_1);
								_jspx_th_i18n_message_argument_0.setValue( htmlText(actionList));
								try {
									int _jspx_eval_i18n_message_argument_0 = _jspx_th_i18n_message_argument_0.doStartTag();
									if (_jspx_eval_i18n_message_argument_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
										throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageArgumentTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
									}
									if (_jspx_th_i18n_message_argument_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
										return;
									}
								} finally {
									_jspx_th_i18n_message_argument_0.release();
								}
								out.write("                               \n             ");
							} while (_jspx_th_i18n_message_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
						} finally {
							if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
								out = _jspx_page_context.popBody();
							}
						}
					}
					if (_jspx_th_i18n_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
						return;
					}
				} finally {
					_jspx_th_i18n_message_1.release();
				}
				out.write(" : \n\t<br>\n\t<br>\n\n");

			// When not every item is selected, each name is escaped and printed on its own line.
			// Otherwise a single verify.ALL message replaces the list.
			if (!cdnames.areAllSelected()) {
				
				for (int i=0; i<cdnames.getNames().length; ++i) {
					String str = BaseServlet.makeHTMLSafe(cdnames.getNames()[i]);
					out.write("\n          ");
					out.print( str );
					out.write("<br>\n");
				}
			
			} else {
		
				out.write("\n        ");
			// i18n:message
				org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_2 = new org.apache.taglibs.i18n.MessageTag();
				_jspx_th_i18n_message_2.setPageContext(_jspx_page_context);
				_jspx_th_i18n_message_2.setParent(null);
				// Same body-tag handling as the title message, with no body content.
				_jspx_th_i18n_message_2.setKey( "verify.ALL");
				try {
					int _jspx_eval_i18n_message_2 = _jspx_th_i18n_message_2.doStartTag();
					if (_jspx_eval_i18n_message_2 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
						throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
					}
					if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
						try {
							if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
								out = _jspx_page_context.pushBody();
								_jspx_th_i18n_message_2.setBodyContent((BodyContent) out);
							}
							_jspx_th_i18n_message_2.doInitBody();
							do {
							} while (_jspx_th_i18n_message_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
						} finally {
							if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
								out = _jspx_page_context.popBody();
							}
						}
					}
					if (_jspx_th_i18n_message_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
						return;
					}
				} finally {
					_jspx_th_i18n_message_2.release();
				}
				out.write("<br>\n");
			
			}
		
				out.write("</span>\n    </td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"Rows\"><span class=\"TextDefault\">");

				out.print( bundle.getString("verify.REAL_WISH") );
				
				// The form posts to actionServlet and carries back the parameters that produced
				// this page.
				out.write("</span></td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"Rows\">&nbsp;</td>\n  </tr>\n\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"FormRowBottom\"> <form method=\"post\" action=\"");
				out.print(actionServlet);
				out.write("\"> \n      <INPUT type=\"hidden\" name=\"actionList\" value=\"");
				out.print(htmlText(actionList));
				out.write("\">\n      <INPUT type=\"hidden\" name=\"source\" value=\"");
				out.print(htmlText(source));
				out.write("\">\n      <INPUT type=\"hidden\" name=\"category\" value=\"");
				out.print(htmlText(category));
				// verified=1 is sent with every submission of this form, next to actionList,
				// source and category, each HTML-escaped.
				out.write("\">\n  <INPUT type=\"hidden\" name=\"verified\" value=\"1\">\n\n");
			
			// Each item id is re-emitted as its own hidden "items" field, so the servlet receives
			// the same multi-valued selection. An empty array emits none.
			if (items!= null) {
				for (int i=0; i<items.length; ++i) {
					out.write("\n  <INPUT type=\"hidden\" name=\"items\" value=\"");
					out.print( htmlText(items[i]) );
					out.write("\">\n\n");
				}
			}

				out.write("\n<input type=\"submit\" name=\"yes\" value=\"");
				out.print( bundle.getString("verify.YES") );
				out.write("\"> <input type=\"button\" name=\"no\" value=\"");
				out.print( bundle.getString("verify.NO") );
				// The No button is type "button", so it never submits the form; its onClick
				// navigates the window to cancelUrl.
				out.write("\" onClick=\"self.location='");
				out.print( cancelUrl );
				out.write("';\">\n    </td>\n  </tr>\n</table>\n</form>\n</body>\n\n</html>\n");
		} catch (Exception ex) {
			// Partial buffered output is discarded first, so the error page, reached through
			// handlePageException, does not follow half a page.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (_jspx_page_context != null)
				_jspx_page_context.handlePageException(ex);
		} finally {
			// Runs on every exit, including the early returns, so buffered output is flushed and
			// the page context goes back to the factory.
			if (out != null)
				out.flush();
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(_jspx_page_context);
		}
	}

	/**
	 * Empty hook, called once through the _jspx_inited check.
	 */
	public final void _jspx_init() throws org.apache.jasper.JasperException {
	}

	/**
	 * Null stays null so callers see the missing value; any other string goes through
	 * BaseServlet.makeHTMLSafe before it is placed in the HTML.
	 */
	private static String htmlText(String value) {
		return value == null ? null : BaseServlet.makeHTMLSafe(value);
	}

}

/*
 * Renders an HTML confirmation page that repeats a requested event action back to the user before
 * it is sent on. _jspService reads the action list, account, day, month and year from the request
 * and turns the date into a midnight timestamp. It writes localized text through i18n bundle and
 * message tags that share one locale. A form then posts the same values, plus a verified flag, to
 * EventActionServlet, while the No button goes back to EventFilter.jsp. escapeHtml escapes request
 * text placed into the title, message arguments and hidden fields, and any exception clears
 * buffered output and goes to ErrorPage.jsp.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

/**
	Confirmation page shown before an event action is submitted.
*/
public class VerifyEventAction extends HttpJspBase
{
	/**
	 * Static, so one flag covers every instance of this page class; it only records that
	 * _jspx_init has been called.
	 */
	private static boolean _jspx_inited = false;

	/**
	 * Builds the whole response in one pass. Every tag block returns early if its tag asks to skip
	 * the rest of the page, and the outer finally still flushes output and releases the page
	 * context on that path.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
	{
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;

		try
		{
			if (_jspx_inited == false) {
				_jspx_init();
				_jspx_inited = true;
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html; charset=UTF-8");
			// The arguments name ErrorPage.jsp as the target for uncaught exceptions, ask for an
			// HTTP session, and give an 8192-character buffer that flushes automatically when
			// full; the buffer is what lets the catch block discard partial output.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			"ErrorPage.jsp", true, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			out = pageContext.getOut();
			out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
			out.write("\n\n");
			out.write("\n");

/* VARIABLE DECLARATIONS */
			//get the locale
			Locale locale = DallenixLocale.getLocale();

			out.write("\n");
			if (true)
			{
				// The bundle tag runs and is released before any message tag because the message
				// tags below set only a key. They depend on the event bundle this tag makes
				// available to the page, in the locale read above.
				org.apache.taglibs.i18n.BundleTag _jspx_th_bundle_BundleTag_00 = new org.apache.taglibs.i18n.BundleTag();
				_jspx_th_bundle_BundleTag_00.setPageContext(pageContext);
				_jspx_th_bundle_BundleTag_00.setParent(null);
				_jspx_th_bundle_BundleTag_00.setBaseName("com.dallenix.webclient.ui.resources.event");
				_jspx_th_bundle_BundleTag_00.setLocale(locale);

				try
				{
					int _jspx_eval_bundle_BundleTag_00 = _jspx_th_bundle_BundleTag_00.doStartTag();
					// BundleTag is a simple tag, so a body-tag result here is thrown as an error,
					// which the outer catch routes to the error page.
					if (_jspx_eval_bundle_BundleTag_00 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
						throw new JspTagException("Since tag handler class "
							+ "org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
					// SKIP_PAGE ends the response at this point, and the finally below still
					// releases the tag.
					if (_jspx_th_bundle_BundleTag_00.doEndTag() == org.apache.taglibs.i18n.BundleTag.SKIP_PAGE)
						return;
				}
				finally
				{
					_jspx_th_bundle_BundleTag_00.release();
				}
			}
			out.write("\n");

// BUNDLES
			ResourceBundle globalBundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", locale);

			out.write("\n\n");

/* reads parameters */
			String actionList = BaseServlet.getParameter(request,"actionList");
			String action = "EventActionServlet";
			// Page the No button loads instead, so declining sends nothing to the action servlet.
			String returnTo = "EventFilter.jsp";

			String account = BaseServlet.getParameter(request,"account");

			String toDay = BaseServlet.getParameter(request,"today");
			String toMonth = BaseServlet.getParameter(request,"tomonth");
			String toYear = BaseServlet.getParameter(request,"toyear");

			// Label passed as the second message argument. An account of * gives All Accounts, and
			// an account of 42 gives Account 42; this text is fixed English and is not looked up
			// in a bundle.
			String displayListId = "All Accounts";
			if(!account.equals("*"))
				displayListId = "Account " + account;

			// parseInt throws NumberFormatException for text that is not a whole number. The catch
			// block then sends the request to the error page instead of rendering a half-built
			// form.
			int date = Integer.parseInt(toDay);
			int month = Integer.parseInt(toMonth);
			int year = Integer.parseInt(toYear);

			// GregorianCalendar counts months from zero, so tomonth 0 is January and 11 is
			// December. Out-of-range values roll over, so day 32 of month 0 becomes the first of
			// month 1. Hours, minutes and seconds are zero, giving midnight in the default time
			// zone.
			GregorianCalendar calendar = new GregorianCalendar(year, month, date);
			Date initDate = calendar.getTime();
			// The quoted at, the digits and the colons are literal text, so the time always reads
			// 00:00:00 whatever the date; only the year, month, day and the zone from z vary.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd 'at' 00:00:00 z");

			out.write("\n\n<html>\n<head>\n<title>");
			if (true)
			{
				org.apache.taglibs.i18n.MessageTag _jspx_th_message_MessageTag_00 = new org.apache.taglibs.i18n.MessageTag();
				_jspx_th_message_MessageTag_00.setPageContext(pageContext);
				_jspx_th_message_MessageTag_00.setParent(null);
				_jspx_th_message_MessageTag_00.setKey("verify.TITLE");
				try
				{
					int _jspx_eval_message_MessageTag_00 = _jspx_th_message_MessageTag_00.doStartTag();
					// MessageTag is a body tag, so returning EVAL_BODY_INCLUDE breaks the tag
					// contract and is reported as an error.
					if (_jspx_eval_message_MessageTag_00 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
						throw new JspTagException("Since tag handler class "
							+ "org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
					if (_jspx_eval_message_MessageTag_00 != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
					{
						try
						{
							if (_jspx_eval_message_MessageTag_00 != 1)
							{
								// pushBody redirects out into a BodyContent buffer owned by the
								// tag, so anything written in the body reaches the tag instead of
								// the page.
								out = pageContext.pushBody();
								_jspx_th_message_MessageTag_00.setBodyContent((BodyContent) out);
							}
							_jspx_th_message_MessageTag_00.doInitBody();
							// This message has no body, so the loop only calls doAfterBody until
							// the tag stops asking for another pass.
							while (_jspx_th_message_MessageTag_00.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {}
						}
						finally
						{
							// popBody runs in a finally block so the page writer is restored even
							// when the body throws; without it, later writes would go to the tag's
							// buffer.
							if (_jspx_eval_message_MessageTag_00 != 1)
								out = pageContext.popBody();
						}
					}
					if (_jspx_th_message_MessageTag_00.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
						return;
				}
				finally
				{
					_jspx_th_message_MessageTag_00.release();
				}
			}
			out.write(": ");
			out.print(escapeHtml(actionList));
			out.write("</title>\n<link rel=\"stylesheet\" href=\"VerifyStyles.css\" type=\"text/css\">\n</head>\n<script>\n\tfunction setMenuChange(val)\n\t{\t\n\t\tparent.frames[\"MenuFrame\"].setMenuChange(val);\n\t\treturn true;\n\t}\n</script>\n\n<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\">\n\n<p>&nbsp;</p>\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"5\" align=\"center\">\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"FormRowTop\"><span class=\"TextHeader\">");
			if (true)
			{
				org.apache.taglibs.i18n.MessageTag _jspx_th_message_MessageTag_01 = new org.apache.taglibs.i18n.MessageTag();
				_jspx_th_message_MessageTag_01.setPageContext(pageContext);
				_jspx_th_message_MessageTag_01.setParent(null);
				_jspx_th_message_MessageTag_01.setKey("verify.PLEASE_VERIFY");
				try
				{
					int _jspx_eval_message_MessageTag_01 = _jspx_th_message_MessageTag_01.doStartTag();
					if (_jspx_eval_message_MessageTag_01 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
						throw new JspTagException("Since tag handler class "
							+ "org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
					if (_jspx_eval_message_MessageTag_01 != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
					{
						try
						{
							if (_jspx_eval_message_MessageTag_01 != 1)
							{
								out = pageContext.pushBody();
								_jspx_th_message_MessageTag_01.setBodyContent((BodyContent) out);
							}
							_jspx_th_message_MessageTag_01.doInitBody();
							while (_jspx_th_message_MessageTag_01.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {}
						}
						finally
						{
							if (_jspx_eval_message_MessageTag_01 != 1)
								out = pageContext.popBody();
						}
					}
					if (_jspx_th_message_MessageTag_01.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
						return;
				}
				finally
				{
					_jspx_th_message_MessageTag_01.release();
				}
			}
			out.write("</span></td>\n  </tr>  \n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"Rows\"><span class=\"TextDefault\">\n");
			out.write("      <br>");
			if (true)
			{
				org.apache.taglibs.i18n.MessageTag _jspx_th_message_MessageTag_02 = new org.apache.taglibs.i18n.MessageTag();
				_jspx_th_message_MessageTag_02.setPageContext(pageContext);
				_jspx_th_message_MessageTag_02.setParent(null);
				// Unlike the other messages, verify.CUSTOM has a body holding three argument tags,
				// which fill the message with the action list, the account label and the date.
				_jspx_th_message_MessageTag_02.setKey("verify.CUSTOM");
				try
				{
					int _jspx_eval_message_MessageTag_02 = _jspx_th_message_MessageTag_02.doStartTag();
					if (_jspx_eval_message_MessageTag_02 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
						throw new JspTagException("Since tag handler class "
							+ "org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
					if (_jspx_eval_message_MessageTag_02 != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
					{
						try
						{
							if (_jspx_eval_message_MessageTag_02 != 1)
							{
								out = pageContext.pushBody();
								_jspx_th_message_MessageTag_02.setBodyContent((BodyContent) out);
							}
							_jspx_th_message_MessageTag_02.doInitBody();
							// The body runs at least once, and again each time doAfterBody returns
							// EVAL_BODY_AGAIN. Every pass builds new argument tags and writes its
							// whitespace into the tag's buffer, not into the page.
							do {
								out.write(" \n");
								out.write("\t  ");
								// first message argument: the action list
								if (true)
								{
									org.apache.taglibs.i18n.MessageArgumentTag _jspx_th_message_MessageArgumentTag_00 = new org.apache.taglibs.i18n.MessageArgumentTag();
									_jspx_th_message_MessageArgumentTag_00.setPageContext(pageContext);
									// The parent is the enclosing message tag, which is how each
									// argument finds the message it belongs to. The order of the
									// three argument tags fixes which position in the message each
									// value fills.
									_jspx_th_message_MessageArgumentTag_00.setParent(_jspx_th_message_MessageTag_02);
									// Escaped here because the argument value becomes part of the
									// page text as given.
									_jspx_th_message_MessageArgumentTag_00.setValue(escapeHtml(actionList));
									try
									{
										int _jspx_eval_message_MessageArgumentTag_00 = _jspx_th_message_MessageArgumentTag_00.doStartTag();
										if (_jspx_eval_message_MessageArgumentTag_00 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
											throw new JspTagException("Since tag handler class "
												+ "org.apache.taglibs.i18n.MessageArgumentTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
										if (_jspx_th_message_MessageArgumentTag_00.doEndTag() == org.apache.taglibs.i18n.MessageArgumentTag.SKIP_PAGE)
											return;
									}
									finally
									{
										_jspx_th_message_MessageArgumentTag_00.release();
									}
								}
								out.write("\n");
								out.write("\t  ");
								// second message argument: the account shown to the user
								if (true)
								{
									org.apache.taglibs.i18n.MessageArgumentTag _jspx_th_message_MessageArgumentTag_01 = new org.apache.taglibs.i18n.MessageArgumentTag();
									_jspx_th_message_MessageArgumentTag_01.setPageContext(pageContext);
									_jspx_th_message_MessageArgumentTag_01.setParent(_jspx_th_message_MessageTag_02);
									_jspx_th_message_MessageArgumentTag_01.setValue(escapeHtml(displayListId));
									try
									{
										int _jspx_eval_message_MessageArgumentTag_01 = _jspx_th_message_MessageArgumentTag_01.doStartTag();
										if (_jspx_eval_message_MessageArgumentTag_01 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
											throw new JspTagException("Since tag handler class "
												+ "org.apache.taglibs.i18n.MessageArgumentTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
										if (_jspx_th_message_MessageArgumentTag_01.doEndTag() == org.apache.taglibs.i18n.MessageArgumentTag.SKIP_PAGE)
											return;
									}
									finally
									{
										_jspx_th_message_MessageArgumentTag_01.release();
									}
								}
								out.write("\n");
								out.write("\t  ");
								// third message argument: the formatted date
								if (true)
								{
									org.apache.taglibs.i18n.MessageArgumentTag _jspx_th_message_MessageArgumentTag_02 = new org.apache.taglibs.i18n.MessageArgumentTag();
									_jspx_th_message_MessageArgumentTag_02.setPageContext(pageContext);
									_jspx_th_message_MessageArgumentTag_02.setParent(_jspx_th_message_MessageTag_02);
									_jspx_th_message_MessageArgumentTag_02.setValue(sdf.format(initDate));
									try
									{
										int _jspx_eval_message_MessageArgumentTag_02 = _jspx_th_message_MessageArgumentTag_02.doStartTag();
										if (_jspx_eval_message_MessageArgumentTag_02 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
											throw new JspTagException("Since tag handler class "
												+ "org.apache.taglibs.i18n.MessageArgumentTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
										if (_jspx_th_message_MessageArgumentTag_02.doEndTag() == org.apache.taglibs.i18n.MessageArgumentTag.SKIP_PAGE)
											return;
									}
									finally
									{
										_jspx_th_message_MessageArgumentTag_02.release();
									}
								}
								out.write("\n\t  ");
							} while (_jspx_th_message_MessageTag_02.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
						}
						finally
						{
							if (_jspx_eval_message_MessageTag_02 != 1)
								out = pageContext.popBody();
						}
					}
					if (_jspx_th_message_MessageTag_02.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
						return;
				}
				finally
				{
					_jspx_th_message_MessageTag_02.release();
				}
			}
			out.write("\n \n");
			out.write("      </span>\n\t</td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"left\" class=\"Rows\"><span class=\"TextDefault\">\n");
			if (true)
			{
				org.apache.taglibs.i18n.MessageTag _jspx_th_message_MessageTag_03 = new org.apache.taglibs.i18n.MessageTag();
				_jspx_th_message_MessageTag_03.setPageContext(pageContext);
				_jspx_th_message_MessageTag_03.setParent(null);
				// Key verify.CONFIRM supplies the question shown above the Yes and No buttons.
				_jspx_th_message_MessageTag_03.setKey("verify.CONFIRM");
				try
				{
					int _jspx_eval_message_MessageTag_03 = _jspx_th_message_MessageTag_03.doStartTag();
					if (_jspx_eval_message_MessageTag_03 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
						throw new JspTagException("Since tag handler class "
							+ "org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
					if (_jspx_eval_message_MessageTag_03 != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
					{
						try
						{
							if (_jspx_eval_message_MessageTag_03 != 1)
							{
								out = pageContext.pushBody();
								_jspx_th_message_MessageTag_03.setBodyContent((BodyContent) out);
							}
							_jspx_th_message_MessageTag_03.doInitBody();
							while (_jspx_th_message_MessageTag_03.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {}
						}
						finally
						{
							if (_jspx_eval_message_MessageTag_03 != 1)
								out = pageContext.popBody();
						}
					}
					if (_jspx_th_message_MessageTag_03.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
						return;
				}
				finally
				{
					_jspx_th_message_MessageTag_03.release();
				}
			}
			// The form echoes each request parameter back as a hidden field under the same name,
			// so the action servlet receives the values this page displayed.
			out.write("</span></td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"left\" class=\"Rows\">&nbsp;</td>\n  </tr>    \n\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"FormRowBottom\">\n  <form method=\"post\" action=\"");
			out.print(action);
			out.write("\">\n  <input type=\"hidden\" name=\"actionList\" value=\"");
			// Escaped so that quotes or angle brackets in the list cannot end the value attribute
			// early. today, tomonth and toyear are printed as received, but each has already
			// parsed as an int by this point.
			out.print(escapeHtml(actionList));
			out.write("\">\n  <input type=\"hidden\" name=\"account\" value=\"");
			out.print(escapeHtml(account));
			out.write("\">\n  <input type=\"hidden\" name=\"today\" value=\"");
			out.print(toDay);
			out.write("\">\n  <input type=\"hidden\" name=\"tomonth\" value=\"");
			out.print(toMonth);
			out.write("\">\n  <input type=\"hidden\" name=\"toyear\" value=\"");
			out.print(toYear);
			// verified=1 is sent with the confirmed post alongside the echoed fields.
			out.write("\">\n  <input type=\"hidden\" name=\"verified\" value=\"1\">\n  <input type=\"submit\" name=\"yes\" value=\"");
			// getString throws MissingResourceException if global.YES is absent, and that lands in
			// the catch block like any other failure.
			out.print(globalBundle.getString("global.YES") );
			out.write("\" onClick=\"setMenuChange(true);\">\n  <input type=\"button\" name=\"no\" value=\"");
			out.print(globalBundle.getString("global.NO") );
			// The No button is a plain button rather than a submit, so declining only navigates to
			// returnTo and posts nothing.
			out.write("\" onClick=\"self.location='");
			out.print(returnTo);
			out.write("';\">\n  </form>\n    </td>\n  </tr>\n</table>\n</body>\n</html>\n\n\n");
		}
		catch (Exception exception)
		{
			// Clearing discards whatever this page had buffered, so the error page is not appended
			// after a half-written confirmation. With a zero-size buffer, nothing is held back to
			// clear.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			// handlePageException hands the exception to the ErrorPage.jsp named when the page
			// context was created.
			if (pageContext != null) pageContext.handlePageException(exception);
		}
		finally
		{
			// The flush comes before the page context is released, since the writer belongs to
			// that context.
			if (out != null) out.flush();
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}

	/**
	 * Left empty, so the one-time initialization in _jspService only sets _jspx_inited.
	 */
	public final void _jspx_init() throws JasperException {
	}

	/** Escapes text for use inside HTML content and attribute values. */
	private static String escapeHtml(String text)
	{
		// A null input gives null back, and out.print then writes the text null, so a missing
		// value causes no exception here.
		if (text == null)
			return null;
		// One pass over the input, so existing entities are escaped again: a<b&amp;c becomes
		// a&lt;b&amp;amp;c.
		StringBuffer escaped = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				case '&': escaped.append("&amp;"); break;
				case '<': escaped.append("&lt;"); break;
				case '>': escaped.append("&gt;"); break;
				case '"': escaped.append("&quot;"); break;
				// Apostrophes are escaped as well as double quotes, so the result can sit inside
				// either single- or double-quoted attributes without closing them.
				case '\'': escaped.append("&#39;"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}
}

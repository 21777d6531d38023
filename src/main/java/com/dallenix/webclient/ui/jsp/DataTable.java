package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.webclient.ui.table.DataTableOptions;
import com.dallenix.webclient.ui.table.DataTableUtil;

import java.io.IOException;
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
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageTag;

public class DataTable 
	extends HttpJspBase {

  /**
   * Field names passed to DataTableUtil.printForwardFields for both forms, so the main form and
   * the table-options form are given the same list.
   */
  private static String[] FILTER_FIELDS = 
	{ "forwarded",
	  "checkAll" };

	public DataTable( ) {
	}

	/**
	 * Escapes text for a double- or single-quoted HTML attribute, e.g. a&b"c becomes
	 * a&amp;b&quot;c. The buffer starts at the input length and grows when entities expand it.
	 */
	private static String attr(String s) {
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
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
	 * Static, so all instances share it; _jspService sets it after the first call to _jspx_init.
	 */
	private static boolean _jspx_inited = false;
	/**
	 * Does nothing; _jspService calls it once, guarded by _jspx_inited.
	 */
	public final void _jspx_init() throws JasperException {
	}
	/**
	 * Writes the page in document order, so the order of the write, print and tag blocks below is
	 * the order of the HTML the browser receives.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse  response)
		throws IOException, ServletException {

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;


		try {
			if(!_jspx_inited) {
				_jspx_init();
				_jspx_inited = true;
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html; charset=UTF-8");
			// The arguments name ErrorPage.jsp as the error page, request a session, and set an
			// 8192-byte buffer with autoflush on; that buffer is what the catch block can still
			// clear.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			"ErrorPage.jsp", true, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			out = pageContext.getOut();

			out.write("\n\n");
 
			out.write("\n");

  // Passed to the bundle tag below; the footer reads the locale again on its own.
  Locale locale = DallenixLocale.getLocale();


			out.write("\n");
			// i18n bundle tag (no body)
			BundleTag tag_1 = new BundleTag();
			tag_1.setPageContext(pageContext);
			tag_1.setParent(null);
			tag_1.setLocale(locale);
			tag_1.setBaseName("com.dallenix.webclient.ui.resources.viewoptions");
			try {
				// A BundleTag must not ask for body evaluation, so that return value is turned
				// into an exception; a SKIP_PAGE from doEndTag ends the page, but the finally
				// blocks still release the tag and the page context.
				int evalDoBundle_1 = tag_1.doStartTag();
				if (evalDoBundle_1 == BodyTag.EVAL_BODY_TAG) {
					throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
				}
				if (tag_1.doEndTag() == Tag.SKIP_PAGE)
					return;
			} finally {
				tag_1.release();
			}
			out.write("\n");
			out.write("\n");

// If the attribute is absent this is null, and the first field access below throws, which sends
// control to the catch block.
DataTableOptions options = (DataTableOptions) request.getAttribute("tableOptions");

// An absent parameter gives false, because equalsIgnoreCase(null) returns false; "YES" or "Yes"
// give true.
boolean nested = "yes".equalsIgnoreCase(request.getParameter("nested"));


			out.write("\n<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\" \n   onload=\"");
   // The menu script starts only when there is an action list to show, and nested pages use the
   // local variant; the image preload call follows in every case.
   if (options.actions != null) {
    if (nested) {
      out.print("menuInitLocal();");
    } else {
      out.print("menuInit();");
    }
  } 
   			out.write("MM_preloadImages('graphics/");
			// i18n message tag; the body is evaluated into a pushed body content
			MessageTag tag_2 = new MessageTag();
			tag_2.setPageContext(pageContext);
			tag_2.setParent(null);
			tag_2.setKey("options.USE_FILTER_IMAGE_SEL");
			try {
				int evalDoTag_2 = tag_2.doStartTag();
				if (evalDoTag_2 != Tag.SKIP_BODY) {
					if (evalDoTag_2 == Tag.EVAL_BODY_INCLUDE) {
						throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
					}
					try {
						if (evalDoTag_2 != Tag.EVAL_BODY_INCLUDE) {
							// The tag's body is written into a pushed BodyContent, so out now
							// points there until popBody.
							out = pageContext.pushBody();
							tag_2.setBodyContent((BodyContent) out);
						}
						tag_2.doInitBody();
						do {
						} while (tag_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
					} finally {
						if (evalDoTag_2 != Tag.EVAL_BODY_INCLUDE) {
							// Runs in finally so the enclosing writer is restored even if
							// doInitBody or doAfterBody throws; without it, later page output
							// would go into the tag's body buffer.
							out = pageContext.popBody();
						}
					}
				}
				// Called after popBody, so what the tag writes at end time goes to the page
				// writer.
				if (tag_2.doEndTag() == Tag.SKIP_PAGE)
					return;
			} finally {
				tag_2.release();
			}
			out.write("')\">\n<form name=\"mainForm\" method=\"post\" action=\"");
   // String.valueOf turns a null formAction into the text "null" instead of letting attr fail on
   // s.length(); attr then escapes quotes and ampersands for the attribute.
   out.print(attr(String.valueOf(options.formAction)));
			out.write("\">\n<input type=\"hidden\" name=\"CSV\">\n");
     DataTableUtil.printForwardFields(request,FILTER_FIELDS,out,"  ");

			out.write("\n<br>\n<table width=\"90%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" name=\"tabMain\">\n");
   // The same test as the onload handler, so the action select only appears when menuInit or
   // menuInitLocal was wired.
   if (options.actions != null) {

			out.write("\n  <tr>\n    <td width=\"20\"><img src=\"graphics/spacer.gif\" width=\"20\" height=\"5\"></td>\n    <td>\n      <table width=\"300\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" name=\"tabActions\">\n        <tr>\n          <td class=\"borderA\" align=\"left\"><img src=\"graphics/table/TabTopL.gif\" width=\"25\" height=\"38\"></td>\n          <td class=\"borderA\" align=\"left\" valign=\"middle\" width=\"100%\"> \n            <select name=\"actionList\" class=\"input\" onChange=\"validate();\">\n");
  DataTableUtil.printActionList(options, out, "              ");

			out.write("\n            </select>\n          </td>\n          <td class=\"borderA\" align=\"right\"><img src=\"graphics/table/TabTopR.gif\" width=\"40\" height=\"38\"></td>\n        </tr>\n      </table>\n    </td>\n  </tr>\n");
   } 

			out.write("\n  <tr>\n    <td><img src=\"graphics/spacer.gif\" width=\"20\" height=\"5\"></td>\n    <td>\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n        <tr>\n          <td align=\"left\" valign=\"top\" width=\"75\">\n\t\t\t\t    <a href=\"javascript:showTableOptions()\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('STO','','graphics/");
			// Same key as the preload image above: the selected filter image shown on mouse-over.
			MessageTag tag_3 = new MessageTag();
			tag_3.setPageContext(pageContext);
			tag_3.setParent(null);
			tag_3.setKey("options.USE_FILTER_IMAGE_SEL");
			try {
				int evalDoTag_3 = tag_3.doStartTag();
				if (evalDoTag_3 != Tag.SKIP_BODY) {
					if (evalDoTag_3 == Tag.EVAL_BODY_INCLUDE) {
						throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
					}
					try {
						if (evalDoTag_3 != Tag.EVAL_BODY_INCLUDE) {
							out = pageContext.pushBody();
							tag_3.setBodyContent((BodyContent) out);
						}
						tag_3.doInitBody();
						do {
						} while (tag_3.doAfterBody() == BodyTag.EVAL_BODY_TAG);
					} finally {
						if (evalDoTag_3 != Tag.EVAL_BODY_INCLUDE) {
							out = pageContext.popBody();
						}
					}
				}
				if (tag_3.doEndTag() == Tag.SKIP_PAGE)
					return;
			} finally {
				tag_3.release();
			}
			out.write("',1)\">\n\t\t\t\t      <img name=\"STO\" border=\"0\" src=\"graphics/");
			// Key for the normal filter image used as the img src.
			MessageTag tag_4 = new MessageTag();
			tag_4.setPageContext(pageContext);
			tag_4.setParent(null);
			tag_4.setKey("options.USE_FILTER_IMAGE");
			try {
				int evalDoTag_4 = tag_4.doStartTag();
				if (evalDoTag_4 != Tag.SKIP_BODY) {
					if (evalDoTag_4 == Tag.EVAL_BODY_INCLUDE) {
						throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
					}
					try {
						if (evalDoTag_4 != Tag.EVAL_BODY_INCLUDE) {
							out = pageContext.pushBody();
							tag_4.setBodyContent((BodyContent) out);
						}
						tag_4.doInitBody();
						do {
						} while (tag_4.doAfterBody() == BodyTag.EVAL_BODY_TAG);
					} finally {
						if (evalDoTag_4 != Tag.EVAL_BODY_INCLUDE) {
							out = pageContext.popBody();
						}
					}
				}
				if (tag_4.doEndTag() == Tag.SKIP_PAGE)
					return;
			} finally {
				tag_4.release();
			}
			out.write("\" alt=\"");
			// Key for the alt text of the filter image.
			MessageTag tag_5 = new MessageTag();
			tag_5.setPageContext(pageContext);
			tag_5.setParent(null);
			tag_5.setKey("options.USE_FILTER");
			try {
				int evalDoTag_5 = tag_5.doStartTag();
				if (evalDoTag_5 != Tag.SKIP_BODY) {
					if (evalDoTag_5 == Tag.EVAL_BODY_INCLUDE) {
						throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
					}
					try {
						if (evalDoTag_5 != Tag.EVAL_BODY_INCLUDE) {
							out = pageContext.pushBody();
							tag_5.setBodyContent((BodyContent) out);
						}
						tag_5.doInitBody();
						do {
						} while (tag_5.doAfterBody() == BodyTag.EVAL_BODY_TAG);
					} finally {
						if (evalDoTag_5 != Tag.EVAL_BODY_INCLUDE) {
							out = pageContext.popBody();
						}
					}
				}
				if (tag_5.doEndTag() == Tag.SKIP_PAGE)
					return;
			} finally {
				tag_5.release();
			}
			out.write("\" width=\"75\" height=\"35\"></a></td>\n          <td align=\"left\" valign=\"top\" width=\"75\">\n\t\t\t\t    <a href=\"javascript:exportData()\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('EXP','','graphics/export2.gif',1)\">\n\t\t\t\t      <img name=\"EXP\" border=\"0\" src=\"graphics/export1.gif\" alt=\"Export\" width=\"75\" height=\"35\"></a></td>\n\t\t\t <td class=\"borderBText\" align=\"left\" width=\"100%\" noWrap>");
   // Printed straight into the cell with no escaping; JspWriter prints a null title as the word
   // null.
   out.print(options.tableTitle);
			out.write("</td>\n          <td class=\"borderB\" align=\"right\" valign=\"top\" width=\"10\"><img src=\"graphics/table/TabR_Right.gif\" width=\"10\" height=\"34\"></td>\n        </tr>\n      </table>\n    </td>\n  </tr>\n  <tr>\n    <td><img src=\"graphics/spacer.gif\" width=\"20\" height=\"5\"></td>\n    <td class=\"black\">\n");
    // Writes the table itself inside mainForm; it receives the request as well as the options.
    DataTableUtil.printHtmlTable(options, out, request);

			out.write("\n    </td>\n  </tr>\n</table>\n<p>&nbsp;</p>\n</form>\n");

			// A second form, separate from mainForm, that carries the current view state to
			// TableOptionsServlet under the action value show-table-options.
			out.write("<form name=\"tableOptionsForm\" method=\"post\" action=\"TableOptionsServlet\">\n");
  DataTableUtil.printForwardFields(request,FILTER_FIELDS,out,"  ");

			out.write("\n  <input type=\"hidden\" name=\"actionList\" value=\"show-table-options\">\n  <input type=\"hidden\" name=\"checkAll\" value=\"");
  // The boolean is sent as "1" or "0", not as true or false.
  out.print(options.checkAll ? "1" : "0");
			out.write("\">\n  <input type=\"hidden\" name=\"returnPage\" value=\"");
  out.print(attr(String.valueOf(options.returnPage)));
			out.write("\">\n  <input type=\"hidden\" name=\"prefsID\" value=\"");
  out.print(attr(String.valueOf(options.prefsID)));
			out.write("\">\n  <input type=\"hidden\" name=\"prefsVersion\" value=\"");
  out.print(attr(String.valueOf(options.prefsVersion)));
			out.write("\">\n  <input type=\"hidden\" name=\"columnList\" value=\"");
  // Lists the table's columns, while selectedColumns below is built from displayColumns only.
  out.print(attr(String.valueOf(DataTableUtil.makeColumnList(options))));
			out.write("\">\n  <input type=\"hidden\" name=\"selectedColumns\" value=\"");
  out.print(attr(String.valueOf(DataTableUtil.makeColumnsString(options.displayColumns))));
			out.write("\">\n  <input type=\"hidden\" name=\"sortColumn\" value=\"");
  out.print(attr(String.valueOf(options.sortColumn)));
			out.write("\">\n  <input type=\"hidden\" name=\"sortDirection\" value=\"");
  out.print(attr(String.valueOf(options.sortDirection)));
			out.write("\">\n</form>\n<p>\n");

			out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n\n");
			out.write("\n");
   
 // The footer's bundle is loaded separately from the viewoptions bundle; getString throws
 // MissingResourceException for an absent key, which the catch block handles like any other
 // exception.
 ResourceBundle globalBundle = BaseServlet.getBundle(
    "com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale());

			out.write("\n\n<style type=\"text/css\">\n<!--\n.Text \t\n\t\t{   font-family: Tahoma,Verdana,Arial,Helvetica;\t\n\t\t\tfont-size: 11px;\n\t    \tcolor: #666666;\n\t\t}\na.statusText\n  \t\t{\tfont-family: Tahoma,Verdana,Arial,Helvetica; \n    \t\tcolor: #003399; \n    \t\tfont-size: 11px; }\n-->\n</style>\n<table width=\"90%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr> \n    <td width=\"25%\">&nbsp;</td>\n    <td width=\"50%\" class=\"Text\" align=\"center\" noWrap>");
out.print(globalBundle.getString("global.COPYRIGHT"));
			out.write("</td>\n    <td width=\"25%\">&nbsp;</td>\n  </tr>\n  <tr> \n    <td>&nbsp;</td>\n    <td align=\"center\"><img src=\"graphics/powered.gif\" width=\"150\" height=\"20\" border=\"0\"></td>\n    <td>&nbsp;</td>\n  </tr>\n</table>\n\n");

			out.write("\t\n</body>\n");
		} 
		 catch(Exception ex) {
			// Only output still in the buffer can be cleared; anything already sent by autoflush
			// stays with the client.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			// Hands the exception to the page context, which was set up with ErrorPage.jsp; this
			// is skipped when creating the context failed.
			if (pageContext != null) pageContext.handlePageException(ex);
		}
		finally {
			if (out != null)
				out.flush();
			// Runs on normal completion, on the SKIP_PAGE returns and after exceptions, so each
			// page context obtained from the factory is given back.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		} 
	}
}

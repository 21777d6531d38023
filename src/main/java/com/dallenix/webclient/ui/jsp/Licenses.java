/*
 * Renders the licenses table page as a hand-written JSP servlet. It loads the localized licenses
 * bundle, may hand the request to a progress page, builds view form data from stored table
 * preferences and puts it, the permitted actions and the page title into request attributes. It
 * then writes a page head whose Javascript validate function checks the chosen action against the
 * number of checked rows, and includes DataView.jsp for the body. Any exception clears the buffer
 * and goes to the page context's exception handling, and a finally block flushes output and
 * releases the page context.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.formdata.ViewFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.webclient.ui.table.DataTableAction;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.zcil.elements.ViewLayoutPK;
import com.dallenix.zcil.util.ZCILException;

import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageTag;

public class Licenses extends HttpJspBase {

  static final String PREFS_ID = "Licenses";
  static final int PREFS_VERSION = 2;
  /**
   * DEFAULT_COLS lists column ids in display order, and DEFAULT_SORT names 7001, the first of
   * them; all of these are passed unchanged to DataTableUtil.initViewPage.
   */
  static final long VIEW_ID = 7;
  static final String DEFAULT_COLS = "7001,7002,7003,7005,7004,7007,7006"; 
  static final int DEFAULT_SORT = 7001;
  static final String MANDATORY_COLS = ""; 
  static final String CHECKBOX_COL = "7001:4";
  static final String DEFAULT_EDIT_COLUMN = "7001";
 
  /**
   * Each step that returns early (progress page, ZCILException, a tag returning SKIP_PAGE) still
   * passes through the outer finally, so output is flushed and the page context released.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      // The flag is static, so _jspx_init runs once per class load rather than per request.
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=UTF-8");
      // Asks for a page context with ErrorPage.jsp as error page, a session, an 8192-byte buffer
      // and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // The original writer is kept because out is swapped by pushBody and popBody around each
      // message tag, and the catch block restores it from here.
      _jspx_out = out;

      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n");
      out.write("\n\n");
      out.write("\n");


  java.util.Locale locale = DallenixLocale.getLocale();

      out.write("\n");

  // The i18n bundle tag is driven by hand with no parent: start, end, then release in finally even
  // when the tag throws.
  BundleTag b = new BundleTag();
  b.setPageContext(pageContext);
  b.setParent(null);

  b.setBaseName("com.dallenix.webclient.ui.resources.licenses");
  b.setLocale(locale);

  try {
    if ( b.doStartTag() == BodyTag.EVAL_BODY_TAG ) {
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can\'t return BodyTag.EVAL_BODY_TAG");
    }

    // SKIP_PAGE from the tag stops all further output for this request.
    if ( b.doEndTag() == Tag.SKIP_PAGE ) {
      return;
    }
  } finally {
    b.release();
  }

      out.write("\n");
      // A ResourceBundle for the same base name and locale supplies the strings built in Java
      // below, such as action labels and the title.
      java.util.ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.licenses",locale);
      out.write("\n");
      out.write("\n");

 // A true result means the response has already been handled, so nothing more may be written.
 if (BaseServlet.forwardToProgressPage(application,request,response,"Licenses.jsp")) {
   return;
 }

 UserSession userSession = BaseServlet.getUserSession(session);
 ViewFormData resultData = null;
 try {
   resultData = DataTableUtil.initViewPage(userSession,request,PREFS_ID,PREFS_VERSION,
                                           VIEW_ID,DEFAULT_COLS,MANDATORY_COLS,"",
                                           DEFAULT_SORT,CHECKBOX_COL); 
 }
 catch(ZCILException zcile) {
   // The handler receives this page's name and the page stops, so resultData is never used while
   // null.
   BaseServlet.handleZCILException(application,request,response,zcile,"Licenses.jsp");
   return;
 }
 ViewLayoutPK savableViewLayoutPK = resultData.getSavableViewLayoutData().getPK();
 long userCapabilities = BaseServlet.getUserCapabilities(session);
 // Add, edit and delete are offered only when bit 0x1000 of the capabilities is set; otherwise the
 // actions vector stays empty.
 boolean addAllowed = ((userCapabilities & 0x1000L) != 0);
 Vector actions = new Vector();
 if (addAllowed) {
   actions.add(new DataTableAction("add",bundle.getString("lic.ADD_TITLE")));
   actions.add(new DataTableAction("edit",bundle.getString("lic.EDIT_TITLE")));
   actions.add(new DataTableAction("delete",bundle.getString("lic.DEL_TITLE")));
 }
 String tableTitle = bundle.getString("lic.VIEW_TITLE"); 

 // These attributes live on the same request that DataView.jsp receives through the include below,
 // so they must be set before it.
 request.setAttribute("viewFormData",resultData);
 request.setAttribute("viewLayoutPK",savableViewLayoutPK);
 request.setAttribute("defEditColumn",DEFAULT_EDIT_COLUMN);
 request.setAttribute("actions",actions);
 request.setAttribute("formAction","LicenseActionServlet");
 request.setAttribute("returnPage","Licenses.jsp");
 request.setAttribute("tableTitle",tableTitle);
 resultData.getViewHTMLOutputter(request);

      // The meta tags ask browsers not to cache the page, so each view of the table is fetched
      // again.
      out.write("\n\n<html>\n<head>\n  <!-- Make sure that this page is not cached -->\n  <meta http-equiv=\"Pragma\" content=\"no-cache\">\n  <meta http-equiv=\"Cache-Control\" content=\"no-cache\">\n  <meta http-equiv=\"Expires\" content=\"Sat, Jan 01 2000 00:00:00 GMT\">\n  <title>");
      out.print(tableTitle);
      out.write("</title>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"TableStyle.css\">\n  <script language=\"Javascript\" src=\"FormMethods.js\"></script>\n  <script language=\"Javascript\" src=\"ViewMethods.js\"></script>\n  <script language=\"Javascript\">\n    function validate() {\n      document.mainForm.CSV.value=\"0\";\n      var actionList = document.mainForm.actionList;\n      var selectionIndex = actionList.selectedIndex;\n      var selection = actionList.options[selectionIndex];\n\n      if (selection.value == \"none\") {\n        return;\n      }\n      else {\n\n        var checkCount = countCheckedItems();\n        if ((selection.value == \"add\") && (checkCount > 0)) {\n\talert(\"");

  // The message tag writes the localized text for its key straight into the Javascript alert
  // string opened just above.
  MessageTag m = new MessageTag();
  m.setPageContext(pageContext);
  m.setParent(null);

  m.setKey("lic.CLEAR_ALL");

  try {
    int startResult = m.doStartTag();
    // A BodyTag handler may not return EVAL_BODY_INCLUDE, so that result is rejected with an
    // exception.
    if ( startResult == Tag.EVAL_BODY_INCLUDE ) {
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can\'t return Tag.EVAL_BODY_INCLUDE");
    }
    if ( startResult != Tag.SKIP_BODY ) {
      try {
        // The body is buffered in a pushed BodyContent; popBody in finally restores out, so later
        // writes reach the page writer.
        out = pageContext.pushBody();
        m.setBodyContent((BodyContent) out);
        m.doInitBody();
        while ( m.doAfterBody() == BodyTag.EVAL_BODY_TAG ) {}
      } finally {
        out = pageContext.popBody();
      }
    }

    if ( m.doEndTag() == Tag.SKIP_PAGE ) {
      return;
    }
  } finally {
    m.release();
  }

  // Closes the alert used when add is chosen while rows are checked, then opens the one for delete
  // with no row checked.
  out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"delete\") && (checkCount < 1)) {\n\talert(\"");

  // A fresh handler is made for each key because the previous one has been released.
  m = new MessageTag();
  m.setPageContext(pageContext);
  m.setParent(null);

  m.setKey("lic.SELECT_DELETE");

  try {
    int startResult = m.doStartTag();
    if ( startResult == Tag.EVAL_BODY_INCLUDE ) {
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can\'t return Tag.EVAL_BODY_INCLUDE");
    }
    if ( startResult != Tag.SKIP_BODY ) {
      try {
        out = pageContext.pushBody();
        m.setBodyContent((BodyContent) out);
        m.doInitBody();
        while ( m.doAfterBody() == BodyTag.EVAL_BODY_TAG ) {}
      } finally {
        out = pageContext.popBody();
      }
    }

    if ( m.doEndTag() == Tag.SKIP_PAGE ) {
      return;
    }
  } finally {
    m.release();
  }

  // Closes the delete alert and opens the one for edit when the checked count is not exactly one,
  // e.g. zero or two rows.
  out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"edit\") && (checkCount != 1)) {\n\talert(\"");

  m = new MessageTag();
  m.setPageContext(pageContext);
  m.setParent(null);

  m.setKey("lic.SELECT_EDIT");

  try {
    int startResult = m.doStartTag();
    if ( startResult == Tag.EVAL_BODY_INCLUDE ) {
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can\'t return Tag.EVAL_BODY_INCLUDE");
    }
    if ( startResult != Tag.SKIP_BODY ) {
      try {
        out = pageContext.pushBody();
        m.setBodyContent((BodyContent) out);
        m.doInitBody();
        while ( m.doAfterBody() == BodyTag.EVAL_BODY_TAG ) {}
      } finally {
        out = pageContext.popBody();
      }
    }

    if ( m.doEndTag() == Tag.SKIP_PAGE ) {
      return;
    }
  } finally {
    m.release();
  }

  // After each failed check menuInit runs and the form is not submitted; only a passing selection
  // reaches submit.
  out.write("\");\n          menuInit();\n          return;\n        }\n      }\n      document.mainForm.submit();\n    }\n  </script>\n</head>\n");
       // The include goes after the head is written, so the table markup follows it inside the
       // same html element.
       pageContext.include("DataView.jsp"); 
      out.write("\n</html>\n");
    } catch (Exception e) {
      // Restores the page-level writer, since out may still point at a pushed body when the
      // exception occurs.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(e);
    } finally {
      // Flushing in finally sends buffered output on both normal and error paths.
      if (out != null) out.flush();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  private static boolean _jspx_inited = false;

  /**
   * Empty one-time hook called by _jspService before the first request is served.
   */
  public final void _jspx_init() throws JasperException {
  }
}

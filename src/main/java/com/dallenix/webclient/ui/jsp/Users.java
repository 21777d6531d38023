/*
 * Renders the user list for one account, taken from the "account" request parameter, which must be
 * present and non-empty. The account becomes a row filter for DataTableUtil.initViewPage, and the
 * session's rights on the account decide which actions are offered. The view data, actions, title
 * and target servlet are stored as request attributes, and DataView.jsp is included last so it can
 * use them. Before that include the page head is written with a validate() script whose alert
 * texts come from i18n message tags; the "Administration" account adds a check against deleting
 * the sysadmin row. Any exception clears the buffer and goes to the page context's error handling,
 * and the page context is released at the end.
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

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

public class Users extends org.apache.jasper.runtime.HttpJspBase
{
  /**
   * Key for the saved view preferences, passed to initViewPage together with PREFS_VERSION.
   */
  static final String PREFS_ID = "Users";

  static final int PREFS_VERSION = 6;

  /**
   * View 12; every column id below carries the same 12 prefix, and the twelve default columns run
   * from 12001 to 12012.
   */
  static final long VIEW_ID = 12L;
  static final String DEFAULT_COLS = "12001,12002,12003,12004,12005,12006,12007,12008,12009,12010,12011,12012";
  /**
   * Sorts by the first default column, which is also the column the account filter is built on.
   */
  static final int DEFAULT_SORT = 12001;
  static final String MANDATORY_COLS = "";
  /**
   * Passed unchanged to initViewPage as the checkbox column setting.
   */
  static final String CHECKBOX_COL = "12002:4";
  /**
   * Published as the "defEditColumn" request attribute for DataView.jsp.
   */
  static final String DEFAULT_EDIT_COLUMN = "12003";


  /**
   * Static, so one flag is shared by all instances of this page class; _jspService sets it after
   * the first call to _jspx_init.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init()
    throws org.apache.jasper.JasperException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws java.io.IOException, ServletException
  {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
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
      // Passes "ErrorPage.jsp" as the error page used by handlePageException, asks for a session,
      // and sets up an 8192-byte auto-flushing output buffer.
      pageContext = _jspxFactory.getPageContext(this, request, response, "ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n");
      out.write("\n\n");
      out.write("\n");
      // The same locale feeds the bundle tag, the Java-side ResourceBundle and the title
      // MessageFormat, so all text on the page uses one language.
      Locale locale = DallenixLocale.getLocale();
      out.write("\n");

      // The MessageTag instances in the script below set only a key and no bundle, so this bundle
      // tag has to run before any of them.
      org.apache.taglibs.i18n.BundleTag jspx_th_BundleTag_0 = new org.apache.taglibs.i18n.BundleTag();
      jspx_th_BundleTag_0.setPageContext(pageContext);
      jspx_th_BundleTag_0.setParent(null);
      jspx_th_BundleTag_0.setBaseName("com.dallenix.webclient.ui.resources.user");
      jspx_th_BundleTag_0.setLocale(locale);
      try {
        int _jspx_eval_BundleTag_0 = jspx_th_BundleTag_0.doStartTag();
        if (_jspx_eval_BundleTag_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        // SKIP_PAGE ends the request here; the finally block still releases the tag.
        if (jspx_th_BundleTag_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        jspx_th_BundleTag_0.release();
      }

      out.write("\n\n");
      // Java-side copy of the user bundle, used for the action labels and the list title.
      ResourceBundle _r_dallenix = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.user", locale);
      out.write("\n");
      out.write("\n");

      // When this returns true the request has been handled by the progress page, so nothing more
      // may be written.
      if(BaseServlet.forwardToProgressPage(application,request,response,"Users.jsp"))return;

      UserSession userSession = BaseServlet.getUserSession(session);
      String userAccountStr = BaseServlet.getParameter(request,"account");
      // Without an account there is nothing to filter on, so error code 12 is reported with
      // "body.jsp" as the page and rendering stops.
      if (userAccountStr == null || userAccountStr.length() <= 0) {
        BaseServlet.handleZCILException(application,request,response,new ZCILException(12,null),"body.jsp");
        return;
      }

      /*
       * Prepare view data info
       */
      Object filteringData = null;
      String objectFilter = "";
      if(userAccountStr != null && userAccountStr.length()>0)
        objectFilter = new StringBuffer().append("12001").append("=1::").append(userAccountStr).append(";").toString();
        String extraParams = new StringBuffer().append("{").append(objectFilter).append("}").toString();
        ViewFormData viewFormData = null;

      try {
        // Builds the view data from the saved preferences and the default columns, sort and
        // filter; on failure the error is reported against Users.jsp and the page returns before
        // any HTML is written.
        viewFormData = DataTableUtil.initViewPage(userSession,request,PREFS_ID,PREFS_VERSION,VIEW_ID,DEFAULT_COLS,MANDATORY_COLS,extraParams,DEFAULT_SORT,CHECKBOX_COL);
      }
      catch (ZCILException ze) {
        BaseServlet.handleZCILException(application,request,response,ze,"Users.jsp");
        return;
      }

      // The layout key is read from the savable layout data and published as "viewLayoutPK".
      ViewLayoutPK viewLayoutPK = viewFormData.getSavableViewLayoutData().getPK();

      // Prepare page title
      String tableTitle = null;
      // Actions are added in display order. An account whose contents can be modified gives add,
      // delete, edit and passwd when other users can also be modified, or only edit and passwd
      // otherwise; any other account gives edit alone.
      Vector actions = new Vector();
      if (userSession.canModifyAccountContents(userAccountStr)){
        if (userSession.canModifyOtherUsers(userAccountStr)) {
          actions.add(new DataTableAction("add",_r_dallenix.getString("user.ADD_TITLE")));
          actions.add(new DataTableAction("delete",_r_dallenix.getString("user.DELETE_TITLE")));
        }
        actions.add(new DataTableAction("edit",_r_dallenix.getString("user.EDIT_TITLE")));
        actions.add(new DataTableAction("passwd",_r_dallenix.getString("user.CHANGE_PASS")));
      }
      else {
        actions.add(new DataTableAction("edit",_r_dallenix.getString("user.EDIT_TITLE")));
      }
      // The locale is set before applyPattern so that any number or date subformats in the pattern
      // follow it. With a pattern such as "Users of {0}" and account "Sales", format gives "Users
      // of Sales".
      MessageFormat msgFormat = new MessageFormat("");
      msgFormat.setLocale(locale);
      msgFormat.applyPattern(_r_dallenix.getString("user.LIST_TITLE"));
      Object[] tempArgs = {
        userAccountStr
      };
      tableTitle = msgFormat.format(tempArgs);

      /*
       * Link with the HTML generation in DataView.jsp
       */
      request.setAttribute("viewFormData", viewFormData);
      // These attributes must be set before the include of DataView.jsp at the end, because the
      // included page shares this request.
      request.setAttribute("viewLayoutPK", viewLayoutPK);
      request.setAttribute("defEditColumn", DEFAULT_EDIT_COLUMN);
      request.setAttribute("actions", actions);
      // Form submissions from the table go to UserActionServlet, with Users.jsp as the page to
      // return to.
      request.setAttribute("formAction", "UserActionServlet");
      request.setAttribute("returnPage", "Users.jsp");
      request.setAttribute("tableTitle", tableTitle);


      viewFormData.getViewHTMLOutputter(request);

      out.write("\n\n<html>\n<head>\n  <!-- Make sure that this page is not cached -->\n  <meta http-equiv=\"Pragma\" content=\"no-cache\">\n  <meta http-equiv=\"Cache-Control\" content=\"no-cache\">\n  <meta http-equiv=\"Expires\" content=\"Sat, Jan 01 2000 00:00:00 GMT\">\n  <title>");
      // The title contains the account taken from the request, so it is escaped before it is
      // written into the title element.
      out.print(escapeHtml(tableTitle));
      out.write("</title>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"TableStyle.css\">\n  <script language=\"Javascript\" src=\"FormMethods.js\"></script>\n  <script language=\"Javascript\" src=\"ViewMethods.js\"></script>\n  <script language=\"Javascript\">\n");

      // isSysadminUserChecked is written only for the Administration account; it handles both a
      // list of checkboxes and a single checkbox, which has no length.
      if (userAccountStr.equals("Administration")) {

      out.write("\n    function isSysadminUserChecked() {\n      var checkboxItems = document.mainForm.items;\n      if (checkboxItems == null) return false;\n      if (checkboxItems.length != null) {\n        for (var i=0; i < checkboxItems.length; i++) {\n          if (checkboxItems[i].checked && checkboxItems[i].value == \"sysadmin\") return true;\n        }\n      }\n      else {\n        if (checkboxItems.checked && checkboxItems.value == \"sysadmin\") return true;\n      }\n      return false;\n    }\n");

      }

      // validate() resets CSV to "0", does nothing when the "none" action is selected, and
      // otherwise counts the checked rows. Each rule that fails shows an alert, calls menuInit and
      // returns, so the form is submitted only when no rule matches.
      out.write("\n\n    function validate() {\n      document.mainForm.CSV.value=\"0\";\n      var actionList = document.mainForm.actionList;\n      var selection = actionList.options[actionList.selectedIndex];\n\n      if (selection.value == \"none\") {\n        return;\n      }\n      else {\n        var checkCount = countCheckedItems();\n        if ((selection.value == \"add\") && (checkCount > 0)) {\n          alert(\"");
      // Writes the localized "list.CLEAR_ALL" text inside the alert string, which is shown when
      // add is chosen while rows are checked.
      org.apache.taglibs.i18n.MessageTag jspx_th_MessageTag_1 = new org.apache.taglibs.i18n.MessageTag();
      jspx_th_MessageTag_1.setPageContext(pageContext);
      jspx_th_MessageTag_1.setParent(null);
      jspx_th_MessageTag_1.setKey("list.CLEAR_ALL");
      try {
        int _jspx_eval_MessageTag_1 = jspx_th_MessageTag_1.doStartTag();
        // MessageTag is a body tag, so it must buffer its body and may not ask to include it
        // directly.
        if (_jspx_eval_MessageTag_1 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_MessageTag_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_MessageTag_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              // pushBody redirects out to a BodyContent buffer for the tag; the finally block pops
              // it so that later writes go back to the page even when the tag throws.
              out = pageContext.pushBody();
              jspx_th_MessageTag_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            jspx_th_MessageTag_1.doInitBody();
            // Repeats until doAfterBody stops asking for the body to be evaluated again.
            while (jspx_th_MessageTag_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
            }
          } finally {
            if (_jspx_eval_MessageTag_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (jspx_th_MessageTag_1.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        jspx_th_MessageTag_1.release();
      }

      out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"delete\") && (checkCount < 1)) {\n          alert(\"");
      // Same tag sequence as above, for the alert shown when delete is chosen with nothing
      // checked.
      org.apache.taglibs.i18n.MessageTag jspx_th_MessageTag_2 = new org.apache.taglibs.i18n.MessageTag();
      jspx_th_MessageTag_2.setPageContext(pageContext);
      jspx_th_MessageTag_2.setParent(null);
      jspx_th_MessageTag_2.setKey("list.SELECT_DELETE");
      try {
        int _jspx_eval_MessageTag_2 = jspx_th_MessageTag_2.doStartTag();
        if (_jspx_eval_MessageTag_2 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_MessageTag_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_MessageTag_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              jspx_th_MessageTag_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            jspx_th_MessageTag_2.doInitBody();
            while (jspx_th_MessageTag_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
            }
          } finally {
            if (_jspx_eval_MessageTag_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (jspx_th_MessageTag_2.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        jspx_th_MessageTag_2.release();
      }

      out.write("\");\n          menuInit();\n          return;\n        }\n");

      // This branch adds an extra else-if to the script's chain, so it has to sit between the
      // delete and passwd checks to keep that chain valid.
      if (userAccountStr.equals("Administration")) {

      out.write("\n        else if ((selection.value == \"delete\") && isSysadminUserChecked()) {\n          alert(\"");
      // Same tag sequence, with the text shown when delete would remove the sysadmin row.
      org.apache.taglibs.i18n.MessageTag jspx_th_MessageTag_3 = new org.apache.taglibs.i18n.MessageTag();
      jspx_th_MessageTag_3.setPageContext(pageContext);
      jspx_th_MessageTag_3.setParent(null);
      jspx_th_MessageTag_3.setKey("list.SYSADMIN_DELETE");
      try {
        int _jspx_eval_MessageTag_3 = jspx_th_MessageTag_3.doStartTag();
        if (_jspx_eval_MessageTag_3 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_MessageTag_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_MessageTag_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              jspx_th_MessageTag_3.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            jspx_th_MessageTag_3.doInitBody();
            while (jspx_th_MessageTag_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
            }
          } finally {
            if (_jspx_eval_MessageTag_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (jspx_th_MessageTag_3.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        jspx_th_MessageTag_3.release();
      }

      out.write("\");\n          menuInit();\n          return;\n        }\n");

      }

      // Changing a password needs exactly one checked row: none or two or more trigger the alert.
      out.write("\n        else if ((selection.value == \"passwd\") && (checkCount != 1)) {\n          alert(\"");
      // Same tag sequence, with the text for a password change without exactly one selection.
      org.apache.taglibs.i18n.MessageTag jspx_th_MessageTag_4 = new org.apache.taglibs.i18n.MessageTag();
      jspx_th_MessageTag_4.setPageContext(pageContext);
      jspx_th_MessageTag_4.setParent(null);
      jspx_th_MessageTag_4.setKey("list.SELECT_PASS");
      try {
        int _jspx_eval_MessageTag_4 = jspx_th_MessageTag_4.doStartTag();
        if (_jspx_eval_MessageTag_4 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_MessageTag_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_MessageTag_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              jspx_th_MessageTag_4.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            jspx_th_MessageTag_4.doInitBody();
            while (jspx_th_MessageTag_4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
            }
          } finally {
            if (_jspx_eval_MessageTag_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (jspx_th_MessageTag_4.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        jspx_th_MessageTag_4.release();
      }

      // Editing also needs exactly one checked row.
      out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"edit\") && (checkCount != 1)) {\n          alert(\"");
      // Same tag sequence, with the text for an edit without exactly one selection.
      org.apache.taglibs.i18n.MessageTag jspx_th_MessageTag_5 = new org.apache.taglibs.i18n.MessageTag();
      jspx_th_MessageTag_5.setPageContext(pageContext);
      jspx_th_MessageTag_5.setParent(null);
      jspx_th_MessageTag_5.setKey("list.SELECT_EDIT");
      try {
        int _jspx_eval_MessageTag_5 = jspx_th_MessageTag_5.doStartTag();
        if (_jspx_eval_MessageTag_5 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_MessageTag_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_MessageTag_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              jspx_th_MessageTag_5.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            jspx_th_MessageTag_5.doInitBody();
            while (jspx_th_MessageTag_5.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
            }
          } finally {
            if (_jspx_eval_MessageTag_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (jspx_th_MessageTag_5.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        jspx_th_MessageTag_5.release();
      }

      out.write("\");\n          menuInit();\n          return;\n        }\n      }\n      document.mainForm.submit();\n    }\n  </script>\n</head>\n");
      // The appended empty string leaves the path as "DataView.jsp"; the JSP include flushes this
      // page's writer before the included page writes the table.
      pageContext.include(new StringBuffer().append("DataView.jsp").append("").toString());
      out.write("\n</html>\n");
    } catch (Exception e) {
      // A buffered writer is cleared so that partial HTML is not sent in front of the error page
      // output.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Forwards to the ErrorPage.jsp set when the page context was created; when no page context
      // exists this step is skipped.
      if (pageContext != null) pageContext.handlePageException(e);
    } finally {
      // Runs on both success and failure, so buffered output is sent and the page context goes
      // back to the factory.
      if (out != null) out.flush();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  // Escapes HTML special characters so request-derived text can be written into markup
  private static String escapeHtml(String text)
  {
    // Null input gives null.
    if (text == null) return null;
    // The initial capacity is the input length. Each entity adds characters, so "a<b" (3 chars)
    // grows to "a&lt;b" (6 chars).
    StringBuffer escaped = new StringBuffer(text.length());
    // Only the five characters below are replaced; every other character, including non-ASCII, is
    // copied unchanged.
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '&': escaped.append("&amp;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }
}

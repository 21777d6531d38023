/*
 * Renders the lab-selection step of the IP wizard for one account, or skips straight to
 * AddSubnet.jsp when the account has exactly one lab. The request must carry an account parameter.
 * The page then fetches that account's labs, works out from the user's capability bits whether the
 * add-IP action is offered, and builds a filtered view through DataTableUtil. It passes the view
 * data, actions and titles to DataView.jsp as request attributes and includes that page to draw
 * the table. The inline validate() script demands exactly one checked row before it submits the
 * add-IP action.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.formdata.ViewFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.webclient.ui.table.DataTableAction;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.zcil.elements.AccountPK;
import com.dallenix.zcil.elements.LabData;
import com.dallenix.zcil.elements.UserPK;
import com.dallenix.zcil.elements.ViewLayoutPK;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;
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
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageTag;

public class WizardLabs extends HttpJspBase  {

  static final String PREFS_ID = "Labs";
  static final int PREFS_VERSION = 4;
  /**
   * View, preference and column settings handed to DataTableUtil.initViewPage; DEFAULT_SORT 0x1772
   * equals decimal 6002, the number that also leads DEFAULT_COLS.
   */
  static final long VIEW_ID = 0x6;
  static final String DEFAULT_COLS = "6002,6003";
  static final int DEFAULT_SORT = 0x1772;
  static final String MANDATORY_COLS = "";
  static final String CHECKBOX_COL = "6002:4";
  static final String DEFAULT_EDIT_COLUMN = "6002";

/**
 * Shared by all requests; the first request runs _jspx_init once and later ones skip it.
 */
private static boolean _jspx_inited = false;

public final void _jspx_init()
    throws JasperException {
}

public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    JspWriter out = null;
    Object page = this;

    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=UTF-8");
      // Uses ErrorPage.jsp as the error page, joins the session, and writes through an 8192-byte
      // auto-flushing buffer.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n");
      out.write("\n\n\n");
      out.write("\n");
//  com.dallenix.util.locale.DallenixLocale
      Locale devLocale = null;
      devLocale = DallenixLocale.getLocale();
      out.write("\n");
//  i18n:bundle
      BundleTag _jspx_th_i18n_bundle_1 = new BundleTag();
      _jspx_th_i18n_bundle_1.setPageContext(pageContext);
      _jspx_th_i18n_bundle_1.setParent(null);
      _jspx_th_i18n_bundle_1.setBaseName("com.dallenix.webclient.ui.resources.network");
      _jspx_th_i18n_bundle_1.setLocale(devLocale);
      try {
        // The bundle tag has no body; a SKIP_PAGE result from doEndTag ends the page before any
        // content is produced, and release runs either way.
        int _jspx_eval_i18n_bundle_1 = _jspx_th_i18n_bundle_1.doStartTag();
        if (_jspx_eval_i18n_bundle_1 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_th_i18n_bundle_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_bundle_1.release();
      }
      out.write("\n");

  // Message lookups in the Java code below (action label, page title) use this bundle, loaded for
  // the same locale as the tag.
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.network", devLocale);

      out.write("\n\n");
      out.write("\n");

// When the progress page takes over the response, this page must not write anything else.
if (BaseServlet.forwardToProgressPage(application, request, response, "WizardLabs.jsp")) {
  return;
}

  UserSession us   = BaseServlet.getUserSession(session);
  String accountName = BaseServlet.getParameter(request, "account");

  // A null or empty account is rejected with ZCILException code 12 and control passes to the
  // handler, naming body.jsp.
  if (accountName == null || accountName.length() <= 0) {
    BaseServlet.handleZCILException(application, request, response,
      new ZCILException(12, null), "body.jsp");
    return;
  }

  UserPK userPK = BaseServlet.getUserPK(session);

  String source = request.getParameter("source");
  String sourceOnError = request.getParameter("sourceOnError");


  // Lab data for the account; each element is read as LabData.
  Vector v = (ZCILVector)us.performOneRequest("get-accounts-workspaces-data",
  new AccountPK(accountName));

  // With exactly one lab there is nothing to pick, so the browser is sent to AddSubnet.jsp for
  // that lab, carrying source and sourceOnError through URL-encoded with init=1 and iplist=1. Zero
  // or several labs fall through to the table.
  if (v.size() == 1) {

    LabData curValue = (LabData) v.elementAt(0);
    response.sendRedirect(response.encodeRedirectURL("AddSubnet.jsp?"
       + "account=" + BaseServlet.urlEncode(accountName)
       + "&lab=" + BaseServlet.urlEncode(curValue.getPK().getLabName())
       + "&source=" + (source == null ? null : BaseServlet.urlEncode(source))
       + "&sourceOnError=" + (sourceOnError == null ? null : BaseServlet.urlEncode(sourceOnError))
       + "&init=1"
       + "&iplist=1"));
    return;
  }

  long userCapabilities = BaseServlet.getUserCapabilities(session);

  // The ternary binds last, so this is false when (other account and bit 0x2 clear) or bit 0x100
  // clear. Example: own account with caps 0x100 gives true; another account with 0x102 gives true;
  // another account with 0x100 gives false.
  boolean canManageIp = ((!(userPK.getAccountName()).equals(accountName)) && ((userCapabilities & 0x2L) == 0L))
                        || (((userCapabilities & 0x100L) == 0L)) ? false : true;

  boolean doWizard = (((userCapabilities & 0x8000L) != 0L)
                      && ((userCapabilities & 0x10000L) != 0L));


  String doFilterDataStmt = null;

  String filterStr = "";

  if (accountName != null && accountName.length() > 0) {
    // Restricts the view to this account; for account "acme" the final filter is
    // "{6001=1::acme;}".
    filterStr += "6001=1" + "::" + accountName + ";";
  }

  filterStr = "{" + filterStr + "}";

  ViewFormData fd = null;

  try {
    // On failure the handler gets the exception and WizardLabs.jsp as the page name, and nothing
    // more is written.
    fd = DataTableUtil.initViewPage(us, request, PREFS_ID, PREFS_VERSION,
             VIEW_ID, DEFAULT_COLS, MANDATORY_COLS, filterStr,
             DEFAULT_SORT, CHECKBOX_COL);
  }
  catch (ZCILException se) {
    BaseServlet.handleZCILException(application, request, response,
      se, "WizardLabs.jsp");
    return;
  }
  ViewLayoutPK layoutPK = fd.getSavableViewLayoutData().getPK();

  Vector actionsVector = new Vector();
  // Without the capability the actions list stays empty, so the table offers no add-IP action.
  if (canManageIp) {
    actionsVector.add(new DataTableAction("add-ip-list-from-wizard",
      bundle.getString("network.ADD_IP")));
  }

  String pageTitle = bundle.getString("network.ADD_WIZARD_IP");

  // These attributes are set before DataView.jsp is included at the end, so the included page
  // reads them from this same request.
  request.setAttribute("viewFormData", fd);
  request.setAttribute("viewLayoutPK", layoutPK);
  request.setAttribute("actions", actionsVector);
  request.setAttribute("formAction", "SubnetsActionServlet");
  request.setAttribute("returnPage", "WizardLabs.jsp");
  request.setAttribute("tableTitle", pageTitle);

  fd.getViewHTMLOutputter(request);

      // The no-cache headers make the browser fetch fresh lab data each time; the script that
      // follows is cut open at an alert string that the message tag fills in.
      out.write("\n\n<html>\n<head>\n  <!-- Make sure that this page is not cached -->\n  <meta http-equiv=\"Pragma\" content=\"no-cache\">\n  <meta http-equiv=\"Cache-Control\" content=\"no-cache\">\n  <meta http-equiv=\"Expires\" content=\"Sat, Jan 01 2000 00:00:00 GMT\">\n  <title>");
      out.print(pageTitle);
      out.write("</title>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"TableStyle.css\">\n  <script language=\"Javascript\" src=\"FormMethods.js\"></script>\n  <script language=\"Javascript\" src=\"ViewMethods.js\"></script>\n  <script language=\"Javascript\">\n    function validate() {\n      var actionList = document.mainForm.actionList;\n      var selectionIndex = actionList.selectedIndex;\n      var selection = actionList.options[selectionIndex];\n\n      if (selection.value == \"none\") {\n        return;\n      }\n      else {\n\n        var checkCount = countCheckedItems();\n        if ((selection.value == \"add-ip-list-from-wizard\") && (checkCount != 1)) {\n\t alert(\"");
      //  i18n:message
      MessageTag _jspx_th_i18n_message_4 = new MessageTag();
      _jspx_th_i18n_message_4.setPageContext(pageContext);
      _jspx_th_i18n_message_4.setParent(null);
      _jspx_th_i18n_message_4.setKey("network.SELECT_ONE_WS_FOR_IP");
      try {
        int _jspx_eval_i18n_message_4 = _jspx_th_i18n_message_4.doStartTag();
        if (_jspx_eval_i18n_message_4 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              // The message tag writes into a pushed BodyContent; out is swapped so the body goes
              // there and not to the page.
              out = pageContext.pushBody();
              _jspx_th_i18n_message_4.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_4.doInitBody();
            do {
            } while (_jspx_th_i18n_message_4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            // The original writer is restored even if the body throws, so the rest of the script
            // goes to the real page output.
            if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_4.release();
      }
      out.write("\");\n          menuInit();\n          return;\n        }\n      }\n      document.mainForm.submit();\n    }\n  </script>\n</head>\n");

  // DataView.jsp draws the body of the page, table and form included, from the attributes set
  // above.
  pageContext.include("DataView.jsp");
  out.write("\n</html>\n");
    } catch (Exception t) {
      // Output buffered so far is discarded so the error page starts on an empty response.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      if (out != null) out.flush();
      // Flushes and returns the page context to the factory on every exit path, early returns
      // included.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}

/*
 * Serves the subnet table page for one account and lab, or for the provisioned free pool when the
 * lab parameter equals "*management*". A request missing account or lab goes to the error handler.
 * Otherwise the page builds a filter, loads the user's saved view layout through DataTableUtil,
 * and works out modify rights. Those rights decide the row actions, which are then handed to
 * DataView.jsp as request attributes. The emitted HTML head carries a validate() script that
 * checks the chosen action against the number of checked rows before the form is submitted; the
 * table itself is rendered by the included DataView.jsp.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.formdata.ViewFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.webclient.ui.table.DataTableAction;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.zcil.elements.LabUserData;
import com.dallenix.zcil.elements.LabUserPK;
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

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;

/** Subnet View Main Page
 * This is the main page for the Subnet view.
 * @see com.dallenix.webclient.ui.formdata.ViewFormData
*/
public class Subnets extends HttpJspBase {

   /* The following variables are used to define persistent data for this view.
   The CHECKBOX_COL variable may be used to mark the column that hold checkbox
   data, since these columns will need special handling. */
   // A user-specific identifier for this page.
   static final String PREFS_ID = "Subnets";
   /**
    * The free pool keeps its own preference ID, so its column layout is saved apart from the
    * layout of the managed lab view.
    */
   static final String PREFS_ID_FREEPOOL = "Subnets_Freepool";
   // The current version of the user preference data saved between sessions.
   static final int PREFS_VERSION = 2;
   /**
    * Version of the free pool preference data, passed instead of PREFS_VERSION whenever the lab
    * parameter selects the free pool.
    */
   static final int PREFS_VERSION_FREEPOOL = 2;
   // The VIEW_ID value of the view this JSP is associated with.
   static final long VIEW_ID = 11L;
   // List of default (initial) columns for provisioned freepool view.
   static final String DEFAULT_COLS_FREEPOOL =
      "11004,11005,11006,11007,11014";
   // List of default (initial) columns for managed lab view.
   static final String DEFAULT_COLS =
      "11004,11005,11006,11007,11013,11014,11009,11001,11002,11011";
   // Default sort column
   static final int DEFAULT_SORT = 11004;
   // These are columns which must always be displayed.  The user is not
   // allowed to hide these columns.
   static final String MANDATORY_COLS = "";
   // These are columns which will never be displayed.  The user is not
   // allowed to display these columns, although they can be specified
   // in a filter.
   static final String ALWAYS_HIDE_COLS =
      "11001,11013,11011,11012,11003,11008,11002";
   // This is the value used to specify the checkbox column.  It is a hint
   // to the code where to put the checkbox when displaying the table.
   String CHECKBOX_COL = "";
   // This is the column that is to be "clickable" for editing entries.  It is
   // a hint to the code on which column should be used to allow editing of
   // the table rows.
   static final String DEFAULT_EDIT_COLUMN = "11004";

public Subnets() {
}


   /**
    * Every step below writes to or reads from the same PageContext, so the page context is
    * released in the finally block however the method exits.
    */
   public void _jspService(HttpServletRequest request,
             HttpServletResponse response)
        throws java.io.IOException, ServletException
   {
      JspFactory _jspxFactory = null;
      javax.servlet.jsp.PageContext pageContext = null;
      HttpSession session = null;
      ServletContext application = null;
      JspWriter out = null;
      Object page = this;


      try {
         // The init step runs once per class, guarded by the static _jspx_inited flag.
         if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
         }
         _jspxFactory = JspFactory.getDefaultFactory();
         response.setContentType("text/html; charset=UTF-8");
         // The page context uses ErrorPage.jsp as its error page, takes part in the session, and
         // has an 8192-byte auto-flushing buffer.
         pageContext = _jspxFactory.getPageContext(this, request, response,
                     "ErrorPage.jsp", true, 8192, true);
         application = pageContext.getServletContext();
         pageContext.getServletConfig();
         session = pageContext.getSession();
         out = pageContext.getOut();

        out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n");
        out.write("\n\n");
        out.write("\n");
 Locale locale = DallenixLocale.getLocale(); 
        out.write("\n");
      
      // The message tags further down are given no parent and no bundle of their own, so they
      // depend on what this tag sets up in the page context with the network bundle and the
      // current locale.
      BundleTag bundleTag1 = new org.apache.taglibs.i18n.BundleTag();
      bundleTag1.setPageContext(pageContext);
      bundleTag1.setParent(null);
      bundleTag1.setBaseName("com.dallenix.webclient.ui.resources.network");
      bundleTag1.setLocale( locale );
      try {
        int bundleTag_eval = bundleTag1.doStartTag();
        if (bundleTag_eval == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        // A SKIP_PAGE result from doEndTag ends the request here, and the finally block still
        // releases the tag.
        if (bundleTag1.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      }
      finally {
        bundleTag1.release();
      }
      
        out.write("\n\n");
        // The same bundle is loaded again as a ResourceBundle so that plain Java code can call
        // getString for action labels and titles.
        ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.network", locale); 
        out.write("\n\n");
        out.write("\n");

   // A true result ends the request, and this page writes nothing more.
   if (BaseServlet.forwardToProgressPage(application, request, response, "Subnets.jsp")) 
      return;

   String account = BaseServlet.getParameter(request, "account");
   String lab     = BaseServlet.getParameter(request, "lab");
   String source  = BaseServlet.getParameter(request, "source");
   
   // A missing or empty account is reported through handleZCILException with body.jsp as the
   // return page, and the return stops all further output.
   if (account == null || account.length() <= 0) {
      BaseServlet.handleZCILException(application, request, response,
                          new ZCILException(12, null),
                          "body.jsp");
      return;
   }

   // A missing or empty lab is handled the same way, with its own error code.
   if (lab == null || lab.length() <= 0) {
      BaseServlet.handleZCILException(application, request, response,
                          new ZCILException(16, null),
                          "body.jsp");
      return;
   }

   // Wizard callers handle row actions themselves, so the checkbox column
   // is only set up when the page is not shown from a wizard.
   String checkboxCol = CHECKBOX_COL;
   // A source value containing "Wizard" anywhere, for example "AddWizard", keeps the empty
   // CHECKBOX_COL. Any other source, or none at all, gets "11003:4".
   if (source == null || source.indexOf("Wizard") == -1)
      checkboxCol = "11003:4";

   String returnPage = "Subnets.jsp";
   UserSession userSession = BaseServlet.getUserSession(session);
   // This starts as the account-wide right and may be widened later by the lab capability check.
   boolean canModifyLab = userSession.canModifyAllLabs(account);
   String filterBody = "";
   // The exact value "*management*" switches every later choice to free pool mode: preference ID,
   // version, default columns, action labels, title and hidden columns.
   boolean freepool = "*management*".equals(lab);

   // Both earlier checks have returned on empty input, so both terms are added here. Account "a1"
   // and lab "labA" give the filter {11001=1::a1;11002=1::labA;}.
   if (account != null  &&  account.length() > 0)
      filterBody = "11001=1::" + account + ";";

   if (lab != null  &&  lab.length() > 0)
      filterBody += "11002=1::" + lab + ";";

   String filter = "{" + filterBody + "}";

   ViewFormData viewFormData = null;
   try {
      // Free pool mode picks PREFS_ID_FREEPOOL, PREFS_VERSION_FREEPOOL and DEFAULT_COLS_FREEPOOL,
      // and managed mode picks the plain constants. The filter, DEFAULT_SORT and checkbox column
      // are passed the same way in both modes.
      viewFormData = DataTableUtil.initViewPage(userSession, request,
                                       (freepool ? PREFS_ID_FREEPOOL : PREFS_ID),
                                       (freepool ? PREFS_VERSION_FREEPOOL : PREFS_VERSION),
                                       VIEW_ID,
                                       (freepool ? DEFAULT_COLS_FREEPOOL : DEFAULT_COLS),
                                       "", filter, DEFAULT_SORT, checkboxCol);
   }
   catch (ZCILException e) {
      // An init failure is sent to the error handler with this page as the return page, and the
      // request ends without rendering.
      BaseServlet.handleZCILException(application, request, response,
                          e, "Subnets.jsp");
      return;
   }
   
   // The layout key is read once here and passed on to DataView.jsp as the viewLayoutPK attribute.
   ViewLayoutPK viewLayoutPK = viewFormData.getSavableViewLayoutData().getPK();
   
   // The user's capabilities in the lab may grant modify rights as well;
   // failures here leave the rights unchanged.
   try {
      if (!freepool) {
         // The workspace user record is requested only for managed labs, using the session user's
         // key and the lab name.
         LabUserData labUserData = (LabUserData) userSession.performOneRequest("get-workspace-user-data",
                                                                           new LabUserPK(userSession.getUserPK(),
                                                                                               lab));
         // A right that is already true stays true. Otherwise bit 0x10 of the capabilities
         // decides: 0x13 gives true, while 0x0F gives false.
         canModifyLab = canModifyLab ? canModifyLab : (labUserData.getCapabilities() & 0x10L) != 0;
      }
   }
   catch (Exception e) {
   }

   // Actions are added in the order shown, and that order is what reaches DataView.jsp. When the
   // user has no modify rights the list stays empty.
   Vector actions = new Vector();

   boolean allowEdit = true;

   if (freepool) 
      allowEdit = false;
   
   // Free pool actions need the network asset modify right, and managed lab actions need the lab
   // modify right worked out above.
   if ((freepool  &&  userSession.canModifyNetworkAssets()) ||
       (!freepool &&  canModifyLab))
   {

      // Add, edit and delete are always added once this block runs; only their labels differ
      // between free pool and managed mode.
      if  (freepool) 
         actions.add(new DataTableAction("add", bundle.getString("network.ADD_PROV")));
      else 
         actions.add(new DataTableAction("add", bundle.getString("network.ADD_MANAGED")));
      
      // The IP list action appears only for managed labs, and only when the user can also access
      // network assets. A managed list therefore holds three or four entries.
      if (!freepool &&  userSession.canAccessNetworkAssets())
         actions.add(new DataTableAction("add-ip-list", bundle.getString("network.ADD_IP")));

      if (!freepool)
         actions.add(new DataTableAction("edit", bundle.getString("network.EDIT_MANAGED")));
      else
         actions.add(new DataTableAction("edit", bundle.getString("network.EDIT_PROV")));

     if (!freepool) 
         actions.add(new DataTableAction("delete", bundle.getString("network.DEL_MANAGED")));
      else 
         actions.add(new DataTableAction("delete", bundle.getString("network.DEL_PROV")));

      // Only freepool and VLAN Manager
      if (freepool  &&  userSession.canManageVlans())
         actions.add(new DataTableAction("switch", bundle.getString("network.SWITCH_PORT")));
   }

   String title = "";
   if  (freepool) 
      title = bundle.getString("network.VIEW_PROV_TITLE");
   else  {
      // The lab name is argument {0} of the managed title pattern. A pattern such as "Subnets in
      // {0}" with lab "labA" formats to "Subnets in labA".
      Object[] messageArguments = {
         lab
      };

      MessageFormat formatter = new MessageFormat("");
      // The locale is set before applyPattern, so number and date arguments in the pattern follow
      // the page locale.
      formatter.setLocale(locale);
      formatter.applyPattern(bundle.getString("network.VIEW_MANAGED_TITLE"));
      title = formatter.format(messageArguments);
   }
   
   // Set request attributes for View JSP.
   request.setAttribute("viewFormData", viewFormData);
   // These attributes must all be set before DataView.jsp is included at the end, because that
   // page reads them from the request.
   request.setAttribute("viewLayoutPK", viewLayoutPK);
   request.setAttribute("defEditColumn", DEFAULT_EDIT_COLUMN);
   
   // Only set actions if we are NOT being called from a wizard page;
   // the wizard handles them itself.
   if (source == null || source.indexOf("Wizard") == -1)
      request.setAttribute("actions", actions);
   
   request.setAttribute("formAction", "SubnetsActionServlet");
   request.setAttribute("returnPage", returnPage);
   request.setAttribute("tableTitle", title);
   // Only the free pool view passes the always-hidden column list, as an "alwayshidecols=" option
   // string.
   if  (freepool)
      request.setAttribute("options", "alwayshidecols=" + ALWAYS_HIDE_COLS);

   viewFormData.getViewHTMLOutputter(request);
   
        out.write("\n\n<html>\n<head>\n  <!-- Make sure that this page is not cached -->\n  <meta http-equiv=\"Pragma\" content=\"no-cache\">\n  <meta http-equiv=\"Cache-Control\" content=\"no-cache\">\n  <meta http-equiv=\"Expires\" content=\"Sat, Jan 01 2000 00:00:00 GMT\">\n  <title>");
      // The managed title contains the lab request parameter, so it is escaped before it is
      // written into the title element.
      out.print(htmlEscape(title));
        // The emitted validate() resets the CSV field and ignores the "none" choice. It alerts and
        // re-inits the menu when an add or add-ip-list action has checked rows, when delete has
        // none, or when edit or switch does not have exactly one. set-table-options is verified
        // first; every other case submits the form.
        out.write("</title>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"TableStyle.css\">\n  <script language=\"Javascript\" src=\"FormMethods.js\"></script>\n  <script language=\"Javascript\" src=\"ViewMethods.js\"></script>\n  <script language=\"Javascript\">\n    function validate() {\n      document.mainForm.CSV.value=\"0\";\n      var actionList = document.mainForm.actionList;\n      var selectionIndex = actionList.selectedIndex;\n      var selection = actionList.options[selectionIndex];\n\n      if (selection.value == \"none\") {\n        return;\n      }\n      else {\n        var checkCount = countCheckedItems();\n        if ((selection.value == \"add\") && (checkCount > 0)) {\n          ");
 if (freepool) { 
        out.write("\n\t\talert(\"");
      // The body-tag sequence below writes the free pool add message into the alert string: start,
      // optional body, end, then release.
      org.apache.taglibs.i18n.MessageTag messageTag2 = new org.apache.taglibs.i18n.MessageTag();
      messageTag2.setPageContext(pageContext);
      messageTag2.setParent(null);
      messageTag2.setKey("network.CLEAR_ALL_PROV");
      try {
        int messageTag_eval = messageTag2.doStartTag();
        if (messageTag_eval == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          // MessageTag is a body tag, so EVAL_BODY_INCLUDE is not a valid start result.
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (messageTag_eval != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (messageTag_eval != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              // The body is evaluated into a pushed BodyContent. The finally block pops it, so
              // later writes go back to the page's own writer even when the body throws.
              out = pageContext.pushBody();
              messageTag2.setBodyContent ((javax.servlet.jsp.tagext.BodyContent) out);
            }
            messageTag2.doInitBody();
            while(messageTag2.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN) {}
          } finally {
            if (messageTag_eval != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        // SKIP_PAGE from doEndTag ends the request; the tag is still released in the finally
        // block.
        if (messageTag2.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      }
      finally {
        messageTag2.release();
      }
        out.write("\");\n\t  ");
 } 
           else { 
        out.write("\n          alert(\"");
      // Same tag sequence as above, writing the managed lab add message instead.
      org.apache.taglibs.i18n.MessageTag messageTag3 = new org.apache.taglibs.i18n.MessageTag();
      messageTag3.setPageContext(pageContext);
      messageTag3.setParent(null);
      messageTag3.setKey("network.CLEAR_ALL_MANAGED");
      try {
        int messageTag_eval = messageTag3.doStartTag();
        if (messageTag_eval == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (messageTag_eval != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (messageTag_eval != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              messageTag3.setBodyContent ((javax.servlet.jsp.tagext.BodyContent) out);
            }
            messageTag3.doInitBody();
            while(messageTag3.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN) {}
          } finally {
            if (messageTag_eval != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (messageTag3.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      }
      finally {
        messageTag3.release();
      }
        out.write("\");\n\t  ");
 } 
        out.write("\n          menuInit();\n          return;\n        }\n\telse if ((selection.value == \"add-ip-list\") && (checkCount > 0)) {\n          alert(\"");
      // Writes the message shown when add-ip-list is chosen with rows checked.
      org.apache.taglibs.i18n.MessageTag messageTag4 = new org.apache.taglibs.i18n.MessageTag();
      messageTag4.setPageContext(pageContext);
      messageTag4.setParent(null);
      messageTag4.setKey("network.CLEAR_IP");
      try {
        int messageTag_eval = messageTag4.doStartTag();
        if (messageTag_eval == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (messageTag_eval != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (messageTag_eval != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              messageTag4.setBodyContent ((javax.servlet.jsp.tagext.BodyContent) out);
            }
            messageTag4.doInitBody();
            while(messageTag4.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN) {}
          } finally {
            if (messageTag_eval != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (messageTag4.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      }
      finally {
        messageTag4.release();
      }
        out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"delete\") && (checkCount < 1)) {\n          alert(\"");
      // Writes the message shown when delete is chosen with no row checked.
      org.apache.taglibs.i18n.MessageTag messageTag5 = new org.apache.taglibs.i18n.MessageTag();
      messageTag5.setPageContext(pageContext);
      messageTag5.setParent(null);
      messageTag5.setKey("network.DELETE");
      try {
        int messageTag_eval = messageTag5.doStartTag();
        if (messageTag_eval == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (messageTag_eval != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (messageTag_eval != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              messageTag5.setBodyContent ((javax.servlet.jsp.tagext.BodyContent) out);
            }
            messageTag5.doInitBody();
            while(messageTag5.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN) {}
          } finally {
            if (messageTag_eval != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (messageTag5.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      }
      finally {
        messageTag5.release();
      }
        out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"edit\") && (checkCount != 1)) {\n          alert(\"");
      // Writes the message shown when edit is chosen without exactly one row checked.
      org.apache.taglibs.i18n.MessageTag messageTag6 = new org.apache.taglibs.i18n.MessageTag();
      messageTag6.setPageContext(pageContext);
      messageTag6.setParent(null);
      messageTag6.setKey("network.EDIT");
      try {
        int messageTag_eval = messageTag6.doStartTag();
        if (messageTag_eval == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (messageTag_eval != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (messageTag_eval != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              messageTag6.setBodyContent ((javax.servlet.jsp.tagext.BodyContent) out);
            }
            messageTag6.doInitBody();
            while(messageTag6.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN) {}
          } finally {
            if (messageTag_eval != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (messageTag6.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      }
      finally {
        messageTag6.release();
      }
        out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"switch\") && (checkCount != 1)) {\n          alert(\"");
      // Writes the message shown when switch is chosen without exactly one row checked.
      org.apache.taglibs.i18n.MessageTag messageTag7 = new org.apache.taglibs.i18n.MessageTag();
      messageTag7.setPageContext(pageContext);
      messageTag7.setParent(null);
      messageTag7.setKey("network.SWITCH");
      try {
        int messageTag_eval = messageTag7.doStartTag();
        if (messageTag_eval == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (messageTag_eval != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (messageTag_eval != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              messageTag7.setBodyContent ((javax.servlet.jsp.tagext.BodyContent) out);
            }
            messageTag7.doInitBody();
            while(messageTag7.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN) {}
          } finally {
            if (messageTag_eval != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (messageTag7.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      }
      finally {
        messageTag7.release();
      }
        out.write("\");\n          menuInit();\n          return;\n        }\n        else if (selection.value == \"set-table-options\") {\n          tableDataVerifyBeforeSubmit();\n        }\n      }\n      document.mainForm.submit();\n    }\n  </script>\n</head>\n");
      // The table body comes from DataView.jsp, which reads the attributes set earlier; only the
      // closing html tag follows.
      pageContext.include("DataView.jsp" + "");
        out.write("\n</html>\n");
      } catch (Exception t) {
          // Unflushed page output is discarded before the page context hands the exception to the
          // error page.
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          if (pageContext != null) pageContext.handlePageException(t);
      } finally {
        // The writer is flushed and the page context released on every exit path, including the
        // early returns.
        if (out != null) out.flush();
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
    }

    /**
     * Returns "" for null. Otherwise it replaces the five HTML-special characters, so a<b & "c"
     * becomes a&lt;b &amp; &quot;c&quot;.
     */
    private static String htmlEscape(String text) {
      if (text == null)
        return "";
      // The buffer starts at the input length and grows as entities lengthen the text.
      StringBuffer sb = new StringBuffer(text.length());
      for (int i = 0; i < text.length(); i++) {
        char c = text.charAt(i);
        switch (c) {
          case '<': sb.append("&lt;"); break;
          case '>': sb.append("&gt;"); break;
          case '&': sb.append("&amp;"); break;
          case '"': sb.append("&quot;"); break;
          // The apostrophe becomes a numeric entity, so escaped text is also usable inside
          // single-quoted attributes.
          case '\'': sb.append("&#39;"); break;
          default: sb.append(c);
        }
      }
      return sb.toString();
    }

    /**
     * This flag is static, so it is shared by every instance of the page and is set after the
     * first call to _jspx_init.
     */
    private static boolean _jspx_inited = false;
    public final void _jspx_init()
          throws JasperException {
    }
}

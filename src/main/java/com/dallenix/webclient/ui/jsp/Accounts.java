/*
 * Renders an HTML page listing accounts in a table and passes the table contents to a shared table
 * page through a request attribute. _jspService reads the locale, ticket, identity and capability
 * bits for the session. It fetches either every account or only the caller's own account in one
 * request batch, then fills a string grid with each account's name and localized status. Next it
 * builds the list of allowed actions from the capability bits and writes a head section whose
 * client-side validate script embeds localized warnings. Finally it includes DataTable.jsp. A
 * failure while loading the table options or the account data goes to handleZCILException and ends
 * the page early.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.webclient.ui.table.DataTableAction;
import com.dallenix.webclient.ui.table.DataTableColumn;
import com.dallenix.webclient.ui.table.DataTableOptions;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.zcil.elements.AccountData;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.Request;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.UserPK;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;
import java.util.Enumeration;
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
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.JasperException;

/**
 * List form of the accounts using the custom Data Table tag.
 */
public class Accounts extends org.apache.jasper.runtime.HttpJspBase {
  /**
   * PREFS_ID and PREFS_VERSION go to DataTableUtil.getTableOptions together and identify this
   * table's stored preferences.
   */
  static final String PREFS_ID = "Accounts";
  static final int PREFS_VERSION = 4;
  /**
   * 2^30 bytes, the divisor that turns the shared storage size into whole gigabytes by integer
   * division, so 1610612736 bytes gives 1.
   */
  static final int GIGABYTE = 1073741824;
  /**
   * Static, so it is shared by every request to this class; it is set after the first _jspx_init
   * call so later requests skip init.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JasperException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {

  JspFactory         _jspxFactory = null;
  PageContext        pageContext = null;
  HttpSession        session     = null;
  ServletContext     application = null;
  JspWriter          out         = null;

  try {
    if (!_jspx_inited) {
      _jspx_init();
      _jspx_inited = true;
    }
    _jspxFactory = JspFactory.getDefaultFactory();
    response.setContentType("text/html; charset=UTF-8");
    // The arguments name ErrorPage.jsp as the error page, require a session, and ask for an
    // 8192-byte buffer with autoflush on.
    pageContext = _jspxFactory.getPageContext(this, request, response,
			"ErrorPage.jsp", true, 8192, true);
    application = pageContext.getServletContext();
    // The returned config is not kept.
    pageContext.getServletConfig();
    session     = pageContext.getSession();
    out         = pageContext.getOut();

    out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n");
    out.write("\n");
    out.write("\n\n");
    out.write("\n");
  
    // The locale comes from DallenixLocale rather than from the request headers, and it drives
    // both the bundle tag and the Java-side bundle below.
    Locale userLocale = DallenixLocale.getLocale();
  
    out.write("\n");
  org.apache.taglibs.i18n.BundleTag bundle_tag = null;

    // The bundle tag takes no body, so a start result of EVAL_BODY_TAG is treated as an error; a
    // SKIP_PAGE end result stops the page, and release runs in finally either way.
    bundle_tag = new org.apache.taglibs.i18n.BundleTag();
    bundle_tag.setPageContext(pageContext);
    bundle_tag.setParent(null);
    bundle_tag.setBaseName("com.dallenix.webclient.ui.resources.account");
    bundle_tag.setLocale(userLocale);
    try {int _jspx_eval_bundle = bundle_tag.doStartTag();
      if (_jspx_eval_bundle == BodyTag.EVAL_BODY_TAG) {
	throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
      }
      if (bundle_tag.doEndTag() == Tag.SKIP_PAGE)
	 return;
  } finally {
     bundle_tag.release();
  }
    out.write("\n\n");
  
    // A second lookup of the same base name and locale, used for Java-side column headers, status
    // text and action labels, while the message tags further down use the bundle tag.
    ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.account", userLocale);
    // Column 0 is the checkbox naming column, which is why its cells are filled with the account
    // name; columns 1 and 2 take localized headers.
    final DataTableColumn[] columns = new DataTableColumn[] {
      new DataTableColumn ("CheckBoxID", DataTableColumn.TYPE_STRING),
      new DataTableColumn (bundle.getString("account.ACCOUNT_NAME"), DataTableColumn.TYPE_STRING),
      new DataTableColumn (bundle.getString("account.STATUS"), DataTableColumn.TYPE_STRING)
    };
    DataTableOptions tableOptions = null;
    
    try {
      // A ZCILException here is handed to handleZCILException with this page as the return target,
      // and the method returns so nothing more is written.
      tableOptions = DataTableUtil.getTableOptions (request, columns, PREFS_ID, PREFS_VERSION);
    }
    catch (ZCILException ze) {
      BaseServlet.handleZCILException (application, request, response, ze, "Accounts.jsp");
      return;
    }
    long ticket = BaseServlet.getTicket(session);
    UserPK userPK = BaseServlet.getUserPK(session);
    // In debug mode the identity comes from the table options, and the request batch below
    // authenticates with debugPassword instead of the session ticket.
    if (tableOptions.debugFlag) {
      userPK = new UserPK (tableOptions.debugAccount, tableOptions.debugUserId);
    }    
    long userCaps = BaseServlet.getUserCapabilities(session);
    // Capability bits: 0x2 add/delete, 0x10 edit, 0x4 view all accounts
    boolean canAdd = (userCaps & 0x2L) != 0;
    // canAdd implies canEdit: caps 0x2 give add, edit and delete, while caps 0x10 alone give edit
    // only.
    boolean canEdit = (canAdd ? true : (userCaps & 0x10L) != 0);
    boolean canViewAll = (userCaps & 0x4L) != 0;
    
    /* Get the account data elements */
    ZCILVector accountSet = null;
    
    try {
      ZCILVector zv = null;
      Requests dataRequests = null;
      
        if (tableOptions.debugFlag) 
          dataRequests = BaseServlet.createRequests (userPK, tableOptions.debugPassword);
       else dataRequests = BaseServlet.createRequests(ticket);
      try {
        // With the view-all bit the whole set is fetched; otherwise only the account named by the
        // user's own key is fetched.
        if (canViewAll) {
          dataRequests.addRequest (new Request("get-all-accounts-data", "get-all-accounts-data"));
          // submitRequests is passed true here, and the response is looked up under the same id
          // string that was given to the Request.
          accountSet = (ZCILVector)BaseServlet.submitRequests(dataRequests, true).getResponse("get-all-accounts-data").getResult();
        }
        else {
              Request ur = new Request("get-account-data", "get-account-data");
              ur.addArg(userPK.getAccountPK());
              dataRequests.addRequest(ur);
              AccountData account = (AccountData)BaseServlet.submitRequests(dataRequests, true).getResponse("get-account-data").getResult();
              // The single account is wrapped in a vector so that the row loop below treats both
              // paths alike.
              accountSet = new ZCILVector ("account-data-set");
              accountSet.addElement (account);
        }
      }
      catch (BadZCILSyntaxException ze) {
        // Syntax errors are rewrapped as ZCILException so the outer catch reports them through the
        // same handler.
        throw new ZCILException(32, ze.getMessage());
      }
    }
    catch (ZCILException ze) {
      BaseServlet.handleZCILException (application, request, response, ze, "Accounts.jsp");
      return;
    }

    AccountData account = null;
    Enumeration elements = accountSet.elements();
    int row = 0;
    // The grid has one row per account and one cell per column; an empty set gives a table with
    // zero rows, and row indexes the grid as the enumeration advances.
    tableOptions.tableData = new String [accountSet.size()][columns.length];
    while (elements.hasMoreElements()) {
      account = (AccountData)elements.nextElement();
      String name = account.getPK().getAccountName();
      int status = account.getStatus();
      long storageSize = account.getSharedStorageSize();
      long gigs = storageSize/GIGABYTE;
      String accountStatus = null;
      // Statuses 1, 2 and 3 map to the closed, inactive and active texts; any other value, such as
      // 7, yields the unknown-status text followed by "-7".
      switch(status) {
        case 1:
          accountStatus = bundle.getString("account.ACCOUNT_CLOSED");
          break;
        case 2:
          accountStatus = bundle.getString("account.ACCOUNT_INACTIVE");
          break;
        case 3:
          accountStatus = bundle.getString("account.ACCOUNT_ACTIVE");
          break;
        default:
          accountStatus = bundle.getString("account.ACCOUNT_UNKNOWN_STATUS") + "-" + status;
          break;
      }
      tableOptions.tableData[row][0] = name;   // The checkbox naming column
      tableOptions.tableData[row][1] = name;  // Account name
      tableOptions.tableData[row][2] = accountStatus;
      row++;
    }
    
    Vector actionList = new Vector();
    // Actions are added in the order add, edit, delete, and delete requires canAdd; caps 0x10
    // alone produce a single edit action, and no edit or add bit leaves the array empty.
    if (canAdd || canEdit) {
      if (canAdd)
        actionList.add (new DataTableAction ("add", bundle.getString("account.ADD_ACCOUNT")));
      if (canEdit)
        actionList.add (new DataTableAction ("edit", bundle.getString("account.EDIT_ACCOUNT")));
      if (canAdd)
        actionList.add (new DataTableAction ("delete", bundle.getString("account.DEL_ACCOUNT")));
    }
    
    /* Set up the table options */
    tableOptions.actions = new DataTableAction[actionList.size()];
    // copyInto fills an array sized exactly to the vector, so every slot of actions is non-null.
    actionList.copyInto (tableOptions.actions);    
    // The form posts to AccountActionServlet and names this page as the page to return to.
    tableOptions.formAction = "AccountActionServlet";
    tableOptions.returnPage = "Accounts.jsp";
    tableOptions.tableTitle = bundle.getString("account.LIST_TITLE");
    // Set before the include below so that the included page can read it under the "tableOptions"
    // key.
    request.setAttribute("tableOptions", tableOptions);


    // The script's validate resets CSV to "0", does nothing for the "none" choice, and otherwise
    // checks the checked-box count before submitting; isAdministrationAccountChecked handles both
    // a single checkbox and a list of them.
    out.write("\n<html>\n<head>\n  <!-- Make sure that this page is not cached -->\n  <meta http-equiv=\"Pragma\" content=\"no-cache\">\n  <meta http-equiv=\"Cache-Control\" content=\"no-cache\">\n  <meta http-equiv=\"Expires\" content=\"Sat, Jan 01 2000 00:00:00 GMT\">\n  <title>All Accounts</title>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"TableStyle.css\">\n  <script language=\"Javascript\" src=\"FormMethods.js\"></script>\n  <script language=\"Javascript\" src=\"TableMethods.js\"></script>\n  <script language=\"Javascript\">\n    function isAdministrationAccountChecked() {\n      var checkboxItems = document.mainForm.items;\n      if (checkboxItems == null) return false;\n      if (checkboxItems.length != null) {\n        for (var i=0; i < checkboxItems.length; i++) {\n          if (checkboxItems[i].checked && checkboxItems[i].value == \"Administration\") return true;\n        }\n      }\n      else {\n        if (checkboxItems.checked && checkboxItems.value == \"Administration\") return true;\n      }\n      return false;\n    }\n\n    function validate() {\n      document.mainForm.CSV.value=\"0\";\n      var actionList = document.mainForm.actionList;\n      var selectionIndex = actionList.selectedIndex;\n      var selection = actionList.options[selectionIndex];\n\n      if (selection.value == \"none\") {\n        return;\n      }\n      else {\n        var checkCount = countCheckedItems();\n        if ((selection.value == \"add\") && (checkCount > 0)) {\n          alert(\"");
    org.apache.taglibs.i18n.MessageTag message_tag = null;

    message_tag = new org.apache.taglibs.i18n.MessageTag();
    message_tag.setPageContext(pageContext);
    message_tag.setParent(null);
    message_tag.setKey("jswarning.CLEAR_ALL_CHECKBOXES_ACCT");
    // MessageTag is used as a BodyTag, so EVAL_BODY_INCLUDE is rejected; for any other non-skip
    // result the empty body loop runs against a pushed body buffer, and popBody in finally
    // restores the page writer so the next out.write goes to the page.
    try {int _jspx_eval_message = message_tag.doStartTag();
      if (_jspx_eval_message == Tag.EVAL_BODY_INCLUDE) {
	throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_message!=Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_message!=Tag.EVAL_BODY_INCLUDE) {
           out = pageContext.pushBody();
           ((BodyTag)message_tag).setBodyContent((BodyContent) out);
          }
          ((BodyTag)message_tag).doInitBody();
          do {
                   } while ( ((BodyTag)message_tag).doAfterBody()==BodyTag.EVAL_BODY_TAG );
        }
        finally {
           out = pageContext.popBody();
        }
      }
      if (message_tag.doEndTag() == Tag.SKIP_PAGE)
	 return;
  } finally {
     message_tag.release();
  }
    // The second warning fires when delete is chosen with no box checked.
    out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"delete\") && (checkCount < 1)) {\n          alert(\"");
  org.apache.taglibs.i18n.MessageTag message_tag0 = null;

    message_tag0 = new org.apache.taglibs.i18n.MessageTag();
    message_tag0.setPageContext(pageContext);
    message_tag0.setParent(null);
    message_tag0.setKey("jswarning.SELECT_ONE_DELETE_ACCT");
    try {int _jspx_eval_message0 = message_tag0.doStartTag();
      if (_jspx_eval_message0 == Tag.EVAL_BODY_INCLUDE) {
	throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_message0!=Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_message0!=Tag.EVAL_BODY_INCLUDE) {
           out = pageContext.pushBody();
           ((BodyTag)message_tag0).setBodyContent((BodyContent) out);
          }
          ((BodyTag)message_tag0).doInitBody();
          do {
                   } while ( ((BodyTag)message_tag0).doAfterBody()==BodyTag.EVAL_BODY_TAG );
        }
        finally {
           out = pageContext.popBody();
        }
      }
      if (message_tag0.doEndTag() == Tag.SKIP_PAGE)
	 return;
  } finally {
     message_tag0.release();
  }
    // The third warning fires when edit is chosen with any count other than exactly one.
    out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"edit\") && (checkCount != 1)) {\n          alert(\"");
  org.apache.taglibs.i18n.MessageTag message_tag1 = null;

    message_tag1 = new org.apache.taglibs.i18n.MessageTag();
    message_tag1.setPageContext(pageContext);
    message_tag1.setParent(null);
    message_tag1.setKey("jswarning.SELECT_ONE_EDIT_ACCT");
    try {int _jspx_eval_message1 = message_tag1.doStartTag();
      if (_jspx_eval_message1 == Tag.EVAL_BODY_INCLUDE) {
	throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_message1!=Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_message1!=Tag.EVAL_BODY_INCLUDE) {
           out = pageContext.pushBody();
           ((BodyTag)message_tag1).setBodyContent((BodyContent) out);
          }
          ((BodyTag)message_tag1).doInitBody();
          do {
                   } while ( ((BodyTag)message_tag1).doAfterBody()==BodyTag.EVAL_BODY_TAG );
        }
        finally {
           out = pageContext.popBody();
        }
      }
      if (message_tag1.doEndTag() == Tag.SKIP_PAGE)
	 return;
  } finally {
     message_tag1.release();
  }
    // The last warning fires when delete is chosen and the Administration box is among the checked
    // ones; after any warning, menuInit runs and the form is not submitted.
    out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"delete\") && isAdministrationAccountChecked()) {\n          alert(\"");
  org.apache.taglibs.i18n.MessageTag message_tag2 = null;

    message_tag2 = new org.apache.taglibs.i18n.MessageTag();
    message_tag2.setPageContext(pageContext);
    message_tag2.setParent(null);
    message_tag2.setKey("jswarning.CANNOT_DELETE_ADMIN_ACCT");
    try {int _jspx_eval_message2 = message_tag2.doStartTag();
      if (_jspx_eval_message2 == Tag.EVAL_BODY_INCLUDE) {
	throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_message2!=Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_message2!=Tag.EVAL_BODY_INCLUDE) {
           out = pageContext.pushBody();
           ((BodyTag)message_tag2).setBodyContent((BodyContent) out);
          }
          ((BodyTag)message_tag2).doInitBody();
          do {
                   } while ( ((BodyTag)message_tag2).doAfterBody()==BodyTag.EVAL_BODY_TAG );
        }
        finally {
           out = pageContext.popBody();
        }
      }
      if (message_tag2.doEndTag() == Tag.SKIP_PAGE)
	 return;
  } finally {
     message_tag2.release();
  }
    out.write("\");\n          menuInit();\n          return;\n        }\n      }\n      document.mainForm.submit();\n    }\n  </script>\n</head>\n");
    // The include is written after the head, and the tableOptions attribute set earlier is in
    // scope for it.
    pageContext.include("DataTable.jsp");
    out.write("\n</html>\n");
  } catch (Exception ex) {
    // Unsent buffered output is cleared so the error page does not follow partial HTML;
    // handlePageException then sends the request to the error page given to getPageContext.
    if (out != null && out.getBufferSize() != 0) out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(ex);
  } finally {
    // These run on success and on failure, flushing the writer and returning the page context to
    // the factory.
    if (out != null) out.flush();
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }

  }

}

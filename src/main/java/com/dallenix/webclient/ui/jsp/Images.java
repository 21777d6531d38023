/*
 * Renders the image list for one lab of an account as a generated HTML page. Each request reads
 * the account and lab parameters and hands the request to the shared error handler if either is
 * missing. It then works out from the user session whether the user may edit in that lab. Next it
 * builds a filter spec for the account and lab, has DataTableUtil set up the view form data, and
 * stores that data, the allowed actions, a localized title and column options as request
 * attributes. Last it writes the page head, including a validate() script that checks the chosen
 * action against the number of checked rows, and includes DataView.jsp, which runs with the same
 * request and so sees those attributes.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.formdata.ViewFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.webclient.ui.table.DataTableAction;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.zcil.elements.LabPK;
import com.dallenix.zcil.elements.LabUserData;
import com.dallenix.zcil.elements.LabUserPK;
import com.dallenix.zcil.elements.ViewLayoutPK;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;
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
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageTag;

public class Images extends HttpJspBase {

  /**
   * Preference key and version for this table, passed with VIEW_ID and the column lists below into
   * DataTableUtil.initViewPage on every request.
   */
  static final String PREFS_ID = "Images";

  static final int PREFS_VERSION = 5;

  static final long VIEW_ID = 5L;

  /**
   * Comma-separated column ids shown by default; its first id, 5004, is also DEFAULT_SORT and
   * DEFAULT_EDIT_COLUMN.
   */
  static final String DEFAULT_COLS = "5004,5026,5006,5014,5015,5016,5007,5009,5010,5011,5021,5022,5024,5023,5012,5013,5017";

  static final int DEFAULT_SORT = 5004;

  static final String MANDATORY_COLS = "5019:4";

  /**
   * Not passed to initViewPage; it reaches the view only inside the "options" request attribute as
   * "alwayshidecols=5028,5029".
   */
  static final String ALWAYS_HIDE_COLS = "5028,5029";

  static final String CHECKBOX_COL = "5003:4";

  static final String DEFAULT_EDIT_COLUMN = "5004";

  /**
   * Static, so it is shared by every request to this servlet instance; _jspx_init runs on the
   * first request that sees it false.
   */
  private static boolean _jspx_inited = false;


// SERVICE METHOD
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

// INITIALIZE
    JspFactory      _jspFactory = null;
    PageContext     pageContext = null;

    JspWriter       _jspx_out = null;

// OTHER INFO
    HttpSession     session     = null;
    Images         _jspx_page = this;
    ServletContext  application = null;
    String          contentType = null;


    try {

// GET SESSION, APPLICATION, CONFIG, ETC....
      if (_jspx_inited == false) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspFactory = JspFactory.getDefaultFactory();

// SET CONTENT TYPE
      contentType = "text/html; charset=UTF-8";
      response.setContentType(contentType);

// INITIALIZE THE PAGECONTEXT
      pageContext = _jspFactory.getPageContext(this, request, response, "ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      pageContext.getServletConfig();
      session     = pageContext.getSession();
      _jspx_out     = pageContext.getOut();

// NOW WRITE HTML
      _jspx_out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n");
      _jspx_out.write("\n\n");
	_jspx_out.write("\n");
      
      // One locale drives the bundle tag, the ResourceBundle used for action labels, and the
      // MessageFormat for the title, so all text on the page comes out in the same language.
      Locale locale = DallenixLocale.getLocale();   
        
      _jspx_out.write("\n");
      
      // BUNDLETAG-START
      BundleTag _jspx_th_bundle_0 = new BundleTag();
      // Runs the i18n bundle tag for the snapshot base name and this locale, so the message tags
      // written later into the script, which set no bundle of their own, have one to resolve keys
      // against.
      _jspx_th_bundle_0.setPageContext(pageContext);
      _jspx_th_bundle_0.setParent(null);
      _jspx_th_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.snapshot");
      _jspx_th_bundle_0.setLocale(locale);
      try {
        if (_jspx_th_bundle_0.doStartTag()==javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        // A SKIP_PAGE result ends rendering at once; the outer finally still flushes the output
        // and releases the page context.
        if (_jspx_th_bundle_0.doEndTag()==javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_bundle_0.release();
      }
        // BUNDLETAG-END
      
      _jspx_out.write("\n");
      
      ResourceBundle bundle = 
          BaseServlet.getBundle("com.dallenix.webclient.ui.resources.snapshot", locale);
      
      
      _jspx_out.write("\n");
      _jspx_out.write("\n");

//Add redirection for progress page.
      if (BaseServlet.forwardToProgressPage(application, request, response, "Images.jsp")) {
        return;
      }

//Find account & lab for origin page
 
      String account = BaseServlet.getParameter(request, "account");
      
      String lab = BaseServlet.getParameter(request, "lab");
      
//Add redirection of return page.
     
      String returnPage = "Images.jsp";
      
//	See if we have account / lab
      
      if ((account == null) || (account.length() <= 0)) {
      
         // A missing or empty account stops the page; the error goes through the shared ZCIL
         // handler with body.jsp as the page to return to. The lab check below does the same for a
         // missing lab.
         BaseServlet.handleZCILException(application, request, response,
                       new ZCILException(12, null), "body.jsp");
         return;
      }
      
      if ((lab == null) || (lab.length() <= 0)) {
      
        BaseServlet.handleZCILException(application, request, response,
                       new ZCILException(16, null), "body.jsp");
        return;
      }

      //Check to see if current user is admin for the account
      
		UserSession userSession = BaseServlet.getUserSession(session);
                
      // Starting point: account-wide modify rights alone grant editing. The lab-level check below
      // can only turn this on, never off.
      boolean ok = userSession.canModifyAllLabs(account);

      
      try {
            
            LabPK labPK = new LabPK(account, lab);
            
//              User workspace level admin in the lab should be allowed full access to everything that
//              the account admin can do within that lab.  To achieve this we check if labUser is
//              an admin for workspace level.
	      
	      LabUserPK labUserPK = null;
	      
	      // Only a user who belongs to the requested account gets a lab-user key; for anyone else
	      // labUserPK stays null and ok keeps the account-wide answer.
	      if (userSession.getUserPK().getAccountName().equals(account)) {
	         labUserPK = new LabUserPK(labPK,userSession.getUserPK().getLogin());
         }
	      
	       // The per-lab lookup is a remote request, made only for a same-account user who lacks
	       // account-wide rights. Example: a lab user of the account who is not an account admin,
	       // with capability bits 0x21, gets ok = true.
	       if ((labUserPK != null) && (!userSession.canModifyAllLabs(account))){
            	     
	        		// A ZCILException from this request falls to the catch below, which sends the
	        		// user to the error handler instead of showing the table.
	        		LabUserData labUserData = (LabUserData)
	              userSession.performOneRequest("get-workspace-user-data", labUserPK);
	        	
	        	// capability bit 0x20 grants edit rights in the lab
	        	ok = userSession.canModifyAllLabs(account) ||
	             (labUserData.getCapabilities() & 0x20L) != 0L;
         }
         
 	} catch(ZCILException ze) {
      
 		BaseServlet.handleZCILException(application, request, response, ze, "body.jsp");
 		return;
	}
	
	
	Object[] args = null;
	

     String criteria = "";

     if ((account != null) && (account.length() > 0)) {

      // Both parameters are non-empty by now, so the spec always holds both clauses. Example:
      // account "acme", lab "main" gives "5001=1::acme;5002=1::main;", wrapped below as
      // "{5001=1::acme;5002=1::main;}".
      criteria = new StringBuffer("5001=1::")
                .append(account)
                .append(";")
                .toString();
     }
     
     if ((lab != null) && (lab.length() > 0)) {

      criteria = new StringBuffer(criteria)
                .append("5002=1::")
         			.append(lab)
         .append(";")
         .toString();
     }

//  Format criteria as a criteria spec.
     String criteriaSpec = new StringBuffer("{").append(criteria)
                                                .append("}")
                                                .toString();

//  Initialize the view page.
     
     ViewFormData viewFormData = null;
     
     // Builds the form data from the saved preferences, the request and the column specs. On
     // failure the error handler gets Images.jsp, not body.jsp, as the page to return to.
     try {
      viewFormData = DataTableUtil.initViewPage(userSession,
                                                request,
                                                PREFS_ID, PREFS_VERSION,
                                                VIEW_ID,
                                                DEFAULT_COLS,
                                                MANDATORY_COLS,
                                                criteriaSpec,
                                                DEFAULT_SORT,
                                                CHECKBOX_COL);
  }catch (ZCILException e) {
            BaseServlet.handleZCILException(application, request, response, e, "Images.jsp");
            return;
  }

	// Taken from the savable layout and passed on as its own attribute next to the full form data.
	ViewLayoutPK viewLayoutPK = viewFormData.getSavableViewLayoutData().getPK();
	
	
//		Only users with edit rights in the lab get actions

    Vector actions = new Vector();

    
    // Each action key must match a value that validate() below tests ("edit", "import",
    // "exportimage", "replicate", "delete"). The menu follows this order. Import, export and
    // replicate are added only when storage use is allowed.
    if (ok) {
				// Edit and delete come with any edit right; the three storage actions sit between
				// them. Example: ok true but no storage use gives a menu of edit then delete; ok
				// false gives an empty list.
				actions.add(new DataTableAction("edit", bundle.getString("view.EDIT")));
				if(userSession.canUseStorage()){
					actions.add(new DataTableAction("import", bundle.getString("view.IMPORT")));
					actions.add(new DataTableAction("exportimage", bundle.getString("view.EXPORT")));
					actions.add(new DataTableAction("replicate", bundle.getString("view.REPLICATE")));
				}	
            	actions.add(new DataTableAction("delete", bundle.getString("view.DELETE")));
    	}	
 

	Object[] params = { lab };
	
	// The formatter takes this locale before the pattern is applied. The lab fills {0}; if the
	// bundle pattern were "Images in {0}", lab "main" would give "Images in main". A single quote
	// in the pattern is a MessageFormat quote character and must be doubled to appear.
	MessageFormat formatter = new MessageFormat("");
	formatter.setLocale(locale);
	formatter.applyPattern(bundle.getString("view.TITLE"));
	
	String tableTitle = formatter.format(params);
	

    // Request attributes live only for this request, so they must all be set before DataView.jsp
    // is included at the end of the page.
    request.setAttribute("viewFormData",    viewFormData);

    request.setAttribute("viewLayoutPK",    viewLayoutPK);

    request.setAttribute("defEditColumn",   DEFAULT_EDIT_COLUMN);

    request.setAttribute("actions",         actions);

    

    // Names ImageActionServlet as the form target and this page as the return page, so actions
    // from the table come back here.
    request.setAttribute("formAction",      "ImageActionServlet");

    request.setAttribute("returnPage",      returnPage);

    request.setAttribute("tableTitle",      tableTitle);

    request.setAttribute("options",         "alwayshidecols=" +
                                            ALWAYS_HIDE_COLS);
      
	viewFormData.getViewHTMLOutputter(request);
	
      
      _jspx_out.write("\n\n<html>\n");
      
//HEADER SECTION

      _jspx_out.write("<head>\n");
      _jspx_out.write("  <!-- Make sure that this page is not cached -->\n");
      _jspx_out.write("  <meta http-equiv=\"Pragma\" content=\"no-cache\">\n");
      _jspx_out.write("  <meta http-equiv=\"Cache-Control\" content=\"no-cache\">\n");
      _jspx_out.write("  <meta http-equiv=\"Expires\" content=\"Sat, Jan 01 2000 00:00:00 GMT\">\n");
      _jspx_out.write("  <title>");
      // The title holds the lab request parameter, so its markup characters are escaped before
      // being written into the title element. Example: lab "a<b" is written as "a&lt;b".
      _jspx_out.print( escapeHtml(tableTitle) );
      _jspx_out.write("</title>\n");
      _jspx_out.write("  <link rel=\"stylesheet\" type=\"text/css\" href=\"TableStyle.css\">\n");
      _jspx_out.write("  <script language=\"Javascript\" src=\"FormMethods.js\"></script>\n");
      _jspx_out.write("  <script language=\"Javascript\" src=\"ViewMethods.js\"></script>\n");
      _jspx_out.write("  <script language=\"Javascript\">\n");
      _jspx_out.write("\n");
      
	//JAVASCRIPT SECTION
	
	_jspx_out.write("\n    function showPackageStatus(packageID) {\n      var width = 500;\n      var height = 225;\n      var features;\n\n      features = \"toolbar=no,location=no,directories=no,menubar=no,\";\n      features += \"scrollbars=no,status=no,resizable=no,\";\n      features += \"width=\" + width + \",height=\" + height;\n\n      if (navigator.appName.indexOf(\"Microsoft\") >= 0) {\n        features += \",left=5,top=25\";\n      }\n      else{\n        features += \",screenX=5,screenY=25\";\n      }\n\n      var statusTerm =\n          window.open(\"ShowPackageStatus.jsp\" +\n                      \"?focus=1\" + \n                      \"&package=\" + packageID,\n                      \"status\" + \"_\" + packageID,\n                      features, false);\n      statusTerm.focus();\n\n      // Netscape sometimes ignores the width and height fields.  So\n      // also specify the page size through other means.\n      if (navigator.appName.indexOf(\"Microsoft\") < 0) {\n        statusTerm.resizeTo(width, height);\n      }\n    }\n\n    function validate() {\n      document.mainForm.CSV.value=\"0\";\n      var actionList = document.mainForm.actionList;\n      var selectionIndex = actionList.selectedIndex;\n      var selection = actionList.options[selectionIndex];\n\n      if (selection.value == \"none\") {\n        return;\n      }\n      else {\n        var checkCount = countCheckedItems();\n        if ((selection.value == \"add\") && (checkCount > 0)) {\n\t  alert(\"");
      
    // MESSAGETAG-START
    MessageTag _jspx_th_resource_18 = new MessageTag();
    // Each message-tag block writes one bundle message into the open JavaScript alert string. This
    // one is shown when "add" is chosen while any row is checked; the import block below does the
    // same for "import".
    _jspx_th_resource_18.setPageContext(pageContext);
    _jspx_th_resource_18.setParent(null);
    _jspx_th_resource_18.setKey("view.CLEAR_ALL");
    try {
      int _jspx_eval_resource_18 = _jspx_th_resource_18.doStartTag();
      if (_jspx_eval_resource_18 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
    
      if (_jspx_eval_resource_18 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_resource_18 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            // pushBody swaps _jspx_out for a BodyContent buffer that the tag reads; the finally
            // below restores the outer writer with popBody even if the body throws, so later
            // writes reach the page.
            _jspx_out = pageContext.pushBody();
            _jspx_th_resource_18.setBodyContent((BodyContent) _jspx_out);
          }
          _jspx_th_resource_18.doInitBody();
      
          // Repeats doAfterBody until the tag stops asking for EVAL_BODY_AGAIN; the body itself is
          // empty, so each pass only lets the tag act on its buffer.
          while (true) {
      
            if (_jspx_th_resource_18.doAfterBody()!=javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) 
              break;
          }
        } finally {
      
          if (_jspx_eval_resource_18 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            _jspx_out = pageContext.popBody();
          }
        }
      }
      // SKIP_PAGE from the tag ends the whole page; the release in the finally below runs first.
      if (_jspx_th_resource_18.doEndTag()==javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
    } finally {
      _jspx_th_resource_18.release();
    }
        // MESSAGETAG-END
      
      _jspx_out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"import\") && (checkCount > 0)) {\n\t  alert(\"");
      
    // MESSAGETAG-START
    MessageTag _jspx_th_resource_19 = new MessageTag();
    _jspx_th_resource_19.setPageContext(pageContext);
    _jspx_th_resource_19.setParent(null);
    _jspx_th_resource_19.setKey("view.CLEAR_IMPORT");
    try {
      int _jspx_eval_resource_19 = _jspx_th_resource_19.doStartTag();
      if (_jspx_eval_resource_19 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
    
      if (_jspx_eval_resource_19 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_resource_19 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            _jspx_out = pageContext.pushBody();
            _jspx_th_resource_19.setBodyContent((BodyContent) _jspx_out);
          }
          _jspx_th_resource_19.doInitBody();
      
          while (true) {
      
            if (_jspx_th_resource_19.doAfterBody()!=javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) 
              break;
          }
        } finally {
      
          if (_jspx_eval_resource_19 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            _jspx_out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_resource_19.doEndTag()==javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
    } finally {
      _jspx_th_resource_19.release();
    }
        // MESSAGETAG-END
      
      _jspx_out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"delete\") && (checkCount < 1)) {\n\t  alert(\"");
      
    // MESSAGETAG-START
    MessageTag _jspx_th_resource_20 = new MessageTag();
    // Message for the delete check: "delete" needs at least one checked row, while a count of zero
    // shows this alert, resets the menu with menuInit() and returns without submitting.
    _jspx_th_resource_20.setPageContext(pageContext);
    _jspx_th_resource_20.setParent(null);
    _jspx_th_resource_20.setKey("view.SELECT_DELETE");
    try {
      int _jspx_eval_resource_20 = _jspx_th_resource_20.doStartTag();
      if (_jspx_eval_resource_20 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
    
      if (_jspx_eval_resource_20 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_resource_20 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            _jspx_out = pageContext.pushBody();
            _jspx_th_resource_20.setBodyContent((BodyContent) _jspx_out);
          }
          _jspx_th_resource_20.doInitBody();
      
          while (true) {
      
            if (_jspx_th_resource_20.doAfterBody()!=javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) 
              break;
          }
        } finally {
      
          if (_jspx_eval_resource_20 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            _jspx_out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_resource_20.doEndTag()==javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
    } finally {
      _jspx_th_resource_20.release();
    }
        // MESSAGETAG-END
      
      _jspx_out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"edit\") && (checkCount != 1)) {\n\t  alert(\"");
      
    // MESSAGETAG-START
    MessageTag _jspx_th_resource_21 = new MessageTag();
    // Message for edit, which needs exactly one checked row. The export and replicate blocks below
    // use the same exactly-one rule with their own messages.
    _jspx_th_resource_21.setPageContext(pageContext);
    _jspx_th_resource_21.setParent(null);
    _jspx_th_resource_21.setKey("view.SELECT_EDIT");
    try {
      int _jspx_eval_resource_21 = _jspx_th_resource_21.doStartTag();
      if (_jspx_eval_resource_21 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
    
      if (_jspx_eval_resource_21 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_resource_21 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            _jspx_out = pageContext.pushBody();
            _jspx_th_resource_21.setBodyContent((BodyContent) _jspx_out);
          }
          _jspx_th_resource_21.doInitBody();
      
          while (true) {
      
            if (_jspx_th_resource_21.doAfterBody()!=javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) 
              break;
          }
        } finally {
      
          if (_jspx_eval_resource_21 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            _jspx_out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_resource_21.doEndTag()==javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
    } finally {
      _jspx_th_resource_21.release();
    }
        // MESSAGETAG-END
      
      _jspx_out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"exportimage\") && (checkCount != 1)) {\n\t  alert(\"");
      
    // MESSAGETAG-START
    MessageTag _jspx_th_resource_22 = new MessageTag();
    _jspx_th_resource_22.setPageContext(pageContext);
    _jspx_th_resource_22.setParent(null);
    _jspx_th_resource_22.setKey("view.SELECT_EXPORT");
    try {
      int _jspx_eval_resource_22 = _jspx_th_resource_22.doStartTag();
      if (_jspx_eval_resource_22 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
    
      if (_jspx_eval_resource_22 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_resource_22 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            _jspx_out = pageContext.pushBody();
            _jspx_th_resource_22.setBodyContent((BodyContent) _jspx_out);
          }
          _jspx_th_resource_22.doInitBody();
      
          while (true) {
      
            if (_jspx_th_resource_22.doAfterBody()!=javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) 
              break;
          }
        } finally {
      
          if (_jspx_eval_resource_22 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            _jspx_out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_resource_22.doEndTag()==javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
    } finally {
      _jspx_th_resource_22.release();
    }
        // MESSAGETAG-END
      
      _jspx_out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"replicate\") && (checkCount != 1)) {\n\t  alert(\"");
      
    // MESSAGETAG-START
    MessageTag _jspx_th_resource_23 = new MessageTag();
    _jspx_th_resource_23.setPageContext(pageContext);
    _jspx_th_resource_23.setParent(null);
    _jspx_th_resource_23.setKey("view.SELECT_REPLICATE");
    try {
      int _jspx_eval_resource_23 = _jspx_th_resource_23.doStartTag();
      if (_jspx_eval_resource_23 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
    
      if (_jspx_eval_resource_23 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_resource_23 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            _jspx_out = pageContext.pushBody();
            _jspx_th_resource_23.setBodyContent((BodyContent) _jspx_out);
          }
          _jspx_th_resource_23.doInitBody();
      
          while (true) {
      
            if (_jspx_th_resource_23.doAfterBody()!=javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) 
              break;
          }
        } finally {
      
          if (_jspx_eval_resource_23 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            _jspx_out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_resource_23.doEndTag()==javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
    } finally {
      // After the last message block the script closes. "set-table-options" calls
      // tableDataVerifyBeforeSubmit() before submitting, and after an "exportimage" submit the
      // menu goes back to its first entry so the same export is not sent twice by mistake.
      _jspx_th_resource_23.release();
    }
        // MESSAGETAG-END
      
      _jspx_out.write("\");\n          menuInit();\n          return;\n        }\n        else if (selection.value == \"set-table-options\") {\n          tableDataVerifyBeforeSubmit();\n        }\n      }\n      document.mainForm.submit();\n\n        if (selection.value == \"exportimage\") {\n\t\tactionList.selectedIndex = 0;\n\t}\n    }\n  </script>\n</head>\n");
      
	//DISPLAY SECTION
	
      pageContext.include(new StringBuffer("DataView.jsp").append("").toString());
      // Written after DataView.jsp has been included into this output, so the closing html tag
      // follows the view's markup.
      _jspx_out.write("\n");
      _jspx_out.write("</html>\n");
    } catch (Exception ex) {
        // Only output still held in the buffer can be dropped; anything autoflushed earlier has
        // already reached the client before the error page renders.
        if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
          {
          _jspx_out.clearBuffer();
          }
        // Forwards the exception to ErrorPage.jsp, the error page given when the page context was
        // created.
        if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
        if (_jspx_out != null) {
        // Flush comes before the page context goes back to the factory, since releasing it ends
        // this writer's use for the request.
        _jspx_out.flush();
        }
        if (_jspFactory != null) {
        _jspFactory.releasePageContext(pageContext);
        }
    }
  }

  /**
   * Empty hook, called once, on the first request that finds _jspx_inited false.
   */
  public final void _jspx_init() throws JasperException {}

  // Escapes text for use inside HTML markup.
  private static String escapeHtml(String text) {
    if (text == null) {
      return null;
    }
    // Escapes the five HTML-special characters. "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;".
    // Null input returns null.
    StringBuffer escaped = new StringBuffer(text.length());
    // Every character is visited once; the five specials each become an entity and the rest are
    // copied as they are, so the result is never shorter than the input.
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '<':  escaped.append("&lt;");   break;
        case '>':  escaped.append("&gt;");   break;
        case '&':  escaped.append("&amp;");  break;
        case '"':  escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;");  break;
        default:   escaped.append(c);
      }
    }
    return escaped.toString();
  }
}

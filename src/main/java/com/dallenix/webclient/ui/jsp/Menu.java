/*
 * Renders the menu frame's navigation tree as nested HTML tables, one row per node, in a fixed
 * order from accounts down to product licenses, with most sections shown only when the user
 * session grants a permission. The "open", "selected" and "clicked" request parameters carry the
 * tree state; "open" lists expanded folders as "*"-separated segments whose ";"-separated names
 * pick an account and a lab. When the accounts folder is expanded, one request batch fetches
 * accounts, the open account's labs and the open lab's subnet trees, and the names are sorted with
 * collation keys. writeFolderMenuItem and writeMenuItem draw rows through writeMenuItemIndent and
 * writeMenuItemBody, and every link they write carries the state forward to the next request.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.zcil.elements.AccountData;
import com.dallenix.zcil.elements.AccountPK;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.LabData;
import com.dallenix.zcil.elements.LabPK;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.elements.SubnetTreeNode;
import com.dallenix.zcil.elements.UserPK;
import com.dallenix.zcil.elements.ZCILElement;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;
import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;

/**
 * This page creates the navigation tree.
 */
public class Menu extends HttpJspBase {

  /**
   * Every expand, collapse and selection link points back to this page, and the same name is
   * passed to the shared error handler.
   */
  private static final String SELF_PAGE = "Menu.jsp";
  /**
   * Name of the frame in which a leaf row's page opens; the menu itself reloads in its own frame
   * through the link's onclick.
   */
  private static final String TARGET_FRAME = "EditFrame";
  /**
   * Each indent column and each tree tile is MENU_ITEM_INDENT wide and MENU_ITEM_HEIGHT tall.
   * Example: a node at depth 3 has three 14-pixel indent cells and then its own 14-pixel tile, so
   * its icon starts 56 pixels from the left edge of the tree.
   */
  private static final int MENU_ITEM_HEIGHT = 28;
  private static final int MENU_ITEM_INDENT = 14;
  /**
   * Size of the node icon; MENU_ITEM_IMAGE_WIDTH is also the width of the icon's table cell.
   */
  private static final int MENU_ITEM_IMAGE_HEIGHT = 18;
  private static final int MENU_ITEM_IMAGE_WIDTH = 18;


  /**
   * The flag is static, so the empty init hook runs once for the class on the first request, not
   * once per instance or per request.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JasperException {
  }

  /**
   * Builds the page context, writes the static head, works out the tree state from the request,
   * fetches account data when the accounts folder is open, and writes the rows. Any exception goes
   * to the error page through handlePageException.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    JspWriter out = null;


    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=UTF-8");
      // The arguments choose ErrorPage.jsp as the error page, require a session, and set an
      // 8192-byte buffer with auto-flush. The catch block below clears this buffer before the
      // error page is shown.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
      out.write("\n\n\n");
      out.write("\n");

        // One locale serves the bundle tag and both resource bundles, so the tag output and the
        // row titles use the same language.
        Locale locale = DallenixLocale.getLocale();
      out.write("\n");
      if (true) {
        // Runs the i18n bundle tag by hand through the standard tag lifecycle: page context and
        // parent are set first, then the start tag and end tag run, and release is called in the
        // finally block.
        BundleTag _jspx_th_bundle_0 = new BundleTag();
        _jspx_th_bundle_0.setPageContext(pageContext);
        _jspx_th_bundle_0.setParent(null);
        _jspx_th_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.menu");
        _jspx_th_bundle_0.setLocale(locale);
        try {
          int _jspx_eval_bundle_0 = _jspx_th_bundle_0.doStartTag();
          if (_jspx_eval_bundle_0 != Tag.SKIP_BODY) {
            // BundleTag is only a Tag, so a body-tag evaluation code is rejected instead of being
            // ignored.
            if (_jspx_eval_bundle_0 == BodyTag.EVAL_BODY_TAG) {
              throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
            }
          }
          // An end tag that asks to skip the page ends rendering here. The inner finally still
          // releases the tag, and the outer finally flushes the output.
          if (_jspx_th_bundle_0.doEndTag() == Tag.SKIP_PAGE) {
            return;
          }
        } finally {
          _jspx_th_bundle_0.release();
        }
      }
      out.write("\n\n");
        // menuBundle supplies every row title through its menu.* keys.
        ResourceBundle menuBundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.menu", locale);        ResourceBundle globalBundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", locale);
      out.write("\n");
      out.write("\n\n");

  // Determine the user's account name, to use as a default indicator of what
  // should be opened.
  UserSession userSession = BaseServlet.getUserSession(session);
  // The own account name decides which account is drawn under the my-accounts folder and which one
  // is skipped in the other-accounts list.
  UserPK user = userSession.getUserPK();
  AccountPK account = user.getAccountPK();
  String userAccount = account.getAccountName();

  String loginParam = BaseServlet.getParameter(request, "login");
  // login=yes, in any letter case, marks the first menu load after login. Further down it also
  // forces the open and clicked state to the user's own account.
  if ((loginParam != null) && (loginParam.equalsIgnoreCase("yes"))) {
        // A zero ticket is treated as a failed login: the shared handler gets a ZCILException
        // built from code 83, and the page writes no tree.
        if (userSession.getTicket() == 0) {
          BaseServlet.handleZCILException(application, request, response, 
                       new ZCILException(83, null), 
                       SELF_PAGE);         
          return;
        }
  }

  // A user key whose account name and login are both empty stops the page in the same way, this
  // time with code 30.
  if (user.getAccountName().equals("") && user.getLogin().equals("")) {
	
	BaseServlet.handleZCILException(application, request, response, 
                                 new ZCILException(30, null), 
                       	         SELF_PAGE);         
	return;
  }

  // Get the type of tree that is to be expanded
  String open = BaseServlet.getParameter(request, "open");
  // On login, or when open is exactly "myaccounts", any incoming open state is replaced, not
  // extended. Example: account "sales" gives "accounts*myaccounts*myaccount;sales", which the
  // parser turns into accounts open, my accounts open and accountOpen = "sales".
  if ( ((loginParam != null) && (loginParam.equalsIgnoreCase("yes"))) ||
       ((open != null) && (open.equals("myaccounts"))) ) {
    String myAccount = account.getAccountName();
    open = "accounts*myaccounts*myaccount;" + myAccount;
  }

  // Determine the trees that need to be opened
  boolean accountsOpen = false;
  // These are the expansion flags that the parser fills in. accountOpen and labOpen hold names,
  // and only one account and one lab can be open at a time because a later segment overwrites an
  // earlier one.
  boolean myAccountsOpen = false;
  boolean otherAccountsOpen = false;
  String accountOpen = null;
  String labOpen = null;
  boolean myLabsOpen = false;
  
  boolean storageOpen = false;
  boolean reportsOpen = false;
  boolean eventsOpen = false;
  boolean serversOpen = false;
  boolean networksOpen = false;
  boolean licensesOpen = false;
  boolean softwareOpen = false;
  
  // A user without access to any account contents gets the labs of the own account
  if ((open == null) && !userSession.canAccessAnyAccountContents()) {	  	
    // This default applies only when open is absent. An explicit open parameter is left alone,
    // even one with no account segments.
    open = "accounts*myaccounts*myaccount;" + user.getAccountName();
  }
  
  // Each "*" segment is split on ";". The first token names the node type, and the tokens after it
  // are read in order as the account and then the lab. Example: "accounts*mylab;sales;lab1" sets
  // accountsOpen, myAccountsOpen and myLabsOpen, with accountOpen = "sales" and labOpen = "lab1".
  // Unknown types such as "null" change nothing. A typed segment that lacks a name makes nextToken
  // throw, and the exception reaches the page error handler.
  if (open != null && !open.trim().equals("")) {
     StringTokenizer toks = new StringTokenizer(open, "*");
     String strOpen = null;
     while(toks!=null && toks.hasMoreTokens()) {
       strOpen = toks.nextToken();
       if(strOpen == null)
         break;
       StringTokenizer strToks = new StringTokenizer(strOpen, ";");
       String trOpen = strToks.nextToken();
       // "accounts" and "account" only open the top folder and read no name.
       if (trOpen.equals("accounts")) {
         accountsOpen = true;
       }
       else if (trOpen.equals("account")) {
         accountsOpen = true;
       } 		 
       else if (trOpen.equals("myaccounts")) {
         accountsOpen = true;
         myAccountsOpen = true;
       }		 
       else if (trOpen.equals("otheraccounts")) {
         accountsOpen = true;
         otherAccountsOpen = true;
       }		  		     
       else if (trOpen.equals("myaccount")) {
         accountsOpen = true;
         myAccountsOpen = true;
         // A "myaccount" segment must carry the account name as its second token.
         accountOpen = strToks.nextToken();	  	  
       }
       else if (trOpen.equals("otheraccount")) {
         accountsOpen = true;
         otherAccountsOpen = true;
         accountOpen = strToks.nextToken();	  
       }
       else if (trOpen.equals("mylabs")) {
         accountsOpen = true;
         myAccountsOpen = true;
         accountOpen = strToks.nextToken();
         myLabsOpen = true;		
       }
       else if (trOpen.equals("mylab")) {
         accountsOpen = true;
         myAccountsOpen = true;
         accountOpen = strToks.nextToken();
         myLabsOpen = true;
         labOpen = strToks.nextToken();
       }
       else if (trOpen.equals("otherlabs")) {
         // Lab segments under other accounts set the same myLabsOpen flag as the my-account forms.
         // Lab rows are drawn under whichever account row matches accountOpen.
         accountsOpen = true;
         otherAccountsOpen = true;
         accountOpen = strToks.nextToken();
         myLabsOpen = true;		
       }
       else if (trOpen.equals("otherlab")) {
         accountsOpen = true;
         otherAccountsOpen = true;
         accountOpen = strToks.nextToken();
         myLabsOpen = true;
         labOpen = strToks.nextToken();
       }		     
       else if (trOpen.equals("storage")) {
         // Each top-level section after accounts has one flag and takes no names.
         storageOpen = true;
       }		     
       else if (trOpen.equals("reports")) {
         reportsOpen = true;
       }	     		
       else if (trOpen.equals("events")) {
         eventsOpen = true;
       }	 
       else if (trOpen.equals("servers")) {
         serversOpen = true;
       }	
       else if (trOpen.equals("networks")) {
         networksOpen = true;
       }	
       else if (trOpen.equals("licenses")) {
         licensesOpen = true;
       }			     
       else if (trOpen.equals("software")) {
         softwareOpen = true;
       }	
     }
  }
  // If the user doesn't have access to the open account, do not expand the tree
  if  (accountOpen != null && !userSession.canAccessAccountContents(accountOpen)) {
    // This check runs after parsing, so a hand-written open parameter cannot expand an account the
    // session may not read. labOpen is cleared as well, so no lab is fetched without its account.
    accountOpen = null;
    labOpen = null;
    myLabsOpen = false;
  }
  
  // Determine if anything is selected
  String selectedParam = BaseServlet.getParameter(request, "selected");
  String selectedType = "";
  String selectedAcctPK = null;
  String selectedLabPK = null;
  // Zero stands for no subnet; writeSubnetMenuItems compares this value with each node ID.
  long selectedSubnetPK = 0;
  // selected has the form type;account[;lab[;subnetId]]. Example: "subnet;sales;lab1;42" gives
  // selectedAcctPK "sales", selectedLabPK "lab1" and selectedSubnetPK 42. A type outside the three
  // lists, such as "storage", keeps only the type. A subnet id that is not a number throws
  // NumberFormatException, which the page's catch handles.
  if (selectedParam != null) {
    StringTokenizer toks = new StringTokenizer(selectedParam, ";");
    selectedType = toks.nextToken();
     if ((selectedType.equals("otheraccount")) ||
         (selectedType.equals("myaccount")) ||
         (selectedType.equals("users")) ||
	     (selectedType.equals("otherusers")) ||
         (selectedType.equals("mylabs")) ||
         (selectedType.equals("otherlabs"))) {
        selectedAcctPK = toks.nextToken();
     }
     else if ((selectedType.equals("mylab")) ||
        (selectedType.equals("otherlab")) ||
	(selectedType.equals("images")) ||
	(selectedType.equals("subnets")) ||
	(selectedType.equals("otherimages"))) {
        selectedAcctPK = toks.nextToken();
        selectedLabPK = toks.nextToken();
     }
    else if (selectedType.equals("subnet")) {
     selectedAcctPK = toks.nextToken();
     selectedLabPK = toks.nextToken();
     selectedSubnetPK = Long.parseLong(toks.nextToken());
    }    
  }
  
  // Determine if anything is clicked
  String clickedParam = BaseServlet.getParameter(request, "clicked");
  // when the login is triggered, this indicates that the user's own
  // account should be displayed fully expanded.
  if ((loginParam != null) && (loginParam.equalsIgnoreCase("yes"))) {
    String myAccount = account.getAccountName();
    // Replaces any incoming clicked value, so the reloaded page scrolls to the own account row.
    clickedParam = "myaccount;" +  myAccount;
  }
  // clicked names the row to scroll to after a reload; writeMenuItemBody puts the "clicked" anchor
  // on the row whose flag matches.
  String clickedType = "";
  String clickedAcctPK = null;
  String clickedLabPK = null;
  long clickedSubnetPK = 0;
  // Same layout as selected, except that "account" is accepted with one name and "myaccounts" is
  // renamed. A blank value is skipped, which leaves clickedType empty.
  if (clickedParam != null && !clickedParam.trim().equals("")){
    StringTokenizer toks = new StringTokenizer(clickedParam, ";");
    clickedType = toks.nextToken();
    // Each type keeps its own name, except the my-accounts folder, which becomes "myaccount"
    // with no account name.
    if ((clickedType.equals("account")) ||
      (clickedType.equals("myaccount")) ||
      (clickedType.equals("otheraccount")) ||
      (clickedType.equals("users")) ||
      (clickedType.equals("otherusers")) ||
      (clickedType.equals("mylabs")) ||
      (clickedType.equals("otherlabs"))) {
        clickedAcctPK = toks.nextToken();
    }
    else if (clickedType.equals("myaccounts")) {
        clickedType = "myaccount";
    }
    else if ((clickedType.equals("mylab")) ||
      (clickedType.equals("otherlab")) ||
      (clickedType.equals("images")) ||
      (clickedType.equals("subnets")) ||
      (clickedType.equals("otherimages"))) {
 	clickedAcctPK = toks.nextToken();
 	clickedLabPK = toks.nextToken();
    }
    else if (clickedType.equals("subnet")) {
       clickedAcctPK = toks.nextToken();
       clickedLabPK = toks.nextToken();
       clickedSubnetPK = Long.parseLong(toks.nextToken());
    }
  }

  // These stay null unless the accounts folder is open and its fetch succeeds. The drawing code
  // reads them inside branches that check the matching open flags.
  CollationKey[] accountKeys = null;
  CollationKey[] labKeys = null;
  ZCILVector mySubnetTrees = null;
  if (accountsOpen) {
    try {
      // All needed calls go out in one batch. The first addRequest argument is the key later
      // passed to getResponseResult, and the second is the command that is sent. A request is
      // added only for what will be drawn: every account when the session has full account access,
      // the open account's labs, and the open lab's subnet trees.
      Requests requests = userSession.createRequests();
      try {
        // If the user has access to all the accounts, retrieve them all
        if (userSession.canAccessAnyAccountContents()) {
          requests.addRequest("get-all-accounts-data", 
                              "get-all-accounts-data");
        }

        // If an account is open, retrieve its labs.
        if (accountOpen != null) {
          requests.addRequest("get-accounts-labs-data", 
                              "get-accounts-workspaces-data",
                              new AccountPK(accountOpen));

          // If a lab is open, fetch the subnet trees for it
          if (labOpen != null) {
            requests.addRequest("get-labs-subnet-trees",
                                "get-workspaces-subnet-trees",
  		             new LabPK(accountOpen, labOpen));
          }
        }

        // PRIMARY strength ignores case and accent differences, so "Lab1" and "lab1" collate as
        // equal and mixed-case names sort together. Sorting CollationKey arrays follows this
        // collator, not raw char order. Collator.getInstance uses the JVM default locale, not the
        // page locale.
        Collator keySorter = Collator.getInstance();
        keySorter.setStrength(Collator.PRIMARY);

        // Transmit all the requests...
        Responses responses = BaseServlet.submitRequests(requests, false);

        // Process the user login response.
        ZCILElement result = responses.getResponseResult("user-ticket-login");
        // The batch's "user-ticket-login" response is checked before any data is read. An error
        // there skips all data handling and goes to the catch below.
        if (result instanceof com.dallenix.zcil.elements.Error) {
          throw new ZCILException((com.dallenix.zcil.elements.Error)result);
        }

        // Process the 'get-all-accounts-data' response.
        if (userSession.canAccessAnyAccountContents()) {
          result = responses.getResponseResult("get-all-accounts-data");
          if (result instanceof com.dallenix.zcil.elements.Error) {
            throw new ZCILException((com.dallenix.zcil.elements.Error)result);
          }
          ZCILVector accounts = (ZCILVector)result;
          // Two passes size the array exactly: the first counts the accounts whose status is not
          // 1, and the second fills keys for those same accounts. Example: statuses 0, 1 and 2
          // give an array of two keys.
          int onlineCount = 0;
          for (Enumeration ac = accounts.elements(); ac.hasMoreElements(); ) {
            AccountData ad = (AccountData)ac.nextElement();
            if (ad.getStatus() != 1) {
              onlineCount++;
            }
          }

          int resultIndex = 0;
          accountKeys = new CollationKey[onlineCount];
          for (Enumeration ac = accounts.elements(); ac.hasMoreElements(); ) {
            AccountData ad = (AccountData)ac.nextElement();
            if (ad.getStatus() != 1) {
              accountKeys[resultIndex] = keySorter.getCollationKey(ad.getPK().getAccountName());
              resultIndex++;
            }
          }

          // Sort the accounts alphabetically
          Arrays.sort(accountKeys);
        }
        else {
          // Without access to all accounts, only the own account is listed. accountKeys then has
          // length 1, multipleAccounts stays false, and no other-accounts folder is drawn.
          accountKeys = new CollationKey[1];
          accountKeys[0] = keySorter.getCollationKey(user.getAccountName());
        }

        // Process the 'get-accounts-labs-data' response.
        if (accountOpen != null) {
          result = responses.getResponseResult("get-accounts-labs-data");
          if (result instanceof com.dallenix.zcil.elements.Error) {
            throw new ZCILException((com.dallenix.zcil.elements.Error)result);
          }
          ZCILVector labs = (ZCILVector)result;
        
          // Lab keys get one slot per lab and are sorted the same way; index advances in the loop
          // header.
          labKeys = new CollationKey[labs.size()];
          int index = 0;
          for (Enumeration ac = labs.elements(); ac.hasMoreElements(); index++) {
            LabData labData = (LabData)ac.nextElement();
            labKeys[index] = keySorter.getCollationKey(labData.getPK().getLabName());
          }
          Arrays.sort(labKeys);

          // Process the 'get-labs-subnet-trees' response.
          if (labOpen != null) {
            result = responses.getResponseResult("get-labs-subnet-trees");
            if (result instanceof com.dallenix.zcil.elements.Error) {
              throw new ZCILException((com.dallenix.zcil.elements.Error)result);
            }
            // Root trees keep the order of the response. Only the children are sorted by ID, in
            // writeSubnetMenuItems.
            mySubnetTrees = (ZCILVector)result;
          }
        }
      }
      catch (BadZCILSyntaxException e) { 
        // Wrapping the syntax failure in a ZCILException sends it through the same catch as server
        // errors.
        throw new ZCILException(32, e.getMessage()); 
      }
    }
    catch (ZCILException e) {
      // The user isn't allowed to see the account they previously were looking at.
      // Collapse the account.
      if (e.getError().getType() == 12) {
        accountOpen = null;
        labOpen = null;
        myLabsOpen = false;
      }

      // The user isn't allowed to see the accounts they previously were looking at.
      // Collapse the account.
      else if (e.getError().getType() == 51) {
        accountOpen = null;
        labOpen = null;
        myLabsOpen = false;
        accountsOpen = false;
        myAccountsOpen = false;
        otherAccountsOpen = false;
      }
      
      // The user isn't allowed to see the lab they previously were looking at.
      // Collapse the lab.
      else if (e.getError().getType() == 16) {
        labOpen = null;
      }
      else {
        // Any other error type, including code 32 from a syntax failure, renders through the
        // shared handler and stops the page, so no tree is written. Types 12, 51 and 16 instead
        // collapse part of the tree, and the page goes on with whatever arrays were already
        // filled.
        BaseServlet.handleZCILException(application, request, response, e, SELF_PAGE);
        return;
      }
    }
  }
  // An open account with no labs still marks its labs folder as open.
  if (accountOpen != null && labKeys.length == 0) {
    myLabsOpen = true;
  }
  
      // Static head. It defines the menuItem and selectedMenuItem classes that writeMenuItemBody
      // picks between, makes the body reload itself on resize, and opens the outer tables that the
      // final write after the last row closes.
      out.write("\n<html>\n\n<head>\n<style type=\"text/css\">\n  TD.menuItem\n  {\n    color: #000000;\n    font-size: 11px;\n    font-family: Tahoma,Verdana,Arial,Helvetica\n  }\n  TD.selectedMenuItem\n  {\n    color: #ffffff;\n    font-size: 11px;\n    font-family: Tahoma,Verdana,Arial,Helvetica\n  }\n  A.menuItem\n  {\n    color: #000000;\n    font-size: 11px;\n    font-family: Tahoma,Verdana,Arial,Helvetica;\n    text-decoration: none\n  }\n  A.selectedMenuItem\n  {\n    color: #006600;\n    background-color: #FFFF99;\n    font-size: 11px;\n    font-family: Tahoma,Verdana,Arial,Helvetica;\n    text-decoration: none\n  }\n  a:hover\n  { font-family: Tahoma, Verdana, Arial;\n  \tfont-size: 11px;\n\tfont-style: normal;\n\tfont-weight: normal;\n\tcolor: #990033;\n\ttext-decoration: underline;\n   }\n\n</style>\n\n<script language=\"JavaScript\" type=\"text/javascript\">\n  <!--\n  function go(url) {\n    if (document.images)\n      location.replace(url);\n    else\n      location.href = url;\n  }\n\n  var menuTreeChanged = false;\n\n  function setMenuChange(val)\n  {\n     menuTreeChanged = val;\n  }\n\n  function refreshIfNeeded()\n  {\n        if (menuTreeChanged) {\n              window.location.reload();\n        }\n  }\n\n  //-->\n</script>\n\n<title>Main Menu</title>\n\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\n<META HTTP-EQUIV=\"Expires\" CONTENT=\"Fri, Jun 12 1981 08:20:00 GMT\">\n</head>\n\n<body bgcolor=\"#EFF0F1\" leftmargin=\"0\" topmargin=\"0\" rightmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onresize=\"window.location.reload();\" >\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n<tr>\n\t<td width=\"100%\" align=left valign=middle colspan=\"2\"><img src=\"graphics/navigate.gif\" height=\"25\" width=\"150\" alt=\"\"></td>\n</tr>\n<tr>\n\t<td width=\"5\"><img src=\"graphics/spacer.gif\" height=\"10\" width=\"5\" alt=\"\"></td>\n\t<td>\n\t\t<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n\t\t\t<tr>\n\t\t\t\t<td>\n\n");

  // An indent array has one entry per ancestor column: true draws a vertical bar and false draws a
  // blank spacer. Its length is the node's depth.
  boolean[] indent = null;

  boolean lastRow;
  boolean isSelected;
  boolean isClicked;
  String key;
  String menuAnchor;
  
  // lastRow describes the accounts folder, which is never the last top-level row. Its descendants
  // use !lastRow for their first column, so that column shows a bar.
  lastRow = false;
  isSelected = selectedType.equals("accounts");
  isClicked = clickedType.equals("accounts");

  indent = new boolean[0];

  key = "accounts";
  // When the folder is open, the collapse link removes every account-related segment, so reopening
  // starts from the top folder. When it is closed, "accounts" is appended to the current open.
  // Example: a null open gives "null*accounts"; the parser ignores the "null" segment, and
  // removeToken drops it later.
  menuAnchor = accountsOpen ?
   removeToken(removeToken(removeToken(removeToken(removeToken(removeToken(removeToken(open, "accounts"), "myaccount"), 
   							"mylab"), "myaccounts"), 
   							"otheraccounts"), "otheraccount"), 
   							"otherlab")
                                    : open + "*" + "accounts";
  // Only a session allowed to read account data gets a page link. Otherwise the title toggles the
  // tree, like the other folders.
  writeFolderMenuItem(out, indent,
                      "graphics/nav/accounts.gif",
                      menuBundle.getString("menu.ACCOUNTS"),
                      userSession.canAccessAccountsData() ? "Accounts.jsp" : null,
                      accountsOpen,
                      isSelected,
                      isClicked,
                      lastRow,
                      open, 
                      selectedParam,
                      menuAnchor,
                      key);

  boolean sel1x = selectedType.equals("myaccounts");
  boolean click1x = clickedType.equals("myaccounts");

if (click1x) {
    myAccountsOpen = true;
}	  
boolean otherSel1x = selectedType.equals("otheraccounts");
boolean otherClick1x = clickedType.equals("otheraccounts");

// multipleAccounts is true when more than one key was collected. It decides whether the
// other-accounts folder follows, and so whether my accounts ends its column with a corner or a
// tee.
if (accountsOpen) {
  boolean multipleAccounts = false;
  if (accountKeys.length > 1) {multipleAccounts = true;}
  boolean[] myIndent = new boolean[1];
  key = "myaccounts";
  myIndent[0] = multipleAccounts;
  menuAnchor = myAccountsOpen ? removeToken(removeToken(removeToken(open, "myaccounts"),
                     "myaccount"), "mylab")
                       : open + "*" + "myaccounts";

  // This value replaces the one set just above. The first column under the accounts folder shows a
  // bar, since accounts is not the last row.
  myIndent[0] = !lastRow;

  // This row has no page and only toggles. It is the last child when it is the only account
  // folder.
  writeFolderMenuItem(out, myIndent,
                      "graphics/nav/account.gif",
                      menuBundle.getString("menu.MYACCOUNT"),
                      null,
                      myAccountsOpen,
                      sel1x,
                      click1x,
                      !multipleAccounts,
                      open, 
                      selectedParam,
                      menuAnchor,
                      key);
}

  /* write the user's own account entry */
  if (myAccountsOpen) {
    // Only the key equal to the own account name is drawn here. accountIndent[1] shows a bar when
    // the other-accounts folder follows below.
    boolean multipleAccounts = false;
    if (accountKeys.length > 1) {multipleAccounts = true;}
    boolean[] accountIndent = new boolean[2];
    accountIndent[0] = !lastRow;
    accountIndent[1] = multipleAccounts;

    for (int i = 0; i < accountKeys.length; i++) {
      String accountName = accountKeys[i].getSourceString();
      if (accountName.equals(userAccount)) {
        // The collapse link of an open account removes both the myaccount and mylab segments, so
        // its labs close with it. A closed account appends "myaccount;name".
        boolean myAccount = accountName.equals(accountOpen);
        boolean isSelected1x = selectedType.equals("myaccount") && accountName.equals(selectedAcctPK);
        boolean isClicked1x = clickedType.equals("myaccount") && accountName.equals(clickedAcctPK);
        key = "myaccount;" + accountName;
        menuAnchor = myAccount ? removeToken(removeToken(open, "myaccount"),
                     "mylab") : open + "*" + "myaccount;" + accountName;
        
        // This row always gets the corner tile, since the own account is the only child of my
        // accounts.
        writeFolderMenuItem(out, accountIndent,
                            "graphics/nav/account.gif",
                            accountName,
                            null,
                            myAccount,
                            isSelected1x,
                            isClicked1x,
                            true,
                            open, 
                            selectedParam,
                            menuAnchor,
                            key);
                        
        if (myAccount) {
          boolean[] itemIndent = new boolean[3];
          itemIndent[0] = !lastRow;
          itemIndent[1] = multipleAccounts;
          itemIndent[2] = false;

          // The users row appears for the own account, or when the session may see this account's
          // other users. The labs row appears with full lab access, or when at least one lab came
          // back.
          boolean usersVisible = userSession.canAccessOtherUsers(accountName) || user.getAccountName().equals(accountName);
          boolean labsOpen = userSession.canAccessAllLabs(accountName) || labKeys.length > 0;

          if (usersVisible) {
            isSelected1x = selectedType.equals("users") &&
                                            accountName.equals(selectedAcctPK);
            isClicked1x = clickedType.equals("users") &&
                                            accountName.equals(clickedAcctPK);
            key = "users;" + accountName;
                                            
            // The source parameter is the same Users.jsp URL encoded once more, so the account
            // name inside it is encoded twice. Users is the last child only when no labs row
            // follows it.
            writeMenuItem(out, itemIndent,
                            "graphics/nav/users.gif",
                            menuBundle.getString("menu.USERS"),
                            "Users.jsp?account=" +
                              BaseServlet.jspUrlEncode(accountName) + 
                              "&source=" + BaseServlet.jspUrlEncode("Users.jsp?account=" + BaseServlet.jspUrlEncode(accountName)),
                            isSelected1x,
                            isClicked1x,
                            !labsOpen,
                            open, 
                            key);
          }
          if (labsOpen) {
            isSelected1x = selectedType.equals("mylabs") &&
                                             accountName.equals(selectedAcctPK);
            isClicked1x = clickedType.equals("mylabs") &&
                                             accountName.equals(clickedAcctPK);
            key = "mylabs;" + accountName;
            // Labs is always drawn as the last child, so the lab rows below it get a blank fourth
            // column.
            writeMenuItem(out, itemIndent,
                          "graphics/nav/labs.gif",
                          menuBundle.getString("menu.WS"),
                          "Labs.jsp?account=" + 
                              BaseServlet.jspUrlEncode(accountName) +
                                  "&source=" + BaseServlet.jspUrlEncode("Labs.jsp?account=" + BaseServlet.jspUrlEncode(accountName)),
                          isSelected1x,
                          isClicked1x,
                          true,
                          open, 
                          key);

            boolean[] labIndent = new boolean[4];
            labIndent[0] = !lastRow;
            labIndent[1] = multipleAccounts;
            labIndent[2] = false;
            labIndent[3] = false;

            for (int j = 0; j < labKeys.length; j++) {
              String labName = labKeys[j].getSourceString();
              boolean theLabOpen = accountName.equals(accountOpen) && labName.equals(labOpen);
              // The last lab gets a corner tile and the others get a tee. The open lab's children
              // show a bar in the fifth column while more labs follow.
              boolean lastLab = j == (labKeys.length - 1); 
              isSelected1x = selectedType.equals("mylab") && accountName.equals(selectedAcctPK)
                              && labName.equals(selectedLabPK);
              isClicked1x = clickedType.equals("mylab") && accountName.equals(clickedAcctPK)
                              && labName.equals(clickedLabPK);
              key = "mylab;" + accountName + ";" + labName;
              // Collapsing the open lab removes its mylab segment. Opening a different lab appends
              // a new mylab segment, and because the parser reads segments left to right, the
              // later one overwrites labOpen.
              menuAnchor = theLabOpen ? removeToken(open, "mylab") :
          			             open + "*" + "mylab;" + accountName + ";" + labName;

              writeFolderMenuItem(out, labIndent,
                                  "graphics/nav/lab.gif",
                                  labName,
                                  null,
                                  theLabOpen,
                                  isSelected1x,
                                  isClicked1x,
                                  lastLab,
                                  open, 
                                  selectedParam,
                                  menuAnchor,
                                  key);
                                  
              // Only the open lab gets its images and subnets rows and its subnet trees.
              if (theLabOpen) {
                boolean[] labItemIndent = new boolean[5];
                labItemIndent[0] = true;
                labItemIndent[1] = multipleAccounts;
                labItemIndent[2] = false;
                labItemIndent[3] = false;
                labItemIndent[4] = !lastLab;

                isSelected1x = selectedType.equals("images") && accountName.equals(selectedAcctPK)
                                      && labName.equals(selectedLabPK);
                isClicked1x = clickedType.equals("images") && accountName.equals(clickedAcctPK)
                                      && labName.equals(clickedLabPK);
                key = "images;" + accountName + ";" + labName;
                writeMenuItem(out, labItemIndent,
                                "graphics/nav/images.gif",
                                menuBundle.getString("menu.SERVER_SNAPSHOTS"),
                                "Images.jsp?account=" + BaseServlet.jspUrlEncode(accountName) +
                                "&amp;lab=" + BaseServlet.jspUrlEncode(labName) + "&source=" + 
                                BaseServlet.jspUrlEncode("Images.jsp?account=" + BaseServlet.jspUrlEncode(accountName) +"&lab=" + BaseServlet.jspUrlEncode(labName)),
                                isSelected1x,
                                isClicked1x,
                                false,
                                open, 
                                key);
                isSelected1x = selectedType.equals("subnets") && accountName.equals(selectedAcctPK)
                                                      && labName.equals(selectedLabPK);
                isClicked1x = clickedType.equals("subnets") && accountName.equals(clickedAcctPK)
                                                      && labName.equals(clickedLabPK);
                key = "subnets;" + accountName + ";" + labName;
                writeMenuItem(out, labItemIndent,
                                "graphics/nav/subnets.gif",
                                menuBundle.getString("menu.MANAGED_NETWORKS"),
                                "Subnets.jsp?account=" + BaseServlet.jspUrlEncode(accountName) +
                                "&lab=" + BaseServlet.jspUrlEncode(labName) + "&source=" +
                                BaseServlet.jspUrlEncode("Subnets.jsp?account=" + BaseServlet.jspUrlEncode(accountName) +"&lab=" + BaseServlet.jspUrlEncode(labName)),
                                isSelected1x,
                                isClicked1x,
                                true,
                                open, 
                                key);
                // The selected and clicked subnet IDs apply only inside the lab they name;
                // everywhere else 0 is passed.
                long mySubnetSelected = 0;
                if (selectedType.equals("subnet") &&
                                               accountName.equals(selectedAcctPK) &&
                                               labName.equals(selectedLabPK)) {
                  mySubnetSelected = selectedSubnetPK;
                }
                long subnetClicked = 0;
                if (clickedType.equals("subnet") && accountName.equals(clickedAcctPK)
                                                    && labName.equals(clickedLabPK)) {        
                  subnetClicked = clickedSubnetPK;                 
                }
                // mySubnetTrees is set here: theLabOpen needs a non-null labOpen, and labOpen
                // survives only if the subnet-tree response was read. Each root tree is drawn
                // recursively, and the last root gets the corner tile. Column six is blank because
                // the subnets row above it is a corner.
                for (Enumeration se = mySubnetTrees.elements(); se.hasMoreElements(); ) {
                  SubnetTreeNode node = (SubnetTreeNode)se.nextElement();
                  boolean[] subnetIndent = new boolean[6];
                  subnetIndent[0] = !lastRow;
                  subnetIndent[1] = multipleAccounts;
                  subnetIndent[2] = false;
                  subnetIndent[3] = false;
                  subnetIndent[4] = !lastLab;
                  subnetIndent[5] = false;
                  writeSubnetMenuItems(out, subnetIndent, node,  mySubnetSelected,
                                               subnetClicked, !se.hasMoreElements(),
                                               open);
                }
              }
            }
          }
        }
      }
    }
  }

  // The other-accounts folder appears only when at least two accounts were collected. It is the
  // last child of accounts, so it takes the corner tile.
  if (accountsOpen && accountKeys.length > 1) {
    boolean[] otherIndent = new boolean[1];
    key = "otheraccounts";
    menuAnchor = otherAccountsOpen ? removeToken(removeToken(removeToken(open, "otheraccounts"),
                       "otheraccount"), "otherlab")
                         : open + "*" + "otheraccounts";
    otherIndent[0] = !lastRow;

    writeFolderMenuItem(out, otherIndent,
                        "graphics/nav/account.gif",
                        menuBundle.getString("menu.OTHER_ACCOUNTS"),
                        null,
                        otherAccountsOpen,
                        otherSel1x,
                        otherClick1x,
                        true,
                        open, 
                        selectedParam,
                        menuAnchor,
                        key);
  }
	
  /* write the other accounts */
  if (otherAccountsOpen){
    // Column layout for the other-account rows, placed under a folder that is drawn as a corner.
    boolean[] accountIndent = new boolean[2];
    accountIndent[0] = !lastRow;
    // The second column is blank because lastRow is false and the other-accounts folder above is a
    // corner.
    accountIndent[1] = lastRow;

    boolean afterMine = false;
    // The own account is skipped, so the last row drawn is the last key unless the own account
    // sorts last. Example: keys [a, b, own] make b last (index 1 = 3 − 2); keys [a, own, c] make c
    // last (index 2 = 3 − 1).
    for (int i = 0; i < accountKeys.length; i++) {
      String accountName = accountKeys[i].getSourceString();
      if (accountName.equals(userAccount)) {
        afterMine = true;
        continue;
      }
      boolean isOpen1x = accountName.equals(accountOpen);
      boolean lastAccount = i == accountKeys.length - 1;
      if (!afterMine) {
 	  lastAccount = i == accountKeys.length - 2;
      }
      // Selection matches the type "account", while a click matches either "account" or
      // "otheraccount".
      boolean isSelected1x = selectedType.equals("account") && accountName.equals(selectedAcctPK);
      boolean isClicked1x = (clickedType.equals("account") || clickedType.equals("otheraccount")) && 
                       accountName.equals(clickedAcctPK);
      key =  "otheraccount;" + accountName;
      menuAnchor = isOpen1x ? removeToken(removeToken(open, "otheraccount"), 
      				"otherlab") :
     				 open + "*" +  "otheraccount;" + accountName;

      writeFolderMenuItem(out, accountIndent,
                          "graphics/nav/account.gif",
                          accountName,
                          null,
                          isOpen1x,
                          isSelected1x,
                          isClicked1x,
                          lastAccount,
                          open, 
                          selectedParam, 
                          menuAnchor,
                          key);
	// An open other account gets the same child rows as the own account. Its Users, Labs and
	// Images links carry no source parameter.
	if (isOpen1x) {
	    boolean[] indent2 = new boolean[3];
            indent2[0] = !lastRow;
            indent2[1] = lastRow;
            indent2[2] = !lastAccount;

            boolean usersVisible = userSession.canAccessOtherUsers(accountName) || user.getAccountName().equals(accountName);
            boolean labsOpen = userSession.canAccessAllLabs(accountName) || labKeys.length > 0;

            if (usersVisible) {
              isSelected1x = selectedType.equals("users") &&
                                                accountName.equals(selectedAcctPK);
              isClicked1x = clickedType.equals("users") &&
                                                accountName.equals(clickedAcctPK);
              key = "users;" + accountName;
                                                
              writeMenuItem(out, indent2,
                                "graphics/nav/users.gif",
                                menuBundle.getString("menu.USERS"),
                                "Users.jsp?account=" +
                                BaseServlet.jspUrlEncode(accountName),
                                isSelected1x,
                                isClicked1x,
                                !labsOpen,
                                open, 
                                key);
            }
            if (labsOpen) {
              isSelected1x = selectedType.equals("otherlabs") &&
                                           accountName.equals(selectedAcctPK);
              isClicked1x = clickedType.equals("otherlabs") &&
                                           accountName.equals(clickedAcctPK);
              key = "otherlabs;" + accountName;    
              writeMenuItem(out, indent2,
                            "graphics/nav/labs.gif",
                            menuBundle.getString("menu.WS"), 
                            "Labs.jsp?account=" + 
                                BaseServlet.jspUrlEncode(accountName),
                            isSelected1x,
                            isClicked1x,
                            true,
                            open, 
                            key);

              boolean[] labIndent = new boolean[4];
              labIndent[0] = !lastRow;
              labIndent[1] = lastRow;
              labIndent[2] = !lastAccount;
              labIndent[3] = false;

              for (int j = 0; j < labKeys.length; j++) {
		String labName = labKeys[j].getSourceString();
                boolean theLabOpen = accountName.equals(accountOpen) && labName.equals(labOpen);
                boolean lastLab = j == labKeys.length - 1;
                isSelected1x = selectedType.equals("otherlab") && accountName.equals(selectedAcctPK)
                                              && labName.equals(selectedLabPK);
                isClicked1x = clickedType.equals("otherlab") && 
                                                 accountName.equals(clickedAcctPK)
                                              && labName.equals(clickedLabPK);
        	key = "otherlab;" + accountName + ";" + labName;
                menuAnchor = theLabOpen ? removeToken(open, "otherlab") :
          			             open + "*" + "otherlab;" + accountName + ";" + labName;

                writeFolderMenuItem(out, labIndent,
                                  "graphics/nav/lab.gif",
                                  labName,
                                  null,
                                  theLabOpen,
                                  isSelected1x,
                                  isClicked1x,
                                  lastLab,
                                  open, 
                                  selectedParam,                            
                                  menuAnchor,
                                  key);
		
		if (theLabOpen) {
                  boolean[] labItemIndent = new boolean[5];
                  labItemIndent[0] = !lastRow;
                  labItemIndent[1] = lastRow;
                  labItemIndent[2] = !lastAccount;
                  labItemIndent[3] = false;
                  labItemIndent[4] = !lastLab;
  
          	  isSelected1x = selectedType.equals("images") && accountName.equals(selectedAcctPK)
                                      && labName.equals(selectedLabPK);
                  isClicked1x = clickedType.equals("images") && accountName.equals(clickedAcctPK)
                                      && labName.equals(clickedLabPK);
	          key = "images;" + accountName + ";" + labName;

		  writeMenuItem(out, labItemIndent,
                                "graphics/nav/images.gif",
                                menuBundle.getString("menu.SERVER_SNAPSHOTS"),
                                "Images.jsp?account=" + BaseServlet.jspUrlEncode(accountName) + 
				"&amp;lab=" + BaseServlet.jspUrlEncode(labName),
                                isSelected1x,
                                isClicked1x,
                                false,
                                open, 
                                key);

                  isSelected1x = selectedType.equals("subnets") && accountName.equals(selectedAcctPK)
                                                      && labName.equals(selectedLabPK);
                  isClicked1x = clickedType.equals("subnets") && accountName.equals(clickedAcctPK)
                                                      && labName.equals(clickedLabPK);
        	  key = "subnets;" + accountName + ";" + labName;
                                                      
                  writeMenuItem(out, labItemIndent,
                                "graphics/nav/subnets.gif",
                                menuBundle.getString("menu.MANAGED_NETWORKS"),
                                "Subnets.jsp?account=" + BaseServlet.jspUrlEncode(accountName) +
                                "&lab=" + BaseServlet.jspUrlEncode(labName) + "&source=" + BaseServlet.jspUrlEncode("Subnets.jsp?account=" + BaseServlet.jspUrlEncode(accountName) +"&lab=" + BaseServlet.jspUrlEncode(labName)),
                                isSelected1x,
                                isClicked1x,
                                true,
                                open, 
                                key);

                  long mySubnetSelected = 0;
                  if (selectedType.equals("subnet") &&
                                               accountName.equals(selectedAcctPK) &&
                                               labName.equals(selectedLabPK)) {
                    mySubnetSelected = selectedSubnetPK;                
                  }
                  long subnetClicked = 0;
                  if (clickedType.equals("subnet") && accountName.equals(clickedAcctPK)
                                              && labName.equals(clickedLabPK)) {
                    subnetClicked = clickedSubnetPK;
                  }

                  // Same recursive subnet drawing as under the own account, with the second column
                  // blank to match this branch's indent.
                  for (Enumeration se = mySubnetTrees.elements(); se.hasMoreElements(); ) {
                    SubnetTreeNode node = (SubnetTreeNode)se.nextElement();
                    boolean[] subnetIndent = new boolean[6];
                    subnetIndent[0] = !lastRow;
                    subnetIndent[1] = false;
                    subnetIndent[2] = !lastAccount;
                    subnetIndent[3] = false;
                    subnetIndent[4] = !lastLab;
                    subnetIndent[5] = false;
                    writeSubnetMenuItems(out, subnetIndent, node, mySubnetSelected,
                                               subnetClicked, !se.hasMoreElements(),
                                               open);
                  }
                }
              }
            }
	}	
    }
  }

  /* vlan mgmt */
  if (userSession.canAccessNetworkAssets()){
        // The networks section is never the last top-level row, since rows always follow it, so
        // its folder gets a tee.
        indent = new boolean[0];
        isSelected = selectedType.equals("networks");
        isClicked = clickedType.equals("networks");
        key = "networks";
        menuAnchor = networksOpen ? removeToken(open, "networks") : open + "*" + "networks";
        writeFolderMenuItem(out, indent,
                        "graphics/nav/subnets.gif",
                        menuBundle.getString("menu.NETWORKS"),
                        null,
                        networksOpen,
                        isSelected,
                        isClicked,
                        false,
                        open, 
                        selectedParam,
                        menuAnchor,
                        key);
	if (networksOpen) {

       	// The child rows keep a bar in their single indent column because the networks folder is a
       	// tee.
       	indent = new boolean[1];
       	indent[0] = true;
        isSelected = selectedType.equals("ipaddrs");
        isClicked = clickedType.equals("ipaddrs");

	writeMenuItem(out, indent,
                        "graphics/nav/ipaddrs.gif",
                        menuBundle.getString("menu.IP_LIST"),
                        "IPAddrs.jsp",
                        isSelected,
                        isClicked,
                        false,
                        open, 
                        "ipaddrs");
	boolean lastItem = true;

        isSelected = selectedType.equals("freepools");
        isClicked = clickedType.equals("freepools");
        key = "freepools";
        // The free-pools row closes the folder with a corner unless the VLAN assets row is drawn
        // after it.
        if (userSession.canManageVlans()) {
        	lastItem = false;
        }
        
        // A fixed placeholder account and lab, both "*management*", select the provisioning
        // subnets page.
        writeMenuItem(out, indent,
                        "graphics/nav/freepools.gif",
                        menuBundle.getString("menu.PROV_NETWORKS"),
                        "Subnets.jsp?account=*management*&amp;lab=*management*&source=" + BaseServlet.jspUrlEncode("Subnets.jsp?account=" +
                                             "*management*" +"&lab=" +
                                             "*management*"),
                        isSelected,
                        isClicked,
  			lastItem,
                        open, 
                        key);
     if (userSession.canManageVlans()) {
     isSelected = selectedType.equals("subnetassets");
     isClicked = clickedType.equals("subnetassets");
     key =  "subnetassets";
     
     writeMenuItem(out, indent,
                        "graphics/nav/subnetassets.gif",
                        menuBundle.getString("menu.VLAN_ASSETS"),
                        "SubnetAssets.jsp",
                        isSelected,
                        isClicked,
                        true,
                        open, 
                        key);
      }
    }
   }
   // if you can create storage, allocate storage, or use storage.
  if (userSession.canCreateStorage() || userSession.canAllocateStorage()
                    || userSession.canUseStorage()) {
  // This section is drawn when the session has any of the three storage permissions. The devices
  // row needs create or allocate, and the managed storage row needs allocate or use.
  boolean storageLastRow = false;
  isSelected = selectedType.equals("storage");
  isClicked = clickedType.equals("storage");
  indent = new boolean[0];
  key = "storage";

   menuAnchor = storageOpen ? removeToken(open, "storage") : open + "*" + "storage";
   writeFolderMenuItem(out, indent,
                       "graphics/nav/storage.gif",
                       menuBundle.getString("menu.STORAGE"),
                       null,
                       storageOpen,
                       isSelected,
                       isClicked,
                       storageLastRow,
                       open, 
                       selectedParam,
                       menuAnchor,
                       key);

     if(storageOpen) {
       indent = new boolean[1];
       indent[0] = !storageLastRow;

       if (userSession.canCreateStorage() || userSession.canAllocateStorage()) {
         isSelected = selectedType.equals("freestorage");
         isClicked = clickedType.equals("freestorage");
         key =  "freestorage";

        writeMenuItem(out, indent,
                        "graphics/nav/stor_devices.gif",
                        menuBundle.getString("menu.STORAGE_DEVICES"),
                        "FreeStorage.jsp",
                        isSelected,
                        isClicked,
                        false,
                        open, 
                        key);
        }

      if(userSession.canAllocateStorage() || userSession.canUseStorage()) {
       isSelected = selectedType.equals("allocstorage"); 
       isClicked = clickedType.equals("allocstorage");
       key =  "allocstorage";
       writeMenuItem(out, indent,
                           "graphics/nav/allocstorage.gif",
                           menuBundle.getString("menu.MANAGED_STORAGE"),
                           "AllocStorage.jsp",
                           isSelected,
                           isClicked,
                           true,
                           open, 
                           key);
     }
   }//storageOpen
  }
  
     // Server assets

  boolean serversLastRow = false;
  // The servers section has no permission check, so every user sees it.
  isSelected = selectedType.equals("servers");
  isClicked = clickedType.equals("servers");
  key = "servers";
  indent = new boolean[0];

  menuAnchor = serversOpen ? removeToken(open, "servers") : open + "*" + "servers";  
  writeFolderMenuItem(out, indent,
                      "graphics/nav/machineassets.gif",
                      menuBundle.getString("menu.SERVERS"),
                      "MachineAssets.jsp?subtype=all" + 
                        "&source=" + 
                        BaseServlet.jspUrlEncode("MachineAssets.jsp?subtype=all"),
                      serversOpen,
                      isSelected,
                      isClicked,
                      serversLastRow,
                      open, 
                      selectedParam,
                      menuAnchor,
                      key);

  // When open, the blade server and blade chassis rows are always listed; the rack server row
  // needs the non-blade permission.
  if (serversOpen) {
    indent = new boolean[1];
    indent[0] = !serversLastRow;

        isSelected = selectedType.equals("bladeserver");
        isClicked = clickedType.equals("bladeserver");
        key =  "bladeserver";
          writeMenuItem(out, indent,
                   "graphics/nav/manage_assets.gif",
                   menuBundle.getString("menu.BLADE_SERVER_ASSETS"),
                   "MachineAssets.jsp?subtype=bladeserver" +
                                           "&source=" + BaseServlet.jspUrlEncode("MachineAssets.jsp?subtype=bladeserver"),
                   isSelected,
                   isClicked,
                   false,
                   open, 
                   key);
      isSelected = selectedType.equals("bladechassis");
      isClicked = clickedType.equals("bladechassis");
      boolean lastItem = true;
      key =  "bladechassis";
      // When the server-assets row follows, the chassis row gets a tee tile instead of the corner.
      if (userSession.canManageNonBladeMachines()) {
        lastItem = false; 
      }
        writeMenuItem(out, indent,
                   "graphics/nav/manage_assets.gif",
                   menuBundle.getString("menu.BLADE_CHASSIS_ASSETS"),
                   "MachineAssets.jsp?subtype=bladechassis&source=" +
                                             BaseServlet.jspUrlEncode("MachineAssets.jsp?subtype=bladechassis"),
                   isSelected,
                   isClicked,
                   lastItem,
                   open, 
                   key);
    if (userSession.canManageNonBladeMachines()){
      isSelected = selectedType.equals("machineassets");
      isClicked = clickedType.equals("machineassets");
      key =  "machineassets";

      writeMenuItem(out, indent,
                     "graphics/nav/manage_assets.gif",
                     menuBundle.getString("menu.SERVER_ASSETS"),
                     "MachineAssets.jsp?subtype=rackserver&source=" +
                                             BaseServlet.jspUrlEncode("MachineAssets.jsp?subtype=rackserver"),
                     isSelected,
                     isClicked,
                     true,
                     open, 
                     key);
        }
  }
                         
   /* licenses */
   if (userSession.canAccessLicenses()) {
   // Licenses has one child, tracked licenses, which is always its last row.
   isSelected = selectedType.equals("licenses");
   isClicked = clickedType.equals("licenses");
   indent = new boolean[0]; 
   key =  "licenses";
   menuAnchor = licensesOpen ? removeToken(open, "licenses") : open + "*" + "licenses";
   writeFolderMenuItem(out, indent,
                         "graphics/nav/licenses.gif",
                         menuBundle.getString("menu.LICENSES"),
                         null,
                         licensesOpen,
                         isSelected,
                         isClicked,
                         false,
                         open, 
                         selectedParam,
                         menuAnchor,
                         key);

     if(licensesOpen) {
       indent = new boolean[1];
       indent[0] = true;
       isSelected = selectedType.equals("trackedlicenses");
       isClicked = clickedType.equals("trackedlicenses");
       key = "trackedlicenses";

         writeMenuItem(out, indent,
                       "graphics/nav/track_license.gif",
                       menuBundle.getString("menu.TRACKED_LICENSES"),
                       "Licenses.jsp",
                       isSelected,
                       isClicked,
                       true,
                       open, 
                       key);	  	
       }
   }
       
   /* software */
   if(userSession.canAccessCodes()) {
   // Software shows five type pages in a fixed order. Each one passes its type in the URL and
   // again, encoded, as source.
   boolean softwareLastRow = false;
   isSelected = selectedType.equals("software");
   isClicked = clickedType.equals("software");
   indent = new boolean[0];
   key = "software";

   menuAnchor = softwareOpen ? removeToken(open, "software") : open + "*" + "software";
   writeFolderMenuItem(out, indent,
                       "graphics/nav/codedescs.gif",
                       menuBundle.getString("menu.SOFTWARE"),
                       null,
                       softwareOpen,
                       isSelected,
                       isClicked,
                       softwareLastRow,
                       open, 
                       selectedParam,
                       menuAnchor,
                       key);

      if(softwareOpen) {
        indent = new boolean[1];
        indent[0] = true;

	isSelected = selectedType.equals("applications");
        isClicked = clickedType.equals("applications");
        key = "applications";
        writeMenuItem(out, indent,
                        "graphics/nav/soft_apps.gif",
                        menuBundle.getString("menu.APPLICATIONS"),
                        "CodeDescs.jsp?type=Applications" + 
                                  "&source=" +
                                  BaseServlet.jspUrlEncode("CodeDescs.jsp?type=Applications"),
                        isSelected,
                        isClicked,
                        false,
                        open,
                        key);

     	isSelected = selectedType.equals("patches");
     	isClicked = clickedType.equals("patches");
     	key =  "patches";

        writeMenuItem(out, indent,
                        "graphics/nav/soft_patch.gif",
                        menuBundle.getString("menu.PATCHES"),
                        "CodeDescs.jsp?type=Patches" + 
                                  "&source=" +
                                  BaseServlet.jspUrlEncode("CodeDescs.jsp?type=Patches"),
                        isSelected,
                        isClicked,
                        false,
                        open, key);

     	isSelected = selectedType.equals("scripts");
     	isClicked = clickedType.equals("scripts");
     	key = "scripts";

        writeMenuItem(out, indent,
                        "graphics/nav/soft_scripts.gif",
                        menuBundle.getString("menu.SCRIPTS"),
                        "CodeDescs.jsp?type=Scripts" + 
                                  "&source=" +
                                  BaseServlet.jspUrlEncode("CodeDescs.jsp?type=Scripts"),
                        isSelected,
                        isClicked,
                        false,
                        open, key);

     	isSelected = selectedType.equals("utilities");
     	isClicked = clickedType.equals("utilities");
     	key =  "utilities";

        writeMenuItem(out, indent,
                        "graphics/nav/soft_util.gif",
                        menuBundle.getString("menu.UTILITIES"),
                        "CodeDescs.jsp?type=Utilities" + 
                                  "&source=" +
                                  BaseServlet.jspUrlEncode("CodeDescs.jsp?type=Utilities"),
                        isSelected,
                        isClicked,
                        false,
                        open, 
                        key);

     	isSelected = selectedType.equals("others");
     	isClicked = clickedType.equals("others");
     	key =  "others";
        writeMenuItem(out, indent,
                        "graphics/nav/soft_other.gif",
                        menuBundle.getString("menu.OTHERS"),
                        "CodeDescs.jsp?type=Others" + 
                                  "&source=" +
                                  BaseServlet.jspUrlEncode("CodeDescs.jsp?type=Others"),
                        isSelected,
                        isClicked,
                        true,
                        open, 
                        key);
        }
      }
  
    // The reports folder is never the last row: the product license row always follows
    boolean reportsLastRow = false;
    isSelected = selectedType.equals("reports");
    isClicked = clickedType.equals("reports");
    indent = new boolean[0];
    key = "reports";
    menuAnchor = reportsOpen ? removeToken(open, "reports") : open + "*" + "reports";
    writeFolderMenuItem(out, indent,
                          "graphics/nav/reports.gif",
                          menuBundle.getString("menu.REPORTS"),
                          null,
                          reportsOpen,
                          isSelected, 
                          isClicked,
                          reportsLastRow,
                          open, 
                          selectedParam, 
                          menuAnchor,
                          key);

     // The reports folder is open here. Its first three rows are never last.
     if (reportsOpen) {
       indent = new boolean[1];
       indent[0] = !reportsLastRow;
       isSelected = selectedType.equals("userreports");
       isClicked = clickedType.equals("userreports");
       key = "userreports";
       writeMenuItem(out, indent,
                       "graphics/nav/all_users.gif",
                       menuBundle.getString("menu.ALL_USERS"),
                       "UserReport.jsp?account=" +
                         "&source=" + BaseServlet.jspUrlEncode("UserReport.jsp?account="),
                       isSelected,
                       isClicked,
                       false,
                       open, 
                       key);

       isSelected = selectedType.equals("networkreport");
       isClicked = clickedType.equals("networkreport");
       key =  "networkreport";
       writeMenuItem(out, indent,
                       "graphics/nav/subnets.gif",
                       menuBundle.getString("menu.ALL_MG_NETWORKS"),
                        "NetworksReport.jsp?account=&lab=" + 
                          "&source=" + 
                          BaseServlet.jspUrlEncode("NetworksReport.jsp?account=&lab="),
                       isSelected,
                       isClicked,
                       false,
                       open, 
                       key);

       isSelected = selectedType.equals("imagereports");
       isClicked = clickedType.equals("imagereports");
       key =   "imagereports";
       writeMenuItem(out, indent,
                       "graphics/nav/all_snap.gif",
                       menuBundle.getString("menu.ALL_SNAPSHOTS"),
                       "ImageReport.jsp?account=&lab=" + 
                         "&source=" + BaseServlet.jspUrlEncode("ImageReport.jsp?acount=&lab="),
                       isSelected,
                       isClicked,
                       false,
                       open, 
                       key);

       isSelected = selectedType.equals("machinereports");
       isClicked = clickedType.equals("machinereports");
       key =  "machinereports";
      
       boolean lastItem = false;
       // The machine report row closes the folder unless the session may see codes; in that case
       // the software report row comes after it.
       if (!userSession.canAccessCodes()){
         lastItem = true;
       }
       writeMenuItem(out, indent,
                       "graphics/nav/all_servers.gif",
                       menuBundle.getString("menu.ALL_PROVISIONED_SERVERS"),
                        "MachineReport.jsp?account=&lab=&subnet=1" + 
                          "&source=" + BaseServlet.jspUrlEncode("MachineReport.jsp?account=&lab=&subnet=1"),
                       isSelected,
                       isClicked,
                       lastItem,
                       open, 
                       key);

       isSelected = selectedType.equals("softwarereports");
       isClicked = clickedType.equals("softwarereports");
       key =  "softwarereports";
       if (userSession.canAccessCodes()){
         writeMenuItem(out, indent,
                         "graphics/nav/all_soft.gif",
                         menuBundle.getString("menu.ALL_SOFTWARE"),
                         "SoftwareReport.jsp?type=all" +
                                   "&source=" +
                                   BaseServlet.jspUrlEncode("SoftwareReport.jsp?type=all"),
                         isSelected,
                         isClicked,
                         true,
                         open, 
                         key);
       }
     }
  
/* events */
   if (userSession.canAccessEvents()) {

     // Events is never the last row: the product license row always follows.
     boolean eventsLastRow = false;

    isSelected = selectedType.equals("events");
    isClicked = clickedType.equals("events");
    indent = new boolean[0];
    key =  "events";
    menuAnchor = eventsOpen ? removeToken(open, "events") : open + "*" + "events";
    writeFolderMenuItem(out, indent,
                          "graphics/nav/events.gif",
                          menuBundle.getString("menu.EVENTS"),
                          null,
                          eventsOpen,
                          isSelected,
                          isClicked,
                          eventsLastRow,
                          open, 
                          selectedParam,
                          menuAnchor,
                          key);

      if (eventsOpen) {

        indent = new boolean[1];
        indent[0] = !eventsLastRow;

    isSelected = selectedType.equals("customlogevents");
    isClicked = clickedType.equals("customlogevents");
    key = "customlogevents";
        
        writeMenuItem(out, indent,
                        "graphics/nav/eventlogs.gif",
                        menuBundle.getString("menu.CUSTOM_LOG"),
                        "EventFilter.jsp",
                        isSelected,
                        isClicked,
                        true, 
                        open, 
                   key);
        }
     }
  
     // Preferences is a top-level leaf and takes a tee, since product licenses always follows it.
     if (userSession.canAccessGlobalPrefs()) {

    isSelected = selectedType.equals("prefs");
    isClicked = clickedType.equals("prefs");
    indent = new boolean[0];
    key = "prefs";
        writeMenuItem(out, indent,
                        "graphics/nav/preferences.gif",
                        menuBundle.getString("menu.PREFERENCES"),
                        "SystemPrefs.jsp",
                        isSelected,
                        isClicked,
                        false,
                        open, 
                        key);
    }

    // Product licenses is drawn for every user and is the final row, so it takes the corner tile.
    indent = new boolean[0];
    isSelected = selectedType.equals("prodlic");
    isClicked = clickedType.equals("prodlic");
    key = "prodlic";
    writeMenuItem(out, indent,
                        "graphics/nav/prodlicense.gif",
                        menuBundle.getString("menu.PRODUCT_LICENSES"),
                        "ProductLicense.jsp",
                        isSelected,
                        isClicked,
                        true, 
                        open, 
                        key);

  
      // Closes the inner and outer tables opened in the static head.
      out.write("\n</table>\n\n</td>\n</tr>\n</table>\n</body>\n</html>\n");
  } catch(Exception t) {
    // Buffered output is discarded before the error page, so no partial tree is sent.
    // handlePageException forwards to the error page set in the page context.
    if(out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if(pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Runs on every path, including the early returns, so the output is flushed and the page
    // context is released.
    if(out != null) out.flush();
    if(_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}


/**
 * Builds a new open string from orig without the segments whose type is remove. A plain segment is
 * dropped when it equals remove, "null" or the empty string. Example:
 * removeToken("accounts*myaccount;sales", "accounts") gives ";myaccount;sales*". This parses the
 * same as "myaccount;sales", because the tokenizers skip leading and doubled separators.
 */
private String removeToken(String orig, String remove) {

    StringBuffer buf = new StringBuffer();

    StringTokenizer toks = new StringTokenizer(orig, "*");

     while(toks.hasMoreTokens()) {
       String next = toks.nextToken();
       if(next == null)
         break;
       if(next.indexOf(";") == -1) {
         if(!next.equals(remove) && !next.equals("null") && !next.equals(""))
           buf.append(next + "*");
       } else {
         // A segment with names keeps, each prefixed with ";", the tokens that come before the
         // first token equal to remove. When the match is the type token at the front, only
         // separators are written. Example: "myaccount;sales" with remove "myaccount" adds "**",
         // which later tokenizing ignores.
         StringTokenizer strToks = new StringTokenizer(next, ";");
         String str = "";
         while(strToks.hasMoreTokens()) {
           String strToken = strToks.nextToken();
           if(strToken != null && !strToken.equals(remove)) {
             str += ";" + strToken;
           }
           else if(strToken != null) {
             buf.append(str + "*");
             break;
           }
         }
         buf.append(str + "*");
       }
     }
    return buf.toString();
  }

 /**
  * Orders subnet nodes by ascending numeric ID. It compares the values instead of subtracting
  * them, so large long IDs cannot overflow the result.
  */
 public class SubnetTreeNodeComparator implements Comparator {

    public int compare(Object a, Object b) {

        SubnetTreeNode v1 = (SubnetTreeNode)a;
        SubnetTreeNode v2 = (SubnetTreeNode)b;
        long pk1 = v1.getPK().getID();
        long pk2 = v2.getPK().getID();    

        if (pk1 < pk2) return -1;
        if (pk1 > pk2) return 1;
        return 0;
    } 
    public boolean equals(Object o) { return false; }
  }
  
 // Draws a folder node that can be opened and closed
  private void writeFolderMenuItem(JspWriter out, boolean[] indent,
                                   String icon, String title, String pageName,
                                   boolean isOpen, boolean isSelected,
                                   boolean isClicked, boolean isLastRow,
                                   String open, String selected, String clicked, String key) throws IOException {

    // Builds the toggle link for the folder's tile. The clicked argument carries the caller's
    // menuAnchor, which is the open state after the toggle, and it becomes open=. The current
    // selection is kept, and key becomes clicked=. The "#clicked" fragment scrolls the reloaded
    // page to the row that holds that anchor.
    StringBuffer url = new StringBuffer(SELF_PAGE);
    boolean firstParameter = true;

    if (clicked != null) {
      url.append("?open=").append(BaseServlet.jspUrlEncode(clicked));
      firstParameter = false;
    }

    if (selected != null) {
      // &amp; is the HTML-escaped separator, used because the URL is written into an href
      // attribute.
      url.append(firstParameter ? "?" : "&amp;")
         .append("selected=").append(BaseServlet.jspUrlEncode(selected));
      firstParameter = false;
    }

    if (key != null) {
      url.append(firstParameter ? "?" : "&amp;")
         .append("clicked=").append(BaseServlet.jspUrlEncode(key));
      firstParameter = false;
    }

    url.append("#clicked");

    String front = "<a href=\"" + url + "\">";
    String back = "</a>";

    // Tile choice: minus when open and plus when closed, with a corner for the last child and a
    // tee otherwise. Example: an open folder that is not last gets menu_tee_minus.gif.
    String cornerTile = "graphics/nav/" + (isOpen ? 
         (isLastRow ? "menu_corner_minus.gif" : "menu_tee_minus.gif") : 
         (isLastRow ? "menu_corner_plus.gif" : "menu_tee_plus.gif"));

    out.print("<tr><td>");

    StringBuffer buf;

    buf = new StringBuffer();
    buf.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\"><tr>");
    out.println(buf);

    // Indent cells come first, then the clickable tile cell, then the icon and title cells, all in
    // one inner table row.
    writeMenuItemIndent(out, indent);

    buf = new StringBuffer();
    buf.append("<td width=\"").append(MENU_ITEM_INDENT).append("\">")
       .append(front + "<img src=\"" + cornerTile + "\" " +
               "width=\"").append(MENU_ITEM_INDENT)
       .append("\" ").append("height=\"").append(MENU_ITEM_HEIGHT)
       .append("\" ").append("vspace=\"0\" border=\"0\" alt=\"\">" + back + "</td>");
    out.println(buf);

    // An open folder's title keeps the current open state, so clicking it does not collapse the
    // folder. A closed folder passes its expand anchor, so clicking its title opens it as well.
    writeMenuItemBody(out, icon, title, pageName, isSelected, isClicked, open, selected, isOpen ? null : clicked, key);

    out.print("</tr></table>");

    out.println("</td></tr>");
  }

  // Draws a leaf node
  private void writeMenuItem(JspWriter out, boolean[] indent,
                             String icon, String title, String pageName,
                             boolean isSelected, boolean isClicked,
                             boolean isLastRow, String open, String key) throws IOException {
    StringBuffer buf;

    // Leaf tiles have no plus or minus sign and no link.
    String cornerTile = "graphics/nav/" + (isLastRow ? 
                          "menu_corner.gif" : 
                          "menu_tee.gif");

    out.print("<tr><td>");

    buf = new StringBuffer();
    buf.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\"><tr>");
    out.println(buf);

    writeMenuItemIndent(out, indent);

    buf = new StringBuffer();
    buf.append("<td  width=\"").append(MENU_ITEM_INDENT).append("\">")
       .append("<img src=\"").append(cornerTile).append("\" ")
       .append("width=\"").append(MENU_ITEM_INDENT).append("\" ")
       .append("height=\"").append(MENU_ITEM_HEIGHT).append("\" ")
       .append("vspace=\"0\" border=\"0\" alt=\"\"></td>");
    out.println(buf);

    // With no selection or anchor override, the body link keeps the current open state.
    writeMenuItemBody(out, icon, title, pageName, isSelected, isClicked, open, null, null, key);

    out.print("</tr></table>");

    out.println("</td></tr>");
  }

    /**
     * Writes one fixed-width cell per indent entry, choosing the bar or the spacer image. An empty
     * array writes nothing, which gives a top-level row.
     */
    private void writeMenuItemIndent(JspWriter out, boolean[] indent) throws IOException {
    StringBuffer buf;
    for (int i = 0; i < indent.length; i++) {
      buf = new StringBuffer();
      buf.append("<td  width=\"").append(MENU_ITEM_INDENT).append("\">");
      if (indent[i]) {
        buf.append("<img src=\"graphics/nav/").append("menu_bar.gif")
           .append("\" width=\"").append(MENU_ITEM_INDENT)
           .append("\" height=\"").append(MENU_ITEM_HEIGHT)
           .append("\" alt=\"\">");
      }
      else {
        buf.append("<img src=\"graphics/nav/").append("menu_spacer.gif")
           .append("\" width=\"").append(MENU_ITEM_INDENT)
           .append("\" height=\"").append(MENU_ITEM_HEIGHT)
           .append("\" alt=\"\">");
      }
      buf.append("</td>");
      out.println(buf);
    }
  }

  private void writeMenuItemBody(JspWriter out, String icon, String title,
                                 String pageName, boolean isSelected,
                                 boolean isClicked, String open,
                                 String selected, String clicked, String key) throws IOException {
    // Builds the state URL for the row. open is the override when one is given, otherwise the
    // current state. selected becomes this row's key when the row has a page; otherwise the
    // incoming selection passes through. clicked is key whenever key is present. Parameters after
    // the first are joined with &amp; because the URL is written into an HTML attribute.
    StringBuffer url = new StringBuffer(SELF_PAGE);
    boolean firstParameter = true;

    if (clicked != null) {
      url.append("?open=").append(BaseServlet.jspUrlEncode(clicked));
      firstParameter = false;
    }
    else if (open != null) {
      url.append("?open=").append(BaseServlet.jspUrlEncode(open));
      firstParameter = false;
    }

    if ((pageName != null) && (key != null)) {
      url.append(firstParameter ? "?" : "&amp;")
         .append("selected=").append(BaseServlet.jspUrlEncode(key));
      firstParameter = false;
    }
    else if (selected != null) {
      url.append(firstParameter ? "?" : "&amp;")
         .append("selected=").append(BaseServlet.jspUrlEncode(selected));
      firstParameter = false;
    }

    if (key != null) {
      url.append(firstParameter ? "?" : "&amp;")
         .append("clicked=").append(BaseServlet.jspUrlEncode(key));
      firstParameter = false;
    }

    url.append("#clicked");

    // isSelected switches both cells to the highlighted style defined in the page head.
    String className = isSelected ? "selectedMenuItem" : "menuItem";
    String pageUrl = url.toString();

    out.print("<td  width=\"" + MENU_ITEM_IMAGE_WIDTH + "\">");

    // The named anchor wraps the icon link, so the "#clicked" fragment on the next load scrolls
    // here.
    if (isClicked) {
      out.print("<a name=\"clicked\">");
    }

    // With a page, href loads that page into the edit frame while onclick reloads this menu with
    // the row selected. Without a page, the link only reloads the menu with the new state.
    if (pageName != null) {
      out.print("<a class=\"" + className + "\" " + "href=\"" + pageName + "\"" +
        " target=\"" + TARGET_FRAME + "\"" +
        " onclick=\"location.href='" + pageUrl + "'\">");
    }
    else {
      out.print("<a class=\"" + className + "\" " + "href=\"" + pageUrl + "\">");
    }

    // Finally, create the <img> tag using the specified image
    out.print("<img src=\"" + icon + "\" " +
             "height=\"" + MENU_ITEM_IMAGE_HEIGHT + "\" " +
             "width=\"" + MENU_ITEM_IMAGE_WIDTH + "\" " +
             "alt=\"\" border=\"0\" vspace=\"0\">");
    out.print("</a>");
    
    if (isClicked) {
      out.print("</a>");
    }

    out.println("</td>");
    
    out.print ("<td class=\"" + className + "\" nowrap>");
    if (pageName != null) {
      out.print ("<a class=\"" + className + "\" " + "href=\"" + pageName + "\"" +
        " target=\"" + TARGET_FRAME + "\"" +
        " onclick=\"location.href='" + pageUrl + "'\">");
    }
    else {
      out.print ("<a class=\"" + className + "\" " + "href=\"" + pageUrl + "\">");
    }

    // Only the title goes through makeHTMLSafe; icons and URLs are written as given. Non-breaking
    // spaces pad the text on both sides.
    out.print ("&nbsp;" + BaseServlet.makeHTMLSafe(title) + "&nbsp;");
    out.print("</a>");
    
    out.println("</td>");
  }

  private void writeSubnetMenuItems(JspWriter out, boolean[] indent,
                                    SubnetTreeNode node,
                                    long selectedSubnet, long clickedSubnet,
                                    boolean lastRow,
                                    String open) throws IOException {

    // Matching compares the node's numeric ID with the IDs taken from the selected and clicked
    // parameters.
    boolean isSelected = (node.getPK().getID() == selectedSubnet);
    boolean isClicked = (node.getPK().getID() == clickedSubnet);

    // The key uses the same "subnet;account;lab;id" layout that the page parses, so clicking the
    // row selects it on reload.
    String otherParams = "subnet;" +  node.getPK().getAccountName() + ";" + 
    							     node.getPK().getLabName() +";" +
							     node.getPK().getID();
    writeMenuItem(out, indent,
                       "graphics/nav/subnet.gif",
                       node.getName(),
                       "Subnet.jsp?account=" + 
                         BaseServlet.jspUrlEncode(node.getPK().getAccountName()) +
                       "&lab=" + BaseServlet.jspUrlEncode(node.getPK().getLabName()) +
                       "&subnet=" + node.getPK().getID() + 
		       "&source=" + BaseServlet.jspUrlEncode("Subnet.jsp?account=" + 
                       BaseServlet.jspUrlEncode(node.getPK().getAccountName()) +
                       "&lab=" + BaseServlet.jspUrlEncode(node.getPK().getLabName()) +
                       "&subnet=" + node.getPK().getID()),
                       isSelected,
                       isClicked,
                       lastRow,
                       open, 
                       otherParams);

    // Indent additional levels
    boolean[] newIndent = new boolean[indent.length + 1];
    // Each child gets a copy of the parent indent plus one column, which shows a bar when more
    // siblings follow this node.
    for (int i = 0; i < indent.length; i++) {
      newIndent[i] = indent[i];
    }
    newIndent[newIndent.length - 1] = !lastRow;

    // Children form a linked list through getFirstChild and getNextChild. They are copied into an
    // array, sorted by ID and drawn depth-first, with the last sibling marked for the corner tile.
    // The recursion goes as deep as the subtree.
    ArrayList children = new ArrayList();
    SubnetTreeNode child = node.getFirstChild();
    while (child != null) {
      children.add(child);
      child = child.getNextChild();
    }

    SubnetTreeNode[] nodes = new SubnetTreeNode[children.size()];
    children.toArray(nodes);
    Arrays.sort(nodes, new SubnetTreeNodeComparator());

    for (int i = 0; i < nodes.length; i++) {
      writeSubnetMenuItems(out, newIndent, nodes[i], 
                           selectedSubnet, clickedSubnet, 
                           (i == (nodes.length - 1)),
                           open);
    }
  }
}

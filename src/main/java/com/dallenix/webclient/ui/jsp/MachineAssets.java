/*
 * Serves the machine asset list for one of several sub-views, chosen by the subtype request
 * parameter. For each request it loads a localized bundle and picks the sub-view's filter string,
 * default columns, title and preference id and version. It passes these to
 * DataTableUtil.initViewPage to get the view data. It then builds the ordered list of form actions
 * from the user's permissions and, for users who cannot access all labs, from capability bits
 * gathered across their lab data. These go into request attributes, the page writes a head whose
 * script checks the chosen action before submitting, and DataView.jsp is included with the same
 * request. Any exception clears the buffer and goes to the page's error handling, and the page
 * context is released on every exit.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.config.ZCProperties;
import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.util.string.StringUtils;
import com.dallenix.webclient.ui.formdata.ViewFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.webclient.ui.table.DataTableAction;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.LabUserData;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.ViewLayoutPK;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;
import java.text.MessageFormat;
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
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageTag;

/**
 * Instance fields give the fallback settings, used when the subtype matches none of the handled
 * sub-view names. _jspService copies them into locals before any branch changes them, so a request
 * never alters the fields seen by later requests.
 */
public class MachineAssets extends HttpJspBase {
  
  /**
   * Preference id passed to initViewPage only when the subtype is none of all, discovered,
   * rejected, bladeserver, bladeServerFromChassis, bladechassis or rackserver. Each of those seven
   * branches replaces it with its own id.
   */
  String PREFS_ID = "Machine";
  /**
   * Pairs with PREFS_ID as the fallback preference version. The seven sub-views use the versions
   * 12 through 18, so no two sub-views share an id and version pair.
   */
  int    PREFS_VERSION = 11;
  /**
   * Passed unchanged to initViewPage by every sub-view; only the filter, the columns and the
   * preference settings vary between views.
   */
  static final long VIEW_ID = 8;
  /**
   * Fallback comma-separated list of default column ids. Like every column list in this class it
   * ends with a trailing comma, and it starts with 8001, the sort and checkbox column.
   */
  String DEFAULT_COLS = "8001,8053,8015,8019,8020,8021,8030,8033,8034,";

  /**
   * Sort column id handed to initViewPage for every sub-view. The same id leads each default
   * column list and is the id part of the checkbox column value.
   */
  static final int DEFAULT_SORT = 8001;

  // Mandatory view columns
  static final
  String MANDATORY_COLS =
            "8002:0,"
            + "8001:0,"
            + "8045:0,"
  ;

  /**
   * Uses the same "id:0" form as the MANDATORY_COLS entries. The page only reads this field,
   * copying it into a local, and every sub-view branch sets that local to this same value.
   */
  static String CHECKBOX_COL = "8001:0";
  
  /**
   * Published as the defEditColumn request attribute. Column 8019 appears in the default lists of
   * the all, blade, chassis and rack sub-views but not in those of the discovered and rejected
   * views.
   */
  static final String DEFAULT_EDIT_COLUMN = "8019";



  /**
   * Static, so one flag is shared by all instances of this class. Once the first request sets it,
   * _jspx_init is not called again.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has an empty body; _jspService calls it only while the static flag is still false.
   */
  public final void _jspx_init() throws JasperException {
  }

  // Escapes text for inclusion in HTML markup.
  private static String escapeHtml(String text) {
    // Null yields the text "null", matching what string concatenation would print. Otherwise each
    // markup-significant character becomes an entity, so "<a&b>" becomes "&lt;a&amp;b&gt;". Every
    // other character passes through unchanged.
    if (text == null) {
      return "null";
    }
    // Sized to the input length as a starting capacity; each entity adds characters, so the buffer
    // grows past that when markup characters occur.
    StringBuffer buffer = new StringBuffer(text.length());
    for (int index = 0; index < text.length(); index++) {
      char c = text.charAt(index);
      switch (c) {
        case '<': buffer.append("&lt;"); break;
        case '>': buffer.append("&gt;"); break;
        case '&': buffer.append("&amp;"); break;
        case '"': buffer.append("&quot;"); break;
        case '\'': buffer.append("&#39;"); break;
        default: buffer.append(c);
      }
    }
    return buffer.toString();
  }

  // Drops the characters that delimit clauses in a view filter expression.
  private static String filterValue(String value) {
    // Null yields the text "null", so a missing chassisID still produces a filter clause with that
    // text as its value rather than failing.
    if (value == null) {
      return "null";
    }
    StringBuffer buffer = new StringBuffer(value.length());
    for (int index = 0; index < value.length(); index++) {
      char c = value.charAt(index);
      // Removing these three characters keeps the value from adding clause separators or braces to
      // the filter string; for example "C7;x}" becomes "C7x". Every other character is kept.
      if (c != ';' && c != '{' && c != '}') {
        buffer.append(c);
      }
    }
    return buffer.toString();
  }

  /**
   * Handles one request from start to finish: setup, sub-view selection, view initialization,
   * action building, request attributes, page head with the validation script, and the
   * DataView.jsp include. Early returns happen after a forward, after a handled ZCILException, or
   * when a tag asks to skip the page, and the finally block still runs for each of them.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // Each starts as null so the catch and finally blocks can tell which objects were created
    // before a failure and touch only those.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    JspWriter out = null;


    try {
      // The check and the assignment are separate steps on a static flag; with an empty _jspx_init
      // the only effect is that the flag becomes true.
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before any output is written, so the UTF-8 charset applies to everything the page
      // writer produces.
      response.setContentType("text/html; charset=UTF-8");
      // Requests a page context with ErrorPage.jsp as the error page, session participation on, an
      // 8192-character buffer and autoflush on. Because of the buffer, the catch block can still
      // discard output that has not yet been flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      // The doctype is the first output, ahead of the blank lines written next.
      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n");
      out.write("\n\n");
      out.write("\n");
      // i18n:bundle
      Locale __BundleLocale_1 = DallenixLocale.getLocale();
      // /i18n:bundle

      out.write("\n");
      // i18n:bundle
      BundleTag __BundleTag_1 = new BundleTag();
      // The bundle tag is set up by hand: page context, no parent, the machineasset base name, and
      // the locale from DallenixLocale, the same locale used for the ResourceBundle and the
      // MessageFormat below.
      __BundleTag_1.setPageContext(pageContext);
      __BundleTag_1.setParent(null);
      __BundleTag_1.setBaseName("com.dallenix.webclient.ui.resources.machineasset");
      __BundleTag_1.setLocale(__BundleLocale_1);
      try
      {
        // doStartTag runs before doEndTag, as the tag protocol requires. A result of EVAL_BODY_TAG
        // is rejected, since this tag has no body handling here.
        int __BundleTagResult = __BundleTag_1.doStartTag();
        
        if (__BundleTagResult == BodyTag.EVAL_BODY_TAG) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // SKIP_PAGE ends the request at once; the finally below still releases the tag, and the
        // outer finally flushes and releases the page context.
        if (__BundleTag_1.doEndTag() == Tag.SKIP_PAGE) return;
      }
      finally
      {
        // Runs on every exit from the try, including the SKIP_PAGE return, so the tag is always
        // released.
        __BundleTag_1.release();
      }
      // /i18n:bundle
      out.write("\n\n");

// Loaded with the same base name and locale as the bundle tag; every title and every action label
// on this page comes from this bundle, so a key missing from it fails at lookup time.
ResourceBundle language =
  BaseServlet.getBundle("com.dallenix.webclient.ui.resources.machineasset", 
                        __BundleLocale_1);

      out.write("\n\n");
      out.write("\n");

  // forward if necessary
  if(BaseServlet.forwardToProgressPage( application, request, response, 
                                        "MachineAssets.jsp")) {
    // A true result from forwardToProgressPage ends this request without building the view or
    // writing the page body; only the doctype and blank lines written earlier precede it.
    return;
  }

  // The user session drives every permission check below and is passed to initViewPage.
  UserSession user = BaseServlet.getUserSession(session);
  String subtype;
  String filterString ="";
  String title = "";

  // Check if parameter specifies sub-view.
  subtype = BaseServlet.getParameter( request, "subtype" );

  // A missing parameter and the literal text "null" both select the all view, so later equals
  // calls on subtype never see null.
  if(subtype == null || subtype.equals("null")) {
    subtype = "all";
  }

  // May be null. It is read only by the bladeServerFromChassis filter and title and by the chassis
  // breadcrumb near the end of the page.
  String chassisID = BaseServlet.getParameter( request, "chassisID" );

  // Request-local copies, so one request's sub-view settings never reach another request
  String PREFS_ID = this.PREFS_ID;
  int    PREFS_VERSION = this.PREFS_VERSION;
  String DEFAULT_COLS = this.DEFAULT_COLS;
  // CHECKBOX_COL is static, so this local copy keeps branch assignments from changing the
  // class-wide value.
  String CHECKBOX_COL = MachineAssets.CHECKBOX_COL;

  // The view filter, the default columns and the preference set depend on the sub-view
  if( subtype.equals("all"))
  {
	 // The all view filters on two 8020 clauses and adds column 8058 to the defaults. Its
	 // preference id and version, machine-accepted and 18, differ from the instance fallback
	 // values.
	 filterString = 
	    "{8020=5::4;"
	    + "8020=5::7;}";
    title = language.getString("asset.VIEW_TITLE");
    CHECKBOX_COL="8001:0";
    DEFAULT_COLS =  "8001,8053,8015,8019,8020,8021,8058,"
                   + "8030,8033,8034,";
    PREFS_VERSION = 18;
    PREFS_ID = "machine-accepted";
  }
  else if(subtype.equals("discovered"))
  {
    // The discovered view uses a single 8020 clause and a short three-column default, so its
    // preference pair, version 12, is kept apart from the full lists of the other views.
    filterString =
      "{8020=1::4;}";
    title = language.getString("asset.DISC_TITLE");
    CHECKBOX_COL="8001:0";
    DEFAULT_COLS =  "8001,8058,8021,";
    PREFS_VERSION = 12;
    PREFS_ID = "machine-discovered-server";
  }
  else if(subtype.equals("rejected"))
  {
    // Same three default columns as the discovered view but a different clause value and its own
    // preference pair, version 13, so the two views keep separate settings.
    filterString =
      "{8020=1::7;}";
    title = language.getString("asset.REJ_TITLE");
    CHECKBOX_COL="8001:0";
    DEFAULT_COLS =  "8001,8058,8021,";
    PREFS_VERSION = 13;
    PREFS_ID = "machine-rejected-server";
  }
  // view for blades only
  else if(subtype.equals("bladeserver"))
  {
    // The blade view combines one 8038 clause with three 8020 clauses. Its twelve default columns
    // add 8036, 8038 and 8037 to the rack list.
    filterString =
      "{8038=5::;" +
	  "8020=5::4;" +
	  "8020=5::3;" +
	  "8020=5::7;}";
    CHECKBOX_COL="8001:0";
    title = language.getString("asset.BLADE_SERVER_TITLE");
    DEFAULT_COLS =  "8001,8053,8015,8019,8020,8021,8036,8038,8037,8030,8033,8034,";
    PREFS_VERSION = 14;
    PREFS_ID = "machine-blade-server";
  }
  // blades only for a chassis
  else if(subtype.equals("bladeServerFromChassis"))
  {
    // The chassis slot view is the blade filter plus one 8036 clause holding the cleaned
    // chassisID. For chassisID "C7" the added clause reads "8036=1::C7;"; with no chassisID it
    // reads "8036=1::null;".
    filterString =
      "{8038=5::;" +
	 "8020=5::4;" +
	 "8020=5::3;" +
	  "8036=1::" + filterValue(chassisID) + ";" +
	  "8020=5::7;}";
    CHECKBOX_COL="8001:0";
    DEFAULT_COLS =  
      "8001,8053,8015,8019,8020,8021,8036,8038,8037,8030,8033,8034,";
    // The locale is set before applyPattern because MessageFormat creates the sub-formats named in
    // the pattern using the locale in effect when the pattern is applied.
    MessageFormat format = new MessageFormat("");
    format.setLocale(__BundleLocale_1);
    format.applyPattern(language.getString("asset.BLADE_SERVER_ATTACHED_TO_CHASSIS"));
    // chassisID fills argument 0 of the localized pattern; a null chassisID is formatted by
    // MessageFormat as the text "null".
    title = format.format(new Object[]{chassisID});
    PREFS_VERSION = 15;
    PREFS_ID = "machine-chassis-slots";
  }
  // view for chassis only
  else if(subtype.equals("bladechassis"))
  {
    // The chassis view uses one 8020 clause plus two more, with no 8015 column in its defaults,
    // and preference version 16.
    filterString =
      "{8020=1::3;" +
	  	"8020=5::4;" +
	  	"8020=5::7;}";
    title = language.getString("asset.CHASSIS_TITLE");
    CHECKBOX_COL="8001:0";
    DEFAULT_COLS =  "8001,8053,8019,8020,8021,8038,8030,8033,8034,";
    PREFS_VERSION = 16;
    PREFS_ID = "machine-chassis";
  }
  else if(subtype.equals("rackserver"))
  {
    // The rack view pairs an 8038 clause with the three 8020 clauses used by the blade view. Its
    // defaults match the instance DEFAULT_COLS, but it has its own preference pair, version 17.
    filterString =
      "{8038=1::;" +
	  "8020=5::4;" +
      "8020=5::3;" +
      "8020=5::7;}";
    title = language.getString("asset.RACK_SERVER_TITLE");
    CHECKBOX_COL="8001:0";
    DEFAULT_COLS =  "8001,8053,8015,8019,8020,8021,8030,8033,8034,";
    PREFS_VERSION = 17;
    PREFS_ID = "machine-servers";
  }

  // A subtype that matches no branch, "summary" included, reaches here with an empty filter
  // string, an empty title and the instance fallback preference and column values.
  ViewFormData viewFormData = null;
  try {
    // All per-view settings meet here. The view id, mandatory columns and default sort are the
    // same for every sub-view; the other arguments come from the branch above.
    viewFormData =
    DataTableUtil.initViewPage( user, request, PREFS_ID,PREFS_VERSION,
			      VIEW_ID, DEFAULT_COLS,
			      MANDATORY_COLS, filterString,
			      DEFAULT_SORT, CHECKBOX_COL);
  } catch(ZCILException e){
    // The return page repeats the subtype, so handleZCILException gets the same sub-view URL; the
    // return then stops the page before any view attributes are set.
    BaseServlet.handleZCILException(application, request, response, e,
      "MachineAssets.jsp" + "?subtype=" + subtype);
    return;
  }

  // Taken from the savable layout data and published as the viewLayoutPK attribute along with the
  // view data.
  ViewLayoutPK viewLayoutPK =
     viewFormData.getSavableViewLayoutData().getPK();
  // Both start as true, so users who pass the canAccessAllLabs check skip the capability lookup
  // and keep both actions.
  boolean canShutdown = true, canReboot = true;
  // The check receives the account name from the user's own key, so the capability lookup below
  // runs only for users this check rejects.
  if (!(user.canAccessAllLabs(user.getUserPK().getAccountPK().getAccountName()))) {
    try {
      // Starts at zero and collects bits from every lab data entry; if the response holds no
      // entries, both flags end up false.
      long caps = 0;
      Requests requests = user.createRequests();

      try {
        // The same string serves as the request name and, below, as the key for reading its result
        // from the response.
        requests.addRequest("get-users-workspace-users-data",
          "get-users-workspace-users-data", user.getUserPK());
        // The result is cast to ZCILVector and held as a Vector; a result of another type ends
        // with a ClassCastException, which this method's outer catch passes to the page's error
        // handling.
        Vector v = (ZCILVector)(UserSession.submitRequests(requests, true).
                                getResponseResult("get-users-workspace-users-data"));

        Enumeration e = v.elements();
        while (e.hasMoreElements ()) {
          LabUserData data = (LabUserData)e.nextElement();
          // A bitwise OR over all entries means one lab granting a capability is enough to grant
          // it here.
          caps |= data.getCapabilities();
        }
        // capability bits for shutdown and reboot
        canShutdown = (caps & 0x80L) != 0;
        // Example: entries with capabilities 0x80 and 0x100 give caps 0x180, so both flags are
        // true; a single entry with 0x80 gives canShutdown true and canReboot false.
        canReboot = (caps & 0x100L) != 0;
      }
      catch (BadZCILSyntaxException e) {
        // Rewrapping the syntax error as a ZCILException with code 32 routes it to the same
        // handler as request failures.
        throw new ZCILException(32, e.getMessage());
      }
    } catch(ZCILException e) {
      // Unlike the earlier handler, this return page carries no subtype, so revisiting it selects
      // the all view; the return stops the page before the action list is built.
      BaseServlet.handleZCILException(application, request, response, e,
         "MachineAssets.jsp");
      return;
    }
  }

  // Form action list
  Vector actions = new Vector();

  // Construct the actions to perform on the data the user sees
     if(  (   subtype.equals("bladeserver") 
	   || subtype.equals("bladeServerFromChassis") ))
      {
       // Blade actions are added in this order, and the Vector order is the order published in the
       // actions attribute. Every action in this block requires canModifyAssets.
       if( user.canModifyAssets() ) {
        // Only the managed "add" entry needs both extra permissions; "add-unmanaged" is offered to
        // any user who can modify assets.
        if (user.canManageNonBladeMachines() && user.canAccessNetworkAssets()) {
          actions.add( new DataTableAction( "add",
                                            language.getString("asset.ADD_BLADE_SERVER_ASSET")));
        }
	    actions.add( new DataTableAction( "add-unmanaged",
	  			          language.getString("asset.ADD_UNMANAGED_BLADE_SERVER_ASSET")));
	    actions.add( new DataTableAction( "edit",
					      language.getString("asset.EDIT_BLADE_SERVER_ASSET")));
          // "assign-account" sits between "edit" and "save" only when the user may change any
          // account's contents.
          if (user.canModifyAnyAccountContents()) {
            actions.add( new DataTableAction( "assign-account",
                                              language.getString("asset.ASSIGN_BLADE_SERVER_ACCOUNT") ) );
          }
	    actions.add( new DataTableAction( "save",
					      language.getString("asset.SAVE_BLADE_SERVER_SNAPSHOT")));
	    actions.add( new DataTableAction( "reset-free",
					      language.getString("asset.RESET_FREE_BLADE_SERVER_ASSET")));
	    actions.add( new DataTableAction( "scrub",
					      language.getString("asset.SCRUB_BLADE_SERVER_ASSET")));
	    actions.add( new DataTableAction( "abort",
					      language.getString("asset.ABORT")));
               }
      }
      // In the blade views, "update" lands after "abort" and before "execute-code". In the "all"
      // view it comes before "delete".
      if( (   subtype.equals("all") 
          || subtype.equals("bladeserver")
          || subtype.equals("bladeServerFromChassis") )
          && user.canModifyAssets())
      {
	    // One update entry serves three views, using the blade-server label key in each, including
	    // the all view.
	    actions.add( new DataTableAction( "update",
			  		      language.getString("asset.UPDATE_FREE_BLADE_SERVER_ASSET")));
      }

      if (subtype.equals("bladeserver") || subtype.equals("bladeServerFromChassis")) 
      {
        // The blade views list "execute-code" after "update", so for a user with both permissions
        // the order runs "abort", "update", "execute-code".
        if(user.canExecuteCodes())
        {
          actions.add( new DataTableAction( "execute-code",
					    language.getString("asset.EXECUTE_SOFTWARE_BLADE_SERVER")));
        }
	// The separator is added only if at least one entry could have come before it, so the list
	// does not begin with a separator.
	if(user.canModifyAssets() || user.canExecuteCodes()) {
          actions.add( DataTableAction.SEPARATOR );
        }
        // These two flags come from the capability lookup above, or stay true for users who can
        // access all labs.
        if (canShutdown)
          actions.add( new DataTableAction( "shutdown", language.getString("asset.SHUTDOWN") ) );
        if (canReboot)
          actions.add( new DataTableAction( "reboot",   language.getString("asset.REBOOT") ) );
        // One separator follows the shutdown and reboot pair when either is present, keeping that
        // group apart from the power group.
        if (canShutdown || canReboot)
          actions.add( DataTableAction.SEPARATOR );
        // The three power entries always appear together, followed by their own separator.
        if(user.canPowerCycleMachines()) {
          actions.add( new DataTableAction( "power-on", language.getString("asset.POWER_ON") ) );
          actions.add( new DataTableAction( "power-off", language.getString("asset.POWER_OFF") ) );
          actions.add( new DataTableAction( "power-cycle", language.getString("asset.POWER_CYCLE") ) );
          actions.add( DataTableAction.SEPARATOR );
        }
        // "delete" is the last blade entry and needs canModifyAssets, so a user with only power
        // permissions gets a list ending in a separator.
        if(user.canModifyAssets()) {
          actions.add( new DataTableAction( "delete",
                           language.getString("asset.DELETE_BLADE_SERVER_ASSET")));
        }
      }
      else if (subtype.equals("bladechassis"))
      {
       // The chassis view has no shutdown, reboot or execute actions. Its six modify actions, from
       // "add-chassis" to "abort", all depend on canModifyAssets.
       if( user.canModifyAssets()) {
	     actions.add( new DataTableAction( "add-chassis",
					       language.getString("asset.ADD_CHASSIS")));
	       actions.add( new DataTableAction( "edit",
					         language.getString("asset.EDIT_CHASSIS_ASSET")));
           actions.add( new DataTableAction( "reset-free",
					     language.getString("asset.RESET_FREE_BLADE_CHASSIS_ASSET")));
	      actions.add( new DataTableAction( "update",
					  language.getString("asset.UPDATE_FREE_BLADE_CHASSIS_ASSET")));
	      actions.add( new DataTableAction( "scrub",
					  language.getString("asset.SCRUB_BLADE_CHASSIS_ASSET")));
	      actions.add( new DataTableAction( "abort",
					  language.getString("asset.ABORT")));
        }
	// A separator is added only when the modify entries above were added.
	if(user.canModifyAssets()) {
          actions.add( DataTableAction.SEPARATOR );
        }
        // The chassis view uses the same power trio and trailing separator as the blade and rack
        // views.
        if( user.canPowerCycleMachines() )
        {
	  actions.add( new DataTableAction( "power-on", language.getString("asset.POWER_ON") ));
          actions.add( new DataTableAction( "power-off", language.getString("asset.POWER_OFF") ));
          actions.add( new DataTableAction( "power-cycle", language.getString("asset.POWER_CYCLE") ));
          actions.add( DataTableAction.SEPARATOR );
        }
	// The chassis delete uses its own label key, asset.DELETE_CHASSIS_ASSET.
	if(user.canModifyAssets()) {
          actions.add( new DataTableAction( "delete",
                                        language.getString("asset.DELETE_CHASSIS_ASSET")));
        }
      }
      else if( subtype.equals("rackserver") )
      {
	// The rack view adds "add-quick" beside "add", and both depend on the same two extra
	// permissions; "update" sits between "reset-free" and "scrub" inside the modify block.
	if( user.canModifyAssets()) {
           // Both gates must pass; a user lacking either still gets "add-unmanaged", "edit" and
           // the rest of the modify block.
           if (user.canManageNonBladeMachines() && user.canAccessNetworkAssets() ) {
	     actions.add( new DataTableAction( "add",
  					       language.getString("asset.ADD_ASSET")));
	     actions.add( new DataTableAction( "add-quick",
  					       language.getString("asset.ADD_QUICK")));
           }
	   actions.add( new DataTableAction( "add-unmanaged",
             language.getString("asset.ADD_UNMANAGED_ASSET")));
	   actions.add( new DataTableAction( "edit",
					     language.getString("asset.EDIT_ASSET")));
           if (user.canModifyAnyAccountContents()) {
             actions.add( new DataTableAction( "assign-account",
                                               language.getString("asset.ASSIGN_ACCOUNT") ) );
           }
	   actions.add( new DataTableAction( "save",
					     language.getString("asset.SAVE_SNAPSHOT")));
	   actions.add( new DataTableAction( "reset-free",
					     language.getString("asset.RESET_FREE_ASSET")));
	   actions.add( new DataTableAction( "update",
					     language.getString("asset.UPDATE_FREE_ASSET")));
	   actions.add( new DataTableAction( "scrub",
					     language.getString("asset.SCRUB_FREE_ASSET")));
	   actions.add( new DataTableAction( "abort",
					     language.getString("asset.ABORT")));
        }
        // "execute-code" does not depend on canModifyAssets, so a user who can execute codes but
        // cannot modify assets sees it as the first entry.
        if(user.canExecuteCodes())
        {
          actions.add( new DataTableAction( "execute-code",
					    language.getString("asset.EXECUTE_SOFTWARE")));
        }

	// The same condition as in the blade views: the separator appears only when a modify or
	// execute entry could precede it.
	if(user.canModifyAssets() || user.canExecuteCodes()) {
          actions.add( DataTableAction.SEPARATOR );
        }
        // Shutdown and reboot follow the same capability flags in the rack view as in the blade
        // views.
        if (canShutdown)
          actions.add( new DataTableAction( "shutdown", language.getString("asset.SHUTDOWN") ) );
        if (canReboot)
          actions.add( new DataTableAction( "reboot",   language.getString("asset.REBOOT") ) );
        if (canShutdown || canReboot)
          actions.add( DataTableAction.SEPARATOR );
        // The rack power entries match the blade and chassis ones, separator included.
        if(user.canPowerCycleMachines())
        {
	  actions.add( new DataTableAction( "power-on", language.getString("asset.POWER_ON") ));
          actions.add( new DataTableAction( "power-off", language.getString("asset.POWER_OFF") ));
          actions.add( new DataTableAction( "power-cycle", language.getString("asset.POWER_CYCLE") ));
          actions.add( DataTableAction.SEPARATOR );
        }
	// The final rack entry, which needs canModifyAssets, uses the generic asset.DELETE_ASSET label
	// key.
	if(user.canModifyAssets()) {
          actions.add( new DataTableAction( "delete",
					    language.getString("asset.DELETE_ASSET")));
        }
      }
      else if( subtype.equals("discovered") )
      {
        // Accept and reject need three things: modify permission, the
        // server.device.autodiscovery.enabled property read as true by StringUtils.isTrueString,
        // and the user's auto-discovery permission.
        if( user.canModifyAssets()
          && StringUtils.isTrueString( ZCProperties.getProperty
                                         ("server.device.autodiscovery.enabled") )
          && user.canUseAutoDiscovery())
         {
          actions.add( new DataTableAction( "accept",
		      		      	    language.getString("asset.ACCEPT_DISCOVERED")));
          actions.add( new DataTableAction( "reject",
		                            language.getString("asset.REJECT_DISCOVERED")));
         }
	// Without braces this if governs only the next statement; "delete-discovered" is added
	// whenever the user can modify assets, even if autodiscovery is off.
	if(user.canModifyAssets())
        actions.add( new DataTableAction( "delete-discovered",
                                          language.getString("asset.DELETE_DISCOVERED_ASSET")));
      }
      else if( subtype.equals("rejected") )
      {
	// The rejected view offers only "delete-discovered", the same action value as the discovered
	// view, under a different label key.
	if(user.canModifyAssets())
        actions.add( new DataTableAction( "delete-discovered",
                                          language.getString("asset.DELETE_REJECTED_ASSET")));
      }
      else if( subtype.equals("all") )
      {
        // The all view gets at most two entries, "update" and then this "delete", and both need
        // canModifyAssets.
        if( user.canModifyAssets() )
          {
          actions.add( new DataTableAction( "delete",
					  language.getString("asset.DELETE_ASSET")));
 	}
      }

  // Request attributes carry the results to DataView.jsp, which is included later in this same
  // request and so can read them.
  request.setAttribute("viewFormData",viewFormData);
  request.setAttribute("viewLayoutPK",viewLayoutPK);
  
  // Request attributes accept any object, so the edit column is passed as the id string rather
  // than as a number.
  request.setAttribute("defEditColumn", DEFAULT_EDIT_COLUMN);
  // The list may be empty, for example for the summary subtype or for a user without permissions
  // in the rejected view.
  request.setAttribute("actions", actions);
  // Names the target that receives the form; each action value above, such as "delete" or
  // "power-on", is the value the validation script reads from the selected option.
  request.setAttribute("formAction", "MachineAssetActionServlet");
  // The return page has no subtype, so pages using it to come back select the all view by default.
  request.setAttribute("returnPage", "MachineAssets.jsp");
  // Empty for an unrecognized subtype, since the title is set only inside the seven sub-view
  // branches.
  request.setAttribute("tableTitle", title);
  // Called after the attributes above are set; its return value is not kept.
  viewFormData.getViewHTMLOutputter(request);

      out.write("\n\n<html>\n");
      out.write("<head>\n");
      out.write("  <!-- Make sure that this page is not cached -->\n");
      out.write("  <meta http-equiv=\"Pragma\" content=\"no-cache\">\n");
      out.write("  <meta http-equiv=\"Cache-Control\" content=\"no-cache\">\n");
      out.write("  <meta http-equiv=\"Expires\" content=\"Sat, Jan 01 2000 00:00:00 GMT\">\n");
      // The browser title is fixed text; the localized per-view title goes only to the tableTitle
      // attribute.
      out.write("  <title>All Server Assets</title>\n");
      out.write("  <link rel=\"stylesheet\" type=\"text/css\" href=\"TableStyle.css\">\n");
      out.write("  <script language=\"Javascript\" src=\"FormMethods.js\"></script>\n");
      out.write("  <script language=\"Javascript\" src=\"ViewMethods.js\"></script>\n");
      out.write("  <script language=\"Javascript\">\n");
      out.write("\n");
      out.write("    var width = 500;\n");
      out.write("    var height = 235;\n");
      out.write("\n");
      out.write("\n");
      // Opens the status pop-up for one machine. Account and lab names are URL-encoded, and the
      // window name joins the three values, so a second click for the same machine reuses its
      // existing window.
      out.write("    function showMachineStatus(accountName, labName, machineID) {\n");
      out.write("      var features;\n");
      out.write("\n");
      out.write("      features = \"toolbar=no,location=no,directories=no,menubar=no,\";\n");
      out.write("      features += \"scrollbars=yes,status=no,resizable=no,\";\n");
      out.write("      features += \"width=\" + width + \",height=\" + height;\n");
      out.write("\n");
      // Browsers whose name contains "Microsoft" get left and top for position; others get screenX
      // and screenY.
      out.write("      if (navigator.appName.indexOf(\"Microsoft\") >= 0) {\n");
      out.write("        features += \",left=5,top=25\";\n");
      out.write("      }\n");
      out.write("      else{\n");
      out.write("        features += \",screenX=5,screenY=25\";\n");
      out.write("      }\n");
      out.write("\n");
      out.write("      var statusTerm =\n");
      out.write("          window.open(\"ShowMachineStatus.jsp\" +\n");
      out.write("                      \"?focus=1\" + \n");
      out.write("                      \"&account=\" + encodeURIComponent(accountName) +\n");
      out.write("                      \"&lab=\" + encodeURIComponent(labName) +\n");
      out.write("                      \"&machine=\" + machineID,\n");
      out.write("                      \"status\" + accountName + \"_\" + labName + \"_\" + machineID,\n");
      out.write("                      features, false);\n");
      out.write("      statusTerm.focus();\n");
      out.write("\n");
      out.write("      // Netscape sometimes ignores the width and height fields.  So\n");
      out.write("      // also specify the page size through other means.\n");
      out.write("      if (navigator.appName.indexOf(\"Microsoft\") < 0) {\n");
      out.write("        statusTerm.resizeTo(width, height);\n");
      out.write("      }\n");
      out.write("    }\n");
      out.write("\n");
      out.write("\n");
      // Same pop-up logic keyed by asset id alone; the window name "assetStatus" plus the id gives
      // one window per asset.
      out.write("    function showMachineAssetStatus(assetID) {\n");
      out.write("      var features;\n");
      out.write("\n");
      out.write("      features = \"toolbar=no,location=no,directories=no,menubar=no,\";\n");
      out.write("      features += \"scrollbars=yes,status=no,resizable=no,\";\n");
      out.write("      features += \"width=\" + width + \",height=\" + height;\n");
      out.write("\n");
      out.write("      if (navigator.appName.indexOf(\"Microsoft\") >= 0) {\n");
      out.write("        features += \",left=5,top=25\";\n");
      out.write("      }\n");
      out.write("      else{\n");
      out.write("        features += \",screenX=5,screenY=25\";\n");
      out.write("      }\n");
      out.write("\n");
      out.write("      var statusTerm =\n");
      out.write("          window.open(\"ShowMachineAssetStatus.jsp\" +\n");
      out.write("                      \"?focus=1\" + \n");
      out.write("                      \"&asset=\" + assetID,\n");
      out.write("                      \"assetStatus\" + assetID,\n");
      out.write("                      features, false);\n");
      out.write("      statusTerm.focus();\n");
      out.write("\n");
      out.write("      // Netscape sometimes ignores the width and height fields.  So\n");
      out.write("      // also specify the page size through other means.\n");
      out.write("      if (navigator.appName.indexOf(\"Microsoft\") < 0) {\n");
      out.write("        statusTerm.resizeTo(width, height);\n");
      out.write("      }\n");
      out.write("    }\n");
      out.write("\n");
      // Starts empty on this page; the save check in validate reads it by the checked item's
      // value.
      out.write("    var allocableMachines = new Object();\n");
      out.write("\n");
      out.write("  </script>\n");
      out.write("\n");
      out.write("  <script language=\"Javascript\">\n");
      // Runs the client-side checks for the chosen action and submits mainForm only when no rule
      // rejects the selection.
      out.write("    function validate() {\n");
      // CSV is reset to "0" before each check, so every action chosen through this function is
      // submitted with CSV at "0".
      out.write("      document.mainForm.CSV.value=\"0\";\n");
      out.write("      var actionList = document.mainForm.actionList;\n");
      out.write("      var selectionIndex = actionList.selectedIndex;\n");
      out.write("      var selection = actionList.options[selectionIndex];\n");
      out.write("\n");
      // "none" does nothing and leaves the selection as it is.
      out.write("      if (selection.value == \"none\") {\n");
      out.write("        return;\n");
      out.write("      }\n");
      // Choosing a separator entry resets the list to its first option and submits nothing.
      out.write("      else if (selection.value == \"sep\") {\n");
      out.write("        actionList.selectedIndex = 0;\n");
      out.write("        return;\n");
      out.write("      }\n");
      out.write("      else {\n");
      // Counted once and reused by every rule that follows.
      out.write("        var checkCount = countCheckedItems();\n");
      // The add actions need an empty selection; with items checked, an alert is shown and
      // menuInit runs instead of submitting.
      out.write("        if ((selection.value == \"add\") && (checkCount > 0)) {\n");
      out.write("\t  alert(\"");
          // i18n:message
          MessageTag __MessageTag_1 = new MessageTag();
          // Each message tag gets the page context, no parent and a key; the text it produces
          // lands between the quotes of the alert call written just before.
          __MessageTag_1.setPageContext(pageContext);
          __MessageTag_1.setParent(null);
          __MessageTag_1.setKey("asset.CLEAR_ALL_ADD");
          try
          {
            int __MessageTagResult = __MessageTag_1.doStartTag();
            // EVAL_BODY_INCLUDE is not allowed for a tag that implements BodyTag, so that result
            // is treated as an error.
            if (__MessageTagResult == Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            
            // The body block runs only if doStartTag asked for body evaluation.
            if (__MessageTagResult != Tag.SKIP_BODY) {
              try
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE) {
                  // out is swapped for a body content writer while the body runs; popBody in the
                  // finally restores the page writer, so the closing quote written after the tag
                  // goes to the page even if the body throws.
                  out = pageContext.pushBody();
                  __MessageTag_1.setBodyContent((BodyContent) out);
                }
                __MessageTag_1.doInitBody();
                // doAfterBody is repeated for as long as it returns EVAL_BODY_TAG; the loop has no
                // body of its own.
                while (__MessageTag_1.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
                }
              }
              finally
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            // A SKIP_PAGE result from doEndTag ends the request at once; the finally then releases
            // the tag.
            if (__MessageTag_1.doEndTag() == Tag.SKIP_PAGE) return;
          }
          finally
          {
            // Released on every path, including the SKIP_PAGE return.
            __MessageTag_1.release();
          }
          // /i18n:message
          out.write("\");\n");
      out.write("          menuInit();\n");
      out.write("          return;\n");
      out.write("        }\n");
      // "add-quick" follows the same zero-selection rule as "add" and shows the same message key.
      out.write("        else if ((selection.value == \"add-quick\") && (checkCount > 0)) {\n");
      out.write("\t  alert(\"");
          // i18n:message
          MessageTag __MessageTag_2 = new MessageTag();
          __MessageTag_2.setPageContext(pageContext);
          __MessageTag_2.setParent(null);
          __MessageTag_2.setKey("asset.CLEAR_ALL_ADD");
          try
          {
            int __MessageTagResult = __MessageTag_2.doStartTag();
            if (__MessageTagResult == Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            
            if (__MessageTagResult != Tag.SKIP_BODY) {
              try
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  __MessageTag_2.setBodyContent((BodyContent) out);
                }
                __MessageTag_2.doInitBody();
                while (__MessageTag_2.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
                }
              }
              finally
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (__MessageTag_2.doEndTag() == Tag.SKIP_PAGE) return;
          }
          finally
          {
            __MessageTag_2.release();
          }
          // /i18n:message
          out.write("\");\n");
      out.write("          menuInit();\n");
      out.write("          return;\n");
      out.write("        }\n");
      // "add-unmanaged" also needs an empty selection and reuses asset.CLEAR_ALL_ADD.
      out.write("        else if ((selection.value == \"add-unmanaged\") && (checkCount > 0)) {\n");
      out.write("\t  alert(\"");
          // i18n:message
          MessageTag __MessageTag_3 = new MessageTag();
          __MessageTag_3.setPageContext(pageContext);
          __MessageTag_3.setParent(null);
          __MessageTag_3.setKey("asset.CLEAR_ALL_ADD");
          try
          {
            int __MessageTagResult = __MessageTag_3.doStartTag();
            if (__MessageTagResult == Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            
            if (__MessageTagResult != Tag.SKIP_BODY) {
              try
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  __MessageTag_3.setBodyContent((BodyContent) out);
                }
                __MessageTag_3.doInitBody();
                while (__MessageTag_3.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
                }
              }
              finally
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (__MessageTag_3.doEndTag() == Tag.SKIP_PAGE) return;
          }
          finally
          {
            __MessageTag_3.release();
          }
          // /i18n:message
          out.write("\");\n");
      out.write("          menuInit();\n");
      out.write("          return;\n");
      out.write("        }\n");
      // The chassis add follows the zero-selection rule but shows its own key,
      // asset.CLEAR_ALL_CHASSIS.
      out.write("        else if ((selection.value == \"add-chassis\") && (checkCount > 0)) {\n");
      out.write("\t  alert(\"");
          // i18n:message
          MessageTag __MessageTag_4 = new MessageTag();
          __MessageTag_4.setPageContext(pageContext);
          __MessageTag_4.setParent(null);
          __MessageTag_4.setKey("asset.CLEAR_ALL_CHASSIS");
          try
          {
            int __MessageTagResult = __MessageTag_4.doStartTag();
            if (__MessageTagResult == Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            
            if (__MessageTagResult != Tag.SKIP_BODY) {
              try
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  __MessageTag_4.setBodyContent((BodyContent) out);
                }
                __MessageTag_4.doInitBody();
                while (__MessageTag_4.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
                }
              }
              finally
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (__MessageTag_4.doEndTag() == Tag.SKIP_PAGE) return;
          }
          finally
          {
            __MessageTag_4.release();
          }
          // /i18n:message
          out.write("\");\n");
      out.write("          menuInit();\n");
      out.write("          return;\n");
      out.write("        }\n");
      // From here on, most actions need at least one checked item; "delete" with none checked
      // shows asset.SELECT_DELETE.
      out.write("        else if ((selection.value == \"delete\") && (checkCount < 1)) {\n");
      out.write("\t  alert(\"");
          // i18n:message
          MessageTag __MessageTag_5 = new MessageTag();
          __MessageTag_5.setPageContext(pageContext);
          __MessageTag_5.setParent(null);
          __MessageTag_5.setKey("asset.SELECT_DELETE");
          try
          {
            int __MessageTagResult = __MessageTag_5.doStartTag();
            if (__MessageTagResult == Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            
            if (__MessageTagResult != Tag.SKIP_BODY) {
              try
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  __MessageTag_5.setBodyContent((BodyContent) out);
                }
                __MessageTag_5.doInitBody();
                while (__MessageTag_5.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
                }
              }
              finally
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (__MessageTag_5.doEndTag() == Tag.SKIP_PAGE) return;
          }
          finally
          {
            __MessageTag_5.release();
          }
          // /i18n:message
          out.write("\");\n");
      out.write("          menuInit();\n");
      out.write("          return;\n");
      out.write("        }\n");
      // "assign-account" needs at least one checked item.
      out.write("        else if ((selection.value == \"assign-account\") && (checkCount < 1)) {\n");
      out.write("\t  alert(\"");
          // i18n:message
          MessageTag __MessageTag_6 = new MessageTag();
          __MessageTag_6.setPageContext(pageContext);
          __MessageTag_6.setParent(null);
          __MessageTag_6.setKey("asset.SELECT_ASSIGN");
          try
          {
            int __MessageTagResult = __MessageTag_6.doStartTag();
            if (__MessageTagResult == Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            
            if (__MessageTagResult != Tag.SKIP_BODY) {
              try
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  __MessageTag_6.setBodyContent((BodyContent) out);
                }
                __MessageTag_6.doInitBody();
                while (__MessageTag_6.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
                }
              }
              finally
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (__MessageTag_6.doEndTag() == Tag.SKIP_PAGE) return;
          }
          finally
          {
            __MessageTag_6.release();
          }
          // /i18n:message
          out.write("\");\n");
      out.write("          menuInit();\n");
      out.write("          return;\n");
      out.write("        }\n");
      // "edit" needs exactly one checked item; both zero and two or more give the same alert.
      out.write("        else if ((selection.value == \"edit\") && (checkCount != 1)) {\n");
      out.write("\t  alert(\"");
          // i18n:message
          MessageTag __MessageTag_7 = new MessageTag();
          __MessageTag_7.setPageContext(pageContext);
          __MessageTag_7.setParent(null);
          __MessageTag_7.setKey("asset.SELECT_EDIT");
          try
          {
            int __MessageTagResult = __MessageTag_7.doStartTag();
            if (__MessageTagResult == Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            
            if (__MessageTagResult != Tag.SKIP_BODY) {
              try
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  __MessageTag_7.setBodyContent((BodyContent) out);
                }
                __MessageTag_7.doInitBody();
                while (__MessageTag_7.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
                }
              }
              finally
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (__MessageTag_7.doEndTag() == Tag.SKIP_PAGE) return;
          }
          finally
          {
            __MessageTag_7.release();
          }
          // /i18n:message
          out.write("\");\n");
      out.write("          menuInit();\n");
      out.write("          return;\n");
      out.write("        }\n");
      // "save" is checked in two steps: exactly one item must be checked, and that item must not
      // appear in allocableMachines.
      out.write("        else if (selection.value == \"save\") {\n");
      out.write("          if (checkCount != 1) {\n");
      out.write("\t  alert(\"");
          // i18n:message
          MessageTag __MessageTag_8 = new MessageTag();
          __MessageTag_8.setPageContext(pageContext);
          __MessageTag_8.setParent(null);
          __MessageTag_8.setKey("asset.SELECT_SNAPSHOT");
          try
          {
            int __MessageTagResult = __MessageTag_8.doStartTag();
            if (__MessageTagResult == Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            
            if (__MessageTagResult != Tag.SKIP_BODY) {
              try
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  __MessageTag_8.setBodyContent((BodyContent) out);
                }
                __MessageTag_8.doInitBody();
                while (__MessageTag_8.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
                }
              }
              finally
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (__MessageTag_8.doEndTag() == Tag.SKIP_PAGE) return;
          }
          finally
          {
            __MessageTag_8.release();
          }
          // /i18n:message
          out.write("\");\n");
      out.write("            menuInit();\n");
      out.write("            return;\n");
      out.write("          }\n");
      // Reached only with exactly one item checked; getCheckedValue gives its value, which is
      // looked up in allocableMachines.
      out.write("          else if (allocableMachines[getCheckedValue(document.mainForm.items)] != null) {\n");
      out.write("\t  alert(\"");
          // i18n:message
          MessageTag __MessageTag_9 = new MessageTag();
          __MessageTag_9.setPageContext(pageContext);
          __MessageTag_9.setParent(null);
          __MessageTag_9.setKey("asset.CANNOT_SAVE");
          try
          {
            int __MessageTagResult = __MessageTag_9.doStartTag();
            if (__MessageTagResult == Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            
            if (__MessageTagResult != Tag.SKIP_BODY) {
              try
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  __MessageTag_9.setBodyContent((BodyContent) out);
                }
                __MessageTag_9.doInitBody();
                while (__MessageTag_9.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
                }
              }
              finally
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (__MessageTag_9.doEndTag() == Tag.SKIP_PAGE) return;
          }
          finally
          {
            __MessageTag_9.release();
          }
          // /i18n:message
          out.write("\");\n");
      out.write("            menuInit();\n");
      out.write("            return;\n");
      out.write("          }\n");
      out.write("        }\n");
      // "execute-code" needs at least one checked item.
      out.write("        else if ((selection.value == \"execute-code\") && (checkCount < 1)) {\n");
      out.write("\t  alert(\"");
          // i18n:message
          MessageTag __MessageTag_10 = new MessageTag();
          __MessageTag_10.setPageContext(pageContext);
          __MessageTag_10.setParent(null);
          __MessageTag_10.setKey("asset.SELECT_EXECUTE");
          try
          {
            int __MessageTagResult = __MessageTag_10.doStartTag();
            if (__MessageTagResult == Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            
            if (__MessageTagResult != Tag.SKIP_BODY) {
              try
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  __MessageTag_10.setBodyContent((BodyContent) out);
                }
                __MessageTag_10.doInitBody();
                while (__MessageTag_10.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
                }
              }
              finally
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (__MessageTag_10.doEndTag() == Tag.SKIP_PAGE) return;
          }
          finally
          {
            __MessageTag_10.release();
          }
          // /i18n:message
          out.write("\");\n");
      out.write("          menuInit();\n");
      out.write("          return;\n");
      out.write("        }\n");
      // "reset-free" needs at least one checked item.
      out.write("        else if ((selection.value == \"reset-free\") && (checkCount < 1)) {\n");
      out.write("\t  alert(\"");
          // i18n:message
          MessageTag __MessageTag_11 = new MessageTag();
          __MessageTag_11.setPageContext(pageContext);
          __MessageTag_11.setParent(null);
          __MessageTag_11.setKey("asset.SELECT_RESET");
          try
          {
            int __MessageTagResult = __MessageTag_11.doStartTag();
            if (__MessageTagResult == Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            
            if (__MessageTagResult != Tag.SKIP_BODY) {
              try
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  __MessageTag_11.setBodyContent((BodyContent) out);
                }
                __MessageTag_11.doInitBody();
                while (__MessageTag_11.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
                }
              }
              finally
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (__MessageTag_11.doEndTag() == Tag.SKIP_PAGE) return;
          }
          finally
          {
            __MessageTag_11.release();
          }
          // /i18n:message
          out.write("\");\n");
      out.write("          menuInit();\n");
      out.write("          return;\n");
      out.write("        }\n");
      // "update" needs at least one checked item in each view that offers it.
      out.write("        else if ((selection.value == \"update\") && (checkCount < 1)) {\n");
      out.write("\t  alert(\"");
          // i18n:message
          MessageTag __MessageTag_12 = new MessageTag();
          __MessageTag_12.setPageContext(pageContext);
          __MessageTag_12.setParent(null);
          __MessageTag_12.setKey("asset.SELECT_UPDATE");
          try
          {
            int __MessageTagResult = __MessageTag_12.doStartTag();
            if (__MessageTagResult == Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            
            if (__MessageTagResult != Tag.SKIP_BODY) {
              try
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  __MessageTag_12.setBodyContent((BodyContent) out);
                }
                __MessageTag_12.doInitBody();
                while (__MessageTag_12.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
                }
              }
              finally
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (__MessageTag_12.doEndTag() == Tag.SKIP_PAGE) return;
          }
          finally
          {
            __MessageTag_12.release();
          }
          // /i18n:message
          out.write("\");\n");
      out.write("          menuInit();\n");
      out.write("          return;\n");
      out.write("        }\n");
      // "abort" needs at least one checked item.
      out.write("        else if ((selection.value == \"abort\") && (checkCount < 1)) {\n");
      out.write("\t  alert(\"");
          // i18n:message
          MessageTag __MessageTag_13 = new MessageTag();
          __MessageTag_13.setPageContext(pageContext);
          __MessageTag_13.setParent(null);
          __MessageTag_13.setKey("asset.SELECT_ABORT");
          try
          {
            int __MessageTagResult = __MessageTag_13.doStartTag();
            if (__MessageTagResult == Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            
            if (__MessageTagResult != Tag.SKIP_BODY) {
              try
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  __MessageTag_13.setBodyContent((BodyContent) out);
                }
                __MessageTag_13.doInitBody();
                while (__MessageTag_13.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
                }
              }
              finally
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (__MessageTag_13.doEndTag() == Tag.SKIP_PAGE) return;
          }
          finally
          {
            __MessageTag_13.release();
          }
          // /i18n:message
          out.write("\");\n");
      out.write("          menuInit();\n");
      out.write("          return;\n");
      out.write("        }\n");
      // "scrub" needs at least one checked item.
      out.write("        else if ((selection.value == \"scrub\") && (checkCount < 1)) {\n");
      out.write("\t  alert(\"");
          // i18n:message
          MessageTag __MessageTag_14 = new MessageTag();
          __MessageTag_14.setPageContext(pageContext);
          __MessageTag_14.setParent(null);
          __MessageTag_14.setKey("asset.SELECT_SCRUB");
          try
          {
            int __MessageTagResult = __MessageTag_14.doStartTag();
            if (__MessageTagResult == Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            
            if (__MessageTagResult != Tag.SKIP_BODY) {
              try
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  __MessageTag_14.setBodyContent((BodyContent) out);
                }
                __MessageTag_14.doInitBody();
                while (__MessageTag_14.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
                }
              }
              finally
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (__MessageTag_14.doEndTag() == Tag.SKIP_PAGE) return;
          }
          finally
          {
            __MessageTag_14.release();
          }
          // /i18n:message
          out.write("\");\n");
      out.write("          menuInit();\n");
      out.write("          return;\n");
      out.write("        }\n");
      // "power-on", "power-off" and "power-cycle" each need at least one checked item, with a
      // separate message key per action.
      out.write("        else if ((selection.value == \"power-on\") && (checkCount < 1)) {\n");
      out.write("\t  alert(\"");
          // i18n:message
          MessageTag __MessageTag_15 = new MessageTag();
          __MessageTag_15.setPageContext(pageContext);
          __MessageTag_15.setParent(null);
          __MessageTag_15.setKey("asset.SELECT_ON");
          try
          {
            int __MessageTagResult = __MessageTag_15.doStartTag();
            if (__MessageTagResult == Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            
            if (__MessageTagResult != Tag.SKIP_BODY) {
              try
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  __MessageTag_15.setBodyContent((BodyContent) out);
                }
                __MessageTag_15.doInitBody();
                while (__MessageTag_15.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
                }
              }
              finally
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (__MessageTag_15.doEndTag() == Tag.SKIP_PAGE) return;
          }
          finally
          {
            __MessageTag_15.release();
          }
          // /i18n:message
          out.write("\");\n");
      out.write("          menuInit();\n");
      out.write("          return;\n");
      out.write("        }\n");
      out.write("        else if ((selection.value == \"power-off\") && (checkCount < 1)) {\n");
      out.write("\t  alert(\"");
          // i18n:message
          MessageTag __MessageTag_16 = new MessageTag();
          __MessageTag_16.setPageContext(pageContext);
          __MessageTag_16.setParent(null);
          __MessageTag_16.setKey("asset.SELECT_OFF");
          try
          {
            int __MessageTagResult = __MessageTag_16.doStartTag();
            if (__MessageTagResult == Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            
            if (__MessageTagResult != Tag.SKIP_BODY) {
              try
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  __MessageTag_16.setBodyContent((BodyContent) out);
                }
                __MessageTag_16.doInitBody();
                while (__MessageTag_16.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
                }
              }
              finally
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (__MessageTag_16.doEndTag() == Tag.SKIP_PAGE) return;
          }
          finally
          {
            __MessageTag_16.release();
          }
          // /i18n:message
          out.write("\");\n");
      out.write("          menuInit();\n");
      out.write("          return;\n");
      out.write("        }\n");
      out.write("        else if ((selection.value == \"power-cycle\") && (checkCount < 1)) {\n");
      out.write("\t  alert(\"");
          // i18n:message
          MessageTag __MessageTag_17 = new MessageTag();
          __MessageTag_17.setPageContext(pageContext);
          __MessageTag_17.setParent(null);
          __MessageTag_17.setKey("asset.SELECT_CYCLE");
          try
          {
            int __MessageTagResult = __MessageTag_17.doStartTag();
            if (__MessageTagResult == Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            
            if (__MessageTagResult != Tag.SKIP_BODY) {
              try
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  __MessageTag_17.setBodyContent((BodyContent) out);
                }
                __MessageTag_17.doInitBody();
                while (__MessageTag_17.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
                }
              }
              finally
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (__MessageTag_17.doEndTag() == Tag.SKIP_PAGE) return;
          }
          finally
          {
            __MessageTag_17.release();
          }
          // /i18n:message
          out.write("\");\n");
      out.write("          menuInit();\n");
      out.write("          return;\n");
      out.write("        }\n");
      // "shutdown" needs at least one checked item.
      out.write("        else if ((selection.value == \"shutdown\") && (checkCount < 1)) {\n");
      out.write("\t  alert(\"");
          // i18n:message
          MessageTag __MessageTag_18 = new MessageTag();
          __MessageTag_18.setPageContext(pageContext);
          __MessageTag_18.setParent(null);
          __MessageTag_18.setKey("asset.SELECT_SHUT");
          try
          {
            int __MessageTagResult = __MessageTag_18.doStartTag();
            if (__MessageTagResult == Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            
            if (__MessageTagResult != Tag.SKIP_BODY) {
              try
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  __MessageTag_18.setBodyContent((BodyContent) out);
                }
                __MessageTag_18.doInitBody();
                while (__MessageTag_18.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
                }
              }
              finally
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (__MessageTag_18.doEndTag() == Tag.SKIP_PAGE) return;
          }
          finally
          {
            __MessageTag_18.release();
          }
          // /i18n:message
          out.write("\");\n");
      out.write("          menuInit();\n");
      out.write("          return;\n");
      out.write("        }\n");
      // "reboot" needs at least one checked item.
      out.write("        else if ((selection.value == \"reboot\") && (checkCount < 1)) {\n");
      out.write("\t  alert(\"");
          // i18n:message
          MessageTag __MessageTag_19 = new MessageTag();
          __MessageTag_19.setPageContext(pageContext);
          __MessageTag_19.setParent(null);
          __MessageTag_19.setKey("asset.SELECT_REBOOT");
          try
          {
            int __MessageTagResult = __MessageTag_19.doStartTag();
            if (__MessageTagResult == Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            
            if (__MessageTagResult != Tag.SKIP_BODY) {
              try
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  __MessageTag_19.setBodyContent((BodyContent) out);
                }
                __MessageTag_19.doInitBody();
                while (__MessageTag_19.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
                }
              }
              finally
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (__MessageTag_19.doEndTag() == Tag.SKIP_PAGE) return;
          }
          finally
          {
            __MessageTag_19.release();
          }
          // /i18n:message
          out.write("\");\n");
      out.write("          menuInit();\n");
      out.write("          return;\n");
      out.write("        }\n");
      // "accept" and "reject" in the discovered view each need at least one checked item.
      out.write("        else if ((selection.value == \"accept\") && (checkCount < 1)) {\n");
      out.write("\t  alert(\"");
          // i18n:message
          MessageTag __MessageTag_20 = new MessageTag();
          __MessageTag_20.setPageContext(pageContext);
          __MessageTag_20.setParent(null);
          __MessageTag_20.setKey("asset.SELECT_ACCEPT");
          try
          {
            int __MessageTagResult = __MessageTag_20.doStartTag();
            if (__MessageTagResult == Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            
            if (__MessageTagResult != Tag.SKIP_BODY) {
              try
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  __MessageTag_20.setBodyContent((BodyContent) out);
                }
                __MessageTag_20.doInitBody();
                while (__MessageTag_20.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
                }
              }
              finally
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (__MessageTag_20.doEndTag() == Tag.SKIP_PAGE) return;
          }
          finally
          {
            __MessageTag_20.release();
          }
          // /i18n:message
          out.write("\");\n");
      out.write("          menuInit();\n");
      out.write("          return;\n");
      out.write("        }\n");
      out.write("        else if ((selection.value == \"reject\") && (checkCount < 1)) {\n");
      out.write("\t  alert(\"");
          // i18n:message
          MessageTag __MessageTag_21 = new MessageTag();
          __MessageTag_21.setPageContext(pageContext);
          __MessageTag_21.setParent(null);
          __MessageTag_21.setKey("asset.SELECT_REJECT");
          try
          {
            int __MessageTagResult = __MessageTag_21.doStartTag();
            if (__MessageTagResult == Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            
            if (__MessageTagResult != Tag.SKIP_BODY) {
              try
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  __MessageTag_21.setBodyContent((BodyContent) out);
                }
                __MessageTag_21.doInitBody();
                while (__MessageTag_21.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
                }
              }
              finally
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (__MessageTag_21.doEndTag() == Tag.SKIP_PAGE) return;
          }
          finally
          {
            __MessageTag_21.release();
          }
          // /i18n:message
          out.write("\");\n");
      out.write("          menuInit();\n");
      out.write("          return;\n");
      out.write("        }\n");
      // This starts a new if rather than continuing the else chain; since every branch above that
      // fires returns, the result is the same. "summary" needs an empty selection.
      out.write("        if ((selection.value == \"summary\") && (checkCount > 0)) {\n");
      out.write("\t  alert(\"");
          // i18n:message
          MessageTag __MessageTag_22 = new MessageTag();
          __MessageTag_22.setPageContext(pageContext);
          __MessageTag_22.setParent(null);
          __MessageTag_22.setKey("asset.CLEAR_ALL_SUMMARY");
          try
          {
            int __MessageTagResult = __MessageTag_22.doStartTag();
            if (__MessageTagResult == Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            
            if (__MessageTagResult != Tag.SKIP_BODY) {
              try
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  __MessageTag_22.setBodyContent((BodyContent) out);
                }
                __MessageTag_22.doInitBody();
                while (__MessageTag_22.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
                }
              }
              finally
              {
                if (__MessageTagResult != Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (__MessageTag_22.doEndTag() == Tag.SKIP_PAGE) return;
          }
          finally
          {
            __MessageTag_22.release();
          }
          // /i18n:message
          out.write("\");\n");
      out.write("          menuInit();\n");
      out.write("          return;\n");
      out.write("        }\n");
      out.write("      }\n");
      // Reached when no rule returned, including a valid save and any action value with no rule,
      // such as "delete-discovered".
      out.write("      document.mainForm.submit();\n");
      out.write("    }\n");
      out.write("\n");
      out.write("  </script>\n");
      out.write("</head>\n");

  // Only the chassis slot view gets a breadcrumb, written after the head and before the included
  // view.
  if(subtype.equals("bladeServerFromChassis")) {
	out.write("\n\n");
  	out.write("&nbsp;&nbsp;&nbsp;");
  	// Links back to the chassis list by requesting this page with subtype bladechassis.
  	out.write("<b><a href=\"MachineAssets.jsp?subtype=bladechassis\" ");
  	out.write("class=\"objectLink\">");
  	out.write("All Chassis Asset</a>");
  	out.write("<span class=\"objectLink\">");
  	// chassisID comes from the request, so it is escaped before being placed in the markup; a
  	// missing value shows as "null".
  	out.write(" --> Slot View of Chassis " + escapeHtml(chassisID));
  	out.write("</span></b>\n");
  }

      out.write("\n");

  // Marks the request for the included page in the all, rejected, discovered and summary views;
  // the blade, chassis and rack views leave the attribute unset.
  if( subtype.equals("all") || subtype.equals("rejected") ||
      subtype.equals("discovered") || subtype.equals("discovered") ||
      subtype.equals("summary") ) {
        request.setAttribute("fromMachineAsset","yes");
      }

      out.write("\n");
      // PageContext.include flushes the current writer before running DataView.jsp, so everything
      // written above is sent before the included output.
      pageContext.include(new StringBuffer("DataView.jsp").
                  append("").toString());
      out.write("\n");
      out.write("</html>\n");
      out.write(" \n");
    } catch (Exception ex) {
      // With an unflushed buffer, the partial page is discarded so the error output does not
      // follow half a page.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // handlePageException sends the exception to the error page given when the page context was
      // created.
      if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
      // The finally runs after normal completion, after each early return and after an exception,
      // so output is flushed and the page context returned to the factory in every case.
      if (out != null) out.flush();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}

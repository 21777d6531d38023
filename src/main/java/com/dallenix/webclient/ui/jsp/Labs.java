/*
 * Renders the lab list page for one account. It loads the locale's resource bundle, requires an
 * account parameter and works out edit rights from the session's capability bits. It then builds a
 * view restricted to that account through DataTableUtil.initViewPage. The view data, layout key,
 * action list, form target and formatted title go into request attributes before the page writes
 * its head and a validate() script whose alert texts come from i18n message tags. Finally it
 * includes DataView.jsp with the same request, so every attribute must be set before that include.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.formdata.ViewFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.webclient.ui.table.DataTableAction;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.zcil.elements.UserPK;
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
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageTag;

public
class Labs extends HttpJspBase {

  /**
   * Preference key and version passed to DataTableUtil.initViewPage together with VIEW_ID and the
   * column constants below.
   */
  static final String PREFS_ID     = "Labs";
  static final int    PREFS_VERSION= 4;

  static final long   VIEW_ID      = 6;

  /**
   * Column lists are comma-separated strings handed as given to initViewPage; MANDATORY_COLS is
   * empty, and CHECKBOX_COL pairs a column with a second number after a colon.
   */
  static final String DEFAULT_COLS = "6002,6003";
  static final int    DEFAULT_SORT = 6002;
  static final String MANDATORY_COLS = "";
  static final String CHECKBOX_COL = "6002:4";

  /**
   * Only used as the defEditColumn request attribute.
   */
  static final String DEFAULT_EDIT_COLUMN = "6002";


  /**
   * Set after the first call to _jspx_init so later requests skip the call.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init()
    throws JasperException
  {
  }

  // Escapes text for use inside HTML element content
  private static String escapeHtml(String text) {
    // A null argument comes back as null rather than an empty string.
    if (text == null) {
      return null;
    }
    // The input length is only the starting capacity; each escape grows the buffer, e.g. "a<b"
    // becomes "a&lt;b", six characters from three.
    StringBuffer escaped = new StringBuffer(text.length());
    for (int index = 0; index < text.length(); index++) {
      char c = text.charAt(index);
      // The five characters that are special in element content and quoted attributes are
      // replaced; every other character, non-ASCII included, is copied unchanged, which the UTF-8
      // content type allows.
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

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {

    // Declared outside the try so the catch and finally blocks can test them for null when setup
    // fails partway through.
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
      // Error page ErrorPage.jsp, a session, an 8192-byte buffer and autoflush; the buffer is what
      // lets the catch block discard partial output before handlePageException.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n");
      out.write('\n');
      out.write('\n');
      out.write('\n');

  // The same locale drives the bundle tag, the Java bundle lookup and the MessageFormat for the
  // title.
  Locale      locale   = DallenixLocale.getLocale();
  String      baseName = "com.dallenix.webclient.ui.resources.workspace";
  ResourceBundle bundle;

      out.write('\n');
      // Runs before the message tags further down, which are given only a key.
      BundleTag _jspx_th_i18n_bundle_0 = new BundleTag();
      _jspx_th_i18n_bundle_0.setPageContext(pageContext);
      _jspx_th_i18n_bundle_0.setParent(null);
      _jspx_th_i18n_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.workspace");
      _jspx_th_i18n_bundle_0.setLocale(locale);
      try {
        int _jspx_eval_i18n_bundle_0 = _jspx_th_i18n_bundle_0.doStartTag();
        // The tag takes no body here, so a body-buffering result is rejected.
        if (_jspx_eval_i18n_bundle_0 == BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        // SKIP_PAGE ends the request without writing the rest of the page.
        if (_jspx_th_i18n_bundle_0.doEndTag() == BodyTag.SKIP_PAGE) {
          return;
        }
      } finally {
        // Released in finally so the handler is reset even when doStartTag or doEndTag throws.
        _jspx_th_i18n_bundle_0.release();
      }
      out.write('\n');

  // A second lookup of the same bundle, used from Java for the action titles and the page title.
  bundle = BaseServlet.getBundle( baseName, locale );

      out.write('\n');
      out.write('\n');

  // A true result ends this request here, before the account checks.
  if (BaseServlet.forwardToProgressPage(application, request, response, "Labs.jsp")) {
    return;
  }

  // Defaults to empty; only the value "list" changes the output, by leaving the actions attribute
  // unset.
  String source = request.getParameter("source");
  if (source == null) {
    source = "";
  }

  UserSession userSession = BaseServlet.getUserSession(session);

  // Capture the account in which we are operating
  String accountName = BaseServlet.getParameter(request, "account");

  // A missing or empty account reports error 12 against body.jsp and stops; every later step
  // relies on accountName being non-empty.
  if (accountName == null || accountName.length() <= 0) {
    BaseServlet.handleZCILException(application, request, response,
                                    new ZCILException(12, null),
                                    "body.jsp");
    return;
  }

  // Edit rights need both tests below: same account or bit 0x2, and also bit 0x100. Caps 0x102
  // from another account give true, caps 0x2 alone give false, and the user's own account without
  // 0x100 gives false.
  UserPK userPK           = BaseServlet.getUserPK(session);

  // Capture the user's capabilities
  long userCaps           = BaseServlet.getUserCapabilities(session);

  // Check to see if the user can edit
  boolean userCanEdit     =
    userPK.getAccountName().equals(accountName) ||
    (userCaps & 0x2L) > 0;

  // Verify that the user can manage account objects
  userCanEdit = userCanEdit &&
    (userCaps & 0x100L) > 0;

  // Capture the user's lead status
  boolean userIsAccountLead =
    (userCaps & 0x8000L) > 0 &&
    (userCaps & 0x10000L) > 0;

  // Initialize the temporary objects here...
  ViewFormData viewData     = null;
  ViewLayoutPK viewLayoutPK = null;
  String condition          = "", accountCondition = "";
  // Stays empty for users without edit rights, so the attribute is then an empty list.
  Vector actions            = new Vector();

  // Restrict the view to the current account
  if (accountName != null && accountName.length() > 0) {
    // The account name is inserted as given; for account "Main" the final condition reads
    // {6001=1::Main;}.
    accountCondition = "6001=1::" + accountName + ";";
  }

  condition = "{" + accountCondition + "}";

  // Get the view form data and prep it for rendering
  try {

    // Combines the session, the request parameters and the constants into the view data; a
    // ZCILException is reported against Labs.jsp and ends the request.
    viewData =
      DataTableUtil.initViewPage(userSession, request,
                              PREFS_ID, PREFS_VERSION,
                              VIEW_ID, DEFAULT_COLS, MANDATORY_COLS,
                              condition, DEFAULT_SORT, CHECKBOX_COL);

  }
  catch (ZCILException e) {
    BaseServlet.handleZCILException(application, request, response, e, "Labs.jsp");
    return;
  }

  // Key of the layout of the view shown on this page
  viewLayoutPK = viewData.getSavableViewLayoutData().getPK();

  // Display the available functions for this page based on the user's capabilities
  if (userCanEdit) {
    // The action values "add", "edit" and "delete" are the strings the validate() script compares
    // against, so renaming one here means changing it there too.
    actions.add(new DataTableAction("add",
      bundle.getString("lab.ADD_TITLE")));
    actions.add(new DataTableAction("edit",
      bundle.getString("lab.EDIT_TITLE")));
    actions.add(new DataTableAction("delete",
      bundle.getString("lab.DEL_TITLE")));
  }

  // Render page title
  Object[] formArguments = new Object[1];
  // Fills {0} in the lab.VIEW_TITLE pattern; a pattern "Labs in {0}" with account Main gives "Labs
  // in Main".
  formArguments[0] = accountName;

  // Initialize messageFormat
  MessageFormat messageFormat = new MessageFormat("");
  // The locale is set before applyPattern because MessageFormat builds its number and date
  // subformats from the locale current when the pattern is applied.
  messageFormat.setLocale(locale);

  messageFormat.applyPattern(bundle.getString("lab.VIEW_TITLE"));

  String pageTitle = messageFormat.format(formArguments);

  // Set the HTML page attributes
  request.setAttribute("viewFormData", viewData);
  request.setAttribute("viewLayoutPK", viewLayoutPK);
  request.setAttribute("defEditColumn", DEFAULT_EDIT_COLUMN);
  // With source=list the actions attribute is never set, while the other attributes still are.
  if (!"list".equals(source)) {
    request.setAttribute("actions", actions);
  }
  // Form target and return page for the included view.
  request.setAttribute("formAction", "LabActionServlet");
  request.setAttribute("returnPage", "Labs.jsp");
  request.setAttribute("tableTitle", pageTitle);

  // The return value is discarded; the call comes after all attributes are set.
  viewData.getViewHTMLOutputter(request);

      out.write("\n\n<html>\n<head>\n  <!-- Make sure that this page is not cached -->\n  <meta http-equiv=\"Pragma\" content=\"no-cache\">\n  <meta http-equiv=\"Cache-Control\" content=\"no-cache\">\n  <meta http-equiv=\"Expires\" content=\"Sat, Jan 01 2000 00:00:00 GMT\">\n  <title>");
      // Escaped because the title carries the account name taken from the request.
      out.print(escapeHtml(pageTitle));
      // The script resets CSV to "0". A "none" choice does nothing. Add with any rows checked,
      // delete with none checked, or edit with anything but exactly one checked shows an alert and
      // calls menuInit. Any other choice submits the form.
      out.write("</title>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"TableStyle.css\">\n  <script language=\"Javascript\" src=\"FormMethods.js\"></script>\n  <script language=\"Javascript\" src=\"ViewMethods.js\"></script>\n  <script language=\"Javascript\">\n    function validate() {\n      document.mainForm.CSV.value=\"0\";\n      var actionList = document.mainForm.actionList;\n      var selectionIndex = actionList.selectedIndex;\n      var selection = actionList.options[selectionIndex];\n\n      if (selection.value == \"none\") {\n        return;\n      }\n      else {\n\n        var checkCount = countCheckedItems();\n        if ((selection.value == \"add\") && (checkCount > 0)) {\n\t  alert(\"");
      // Writes the lab.CLEAR_ALL text into the first alert string of the script.
      MessageTag _jspx_th_i18n_message_0 = new MessageTag();
      _jspx_th_i18n_message_0.setPageContext(pageContext);
      _jspx_th_i18n_message_0.setParent(null);
      _jspx_th_i18n_message_0.setKey("lab.CLEAR_ALL");
      try {
        int _jspx_eval_i18n_message_0 = _jspx_th_i18n_message_0.doStartTag();
        if (_jspx_eval_i18n_message_0 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        // pushBody swaps out for a BodyContent while the body runs; popBody in the finally
        // restores the page writer so later writes reach the response even if the body throws.
        if (_jspx_eval_i18n_message_0 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_0 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_0.doInitBody();
            do {
            } while (_jspx_th_i18n_message_0.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED);
          } finally {
            if (_jspx_eval_i18n_message_0 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        // SKIP_PAGE stops the page midway, leaving the script unfinished.
        if (_jspx_th_i18n_message_0.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_i18n_message_0.release();
      }
      out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"delete\") && (checkCount < 1)) {\n\t  alert(\"");
      // Same tag handling as above, for the delete-without-selection alert.
      MessageTag _jspx_th_i18n_message_1 = new MessageTag();
      _jspx_th_i18n_message_1.setPageContext(pageContext);
      _jspx_th_i18n_message_1.setParent(null);
      _jspx_th_i18n_message_1.setKey("lab.SELECT_DELETE");
      try {
        int _jspx_eval_i18n_message_1 = _jspx_th_i18n_message_1.doStartTag();
        if (_jspx_eval_i18n_message_1 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_message_1 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_1 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_1.doInitBody();
            do {
            } while (_jspx_th_i18n_message_1.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED);
          } finally {
            if (_jspx_eval_i18n_message_1 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_message_1.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_i18n_message_1.release();
      }
      out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"edit\") && (checkCount != 1)) {\n\t  alert(\"");
      // Same tag handling again, for the edit alert shown unless exactly one row is checked.
      MessageTag _jspx_th_i18n_message_2 = new MessageTag();
      _jspx_th_i18n_message_2.setPageContext(pageContext);
      _jspx_th_i18n_message_2.setParent(null);
      _jspx_th_i18n_message_2.setKey("lab.SELECT_EDIT");
      try {
        int _jspx_eval_i18n_message_2 = _jspx_th_i18n_message_2.doStartTag();
        if (_jspx_eval_i18n_message_2 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_message_2 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_2 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_2.doInitBody();
            do {
            } while (_jspx_th_i18n_message_2.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED);
          } finally {
            if (_jspx_eval_i18n_message_2 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_message_2.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_i18n_message_2.release();
      }
      out.write("\");\n          menuInit();\n          return;\n        }\n      }\n      document.mainForm.submit();\n    }\n  </script>\n</head>\n");
      // Included after the head so DataView.jsp renders with the attributes set above; the closing
      // html tag follows it.
      pageContext.include(new StringBuffer("DataView").append(".jsp").toString());
      out.write("\n</html>\n");
    } catch (Exception e) {
      // Discards buffered partial output so the error page does not follow half a page; with a
      // zero buffer nothing is held to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(e);
    } finally {
      // Flushes remaining output, then returns the page context to the factory, in that order,
      // whether or not an exception occurred.
      if (out != null) out.flush();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}

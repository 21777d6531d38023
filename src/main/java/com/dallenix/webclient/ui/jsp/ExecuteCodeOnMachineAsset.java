/*
 * Renders the HTML form for running a stored piece of code on one or more selected machine assets,
 * and posts the user's choices to ExecuteCodeOnMachineAssetServlet. A single _jspService call sets
 * up the page context, reads the request parameters, and fetches every base OS and every code
 * description through the user session. It sorts the code descriptions and then writes the page
 * from top to bottom, with localized text from i18n message tags that depend on one bundle tag run
 * first. The category, type and OS selects reload this same page with the current choices. On each
 * reload the OS and software lists are rebuilt by filtering the same sorted array on category,
 * type and OS base.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.jspbeans.CodeDescComparator;
import com.dallenix.webclient.ui.jspbeans.SelectedMachineAssetNames;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.zcil.elements.BaseOSData;
import com.dallenix.zcil.elements.CodeDescData;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.beans.Beans;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;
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

/**
 * A JSP page class: the container calls _jspService once per request, and the static _jspx_inited
 * flag is the only state kept between requests.
 */
public class ExecuteCodeOnMachineAsset extends HttpJspBase {

  public ExecuteCodeOnMachineAsset( ) {
  }

  /**
   * Shared by every instance and every request. Once it is true, _jspx_init is not called again.
   */
  private static boolean _jspx_inited = false;

  /**
   * The body is empty, so the one-time initialization step at the start of _jspService only flips
   * the flag.
   */
  public final void _jspx_init() throws JasperException {
  }

  /**
   * The order is fixed: content type, page context, bean, bundle tag, parameters, back-end
   * fetches, then HTML. While a message tag runs, out may point at a pushed body buffer, so every
   * write must use the current value of out. Early returns still pass through the finally block,
   * which flushes and releases the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws IOException, ServletException {

    // These are declared null outside the try so the catch and finally blocks can test them. If
    // getPageContext fails, out and pageContext stay null and those blocks skip them.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    JspWriter out = null;


    // Bean creation, tag calls and HTML writing all sit inside this try, so any exception except a
    // handled ZCILException ends in the catch at the bottom.
    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // This is set before the page context and writer are obtained, so the output is encoded to
      // match the UTF-8 charset the browser is told.
      response.setContentType("text/html; charset=UTF-8");
      // The arguments send errors to ErrorPage.jsp, have the page take part in the HTTP session
      // (needed by getUserSession), and buffer 8192 characters with autoflush on. The buffer lets
      // the catch block discard a half-written page, but only the part not yet flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      pageContext.getServletConfig();
      // The user state for getUserSession is read from this session.
      session = pageContext.getSession();
      out = pageContext.getOut();


      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");

      out.write("\n\n");
 //  useBean 
 SelectedMachineAssetNames manames = null; 
// Page scope lasts only for this request, so the lookup normally misses and a new
// SelectedMachineAssetNames is built. Synchronizing on pageContext makes the check-then-create
// step atomic for anything else using the same context.
synchronized (pageContext) {
  manames = (SelectedMachineAssetNames) pageContext.getAttribute("manames", PageContext.PAGE_SCOPE); 
  if (manames == null){ 
        try { 
            // Beans.instantiate goes through this page's class loader; it reads a serialized
            // instance if one exists under that name, and otherwise calls the no-argument
            // constructor. Any failure becomes a ServletException naming the class, and the outer
            // catch forwards it to the error page.
            manames = (SelectedMachineAssetNames) Beans.instantiate(this.getClass().getClassLoader(), "com.dallenix.webclient.ui.jspbeans.SelectedMachineAssetNames");  
         } catch (Exception exc ) { 
                throw new ServletException(" Cannot create bean of class " + "com.dallenix.webclient.ui.jspbeans.SelectedMachineAssetNames");
         } 
         // The bean is stored under the name manames in page scope; this page itself uses the
         // local variable from here on.
         pageContext.setAttribute("manames", manames, PageContext.PAGE_SCOPE);
  }
}

      out.write("\n\n");
      out.write("\n");

  // One locale drives both the bundle tag and rb. It comes from DallenixLocale, not from the
  // request's Accept-Language.
  Locale l = DallenixLocale.getLocale();

      out.write("\n");
      BundleTag _jspx_th_i18n_bundle_0 = new BundleTag();
      _jspx_th_i18n_bundle_0.setPageContext(pageContext);
      _jspx_th_i18n_bundle_0.setParent(null);
      _jspx_th_i18n_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.software");
      // The bundle tag gets the same locale object as rb below, so text printed by tags and text
      // printed from rb come from the same resource file.
      _jspx_th_i18n_bundle_0.setLocale(l);
      try {
        // BundleTag is not a BodyTag, so a start result of EVAL_BODY_BUFFERED is illegal and
        // aborts the page with JspTagException. The tag has no body, so nothing runs between start
        // and end. The message tags below have no bundle set of their own, so this tag must run
        // before them.
        if (_jspx_th_i18n_bundle_0.doStartTag() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          throw new JspTagException("Since tag handler class " + BundleTag.class.getName() + " does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // An end result of SKIP_PAGE stops rendering at once. The return still runs the finally
        // blocks, so the handler is released and the page context is flushed and freed.
        if (_jspx_th_i18n_bundle_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        // release runs even when a tag call throws. Each tag handler here is a new instance used
        // exactly once.
        _jspx_th_i18n_bundle_0.release();
      }
      out.write("\n\n");

  // rb is looked up with the same base name and locale as the bundle tag, and is used only for the
  // two post-action labels printed from Java. A missing key makes getString throw
  // MissingResourceException; the outer catch sends that to the error page.
  ResourceBundle rb = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.software", l);

  // subtype, chassisID and source are passed through unchanged: they are echoed into the hidden
  // fields, the reload URL and the error URL. Any of them may be null, and no default replaces
  // them.
  String subtype = BaseServlet.getParameter(request, "subtype");
  String chassisID = BaseServlet.getParameter(request, "chassisID");
  String source = BaseServlet.getParameter(request, "source");

  // Maps each base OS name to its description; it is filled from get-all-base-oses-data and read
  // when labelling OS options. Hashtable accepts no null key or value, so a null name or
  // description makes put throw NullPointerException. That escapes the ZCILException catch and
  // reaches ErrorPage.jsp.
  Hashtable osOSBase = new Hashtable();

  // asset may appear many times, one value per selected machine asset. The array feeds the bean,
  // the reload URL and the hidden fields.
  String[] assetNames = BaseServlet.getParameterValues(request, "asset");
  String selectedCategory = BaseServlet.getParameter(request, "selectedCategory");
  String typeAsString = BaseServlet.getParameter(request, "selectedType");
  String selectedOS = BaseServlet.getParameter(request, "selectedOS");

  // A null category becomes empty so the equals tests against each code description cannot throw.
  // An empty selection matches only a category that is itself empty.
  if (selectedCategory == null)
    selectedCategory = "";
  int type;
  try {
    // Any parse failure falls back to 0, including a missing parameter, because parseInt(null)
    // throws NumberFormatException. For example, "2" gives 2, while "abc" or no value gives 0.
    // Type 0 matches none of the three type options, so the OS list shows as unavailable and the
    // software filter looks for type 0.
    type = Integer.parseInt(typeAsString);
  } catch (Exception e) {
    type = 0;
  }
  // Defaulted like selectedCategory, so currentOSBase.equals(selectedOS) in the software filter
  // always compares two strings.
  if (selectedOS == null)
    selectedOS = "";

  // The target URL used when the back-end fetch fails. StringBuffer.append of a null String
  // appends the text "null", so subtype "x" with no chassisID gives
  // MachineAssets.jsp?subtype=x&chassisID=null.
  String errorPageUrl = new StringBuffer().append("MachineAssets.jsp").append("?subtype=").append(subtype).append("&chassisID=").append(chassisID).toString();

  // An empty array keeps manames.init and the loops over assetNames from receiving null when no
  // asset parameter was sent.
  if (assetNames == null)
    assetNames = new String[] {};

  // Both back-end requests below go through this UserSession.
  UserSession sess = BaseServlet.getUserSession(session);
    
  Vector v;
  CodeDescData[] allCodeDescs;

    try {
      // init must run before areAllSelected and getNames are read further down, because they
      // decide whether the page lists names or shows the all-assets text. It sits in the same try
      // as the fetches.
      manames.init(sess, assetNames);
    
      // Each element is cast to BaseOSData. An element of another class throws ClassCastException,
      // which this catch does not take, so it reaches the page's error handling.
      v = (ZCILVector) sess.performOneRequest("get-all-base-oses-data");
      BaseOSData baseOSData;
      for (int i=0; i<v.size(); i++) {
        baseOSData = (BaseOSData) v.elementAt(i);
        osOSBase.put(baseOSData.getPK().getName(), baseOSData.getDescription());
       } 
      
       // The second fetch reuses v. The array is sized to v.size(), so copyInto has room for every
       // element in its original order. An element that is not a CodeDescData makes copyInto throw
       // ArrayStoreException.
       v = (ZCILVector) sess.performOneRequest("get-all-code-descs-data");
       allCodeDescs = new CodeDescData[v.size()];
       v.copyInto(allCodeDescs);
       // Sorting once here fixes the order for every select below. The category, OS and software
       // loops scan this array from front to back, and the de-duplicating loops keep the first
       // occurrence, so option order follows CodeDescComparator.
       Arrays.sort(allCodeDescs, new CodeDescComparator());
    } catch (ZCILException exc) {
       // The exception and errorPageUrl go to BaseServlet, and the method then returns without
       // writing the form. The finally block still flushes out and releases the page context.
       BaseServlet.handleZCILException(application, request, response, exc, errorPageUrl);
       return;
    }

      // updatePage runs when the category, type or OS select changes. It reads each select's
      // current value and reloads this page with them, so the server rebuilds the dependent lists;
      // the software select does not call it.
      out.write("\n<html>\n<head>\n<script language=\"JavaScript\" type=\"text/javascript\">\n  function updatePage() {\n    var form = document.mainForm;\n    var selectedValue = \"selectedCategory=\" + form.codetype.options[form.codetype.selectedIndex].value;\n    var selectedType = \"selectedType=\" + form.codeboottype.options[form.codeboottype.selectedIndex].value;\n    var selectedOS = \"selectedOS=\" + form.codeos.options[form.codeos.selectedIndex].value;\n");

      // Builds the asset part of the reload URL, with each encoded name followed by &. Two assets
      // give ?asset=<first>&asset=<second>&, and no assets give just ?. In both cases the script
      // can append selectedCategory=... directly.
      String assetPart = "?";
      for (int i=0; i<assetNames.length; i++) {
        assetPart += "asset=" + BaseServlet.jspUrlEncode(assetNames[i]) + "&";
      }

      // location.replace loads the new URL in place of the current history entry. Reloads for
      // changed selections therefore add no entries, and the Cancel button's history.back()
      // returns to the page before this one.
      out.write("\n\n    location.replace(\"ExecuteCodeOnMachineAsset.jsp");
      out.print(assetPart);
      out.write("\" + selectedValue + \"&\" + selectedOS + \"&\" + selectedType + \"&subtype=");
      // subtype, chassisID and source are URL-encoded into the script so the reloaded page gets
      // the same pass-through values. The three selections come from the form in the browser
      // instead.
      out.print(BaseServlet.jspUrlEncode(subtype));
      out.write("&chassisID=");
      out.print(BaseServlet.jspUrlEncode(chassisID));
      out.write("&source=");
      out.print(BaseServlet.jspUrlEncode(source));
      // validate is the form's onSubmit check and looks only at the software select. The
      // placeholder value * raises one alert and the value *none* raises another; both return
      // false, which cancels the post.
      out.write("\");\n  }\n\n  function validate() {\n    var form = document.mainForm;\n\n    if (form.codename.options[form.codename.selectedIndex].value == \"*\") {\n      alert(\"");
      // MessageTag is a BodyTag, so EVAL_BODY_INCLUDE is rejected. For any result other than
      // SKIP_BODY, out is swapped for a pushed BodyContent buffer and the body callbacks run.
      // popBody in the finally block restores the outer writer even if a callback throws. The
      // message text lands here, between the quotes of the first alert call.
      MessageTag _jspx_th_i18n_message_0 = new MessageTag();
      _jspx_th_i18n_message_0.setPageContext(pageContext);
      _jspx_th_i18n_message_0.setParent(null);
      _jspx_th_i18n_message_0.setKey("jswarning.REQUIRED_SOFTWARE");
      try {
        int _jspx_eval_i18n_message_0 = _jspx_th_i18n_message_0.doStartTag();
        if (_jspx_eval_i18n_message_0 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_0.doInitBody();
            // The loop has no statements of its own; it keeps calling doAfterBody until the tag
            // stops returning EVAL_BODY_AGAIN.
            while (_jspx_th_i18n_message_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            // This uses the same test as the push, so popBody runs exactly when pushBody did and
            // the writer stack stays balanced. out must be reassigned, or later writes would go
            // into the discarded body buffer.
            if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_0.release();
      }
      out.write("\");\n      form.codename.focus();\n      return false;\n    }\n    else if (form.codename.options[form.codename.selectedIndex].value == \"*none*\") {\n      alert(\"");
      MessageTag _jspx_th_i18n_message_1 = new MessageTag();
      _jspx_th_i18n_message_1.setPageContext(pageContext);
      _jspx_th_i18n_message_1.setParent(null);
      // Same tag protocol as the previous message; this text fills the second alert, the one for
      // the *none* case.
      _jspx_th_i18n_message_1.setKey("jswarning.SOFTWARE_NOT_AV");
      try {
        int _jspx_eval_i18n_message_1 = _jspx_th_i18n_message_1.doStartTag();
        if (_jspx_eval_i18n_message_1 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_1.doInitBody();
            while (_jspx_th_i18n_message_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_1.release();
      }
      out.write("\");\n      form.codename.focus();\n      return false;\n    }\n\n    return true;\n  }\n</script>\n<title>");
      MessageTag _jspx_th_i18n_message_2 = new MessageTag();
      _jspx_th_i18n_message_2.setPageContext(pageContext);
      _jspx_th_i18n_message_2.setParent(null);
      // The window title. The same key also labels the heading row and the submit button.
      _jspx_th_i18n_message_2.setKey("execute.ASSET_TITLE");
      try {
        int _jspx_eval_i18n_message_2 = _jspx_th_i18n_message_2.doStartTag();
        if (_jspx_eval_i18n_message_2 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_2.doInitBody();
            while (_jspx_th_i18n_message_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_2.release();
      }
      // The form posts to ExecuteCodeOnMachineAssetServlet. onSubmit returns validate()'s result,
      // so a false return stops the post in the browser.
      out.write("</title>\n<link rel=\"stylesheet\" href=\"formStyles.css\" type=\"text/css\">\n</head>\n\n<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\">\n<form name=\"mainForm\" method=\"post\" action=\"ExecuteCodeOnMachineAssetServlet\"\n      onSubmit=\"return validate();\">\n");

      // Each asset name is re-posted as its own hidden asset field, HTML-escaped for the
      // attribute, so the servlet receives the same list that arrived here.
      for (int i=0; i<assetNames.length; i++) {

      out.write("\n    <input type=\"hidden\" name=\"asset\" value=\"");
      out.print(BaseServlet.makeHTMLSafe(assetNames[i]));
      out.write("\">\n");

      }

      // The three pass-through values are also carried in hidden fields, so they reach the servlet
      // on submit and not only on reload.
      out.write("\n\n    <input type=\"hidden\" name=\"subtype\" value=\"");
      out.print(BaseServlet.makeHTMLSafe(subtype));
      out.write("\">\n    <input type=\"hidden\" name=\"chassisID\" value=\"");
      out.print(BaseServlet.makeHTMLSafe(chassisID));
      out.write("\">\n    <input type=\"hidden\" name=\"source\" value=\"");
      out.print(BaseServlet.makeHTMLSafe(source));
      out.write("\">\n\n<p>&nbsp;</p>\n<!--begin Main Table-->\n  <table border=\"0\" cellspacing=\"0\" cellpadding=\"5\" align=\"center\">\n    <tr align=\"left\"> \n      <td colspan=\"2\" class=\"formRowTop\"><span class=\"TextTitle\">");
      MessageTag _jspx_th_i18n_message_3 = new MessageTag();
      _jspx_th_i18n_message_3.setPageContext(pageContext);
      _jspx_th_i18n_message_3.setParent(null);
      _jspx_th_i18n_message_3.setKey("execute.ASSET_TITLE");
      try {
        int _jspx_eval_i18n_message_3 = _jspx_th_i18n_message_3.doStartTag();
        if (_jspx_eval_i18n_message_3 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_3.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_3.doInitBody();
            while (_jspx_th_i18n_message_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_3.release();
      }
      out.write("</span></td>\n  </tr>\n  <tr>\n      <td align=\"left\" class=\"formRows\"><img width= \"120\" src=\"graphics/spacer.gif\" height=\"10\" border=\"0\" alt=\"\"></td>\n      <td class=\"formRowsWithText\"><img width= \"120\" src=\"graphics/spacer.gif\" height=\"10\" border=\"0\" alt=\"\"></td>\n  </tr>\n  <tr>\n      <td align=\"left\" class=\"formRows\" valign=\"top\"><span class=\"TextDef\">");
      MessageTag _jspx_th_i18n_message_4 = new MessageTag();
      _jspx_th_i18n_message_4.setPageContext(pageContext);
      _jspx_th_i18n_message_4.setParent(null);
      // Label for the row that lists the assets the code will run on.
      _jspx_th_i18n_message_4.setKey("execute.SERVER_ASSETS");
      try {
        int _jspx_eval_i18n_message_4 = _jspx_th_i18n_message_4.doStartTag();
        if (_jspx_eval_i18n_message_4 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_4.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_4.doInitBody();
            while (_jspx_th_i18n_message_4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_4.release();
      }
      out.write(" :</span></td>  \n      <td class=\"formRowsWithText\"> \n");

  // When the bean reports that all assets are selected, one localized text replaces the list.
  // Otherwise each name from getNames is shown, HTML-escaped.
  if (!manames.areAllSelected()) {

    String[] displayNames = manames.getNames();

    for (int i=0; i<displayNames.length; i++) {
      String safeName = BaseServlet.makeHTMLSafe(displayNames[i]);
      // Separators go only between names. With three names, the first two are followed by <br> and
      // the third by nothing, so there is no trailing line break.
      boolean isLastDisplay = (i == (displayNames.length-1)) ? true : false;

      out.write("\n          ");
      out.print(safeName);
      out.print(isLastDisplay ? "" : "<br>");
      out.write(" \n");

    } // end for

  } else {

      out.write("\n        &nbsp;");
      MessageTag _jspx_th_i18n_message_5 = new MessageTag();
      _jspx_th_i18n_message_5.setPageContext(pageContext);
      _jspx_th_i18n_message_5.setParent(null);
      _jspx_th_i18n_message_5.setKey("execute.ALL_ASSETS");
      try {
        int _jspx_eval_i18n_message_5 = _jspx_th_i18n_message_5.doStartTag();
        if (_jspx_eval_i18n_message_5 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_5.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_5.doInitBody();
            while (_jspx_th_i18n_message_5.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_5.release();
      }
      out.write(" \n");

  }

      out.write("\n      </td>\n  </tr>\n\n\n  <tr>\n      <td valign=\"top\" align=\"left\" class=\"formRows\" noWrap><span class=\"TextDef\">");
      MessageTag _jspx_th_i18n_message_6 = new MessageTag();
      _jspx_th_i18n_message_6.setPageContext(pageContext);
      _jspx_th_i18n_message_6.setParent(null);
      _jspx_th_i18n_message_6.setKey("execute.CATEGORY");
      try {
        int _jspx_eval_i18n_message_6 = _jspx_th_i18n_message_6.doStartTag();
        if (_jspx_eval_i18n_message_6 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_6.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_6.doInitBody();
            while (_jspx_th_i18n_message_6.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_6.release();
      }
      // The category select. Changing it reloads the page through updatePage, which rebuilds the
      // OS and software lists for the new category.
      out.write(" :</span><font color=\"red\">*</font></td>\n      <td class=\"formRowsWithText\">&nbsp;<select name=\"codetype\" onChange=\"updatePage();\">\n");

  // With at least one code description, the list starts with a placeholder of value * followed by
  // each distinct category. With none, a single *none* option stands in.
  if (allCodeDescs.length != 0) {

      // On reload, the placeholder * is sent like any other category. It matches a code
      // description only if that description's category is literally *, so choosing it leaves the
      // OS and software lists without matches.
      out.write("\n          <option value=\"*\">- ");
      MessageTag _jspx_th_i18n_message_7 = new MessageTag();
      _jspx_th_i18n_message_7.setPageContext(pageContext);
      _jspx_th_i18n_message_7.setParent(null);
      _jspx_th_i18n_message_7.setKey("execute.SELECT_CAT");
      try {
        int _jspx_eval_i18n_message_7 = _jspx_th_i18n_message_7.doStartTag();
        if (_jspx_eval_i18n_message_7 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_7.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_7.doInitBody();
            while (_jspx_th_i18n_message_7.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_7.release();
      }
      out.write(" -</option>\n");


    // Categories already written, in write order. contains uses equals, so each distinct category
    // appears once, at the position of its first occurrence in the sorted array. For example,
    // categories A, A, B give the options A then B.
    Vector alreadyDisplayedCategories = new Vector();
    String category;

    for (int i=0; i<allCodeDescs.length; i++) {
      category = allCodeDescs[i].getCategory();

     // Don't display duplicates
      if (!alreadyDisplayedCategories.contains(category)) {
      alreadyDisplayedCategories.addElement(category);

      out.write("\n            <option value=\"");
      // The value attribute uses escapeQuotes and the visible text uses makeHTMLSafe. The category
      // value is what comes back as selectedCategory and is compared with equals.
      out.print(BaseServlet.escapeQuotes(category));
      out.write("\" ");

      // Marks the option that matches the last reload's category, so the browser keeps showing the
      // user's choice. println adds a line break inside the tag, which HTML treats as whitespace.
      if (category.equals(selectedCategory)) {
      out.println("selected");
      }

      out.write(">");
      out.print(BaseServlet.makeHTMLSafe(category));
      out.write("</option>\n");

      }
     }

  }
  else {

      out.write("\n          <option value=\"*none*\">- ");
      MessageTag _jspx_th_i18n_message_8 = new MessageTag();
      _jspx_th_i18n_message_8.setPageContext(pageContext);
      _jspx_th_i18n_message_8.setParent(null);
      // The only option when there are no code descriptions. Its value *none* is sent as
      // selectedCategory on the next reload.
      _jspx_th_i18n_message_8.setKey("execute.CATEGORY_NOT_AV");
      try {
        int _jspx_eval_i18n_message_8 = _jspx_th_i18n_message_8.doStartTag();
        if (_jspx_eval_i18n_message_8 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_8 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_8 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_8.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_8.doInitBody();
            while (_jspx_th_i18n_message_8.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_8 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_8.release();
      }
      out.write(" -</option>\n");

  }

      out.write("\n      </select></td>\n  </tr>\n  <tr>\n      <td valign=\"top\" align=\"left\" class=\"formRows\" noWrap><span class=\"TextDef\">");
      MessageTag _jspx_th_i18n_message_9 = new MessageTag();
      _jspx_th_i18n_message_9.setPageContext(pageContext);
      _jspx_th_i18n_message_9.setParent(null);
      _jspx_th_i18n_message_9.setKey("execute.TYPE");
      try {
        int _jspx_eval_i18n_message_9 = _jspx_th_i18n_message_9.doStartTag();
        if (_jspx_eval_i18n_message_9 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_9 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_9 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_9.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_9.doInitBody();
            while (_jspx_th_i18n_message_9.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_9 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_9.release();
      }
      // The type select; it also reloads the page when changed.
      out.write(":</span><font color=\"red\">*</font></td>\n      <td class=\"formRowsWithText\">&nbsp;<select name=\"codeboottype\" onChange=\"updatePage();\">\n");

  // With no code descriptions, only the *none* option is shown. Otherwise there is a * placeholder
  // and three fixed values, 1, 2 and 3, which the filters below compare as integers with each
  // CodeDescData.getType().
  if (allCodeDescs.length == 0) {

      out.write("\n          <option value=\"*none*\">- ");
      MessageTag _jspx_th_i18n_message_10 = new MessageTag();
      _jspx_th_i18n_message_10.setPageContext(pageContext);
      _jspx_th_i18n_message_10.setParent(null);
      _jspx_th_i18n_message_10.setKey("execute.NO_TYPE_AV");
      try {
        int _jspx_eval_i18n_message_10 = _jspx_th_i18n_message_10.doStartTag();
        if (_jspx_eval_i18n_message_10 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_10 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_10 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_10.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_10.doInitBody();
            while (_jspx_th_i18n_message_10.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_10 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_10.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_10.release();
      }
      out.write(" -</option>\n");

  }
  else {

      out.write("\n          <option value=\"*\">- ");
      MessageTag _jspx_th_i18n_message_11 = new MessageTag();
      _jspx_th_i18n_message_11.setPageContext(pageContext);
      _jspx_th_i18n_message_11.setParent(null);
      _jspx_th_i18n_message_11.setKey("execute.TYPE_SELECT");
      try {
        int _jspx_eval_i18n_message_11 = _jspx_th_i18n_message_11.doStartTag();
        if (_jspx_eval_i18n_message_11 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_11 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_11 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_11.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_11.doInitBody();
            while (_jspx_th_i18n_message_11.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_11 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_11.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_11.release();
      }
      out.write(" -</option>\n            <option value=\"");
      out.print(1);
      out.write("\" ");
 // Option 1 is selected only when the parsed type is 1. A missing or unparsable type (parsed as 0)
 // leaves the placeholder shown.
 if (type == 1) {
      out.println("selected");
      }
      out.write(">");
      MessageTag _jspx_th_i18n_message_12 = new MessageTag();
      _jspx_th_i18n_message_12.setPageContext(pageContext);
      _jspx_th_i18n_message_12.setParent(null);
      _jspx_th_i18n_message_12.setKey("software.BOOTABLE_SOFTWARE");
      try {
        int _jspx_eval_i18n_message_12 = _jspx_th_i18n_message_12.doStartTag();
        if (_jspx_eval_i18n_message_12 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_12 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_12 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_12.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_12.doInitBody();
            while (_jspx_th_i18n_message_12.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_12 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_12.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_12.release();
      }
      out.write("</option>\n            <option value=\"");
      out.print(2);
      out.write("\" ");
 // For type 2, the OS list is built from the code descriptions and the post-action select is
 // replaced by a hidden field.
 if (type == 2) {
      out.println("selected");
      }
      out.write(">");
      MessageTag _jspx_th_i18n_message_13 = new MessageTag();
      _jspx_th_i18n_message_13.setPageContext(pageContext);
      _jspx_th_i18n_message_13.setParent(null);
      _jspx_th_i18n_message_13.setKey("software.CONFIGURATION_SOFTWARE");
      try {
        int _jspx_eval_i18n_message_13 = _jspx_th_i18n_message_13.doStartTag();
        if (_jspx_eval_i18n_message_13 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_13 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_13 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_13.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_13.doInitBody();
            while (_jspx_th_i18n_message_13.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_13 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_13.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_13.release();
      }
      out.write("</option>\n            <option value=\"");
      out.print(3);
      out.write("\" ");
 // Type 3 is handled like type 1 in the OS list below.
 if (type == 3) {
      out.println("selected");
      }
      out.write(">");
      MessageTag _jspx_th_i18n_message_14 = new MessageTag();
      _jspx_th_i18n_message_14.setPageContext(pageContext);
      _jspx_th_i18n_message_14.setParent(null);
      _jspx_th_i18n_message_14.setKey("software.CONTROL_SOFTWARE");
      try {
        int _jspx_eval_i18n_message_14 = _jspx_th_i18n_message_14.doStartTag();
        if (_jspx_eval_i18n_message_14 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_14 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_14 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_14.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_14.doInitBody();
            while (_jspx_th_i18n_message_14.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_14 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_14.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_14.release();
      }
      out.write("</option>\n");

  }

      out.write("\n      </select></td>\n  </tr>\n  <tr>\n      <td valign=\"top\" align=\"left\" class=\"formRows\" noWrap><span class=\"TextDef\">");
      MessageTag _jspx_th_i18n_message_15 = new MessageTag();
      _jspx_th_i18n_message_15.setPageContext(pageContext);
      _jspx_th_i18n_message_15.setParent(null);
      _jspx_th_i18n_message_15.setKey("software.OS");
      try {
        int _jspx_eval_i18n_message_15 = _jspx_th_i18n_message_15.doStartTag();
        if (_jspx_eval_i18n_message_15 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_15 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_15 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_15.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_15.doInitBody();
            while (_jspx_th_i18n_message_15.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_15 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_15.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_15.release();
      }
      // The OS select, which also reloads on change. Its content depends on whether code
      // descriptions exist and on the chosen type.
      out.write(" :</span><font color=\"red\">*</font></td>\n      <td class=\"formRowsWithText\">&nbsp;<select name=\"codeos\" onChange='updatePage();'>\n");

  // Three cases follow. No code descriptions, or type 0, gives the *none* option. Types 1 and 3
  // give one option with an empty value. Any other type lists OS bases; from the type select that
  // means 2, but a hand-written type parameter outside 0 to 3 also lands in the listing branch.
  if (allCodeDescs.length != 0 && type != 0) {

    if (type == 1 || type == 3) {

      // The option value is empty, so on reload selectedOS arrives empty.
      out.write("\n\t <option value=\"\">");
      MessageTag _jspx_th_i18n_message_16 = new MessageTag();
      _jspx_th_i18n_message_16.setPageContext(pageContext);
      _jspx_th_i18n_message_16.setParent(null);
      _jspx_th_i18n_message_16.setKey("software.NO_RUNNING_OS_ALLOWED");
      try {
        int _jspx_eval_i18n_message_16 = _jspx_th_i18n_message_16.doStartTag();
        if (_jspx_eval_i18n_message_16 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_16 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_16 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_16.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_16.doInitBody();
            while (_jspx_th_i18n_message_16.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_16 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_16.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_16.release();
      }
      out.write("</option>\n\n");

        // Whatever OS came in the request is overridden. After switching from type 2 to type 1 or
        // 3 the old OS is dropped, and the software list below then matches only descriptions
        // whose OSBase is missing or empty.
        selectedOS = "";
      }
      else {

      out.write("\n\n          <option value=\"*\">- ");
      MessageTag _jspx_th_i18n_message_17 = new MessageTag();
      _jspx_th_i18n_message_17.setPageContext(pageContext);
      _jspx_th_i18n_message_17.setParent(null);
      _jspx_th_i18n_message_17.setKey("software.OS_SELECT");
      try {
        int _jspx_eval_i18n_message_17 = _jspx_th_i18n_message_17.doStartTag();
        if (_jspx_eval_i18n_message_17 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_17 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_17 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_17.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_17.doInitBody();
            while (_jspx_th_i18n_message_17.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_17 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_17.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_17.release();
      }
      out.write(" -</option>\n");

        // Each OSBase is listed once among the descriptions with the chosen category and type, in
        // sorted-array order. For example, matching descriptions with OSBase L, L, W give two
        // options, labelled with the descriptions stored for L and W in osOSBase.
        Vector alreadyDisplayedOSes = new Vector();
        String currentOSBase;
        for (int i=0; i<allCodeDescs.length; i++) {
          // A missing attribute becomes empty so Vector.contains, equals and Hashtable.get all get
          // a non-null string. Hashtable.get(null) would throw NullPointerException.
          currentOSBase = allCodeDescs[i].getAttribute("OSBase");
          if (currentOSBase == null)
            currentOSBase = ""; 
          int codeDescType = allCodeDescs[i].getType();
          if (allCodeDescs[i].getCategory().equals(selectedCategory) && codeDescType == type && 
            !alreadyDisplayedOSes.contains(currentOSBase)) {
            alreadyDisplayedOSes.addElement(currentOSBase); 
            // Looks up the display text for the OS base. A name that was not in the base-OS fetch
            // gives null, which is passed to makeHTMLSafe as it is.
            String currentOSDesc = (String) osOSBase.get(currentOSBase);
 

      out.write("\n            <option value=\"");
      out.print(BaseServlet.escapeQuotes(currentOSBase));
      out.write("\" ");
 // Keeps the previously chosen OS selected after a reload.
 if (currentOSBase.equals(selectedOS)) {
      out.println("selected");
      }
      out.write(">");
      out.print(BaseServlet.makeHTMLSafe(currentOSDesc));
      out.write("</option>\n");

          }
        }
      }

    } else {

      // Shown when there are no code descriptions or the type is 0. The value *none* is sent as
      // selectedOS on the next reload.
      out.write("\n          <option value=\"*none*\">- ");
      MessageTag _jspx_th_i18n_message_18 = new MessageTag();
      _jspx_th_i18n_message_18.setPageContext(pageContext);
      _jspx_th_i18n_message_18.setParent(null);
      _jspx_th_i18n_message_18.setKey("software.OS_SELECT");
      try {
        int _jspx_eval_i18n_message_18 = _jspx_th_i18n_message_18.doStartTag();
        if (_jspx_eval_i18n_message_18 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_18 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_18 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_18.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_18.doInitBody();
            while (_jspx_th_i18n_message_18.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_18 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_18.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_18.release();
      }
      out.write(" -</option>\n");

  }

      out.write("\n      </select></td>\n  </tr>\n  <tr>\n      <td valign=\"top\" align=\"left\" class=\"formRows\" noWrap><span class=\"TextDef\">");
      MessageTag _jspx_th_i18n_message_19 = new MessageTag();
      _jspx_th_i18n_message_19.setPageContext(pageContext);
      _jspx_th_i18n_message_19.setParent(null);
      _jspx_th_i18n_message_19.setKey("software.SOFTWARE");
      try {
        int _jspx_eval_i18n_message_19 = _jspx_th_i18n_message_19.doStartTag();
        if (_jspx_eval_i18n_message_19 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_19 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_19 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_19.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_19.doInitBody();
            while (_jspx_th_i18n_message_19.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_19 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_19.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_19.release();
      }
      // The software select has no onChange, so picking a name does not reload the page. Its value
      // is what validate checks and what the form posts as codename.
      out.write(" :</span><font color=\"red\">*</font></td> <td class=\"formRowsWithText\">&nbsp;<select name=\"codename\">\n");

  // The placeholder * comes first, then the names of descriptions that match all three current
  // choices. If no description matches, only the placeholder remains and validate refuses to
  // submit.
  if (allCodeDescs.length != 0) {

      out.write("\n          <option value=\"*\">- ");
      MessageTag _jspx_th_i18n_message_20 = new MessageTag();
      _jspx_th_i18n_message_20.setPageContext(pageContext);
      _jspx_th_i18n_message_20.setParent(null);
      _jspx_th_i18n_message_20.setKey("execute.SOFTWARE_SELECT");
      try {
        int _jspx_eval_i18n_message_20 = _jspx_th_i18n_message_20.doStartTag();
        if (_jspx_eval_i18n_message_20 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_20 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_20 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_20.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_20.doInitBody();
            while (_jspx_th_i18n_message_20.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_20 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_20.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_20.release();
      }
      out.write(" -</option>\n");


      String currentDispValue, currentDesc, currentOSBase, currentCategory;
      for (int i=0; i < allCodeDescs.length; i++) {
      currentDispValue = allCodeDescs[i].getName();
      currentDesc = allCodeDescs[i].getDesc();
      currentOSBase = allCodeDescs[i].getAttribute("OSBase");
      if (currentOSBase == null)
        currentOSBase = "";
      currentCategory = allCodeDescs[i].getCategory();
      int codeDescType = allCodeDescs[i].getType();

        // All three tests must pass. For example, selectedCategory X, type 2 and selectedOS L keep
        // only descriptions of category X, type 2 and OSBase L. For types 1 and 3 selectedOS was
        // forced empty above, so only descriptions without OSBase pass. Unlike the category and OS
        // lists, repeated names are not removed here.
        if (currentCategory.equals(selectedCategory) && codeDescType == type && currentOSBase.equals(selectedOS) ) { 

      out.write("\n            <option value=\"");
      // The option value and text are both the description's name, and the name is what the
      // servlet receives as codename.
      out.print(BaseServlet.escapeQuotes(currentDispValue));
      out.write("\">");
      out.print(BaseServlet.makeHTMLSafe(currentDispValue));
      out.write("</option>\n");

      } 
     }
    }

  else {

      // With no code descriptions, the *none* value makes validate show SOFTWARE_NOT_AV instead of
      // submitting.
      out.write("\n          <option value=\"*none*\">- ");
      MessageTag _jspx_th_i18n_message_21 = new MessageTag();
      _jspx_th_i18n_message_21.setPageContext(pageContext);
      _jspx_th_i18n_message_21.setParent(null);
      _jspx_th_i18n_message_21.setKey("execute.SOFTWARE_SELECT");
      try {
        int _jspx_eval_i18n_message_21 = _jspx_th_i18n_message_21.doStartTag();
        if (_jspx_eval_i18n_message_21 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_21 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_21 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_21.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_21.doInitBody();
            while (_jspx_th_i18n_message_21.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_21 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_21.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_21.release();
      }
      out.write("  -</option>\n");

  }

      out.write("\n      </select></td>\n  </tr>\n\n\n\n  <tr>\n      <td valign=\"top\" align=\"left\" class=\"formRows\" noWrap><span class=\"TextDef\">");
      MessageTag _jspx_th_i18n_message_22 = new MessageTag();
      _jspx_th_i18n_message_22.setPageContext(pageContext);
      _jspx_th_i18n_message_22.setParent(null);
      _jspx_th_i18n_message_22.setKey("execute.ADDITIONAL_ARGS");
      try {
        int _jspx_eval_i18n_message_22 = _jspx_th_i18n_message_22.doStartTag();
        if (_jspx_eval_i18n_message_22 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_22 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_22 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_22.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_22.doInitBody();
            while (_jspx_th_i18n_message_22.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_22 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_22.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_22.release();
      }
      // Free-text arguments, limited in the browser to 4000 characters by maxlength.
      out.write(" :</span></td>\n      <td class=\"formRowsWithText\">&nbsp;<input type=\"text\" name=\"arguments\" size=\"50\" maxlength=\"4000\">\n        <div class=\"textToolTip\">&nbsp;");
      MessageTag _jspx_th_i18n_message_23 = new MessageTag();
      _jspx_th_i18n_message_23.setPageContext(pageContext);
      _jspx_th_i18n_message_23.setParent(null);
      _jspx_th_i18n_message_23.setKey("execute.ARGS_TIP");
      try {
        int _jspx_eval_i18n_message_23 = _jspx_th_i18n_message_23.doStartTag();
        if (_jspx_eval_i18n_message_23 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_23 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_23 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_23.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_23.doInitBody();
            while (_jspx_th_i18n_message_23.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_23 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_23.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_23.release();
      }
      out.write("</div>\n      </td>\n  </tr>\n  <tr>\n      <td valign=\"top\" align=\"left\" class=\"formRows\" noWrap><span class=\"TextDef\">");
      MessageTag _jspx_th_i18n_message_24 = new MessageTag();
      _jspx_th_i18n_message_24.setPageContext(pageContext);
      _jspx_th_i18n_message_24.setParent(null);
      _jspx_th_i18n_message_24.setKey("execute.DONT_MONITOR_PROGRESS");
      try {
        int _jspx_eval_i18n_message_24 = _jspx_th_i18n_message_24.doStartTag();
        if (_jspx_eval_i18n_message_24 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_24 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_24 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_24.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_24.doInitBody();
            while (_jspx_th_i18n_message_24.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_24 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_24.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_24.release();
      }
      // A browser sends detach=1 only when the box is checked. An unchecked box sends no detach
      // field at all.
      out.write(" :</span></td>\n      <td class=\"formRowsWithText\">&nbsp;<input type=\"checkbox\" name=\"detach\" value=\"1\">\n        <div class=\"textToolTip\">&nbsp;");
      MessageTag _jspx_th_i18n_message_25 = new MessageTag();
      _jspx_th_i18n_message_25.setPageContext(pageContext);
      _jspx_th_i18n_message_25.setParent(null);
      _jspx_th_i18n_message_25.setKey("execute.MONITOR_TIP");
      try {
        int _jspx_eval_i18n_message_25 = _jspx_th_i18n_message_25.doStartTag();
        if (_jspx_eval_i18n_message_25 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_25 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_25 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_25.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_25.doInitBody();
            while (_jspx_th_i18n_message_25.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_25 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_25.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_25.release();
      }
      out.write(".</div>\n      </td>\n  </tr>\n");

  // Every type except 2, including type 0, gets a visible post-action select. Type 2 gets a hidden
  // postaction of 0 instead, so the form posts a postaction value in every case.
  if ( type != 2) {

      out.write("\n  <tr>\n      <td valign=\"top\" align=\"left\" class=\"formRows\" noWrap><span class=\"TextDef\">");
      MessageTag _jspx_th_i18n_message_26 = new MessageTag();
      _jspx_th_i18n_message_26.setPageContext(pageContext);
      _jspx_th_i18n_message_26.setParent(null);
      _jspx_th_i18n_message_26.setKey("execute.POST_ACTION");
      try {
        int _jspx_eval_i18n_message_26 = _jspx_th_i18n_message_26.doStartTag();
        if (_jspx_eval_i18n_message_26 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_26 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_26 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_26.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_26.doInitBody();
            while (_jspx_th_i18n_message_26.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_26 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_26.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_26.release();
      }
      out.write(" :</span></td>\n      <td class=\"formRowsWithText\">&nbsp;<select name=\"postaction\">\n");
 	// Option 0 is written with selected, so it is the default. Its label is the NO_POST_ACTION
 	// text wrapped in dashes; if the bundle text were None, the label would read -None-.
 	String currentPostAction = "0"; 
  	String textValue = "-" + rb.getString("execute.NO_POST_ACTION") + "-"; 

      out.write("\n              <option value=\"");
      out.print(currentPostAction);
      out.write("\" selected >");
      out.print(textValue );
      out.write("</option>\n");
      out.write("\n");

        // Option 1 uses the REDISCOVER text from rb. Both post-action labels are printed as they
        // come from the resource bundle, without makeHTMLSafe.
        currentPostAction = "1"; 
 	textValue = rb.getString("execute.REDISCOVER"); 
      
      out.write("\n              <option value=\"");
      out.print(currentPostAction);
      out.write("\">");
      out.print(textValue );
      out.write("</option>\n");

      out.write("\n      </select>\n      <div class=\"textToolTip\">&nbsp;");
      MessageTag _jspx_th_i18n_message_27 = new MessageTag();
      _jspx_th_i18n_message_27.setPageContext(pageContext);
      _jspx_th_i18n_message_27.setParent(null);
      _jspx_th_i18n_message_27.setKey("execute.ACTION_TIP");
      try {
        int _jspx_eval_i18n_message_27 = _jspx_th_i18n_message_27.doStartTag();
        if (_jspx_eval_i18n_message_27 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_27 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_27 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_27.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_27.doInitBody();
            while (_jspx_th_i18n_message_27.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_27 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_27.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_27.release();
      }
      out.write("</div>\n      </td>\n  </tr>\n");

  }
  else {
    // For type 2, the hidden field sends 0, the same value as the select's default option.
    String currentPostAction = "0"; 

      out.write("\n  <input type=\"hidden\" name=\"postaction\" value=\"");
      out.print(currentPostAction);
      out.write("\">\n");

  } 

      // This page always posts postactionarg empty.
      out.write("\n  <input type=\"hidden\" name=\"postactionarg\" value=\"\">\n  <tr>\n      <td align=\"left\" class=\"formRows\"><img width= \"120\" src=\"graphics/spacer.gif\" height=\"10\" border=\"0\" alt=\"\"></td>\n      <td class=\"formRowsWithText\"><img width= \"120\" src=\"graphics/spacer.gif\" height=\"10\" border=\"0\" alt=\"\"></td>\n  </tr>\n  <tr>\n      <td colspan=\"2\" class=\"formRowBottom\" align=\"center\"> \n        <input type=\"submit\" name=\"action\" value=\"");
      MessageTag _jspx_th_i18n_message_28 = new MessageTag();
      _jspx_th_i18n_message_28.setPageContext(pageContext);
      _jspx_th_i18n_message_28.setParent(null);
      // The submit button's label is the title text. As a named submit, it is posted as action
      // along with the other fields.
      _jspx_th_i18n_message_28.setKey("execute.ASSET_TITLE");
      try {
        int _jspx_eval_i18n_message_28 = _jspx_th_i18n_message_28.doStartTag();
        if (_jspx_eval_i18n_message_28 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_28 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_28 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_28.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_28.doInitBody();
            while (_jspx_th_i18n_message_28.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_28 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_28.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_28.release();
      }
      out.write("\">\n      <input type=\"button\" name=\"cancel\" value=\"");
      MessageTag _jspx_th_i18n_message_29 = new MessageTag();
      _jspx_th_i18n_message_29.setPageContext(pageContext);
      _jspx_th_i18n_message_29.setParent(null);
      _jspx_th_i18n_message_29.setKey("execute.CANCEL");
      try {
        int _jspx_eval_i18n_message_29 = _jspx_th_i18n_message_29.doStartTag();
        if (_jspx_eval_i18n_message_29 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class " + MessageTag.class.getName() + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_29 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_29 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_29.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_29.doInitBody();
            while (_jspx_th_i18n_message_29.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i18n_message_29 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_29.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_29.release();
      }
      // Cancel goes back one history entry without posting. Help calls openHelp on a frame named
      // HeaderFrame in the parent window, so it works only when this page is loaded inside that
      // frameset.
      out.write("\"  onClick=\"history.back()\">\n        <input type=\"button\" name=\"help\" value=\"Help\" onClick= 'parent.HeaderFrame.openHelp(\"Execute_Code_On_Server_Asset\");'>\n    </td>\n  </tr>\n</table>\n<!--end Main Table-->\n</form>\n</body>\n</html>\n");

    } catch (Exception t) {
      // Discards whatever is still buffered (up to the 8192 characters set above), so the error
      // page does not follow a half-written form. Output already flushed by autoflush cannot be
      // taken back, and a writer with buffer size 0 is skipped.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Forwards to ErrorPage.jsp, the error page given to getPageContext. When getPageContext
      // itself failed, pageContext is null and nothing is forwarded.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every exit, including the early returns after SKIP_PAGE and after a ZCILException.
      // It flushes what is left, then hands the page context back to the factory, after which the
      // context must not be used again.
      if (out != null) out.flush();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}

/*
 * Renders an HTML form for choosing an item from the server's code catalog and running it on one
 * or more selected machines; the form posts to ExecuteCodeOnMachineServlet. A single request
 * handler reads the lab, account, subnet, source, machine list and the current category, type and
 * OS filters from the request. It loads the machine names into a session-scoped
 * SelectedMachineNames bean, then fetches every base OS record and every code description through
 * the user session. The sorted code descriptions feed four cascading selects, and changing any of
 * the first three reloads the page with the new filters in the query string, so each narrowing
 * step is a full round trip. Localized text comes from i18n message tags and resource bundles, all
 * using the locale from DallenixLocale.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.jspbeans.CodeDescComparator;
import com.dallenix.webclient.ui.jspbeans.SelectedMachineNames;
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
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

/**
 * Page servlet whose _jspService handles each request. The only state kept on the class is the
 * static first-request flag; everything else lives in locals, the session bean or the response.
 */
public class ExecuteCodeOnMachine extends HttpJspBase {

    /**
     * Static, so every request to this class shares it. It becomes true after the first request
     * has run _jspx_init and then stays true for as long as the class is loaded.
     */
    private static boolean _jspx_inited = false;

    /**
     * Hook run once before the first request renders. Its body is empty, so the flag check in
     * _jspService only records that the hook has been called.
     */
    public final void _jspx_init()
        throws JasperException {
    }

    /**
     * Escapes a value for use inside a quoted HTML attribute by replacing the five characters &,
     * <, >, " and '. It works in one pass, so an existing "&amp;" becomes "&amp;amp;" rather than
     * being left alone. For example, a"b<c comes out as a&quot;b&lt;c. A null argument returns
     * null, and JspWriter.print writes that as the text "null".
     */
    private static String htmlAttr(String value) {
        if (value == null) return null;
        // The initial capacity equals the input length, and each escape adds up to five more
        // characters. The buffer grows as needed, so input with none of the five characters never
        // reallocates.
        StringBuffer buf = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Only the five listed characters change, and every other character, including
            // non-ASCII text, is copied unchanged and reaches the client through the UTF-8 writer.
            // Example: Tom's <lab> becomes Tom&#39;s &lt;lab&gt;.
            switch (c) {
                case '&': buf.append("&amp;"); break;
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '"': buf.append("&quot;"); break;
                case '\'': buf.append("&#39;"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
    }

    /**
     * Renders the page top to bottom in one call: set up the page context, load the session bean
     * and the catalog, then write the script, hidden fields, selects and buttons. Filter state is
     * not stored between requests and comes back each time in the request parameters. An exception
     * after the try opens lands in the catch, which hands it to the error page. The finally then
     * flushes and releases whatever was set up.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
        
        // These start as null so the catch and finally can tell how far setup got before a
        // failure. If getPageContext fails, out and pageContext stay null, and every cleanup step
        // that needs them is skipped.
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        JspWriter out = null;
        Object page = this;


        try {
            // Runs the init hook on the first request only; later requests see the flag set and go
            // straight to rendering.
            if (!_jspx_inited) {
                _jspx_init();
                _jspx_inited = true;
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before anything is written so the header declares UTF-8, which the localized
            // labels and machine names are written in.
            response.setContentType("text/html; charset=UTF-8");
            // The arguments are: ErrorPage.jsp as the error page for uncaught exceptions, a
            // required session, an 8192-character output buffer, and autoflush on. Once the page
            // passes 8192 characters the buffer is flushed to the client, and the catch can no
            // longer discard what was already sent.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"ErrorPage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            pageContext.getServletConfig();
            // Because a session was requested in getPageContext, this returns a session object,
            // and the synchronized block below locks on it.
            session = pageContext.getSession();
            out = pageContext.getOut();

// Only the doctype and blank lines are written before the catalog is loaded, so that is all that
// sits in the buffer if loading fails below.
out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");

out.write("\n\n");

out.write("\n");

// The same locale object goes to the bundle tag and to both getBundle calls, so the tag-rendered
// strings and the strings fetched in code come from the same language.
Locale locale = DallenixLocale.getLocale();

out.write('\n');
{
// localize tag
org.apache.taglibs.i18n.BundleTag _jspx_th_bundle0 = new org.apache.taglibs.i18n.BundleTag();
// Points the message tags that follow at the software resource base name. Those tags get only a
// key, with no parent and no bundle of their own, and find their text through what this tag sets
// up in the page context.
_jspx_th_bundle0.setPageContext(pageContext);
_jspx_th_bundle0.setParent(null);
_jspx_th_bundle0.setBaseName("com.dallenix.webclient.ui.resources.software");
_jspx_th_bundle0.setLocale(locale);
try {
    // A bundle tag has no body processing, so a request to buffer its body is rejected with a
    // JspTagException, which reaches the outer catch and the error page.
    if (_jspx_th_bundle0.doStartTag() == BodyTag.EVAL_BODY_TAG)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    // SKIP_PAGE stops rendering here. The return still passes through the finally blocks, so the
    // tag is released and the partial output is flushed.
    if (_jspx_th_bundle0.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    // Release is in a finally block, so the handler is cleaned up on both the normal path and an
    // exception.
    _jspx_th_bundle0.release();
}
}

out.write("\n");

// Global strings, used only for the Cancel and Help button captions at the end of the form.
ResourceBundle globalResource = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", locale);

out.write("\n\n");

  SelectedMachineNames mnames = null;
  // Locks on the session so two concurrent requests from one user cannot both find no bean, each
  // create one and store different instances. The lookup and the store happen as one step.
  synchronized (session) {
    mnames = (SelectedMachineNames) pageContext.getAttribute("mnames", PageContext.SESSION_SCOPE);
    if (mnames == null){
      boolean alreadyCreated = false;
      try {
        // Loaded with this class's class loader. Any failure, including a missing class or a
        // failed cast, becomes a ServletException naming the bean class, which the outer catch
        // routes to the error page.
        mnames = (SelectedMachineNames) Beans.instantiate(this.getClass().getClassLoader(),  "com.dallenix.webclient.ui.jspbeans.SelectedMachineNames");
        alreadyCreated = true;
      }
      catch (Exception except){
        throw new ServletException(" Cannot create bean of class " + "com.dallenix.webclient.ui.jspbeans.SelectedMachineNames");
      }
      // Stored in session scope, so later requests from the same session reuse this instance; the
      // init call below resets its contents on each request.
      pageContext.setAttribute("mnames", mnames, PageContext.SESSION_SCOPE);
    }
  }

out.write("\n\n");

// Same base name as the bundle tag. It is fetched directly because the post-action captions are
// built in code with getString rather than through message tags.
ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.software", locale);

  CodeDescData[] codeDescs = null;
  Hashtable osDescriptions = new Hashtable();
  // These context values come back on every reload: updatePage puts account, subnet, lab and the
  // machines into the query it builds, and takes source from the encodedsource field.
  String lab       = BaseServlet.getParameter(request, "lab");
  String account   = BaseServlet.getParameter(request, "account");
  String subnet    = BaseServlet.getParameter(request, "subnet");
  String source    = BaseServlet.getParameter(request, "source");
  String prevSelectedActions = BaseServlet.getParameter(request, "actionList");
  // Multi-valued, with one entry per selected machine in request order.
  String[] machines = BaseServlet.getParameterValues(request, "machine");
  // These three filter values drive the cascading selects; on a first visit they are empty or
  // absent.
  String selectedCategory = BaseServlet.getParameter(request, "selectedCategory");
  String selectedTypeStr = BaseServlet.getParameter(request, "selectedType");
  String selectedOS = BaseServlet.getParameter(request, "selectedOS");
  
  // An absent category becomes the empty string so the equals calls below always get a non-null
  // argument. No category option is then marked selected unless a catalog category is itself
  // empty.
  if (selectedCategory == null) selectedCategory = "";
  // Zero means no type has been chosen. A missing, non-numeric or out-of-range value makes
  // parseInt throw and leaves 0: null gives 0 and "2" gives 2. The placeholder value * that
  // updatePage sends once the type select is back on its first option also gives 0.
  int selectedType = 0;
  try{
    selectedType = Integer.parseInt(selectedTypeStr);
  }catch(Exception e){}
  // Handled the same way as the category. The empty string is also the value under which entries
  // without an OSBase attribute are listed.
  if (selectedOS == null) selectedOS = "";

  // Target handed to the ZCIL error handler below, with each part passed through urlEncode. For
  // account acme, lab L1, source s and subnet 10, and assuming urlEncode leaves those unchanged,
  // it is Subnet.jsp?account=acme&lab=L1&source=s&subnet=10.
  String cancelAction = "Subnet.jsp?account=" + BaseServlet.urlEncode(account) + "&lab=" + BaseServlet.urlEncode(lab) +
                         "&source=" + BaseServlet.urlEncode(source) + "&subnet=" + BaseServlet.urlEncode(subnet);
  // An empty array keeps the query loop and the hidden-field loop below at zero passes and gives
  // init a non-null list.
  if (machines == null) machines = new String[0];
  
  UserSession userSession = BaseServlet.getUserSession(session);
  
  try {
	// Account and lab are set on the shared bean before init receives the user session and machine
	// list. The bean later answers areAllSelected and getNames when the host row is written.
	mnames.setAccount(account);
	mnames.setLab(lab);
    mnames.init(userSession, machines);

	// get all base os names and descriptions
    ZCILVector baseOsesData = (ZCILVector)userSession.performOneRequest("get-all-base-oses-data");
    // Builds a map from base OS name to description, used only to label the OS options. A repeated
    // name keeps the later description. Hashtable accepts no null key or value, so a record with a
    // null name or description throws NullPointerException, which this try does not catch and
    // which goes to the error page.
    for (int i = 0; i < baseOsesData.size(); i++) {
      BaseOSData osData = (BaseOSData) baseOsesData.elementAt(i);
      osDescriptions.put(osData.getPK().getName(), osData.getDescription());
    }

	// get all code descs
    ZCILVector codeDescsVect = (ZCILVector) userSession.performOneRequest("get-all-code-descs-data");

    // The vector is copied into an array of exactly its size so Arrays.sort can order it. The
    // sorted order sets the order of every option list below and decides which duplicate category
    // or OS base is met first.
    codeDescs = new CodeDescData[codeDescsVect.size()];
    codeDescsVect.copyInto(codeDescs);
    Arrays.sort(codeDescs, new CodeDescComparator());
  }
  catch (ZCILException except) {
	// A ZCILException from init or either catalog request goes to the shared handler along with
	// cancelAction. The return then skips the rest of the page, while the outer finally still
	// flushes and releases the page context. Other exception types bypass this handler and reach
	// the outer catch.
	BaseServlet.handleZCILException(application, request, response, except, cancelAction);
    return;
  }

// updatePage reads the current category, type and OS choices plus the URL-encoded source, then
// reloads this page with them. location.replace swaps the current history entry instead of adding
// one, so filter changes add no Back steps.
out.write("\n<html>\n<head>\n<script language=\"JavaScript\" type=\"text/javascript\">\n  function updatePage() {\n    var form = document.mainForm;\n    var selectedValue = \"selectedCategory=\" + form.codetype.options[form.codetype.selectedIndex].value;\n    var selectedType = \"selectedType=\" + form.codeboottype.options[form.codeboottype.selectedIndex].value;\n    var selectedOS = \"selectedOS=\" + form.codeos.options[form.codeos.selectedIndex].value;\n    var source = \"source=\" + form.encodedsource.value;\n");

  // Query prefix for that reload, ending in & so the script can append selectedCategory directly.
  // For machines m1 and m2, account a, subnet s and lab l, assuming urlEncode leaves them
  // unchanged, it is ?machine=m1&machine=m2&account=a&subnet=s&lab=l&. Source is left out because
  // the script adds it from the encodedsource field.
  String query = "?";
  for (int i = 0; i < machines.length; i++) {
    query = query + "machine=" + BaseServlet.urlEncode(machines[i]) + "&";
  }
  query += "account=" + BaseServlet.urlEncode(account) + "&subnet=" + BaseServlet.urlEncode(subnet) + "&lab=" + BaseServlet.urlEncode(lab) + "&";

out.write("\n    location.replace(\"ExecuteCodeOnMachine.jsp");
// Printed as is inside the script's double-quoted string; the next write continues the same
// location.replace argument.
out.print( query );
// validate blocks the submit while the software select shows a placeholder: value * means nothing
// was picked, and *none* means the catalog is empty. Each branch alerts a localized message,
// focuses the select and returns false.
out.write("\" + selectedValue + \"&\" + selectedType + \"&\" + selectedOS + \"&\" + source);\n  }\n\n  function validate() {\n    var form = document.mainForm;\n\n    if (form.codename.options[form.codename.selectedIndex].value == \"*\") {\n\talert(\"");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message5 = new org.apache.taglibs.i18n.MessageTag();
// Every message tag on this page goes through the same steps: set the page context, no parent and
// a key; run the start tag; process the empty body in a pushed buffer; run the end tag; release.
// The text for the key ends up at the current position of out. This one fills the first alert, for
// the unpicked-software case.
_jspx_th_i18n_message5.setPageContext(pageContext);
_jspx_th_i18n_message5.setParent(null);
_jspx_th_i18n_message5.setKey("jswarning.REQUIRED_SOFTWARE");
try {
    // A message tag handles its body through BodyTag, so a return of EVAL_BODY_INCLUDE is treated
    // as a contract violation and thrown, ending at the error page.
    int _jspx_eval_i18n_message5 = _jspx_th_i18n_message5.doStartTag();

    if (_jspx_eval_i18n_message5 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message5 != Tag.SKIP_BODY) {
        try{
            // The EVAL_BODY_INCLUDE case has already thrown, so this test always passes and the
            // body is always evaluated into a pushed buffer.
            if (_jspx_eval_i18n_message5 != BodyTag.EVAL_BODY_INCLUDE) {
                // pushBody replaces out with a BodyContent buffer, which is then handed to the tag
                // as its body.
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message5).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message5.doInitBody();
            // The body is empty, so each pass adds nothing. The loop only lets the tag repeat
            // until doAfterBody returns something other than EVAL_BODY_TAG.
            do {
        } while (_jspx_th_i18n_message5.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message5 != BodyTag.EVAL_BODY_INCLUDE) {
                // popBody restores the enclosing writer. It must run in finally because every
                // later write goes through out; leaving the pushed buffer in place would send the
                // rest of the page into the tag's body instead of the response.
                out = pageContext.popBody();
            }
        }
    }
    
    // SKIP_PAGE from the end tag stops the page early; the finally blocks still release the tag
    // and flush the output.
    if (_jspx_th_i18n_message5.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    // Released in finally, so the handler is cleaned up even when a tag step throws.
    _jspx_th_i18n_message5.release();
}
}
out.write("\");\n      form.codename.focus();\n      return false;\n    }\n    else if (form.codename.options[form.codename.selectedIndex].value == \"*none*\") {\n\talert(\"");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message6 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message6.setPageContext(pageContext);
_jspx_th_i18n_message6.setParent(null);
// Key for the second alert, shown when the software select holds only the *none* option.
_jspx_th_i18n_message6.setKey("jswarning.SOFTWARE_NOT_AV");
try {
    int _jspx_eval_i18n_message6 = _jspx_th_i18n_message6.doStartTag();

    if (_jspx_eval_i18n_message6 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message6 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message6 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message6).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message6.doInitBody();
            do {
        } while (_jspx_th_i18n_message6.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message6 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message6.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message6.release();
}
}
out.write("\");\n      form.codename.focus();\n      return false;\n    }\n\n    return true;\n  }\n</script>\n<title>");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message7 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message7.setPageContext(pageContext);
_jspx_th_i18n_message7.setParent(null);
// The same key serves as the window title, the table heading and the submit button caption.
_jspx_th_i18n_message7.setKey("execute.TITLE");
try {
    int _jspx_eval_i18n_message7 = _jspx_th_i18n_message7.doStartTag();

    if (_jspx_eval_i18n_message7 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message7 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message7 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message7).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message7.doInitBody();
            do {
        } while (_jspx_th_i18n_message7.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message7 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message7.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message7.release();
}
}
// The form posts to ExecuteCodeOnMachineServlet and runs validate on submit. The hidden fields
// that follow carry the page's context through the post.
out.write("</title>\n<link rel=\"stylesheet\" href=\"formStyles.css\" type=\"text/css\">\n</head>\n\n<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\">\n<form name=\"mainForm\" method=\"post\" action=\"ExecuteCodeOnMachineServlet\"\n      onSubmit=\"return validate();\">\n<input type=\"hidden\" name=\"account\" value=\"");
// Each attribute value goes through htmlAttr so quotes and angle brackets in a parameter cannot
// end the value early. A null parameter prints as the text null.
out.print( htmlAttr(account) );
out.write("\">\n<input type=\"hidden\" name=\"lab\" value=\"");
out.print( htmlAttr(lab) );
out.write("\">\n<input type=\"hidden\" name=\"source\" value=\"");
out.print( htmlAttr(source) );
out.write("\">\n<input type=\"hidden\" name=\"encodedsource\" value=\"");
// source appears twice: attribute-escaped above for the servlet, and here through jspUrlEncode for
// updatePage, which copies this field straight into the reload URL without encoding it again.
out.print( BaseServlet.jspUrlEncode(source) );
out.write("\">\n<input type=\"hidden\" name=\"subnet\" value=\"");
out.print( htmlAttr(subnet) );
out.write("\">\n");

  // Writes one hidden machine field per requested machine, so the servlet receives the same
  // multi-valued machine parameter this page got. An empty list writes none.
  for (int i = 0; i < machines.length; i++) {
    
out.write("\n    <input type=\"hidden\" name=\"machine\" value=\"");
out.print( htmlAttr(machines[i]) );
out.write("\">\n");

} 
out.write("\n\n<p>&nbsp;</p>\n<!--begin Main Table-->\n  <table border=\"0\" cellspacing=\"0\" cellpadding=\"5\" align=\"center\">\n    <tr align=\"left\"> \n      <td colspan=\"2\" class=\"formRowTop\"><span class=\"TextTitle\">");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message8 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message8.setPageContext(pageContext);
_jspx_th_i18n_message8.setParent(null);
_jspx_th_i18n_message8.setKey("execute.TITLE");
try {
    int _jspx_eval_i18n_message8 = _jspx_th_i18n_message8.doStartTag();

    if (_jspx_eval_i18n_message8 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message8 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message8 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message8).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message8.doInitBody();
            do {
        } while (_jspx_th_i18n_message8.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message8 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message8.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message8.release();
}
}
out.write("</span></td>\n  </tr>\n  <tr>\n      <td align=\"left\" class=\"formRows\"><img width= \"120\" src=\"graphics/spacer.gif\" height=\"10\" border=\"0\" alt=\"\"></td>\n      <td class=\"formRowsWithText\"><img width= \"120\" src=\"graphics/spacer.gif\" height=\"10\" border=\"0\" alt=\"\"></td>\n  </tr>\n  <tr>\n      <td align=\"left\" class=\"formRows\" valign=\"top\"><span class=\"TextDef\">");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message9 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message9.setPageContext(pageContext);
_jspx_th_i18n_message9.setParent(null);
// Label for the row that names the target machines.
_jspx_th_i18n_message9.setKey("execute.HOSTNAME");
try {
    int _jspx_eval_i18n_message9 = _jspx_th_i18n_message9.doStartTag();

    if (_jspx_eval_i18n_message9 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message9 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message9 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message9).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message9.doInitBody();
            do {
        } while (_jspx_th_i18n_message9.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message9 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message9.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message9.release();
}
}
out.write(" :</span></td>  \n      <td class=\"formRowsWithText\"> \n");

      // When the bean reports every machine as selected, a single localized all-servers label
      // replaces the list of names.
      if (mnames.areAllSelected()) {
        
out.write("\n        &nbsp;");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message10 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message10.setPageContext(pageContext);
_jspx_th_i18n_message10.setParent(null);
_jspx_th_i18n_message10.setKey("execute.ALL_SERVERS");
try {
    int _jspx_eval_i18n_message10 = _jspx_th_i18n_message10.doStartTag();

    if (_jspx_eval_i18n_message10 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message10 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message10 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message10).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message10.doInitBody();
            do {
        } while (_jspx_th_i18n_message10.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message10 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message10.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message10.release();
}
}
out.write(" \n");

      }
      else {
        // Names are separated by <br>, with none after the last: for a, b and c the cell shows
        // a<br>, b<br> and c, each after a non-breaking space. getNames is called for the bound
        // and again on every pass, so the list it returns must keep a stable length during the
        // loop.
        for (int i = 0; i < mnames.getNames().length; i++) {
          // makeHTMLSafe escapes the name for element text; htmlAttr is used only for attribute
          // values.
          String machineName = BaseServlet.makeHTMLSafe(mnames.getNames()[i]);
          boolean isLastName = (i == mnames.getNames().length - 1) ? true : false;
        

out.write("\n          &nbsp;");
out.print( machineName );
out.print( isLastName ? "" : "<br>" );
out.write(" \n");

        }
      }
    
out.write("\n      </td>\n  </tr>\n  <tr>\n      <td valign=\"top\" align=\"left\" class=\"formRows\" noWrap><span class=\"TextDef\">");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message11 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message11.setPageContext(pageContext);
_jspx_th_i18n_message11.setParent(null);
// Label for the category select, which is marked required with the red asterisk.
_jspx_th_i18n_message11.setKey("execute.CATEGORY");
try {
    int _jspx_eval_i18n_message11 = _jspx_th_i18n_message11.doStartTag();

    if (_jspx_eval_i18n_message11 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message11 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message11 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message11).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message11.doInitBody();
            do {
        } while (_jspx_th_i18n_message11.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message11 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message11.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message11.release();
}
}
out.write(":</span><font color=\"red\">*</font></td> <td class=\"formRowsWithText\">&nbsp;<select name=\"codetype\" onChange=\"updatePage();\">\n");

      // With an empty catalog the category select holds only *none*; otherwise it holds a *
      // placeholder followed by each distinct category.
      if (codeDescs.length != 0) {
      
out.write("\n          <option value=\"*\">- ");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message12 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message12.setPageContext(pageContext);
_jspx_th_i18n_message12.setParent(null);
// Text of the * category placeholder. validate checks only the software select, so a submit is not
// blocked by this select staying on its placeholder.
_jspx_th_i18n_message12.setKey("execute.SELECT_CAT");
try {
    int _jspx_eval_i18n_message12 = _jspx_th_i18n_message12.doStartTag();

    if (_jspx_eval_i18n_message12 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message12 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message12 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message12).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message12.doInitBody();
            do {
        } while (_jspx_th_i18n_message12.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message12 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message12.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message12.release();
}
}
out.write(" -</option>\n");

        // Tracks the categories already written so each one appears once; contains compares with
        // equals in a linear scan. Sorted categories Net, Net, Tools give the options Net and
        // Tools in that order.
        Vector handledCategories = new Vector();
        for (int i = 0; i < codeDescs.length; i++) {
          String category = codeDescs[i].getCategory();
          if ( !handledCategories.contains(category) ){
            handledCategories.addElement(category);
          
out.write("\n            <option value=\"");
// escapeQuotes is used for the value attribute and makeHTMLSafe for the visible text. The value is
// what updatePage sends back as selectedCategory.
out.print( BaseServlet.escapeQuotes(category) );
out.write("\" ");
// println adds a line separator after selected inside the option tag, which HTML treats as
// whitespace. Marking the category from the last reload keeps the choice across the round trip.
if (category.equals(selectedCategory) ) out.println("selected");
out.write(">");
out.print( BaseServlet.makeHTMLSafe(category) );
out.write("</option>\n");

          }
        }
      } 
      else {
      
out.write("\n          <option value=\"*none*\">- ");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message13 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message13.setPageContext(pageContext);
_jspx_th_i18n_message13.setParent(null);
// Text of the lone *none* category option shown for an empty catalog.
_jspx_th_i18n_message13.setKey("execute.CATEGORY_NOT_AV");
try {
    int _jspx_eval_i18n_message13 = _jspx_th_i18n_message13.doStartTag();

    if (_jspx_eval_i18n_message13 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message13 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message13 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message13).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message13.doInitBody();
            do {
        } while (_jspx_th_i18n_message13.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message13 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message13.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message13.release();
}
}
out.write(" -</option>\n");

      }
    
out.write("\n      </select></td>\n  </tr>\n  <tr>\n      <td valign=\"top\" align=\"left\" class=\"formRows\" noWrap><span class=\"TextDef\">");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message14 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message14.setPageContext(pageContext);
_jspx_th_i18n_message14.setParent(null);
_jspx_th_i18n_message14.setKey("execute.TYPE");
try {
    int _jspx_eval_i18n_message14 = _jspx_th_i18n_message14.doStartTag();

    if (_jspx_eval_i18n_message14 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message14 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message14 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message14).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message14.doInitBody();
            do {
        } while (_jspx_th_i18n_message14.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message14 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message14.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message14.release();
}
}
out.write(":</span><font color=\"red\">*</font></td>\n      <td class=\"formRowsWithText\">&nbsp;<select name=\"codeboottype\" onChange=\"updatePage();\">\n");
// The type select shows a placeholder plus three fixed types: 1, 2 and 3. Only the option equal to
// selectedType is marked, so 0 or any other number leaves the browser on the first option, whose
// value * parses back to 0 on the next reload.
if (codeDescs.length == 0){
out.write("\n          <option value=\"*none*\">- ");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message15 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message15.setPageContext(pageContext);
_jspx_th_i18n_message15.setParent(null);
_jspx_th_i18n_message15.setKey("execute.NO_TYPE_AV");
try {
    int _jspx_eval_i18n_message15 = _jspx_th_i18n_message15.doStartTag();

    if (_jspx_eval_i18n_message15 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message15 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message15 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message15).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message15.doInitBody();
            do {
        } while (_jspx_th_i18n_message15.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message15 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message15.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message15.release();
}
}
out.write(" -</option>\n");
} else {
out.write("\n          <option value=\"*\">- ");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message16 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message16.setPageContext(pageContext);
_jspx_th_i18n_message16.setParent(null);
// Text of the * type placeholder shown when the catalog is not empty.
_jspx_th_i18n_message16.setKey("execute.TYPE_SELECT");
try {
    int _jspx_eval_i18n_message16 = _jspx_th_i18n_message16.doStartTag();

    if (_jspx_eval_i18n_message16 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message16 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message16 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message16).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message16.doInitBody();
            do {
        } while (_jspx_th_i18n_message16.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message16 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message16.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message16.release();
}
}
out.write(" -</option>\n            <option value=\"");
out.print( 1 );
out.write("\" ");
if ( selectedType == 1 ) out.println("selected");
out.write(">");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message17 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message17.setPageContext(pageContext);
_jspx_th_i18n_message17.setParent(null);
// Localized label shown for type value 1.
_jspx_th_i18n_message17.setKey("software.BOOTABLE_SOFTWARE");
try {
    int _jspx_eval_i18n_message17 = _jspx_th_i18n_message17.doStartTag();

    if (_jspx_eval_i18n_message17 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message17 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message17 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message17).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message17.doInitBody();
            do {
        } while (_jspx_th_i18n_message17.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message17 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message17.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message17.release();
}
}
out.write("</option>\n            <option value=\"");
out.print( 2 );
out.write("\" ");
if ( selectedType == 2 ) out.println("selected");
out.write(">");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message18 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message18.setPageContext(pageContext);
_jspx_th_i18n_message18.setParent(null);
// Localized label shown for type value 2.
_jspx_th_i18n_message18.setKey("software.CONFIGURATION_SOFTWARE");
try {
    int _jspx_eval_i18n_message18 = _jspx_th_i18n_message18.doStartTag();

    if (_jspx_eval_i18n_message18 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message18 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message18 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message18).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message18.doInitBody();
            do {
        } while (_jspx_th_i18n_message18.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message18 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message18.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message18.release();
}
}
out.write("</option>\n            <option value=\"");
out.print( 3 );
out.write("\" ");
if ( selectedType == 3 ) out.println("selected");
out.write(">");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message19 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message19.setPageContext(pageContext);
_jspx_th_i18n_message19.setParent(null);
// Localized label shown for type value 3.
_jspx_th_i18n_message19.setKey("software.CONTROL_SOFTWARE");
try {
    int _jspx_eval_i18n_message19 = _jspx_th_i18n_message19.doStartTag();

    if (_jspx_eval_i18n_message19 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message19 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message19 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message19).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message19.doInitBody();
            do {
        } while (_jspx_th_i18n_message19.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message19 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message19.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message19.release();
}
}
out.write("</option>\n");
}
out.write("\n      </select></td>\n  </tr>\n  <tr>\n      <td valign=\"top\" align=\"left\" class=\"formRows\" noWrap><span class=\"TextDef\">");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message20 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message20.setPageContext(pageContext);
_jspx_th_i18n_message20.setParent(null);
_jspx_th_i18n_message20.setKey("software.OS");
try {
    int _jspx_eval_i18n_message20 = _jspx_th_i18n_message20.doStartTag();

    if (_jspx_eval_i18n_message20 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message20 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message20 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message20).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message20.doInitBody();
            do {
        } while (_jspx_th_i18n_message20.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message20 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message20.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message20.release();
}
}
out.write(" :</span><font color=\"red\">*</font></td>\n      <td class=\"formRowsWithText\">&nbsp;<select name=\"codeos\" onChange='updatePage();'>\n");

      // The OS select is built in three cases. With no catalog or no type yet, it holds a single
      // *none* placeholder. Types 1 and 3 get one option with an empty value, meaning no OS
      // filter. Any other type, which is 2 when the value comes from the form, lists the distinct
      // OS bases of the entries in the chosen category and type.
      if (codeDescs.length == 0 || selectedType == 0) {
      
out.write("\n          <option value=\"*none*\">- ");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message23 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message23.setPageContext(pageContext);
_jspx_th_i18n_message23.setParent(null);
// Same key as the placeholder in the third case below, but here the option value is *none* rather
// than *.
_jspx_th_i18n_message23.setKey("software.OS_SELECT");
try {
    int _jspx_eval_i18n_message23 = _jspx_th_i18n_message23.doStartTag();

    if (_jspx_eval_i18n_message23 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message23 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message23 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message23).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message23.doInitBody();
            do {
        } while (_jspx_th_i18n_message23.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message23 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message23.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message23.release();
}
}
out.write(" -</option>\n");

      }    
      else if (selectedType == 1 || selectedType == 3) {
      
out.write("\n\t <option value=\"\">");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message21 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message21.setPageContext(pageContext);
_jspx_th_i18n_message21.setParent(null);
// Label of the single empty-valued OS option offered for types 1 and 3.
_jspx_th_i18n_message21.setKey("software.NO_RUNNING_OS_ALLOWED");
try {
    int _jspx_eval_i18n_message21 = _jspx_th_i18n_message21.doStartTag();

    if (_jspx_eval_i18n_message21 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message21 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message21 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message21).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message21.doInitBody();
            do {
        } while (_jspx_th_i18n_message21.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message21 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message21.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message21.release();
}
}
out.write("</option>\n\n");

        // Forces the OS filter to empty for types 1 and 3, so a value left over from an earlier
        // type-2 choice cannot hide entries. The software loop below then matches only entries
        // whose OSBase is missing or empty.
        selectedOS = "";
      }
    else {
    
out.write("\n\n          <option value=\"*\">- ");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message22 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message22.setPageContext(pageContext);
_jspx_th_i18n_message22.setParent(null);
_jspx_th_i18n_message22.setKey("software.OS_SELECT");
try {
    int _jspx_eval_i18n_message22 = _jspx_th_i18n_message22.doStartTag();

    if (_jspx_eval_i18n_message22 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message22 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message22 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message22).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message22.doInitBody();
            do {
        } while (_jspx_th_i18n_message22.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message22 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message22.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message22.release();
}
}
out.write(" -</option>\n");

        // Collects the OS bases already written so each base appears once for the current category
        // and type.
        Vector handledOSBases = new Vector();
        for (int i = 0; i < codeDescs.length; i++) {
          // A missing OSBase attribute is treated as the empty string, the same convention the
          // software loop uses, so both lists agree on which entries belong together.
          String baseOS = (String) codeDescs[i].getAttribute("OSBase");
          baseOS = (baseOS == null) ? "" : baseOS;
          int type = codeDescs[i].getType();
          // An entry counts only if its category and type both equal the current filters. Example:
          // with category Net and type 2, the entries (Net,2,lin), (Net,2,lin) and (Net,1,win)
          // give the single option lin.
          if (codeDescs[i].getCategory().equals(selectedCategory) && type == selectedType && !handledOSBases.contains(baseOS)) {
            handledOSBases.addElement(baseOS);
            // Looks up the label in the map built from the base OS records; a base with no record
            // there gives null.
            String baseOSDescription = (String) osDescriptions.get(baseOS);
          
out.write("\n            <option value=\"");
out.print( BaseServlet.escapeQuotes(baseOS) );
out.write("\" ");
// Keeps the OS chosen before the last reload selected.
if (baseOS.equals(selectedOS) ) out.println("selected");
out.write(">");
out.print( BaseServlet.makeHTMLSafe(baseOSDescription) );
out.write("</option>\n");

          }
        }
    }
    
out.write("\n      </select></td>\n  </tr>\n  <tr>\n      <td valign=\"top\" align=\"left\" class=\"formRows\" noWrap><span class=\"TextDef\">");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message24 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message24.setPageContext(pageContext);
_jspx_th_i18n_message24.setParent(null);
_jspx_th_i18n_message24.setKey("software.SOFTWARE");
try {
    int _jspx_eval_i18n_message24 = _jspx_th_i18n_message24.doStartTag();

    if (_jspx_eval_i18n_message24 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message24 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message24 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message24).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message24.doInitBody();
            do {
        } while (_jspx_th_i18n_message24.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message24 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message24.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message24.release();
}
}
out.write(" :</span><font color=\"red\">*</font></td>\n      <td class=\"formRowsWithText\">&nbsp;<select name=\"codename\">\n");

      // The software select has, for a non-empty catalog, a * placeholder followed by the name of
      // every entry that matches all three filters, not de-duplicated and in sorted order. If
      // nothing matches, only the placeholder remains and validate stops the submit.
      if (codeDescs.length != 0) {
      
out.write("\n          <option value=\"*\">- ");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message25 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message25.setPageContext(pageContext);
_jspx_th_i18n_message25.setParent(null);
// The same key labels both the * and the *none* software placeholders; only the values differ, and
// validate chooses its alert by value.
_jspx_th_i18n_message25.setKey("execute.SOFTWARE_SELECT");
try {
    int _jspx_eval_i18n_message25 = _jspx_th_i18n_message25.doStartTag();

    if (_jspx_eval_i18n_message25 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message25 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message25 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message25).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message25.doInitBody();
            do {
        } while (_jspx_th_i18n_message25.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message25 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message25.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message25.release();
}
}
out.write(" -</option>\n");

        for (int i = 0; i < codeDescs.length; i++) {
          String name = codeDescs[i].getName();
          String desc = codeDescs[i].getDesc();
          String baseOS = (String) codeDescs[i].getAttribute("OSBase");
          baseOS = (baseOS == null) ? "" : baseOS;
          String category = codeDescs[i].getCategory();
          int type = codeDescs[i].getType();
          // All three filters must match exactly. While the type is still 0 the list stays empty
          // unless some entry has type 0. For types 1 and 3 only entries with no OSBase pass,
          // because selectedOS was reset to empty above.
          if ( category.equals(selectedCategory) && type == selectedType && baseOS.equals(selectedOS) ){
          
out.write("\n            <option value=\"");
// The name is both the submitted codename value and the visible option text.
out.print( BaseServlet.escapeQuotes(name) );
out.write("\">");
out.print( BaseServlet.makeHTMLSafe(name) );
out.write("</option>\n");

          }
        }
      } else {
      
// For an empty catalog, the *none* value makes validate show the software-not-available alert.
out.write("\n          <option value=\"*none*\">- ");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message26 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message26.setPageContext(pageContext);
_jspx_th_i18n_message26.setParent(null);
_jspx_th_i18n_message26.setKey("execute.SOFTWARE_SELECT");
try {
    int _jspx_eval_i18n_message26 = _jspx_th_i18n_message26.doStartTag();

    if (_jspx_eval_i18n_message26 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message26 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message26 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message26).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message26.doInitBody();
            do {
        } while (_jspx_th_i18n_message26.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message26 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message26.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message26.release();
}
}
out.write(" -</option>\n");

    }
    
out.write("\n      </select></td>\n  </tr>\n  <tr>\n      <td valign=\"top\" align=\"left\" class=\"formRows\" noWrap><span class=\"TextDef\">");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message27 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message27.setPageContext(pageContext);
_jspx_th_i18n_message27.setParent(null);
// Label for the free-text arguments field.
_jspx_th_i18n_message27.setKey("execute.ADDITIONAL_ARGS");
try {
    int _jspx_eval_i18n_message27 = _jspx_th_i18n_message27.doStartTag();

    if (_jspx_eval_i18n_message27 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message27 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message27 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message27).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message27.doInitBody();
            do {
        } while (_jspx_th_i18n_message27.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message27 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message27.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message27.release();
}
}
// The browser limits the arguments field to 4000 characters. The row is written whatever the
// selected type.
out.write(" :</span></td>\n      <td class=\"formRowsWithText\">&nbsp;<input type=\"text\" name=\"arguments\" size=\"50\" maxlength=\"4000\">\n        <div class=\"textToolTip\">&nbsp;");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message28 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message28.setPageContext(pageContext);
_jspx_th_i18n_message28.setParent(null);
_jspx_th_i18n_message28.setKey("execute.ARGS_TIP");
try {
    int _jspx_eval_i18n_message28 = _jspx_th_i18n_message28.doStartTag();

    if (_jspx_eval_i18n_message28 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message28 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message28 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message28).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message28.doInitBody();
            do {
        } while (_jspx_th_i18n_message28.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message28 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message28.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message28.release();
}
}
out.write("</div>\n      </td>\n  </tr>\n  <tr>\n      <td valign=\"top\" align=\"left\" class=\"formRows\" noWrap><span class=\"TextDef\">");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message29 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message29.setPageContext(pageContext);
_jspx_th_i18n_message29.setParent(null);
// Label for the detach checkbox row.
_jspx_th_i18n_message29.setKey("execute.DONT_MONITOR_PROGRESS");
try {
    int _jspx_eval_i18n_message29 = _jspx_th_i18n_message29.doStartTag();

    if (_jspx_eval_i18n_message29 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message29 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message29 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message29).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message29.doInitBody();
            do {
        } while (_jspx_th_i18n_message29.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message29 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message29.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message29.release();
}
}
// The detach checkbox is submitted, with value 1, only when it is checked; an unchecked box sends
// no detach parameter.
out.write(" :</span></td>\n      <td class=\"formRowsWithText\"><input type=\"checkbox\" name=\"detach\" value=\"1\">\n        <div class=\"textToolTip\">&nbsp;");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message30 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message30.setPageContext(pageContext);
_jspx_th_i18n_message30.setParent(null);
_jspx_th_i18n_message30.setKey("execute.MONITOR_TIP");
try {
    int _jspx_eval_i18n_message30 = _jspx_th_i18n_message30.doStartTag();

    if (_jspx_eval_i18n_message30 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message30 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message30 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message30).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message30.doInitBody();
            do {
        } while (_jspx_th_i18n_message30.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message30 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message30.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message30.release();
}
}
out.write("</div>\n      </td>\n  </tr>\n");
// For every type except 2, the user may pick a post action. For type 2 a hidden postaction of 0 is
// sent instead, so the servlet receives the parameter in both branches. A type of 0 also shows the
// select.
if ( selectedType != 2 )
{
out.write("\n  <tr>\n      <td valign=\"top\" align=\"left\" class=\"formRows\" noWrap><span class=\"TextDef\">");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message31 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message31.setPageContext(pageContext);
_jspx_th_i18n_message31.setParent(null);
// Label for the post-action select row.
_jspx_th_i18n_message31.setKey("execute.POST_ACTION");
try {
    int _jspx_eval_i18n_message31 = _jspx_th_i18n_message31.doStartTag();

    if (_jspx_eval_i18n_message31 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message31 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message31 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message31).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message31.doInitBody();
            do {
        } while (_jspx_th_i18n_message31.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message31 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message31.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message31.release();
}
}
out.write(" :</span></td>\n      <td class=\"formRowsWithText\">&nbsp;<select name=\"postaction\">\n");

        String nonePAValue = "0";
        // The caption is fetched with getString, which throws MissingResourceException for an
        // absent key, and that exception reaches the outer catch. The dashes match the other
        // placeholder options.
        String nonePACaption = "-" + bundle.getString("execute.NO_POST_ACTION") + "-";
      
// Value 0 is preselected, so a submit without touching the select sends 0, the same value as the
// hidden field used for type 2.
out.write("\n              <option value=\"");
out.print( nonePAValue );
out.write("\" selected >");
out.print( nonePACaption );
out.write("</option>\n");
out.write("\n");

        // Value 1 is the only other post action offered.
        String rediscoverPAValue = "1";
        String rediscoverPACaption = bundle.getString("execute.REDISCOVER");
      
out.write("\n              <option value=\"");
out.print( rediscoverPAValue );
out.write("\">");
out.print( rediscoverPACaption );
out.write("</option>\n");

        
out.write("\n      </select>\n      <div class=\"textToolTip\">&nbsp;");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message32 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message32.setPageContext(pageContext);
_jspx_th_i18n_message32.setParent(null);
// Tooltip text placed under the post-action select.
_jspx_th_i18n_message32.setKey("execute.ACTION_TIP");
try {
    int _jspx_eval_i18n_message32 = _jspx_th_i18n_message32.doStartTag();

    if (_jspx_eval_i18n_message32 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message32 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message32 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message32).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message32.doInitBody();
            do {
        } while (_jspx_th_i18n_message32.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message32 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message32.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message32.release();
}
}
out.write("</div>\n      </td>\n  </tr>\n");
} else {
        String nonePAValue = "0";
      
// Only the hidden value is written in this branch, with no visible row, so the table shows no
// post-action line for type 2.
out.write("\n  <input type=\"hidden\" name=\"postaction\" value=\"");
out.print( nonePAValue );
out.write("\">\n");
}
// postactionarg is always sent empty, whichever post action is chosen.
out.write("\n  <input type=\"hidden\" name=\"postactionarg\" value=\"\">\n  <tr>\n      <td align=\"left\" class=\"formRows\"><img width= \"120\" src=\"graphics/spacer.gif\" height=\"10\" border=\"0\" alt=\"\"></td>\n      <td class=\"formRowsWithText\"><img width= \"120\" src=\"graphics/spacer.gif\" height=\"10\" border=\"0\" alt=\"\"></td>\n  </tr>\n  <tr>\n      <td colspan=\"2\" class=\"formRowBottom\" align=\"center\"> \n        <input type=\"submit\" name=\"action\" value=\"");
{
// localize tag
org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message33 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message33.setPageContext(pageContext);
_jspx_th_i18n_message33.setParent(null);
_jspx_th_i18n_message33.setKey("execute.TITLE");
try {
    int _jspx_eval_i18n_message33 = _jspx_th_i18n_message33.doStartTag();

    if (_jspx_eval_i18n_message33 == Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    
    if (_jspx_eval_i18n_message33 != Tag.SKIP_BODY) {
        try{
            if (_jspx_eval_i18n_message33 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                ((BodyTagSupport) _jspx_th_i18n_message33).setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message33.doInitBody();
            do {
        } while (_jspx_th_i18n_message33.doAfterBody() == BodyTag.EVAL_BODY_TAG);
        } finally {
            if (_jspx_eval_i18n_message33 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.popBody();
            }
        }
    }
    
    if (_jspx_th_i18n_message33.doEndTag() == Tag.SKIP_PAGE)
        return;
}
finally {
    _jspx_th_i18n_message33.release();
}
}
out.write("\">\n      <input type=\"button\" name=\"cancel\" value=\"");
// Cancel goes back one history step. Because the filter reloads use location.replace, that step
// leaves this page rather than undoing the last filter change.
out.print( globalResource.getString("global.CANCEL") );
out.write("\"  onClick=\"history.back()\">\n        <input type=\"button\" name=\"help\" value=\"");
out.print( globalResource.getString("global.HELP") );
// Help calls openHelp on a HeaderFrame in the parent window with this page's topic id, so it works
// only when the page is shown inside that frame set.
out.write("\" onClick= 'parent.HeaderFrame.openHelp(\"Execute_Code_On_Machine\");'>\n    </td>\n  </tr>\n</table>\n<!--end Main Table-->\n</form>\n</body>\n</html>\n");

} catch (Exception ex) {
    // Discards output still in the buffer so the error page is not appended to a half-written
    // form; with a zero-size buffer there is nothing to clear. Output already sent by autoflush
    // stays with the client.
    if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
    // Hands the exception to the page context, which dispatches to ErrorPage.jsp as set in
    // getPageContext. Without a page context there is nothing to dispatch through.
    if (pageContext != null) pageContext.handlePageException(ex);
    }
    finally {
    // Flush comes before release because releasing the page context ends this writer's use. Both
    // steps run on the normal path, on early returns and after errors.
    if (out != null) out.flush();
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }  
    }
}

/*
 * Renders one page of a set-up wizard that runs across several frames: the page that lists
 * networks. It writes the page's HTML together with a client-side script. The request handler
 * first obtains a page context, then loads a message bundle for the current locale. It then reads
 * the user's session to get a URL-encoded account name and whether the user can manage VLANs, and
 * writes the markup, filling each visible label through a MessageTag lookup. The script's
 * show(source) function moves both wizard frames to the page for the chosen step and passes the
 * redirect URLs used after success or error. printStep builds the step header, and the same VLAN
 * flag also picks which step the previous button goes to.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Locale;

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

public class WizardListNetwork extends HttpJspBase {

    /**
     * Static, so it is shared by every instance and request; it makes _jspx_init run only on the
     * first request after the class is loaded.
     */
    private static boolean _jspx_inited = false;
    
    /**
     * Empty hook, so the first-request branch in _jspService does no real work besides setting the
     * flag.
     */
    final public void _jspx_init() throws JasperException {
    }
    
    /**
     * Writes the whole page to the JspWriter taken from the page context; any Exception is turned
     * into a forward to the error page, and the page context is always handed back in the finally
     * block.
     */
    public void _jspService(HttpServletRequest request,
            HttpServletResponse response)
        throws IOException, ServletException
    {
        // These locals start as null outside the try so that the catch and finally blocks can test
        // which of them were actually set before a failure.
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;    
        JspWriter out = null;
        Object page = this;
        try {
            // The flag is set only after init returns, so an init that throws is retried on the
            // next request.
            if (!_jspx_inited) {
                _jspx_init();
                _jspx_inited = true;
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type and charset are set before the page context creates its writer,
            // because a response charset set after the writer is obtained has no effect.
            response.setContentType("text/html; charset=UTF-8");
            // Arguments after the response are: error page URL, whether a session is needed (true,
            // so getSession below returns one), buffer size 8192 bytes, and auto-flush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        "ErrorPage.jsp", true, 8192, true);
            // The servlet context and config are fetched but their results are discarded.
            pageContext.getServletContext();
            pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
 out.write("\n<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">\n"); 
out.write("\n");
out.write("\n");

// This locale is the only one the bundle tag is given, so every message on the page is looked up
// in it.
Locale locale = DallenixLocale.getLocale();

 out.write("\n");
// The bundle tag runs as a top-level tag with no parent; it has to run before the MessageTags
// below, which are given only a key and no bundle name.
BundleTag _jspx_th_i18n_ebundleStart_0 = new BundleTag();
_jspx_th_i18n_ebundleStart_0.setPageContext(pageContext);
_jspx_th_i18n_ebundleStart_0.setParent(null);
_jspx_th_i18n_ebundleStart_0.setBaseName("com.dallenix.webclient.ui.resources.wizard");
_jspx_th_i18n_ebundleStart_0.setLocale(locale);
try {
  int _jspx_eval_i18n_ebundleStart_0 = _jspx_th_i18n_ebundleStart_0.doStartTag();
  // BundleTag is driven here as a plain Tag, so a buffered-body result from doStartTag is treated
  // as an error instead of being given a body buffer.
  if (_jspx_eval_i18n_ebundleStart_0 == BodyTag.EVAL_BODY_BUFFERED) {
    throw new JspTagException("Since tag handler class "+"org.apache.taglibs.i18n.BundleTag"+" does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG"); 
  }
  // SKIP_PAGE from doEndTag ends the response early; the tag is released before returning because
  // the release on the normal path is skipped.
  if (_jspx_th_i18n_ebundleStart_0.doEndTag() == Tag.SKIP_PAGE) {
    _jspx_th_i18n_ebundleStart_0.release();
    return;
  }
} catch (Throwable _jspx_th_i18n_ebundleStart_0_raw_exception) {
  _jspx_th_i18n_ebundleStart_0.release();
  throw _jspx_th_i18n_ebundleStart_0_raw_exception;
}
_jspx_th_i18n_ebundleStart_0.release();
out.write("\n\n<html>\n<head>\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">");
 out.write("\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n<link rel=\"stylesheet\" href=\"WizardStyles.css\" type=\"text/css\">\n");
 out.write("\n");
 
out.write("\n");

	// The user session drives the account name and the VLAN permission used below; a null here
	// would throw on the next line, and the outer catch would send it to the error page.
	UserSession us = BaseServlet.getUserSession (session);
	// The account name is URL-encoded because it is pasted into the query strings of AddLab, Labs
	// and WizardLabs; for example, an account "Lab One" becomes "Lab+One".
	String defaultAcct = URLEncoder.encode(us.getUserPK().getAccountPK().getAccountName(), "UTF-8");


 out.write("\n"); 
// wizardCancel leaves the wizard by replacing the parent frameset with root.html, but only after
// the user confirms.
out.write("\n<script language=\"Javascript\" >\n");
 out.write(" function wizardCancel()\n"); 
out.write(" {\n"); 
out.write("\tif (confirm(\"Are you sure you want to exit the set-up wizard ?\"))\n"); 
out.write("\t\tparent.location.replace(\"root.html\");\n"); 
out.write("\telse\n"); 
out.write("\t\treturn ;\n"); 
out.write("\t\n"); 
out.write(" }\n"); 
// refreshIfNeeded and setMenuChange have empty bodies, so any caller of them gets no effect.
out.write(" function refreshIfNeeded()\n"); 
out.write(" {\n"); 
out.write(" }\n"); 
out.write(" function setMenuChange(source)\n"); 
out.write(" {\n"); 
out.write(" }\n"); 
// Each branch replaces the page in EditFrame and MenuFrame; location.replace adds no history
// entry, so the browser back button does not step back through the wizard.
out.write(" function show(source)\n"); 
out.write(" {\n"); 
out.write("\tif (source == \"wizard_add_network\")\n"); 
out.write("\t{\n"); 
// source is the URL to go to after success and sourceOnError is the URL to return to on failure;
// encodeRedirectURL may add the session id when cookies are off.
out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnet.jsp?account=*management*&lab=*management*&init=1&source=");
out.print(response.encodeRedirectURL ("WizardRedirect.jsp?showNext=wizard_add_workspace"));
out.write("&sourceOnError=");
out.print(response.encodeRedirectURL ("WizardRedirect.jsp?showNext=wizard_add_network"));
out.write("\");\t\n"); 
out.write("\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddNetwork.jsp\");\n"); 
out.write("\t}\t\n"); 
out.write("\telse if (source == \"wizard_start\")\n"); 
out.write("\t{\n"); 
out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardRight.jsp\");\t\n"); 
out.write("\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardLeft.jsp\");\n"); 
out.write("\t}\t\n"); 
out.write("\telse if (source == \"wizard_add_storage\")\n"); 
out.write("\t{\n"); 
out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"AddFreeStorage.jsp?init=1&source=");
out.print(response.encodeRedirectURL ("WizardRedirect.jsp?showNext=wizard_add_managed_store"));
out.write("&sourceOnError=");
out.print(response.encodeRedirectURL ("WizardRedirect.jsp?showNext=wizard_add_storage"));
out.write("\");\t\n"); 
out.write("\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddFreeStorage.jsp\");\n"); 
out.write("\t}\t\n"); 
out.write("\telse if (source == \"wizard_set_pref\") {\n"); 
out.write("\t    ");
 // The server makes this choice, so only one of the two targets reaches the script: with VLAN
 // rights, the preferences step leads to the VLAN list, and without them it leads straight to
 // adding a network.
 if (us.canManageVlans ()) { 
out.write("\n"); 
out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=");
out.print(response.encodeRedirectURL ("WizardRedirect.jsp?showNext=wizard_list_vlan"));
out.write("\");\t\n"); 
out.write("\t    ");
 } else { 
out.write("\n"); 
out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=");
out.print(response.encodeRedirectURL ("WizardRedirect.jsp?showNext=wizard_add_network"));
out.write("\");\t\n"); 
out.write("\t    ");
 } 
out.write("\n"); 
out.write("\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardSetPref.jsp\");\n"); 
out.write("\t}\t\n"); 
out.write("\telse if (source == \"wizard_list_vlan\") {\n"); 
out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"SubnetAssets.jsp?source=");
out.print(response.encodeRedirectURL ("WizardRedirect.jsp?showNext=wizard_add_network"));
out.write("\");\t\n"); 
out.write("\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListVLAN.jsp\");\n"); 
out.write("\t}\t\n"); 
// This branch reloads this same page into MenuFrame and shows the network list in EditFrame.
out.write("\telse if (source == \"wizard_list_network\") {\n"); 
out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"Subnets.jsp?account=*management*&lab=*management*\");\t\n"); 
out.write("\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListNetwork.jsp\");\n"); 
out.write("\t}\t\n"); 
out.write("\telse if (source == \"wizard_list_storage\") {\n"); 
out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?source=list\");\t\n"); 
out.write("\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListStorage.jsp\");\n"); 
out.write("\t}\t\n"); 
out.write("\telse if (source == \"wizard_add_managed_store\")\n"); 
out.write("\t{\n"); 
out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?wizard=true&source=");
out.print(response.encodeRedirectURL ("WizardRedirect.jsp?showNext=wizard_set_pref"));
out.write("&sourceOnError=");
out.print(response.encodeRedirectURL ("WizardRedirect.jsp?showNext=wizard_add_managed_store"));
out.write("\");\t\n"); 
out.write("\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddManagedStorage.jsp\");\n"); 
out.write("\t}\t\n"); 
out.write("\telse if (source == \"wizard_list_managed_storage\") {\n"); 
out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"AllocStorage.jsp?source=list\");\t\n"); 
out.write("\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListManagedStorage.jsp\");\n"); 
out.write("\t}\t\n"); 
// The add-workspace step is the only one that pre-fills the account with defaultAcct; on success
// it goes on to wizard_add_ip.
out.write("\telse if (source == \"wizard_add_workspace\")\n"); 
out.write("\t{\n"); 
out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"AddLab.jsp?account=");
out.print(defaultAcct);
out.write("&init=1&wizard=true&source=");
out.print(response.encodeRedirectURL ("WizardRedirect.jsp?showNext=wizard_add_ip"));
out.write("&sourceOnError=");
out.print(response.encodeRedirectURL ("WizardRedirect.jsp?showNext=wizard_add_workspace"));
out.write("\");\t\n"); 
out.write("\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddWorkspace.jsp\");\n"); 
out.write("\t}\t\n"); 
out.write("\telse if (source == \"wizard_list_workspace\") {\n"); 
out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"Labs.jsp?account=");
out.print(defaultAcct);
out.write("&source=list\");\t\n"); 
out.write("\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListWorkspace.jsp\");\n"); 
out.write("\t}\t\n"); 
// A successful IP step redirects to wizard_finish, which replaces the whole frameset, not a single
// frame.
out.write("\telse if (source == \"wizard_add_ip\")\n"); 
out.write("\t{\n"); 
out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardLabs.jsp?account=");
out.print(defaultAcct);
out.write("&wizard=true&source=");
out.print(response.encodeRedirectURL ("WizardRedirect.jsp?showNext=wizard_finish"));
out.write("&sourceOnError=");
out.print(response.encodeRedirectURL ("WizardRedirect.jsp?showNext=wizard_add_ip"));
out.write("\");\n"); 
out.write("\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddIP.jsp\");\n"); 
out.write("\t}\t\n"); 
out.write("\telse if (source == \"wizard_add_vlan\")\n"); 
out.write("\t{\n"); 
out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnetAsset.jsp?source=");
out.print(response.encodeRedirectURL ("WizardRedirect.jsp?showNext=wizard_add_network"));
out.write("&sourceOnError=");
out.print(response.encodeRedirectURL ("WizardRedirect.jsp?showNext=wizard_add_vlan"));
out.write("\");\n"); 
out.write("\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddVLAN.jsp\");\n"); 
out.write("\t}\t\n"); 
out.write("\telse if (source == \"wizard_list_ip\") {\n"); 
out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"IPAddrs.jsp\");\t\n"); 
out.write("\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListIP.jsp\");\n"); 
out.write("\t}\t\n"); 
// Any source that matches no branch falls through every else-if, so the call does nothing.
out.write("\telse if (source == \"wizard_finish\") {\n"); 
out.write("\t\tparent.location.replace(\"WizardFinish.jsp\");\t\n"); 
out.write("\t}\t\n"); 
out.write("\n"); 
out.write("   \n"); 
out.write(" }\n"); 
out.write("</script>\n"); 
out.write("\n");
// These helpers do image rollovers: swapImage remembers the original src of each image so that
// swapImgRestore can put it back later.
out.write("<script language=\"JavaScript\">\n"); 
out.write("<!--\n"); 
out.write("function swapImgRestore() { //v3.0\n"); 
out.write("  var i,x,a=document.sr; for(i=0;a&&i<a.length&&(x=a[i])&&x.oSrc;i++) x.src=x.oSrc;\n"); 
out.write("}\n"); 
out.write("\n"); 
// Image objects are kept on document.p so they stay alive, and arguments that start with '#' are
// skipped.
out.write("function preloadImages() { //v3.0\n"); 
out.write("  var d=document; if(d.images){ if(!d.p) d.p=new Array();\n"); 
out.write("    var i,j=d.p.length,a=preloadImages.arguments; for(i=0; i<a.length; i++)\n"); 
out.write("    if (a[i].indexOf(\"#\")!=0){ d.p[j]=new Image; d.p[j++].src=a[i];}}\n"); 
out.write("}\n"); 
out.write("\n"); 
// findObj looks up an element by name; a name of the form "name?frame" searches the document of
// that parent frame, and otherwise it tries document, document.all, each form, each layer in turn
// and finally getElementById.
out.write("function findObj(n, d) { //v4.0\n"); 
out.write("  var p,i,x;  if(!d) d=document; if((p=n.indexOf(\"?\"))>0&&parent.frames.length) {\n"); 
out.write("    d=parent.frames[n.substring(p+1)].document; n=n.substring(0,p);}\n"); 
out.write("  if(!(x=d[n])&&d.all) x=d.all[n]; for (i=0;!x&&i<d.forms.length;i++) x=d.forms[i][n];\n"); 
out.write("  for(i=0;!x&&d.layers&&i<d.layers.length;i++) x=findObj(n,d.layers[i].document);\n"); 
out.write("  if(!x && document.getElementById) x=document.getElementById(n); return x;\n"); 
out.write("}\n"); 
out.write("\n"); 
// swapImage reads its arguments in groups of three, taking the element name from position i and
// the new src from position i+2.
out.write("function swapImage() { //v3.0\n"); 
out.write("  var i,j=0,x,a=swapImage.arguments; document.sr=new Array; for(i=0;i<(a.length-2);i+=3)\n"); 
out.write("   if ((x=findObj(a[i]))!=null){document.sr[j++]=x; if(!x.oSrc) x.oSrc=x.src; x.src=a[i+2];}\n"); 
out.write("}\n"); 
out.write("//-->\n"); 
out.write("</script>\n"); 
 // The onLoad handler preloads the up-state images for the back, next and cancel buttons.
 out.write("\n<title>Welcome to OpForce</title>\n</head>\n\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onLoad=\"preloadImages('graphics/wizard/but_BackUp.gif','graphics/wizard/but_NextUp.gif','graphics/wizard/but_CancelUp.gif')\">\n"); 
out.write("<form>\n"); 
out.write("\n<!--Begin Main Table-->\n");
 out.write("  <table width=\"300\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
 out.write("\n    <tr> ");
 out.write("\n      <td class=\"bLeft\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>");
 out.write("\n      <td class=\"bTop\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>");
 out.write("\n      <td colspan=\"2\" class=\"bTop\" height=\"30\"><span class=\"wHead\">");
// With VLAN rights this prints "Step 5 of 7", and without them "Step 4 of 6".
out.print(printStep("wizard_list_network", us.canManageVlans()));
out.write("</span></td>");
 out.write("\n    </tr>");
 out.write("\n    <tr> ");
 out.write("\n      <td class=\"bLeft\">&nbsp;</td>");
 out.write("\n      <td class=\"CellColor\">&nbsp;</td>");
 out.write("\n      <td colspan=\"2\" height=\"40\" class=\"CellColor\"><span class=\"wHead\">");
 
  // MessageTag lifecycle: if doStartTag asks for the body, pushBody swaps out for a BodyContent
  // buffer; doAfterBody repeats while it returns EVAL_BODY_BUFFERED; popBody in the finally block
  // restores the page writer even if the body throws; doEndTag then writes the looked-up text.
  MessageTag _jspx_th_i18n_emsg_0 = new MessageTag();
  _jspx_th_i18n_emsg_0.setPageContext(pageContext);
  _jspx_th_i18n_emsg_0.setParent(null);
  _jspx_th_i18n_emsg_0.setKey("LIST_NET_TITLE");
  try {
    // EVAL_BODY_INCLUDE is rejected here for a BodyTag, so the checks against it at the pushBody
    // and popBody steps below always pass when they are reached.
    int _jspx_eval_i18n_emsg_0 = _jspx_th_i18n_emsg_0.doStartTag();if (_jspx_eval_i18n_emsg_0 == Tag.EVAL_BODY_INCLUDE) {
      throw new JspTagException("Since tag handler class "+"org.apache.taglibs.i18n.MessageTag"+" implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE"); 
    }
    if (_jspx_eval_i18n_emsg_0 != Tag.SKIP_BODY) {
      try {
      	if (_jspx_eval_i18n_emsg_0 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          ((BodyTag) _jspx_th_i18n_emsg_0).setBodyContent((BodyContent) out);
        }
        ((BodyTag) _jspx_th_i18n_emsg_0).doInitBody();
        do {
          int evalDoAfterBody = _jspx_th_i18n_emsg_0.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_BUFFERED)
            break;
        } while (true);
      } finally {
        if (_jspx_eval_i18n_emsg_0 != Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    // SKIP_PAGE from doEndTag stops the rest of the page; the tag is released before returning, as
    // with the bundle tag.
    if (_jspx_th_i18n_emsg_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_th_i18n_emsg_0.release();
      return;
    }
  } catch (Throwable _jspx_th_i18n_emsg_0_raw_exception) {
    _jspx_th_i18n_emsg_0.release();
    throw _jspx_th_i18n_emsg_0_raw_exception;
  }
  _jspx_th_i18n_emsg_0.release();
 out.write("</span></td>");
 out.write("\n    </tr>");
 out.write("\n    <tr> ");
 out.write("\n      <td class=\"bLeft\" height=\"15\">&nbsp;</td>");
 out.write("\n      <td height=\"15\">&nbsp;</td>");
 out.write("\n      <td width=\"285\" height=\"15\" valign=\"top\">&nbsp;</td>");
 out.write("\n      <td class=\"CellColor\" width=\"5\" height=\"15\" valign=\"top\">&nbsp;</td>");
 out.write("\n    </tr>");
 out.write("\n    <tr> ");
 out.write("\n      <td class=\"bLeft\" height=\"250\">&nbsp;</td>");
 out.write("\n      <td height=\"250\">&nbsp;</td>");
 out.write("\n      <td height=\"250\" valign=\"top\"> ");
 out.write("\n        <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">");
 out.write("\n          <tr> ");
 out.write("\n            <td class=\"helpCell\"> ");
 out.write("\n              <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" bgcolor=\"#FFFFFF\">");
 out.write("\n                <tr> ");
 out.write("\n                  <td height=\"110\" class=\"wHelpCell\"> ");
 out.write("\n                    <p><span class=\"wHead3\">");
 
  // Same lifecycle as the title message, this time for the help text inside the boxed help cell.
  MessageTag _jspx_th_i18n_emsg_1 = new MessageTag();
  _jspx_th_i18n_emsg_1.setPageContext(pageContext);
  _jspx_th_i18n_emsg_1.setParent(null);
  _jspx_th_i18n_emsg_1.setKey("LISTNET_1");
  try {
    int _jspx_eval_i18n_emsg_1 = _jspx_th_i18n_emsg_1.doStartTag();if (_jspx_eval_i18n_emsg_1 == Tag.EVAL_BODY_INCLUDE) {
      throw new JspTagException("Since tag handler class "+"org.apache.taglibs.i18n.MessageTag"+" implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE"); 
    }
    if (_jspx_eval_i18n_emsg_1 != Tag.SKIP_BODY) {
      try {
      	if (_jspx_eval_i18n_emsg_1 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          ((BodyTag) _jspx_th_i18n_emsg_1).setBodyContent((BodyContent) out);
        }
        ((BodyTag) _jspx_th_i18n_emsg_1).doInitBody();
        do {
          int evalDoAfterBody = _jspx_th_i18n_emsg_1.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_BUFFERED)
            break;
        } while (true);
      } finally {
        if (_jspx_eval_i18n_emsg_1 != Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_i18n_emsg_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_th_i18n_emsg_1.release();
      return;
    }
  } catch (Throwable _jspx_th_i18n_emsg_1_raw_exception) {
    _jspx_th_i18n_emsg_1.release();
    throw _jspx_th_i18n_emsg_1_raw_exception;
  }
  _jspx_th_i18n_emsg_1.release();
 out.write("      \n"); 
out.write("                      </span></p> ");
 out.write("\n                  </td>");
 out.write("\n                </tr>");
 out.write("\n                <tr> ");
 out.write("\n                  <td align=\"center\"> ");
 // The button's label is placed inside the value attribute, so the message text must be written
 // while the attribute's quote is still open.
 out.write("\n                    <input type=\"button\" name=\"showNetwork\" value=\"");
 
  // Same lifecycle as the title message; the pushBody and popBody steps reassign out, so the
  // writes after this block go back to the page writer.
  MessageTag _jspx_th_i18n_emsg_2 = new MessageTag();
  _jspx_th_i18n_emsg_2.setPageContext(pageContext);
  _jspx_th_i18n_emsg_2.setParent(null);
  _jspx_th_i18n_emsg_2.setKey("BACK_TO_ADDNET");
  try {
    int _jspx_eval_i18n_emsg_2 = _jspx_th_i18n_emsg_2.doStartTag();if (_jspx_eval_i18n_emsg_2 == Tag.EVAL_BODY_INCLUDE) {
      throw new JspTagException("Since tag handler class "+"org.apache.taglibs.i18n.MessageTag"+" implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE"); 
    }
    if (_jspx_eval_i18n_emsg_2 != Tag.SKIP_BODY) {
      try {
      	if (_jspx_eval_i18n_emsg_2 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          ((BodyTag) _jspx_th_i18n_emsg_2).setBodyContent((BodyContent) out);
        }
        ((BodyTag) _jspx_th_i18n_emsg_2).doInitBody();
        do {
          int evalDoAfterBody = _jspx_th_i18n_emsg_2.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_BUFFERED)
            break;
        } while (true);
      } finally {
        if (_jspx_eval_i18n_emsg_2 != Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_i18n_emsg_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_th_i18n_emsg_2.release();
      return;
    }
  } catch (Throwable _jspx_th_i18n_emsg_2_raw_exception) {
    _jspx_th_i18n_emsg_2.release();
    throw _jspx_th_i18n_emsg_2_raw_exception;
  }
  _jspx_th_i18n_emsg_2.release();
 // This button goes back to the add-network form; show is called for wizard_add_network, which
 // sends its result back to the workspace step.
 out.write("\" onClick=\"return show('wizard_add_network');\">");
 out.write("\n                  </td>");
 out.write("\n                </tr>");
 out.write("\n              </table>");
 out.write("\n            </td>");
 out.write("\n          </tr>");
 out.write("\n        </table>");
 out.write("\n      </td>");
 out.write("\n      <td class=\"CellColor\" height=\"250\">&nbsp;</td>");
 out.write("\n    </tr>");
 out.write("\n    <tr> ");
 out.write("\n      <td class=\"bLeft\">&nbsp;</td>");
 out.write("\n      <td>&nbsp;</td>");
 out.write("\n      <td>&nbsp;</td>");
 out.write("\n      <td class=\"CellColor\">&nbsp;</td>");
 out.write("\n    </tr>");
 out.write("\n    <tr>");
 out.write("\n      <td class=\"bLeft\">&nbsp;</td>");
 out.write("\n      <td>&nbsp;</td>");
 out.write("\n      <td>&nbsp;</td>");
 out.write("\n      <td class=\"CellColor\">&nbsp;</td>");
 out.write("\n    </tr>");
 out.write("\n    <tr>");
 out.write("\n      <td class=\"bLeft\">&nbsp;</td>");
 out.write("\n      <td>&nbsp;</td>");
 out.write("\n      <td>&nbsp;</td>");
 out.write("\n      <td class=\"CellColor\">&nbsp;</td>");
 out.write("\n    </tr>");
 out.write("\n    <tr>");
 out.write("\n      <td class=\"bLeft\">&nbsp;</td>");
 out.write("\n      <td>&nbsp;</td>");
 out.write("\n      <td>&nbsp;</td>");
 out.write("\n      <td class=\"CellColor\">&nbsp;</td>");
 out.write("\n    </tr>");
 out.write("\n    <tr> ");
 out.write("\n      <td class=\"bLeft\" height=\"40\">&nbsp;</td>");
 out.write("\n      <td class=\"CellColor\" height=\"40\">&nbsp;</td>");
 out.write("\n      <td class=\"CellColor\" height=\"40\" nowrap align=\"center\"> ");
 out.write("\n        ");
 // The previous button's target follows the same VLAN flag as printStep: the VLAN list step exists
 // only when VLANs can be managed, and otherwise the step before networks is preferences.
 if (us.canManageVlans()) { 
out.write("\n        <input type=\"button\" name=\"previous\" value=\"");
 
  // Both branches look up the same PREVIOUS key and differ only in the show argument written after
  // it.
  MessageTag _jspx_th_i18n_emsg_3 = new MessageTag();
  _jspx_th_i18n_emsg_3.setPageContext(pageContext);
  _jspx_th_i18n_emsg_3.setParent(null);
  _jspx_th_i18n_emsg_3.setKey("PREVIOUS");
  try {
    int _jspx_eval_i18n_emsg_3 = _jspx_th_i18n_emsg_3.doStartTag();if (_jspx_eval_i18n_emsg_3 == Tag.EVAL_BODY_INCLUDE) {
      throw new JspTagException("Since tag handler class "+"org.apache.taglibs.i18n.MessageTag"+" implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE"); 
    }
    if (_jspx_eval_i18n_emsg_3 != Tag.SKIP_BODY) {
      try {
      	if (_jspx_eval_i18n_emsg_3 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          ((BodyTag) _jspx_th_i18n_emsg_3).setBodyContent((BodyContent) out);
        }
        ((BodyTag) _jspx_th_i18n_emsg_3).doInitBody();
        do {
          int evalDoAfterBody = _jspx_th_i18n_emsg_3.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_BUFFERED)
            break;
        } while (true);
      } finally {
        if (_jspx_eval_i18n_emsg_3 != Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_i18n_emsg_3.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_th_i18n_emsg_3.release();
      return;
    }
  } catch (Throwable _jspx_th_i18n_emsg_3_raw_exception) {
    _jspx_th_i18n_emsg_3.release();
    throw _jspx_th_i18n_emsg_3_raw_exception;
  }
  _jspx_th_i18n_emsg_3.release();
 out.write("\" onClick=\"return show('wizard_list_vlan');\">\n        ");
 } else { 
out.write("\n        <input type=\"button\" name=\"previous\" value=\"");
 
  MessageTag _jspx_th_i18n_emsg_4 = new MessageTag();
  _jspx_th_i18n_emsg_4.setPageContext(pageContext);
  _jspx_th_i18n_emsg_4.setParent(null);
  _jspx_th_i18n_emsg_4.setKey("PREVIOUS");
  try {
    int _jspx_eval_i18n_emsg_4 = _jspx_th_i18n_emsg_4.doStartTag();if (_jspx_eval_i18n_emsg_4 == Tag.EVAL_BODY_INCLUDE) {
      throw new JspTagException("Since tag handler class "+"org.apache.taglibs.i18n.MessageTag"+" implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE"); 
    }
    if (_jspx_eval_i18n_emsg_4 != Tag.SKIP_BODY) {
      try {
      	if (_jspx_eval_i18n_emsg_4 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          ((BodyTag) _jspx_th_i18n_emsg_4).setBodyContent((BodyContent) out);
        }
        ((BodyTag) _jspx_th_i18n_emsg_4).doInitBody();
        do {
          int evalDoAfterBody = _jspx_th_i18n_emsg_4.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_BUFFERED)
            break;
        } while (true);
      } finally {
        if (_jspx_eval_i18n_emsg_4 != Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_i18n_emsg_4.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_th_i18n_emsg_4.release();
      return;
    }
  } catch (Throwable _jspx_th_i18n_emsg_4_raw_exception) {
    _jspx_th_i18n_emsg_4.release();
    throw _jspx_th_i18n_emsg_4_raw_exception;
  }
  _jspx_th_i18n_emsg_4.release();
 out.write("\" onClick=\"return show('wizard_set_pref');\">\n        ");
 } 
// The next button skips ahead to wizard_add_workspace, the step that comes after networks in
// printStep's numbering.
out.write("\n        <input type=\"button\" name=\"next\" value=\"");
 
  MessageTag _jspx_th_i18n_emsg_5 = new MessageTag();
  _jspx_th_i18n_emsg_5.setPageContext(pageContext);
  _jspx_th_i18n_emsg_5.setParent(null);
  _jspx_th_i18n_emsg_5.setKey("SKIP");
  try {
    int _jspx_eval_i18n_emsg_5 = _jspx_th_i18n_emsg_5.doStartTag();if (_jspx_eval_i18n_emsg_5 == Tag.EVAL_BODY_INCLUDE) {
      throw new JspTagException("Since tag handler class "+"org.apache.taglibs.i18n.MessageTag"+" implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE"); 
    }
    if (_jspx_eval_i18n_emsg_5 != Tag.SKIP_BODY) {
      try {
      	if (_jspx_eval_i18n_emsg_5 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          ((BodyTag) _jspx_th_i18n_emsg_5).setBodyContent((BodyContent) out);
        }
        ((BodyTag) _jspx_th_i18n_emsg_5).doInitBody();
        do {
          int evalDoAfterBody = _jspx_th_i18n_emsg_5.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_BUFFERED)
            break;
        } while (true);
      } finally {
        if (_jspx_eval_i18n_emsg_5 != Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_i18n_emsg_5.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_th_i18n_emsg_5.release();
      return;
    }
  } catch (Throwable _jspx_th_i18n_emsg_5_raw_exception) {
    _jspx_th_i18n_emsg_5.release();
    throw _jspx_th_i18n_emsg_5_raw_exception;
  }
  _jspx_th_i18n_emsg_5.release();
 out.write("\" onClick=\"return show('wizard_add_workspace');\">");
 // Despite the name "finish", this button is labelled with the CANCEL message and runs
 // wizardCancel, which asks for confirmation.
 out.write("\n        <input type=\"button\" name=\"finish\" value=\"");
 
  MessageTag _jspx_th_i18n_emsg_6 = new MessageTag();
  _jspx_th_i18n_emsg_6.setPageContext(pageContext);
  _jspx_th_i18n_emsg_6.setParent(null);
  _jspx_th_i18n_emsg_6.setKey("CANCEL");
  try {
    int _jspx_eval_i18n_emsg_6 = _jspx_th_i18n_emsg_6.doStartTag();if (_jspx_eval_i18n_emsg_6 == Tag.EVAL_BODY_INCLUDE) {
      throw new JspTagException("Since tag handler class "+"org.apache.taglibs.i18n.MessageTag"+" implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE"); 
    }
    if (_jspx_eval_i18n_emsg_6 != Tag.SKIP_BODY) {
      try {
      	if (_jspx_eval_i18n_emsg_6 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          ((BodyTag) _jspx_th_i18n_emsg_6).setBodyContent((BodyContent) out);
        }
        ((BodyTag) _jspx_th_i18n_emsg_6).doInitBody();
        do {
          int evalDoAfterBody = _jspx_th_i18n_emsg_6.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_BUFFERED)
            break;
        } while (true);
      } finally {
        if (_jspx_eval_i18n_emsg_6 != Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_i18n_emsg_6.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_th_i18n_emsg_6.release();
      return;
    }
  } catch (Throwable _jspx_th_i18n_emsg_6_raw_exception) {
    _jspx_th_i18n_emsg_6.release();
    throw _jspx_th_i18n_emsg_6_raw_exception;
  }
  _jspx_th_i18n_emsg_6.release();
 out.write("\" onClick=\"return wizardCancel();\">");
 out.write("\n      </td>");
 out.write("\n      <td class=\"CellColor\" height=\"2\">&nbsp;</td>");
 out.write("\n    </tr>");
 out.write("\n  </table>");
 out.write("\n<!--End Main Table-->");
 out.write("\n</form>");
 out.write("\n</body>");
 out.write("\n</html>");
 out.write("\n");
        } catch (Exception e) {
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // handlePageException forwards to the error page passed to getPageContext.
            if (pageContext != null) pageContext.handlePageException(e);
        } finally {
            // The finally block runs on success, on early returns from SKIP_PAGE and on failures,
            // so the page context always goes back to the factory.
            if (out != null) out.flush();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
 }
  
 // Builds the "Step n of m" header; the wizard has one extra step when VLANs can be managed.
 private String printStep(String step, boolean numberOfSteps) {
	// The total is 6 steps, or 7 when the flag is true, because the VLAN step is then counted.
	String max = "6";

	if (numberOfSteps)
		max = "7";

	// A step that matches none of the names keeps the empty string, so the result is "Step  of 6"
	// with no number.
	String stepNo = "";
	// An add page and its list page share a number, and storage, managed storage and preferences
	// keep steps 1 to 3 whatever the flag.
	if (step.equals("wizard_add_storage")) {
		stepNo = "1"; 
	} else if (step.equals("wizard_list_storage")) {
		stepNo = "1"; 
	} else if (step.equals("wizard_add_managed_store")) {
		stepNo = "2"; 
	} else if (step.equals("wizard_list_managed_storage")) {
		stepNo = "2"; 
	} else if (step.equals("wizard_set_pref")) {
		// The VLAN names return 4 without checking the flag, so they are numbered correctly only
		// when the flag is true.
		stepNo = "3"; 
	} else if (step.equals("wizard_add_vlan")) {
		stepNo = "4"; 
	} else if (step.equals("wizard_list_vlan")) {
		stepNo = "4"; 
	} else if (step.equals("wizard_add_network")) {
		// The steps after VLANs move up by one when the flag is true; for example,
		// wizard_add_network with flag true gives 5 of 7, and with false gives 4 of 6.
		stepNo = "4"; 
		if (numberOfSteps) stepNo = "5";
	} else if (step.equals("wizard_list_network")) {
		stepNo = "4"; 
		if (numberOfSteps) stepNo = "5";
	} else if (step.equals("wizard_add_workspace")) {
		stepNo = "5"; 
		if (numberOfSteps) stepNo = "6";
	} else if (step.equals("wizard_list_workspace")) {
		stepNo = "5"; 
		if (numberOfSteps) stepNo = "6";
	} else if (step.equals("wizard_add_ip")) {
		stepNo = "6"; 
		if (numberOfSteps) stepNo = "7";
	} else if (step.equals("wizard_list_ip")) {
		stepNo = "6"; 
		if (numberOfSteps) stepNo = "7";
	}

	// The result is built from the two strings chosen above, for example "Step 5 of 7".
	return new StringBuilder("Step ").append(stepNo).append(" of ").append(max).toString();
  }
}

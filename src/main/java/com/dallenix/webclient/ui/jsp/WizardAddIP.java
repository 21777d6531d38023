/*
 * Renders the menu-frame page for the IP-address step of a set-up wizard that runs across several
 * browser frames, as an HttpJspBase servlet whose _jspService writes the whole HTML response. Each
 * request gets a PageContext, loads the wizard resource bundle, and then reads the user's session
 * object for the account name and the VLAN permission. Those two values shape an inline JavaScript
 * show() function. By step name, show() replaces the EditFrame and MenuFrame documents and passes
 * redirect URLs for the next step and for a retry of the current step. Localized labels come from
 * message tags that run after the bundle tag, and printStep builds the "Step n of m" heading. Any
 * exception clears the buffer and is handed to ErrorPage.jsp, and the finally block flushes output
 * and releases the page context.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Locale;

import javax.servlet.ServletConfig;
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
 * The container creates this page servlet and calls _jspService for each request; the class keeps
 * no per-request state in fields.
 */
public class WizardAddIP extends HttpJspBase {

	
  /**
   * Static flag so that _jspx_init runs once per class load, on the first request rather than on
   * every one; it is shared by all requests.
   */
  private static boolean _jspx_inited = false;

  /**
   * Writes the page top to bottom into the JspWriter, in the same order the HTML appears, so
   * moving a block of writes moves that markup in the output.
   */
  public void _jspService(HttpServletRequest request, 
                          HttpServletResponse response)
	throws IOException, ServletException {

    // These locals start as null so the catch and finally blocks can tell how far setup got before
    // a failure and skip the cleanup steps that have nothing to act on.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


	try {
	    // The check and the assignment are separate steps, so two first requests arriving together
	    // can both call _jspx_init; it is empty, so the flag only saves a call.
	    if (!_jspx_inited) {
		_jspx_init();
		_jspx_inited = true;
	    }
	    _jspxFactory = JspFactory.getDefaultFactory();
	    // The content type must be set before getOut is obtained so the writer encodes the
	    // localized text and the UTF-8 URL-encoded account name consistently.
	    response.setContentType("text/html; charset=UTF-8");
	    // The arguments name ErrorPage.jsp as the error page, request a session (creating one if
	    // absent), set an 8192-character buffer and enable auto-flush. The buffer size matters to
	    // the catch block below, which can only discard output that has not yet been flushed.
	    pageContext = _jspxFactory.getPageContext(this, request, response,
			"ErrorPage.jsp", true, 8192, true);
	    application = pageContext.getServletContext();
	    config = pageContext.getServletConfig();
	    session = pageContext.getSession();
	    out = pageContext.getOut();

out.write("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">\n\n");

  out.write("\n\n");
  out.write("\n");
   // The bundle locale comes from DallenixLocale, not from the request's Accept-Language header.
   Locale locale = DallenixLocale.getLocale();
  out.write("\n");
  {
    // The bundle tag has to run before every message tag on the page, because none of those tags
    // is given a bundle of its own and each one resolves its key against the bundle set up here.
    BundleTag _jspx_th_i18n_bundle_0 = new BundleTag();
    _jspx_th_i18n_bundle_0.setPageContext(pageContext);
    _jspx_th_i18n_bundle_0.setParent(null);
    _jspx_th_i18n_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.wizard");
    _jspx_th_i18n_bundle_0.setLocale(locale);
    try {
      int _jspx_eval_i18n_bundle_0 = _jspx_th_i18n_bundle_0.doStartTag();
      // BundleTag is a plain Tag, so a body-tag return code is treated as a contract violation and
      // raised as a JspTagException, which the outer catch routes to the error page.
      if (_jspx_eval_i18n_bundle_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
      // SKIP_PAGE from the tag ends the request early; the return still passes through the outer
      // finally, so output is flushed and the page context released.
      if (_jspx_th_i18n_bundle_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
    } finally {
      // release() runs whether or not the tag threw, because every tag handler here is created
      // fresh per request and discarded after use.
      _jspx_th_i18n_bundle_0.release();
    }
  }
  out.write("\n\n<html>\n\n<head>\n\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n\n<link rel=\"stylesheet\" href=\"WizardStyles.css\" type=\"text/css\">\n\n");
  out.write("\n");
  out.write("\n");
 // If getUserSession gives back null, or any link in the user, account and name chain is null, the
 // dereference throws NullPointerException and the catch below forwards to ErrorPage.jsp before
 // any of the wizard body is sent.
 UserSession uSession = BaseServlet.getUserSession(session);
                String accountName = uSession.getUserPK().getAccountPK().getAccountName();
                // The encoding is UTF-8, so for example a space becomes a plus sign and non-ASCII
                // characters become percent-escaped byte sequences.
                String accountParam = URLEncoder.encode(accountName, "UTF-8");
            
  out.write("\n");
  // show() is the client-side router for every wizard step, not just this one. Each add step loads
  // an edit page with a source URL that advances the wizard and a sourceOnError URL that
  // redisplays the same step, both pointing at WizardRedirect.jsp with a showNext name. The adding
  // steps run in the order storage, managed store, preferences, optional VLAN list, network,
  // workspace, IP, finish.
  out.write("\n<script language=\"Javascript\" >\n function wizardCancel()\n {\n\tif (confirm(\"Are you sure you want to exit the set-up wizard ?\"))\n\t\tparent.location.replace(\"root.html\");\n\telse\n\t\treturn ;\n\t\n }\n function refreshIfNeeded()\n {\n }\n function setMenuChange(source)\n {\n }\n function show(source)\n {\n\tif (source == \"wizard_add_network\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnet.jsp?account=*management*&lab=*management*&init=1&source=");
  // encodeRedirectURL adds the session ID to the URL when the container cannot track the session
  // by cookie, so the redirect page sees the same session as this one.
  out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace"));
  out.write("&sourceOnError=");
  out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
  out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddNetwork.jsp\");\n\t}\t\n\telse if (source == \"wizard_start\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardRight.jsp\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardLeft.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_storage\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddFreeStorage.jsp?init=1&source=");
  out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_managed_store"));
  out.write("&sourceOnError=");
  out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_storage"));
  out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddFreeStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_set_pref\") {\n\t    ");
 // The same permission flag decides both the route after preferences and the step total in the
 // heading, so the two stay consistent. With VLAN rights, preferences lead to the VLAN list;
 // without them, preferences go straight to the network step.
 if (uSession.canManageVlans()) { 
  out.write("\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=");
  out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_list_vlan"));
  out.write("\");\t\n\t    ");
 } else { 
  out.write("\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=");
  out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
  out.write("\");\t\n\t    ");
 } 
  // The list branches load read-only pages with no sourceOnError, since there is no form
  // submission to fall back from.
  out.write("\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardSetPref.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_vlan\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SubnetAssets.jsp?source=");
  out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
  out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListVLAN.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_network\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"Subnets.jsp?account=*management*&lab=*management*\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListNetwork.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_storage\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_managed_store\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?wizard=true&source=");
  out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_set_pref"));
  out.write("&sourceOnError=");
  out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_managed_store"));
  out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddManagedStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_managed_storage\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AllocStorage.jsp?source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListManagedStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_workspace\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddLab.jsp?account=");
  // The account name is URL-encoded before it is written into a JavaScript string and a query
  // string.
  out.print( accountParam );
  out.write("&init=1&wizard=true&source=");
  out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip"));
  out.write("&sourceOnError=");
  out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace"));
  // The workspace list page reuses the same encoded account value as the add page, so both see the
  // account name in the same form.
  out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddWorkspace.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_workspace\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"Labs.jsp?account=");
  out.print( accountParam );
  // This branch is the step this page belongs to: the edit frame gets the IP form with finish as
  // the success target and this same step as the error target, and the menu frame reloads this
  // page.
  out.write("&source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListWorkspace.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_ip\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardLabs.jsp?account=");
  out.print( accountParam );
  out.write("&wizard=true&source=");
  out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_finish"));
  out.write("&sourceOnError=");
  out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip"));
  out.write("\");\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddIP.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_vlan\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnetAsset.jsp?source=");
  out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
  out.write("&sourceOnError=");
  out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_vlan"));
  // The final branch replaces the whole frameset, not a single frame. The helper scripts after it
  // support the image preloading that the body's onLoad handler requests.
  out.write("\");\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddVLAN.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_ip\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"IPAddrs.jsp\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListIP.jsp\");\n\t}\t\n\telse if (source == \"wizard_finish\") {\n\t\tparent.location.replace(\"WizardFinish.jsp\");\t\n\t}\t\n\n   \n }\n</script>\n\n<script language=\"JavaScript\">\n<!--\nfunction swapImgRestore() { //v3.0\n  var i,x,a=document.sr; for(i=0;a&&i<a.length&&(x=a[i])&&x.oSrc;i++) x.src=x.oSrc;\n}\n\nfunction preloadImages() { //v3.0\n  var d=document; if(d.images){ if(!d.p) d.p=new Array();\n    var i,j=d.p.length,a=preloadImages.arguments; for(i=0; i<a.length; i++)\n    if (a[i].indexOf(\"#\")!=0){ d.p[j]=new Image; d.p[j++].src=a[i];}}\n}\n\nfunction findObj(n, d) { //v4.0\n  var p,i,x;  if(!d) d=document; if((p=n.indexOf(\"?\"))>0&&parent.frames.length) {\n    d=parent.frames[n.substring(p+1)].document; n=n.substring(0,p);}\n  if(!(x=d[n])&&d.all) x=d.all[n]; for (i=0;!x&&i<d.forms.length;i++) x=d.forms[i][n];\n  for(i=0;!x&&d.layers&&i<d.layers.length;i++) x=findObj(n,d.layers[i].document);\n  if(!x && document.getElementById) x=document.getElementById(n); return x;\n}\n\nfunction swapImage() { //v3.0\n  var i,j=0,x,a=swapImage.arguments; document.sr=new Array; for(i=0;i<(a.length-2);i+=3)\n   if ((x=findObj(a[i]))!=null){document.sr[j++]=x; if(!x.oSrc) x.oSrc=x.src; x.src=a[i+2];}\n}\n//-->\n</script>\n");
  out.write("\n\n<title>Welcome to OpForce</title>\n\n</head>\n\n\n\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onLoad=\"preloadImages('graphics/wizard/but_BackUp.gif','graphics/wizard/but_NextUp.gif','graphics/wizard/but_CancelUp.gif')\">\n\n<form>\n\n\n\n<!--Begin Main Table-->\n\n  <table width=\"300\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n    <tr> \n      <td class=\"bLeft\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n      <td class=\"bTop\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n      <td colspan=\"2\" class=\"bTop\" height=\"30\"><span class=\"wHead\">");
  // With VLAN management allowed this prints "Step 7 of 7"; otherwise it prints "Step 6 of 6".
  out.print(printStep("wizard_add_ip", uSession.canManageVlans()));
  out.write("</span></td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n      <td colspan=\"2\" height=\"40\" class=\"CellColor\"><span class=\"wHead\">");
  {
    // Message tags follow the BodyTag lifecycle: start tag, optional buffered body, end tag, then
    // release. This first one supplies the heading text under the step counter.
    MessageTag _jspx_th_i18n_message_0 = new MessageTag();
    _jspx_th_i18n_message_0.setPageContext(pageContext);
    _jspx_th_i18n_message_0.setParent(null);
    _jspx_th_i18n_message_0.setKey( "ADD_IP_LIST" );
    try {
      int _jspx_eval_i18n_message_0 = _jspx_th_i18n_message_0.doStartTag();
      // MessageTag is a BodyTag, which may not ask for its body to be included unbuffered, so that
      // return code is rejected here.
      if (_jspx_eval_i18n_message_0 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          // Because EVAL_BODY_INCLUDE was rejected above, this branch is taken every time the body
          // is evaluated. pushBody swaps out for a BodyContent buffer handed to the tag.
          if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_0.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_0.doInitBody();
          // The tag has no body text on this page, so the loop only gives doAfterBody a chance to
          // request repetition; an empty loop body is enough.
          while (_jspx_th_i18n_message_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          }
        } finally {
          // popBody restores out to the enclosing page writer, and it sits in finally so later
          // writes never land in a discarded body buffer, even if the tag throws.
          if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      // The message text is produced by the time the end tag finishes, and a SKIP_PAGE result ends
      // the page here.
      if (_jspx_th_i18n_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
    } finally {
      _jspx_th_i18n_message_0.release();
    }
  }
  out.write("</span></td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"15\">&nbsp;</td>\n      <td height=\"15\">&nbsp;</td>\n      <td width=\"285\" height=\"15\" valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\" width=\"5\" height=\"15\" valign=\"top\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td height=\"250\" valign=\"top\"> \n        <!--Begin Help Data Table-->\n        <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\n          <tr> \n            <td class=\"helpCell\"> \n              <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" bgcolor=\"#FFFFFF\">\n                <tr> \n                  <td height=\"110\" class=\"wHelpCell\"> \n                    <p class=\"wHead2\">");
  {
    // Same lifecycle as above; IP_1 and IP_2 form the two help paragraphs inside the bordered help
    // table.
    MessageTag _jspx_th_i18n_message_1 = new MessageTag();
    _jspx_th_i18n_message_1.setPageContext(pageContext);
    _jspx_th_i18n_message_1.setParent(null);
    _jspx_th_i18n_message_1.setKey("IP_1");
    try {
      int _jspx_eval_i18n_message_1 = _jspx_th_i18n_message_1.doStartTag();
      if (_jspx_eval_i18n_message_1 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_1.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_1.doInitBody();
          while (_jspx_th_i18n_message_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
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
  }
  out.write("</p>\n                    <p class=\"wHead2\">");
  {
    MessageTag _jspx_th_i18n_message_2 = new MessageTag();
    _jspx_th_i18n_message_2.setPageContext(pageContext);
    _jspx_th_i18n_message_2.setParent(null);
    _jspx_th_i18n_message_2.setKey("IP_2");
    try {
      int _jspx_eval_i18n_message_2 = _jspx_th_i18n_message_2.doStartTag();
      if (_jspx_eval_i18n_message_2 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_2.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_2.doInitBody();
          while (_jspx_th_i18n_message_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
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
  }
  out.write("</p>\n                    <p class=\"wHead2\"><b>");
  {
    MessageTag _jspx_th_i18n_message_3 = new MessageTag();
    _jspx_th_i18n_message_3.setPageContext(pageContext);
    _jspx_th_i18n_message_3.setParent(null);
    // The STEPS key gives the bold caption introducing the numbered list that follows.
    _jspx_th_i18n_message_3.setKey("STEPS");
    try {
      int _jspx_eval_i18n_message_3 = _jspx_th_i18n_message_3.doStartTag();
      if (_jspx_eval_i18n_message_3 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_i18n_message_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_3.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_3.doInitBody();
          while (_jspx_th_i18n_message_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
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
  }
  out.write("</b></p>\n                    <ol>\n                      <li>");
  {
    MessageTag _jspx_th_i18n_message_4 = new MessageTag();
    _jspx_th_i18n_message_4.setPageContext(pageContext);
    _jspx_th_i18n_message_4.setParent(null);
    // The three IP_STEP keys fill the ordered list items in sequence; adding a step means adding
    // both the li markup and another tag block in this pattern.
    _jspx_th_i18n_message_4.setKey("IP_STEP1");
    try {
      int _jspx_eval_i18n_message_4 = _jspx_th_i18n_message_4.doStartTag();
      if (_jspx_eval_i18n_message_4 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_4.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_4.doInitBody();
          while (_jspx_th_i18n_message_4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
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
  }
  out.write("</li>\n                      <li>");
  {
    MessageTag _jspx_th_i18n_message_5 = new MessageTag();
    _jspx_th_i18n_message_5.setPageContext(pageContext);
    _jspx_th_i18n_message_5.setParent(null);
    _jspx_th_i18n_message_5.setKey("IP_STEP2");
    try {
      int _jspx_eval_i18n_message_5 = _jspx_th_i18n_message_5.doStartTag();
      if (_jspx_eval_i18n_message_5 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_i18n_message_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_5.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_5.doInitBody();
          while (_jspx_th_i18n_message_5.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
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
  }
  out.write("</li>\n                      <li>");
  {
    MessageTag _jspx_th_i18n_message_6 = new MessageTag();
    _jspx_th_i18n_message_6.setPageContext(pageContext);
    _jspx_th_i18n_message_6.setParent(null);
    _jspx_th_i18n_message_6.setKey("IP_STEP3");
    try {
      int _jspx_eval_i18n_message_6 = _jspx_th_i18n_message_6.doStartTag();
      if (_jspx_eval_i18n_message_6 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_i18n_message_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_6.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_6.doInitBody();
          while (_jspx_th_i18n_message_6.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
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
  }
  out.write("</li>\n                        box</li>\n                    </ol>\n                  </td>\n                </tr>\n              </table>\n            </td>\n          </tr>\n        </table>\n        <!--End Help Data Table-->\n      </td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\" align=\"center\"><span class=\"wHead2\">");
  {
    MessageTag _jspx_th_i18n_message_7 = new MessageTag();
    _jspx_th_i18n_message_7.setPageContext(pageContext);
    _jspx_th_i18n_message_7.setParent(null);
    // This caption sits above the button that opens the existing IP address list.
    _jspx_th_i18n_message_7.setKey( "VIEW_EXISTING_IP" );
    try {
      int _jspx_eval_i18n_message_7 = _jspx_th_i18n_message_7.doStartTag();
      if (_jspx_eval_i18n_message_7 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_i18n_message_7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_7.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_7.doInitBody();
          while (_jspx_th_i18n_message_7.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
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
  }
  out.write("</span></td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\" align=\"center\"> \n        <input type=\"button\" value=\"");
  {
    MessageTag _jspx_th_i18n_message_8 = new MessageTag();
    _jspx_th_i18n_message_8.setPageContext(pageContext);
    _jspx_th_i18n_message_8.setParent(null);
    // The label from this key becomes the value attribute of the list button, so the message text
    // is written inside the quoted attribute and not as page content.
    _jspx_th_i18n_message_8.setKey( "LIST_IP_ADDRESSES" );
    try {
      int _jspx_eval_i18n_message_8 = _jspx_th_i18n_message_8.doStartTag();
      if (_jspx_eval_i18n_message_8 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_i18n_message_8 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_8 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_8.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_8.doInitBody();
          while (_jspx_th_i18n_message_8.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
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
  }
  // The list button routes through show('wizard_list_ip'), which loads IPAddrs.jsp into the edit
  // frame and WizardListIP.jsp into the menu frame.
  out.write("\" onClick=\"return show('wizard_list_ip');\" name=\"button\">\n      </td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"40\">&nbsp;</td>\n      <td class=\"CellColor\" height=\"40\">&nbsp;</td>\n      <td class=\"CellColor\" height=\"40\" nowrap align=\"center\"> \n        <input type=\"button\" name=\"previous\" value=\"");
  {
    MessageTag _jspx_th_i18n_message_9 = new MessageTag();
    _jspx_th_i18n_message_9.setPageContext(pageContext);
    _jspx_th_i18n_message_9.setParent(null);
    _jspx_th_i18n_message_9.setKey( "PREVIOUS" );
    try {
      int _jspx_eval_i18n_message_9 = _jspx_th_i18n_message_9.doStartTag();
      if (_jspx_eval_i18n_message_9 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_i18n_message_9 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_9 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_9.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_9.doInitBody();
          while (_jspx_th_i18n_message_9.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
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
  }
  // Previous goes back one step to the workspace step, matching the sourceOnError target used
  // there.
  out.write("\" onClick=\"return show('wizard_add_workspace');\">\n        <input type=\"button\" name=\"next\" value=\"");
  {
    MessageTag _jspx_th_i18n_message_10 = new MessageTag();
    _jspx_th_i18n_message_10.setPageContext(pageContext);
    _jspx_th_i18n_message_10.setParent(null);
    _jspx_th_i18n_message_10.setKey( "SKIP" );
    try {
      int _jspx_eval_i18n_message_10 = _jspx_th_i18n_message_10.doStartTag();
      if (_jspx_eval_i18n_message_10 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_i18n_message_10 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_10 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_10.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_10.doInitBody();
          while (_jspx_th_i18n_message_10.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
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
  }
  // This button, labelled with the SKIP text, jumps to the finish step, which replaces the whole
  // frameset rather than a single frame.
  out.write("\" onClick=\"return show('wizard_finish');\">\n        <input type=\"button\" name=\"finish\" value=\"");
  {
    MessageTag _jspx_th_i18n_message_11 = new MessageTag();
    _jspx_th_i18n_message_11.setPageContext(pageContext);
    _jspx_th_i18n_message_11.setParent(null);
    _jspx_th_i18n_message_11.setKey( "CANCEL" );
    try {
      int _jspx_eval_i18n_message_11 = _jspx_th_i18n_message_11.doStartTag();
      if (_jspx_eval_i18n_message_11 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_i18n_message_11 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_11 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_11.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_11.doInitBody();
          while (_jspx_th_i18n_message_11.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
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
  }
  // Cancel asks for confirmation in wizardCancel and, if accepted, replaces the frameset with
  // root.html; declining leaves the wizard as it is.
  out.write("\" onClick=\"return wizardCancel();\">\n      </td>\n    </tr>\n  </table>\n\n<!--End Main Table-->\n\n</form>\n\n</body>\n\n</html>\n\n\n\n\n\n\n\n");
	} catch (Exception t) {
	    // Clearing the buffer removes the partly written page so that the error page output is not
	    // appended to half of this page. This works only while output is still within the
	    // unflushed 8192-character buffer.
	    if (out != null && out.getBufferSize() != 0)
	        out.clearBuffer();
	    // handlePageException forwards to ErrorPage.jsp, which was named when the page context was
	    // created.
	    if (pageContext != null) pageContext.handlePageException(t);
	} finally {
	    // Flushing happens even after an error so that whatever the error page wrote reaches the
	    // client; releasePageContext then returns the per-request context to the factory.
	    if (out != null) out.flush();
	    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
  }

  /**
   * Runs once before the first request is served; it is empty, so the page needs no one-time
   * setup.
   */
  public final void _jspx_init() throws JasperException {
  }

        /**
         * Maps a wizard step name to its position and the wizard length. With vlanEnabled, the
         * total grows from 6 to 7 and every step from network onward moves up by one to make room
         * for the VLAN step at 4. For example, ("wizard_add_network", false) gives "Step 4 of 6"
         * and ("wizard_add_network", true) gives "Step 5 of 7". An add step and its list step
         * share one number. currentStep must not be null, because equals is called on it.
         */
        private String printStep(String currentStep, boolean vlanEnabled)
        {
                String maxStepStr = "6";
                if (vlanEnabled)
                {
                        maxStepStr = "7";
                }
                String stepStr = "";
                if (currentStep.equals("wizard_add_storage"))
                {
                        stepStr = "1";
                }
                else if (currentStep.equals("wizard_list_storage"))
                {
                        stepStr = "1";
                }
                else if (currentStep.equals("wizard_add_managed_store"))
                {
                        stepStr = "2";
                }
                else if (currentStep.equals("wizard_list_managed_storage"))
                {
                        stepStr = "2";
                }
                else if (currentStep.equals("wizard_set_pref"))
                {
                        stepStr = "3";
                }
                else if (currentStep.equals("wizard_add_vlan"))
                {
                        // The VLAN steps map to 4 whether or not vlanEnabled is set, since they
                        // are only reached when VLAN management is allowed.
                        stepStr = "4";
                }
                else if (currentStep.equals("wizard_list_vlan"))
                {
                        stepStr = "4";
                }
                else if (currentStep.equals("wizard_add_network"))
                {
                        stepStr = "4";
                        if (vlanEnabled)
                        {
                                stepStr = "5";
                        }
                }
                else if (currentStep.equals("wizard_list_network"))
                {
                        stepStr = "4";
                        if (vlanEnabled)
                        {
                                stepStr = "5";
                        }
                }
                else if (currentStep.equals("wizard_add_workspace"))
                {
                        stepStr = "5";
                        if (vlanEnabled)
                        {
                                stepStr = "6";
                        }
                }
                else if (currentStep.equals("wizard_list_workspace"))
                {
                        stepStr = "5";
                        if (vlanEnabled)
                        {
                                stepStr = "6";
                        }
                }
                else if (currentStep.equals("wizard_add_ip"))
                {
                        stepStr = "6";
                        if (vlanEnabled)
                        {
                                stepStr = "7";
                        }
                }
                else if (currentStep.equals("wizard_list_ip"))
                {
                        stepStr = "6";
                        if (vlanEnabled)
                        {
                                stepStr = "7";
                        }
                }
                // A name not matched above keeps its initial value, so only the total appears
                // after "Step".
                return "Step " + stepStr + " of " + maxStepStr;
        }
}

/*
 * Serves the add-network page of a multi-step setup wizard that runs inside a frameset, writing a
 * complete HTML page for each request. The service method first gets a buffered page context and
 * binds a resource bundle to the current locale, then writes fixed markup interleaved with
 * localized messages looked up by key. Client script written into the page maps each wizard step
 * name to new URLs for the parent's EditFrame and MenuFrame. Most of those URLs carry
 * WizardRedirect.jsp success and error targets as query parameters. The user session supplies the
 * URL-encoded account name for the workspace and IP steps. It also decides whether VLAN steps are
 * offered, which changes the Previous button, one redirect target and the step count that
 * printStep reports.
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

/**
 * Each request runs _jspService, which writes the whole page in document order; printStep is the
 * only helper it calls to compute content.
 */
public class WizardAddNetwork extends HttpJspBase {

  /**
   * Static, so it is shared by every request this class serves; it lets _jspx_init run before the
   * first request's output and be skipped afterwards.
   */
  private static boolean inited = false;

  /**
   * Output goes through the page context's JspWriter. Any exception is routed to the error page
   * after the partial output is discarded, and the writer is flushed and the context released on
   * every exit, including the early returns taken when a tag asks to skip the rest of the page.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) 
        throws IOException, ServletException {

      // These start as null so the catch and finally blocks can tell whether the failure happened
      // before the factory, context or writer existed.
      JspFactory factory = null;
      PageContext pageContext = null;
      HttpSession session = null;
      Object page = this;
      JspWriter out = null;
      Object exception = null;

    try {

      // The flag is set only after _jspx_init returns, so an exception thrown by it leaves the
      // flag false and the init is tried again on the next request.
      if (!inited) {
        _jspx_init();
          inited = true;
      }

      factory = JspFactory.getDefaultFactory();
      // The UTF-8 content type is set before the writer is obtained on the next lines, so it
      // applies to everything written afterwards.
      response.setContentType("text/html; charset=UTF-8");
      // The arguments name ErrorPage.jsp as the error page, require an HTTP session, ask for an
      // 8192-byte buffer and turn on autoflush. Output is held in that buffer until it fills,
      // which is what lets the catch block clear a failed page.
      pageContext = factory.getPageContext(this, request, response,
                                  "ErrorPage.jsp", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      // Because the context was created with needsSession true, this session is the one
      // BaseServlet.getUserSession reads below.
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">\n\n");
      out.write("\n\n");
      out.write('\n');
 // Read once per request and handed to the bundle tag, so every message key on this page resolves
 // in this locale.
 Locale loc = DallenixLocale.getLocale(); 
      out.write('\n');
 
	// The bundle tag has no body. It only records the wizard base name and the locale, and the
	// MessageTag instances further down depend on it to look up their keys, so it must run before
	// any of them.
	BundleTag _jspx_th_i18n_resource_bundle_1_locale = new BundleTag();
	_jspx_th_i18n_resource_bundle_1_locale.setPageContext(pageContext);
	_jspx_th_i18n_resource_bundle_1_locale.setParent(null);
	
	_jspx_th_i18n_resource_bundle_1_locale.setBaseName("com.dallenix.webclient.ui.resources.wizard");
	
	_jspx_th_i18n_resource_bundle_1_locale.setLocale(loc);
	
	try {
		// A start result of EVAL_BODY_TAG would require BodyTag support that this handler lacks,
		// so it is turned into an exception rather than processed.
		if (_jspx_th_i18n_resource_bundle_1_locale.doStartTag() == BodyTag.EVAL_BODY_TAG)
			throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
		// SKIP_PAGE ends the request here. The outer finally still flushes whatever was written
		// and releases the context.
		if (_jspx_th_i18n_resource_bundle_1_locale.doEndTag()==Tag.SKIP_PAGE)
			return;
	} finally {
		// Release runs even when a tag method throws, so the handler never keeps this request's
		// page context.
		_jspx_th_i18n_resource_bundle_1_locale.release();
	}
 
      out.write("\n\n<html>\n\n<head>\n\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n\n<link rel=\"stylesheet\" href=\"WizardStyles.css\" type=\"text/css\">\n\n");
      out.write('\n');
      out.write('\n');
  // The rest of the page uses two things from this session: the account name and the
  // canManageVlans permission.
  UserSession userSession = BaseServlet.getUserSession(session);
 // The name is URL-encoded because it is pasted straight into query strings in the script below;
 // for example, an account called "my lab" becomes "my+lab".
 String account = URLEncoder.encode(userSession.getUserPK().getAccountPK().getAccountName(), "UTF-8"); 
      out.write('\n');
      // show(source) is the wizard's navigation table. Each step name selects the page for
      // EditFrame and the matching step page for MenuFrame. For the add-network step, source
      // points to the workspace step as the next step, and sourceOnError points back to this step.
      out.write("\n<script language=\"Javascript\" >\n function wizardCancel()\n {\n\tif (confirm(\"Are you sure you want to exit the set-up wizard ?\"))\n\t\tparent.location.replace(\"root.html\");\n\telse\n\t\treturn ;\n\t\n }\n function refreshIfNeeded()\n {\n }\n function setMenuChange(source)\n {\n }\n function show(source)\n {\n\tif (source == \"wizard_add_network\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnet.jsp?account=*management*&lab=*management*&init=1&source=");
      // encodeRedirectURL may add the session ID to the URL when the client does not use cookies.
      // Every WizardRedirect target goes through it for that reason.
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace") );
      out.write("&sourceOnError=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network") );
      // The storage step continues to the managed-storage step on success and returns to itself on
      // error.
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddNetwork.jsp\");\n\t}\t\n\telse if (source == \"wizard_start\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardRight.jsp\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardLeft.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_storage\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddFreeStorage.jsp?init=1&source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_managed_store") );
      out.write("&sourceOnError=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_storage") );
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddFreeStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_set_pref\") {\n\t    ");
 // This branch runs on the server, so only one of the two SystemPrefs URLs is ever written into
 // the script. With VLAN management the preferences step leads to the VLAN list; without it, it
 // leads straight to adding a network.
 if (userSession.canManageVlans()) { 
      out.write("\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_list_vlan") );
      out.write("\");\t\n\t    ");
 } else { 
      out.write("\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network") );
      out.write("\");\t\n\t    ");
 } 
      // Leaving the VLAN list goes to this add-network step. The list pages for networks and
      // storage pass fixed query values instead of redirect targets.
      out.write("\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardSetPref.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_vlan\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SubnetAssets.jsp?source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network") );
      // The managed-storage step continues to preferences on success and returns to itself on
      // error.
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListVLAN.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_network\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"Subnets.jsp?account=*management*&lab=*management*\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListNetwork.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_storage\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_managed_store\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?wizard=true&source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_set_pref") );
      out.write("&sourceOnError=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_managed_store") );
      // The workspace and IP steps embed the encoded account name directly. The workspace step
      // then moves on to adding IPs.
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddManagedStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_managed_storage\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AllocStorage.jsp?source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListManagedStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_workspace\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddLab.jsp?account=");
      out.print(account);
      out.write("&init=1&wizard=true&source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip") );
      out.write("&sourceOnError=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace") );
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddWorkspace.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_workspace\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"Labs.jsp?account=");
      out.print(account);
      // The IP step is the last one with a redirect pair. On success it leads to wizard_finish,
      // which replaces the entire parent frameset instead of the two frames.
      out.write("&source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListWorkspace.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_ip\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardLabs.jsp?account=");
      out.print(account);
      out.write("&wizard=true&source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_finish") );
      out.write("&sourceOnError=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip") );
      // Adding a VLAN returns to the add-network step on success.
      out.write("\");\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddIP.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_vlan\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnetAsset.jsp?source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network") );
      out.write("&sourceOnError=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_vlan") );
      // This completes show() and adds image helpers. swapImage takes arguments in groups of three
      // (object name, unused, new source), remembers each original src in oSrc, and swapImgRestore
      // puts those back.
      out.write("\");\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddVLAN.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_ip\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"IPAddrs.jsp\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListIP.jsp\");\n\t}\t\n\telse if (source == \"wizard_finish\") {\n\t\tparent.location.replace(\"WizardFinish.jsp\");\t\n\t}\t\n\n   \n }\n</script>\n\n<script language=\"JavaScript\">\n<!--\nfunction swapImgRestore() { //v3.0\n  var i,x,a=document.sr; for(i=0;a&&i<a.length&&(x=a[i])&&x.oSrc;i++) x.src=x.oSrc;\n}\n\nfunction preloadImages() { //v3.0\n  var d=document; if(d.images){ if(!d.p) d.p=new Array();\n    var i,j=d.p.length,a=preloadImages.arguments; for(i=0; i<a.length; i++)\n    if (a[i].indexOf(\"#\")!=0){ d.p[j]=new Image; d.p[j++].src=a[i];}}\n}\n\nfunction findObj(n, d) { //v4.0\n  var p,i,x;  if(!d) d=document; if((p=n.indexOf(\"?\"))>0&&parent.frames.length) {\n    d=parent.frames[n.substring(p+1)].document; n=n.substring(0,p);}\n  if(!(x=d[n])&&d.all) x=d.all[n]; for (i=0;!x&&i<d.forms.length;i++) x=d.forms[i][n];\n  for(i=0;!x&&d.layers&&i<d.layers.length;i++) x=findObj(n,d.layers[i].document);\n  if(!x && document.getElementById) x=document.getElementById(n); return x;\n}\n\nfunction swapImage() { //v3.0\n  var i,j=0,x,a=swapImage.arguments; document.sr=new Array; for(i=0;i<(a.length-2);i+=3)\n   if ((x=findObj(a[i]))!=null){document.sr[j++]=x; if(!x.oSrc) x.oSrc=x.src; x.src=a[i+2];}\n}\n//-->\n</script>\n");
      // The onLoad handler preloads the three wizard button images.
      out.write("\n\n<title>Welcome to OpForce</title>\n\n</head>\n\n\n\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onLoad=\"preloadImages('graphics/wizard/but_BackUp.gif','graphics/wizard/but_NextUp.gif','graphics/wizard/but_CancelUp.gif')\">\n\n<form>\n\n\n");
      out.write("\n\n\n<!--Begin Main Table-->\n\n  <table width=\"300\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n    <tr> \n      <td class=\"bLeft\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n      <td class=\"bTop\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n      <td colspan=\"2\" class=\"bTop\" height=\"30\"><span class=\"wHead\">");
      // This line writes the header; for example, with VLAN management it reads "Step 5 of 7", and
      // without it "Step 4 of 6".
      out.print(printStep("wizard_add_network", userSession.canManageVlans()) );
      out.write("</span></td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n      <td colspan=\"2\" height=\"40\" class=\"CellColor\"><span class=\"wHead\">");
 
	// ADD_NET becomes the page's second heading. Every MessageTag block below follows the same
	// sequence: start, optional body capture, end, release.
	MessageTag _jspx_th_i18n_message_1_key = new MessageTag();
	_jspx_th_i18n_message_1_key.setPageContext(pageContext);
	_jspx_th_i18n_message_1_key.setParent(null);
	
	_jspx_th_i18n_message_1_key.setKey("ADD_NET");
	
	try {
		int _jspx_eval_i18n_message_1_key = _jspx_th_i18n_message_1_key.doStartTag();
		// MessageTag supports body content, so a start result that asks for the body to be
		// included unbuffered is rejected with an exception.
		if (_jspx_eval_i18n_message_1_key == Tag.EVAL_BODY_INCLUDE)
			throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
		// Only a non-SKIP_BODY result leads to body capture. In that case the writer is swapped
		// for a BodyContent, so any body output goes to the tag and not to the page.
		if (_jspx_eval_i18n_message_1_key != Tag.SKIP_BODY) {
			try {
				if (_jspx_eval_i18n_message_1_key != Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					_jspx_th_i18n_message_1_key.setBodyContent((BodyContent) out);
				}
				// The tag has an empty body. The loop only repeats for as long as doAfterBody asks
				// for another evaluation.
				_jspx_th_i18n_message_1_key.doInitBody();
				do {
				} while (_jspx_th_i18n_message_1_key.doAfterBody() == BodyTag.EVAL_BODY_TAG);
			} finally {
				// Restoring out here is required: without popBody, all the page markup after this
				// tag would be written into the tag's body buffer and not to the response.
				if (_jspx_eval_i18n_message_1_key != Tag.EVAL_BODY_INCLUDE)
					out = pageContext.popBody();
			}
		}
		// As with the bundle tag, SKIP_PAGE returns at once and relies on the outer finally to
		// flush and release.
		if (_jspx_th_i18n_message_1_key.doEndTag()==Tag.SKIP_PAGE)
			return;
	} finally {
		_jspx_th_i18n_message_1_key.release();
	}
 
      out.write("</span></td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"15\">&nbsp;</td>\n      <td height=\"15\">&nbsp;</td>\n      <td width=\"285\" height=\"15\" valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\" width=\"5\" height=\"15\" valign=\"top\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td height=\"250\" valign=\"top\"> \n        <!--Begin Help Data Table-->\n        <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\n          <tr> \n            <td class=\"helpCell\"> \n              <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" bgcolor=\"#FFFFFF\">\n                <tr> \n                  <td height=\"110\" class=\"wHelpCell\"> \n                    <p class=\"wHead2\">");
 
	// NET_1 and NET_2, the next message, fill the two paragraphs of the help box.
	MessageTag _jspx_th_i18n_message_2_key = new MessageTag();
	_jspx_th_i18n_message_2_key.setPageContext(pageContext);
	_jspx_th_i18n_message_2_key.setParent(null);
	
	_jspx_th_i18n_message_2_key.setKey("NET_1");
	
	try {
		int _jspx_eval_i18n_message_2_key = _jspx_th_i18n_message_2_key.doStartTag();
		if (_jspx_eval_i18n_message_2_key == Tag.EVAL_BODY_INCLUDE)
			throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
		if (_jspx_eval_i18n_message_2_key != Tag.SKIP_BODY) {
			try {
				if (_jspx_eval_i18n_message_2_key != Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					_jspx_th_i18n_message_2_key.setBodyContent((BodyContent) out);
				}
				_jspx_th_i18n_message_2_key.doInitBody();
				do {
				} while (_jspx_th_i18n_message_2_key.doAfterBody() == BodyTag.EVAL_BODY_TAG);
			} finally {
				if (_jspx_eval_i18n_message_2_key != Tag.EVAL_BODY_INCLUDE)
					out = pageContext.popBody();
			}
		}
		if (_jspx_th_i18n_message_2_key.doEndTag()==Tag.SKIP_PAGE)
			return;
	} finally {
		_jspx_th_i18n_message_2_key.release();
	}
      // Each message tag's output lands between the fixed HTML fragments written before and after
      // it, so these writes must keep their order.
      out.write("</P>\n                    <p class=\"wHead2\">");
 
	MessageTag _jspx_th_i18n_message_3_key = new MessageTag();
	_jspx_th_i18n_message_3_key.setPageContext(pageContext);
	_jspx_th_i18n_message_3_key.setParent(null);
	
	_jspx_th_i18n_message_3_key.setKey("NET_2");
	
	try {
		int _jspx_eval_i18n_message_3_key = _jspx_th_i18n_message_3_key.doStartTag();
		if (_jspx_eval_i18n_message_3_key == Tag.EVAL_BODY_INCLUDE)
			throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
		if (_jspx_eval_i18n_message_3_key != Tag.SKIP_BODY) {
			try {
				if (_jspx_eval_i18n_message_3_key != Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					_jspx_th_i18n_message_3_key.setBodyContent((BodyContent) out);
				}
				_jspx_th_i18n_message_3_key.doInitBody();
				do {
				} while (_jspx_th_i18n_message_3_key.doAfterBody() == BodyTag.EVAL_BODY_TAG);
			} finally {
				if (_jspx_eval_i18n_message_3_key != Tag.EVAL_BODY_INCLUDE)
					out = pageContext.popBody();
			}
		}
		if (_jspx_th_i18n_message_3_key.doEndTag()==Tag.SKIP_PAGE)
			return;
	} finally {
		_jspx_th_i18n_message_3_key.release();
	}
      out.write("</P>\n                    <p class=\"wHead2\"><b>");
 
	// STEPS heads the numbered list, and NET_STEP is its only item.
	MessageTag _jspx_th_i18n_message_4_key = new MessageTag();
	_jspx_th_i18n_message_4_key.setPageContext(pageContext);
	_jspx_th_i18n_message_4_key.setParent(null);
	
	_jspx_th_i18n_message_4_key.setKey("STEPS");
	
	try {
		int _jspx_eval_i18n_message_4_key = _jspx_th_i18n_message_4_key.doStartTag();
		if (_jspx_eval_i18n_message_4_key == Tag.EVAL_BODY_INCLUDE)
			throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
		if (_jspx_eval_i18n_message_4_key != Tag.SKIP_BODY) {
			try {
				if (_jspx_eval_i18n_message_4_key != Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					_jspx_th_i18n_message_4_key.setBodyContent((BodyContent) out);
				}
				_jspx_th_i18n_message_4_key.doInitBody();
				do {
				} while (_jspx_th_i18n_message_4_key.doAfterBody() == BodyTag.EVAL_BODY_TAG);
			} finally {
				if (_jspx_eval_i18n_message_4_key != Tag.EVAL_BODY_INCLUDE)
					out = pageContext.popBody();
			}
		}
		if (_jspx_th_i18n_message_4_key.doEndTag()==Tag.SKIP_PAGE)
			return;
	} finally {
		_jspx_th_i18n_message_4_key.release();
	}
      // The list opened here is closed by the write that follows the NET_STEP tag.
      out.write("</b></p>\n                    <ol>\n                      <li> ");
 
	MessageTag _jspx_th_i18n_message_5_key = new MessageTag();
	_jspx_th_i18n_message_5_key.setPageContext(pageContext);
	_jspx_th_i18n_message_5_key.setParent(null);
	
	_jspx_th_i18n_message_5_key.setKey("NET_STEP");
	
	try {
		int _jspx_eval_i18n_message_5_key = _jspx_th_i18n_message_5_key.doStartTag();
		if (_jspx_eval_i18n_message_5_key == Tag.EVAL_BODY_INCLUDE)
			throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
		if (_jspx_eval_i18n_message_5_key != Tag.SKIP_BODY) {
			try {
				if (_jspx_eval_i18n_message_5_key != Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					_jspx_th_i18n_message_5_key.setBodyContent((BodyContent) out);
				}
				_jspx_th_i18n_message_5_key.doInitBody();
				do {
				} while (_jspx_th_i18n_message_5_key.doAfterBody() == BodyTag.EVAL_BODY_TAG);
			} finally {
				if (_jspx_eval_i18n_message_5_key != Tag.EVAL_BODY_INCLUDE)
					out = pageContext.popBody();
			}
		}
		if (_jspx_th_i18n_message_5_key.doEndTag()==Tag.SKIP_PAGE)
			return;
	} finally {
		_jspx_th_i18n_message_5_key.release();
	}
      out.write("\n                        </li>\n                    </ol>\n                  </td>\n                </tr>\n              </table>\n            </td>\n          </tr>\n        </table>\n        <!--End Help Data Table-->\n      </td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\"> \n        <p class=\"wHead2\">&nbsp;</p>\n      </td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\" align=\"center\"><span class=\"wHead2\">");
 
	// VIEW_EXISTING_NET labels the option to list networks that already exist, instead of adding
	// one.
	MessageTag _jspx_th_i18n_message_6_key = new MessageTag();
	_jspx_th_i18n_message_6_key.setPageContext(pageContext);
	_jspx_th_i18n_message_6_key.setParent(null);
	
	_jspx_th_i18n_message_6_key.setKey("VIEW_EXISTING_NET");
	
	try {
		int _jspx_eval_i18n_message_6_key = _jspx_th_i18n_message_6_key.doStartTag();
		if (_jspx_eval_i18n_message_6_key == Tag.EVAL_BODY_INCLUDE)
			throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
		if (_jspx_eval_i18n_message_6_key != Tag.SKIP_BODY) {
			try {
				if (_jspx_eval_i18n_message_6_key != Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					_jspx_th_i18n_message_6_key.setBodyContent((BodyContent) out);
				}
				_jspx_th_i18n_message_6_key.doInitBody();
				do {
				} while (_jspx_th_i18n_message_6_key.doAfterBody() == BodyTag.EVAL_BODY_TAG);
			} finally {
				if (_jspx_eval_i18n_message_6_key != Tag.EVAL_BODY_INCLUDE)
					out = pageContext.popBody();
			}
		}
		if (_jspx_th_i18n_message_6_key.doEndTag()==Tag.SKIP_PAGE)
			return;
	} finally {
		_jspx_th_i18n_message_6_key.release();
	}
      out.write("</span></td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\" align=\"center\"> \n        <input type=\"button\" name=\"showNetwork\" value=\"");
 
	// The localized LIST_NET text becomes the value attribute of the showNetwork button. It must
	// not contain a double quote, because it is written inside quotes without escaping.
	MessageTag _jspx_th_i18n_message_7_key = new MessageTag();
	_jspx_th_i18n_message_7_key.setPageContext(pageContext);
	_jspx_th_i18n_message_7_key.setParent(null);
	
	_jspx_th_i18n_message_7_key.setKey("LIST_NET");
	
	try {
		int _jspx_eval_i18n_message_7_key = _jspx_th_i18n_message_7_key.doStartTag();
		if (_jspx_eval_i18n_message_7_key == Tag.EVAL_BODY_INCLUDE)
			throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
		if (_jspx_eval_i18n_message_7_key != Tag.SKIP_BODY) {
			try {
				if (_jspx_eval_i18n_message_7_key != Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					_jspx_th_i18n_message_7_key.setBodyContent((BodyContent) out);
				}
				_jspx_th_i18n_message_7_key.doInitBody();
				do {
				} while (_jspx_th_i18n_message_7_key.doAfterBody() == BodyTag.EVAL_BODY_TAG);
			} finally {
				if (_jspx_eval_i18n_message_7_key != Tag.EVAL_BODY_INCLUDE)
					out = pageContext.popBody();
			}
		}
		if (_jspx_th_i18n_message_7_key.doEndTag()==Tag.SKIP_PAGE)
			return;
	} finally {
		_jspx_th_i18n_message_7_key.release();
	}
      // The button calls show('wizard_list_network'), which loads the Subnets page for the
      // management account into EditFrame.
      out.write("\" onClick=\"return show('wizard_list_network');\">\n      </td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"40\">&nbsp;</td>\n      <td class=\"CellColor\" height=\"40\">&nbsp;</td>\n      <td class=\"CellColor\" height=\"40\" nowrap align=\"center\"> \n        ");
 // The Previous button depends on the same permission as the header count. With VLAN management it
 // goes back to the VLAN list; otherwise it goes back to system preferences.
 if (userSession.canManageVlans()) { 
      out.write("\n        <input type=\"button\" name=\"previous\" value=\"");
 
	MessageTag _jspx_th_i18n_message_8_key = new MessageTag();
	_jspx_th_i18n_message_8_key.setPageContext(pageContext);
	_jspx_th_i18n_message_8_key.setParent(null);
	
	_jspx_th_i18n_message_8_key.setKey("PREVIOUS");
	
	try {
		int _jspx_eval_i18n_message_8_key = _jspx_th_i18n_message_8_key.doStartTag();
		if (_jspx_eval_i18n_message_8_key == Tag.EVAL_BODY_INCLUDE)
			throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
		if (_jspx_eval_i18n_message_8_key != Tag.SKIP_BODY) {
			try {
				if (_jspx_eval_i18n_message_8_key != Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					_jspx_th_i18n_message_8_key.setBodyContent((BodyContent) out);
				}
				_jspx_th_i18n_message_8_key.doInitBody();
				do {
				} while (_jspx_th_i18n_message_8_key.doAfterBody() == BodyTag.EVAL_BODY_TAG);
			} finally {
				if (_jspx_eval_i18n_message_8_key != Tag.EVAL_BODY_INCLUDE)
					out = pageContext.popBody();
			}
		}
		if (_jspx_th_i18n_message_8_key.doEndTag()==Tag.SKIP_PAGE)
			return;
	} finally {
		_jspx_th_i18n_message_8_key.release();
	}
      out.write("\" onClick=\"return show('wizard_list_vlan');\">\n        ");
 } else { 
      out.write("\n        <input type=\"button\" name=\"previous\" value=\"");
 
	MessageTag _jspx_th_i18n_message_9_key = new MessageTag();
	_jspx_th_i18n_message_9_key.setPageContext(pageContext);
	_jspx_th_i18n_message_9_key.setParent(null);
	
	_jspx_th_i18n_message_9_key.setKey("PREVIOUS");
	
	try {
		int _jspx_eval_i18n_message_9_key = _jspx_th_i18n_message_9_key.doStartTag();
		if (_jspx_eval_i18n_message_9_key == Tag.EVAL_BODY_INCLUDE)
			throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
		if (_jspx_eval_i18n_message_9_key != Tag.SKIP_BODY) {
			try {
				if (_jspx_eval_i18n_message_9_key != Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					_jspx_th_i18n_message_9_key.setBodyContent((BodyContent) out);
				}
				_jspx_th_i18n_message_9_key.doInitBody();
				do {
				} while (_jspx_th_i18n_message_9_key.doAfterBody() == BodyTag.EVAL_BODY_TAG);
			} finally {
				if (_jspx_eval_i18n_message_9_key != Tag.EVAL_BODY_INCLUDE)
					out = pageContext.popBody();
			}
		}
		if (_jspx_th_i18n_message_9_key.doEndTag()==Tag.SKIP_PAGE)
			return;
	} finally {
		_jspx_th_i18n_message_9_key.release();
	}
      out.write("\" onClick=\"return show('wizard_set_pref');\">\n        ");
 } 
      // The button named next is labeled with the SKIP message and moves to the workspace step
      // without adding a network.
      out.write("\n        <input type=\"button\" name=\"next\" value=\"");
 
	MessageTag _jspx_th_i18n_message_10_key = new MessageTag();
	_jspx_th_i18n_message_10_key.setPageContext(pageContext);
	_jspx_th_i18n_message_10_key.setParent(null);
	
	_jspx_th_i18n_message_10_key.setKey("SKIP");
	
	try {
		int _jspx_eval_i18n_message_10_key = _jspx_th_i18n_message_10_key.doStartTag();
		if (_jspx_eval_i18n_message_10_key == Tag.EVAL_BODY_INCLUDE)
			throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
		if (_jspx_eval_i18n_message_10_key != Tag.SKIP_BODY) {
			try {
				if (_jspx_eval_i18n_message_10_key != Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					_jspx_th_i18n_message_10_key.setBodyContent((BodyContent) out);
				}
				_jspx_th_i18n_message_10_key.doInitBody();
				do {
				} while (_jspx_th_i18n_message_10_key.doAfterBody() == BodyTag.EVAL_BODY_TAG);
			} finally {
				if (_jspx_eval_i18n_message_10_key != Tag.EVAL_BODY_INCLUDE)
					out = pageContext.popBody();
			}
		}
		if (_jspx_th_i18n_message_10_key.doEndTag()==Tag.SKIP_PAGE)
			return;
	} finally {
		_jspx_th_i18n_message_10_key.release();
	}
      // The button named finish carries the CANCEL message. It calls wizardCancel, which asks for
      // confirmation and then sends the whole frameset to root.html.
      out.write("\" onClick=\"return show('wizard_add_workspace');\">\n        <input type=\"button\" name=\"finish\" value=\"");
 
	MessageTag _jspx_th_i18n_message_11_key = new MessageTag();
	_jspx_th_i18n_message_11_key.setPageContext(pageContext);
	_jspx_th_i18n_message_11_key.setParent(null);
	
	_jspx_th_i18n_message_11_key.setKey("CANCEL");
	
	try {
		int _jspx_eval_i18n_message_11_key = _jspx_th_i18n_message_11_key.doStartTag();
		if (_jspx_eval_i18n_message_11_key == Tag.EVAL_BODY_INCLUDE)
			throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
		if (_jspx_eval_i18n_message_11_key != Tag.SKIP_BODY) {
			try {
				if (_jspx_eval_i18n_message_11_key != Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					_jspx_th_i18n_message_11_key.setBodyContent((BodyContent) out);
				}
				_jspx_th_i18n_message_11_key.doInitBody();
				do {
				} while (_jspx_th_i18n_message_11_key.doAfterBody() == BodyTag.EVAL_BODY_TAG);
			} finally {
				if (_jspx_eval_i18n_message_11_key != Tag.EVAL_BODY_INCLUDE)
					out = pageContext.popBody();
			}
		}
		if (_jspx_th_i18n_message_11_key.doEndTag()==Tag.SKIP_PAGE)
			return;
	} finally {
		_jspx_th_i18n_message_11_key.release();
	}
      out.write("\" onClick=\"return wizardCancel();\">\n      </td>\n    </tr>\n  </table>\n\n<!--End Main Table-->\n\n\n");
      out.write("\n</form>\n\n</body>\n\n</html>\n\n");
    } catch (Exception ex) {
        // Output that has not been sent yet is thrown away so that the error page does not appear
        // after half a wizard page. Output that has already been flushed cannot be taken back.
        if ((out != null) && (out.getBufferSize() != 0))
            out.clearBuffer();
        // handlePageException passes the error on to the ErrorPage.jsp page named when the context
        // was created.
        if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
        // This runs on normal completion, on the early SKIP_PAGE returns and after an error.
        if (out != null) out.flush();
        // Returning the context to the factory ends its use for this request, so no code may touch
        // pageContext after this point.
        if (factory != null) factory.releasePageContext(pageContext);
    }
  }
 

/**
 * An empty hook. Its single call site, guarded by inited, runs it before the first request's
 * output.
 */
public final void _jspx_init() throws JasperException {

}


      // Builds the wizard header text; with VLAN management the wizard has one extra step.
      private String printStep(String step, boolean onManagementAccount) {

	// The counts are kept as strings because they are only concatenated into the header; the base
	// wizard has six steps.
	String total  = "6";
	String curr   = "";

	// Callers pass canManageVlans() here, which adds a VLAN step and raises the total to seven.
	if (onManagementAccount) total = "7";

	// Storage, managed storage, preferences and both VLAN steps get fixed numbers 1 to 4 whatever
	// the flag is. Step names not in this chain leave curr empty.
	if (step.equals("wizard_add_storage")) curr  = "1";
	else if (step.equals("wizard_list_storage")) curr  = "1";
	else if (step.equals("wizard_add_managed_store")) curr  = "2";
	else if (step.equals("wizard_list_managed_storage")) curr  = "2";
	else if (step.equals("wizard_set_pref")) curr  = "3";
	else if (step.equals("wizard_add_vlan")) curr  = "4";
	else if (step.equals("wizard_list_vlan")) curr  = "4";
	else if (step.equals("wizard_add_network")) {
		// From the network step onward, each step moves up by one when the flag is set; for
		// example, wizard_add_network is 4 without VLAN management and 5 with it.
		curr  = "4";
		if (onManagementAccount) curr = "5";
	} else if (step.equals("wizard_list_network")) {
		curr  = "4";
		if (onManagementAccount) curr = "5";
	} else if (step.equals("wizard_add_workspace")) {
		// The add and list variants of a step share one number, so listing workspaces shows the
		// same position as adding one.
		curr  = "5";
		if (onManagementAccount) curr = "6";
	} else if (step.equals("wizard_list_workspace")) {
		curr  = "5";
		if (onManagementAccount) curr = "6";
	} else if (step.equals("wizard_add_ip")) {
		// With the flag set, the IP steps are number 7, the last of seven; without it, they are 6
		// of 6.
		curr  = "6";
		if (onManagementAccount) curr = "7";
	} else if (step.equals("wizard_list_ip")) {
		curr  = "6";
		if (onManagementAccount) curr = "7";
	}
		
	// An unmatched step name produces "Step  of 6" (or "of 7"), with nothing between the two
	// spaces.
	return ("Step " + curr + " of " + total); 
      }
    
}

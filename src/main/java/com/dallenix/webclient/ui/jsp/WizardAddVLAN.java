/*
 * Renders the wizard's VLAN step as one HTML frame. It resolves the locale and message bundle,
 * reads the signed-in user's session and account name, and writes a script whose show() function
 * points the parent window's EditFrame and MenuFrame at each wizard step. Every localized label
 * comes from a message tag that depends on the bundle tag near the top, so that tag must stay
 * ahead of them. The step header comes from printStep, whose total depends on whether the user can
 * manage VLANs. Exceptions clear the unsent buffer and pass to the page context, and the finally
 * block flushes and releases whatever was obtained.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;

import java.util.Locale;

import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageTag;

/**
 * support class generated from JSP named "WizardAddVLAN.jsp"
 */
public class WizardAddVLAN extends org.apache.jasper.runtime.HttpJspBase {

   /**
    * Static, so one flag is shared by every instance of this class; it is set only after
    * _jspx_init returns, so a failing init would be retried on the next request.
    */
   private static boolean _jspx_inited = false;

   /**
    * Builds the whole response in one pass: page context setup, locale and bundle, session
    * lookups, the inline script, the localized table, and then error handling and cleanup.
    */
   public void _jspService(
         javax.servlet.http.HttpServletRequest request,
         javax.servlet.http.HttpServletResponse response)
         throws java.io.IOException, javax.servlet.ServletException {

      // These start as null so the catch and finally blocks can tell which objects were obtained
      // before a failure and skip the rest.
      javax.servlet.jsp.JspFactory _jspxFactory = null;
      javax.servlet.jsp.PageContext pageContext = null;
      javax.servlet.ServletContext application = null;
      javax.servlet.ServletConfig config = null;
      javax.servlet.http.HttpSession session = null;
      javax.servlet.jsp.JspWriter out = null;
      Object page = this;



      try {
         // The one-time init runs before any page context exists; the flag stops it from running
         // again on later requests.
         if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
         }
         _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
         // The content type with its UTF-8 charset is set before the page context and its writer
         // are created, so the charset applies to everything written below.
         response.setContentType("text/html; charset=UTF-8");
         // The arguments are the error page URL, a session requirement, an 8192-character buffer
         // and autoflush. Because output is buffered, the catch block can still discard a page
         // that fails early instead of sending half of it.
         pageContext = _jspxFactory.getPageContext(this, request, response,
                "ErrorPage.jsp", true, 8192, true);
         application = pageContext.getServletContext();
         config = pageContext.getServletConfig();
         session = pageContext.getSession();
         out = pageContext.getOut();

        out.write("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">\n\n");
        out.write("\n\n");
        out.write("\n");
// This locale is handed to the bundle tag below. Every message key on the page resolves against
// it.
Locale locale = DallenixLocale.getLocale();
        out.write("\n");

// The bundle tag has no body. It sets up the wizard resource bundle for the page, and the message
// tags further down set only a key, so they rely on this step running first.
BundleTag _jspx_th_BundleTag_0 = new BundleTag();
_jspx_th_BundleTag_0.setPageContext(pageContext);
_jspx_th_BundleTag_0.setParent(null);
_jspx_th_BundleTag_0.setBaseName("com.dallenix.webclient.ui.resources.wizard");
_jspx_th_BundleTag_0.setLocale(locale);
try {
    int _jspx_eval_BundleTag_0 = _jspx_th_BundleTag_0.doStartTag();
    // Buffered body evaluation is refused because this handler is driven here as a plain tag, with
    // no body content to give it.
    if( _jspx_eval_BundleTag_0==javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED ) {
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    }
    // If the tag asks to skip the rest of the page, the method returns at once. The outer finally
    // still flushes and releases the page context.
    if (_jspx_th_BundleTag_0.doEndTag()==javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
} finally {
    // Release runs even when the tag throws, so the handler's state is reset on every path.
    _jspx_th_BundleTag_0.release();
}
        out.write("\n\n<html>\n\n<head>\n\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n\n<link rel=\"stylesheet\" href=\"WizardStyles.css\" type=\"text/css\">\n\n");
        out.write("\n");
        out.write("\n");

	// The user session drives two things below: the account name in the workspace and IP links,
	// and the VLAN permission that sets both the step total and where Next goes after preferences.
	// A null anywhere in this chain throws and sends the request to the error page through the
	// catch block.
	UserSession userSession = BaseServlet.getUserSession(session) ;
	String accountName = userSession.getUserPK().getAccountPK().getAccountName();
	// UTF-8 form encoding turns spaces into plus signs and reserved characters into escapes, so an
	// account named "Lab A&B" is written as "Lab+A%26B" and cannot break the query string it
	// joins.
	String accountNameParam = java.net.URLEncoder.encode(accountName, "UTF-8");

        out.write("\n");
        // The script's show(source) maps each wizard step name to a page for EditFrame and a menu
        // for MenuFrame. Edit forms get a source URL to load on success and a sourceOnError URL to
        // reload their own step on failure. wizardCancel asks for confirmation before replacing
        // the parent window with root.html.
        out.write("\n<script language=\"Javascript\" >\n function wizardCancel()\n {\n\tif (confirm(\"Are you sure you want to exit the set-up wizard ?\"))\n\t\tparent.location.replace(\"root.html\");\n\telse\n\t\treturn ;\n\t\n }\n function refreshIfNeeded()\n {\n }\n function setMenuChange(source)\n {\n }\n function show(source)\n {\n\tif (source == \"wizard_add_network\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnet.jsp?account=*management*&lab=*management*&init=1&source=");
        // Each redirect target goes through encodeRedirectURL, so the servlet container can add
        // the session id when cookies are unavailable. For the network step, success leads to the
        // workspace step and an error returns to the network step.
        out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace"));
        out.write("&sourceOnError=");
        out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
        out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddNetwork.jsp\");\n\t}\t\n\telse if (source == \"wizard_start\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardRight.jsp\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardLeft.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_storage\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddFreeStorage.jsp?init=1&source=");
        // After the storage step, success moves on to the managed-store step and an error reloads
        // the storage step.
        out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_managed_store"));
        out.write("&sourceOnError=");
        out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_storage"));
        out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddFreeStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_set_pref\") {\n\t    ");
	
	    	// The branch is chosen on the server while the script is written, so the client gets
	    	// only one version. With VLAN rights, preferences lead to the VLAN list; without them,
	    	// preferences skip straight to the network step.
	    	if (userSession.canManageVlans()) {
	    
        out.write("\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=");
        out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_list_vlan"));
        out.write("\");\t\n\t    ");

		}
		else {
	
        out.write("\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=");
        out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
        out.write("\");\t\n\t    ");

		}
	
        // The VLAN list sends its source back to the network step, so viewing existing VLANs also
        // moves the wizard forward.
        out.write("\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardSetPref.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_vlan\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SubnetAssets.jsp?source=");
        out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
        out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListVLAN.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_network\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"Subnets.jsp?account=*management*&lab=*management*\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListNetwork.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_storage\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_managed_store\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?wizard=true&source=");
        // After the managed-store step, success moves on to system preferences and an error
        // reloads the managed-store step.
        out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_set_pref"));
        out.write("&sourceOnError=");
        out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_managed_store"));
        out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddManagedStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_managed_storage\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AllocStorage.jsp?source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListManagedStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_workspace\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddLab.jsp?account=");
        // accountName is URL-encoded before it is written into the script string, so it cannot
        // end the string literal.
        out.print(accountNameParam);
        out.write("&init=1&wizard=true&source=");
        // After the workspace step, success moves on to the IP step and an error reloads the
        // workspace step.
        out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip"));
        out.write("&sourceOnError=");
        out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace"));
        out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddWorkspace.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_workspace\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"Labs.jsp?account=");
        // The same encoded account name is reused here and in the IP link, so all three account
        // parameters carry identical text.
        out.print(accountNameParam);
        out.write("&source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListWorkspace.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_ip\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardLabs.jsp?account=");
        out.print(accountNameParam);
        out.write("&wizard=true&source=");
        // The IP step's success target is the finish step, which replaces the whole parent window
        // rather than either frame.
        out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_finish"));
        out.write("&sourceOnError=");
        out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip"));
        out.write("\");\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddIP.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_vlan\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnetAsset.jsp?source=");
        // This page's own step: adding a VLAN leads on to the network step, and an error returns
        // to this VLAN step.
        out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
        out.write("&sourceOnError=");
        out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_vlan"));
        // The image helper functions written here support preloadImages, which the body's onLoad
        // handler calls to cache the wizard button graphics.
        out.write("\");\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddVLAN.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_ip\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"IPAddrs.jsp\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListIP.jsp\");\n\t}\t\n\telse if (source == \"wizard_finish\") {\n\t\tparent.location.replace(\"WizardFinish.jsp\");\t\n\t}\t\n\n   \n }\n</script>\n\n<script language=\"JavaScript\">\n<!--\nfunction swapImgRestore() { //v3.0\n  var i,x,a=document.sr; for(i=0;a&&i<a.length&&(x=a[i])&&x.oSrc;i++) x.src=x.oSrc;\n}\n\nfunction preloadImages() { //v3.0\n  var d=document; if(d.images){ if(!d.p) d.p=new Array();\n    var i,j=d.p.length,a=preloadImages.arguments; for(i=0; i<a.length; i++)\n    if (a[i].indexOf(\"#\")!=0){ d.p[j]=new Image; d.p[j++].src=a[i];}}\n}\n\nfunction findObj(n, d) { //v4.0\n  var p,i,x;  if(!d) d=document; if((p=n.indexOf(\"?\"))>0&&parent.frames.length) {\n    d=parent.frames[n.substring(p+1)].document; n=n.substring(0,p);}\n  if(!(x=d[n])&&d.all) x=d.all[n]; for (i=0;!x&&i<d.forms.length;i++) x=d.forms[i][n];\n  for(i=0;!x&&d.layers&&i<d.layers.length;i++) x=findObj(n,d.layers[i].document);\n  if(!x && document.getElementById) x=document.getElementById(n); return x;\n}\n\nfunction swapImage() { //v3.0\n  var i,j=0,x,a=swapImage.arguments; document.sr=new Array; for(i=0;i<(a.length-2);i+=3)\n   if ((x=findObj(a[i]))!=null){document.sr[j++]=x; if(!x.oSrc) x.oSrc=x.src; x.src=a[i+2];}\n}\n//-->\n</script>\n");
        out.write("\n\n\n</head>\n\n\n\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onLoad=\"preloadImages('graphics/wizard/but_BackUp.gif','graphics/wizard/but_NextUp.gif','graphics/wizard/but_CancelUp.gif')\">\n\n<form>\n\n\n\n<!--Begin Main Table-->\n\n  <table width=\"300\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n    <tr> \n      <td class=\"bLeft\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n      <td class=\"bTop\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n      <td colspan=\"2\" class=\"bTop\" height=\"30\"><span class=\"wHead\">");
        // This passes the VLAN permission as printStep's second argument. For this page the result
        // is "Step 4 of 7" when the user can manage VLANs and "Step 4 of 6" when not.
        out.print(printStep("wizard_add_vlan", userSession.canManageVlans()));
        out.write("</span></td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n      <td colspan=\"2\" height=\"40\" class=\"CellColor\"><span class=\"wHead\">");

// Each message tag below follows one pattern: set a key, run the start tag, capture any body into
// pushed body content, and then restore the writer. Only the key changes from one to the next.
MessageTag _jspx_th_MessageTag_0 = new MessageTag();
_jspx_th_MessageTag_0.setPageContext(pageContext);
_jspx_th_MessageTag_0.setParent(null);
_jspx_th_MessageTag_0.setKey("ADD_VLAN");
try {
    int _jspx_eval_MessageTag_0 = _jspx_th_MessageTag_0.doStartTag();
    // This handler is driven as a BodyTag, so it may not ask for its body to go straight to the
    // page writer. That result is rejected with a tag exception, which reaches the page's catch
    // block.
    if (_jspx_eval_MessageTag_0==javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    if (_jspx_eval_MessageTag_0!=javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
            // pushBody swaps the out variable to a fresh BodyContent, and the tag gets that same
            // object. Any body output collects there instead of going to the page.
            if (_jspx_eval_MessageTag_0!=javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) { out = pageContext.pushBody(); ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_0).setBodyContent((javax.servlet.jsp.tagext.BodyContent)out); }
            ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_0).doInitBody();
            // The loop has no statements of its own; it repeats only as long as the tag asks to
            // evaluate its body again.
            while (((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_0).doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
        } finally {
            // popBody runs in a finally block so that out points back to the page writer even if
            // the tag throws. Otherwise later writes, or the buffer clearing in the catch block,
            // would act on the pushed body.
            if (_jspx_eval_MessageTag_0!=javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
        }
    }
    // As with the bundle tag, a skip-page result ends the response here, leaving cleanup to the
    // outer finally.
    if (_jspx_th_MessageTag_0.doEndTag()==javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
} finally {
    _jspx_th_MessageTag_0.release();
}
        out.write("</span></td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"15\">&nbsp;</td>\n      <td height=\"15\">&nbsp;</td>\n      <td width=\"285\" height=\"15\" valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\" width=\"5\" height=\"15\" valign=\"top\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td height=\"250\" valign=\"top\"> \n        <!--Begin Help Data Table-->\n        <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\n          <tr> \n            <td class=\"helpCell\"> \n              <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" bgcolor=\"#FFFFFF\">\n                <tr> \n                  <td height=\"110\" class=\"wHelpCell\" valign=\"top\"> \n                    <p class=\"wHead2\">");

MessageTag _jspx_th_MessageTag_1 = new MessageTag();
_jspx_th_MessageTag_1.setPageContext(pageContext);
_jspx_th_MessageTag_1.setParent(null);
// This key fills the first paragraph of the help box under the step heading.
_jspx_th_MessageTag_1.setKey("VLAN_1");
try {
    int _jspx_eval_MessageTag_1 = _jspx_th_MessageTag_1.doStartTag();
    if (_jspx_eval_MessageTag_1==javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    if (_jspx_eval_MessageTag_1!=javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
            if (_jspx_eval_MessageTag_1!=javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) { out = pageContext.pushBody(); ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_1).setBodyContent((javax.servlet.jsp.tagext.BodyContent)out); }
            ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_1).doInitBody();
            while (((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_1).doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
        } finally {
            if (_jspx_eval_MessageTag_1!=javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
        }
    }
    if (_jspx_th_MessageTag_1.doEndTag()==javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
} finally {
    _jspx_th_MessageTag_1.release();
}
        out.write("</p>\n                    <p class=\"wHead2\"><b>");

MessageTag _jspx_th_MessageTag_2 = new MessageTag();
_jspx_th_MessageTag_2.setPageContext(pageContext);
_jspx_th_MessageTag_2.setParent(null);
// This key heads the numbered list in the help box, which has the single item below.
_jspx_th_MessageTag_2.setKey("STEPS");
try {
    int _jspx_eval_MessageTag_2 = _jspx_th_MessageTag_2.doStartTag();
    if (_jspx_eval_MessageTag_2==javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    if (_jspx_eval_MessageTag_2!=javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
            if (_jspx_eval_MessageTag_2!=javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) { out = pageContext.pushBody(); ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_2).setBodyContent((javax.servlet.jsp.tagext.BodyContent)out); }
            ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_2).doInitBody();
            while (((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_2).doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
        } finally {
            if (_jspx_eval_MessageTag_2!=javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
        }
    }
    if (_jspx_th_MessageTag_2.doEndTag()==javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
} finally {
    _jspx_th_MessageTag_2.release();
}
        out.write("</b></p>\n                    <ol>\n                      <li>");

MessageTag _jspx_th_MessageTag_3 = new MessageTag();
_jspx_th_MessageTag_3.setPageContext(pageContext);
_jspx_th_MessageTag_3.setParent(null);
// The only list item; this page describes one action.
_jspx_th_MessageTag_3.setKey("STEP_VLAN");
try {
    int _jspx_eval_MessageTag_3 = _jspx_th_MessageTag_3.doStartTag();
    if (_jspx_eval_MessageTag_3==javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    if (_jspx_eval_MessageTag_3!=javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
            if (_jspx_eval_MessageTag_3!=javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) { out = pageContext.pushBody(); ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_3).setBodyContent((javax.servlet.jsp.tagext.BodyContent)out); }
            ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_3).doInitBody();
            while (((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_3).doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
        } finally {
            if (_jspx_eval_MessageTag_3!=javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
        }
    }
    if (_jspx_th_MessageTag_3.doEndTag()==javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
} finally {
    _jspx_th_MessageTag_3.release();
}
        out.write("</li>\n                    </ol>\n                  </td>\n                </tr>\n                <tr> \n                  <td align=\"center\">&nbsp; </td>\n                </tr>\n              </table>\n            </td>\n          </tr>\n        </table>\n        <!--End Help Data Table-->\n      </td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\"> \n        <p class=\"wHead2\">&nbsp;</p>\n      </td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\"><span class=\"wHead2\">");

MessageTag _jspx_th_MessageTag_4 = new MessageTag();
_jspx_th_MessageTag_4.setPageContext(pageContext);
_jspx_th_MessageTag_4.setParent(null);
// This label introduces the button below, which opens the list of existing VLANs.
_jspx_th_MessageTag_4.setKey("VIEW_EXISTING_VLAN");
try {
    int _jspx_eval_MessageTag_4 = _jspx_th_MessageTag_4.doStartTag();
    if (_jspx_eval_MessageTag_4==javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    if (_jspx_eval_MessageTag_4!=javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
            if (_jspx_eval_MessageTag_4!=javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) { out = pageContext.pushBody(); ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_4).setBodyContent((javax.servlet.jsp.tagext.BodyContent)out); }
            ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_4).doInitBody();
            while (((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_4).doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
        } finally {
            if (_jspx_eval_MessageTag_4!=javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
        }
    }
    if (_jspx_th_MessageTag_4.doEndTag()==javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
} finally {
    _jspx_th_MessageTag_4.release();
}
        out.write("\n        </span></td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\" align=\"center\"> \n        <input type=\"button\" value=\"");

MessageTag _jspx_th_MessageTag_5 = new MessageTag();
_jspx_th_MessageTag_5.setPageContext(pageContext);
_jspx_th_MessageTag_5.setParent(null);
// The button label is written inside a value attribute, so the text from this key ends up between
// the attribute's quotes.
_jspx_th_MessageTag_5.setKey("LIST_VLAN");
try {
    int _jspx_eval_MessageTag_5 = _jspx_th_MessageTag_5.doStartTag();
    if (_jspx_eval_MessageTag_5==javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    if (_jspx_eval_MessageTag_5!=javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
            if (_jspx_eval_MessageTag_5!=javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) { out = pageContext.pushBody(); ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_5).setBodyContent((javax.servlet.jsp.tagext.BodyContent)out); }
            ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_5).doInitBody();
            while (((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_5).doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
        } finally {
            if (_jspx_eval_MessageTag_5!=javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
        }
    }
    if (_jspx_th_MessageTag_5.doEndTag()==javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
} finally {
    _jspx_th_MessageTag_5.release();
}
        // The list button calls show('wizard_list_vlan'), which loads the VLAN list into EditFrame
        // and its menu into MenuFrame.
        out.write("\" onClick=\"return show('wizard_list_vlan');\" name=\"button\">\n      </td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"40\">&nbsp;</td>\n      <td class=\"CellColor\" height=\"40\">&nbsp;</td>\n      <td class=\"CellColor\" height=\"40\" nowrap align=\"center\"> \n        <input type=\"button\" name=\"previous\" value=\"");

MessageTag _jspx_th_MessageTag_6 = new MessageTag();
_jspx_th_MessageTag_6.setPageContext(pageContext);
_jspx_th_MessageTag_6.setParent(null);
_jspx_th_MessageTag_6.setKey("PREVIOUS");
try {
    int _jspx_eval_MessageTag_6 = _jspx_th_MessageTag_6.doStartTag();
    if (_jspx_eval_MessageTag_6==javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    if (_jspx_eval_MessageTag_6!=javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
            if (_jspx_eval_MessageTag_6!=javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) { out = pageContext.pushBody(); ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_6).setBodyContent((javax.servlet.jsp.tagext.BodyContent)out); }
            ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_6).doInitBody();
            while (((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_6).doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
        } finally {
            if (_jspx_eval_MessageTag_6!=javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
        }
    }
    if (_jspx_th_MessageTag_6.doEndTag()==javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
} finally {
    _jspx_th_MessageTag_6.release();
}
        // Previous goes back to system preferences, the step before this one.
        out.write("\" onClick=\"return show('wizard_set_pref');\">\n        <input type=\"button\" name=\"next\" value=\"");

MessageTag _jspx_th_MessageTag_7 = new MessageTag();
_jspx_th_MessageTag_7.setPageContext(pageContext);
_jspx_th_MessageTag_7.setParent(null);
_jspx_th_MessageTag_7.setKey("SKIP");
try {
    int _jspx_eval_MessageTag_7 = _jspx_th_MessageTag_7.doStartTag();
    if (_jspx_eval_MessageTag_7==javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    if (_jspx_eval_MessageTag_7!=javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
            if (_jspx_eval_MessageTag_7!=javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) { out = pageContext.pushBody(); ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_7).setBodyContent((javax.servlet.jsp.tagext.BodyContent)out); }
            ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_7).doInitBody();
            while (((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_7).doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
        } finally {
            if (_jspx_eval_MessageTag_7!=javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
        }
    }
    if (_jspx_th_MessageTag_7.doEndTag()==javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
} finally {
    _jspx_th_MessageTag_7.release();
}
        // The button labelled Skip goes to the network step without adding a VLAN. That is the
        // same place a successful VLAN add leads.
        out.write("\" onClick=\"return show('wizard_add_network');\">\n        <input type=\"button\" name=\"finish\" value=\"");

MessageTag _jspx_th_MessageTag_8 = new MessageTag();
_jspx_th_MessageTag_8.setPageContext(pageContext);
_jspx_th_MessageTag_8.setParent(null);
_jspx_th_MessageTag_8.setKey("CANCEL");
try {
    int _jspx_eval_MessageTag_8 = _jspx_th_MessageTag_8.doStartTag();
    if (_jspx_eval_MessageTag_8==javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    if (_jspx_eval_MessageTag_8!=javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
            if (_jspx_eval_MessageTag_8!=javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) { out = pageContext.pushBody(); ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_8).setBodyContent((javax.servlet.jsp.tagext.BodyContent)out); }
            ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_8).doInitBody();
            while (((javax.servlet.jsp.tagext.BodyTag)_jspx_th_MessageTag_8).doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
        } finally {
            if (_jspx_eval_MessageTag_8!=javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
        }
    }
    if (_jspx_th_MessageTag_8.doEndTag()==javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
} finally {
    _jspx_th_MessageTag_8.release();
}
        // The last button, named finish but labelled Cancel, calls wizardCancel, which leaves the
        // wizard only after the user confirms.
        out.write("\" onClick=\"return wizardCancel();\">\n      </td>\n      <td class=\"CellColor\" height=\"2\">&nbsp;</td>\n    </tr>\n  </table>\n\n<!--End Main Table-->\n\n\n\n</form>\n\n</body>\n\n</html>\n\n");
      } catch (Exception e) {
         // The buffer is cleared only when buffering is on, so partial HTML already in the buffer
         // is not sent in front of the error page. Output that autoflush has already sent cannot
         // be taken back.
         if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
         // The page context hands the exception to the error page named when it was created.
         // Failures before the page context exists are left unhandled here.
         if (pageContext != null) pageContext.handlePageException(e);
      } finally {
         // The flush and release run on normal completion, on an early return after a skip-page
         // result, and after an exception. Each step is skipped if its object was never obtained.
         if (out != null) out.flush();
         if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
   }

   /**
    * This one-time init hook does nothing, so the flag in the request method only records that it
    * has run.
    */
   public final void _jspx_init() throws org.apache.jasper.JasperException {
   }

   /**
    * Builds the header text "Step N of M" for a wizard step name. M is 6, or 7 when the flag is
    * true. Steps up to the VLAN step keep fixed numbers, and the network, workspace and IP steps
    * move up by one when the flag is true. For example, ("wizard_add_network", true) gives "Step 5
    * of 7" and ("wizard_add_ip", false) gives "Step 6 of 6".
    */
   private String printStep(String nextPage, boolean disableSystemPrefs)
   {
	String out;
	String count;
	
	// The flag adds one step to the total. This page passes the VLAN permission, so users who can
	// manage VLANs see a total of 7.
	count = "6" ;
	if (disableSystemPrefs)
		count = "7" ;
		
	// A step name that matches no branch keeps this empty number, so it produces "Step  of 6" or
	// "Step  of 7" and never fails.
	out = "" ;	
	
	// Add and list pages of the same stage share a number. Both storage pages show step 1, for
	// example, so switching between them leaves the header unchanged.
	if (nextPage.equals("wizard_add_storage"))
		out = "1" ;
	else if (nextPage.equals("wizard_list_storage"))
		out = "1" ;
	else if (nextPage.equals("wizard_add_managed_store"))
		out = "2" ;
	else if (nextPage.equals("wizard_list_managed_storage"))
		out = "2" ;
	else if (nextPage.equals("wizard_set_pref"))
		out = "3" ;
	else if (nextPage.equals("wizard_add_vlan"))
		out = "4" ;
	else if (nextPage.equals("wizard_list_vlan"))
		out = "4" ;
	else if (nextPage.equals("wizard_add_network")) {
		// The network step comes right after the VLAN step when the flag is set, so it moves from
		// 4 to 5 and stays one step ahead of the VLAN step at 4.
		out = "4" ;
		if (disableSystemPrefs)
			out = "5" ;
	}	
	else if (nextPage.equals("wizard_list_network")) {
		out = "4" ;
		if (disableSystemPrefs)
			out = "5" ;
	}	
	else if (nextPage.equals("wizard_add_workspace")) {
		// The workspace step follows the network step, so it gets the same one-step shift, from 5
		// to 6.
		out = "5" ;
		if (disableSystemPrefs)
			out = "6" ;
	}
	else if (nextPage.equals("wizard_list_workspace")) {
		out = "5" ;
		if (disableSystemPrefs)
			out = "6" ;
	}
	else if (nextPage.equals("wizard_add_ip")) {
		// The IP step is last among the numbered steps. With the flag set it becomes 7, which
		// equals the total.
		out = "6" ;
		if (disableSystemPrefs)
			out = "7" ;
	}
	else if (nextPage.equals("wizard_list_ip")) {
		out = "6" ;
		if (disableSystemPrefs)
			out = "7" ;
	}
	// String concatenation builds the result, so step and total appear exactly as set above, for
	// example "Step 4 of 7" for this page with VLAN rights.
	return "Step "+out+" of "+count;
   }
}

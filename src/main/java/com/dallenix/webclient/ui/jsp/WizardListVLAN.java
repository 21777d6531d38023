/*
 * Renders the left-hand menu page for the setup wizard's VLAN listing step. Each request sets up a
 * buffered page context that forwards errors to ErrorPage.jsp, loads the "wizard" message bundle
 * for the current locale and reads the signed-in user from the session. The page then writes a
 * JavaScript dispatcher, show(source), which loads a work page into EditFrame and a menu page into
 * MenuFrame for each wizard step, building WizardRedirect.jsp links for success and error. The
 * HTML body that follows shows a step counter from printStep and localized button labels. Any
 * exception clears the buffer and goes to the error page, and the finally block flushes and
 * releases the context.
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
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageTag;

/**
 * Each request enters through _jspService, and printStep supplies the "Step N of T" text in the
 * page heading.
 */
public class WizardListVLAN extends HttpJspBase {

    public WizardListVLAN( ) {
    }

    /**
     * This flag is static, so every instance of the page shares it; once it is true, _jspx_init is
     * not called again.
     */
    private static boolean _jspx_inited = false;

    /**
     * The body is empty, so the one-time initialization in _jspService only flips the flag.
     */
    public final void _jspx_init()
	throws JasperException {
    }

    /**
     * Writes the page in document order to out. A tag whose doEndTag returns SKIP_PAGE ends the
     * method early and leaves the rest unwritten, but the outer finally still flushes and releases
     * the page context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

	// These start as null and are assigned inside the try, so the catch and finally blocks can
	// tell how far setup got before a failure; every null check below relies on this.
	JspFactory _jspxFactory = null;
	JspWriter out = null;
	Object page = this;
	PageContext pageContext = null;


	try {
	    if (!_jspx_inited) {
		_jspx_init();
		_jspx_inited = true;
	    }
	    _jspxFactory = JspFactory.getDefaultFactory();
	    // The content type is set before the page context hands out its writer and before any
	    // output, so the UTF-8 charset applies to the response.
	    response.setContentType("text/html; charset=UTF-8");
	    // The arguments send errors to ErrorPage.jsp, join the HTTP session (true), and buffer
	    // output in 8192 characters that flush automatically when full (the last true).
	    pageContext = _jspxFactory.getPageContext(this, request, response,
			"ErrorPage.jsp", true, 8192, true);
	    ServletContext application = pageContext.getServletContext();
	    ServletConfig config = pageContext.getServletConfig();
	    // A session is available because getPageContext was asked for one;
	    // BaseServlet.getUserSession reads the user from it below.
	    HttpSession session = pageContext.getSession();
	    out = pageContext.getOut();
 out.write("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">\n<html>\n");
 out.write('\n');
 out.write('\n');

  // The locale is read on every request, so a change of DallenixLocale shows up on the next page
  // load.
  Locale pageLocale = DallenixLocale.getLocale();


 out.write('\n');
// Selects the wizard resource bundle for the request's locale ahead of the MessageTag lookups
// below, which fetch their text by key. The tag has no body, so only doStartTag and doEndTag run.
BundleTag _tag0 = new BundleTag();
_tag0.setPageContext(pageContext);
_tag0.setParent(null);
_tag0.setBaseName("com.dallenix.webclient.ui.resources.wizard");
_tag0.setLocale(pageLocale);
try {
// BundleTag has no body to process, so a body-evaluation result from doStartTag is treated as an
// error instead of being ignored.
if (_tag0.doStartTag() == BodyTag.EVAL_BODY_TAG) {
  throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
}
 // SKIP_PAGE stops the page here; the inner finally still releases the tag and the outer finally
 // flushes the output.
 if (_tag0.doEndTag() == Tag.SKIP_PAGE) return;
} finally {
 // release sits in a finally block, so the handler is reset even when doStartTag or doEndTag
 // throws.
 _tag0.release();
}
out.write('\n');
out.write("\n<head>\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n<link rel=\"stylesheet\" href=\"WizardStyles.css\" type=\"text/css\">\n");
out.write('\n');
 out.write('\n');

    // If getUserSession returns null, the getUserPK call throws, and the catch block hands the
    // exception to the error page.
    UserSession usr = BaseServlet.getUserSession(session);
    // acctName is used later in the script for the AddLab.jsp, Labs.jsp and WizardLabs.jsp links.
    String acctName = usr.getUserPK().getAccountPK().getAccountName();
    
 out.write('\n');
 // show(source) maps each step name to two frame loads: EditFrame gets the work page and MenuFrame
 // gets the matching wizard menu. Many work pages also receive source, the link to follow on
 // success, and sourceOnError, the link to follow on failure. Both are WizardRedirect.jsp links
 // that carry showNext.
 out.write("\n<script language=\"Javascript\" >\n function wizardCancel()\n {\n\tif (confirm(\"Are you sure you want to exit the set-up wizard ?\"))\n\t\tparent.location.replace(\"root.html\");\n\telse\n\t\treturn ;\n\t\n }\n function refreshIfNeeded()\n {\n }\n function setMenuChange(source)\n {\n }\n function show(source)\n {\n\tif (source == \"wizard_add_network\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnet.jsp?account=*management*&lab=*management*&init=1&source=");
 // encodeRedirectURL can add the session id when cookies are not in use, which keeps the redirect
 // in the same session. For example, adding a network goes on to wizard_add_workspace when it
 // succeeds and repeats wizard_add_network when it fails.
 out.print(response.encodeRedirectURL("WizardRedirect.jsp?" + "showNext=wizard_add_workspace"));
 out.write("&sourceOnError=");
 out.print(response.encodeRedirectURL("WizardRedirect.jsp?" + "showNext=wizard_add_network"));
 out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddNetwork.jsp\");\n\t}\t\n\telse if (source == \"wizard_start\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardRight.jsp\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardLeft.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_storage\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddFreeStorage.jsp?init=1&source=");
 out.print(response.encodeRedirectURL("WizardRedirect.jsp?" + "showNext=wizard_add_managed_store"));
 out.write("&sourceOnError=");
 out.print(response.encodeRedirectURL("WizardRedirect.jsp?" + "showNext=wizard_add_storage"));
 out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddFreeStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_set_pref\") {\n\t    ");
 // The set-preferences step goes on to the VLAN list only for users who can manage VLANs; other
 // users go straight to adding a network. The same flag makes printStep count 7 steps instead of
 // 6.
 if (usr.canManageVlans()) {
out.write("\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=");
 out.print(response.encodeRedirectURL("WizardRedirect.jsp?" + "showNext=wizard_list_vlan"));
 out.write("\");\t\n\t    ");
 } else {
out.write("\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=");
 out.print(response.encodeRedirectURL("WizardRedirect.jsp?" + "showNext=wizard_add_network"));
 out.write("\");\t\n\t    ");
 } 
out.write("\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardSetPref.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_vlan\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SubnetAssets.jsp?source=");
 // After the VLAN list, the next step is adding a network.
 out.print(response.encodeRedirectURL("WizardRedirect.jsp?" + "showNext=wizard_add_network"));
 out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListVLAN.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_network\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"Subnets.jsp?account=*management*&lab=*management*\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListNetwork.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_storage\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_managed_store\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?wizard=true&source=");
 out.print(response.encodeRedirectURL("WizardRedirect.jsp?" + "showNext=wizard_set_pref"));
 out.write("&sourceOnError=");
 out.print(response.encodeRedirectURL("WizardRedirect.jsp?" + "showNext=wizard_add_managed_store"));
 out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddManagedStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_managed_storage\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AllocStorage.jsp?source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListManagedStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_workspace\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddLab.jsp?account=");
// acctName goes into the URL URL-encoded as UTF-8.
out.print(URLEncoder.encode(acctName, "UTF-8"));
out.write("&init=1&wizard=true&source=");
 // Creating a workspace continues to the IP step when it succeeds and repeats itself when it
 // fails.
 out.print(response.encodeRedirectURL("WizardRedirect.jsp?" + "showNext=wizard_add_ip"));
 out.write("&sourceOnError=");
 out.print(response.encodeRedirectURL("WizardRedirect.jsp?" + "showNext=wizard_add_workspace"));
 out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddWorkspace.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_workspace\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"Labs.jsp?account=");
out.print(URLEncoder.encode(acctName, "UTF-8"));
out.write("&source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListWorkspace.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_ip\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardLabs.jsp?account=");
out.print(URLEncoder.encode(acctName, "UTF-8"));
out.write("&wizard=true&source=");
 // The IP step leads to wizard_finish, which replaces the whole parent window with
 // WizardFinish.jsp instead of loading the two frames.
 out.print(response.encodeRedirectURL("WizardRedirect.jsp?" + "showNext=wizard_finish"));
 out.write("&sourceOnError=");
 out.print(response.encodeRedirectURL("WizardRedirect.jsp?" + "showNext=wizard_add_ip"));
 out.write("\");\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddIP.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_vlan\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnetAsset.jsp?source=");
 // Adding a VLAN returns to the network step when it succeeds and repeats itself when it fails;
 // the button below that goes back to adding a VLAN calls this branch.
 out.print(response.encodeRedirectURL("WizardRedirect.jsp?" + "showNext=wizard_add_network"));
 out.write("&sourceOnError=");
 out.print(response.encodeRedirectURL("WizardRedirect.jsp?" + "showNext=wizard_add_vlan"));
 out.write("\");\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddVLAN.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_ip\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"IPAddrs.jsp\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListIP.jsp\");\n\t}\t\n\telse if (source == \"wizard_finish\") {\n\t\tparent.location.replace(\"WizardFinish.jsp\");\t\n\t}\t\n\n   \n }\n</script>\n\n<script language=\"JavaScript\">\n<!--\nfunction swapImgRestore() { //v3.0\n  var i,x,a=document.sr; for(i=0;a&&i<a.length&&(x=a[i])&&x.oSrc;i++) x.src=x.oSrc;\n}\n\nfunction preloadImages() { //v3.0\n  var d=document; if(d.images){ if(!d.p) d.p=new Array();\n    var i,j=d.p.length,a=preloadImages.arguments; for(i=0; i<a.length; i++)\n    if (a[i].indexOf(\"#\")!=0){ d.p[j]=new Image; d.p[j++].src=a[i];}}\n}\n\nfunction findObj(n, d) { //v4.0\n  var p,i,x;  if(!d) d=document; if((p=n.indexOf(\"?\"))>0&&parent.frames.length) {\n    d=parent.frames[n.substring(p+1)].document; n=n.substring(0,p);}\n  if(!(x=d[n])&&d.all) x=d.all[n]; for (i=0;!x&&i<d.forms.length;i++) x=d.forms[i][n];\n  for(i=0;!x&&d.layers&&i<d.layers.length;i++) x=findObj(n,d.layers[i].document);\n  if(!x && document.getElementById) x=document.getElementById(n); return x;\n}\n\nfunction swapImage() { //v3.0\n  var i,j=0,x,a=swapImage.arguments; document.sr=new Array; for(i=0;i<(a.length-2);i+=3)\n   if ((x=findObj(a[i]))!=null){document.sr[j++]=x; if(!x.oSrc) x.oSrc=x.src; x.src=a[i+2];}\n}\n//-->\n</script>\n");
 // onLoad preloads the Back, Next and Cancel button images that swapImage switches to.
 out.write("\n</head>\n\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onLoad=\"preloadImages('graphics/wizard/but_BackUp.gif','graphics/wizard/but_NextUp.gif','graphics/wizard/but_CancelUp.gif')\">\n<form>\n\n<!--Begin Main Table-->\n  <table width=\"300\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n    <tr> \n      <td class=\"bLeft\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n      <td class=\"bTop\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n      <td colspan=\"2\" class=\"bTop\" height=\"30\"><span class=\"wHead\">");
 // On this page the counter reads "Step 4 of 7" when canManageVlans is true and "Step 4 of 6" when
 // it is false.
 out.print(printStep("wizard_list_vlan", usr.canManageVlans()));
out.write("</span></td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n      <td colspan=\"2\" height=\"40\" class=\"CellColor\"><span class=\"wHead\">");
// Writes the localized text for LIST_VLAN_TITLE. The same set-up, start, body and end sequence
// repeats for each label below with a different key.
MessageTag _tag1 = new MessageTag();
_tag1.setPageContext(pageContext);
_tag1.setParent(null);
_tag1.setKey("LIST_VLAN_TITLE");
try {
int _tag1_eval = 0;
_tag1_eval = _tag1.doStartTag();
// MessageTag is a body tag, so an EVAL_BODY_INCLUDE result is rejected as illegal rather than
// passed through.
if (_tag1_eval == Tag.EVAL_BODY_INCLUDE) {
    throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
// The body section runs only when doStartTag asks for it; SKIP_BODY goes straight to doEndTag.
if (_tag1_eval != Tag.SKIP_BODY) {
  try {
// For any result other than 1, out is swapped for a fresh BodyContent, so the body goes to the tag
// instead of to the page.
if (_tag1_eval != 1) {
  out = pageContext.pushBody();
  ((BodyTagSupport)_tag1).setBodyContent((BodyContent) out);
}
((BodyTagSupport)_tag1).doInitBody();
// The loop body is empty because the tag has no body content, but doAfterBody is still called
// until it stops returning EVAL_BODY_AGAIN.
do {
} while (((BodyTagSupport)_tag1).doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
 } finally {
   // The pop uses the same test as the push, so out returns to the enclosing writer even when
   // doInitBody or doAfterBody throws; without it, later text would go into the tag's buffer.
   if (_tag1_eval != 1) {
     out = pageContext.popBody();
   }
 }
}
 if (_tag1.doEndTag() == Tag.SKIP_PAGE) return;
} finally {
 _tag1.release();
}

 out.write("</span></td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"15\">&nbsp;</td>\n      <td height=\"15\">&nbsp;</td>\n      <td width=\"285\" height=\"15\" valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\" width=\"5\" height=\"15\" valign=\"top\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"250\">&nbsp;</td>\n      <td height=\"250\">&nbsp;</td>\n      <td height=\"250\" valign=\"top\"> \n        <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\n          <tr> \n            <td class=\"helpCell\"> \n              <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" bgcolor=\"#FFFFFF\">\n                <tr> \n                  <td height=\"110\" class=\"wHelpCell\" valign=\"top\"> \n");
 out.write(" <p><span class=\"wHead3\">");
MessageTag _tag2 = new MessageTag();
_tag2.setPageContext(pageContext);
_tag2.setParent(null);
_tag2.setKey("LISTVLAN_1");
try {
int _tag2_eval = 0;
_tag2_eval = _tag2.doStartTag();
if (_tag2_eval == Tag.EVAL_BODY_INCLUDE) {
    throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if (_tag2_eval != Tag.SKIP_BODY) {
  try {
if (_tag2_eval != 1) {
  out = pageContext.pushBody();
  ((BodyTagSupport)_tag2).setBodyContent((BodyContent) out);
}
((BodyTagSupport)_tag2).doInitBody();
do {
} while (((BodyTagSupport)_tag2).doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
 } finally {
   if (_tag2_eval != 1) {
     out = pageContext.popBody();
   }
 }
}
 if (_tag2.doEndTag() == Tag.SKIP_PAGE) return;
} finally {
 _tag2.release();
}

 out.write("\n                      </span></p>\n                  </td>\n                </tr>\n                <tr> \n                  <td align=\"center\"> \n                    <input type=\"button\" value=\"");
// This label is for the button that goes back to the add-VLAN step.
MessageTag _tag3 = new MessageTag();
_tag3.setPageContext(pageContext);
_tag3.setParent(null);
_tag3.setKey("BACK_TO_ADDVLAN");
try {
int _tag3_eval = 0;
_tag3_eval = _tag3.doStartTag();
if (_tag3_eval == Tag.EVAL_BODY_INCLUDE) {
    throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if (_tag3_eval != Tag.SKIP_BODY) {
  try {
if (_tag3_eval != 1) {
  out = pageContext.pushBody();
  ((BodyTagSupport)_tag3).setBodyContent((BodyContent) out);
}
((BodyTagSupport)_tag3).doInitBody();
do {
} while (((BodyTagSupport)_tag3).doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
 } finally {
   if (_tag3_eval != 1) {
     out = pageContext.popBody();
   }
 }
}
 if (_tag3.doEndTag() == Tag.SKIP_PAGE) return;
} finally {
 _tag3.release();
}

 out.write("\" onClick=\"return show('wizard_add_vlan');\" name=\"button\">\n                  </td>\n                </tr>\n              </table>\n            </td>\n          </tr>\n        </table>\n      </td>\n      <td class=\"CellColor\" height=\"250\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td>&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td>&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td>&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td>&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"40\">&nbsp;</td>\n      <td class=\"CellColor\" height=\"40\">&nbsp;</td>\n      <td class=\"CellColor\" height=\"40\" nowrap align=\"center\"> \n        <input type=\"button\" name=\"previous\" value=\"");
// PREVIOUS labels the button that goes back to the set-preferences step.
MessageTag _tag4 = new MessageTag();
_tag4.setPageContext(pageContext);
_tag4.setParent(null);
_tag4.setKey("PREVIOUS");
try {
int _tag4_eval = 0;
_tag4_eval = _tag4.doStartTag();
if (_tag4_eval == Tag.EVAL_BODY_INCLUDE) {
    throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if (_tag4_eval != Tag.SKIP_BODY) {
  try {
if (_tag4_eval != 1) {
  out = pageContext.pushBody();
  ((BodyTagSupport)_tag4).setBodyContent((BodyContent) out);
}
((BodyTagSupport)_tag4).doInitBody();
do {
} while (((BodyTagSupport)_tag4).doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
 } finally {
   if (_tag4_eval != 1) {
     out = pageContext.popBody();
   }
 }
}
 if (_tag4.doEndTag() == Tag.SKIP_PAGE) return;
} finally {
 _tag4.release();
}

 out.write("\" onClick=\"return show('wizard_set_pref');\">\n        <input type=\"button\" name=\"next\" value=\"");
// SKIP labels the button that moves on to adding a network without doing anything in the VLAN
// list.
MessageTag _tag5 = new MessageTag();
_tag5.setPageContext(pageContext);
_tag5.setParent(null);
_tag5.setKey("SKIP");
try {
int _tag5_eval = 0;
_tag5_eval = _tag5.doStartTag();
if (_tag5_eval == Tag.EVAL_BODY_INCLUDE) {
    throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if (_tag5_eval != Tag.SKIP_BODY) {
  try {
if (_tag5_eval != 1) {
  out = pageContext.pushBody();
  ((BodyTagSupport)_tag5).setBodyContent((BodyContent) out);
}
((BodyTagSupport)_tag5).doInitBody();
do {
} while (((BodyTagSupport)_tag5).doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
 } finally {
   if (_tag5_eval != 1) {
     out = pageContext.popBody();
   }
 }
}
 if (_tag5.doEndTag() == Tag.SKIP_PAGE) return;
} finally {
 _tag5.release();
}

 out.write("\" onClick=\"return show('wizard_add_network');\">\n        <input type=\"button\" name=\"finish\" value=\"");
// CANCEL labels the button that calls wizardCancel, which asks for confirmation and then replaces
// the parent window with root.html.
MessageTag _tag6 = new MessageTag();
_tag6.setPageContext(pageContext);
_tag6.setParent(null);
_tag6.setKey("CANCEL");
try {
int _tag6_eval = 0;
_tag6_eval = _tag6.doStartTag();
if (_tag6_eval == Tag.EVAL_BODY_INCLUDE) {
    throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if (_tag6_eval != Tag.SKIP_BODY) {
  try {
if (_tag6_eval != 1) {
  out = pageContext.pushBody();
  ((BodyTagSupport)_tag6).setBodyContent((BodyContent) out);
}
((BodyTagSupport)_tag6).doInitBody();
do {
} while (((BodyTagSupport)_tag6).doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
 } finally {
   if (_tag6_eval != 1) {
     out = pageContext.popBody();
   }
 }
}
 if (_tag6.doEndTag() == Tag.SKIP_PAGE) return;
} finally {
 _tag6.release();
}

 out.write("\" onClick=\"return wizardCancel();\">\n      </td>\n      <td class=\"CellColor\" height=\"2\">&nbsp;</td>\n    </tr>\n  </table>\n<!--End Main Table-->\n</form>\n</body>\n</html>\n\n");
    } catch (Exception t) {
	// Output that is buffered but not yet sent is discarded, so the error page does not follow
	// partial markup. With a zero-size buffer there is nothing to clear.
	if (out != null && out.getBufferSize() != 0)
	    out.clearBuffer();
	// handlePageException passes the failure to ErrorPage.jsp, which was registered in
	// getPageContext; if setup failed before the context existed, nothing is forwarded.
	if (pageContext != null) pageContext.handlePageException(t);
    } finally {
        // Flushing comes before releasing, so buffered page text reaches the client. After that
        // the page context is handed back to the factory, on both normal and failed requests.
        if (out != null) out.flush();
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

    /**
     * Builds "Step N of T" from a wizard step name. T is 7 when manageVlanSeen is true and 6
     * otherwise. Steps up to set-preferences keep their number either way, while the network,
     * workspace and IP steps move up by one when the flag is set. For example,
     * "wizard_add_workspace" gives "Step 5 of 6" or "Step 6 of 7".
     */
    private String printStep(String source, boolean manageVlanSeen)
    {
	// totStr is the total shown after "of"; the extra step is counted only when the VLAN step
	// applies.
	String totStr = "6";
	if (manageVlanSeen) totStr = "7";
	// An unrecognized step name leaves curStr empty and yields "Step  of 6". A null source throws
	// NullPointerException at the first equals call.
	String curStr = "";
	// The add and list variants of a step share one number. The two VLAN names always give 4,
	// whatever the flag.
	if (source.equals("wizard_add_storage"))
		curStr = "1";
	else if (source.equals("wizard_list_storage"))
		curStr = "1";
	else if (source.equals("wizard_add_managed_store"))
		curStr = "2";
	else if (source.equals("wizard_list_managed_storage"))
		curStr = "2";
	else if (source.equals("wizard_set_pref"))
		curStr = "3";
	else if (source.equals("wizard_add_vlan"))
		curStr = "4";
	else if (source.equals("wizard_list_vlan"))
		curStr = "4";
	else if ((source.equals("wizard_add_network")))
	{
		// The network step is 4 without the VLAN step and 5 with it, because the VLAN step takes
		// position 4.
		curStr = "4";
		if (manageVlanSeen) curStr = "5";
	}
	else if ((source.equals("wizard_list_network")))
	{
		curStr = "4";
		if (manageVlanSeen) curStr = "5";
	}
	else if ((source.equals("wizard_add_workspace")))
	{
		curStr = "5";
		if (manageVlanSeen) curStr = "6";
	}
	else if (source.equals("wizard_list_workspace"))
	{
		curStr = "5"; 
		if (manageVlanSeen) curStr = "6";
	}
	else if (source.equals("wizard_add_ip"))
	{
		curStr = "6";
		if (manageVlanSeen) curStr = "7";
	}
	else if (source.equals("wizard_list_ip"))
	{
		curStr = "6";
		if (manageVlanSeen) curStr = "7";
	}
	
	StringBuffer buf = new StringBuffer();
	// The numbers are appended as they stand, with no padding, so the result has the form "Step 4
	// of 7".
	buf.append("Step ").append(curStr).append(" of ").append(totStr);
	return buf.toString();
    }
}

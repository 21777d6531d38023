/*
 * Renders the wizard's menu-frame page for the add-workspace step. It loads the wizard resource
 * bundle for the current locale and writes an HTML page whose script function show() moves the
 * parent frameset's EditFrame and MenuFrame to any wizard step. It then prints localized help
 * text, a "Step n of m" header and Previous/Skip/Cancel buttons. Each request makes one pass
 * through _jspService, which writes static markup interleaved with one tag handler per message
 * key. printStep turns the screen name and the user's VLAN permission into the step header.
 * Failures are handed to the page context, which was created with ErrorPage.jsp as its error page.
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
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageTag;

/**
 * The container calls _jspService on each request; the only other state is the static _jspx_inited
 * flag.
 */
public class WizardAddWorkspace extends HttpJspBase {
    
    /**
     * Builds the whole response in one pass, writing HTML and script text in document order. Each
     * localized string comes from a short tag-handler block that is created, run and released in
     * place.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
        
        // These start as null so the catch and finally blocks can tell how far setup got before a
        // failure and only clean up what exists.
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;

        
        try {
            // Calls _jspx_init once, on the first request after the class loads. The flag is
            // static, so all instances share it, and _jspx_init is empty here.
            if (_jspx_inited == false) {
            	_jspx_init();
            	_jspx_inited = true;
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type must be set before the page context obtains its writer, otherwise
            // the UTF-8 charset would not apply to the output.
            response.setContentType("text/html; charset=UTF-8");
            // Arguments are the error page URL, whether a session is needed (true, so session
            // below is populated), an 8192-byte output buffer, and autoFlush, so a full buffer is
            // sent rather than raising an overflow.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"ErrorPage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\n\n");
            out.write("\n\n");
            out.write("\n");
            // The same locale is handed to the bundle tag, so every message below is looked up in
            // this one locale.
            Locale locale = DallenixLocale.getLocale();
out.write("\n");
{
  // Registers the wizard resource bundle for this page; the message tags below set only a key, not
  // a bundle, and rely on it.
  BundleTag _jspx_th_BundleTag_1 = new BundleTag();
  _jspx_th_BundleTag_1.setPageContext(pageContext);
  _jspx_th_BundleTag_1.setParent(null);
  _jspx_th_BundleTag_1.setBaseName("com.dallenix.webclient.ui.resources.wizard");
  _jspx_th_BundleTag_1.setLocale( locale );
try {
int _jspx_eval_BundleTag_1 = _jspx_th_BundleTag_1.doStartTag();
// BundleTag is not a body tag, so a request to evaluate its body is treated as a handler error and
// thrown. The outer catch sends that to the error page.
if (_jspx_eval_BundleTag_1 == BodyTag.EVAL_BODY_TAG) {
  throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
}
// A SKIP_PAGE result stops rendering here; the outer finally still flushes output and releases the
// page context.
if (_jspx_th_BundleTag_1.doEndTag() == Tag.SKIP_PAGE) {
return;
}
} finally {
// Runs whether or not the tag calls threw, so the handler is always released before the block
// ends.
_jspx_th_BundleTag_1.release();
}
}
out.write("\n\n<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">\n\n<html>\n\n<head>\n\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n\n<link rel=\"stylesheet\" href=\"WizardStyles.css\" type=\"text/css\">\n\n");
out.write("\n");
out.write("\n");
// The account name is URL-encoded before it is written into the script URLs for the add-workspace,
// list-workspace and add-IP steps.
UserSession us = BaseServlet.getUserSession(session);
// For example, an account name of "my acct&x" becomes "my+acct%26x", so the '&' cannot split the
// query string of the AddLab, Labs or WizardLabs URLs.
String accountId = URLEncoder.encode(us.getUserPK().getAccountPK().getAccountName(), "UTF-8");
out.write("\n");
out.write("\n<script language=\"Javascript\" >\n function wizardCancel()\n {\n\tif (confirm(\"Are you sure you want to exit the set-up wizard ?\"))\n\t\tparent.location.replace(\"root.html\");\n\telse\n\t\treturn ;\n\t\n }\n function refreshIfNeeded()\n {\n }\n function setMenuChange(source)\n {\n }\n function show(source)\n {\n\tif (source == \"wizard_add_network\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnet.jsp?account=*management*&lab=*management*&init=1&source=");
// encodeRedirectURL adds the session id to the URL when the container needs URL rewriting. That
// keeps the redirect target in the same session after the edit page finishes. For each step,
// "source" is where to continue on success and "sourceOnError" is normally the same step, so a
// failure shows it again.
out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace"));
out.write("&sourceOnError=");
out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddNetwork.jsp\");\n\t}\t\n\telse if (source == \"wizard_start\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardRight.jsp\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardLeft.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_storage\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddFreeStorage.jsp?init=1&source=");
out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_managed_store"));
out.write("&sourceOnError=");
out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_storage"));
out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddFreeStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_set_pref\") {\n\t    ");
// Chooses on the server which step follows preferences. Users who can manage VLANs go on to the
// VLAN list, and all others go straight to adding a network. This matches the extra step counted
// in printStep.
if (us.canManageVlans()) {
out.write("\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=");
out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_list_vlan"));
out.write("\");\t\n\t    ");
} else {
out.write("\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=");
out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
out.write("\");\t\n\t    ");
}
out.write("\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardSetPref.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_vlan\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SubnetAssets.jsp?source=");
out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListVLAN.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_network\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"Subnets.jsp?account=*management*&lab=*management*\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListNetwork.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_storage\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_managed_store\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?wizard=true&source=");
out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_set_pref"));
out.write("&sourceOnError=");
out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_managed_store"));
out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddManagedStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_managed_storage\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AllocStorage.jsp?source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListManagedStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_workspace\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddLab.jsp?account=");
// The account id is written into the URL as it is, which relies on the URL encoding done above.
out.print( accountId );
out.write("&init=1&wizard=true&source=");
out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip"));
out.write("&sourceOnError=");
out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace"));
out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddWorkspace.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_workspace\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"Labs.jsp?account=");
out.print( accountId );
out.write("&source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListWorkspace.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_ip\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardLabs.jsp?account=");
out.print( accountId );
out.write("&wizard=true&source=");
// Success on the IP step leads to wizard_finish, which replaces the whole parent page rather than
// the two frames.
out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_finish"));
out.write("&sourceOnError=");
out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip"));
out.write("\");\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddIP.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_vlan\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnetAsset.jsp?source=");
out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
out.write("&sourceOnError=");
out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_vlan"));
out.write("\");\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddVLAN.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_ip\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"IPAddrs.jsp\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListIP.jsp\");\n\t}\t\n\telse if (source == \"wizard_finish\") {\n\t\tparent.location.replace(\"WizardFinish.jsp\");\t\n\t}\t\n\n   \n }\n</script>\n\n<script language=\"JavaScript\">\n<!--\nfunction swapImgRestore() { //v3.0\n  var i,x,a=document.sr; for(i=0;a&&i<a.length&&(x=a[i])&&x.oSrc;i++) x.src=x.oSrc;\n}\n\nfunction preloadImages() { //v3.0\n  var d=document; if(d.images){ if(!d.p) d.p=new Array();\n    var i,j=d.p.length,a=preloadImages.arguments; for(i=0; i<a.length; i++)\n    if (a[i].indexOf(\"#\")!=0){ d.p[j]=new Image; d.p[j++].src=a[i];}}\n}\n\nfunction findObj(n, d) { //v4.0\n  var p,i,x;  if(!d) d=document; if((p=n.indexOf(\"?\"))>0&&parent.frames.length) {\n    d=parent.frames[n.substring(p+1)].document; n=n.substring(0,p);}\n  if(!(x=d[n])&&d.all) x=d.all[n]; for (i=0;!x&&i<d.forms.length;i++) x=d.forms[i][n];\n  for(i=0;!x&&d.layers&&i<d.layers.length;i++) x=findObj(n,d.layers[i].document);\n  if(!x && document.getElementById) x=document.getElementById(n); return x;\n}\n\nfunction swapImage() { //v3.0\n  var i,j=0,x,a=swapImage.arguments; document.sr=new Array; for(i=0;i<(a.length-2);i+=3)\n   if ((x=findObj(a[i]))!=null){document.sr[j++]=x; if(!x.oSrc) x.oSrc=x.src; x.src=a[i+2];}\n}\n//-->\n</script>\n");
// The onLoad handler preloads the Back, Next and Cancel button images through the preloadImages
// script above.
out.write("\n\n<title>Welcome to OpForce</title>\n\n</head>\n\n\n\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onLoad=\"preloadImages('graphics/wizard/but_BackUp.gif','graphics/wizard/but_NextUp.gif','graphics/wizard/but_CancelUp.gif')\">\n\n<form>\n\n\n\n<!--Begin Main Table-->\n\n  <table width=\"300\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n    <tr> \n      <td class=\"bLeft\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n      <td class=\"bTop\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n      <td colspan=\"2\" class=\"bTop\" height=\"30\"><span class=\"wHead\">");
// For this screen the header reads "Step 6 of 7" when the user can manage VLANs and "Step 5 of 6"
// otherwise.
out.print(printStep("wizard_add_workspace", us.canManageVlans()));
out.write("</span></td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n      <td colspan=\"2\" height=\"40\" class=\"CellColor\"><span class=\"wHead\">");
{
  // Each message block below follows the same sequence: set the page context and key, call
  // doStartTag, run the body protocol if asked, then doEndTag and release. Only the key differs
  // between blocks; this one gives the panel heading.
  MessageTag _jspx_th_MessageTag_2 = new MessageTag();
  _jspx_th_MessageTag_2.setPageContext(pageContext);
  _jspx_th_MessageTag_2.setParent(null);
  _jspx_th_MessageTag_2.setKey("ADD_WS");
try {
int _jspx_eval_MessageTag_2 = _jspx_th_MessageTag_2.doStartTag();
// MessageTag is a body tag, so it may only ask for buffered body evaluation; the include-directly
// code is rejected as a handler error.
if (_jspx_eval_MessageTag_2 == Tag.EVAL_BODY_INCLUDE) {
  throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
// The body protocol runs only when the tag did not return SKIP_BODY. The tag has no body text in
// the markup, so the loop only repeats doAfterBody until it stops asking for another pass.
if (_jspx_eval_MessageTag_2 != Tag.SKIP_BODY) {
try {
if (_jspx_eval_MessageTag_2 != Tag.EVAL_BODY_INCLUDE) {
// From here out points at a BodyContent buffer, so anything written goes to the tag, not to the
// page, until popBody restores the page writer.
out = pageContext.pushBody();
((BodyTag)_jspx_th_MessageTag_2).setBodyContent((BodyContent)out);
}
((BodyTag)_jspx_th_MessageTag_2).doInitBody();
while (((BodyTag)_jspx_th_MessageTag_2).doAfterBody() == BodyTag.EVAL_BODY_TAG) {
}
} finally {
if (_jspx_eval_MessageTag_2 != Tag.EVAL_BODY_INCLUDE) {
// Done in finally so that, even if doInitBody or doAfterBody throws, out is the page writer again
// and the catch block clears and flushes the right buffer.
out = pageContext.popBody();
}
}
}
// After doEndTag, a SKIP_PAGE result ends the page early, like the bundle tag check above.
if (_jspx_th_MessageTag_2.doEndTag() == Tag.SKIP_PAGE) {
return;
}
} finally {
// Releasing in finally frees the handler whether the tag completed, returned early or threw.
_jspx_th_MessageTag_2.release();
}
}
out.write("</span></td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"15\">&nbsp;</td>\n      <td height=\"15\">&nbsp;</td>\n      <td width=\"285\" height=\"15\" valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\" width=\"5\" height=\"15\" valign=\"top\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td height=\"250\" valign=\"top\"> \n        <!--Begin Help Data Table-->\n        <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\n          <tr> \n            <td class=\"helpCell\"> \n              <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" bgcolor=\"#FFFFFF\">\n                <tr> \n                  <td height=\"110\" class=\"wHelpCell\" valign=\"top\"> \n                    <p class=\"wHead2\">");
{
  MessageTag _jspx_th_MessageTag_3 = new MessageTag();
  _jspx_th_MessageTag_3.setPageContext(pageContext);
  _jspx_th_MessageTag_3.setParent(null);
  // Key for the first help paragraph inside the help table.
  _jspx_th_MessageTag_3.setKey("WS_1");
try {
int _jspx_eval_MessageTag_3 = _jspx_th_MessageTag_3.doStartTag();
if (_jspx_eval_MessageTag_3 == Tag.EVAL_BODY_INCLUDE) {
  throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if (_jspx_eval_MessageTag_3 != Tag.SKIP_BODY) {
try {
if (_jspx_eval_MessageTag_3 != Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
((BodyTag)_jspx_th_MessageTag_3).setBodyContent((BodyContent)out);
}
((BodyTag)_jspx_th_MessageTag_3).doInitBody();
while (((BodyTag)_jspx_th_MessageTag_3).doAfterBody() == BodyTag.EVAL_BODY_TAG) {
}
} finally {
if (_jspx_eval_MessageTag_3 != Tag.EVAL_BODY_INCLUDE) {
out = pageContext.popBody();
}
}
}
if (_jspx_th_MessageTag_3.doEndTag() == Tag.SKIP_PAGE) {
return;
}
} finally {
_jspx_th_MessageTag_3.release();
}
}
out.write("</p>\n                    <p class=\"wHead2\"><b>");
{
  MessageTag _jspx_th_MessageTag_4 = new MessageTag();
  _jspx_th_MessageTag_4.setPageContext(pageContext);
  _jspx_th_MessageTag_4.setParent(null);
  // Key for the bold heading placed above the numbered step list.
  _jspx_th_MessageTag_4.setKey("STEPS");
try {
int _jspx_eval_MessageTag_4 = _jspx_th_MessageTag_4.doStartTag();
if (_jspx_eval_MessageTag_4 == Tag.EVAL_BODY_INCLUDE) {
  throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if (_jspx_eval_MessageTag_4 != Tag.SKIP_BODY) {
try {
if (_jspx_eval_MessageTag_4 != Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
((BodyTag)_jspx_th_MessageTag_4).setBodyContent((BodyContent)out);
}
((BodyTag)_jspx_th_MessageTag_4).doInitBody();
while (((BodyTag)_jspx_th_MessageTag_4).doAfterBody() == BodyTag.EVAL_BODY_TAG) {
}
} finally {
if (_jspx_eval_MessageTag_4 != Tag.EVAL_BODY_INCLUDE) {
out = pageContext.popBody();
}
}
}
if (_jspx_th_MessageTag_4.doEndTag() == Tag.SKIP_PAGE) {
return;
}
} finally {
_jspx_th_MessageTag_4.release();
}
}
out.write("</b></p>\n                    <ol>\n                      <li>");
{
  MessageTag _jspx_th_MessageTag_5 = new MessageTag();
  _jspx_th_MessageTag_5.setPageContext(pageContext);
  _jspx_th_MessageTag_5.setParent(null);
  // Key for the single list item describing how to add a workspace.
  _jspx_th_MessageTag_5.setKey("WS_STEP");
try {
int _jspx_eval_MessageTag_5 = _jspx_th_MessageTag_5.doStartTag();
if (_jspx_eval_MessageTag_5 == Tag.EVAL_BODY_INCLUDE) {
  throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if (_jspx_eval_MessageTag_5 != Tag.SKIP_BODY) {
try {
if (_jspx_eval_MessageTag_5 != Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
((BodyTag)_jspx_th_MessageTag_5).setBodyContent((BodyContent)out);
}
((BodyTag)_jspx_th_MessageTag_5).doInitBody();
while (((BodyTag)_jspx_th_MessageTag_5).doAfterBody() == BodyTag.EVAL_BODY_TAG) {
}
} finally {
if (_jspx_eval_MessageTag_5 != Tag.EVAL_BODY_INCLUDE) {
out = pageContext.popBody();
}
}
}
if (_jspx_th_MessageTag_5.doEndTag() == Tag.SKIP_PAGE) {
return;
}
} finally {
_jspx_th_MessageTag_5.release();
}
}
out.write("</li>\n                    </ol>\n                  </td>\n                </tr>\n              </table>\n            </td>\n          </tr>\n        </table>\n        <!--End Help Data Table-->\n      </td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\" align=\"center\"><span class=\"wHead2\">");
{
  MessageTag _jspx_th_MessageTag_6 = new MessageTag();
  _jspx_th_MessageTag_6.setPageContext(pageContext);
  _jspx_th_MessageTag_6.setParent(null);
  // Key for the caption above the button that lists existing workspaces.
  _jspx_th_MessageTag_6.setKey("VIEW_EXISTING_WS");
try {
int _jspx_eval_MessageTag_6 = _jspx_th_MessageTag_6.doStartTag();
if (_jspx_eval_MessageTag_6 == Tag.EVAL_BODY_INCLUDE) {
  throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if (_jspx_eval_MessageTag_6 != Tag.SKIP_BODY) {
try {
if (_jspx_eval_MessageTag_6 != Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
((BodyTag)_jspx_th_MessageTag_6).setBodyContent((BodyContent)out);
}
((BodyTag)_jspx_th_MessageTag_6).doInitBody();
while (((BodyTag)_jspx_th_MessageTag_6).doAfterBody() == BodyTag.EVAL_BODY_TAG) {
}
} finally {
if (_jspx_eval_MessageTag_6 != Tag.EVAL_BODY_INCLUDE) {
out = pageContext.popBody();
}
}
}
if (_jspx_th_MessageTag_6.doEndTag() == Tag.SKIP_PAGE) {
return;
}
} finally {
_jspx_th_MessageTag_6.release();
}
}
out.write("</span></td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\" align=\"center\"> \n        <input type=\"button\" value=\"");
{
  MessageTag _jspx_th_MessageTag_7 = new MessageTag();
  _jspx_th_MessageTag_7.setPageContext(pageContext);
  _jspx_th_MessageTag_7.setParent(null);
  // The text becomes the value attribute of a button whose onClick calls
  // show('wizard_list_workspace'), which loads the workspace list with source=list.
  _jspx_th_MessageTag_7.setKey("LIST_WS");
try {
int _jspx_eval_MessageTag_7 = _jspx_th_MessageTag_7.doStartTag();
if (_jspx_eval_MessageTag_7 == Tag.EVAL_BODY_INCLUDE) {
  throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if (_jspx_eval_MessageTag_7 != Tag.SKIP_BODY) {
try {
if (_jspx_eval_MessageTag_7 != Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
((BodyTag)_jspx_th_MessageTag_7).setBodyContent((BodyContent)out);
}
((BodyTag)_jspx_th_MessageTag_7).doInitBody();
while (((BodyTag)_jspx_th_MessageTag_7).doAfterBody() == BodyTag.EVAL_BODY_TAG) {
}
} finally {
if (_jspx_eval_MessageTag_7 != Tag.EVAL_BODY_INCLUDE) {
out = pageContext.popBody();
}
}
}
if (_jspx_th_MessageTag_7.doEndTag() == Tag.SKIP_PAGE) {
return;
}
} finally {
_jspx_th_MessageTag_7.release();
}
}
out.write("\" onClick=\"return show('wizard_list_workspace');\" name=\"button\">\n      </td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\"> \n        <p class=\"wHead2\">&nbsp;</p>\n        </td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"40\">&nbsp;</td>\n      <td class=\"CellColor\" height=\"40\">&nbsp;</td>\n      <td class=\"CellColor\" height=\"40\" nowrap align=\"center\"> \n        <input type=\"button\" name=\"previous\" value=\"");
{
  MessageTag _jspx_th_MessageTag_8 = new MessageTag();
  _jspx_th_MessageTag_8.setPageContext(pageContext);
  _jspx_th_MessageTag_8.setParent(null);
  // Label for the previous-step button, whose onClick goes back to the add-network step.
  _jspx_th_MessageTag_8.setKey("PREVIOUS");
try {
int _jspx_eval_MessageTag_8 = _jspx_th_MessageTag_8.doStartTag();
if (_jspx_eval_MessageTag_8 == Tag.EVAL_BODY_INCLUDE) {
  throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if (_jspx_eval_MessageTag_8 != Tag.SKIP_BODY) {
try {
if (_jspx_eval_MessageTag_8 != Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
((BodyTag)_jspx_th_MessageTag_8).setBodyContent((BodyContent)out);
}
((BodyTag)_jspx_th_MessageTag_8).doInitBody();
while (((BodyTag)_jspx_th_MessageTag_8).doAfterBody() == BodyTag.EVAL_BODY_TAG) {
}
} finally {
if (_jspx_eval_MessageTag_8 != Tag.EVAL_BODY_INCLUDE) {
out = pageContext.popBody();
}
}
}
if (_jspx_th_MessageTag_8.doEndTag() == Tag.SKIP_PAGE) {
return;
}
} finally {
_jspx_th_MessageTag_8.release();
}
}
out.write("\" onClick=\"return show('wizard_add_network');\">\n        <input type=\"button\" name=\"next\" value=\"");
{
  MessageTag _jspx_th_MessageTag_9 = new MessageTag();
  _jspx_th_MessageTag_9.setPageContext(pageContext);
  _jspx_th_MessageTag_9.setParent(null);
  // Label for the button named "next", whose onClick goes to the add-IP step without adding a
  // workspace.
  _jspx_th_MessageTag_9.setKey("SKIP");
try {
int _jspx_eval_MessageTag_9 = _jspx_th_MessageTag_9.doStartTag();
if (_jspx_eval_MessageTag_9 == Tag.EVAL_BODY_INCLUDE) {
  throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if (_jspx_eval_MessageTag_9 != Tag.SKIP_BODY) {
try {
if (_jspx_eval_MessageTag_9 != Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
((BodyTag)_jspx_th_MessageTag_9).setBodyContent((BodyContent)out);
}
((BodyTag)_jspx_th_MessageTag_9).doInitBody();
while (((BodyTag)_jspx_th_MessageTag_9).doAfterBody() == BodyTag.EVAL_BODY_TAG) {
}
} finally {
if (_jspx_eval_MessageTag_9 != Tag.EVAL_BODY_INCLUDE) {
out = pageContext.popBody();
}
}
}
if (_jspx_th_MessageTag_9.doEndTag() == Tag.SKIP_PAGE) {
return;
}
} finally {
_jspx_th_MessageTag_9.release();
}
}
out.write("\" onClick=\"return show('wizard_add_ip');\">\n        <input type=\"button\" name=\"finish\" value=\"");
{
  MessageTag _jspx_th_MessageTag_10 = new MessageTag();
  _jspx_th_MessageTag_10.setPageContext(pageContext);
  _jspx_th_MessageTag_10.setParent(null);
  // Label for the button named "finish", whose onClick calls wizardCancel(); that asks for
  // confirmation and then replaces the parent page with root.html.
  _jspx_th_MessageTag_10.setKey("CANCEL");
try {
int _jspx_eval_MessageTag_10 = _jspx_th_MessageTag_10.doStartTag();
if (_jspx_eval_MessageTag_10 == Tag.EVAL_BODY_INCLUDE) {
  throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if (_jspx_eval_MessageTag_10 != Tag.SKIP_BODY) {
try {
if (_jspx_eval_MessageTag_10 != Tag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
((BodyTag)_jspx_th_MessageTag_10).setBodyContent((BodyContent)out);
}
((BodyTag)_jspx_th_MessageTag_10).doInitBody();
while (((BodyTag)_jspx_th_MessageTag_10).doAfterBody() == BodyTag.EVAL_BODY_TAG) {
}
} finally {
if (_jspx_eval_MessageTag_10 != Tag.EVAL_BODY_INCLUDE) {
out = pageContext.popBody();
}
}
}
if (_jspx_th_MessageTag_10.doEndTag() == Tag.SKIP_PAGE) {
return;
}
} finally {
_jspx_th_MessageTag_10.release();
}
}
// Closes the button table, form and document.
out.write("\" onClick=\"return wizardCancel();\">\n      </td>\n      <td class=\"CellColor\" height=\"2\">&nbsp;</td>\n    </tr>\n  </table>\n\n<!--End Main Table-->\n\n</form>\n\n</body>\n\n</html>\n\n\n\n");
        } catch (Exception t) {
            // Drops any partly written page still held in the 8192-byte buffer, so the error page
            // is not mixed with it. Output already flushed by autoFlush cannot be taken back.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // handlePageException forwards to ErrorPage.jsp, the error page given when the page
            // context was created.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // The flush always runs, and the release pairs with getPageContext. If the page
            // context was never obtained, both steps are skipped.
            if (out != null) out.flush();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
    
    /**
     * Static, so the one-time init in _jspService happens once per loaded class, not once per
     * instance.
     */
    private static boolean _jspx_inited = false;
    
    /**
     * Empty init hook; calling it has no effect.
     */
    public final void _jspx_init() throws JasperException {
    }

  /**
   * Maps a wizard screen name to its position in the step sequence. For example,
   * wizard_add_network with vlanSystem true gives "Step 5 of 7", and with vlanSystem false gives
   * "Step 4 of 6". A screen not listed leaves currentStep empty, giving "Step  of 6". A null
   * screen name throws NullPointerException at the first equals.
   */
  private String printStep( String currentScreen, boolean vlanSystem )
  {
     // There are six steps in all, or seven when the VLAN step is counted.
     String maxStep = "6" ; 
     if (vlanSystem) maxStep = "7"; 	 	     
     String currentStep = ""; 
     
     // Each add screen shares its number with the matching list screen, so both views of a step
     // show the same position.
     if (currentScreen.equals("wizard_add_storage")) { 
     	currentStep = "1";
     } else if (currentScreen.equals("wizard_list_storage")) { 
     	currentStep = "1";
     } else if (currentScreen.equals("wizard_add_managed_store")) { 
     	currentStep = "2";
     } else if (currentScreen.equals("wizard_list_managed_storage")) { 
     	currentStep = "2";
     } else if (currentScreen.equals("wizard_set_pref")) { 
     	currentStep = "3";
     } else if (currentScreen.equals("wizard_add_vlan")) { 
     	currentStep = "4";
     } else if (currentScreen.equals("wizard_list_vlan")) { 
     	currentStep = "4";
     } else if (currentScreen.equals("wizard_add_network")) { 
     	currentStep = "4";
     	if (vlanSystem) currentStep = "5"; 
     } else if (currentScreen.equals("wizard_list_network")) { 
     	currentStep = "4";
     	if (vlanSystem) currentStep = "5"; 
     } else if (currentScreen.equals("wizard_add_workspace")) { 
     	currentStep = "5";
     	if (vlanSystem) currentStep = "6"; 
     } else if (currentScreen.equals("wizard_list_workspace")) { 
     	currentStep = "5";
     	if (vlanSystem) currentStep = "6"; 
     } else if (currentScreen.equals("wizard_add_ip")) { 
     	currentStep = "6";
     	if (vlanSystem) currentStep = "7"; 
     } else if (currentScreen.equals("wizard_list_ip")) { 
     	currentStep = "6";
     	if (vlanSystem) currentStep = "7"; 
     }   
     // Puts the parts together as "Step ", the current step, " of " and the total. The result is
     // printed into the heading span as is.
     return new StringBuffer().append("Step ").append(currentStep).append(" of ").append(maxStep).toString();       	
  }
}

/*
 * Builds the wizard's "list managed storage" page. It writes an HTML page with a step counter, a
 * localized title, help text and navigation buttons, plus a script whose show() function points
 * the parent frameset's EditFrame and MenuFrame at the pages for a named wizard step. _jspService
 * produces all output in a fixed order: it gets a page context, binds the message bundle for the
 * current locale, reads the user session for the account name and VLAN permission, and then writes
 * markup with localized messages in between. printStep supplies the "Step n of m" header. Any
 * exception is passed to the error page after buffered output is cleared.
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
 * Servlet whose single request entry point is _jspService; it has no instance state of its own, so
 * concurrent requests share nothing but the static init flag.
 */
public class WizardListManagedStorage extends HttpJspBase
    {
    public WizardListManagedStorage( ) {
    }

    /**
     * Static, so it is shared by every instance and request; it is flipped to true after the first
     * _jspService call so that _jspx_init runs once per class load.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JasperException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse
    response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;

        try {
            // The init hook runs before the flag is set, so an exception thrown by _jspx_init
            // would leave the flag false and the hook would be retried on the next request.
            if( !_jspx_inited ) {
                _jspx_init();
                _jspx_inited = true;
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html; charset=UTF-8");
            // Asks for a page context that uses ErrorPage.jsp for uncaught exceptions and joins
            // the HTTP session (true), with an 8192-byte output buffer that flushes automatically
            // when full (true).
            pageContext = _jspxFactory.getPageContext(this, request, response, "ErrorPage.jsp", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

            out.write("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">\n\n");
out.write("\n");
out.write("\n");
// The locale comes from the application's locale helper, not from the request headers, so every
// user sees the bundle chosen there.
Locale locale = DallenixLocale.getLocale();
out.write("\n");
 // The bundle tag must run before any MessageTag below, because those tags look up their keys in
 // the bundle that this tag sets up on the same page context.
 BundleTag bundleTag = new BundleTag();
bundleTag.setPageContext( pageContext );
bundleTag.setParent( null );
bundleTag.setBaseName("com.dallenix.webclient.ui.resources.wizard");bundleTag.setLocale( locale ); 
try {
 int bundleStart = bundleTag.doStartTag();
// This tag is only allowed to skip or include its body; a buffered-body result is rejected because
// the handler cannot take a BodyContent.
if( bundleStart == BodyTag.EVAL_BODY_BUFFERED ) {
    throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");

}
// If the tag asks to skip the rest of the page, the method returns at once, and the finally blocks
// still release the tag and flush the writer.
if( bundleTag.doEndTag() == Tag.SKIP_PAGE )
 {
return;
}
}
finally {
bundleTag.release(); 
}
out.write("\n\n<html>\n\n<head>\n\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n\n<link rel=\"stylesheet\" href=\"WizardStyles.css\" type=\"text/css\">\n\n");
out.write("\n");
out.write("\n");
            // The account name is read through the session's user, account and account-name chain.
            // The VLAN permission on this same session object later picks the step numbering and
            // the branch taken after the preferences step.
            UserSession userSession = BaseServlet.getUserSession( session );
			String acctName = userSession.getUserPK().getAccountPK().getAccountName();
			// the account name is written into a URL inside a script string
			String acctParam = (acctName == null) ? null : URLEncoder.encode(acctName, "UTF-8");
out.write("\n");
// show(source) maps a step name to two frame loads: the edit page goes into EditFrame and the
// matching wizard menu into MenuFrame. Most edit pages get a source URL to go to on success and a
// sourceOnError URL that returns to the same step.
out.write("\n<script language=\"Javascript\" >\n function wizardCancel()\n {\n\tif (confirm(\"Are you sure you want to exit the set-up wizard ?\"))\n\t\tparent.location.replace(\"root.html\");\n\telse\n\t\treturn ;\n\t\n }\n function refreshIfNeeded()\n {\n }\n function setMenuChange(source)\n {\n }\n function show(source)\n {\n\tif (source == \"wizard_add_network\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnet.jsp?account=*management*&lab=*management*&init=1&source=");
            
// encodeRedirectURL may add the session id to the URL when the client does not use cookies, so the
// wizard keeps its session across frame reloads.
out.print(
		  response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace"));
out.write("&sourceOnError=");
            
out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddNetwork.jsp\");\n\t}\t\n\telse if (source == \"wizard_start\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardRight.jsp\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardLeft.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_storage\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddFreeStorage.jsp?init=1&source=");
            
out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_managed_store")); 
out.write("&sourceOnError=");
            
out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_storage")); 
out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddFreeStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_set_pref\") {\n\t    ");
 // This decision is made on the server while the page is built. Users who can manage VLANs go from
 // preferences to the VLAN list, and the others go straight to adding a network, so only one of
 // the two script lines reaches the browser.
 if (userSession.canManageVlans()) { 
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
 
// The encoded account name is written raw into the script string. If the account name is null, the
// printed text is "null".
out.print(acctParam);
out.write("&init=1&wizard=true&source=");
            
out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip")); 
out.write("&sourceOnError=");
            
out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace")); 
out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddWorkspace.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_workspace\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"Labs.jsp?account=");
 out.print(acctParam);
out.write("&source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListWorkspace.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_ip\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardLabs.jsp?account=");
 out.print(acctParam);
out.write("&wizard=true&source=");
            
out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_finish")); 
out.write("&sourceOnError=");
            
out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip")); 
out.write("\");\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddIP.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_vlan\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnetAsset.jsp?source=");
            
out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network")); 
out.write("&sourceOnError=");
            
out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_vlan")); 
// The image helpers store the original src on each swapped image as oSrc, so swapImgRestore can
// put it back. onLoad preloads the three button images so that swapping them shows no delay.
out.write("\");\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddVLAN.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_ip\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"IPAddrs.jsp\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListIP.jsp\");\n\t}\t\n\telse if (source == \"wizard_finish\") {\n\t\tparent.location.replace(\"WizardFinish.jsp\");\t\n\t}\t\n\n   \n }\n</script>\n\n<script language=\"JavaScript\">\n<!--\nfunction swapImgRestore() { //v3.0\n  var i,x,a=document.sr; for(i=0;a&&i<a.length&&(x=a[i])&&x.oSrc;i++) x.src=x.oSrc;\n}\n\nfunction preloadImages() { //v3.0\n  var d=document; if(d.images){ if(!d.p) d.p=new Array();\n    var i,j=d.p.length,a=preloadImages.arguments; for(i=0; i<a.length; i++)\n    if (a[i].indexOf(\"#\")!=0){ d.p[j]=new Image; d.p[j++].src=a[i];}}\n}\n\nfunction findObj(n, d) { //v4.0\n  var p,i,x;  if(!d) d=document; if((p=n.indexOf(\"?\"))>0&&parent.frames.length) {\n    d=parent.frames[n.substring(p+1)].document; n=n.substring(0,p);}\n  if(!(x=d[n])&&d.all) x=d.all[n]; for (i=0;!x&&i<d.forms.length;i++) x=d.forms[i][n];\n  for(i=0;!x&&d.layers&&i<d.layers.length;i++) x=findObj(n,d.layers[i].document);\n  if(!x && document.getElementById) x=document.getElementById(n); return x;\n}\n\nfunction swapImage() { //v3.0\n  var i,j=0,x,a=swapImage.arguments; document.sr=new Array; for(i=0;i<(a.length-2);i+=3)\n   if ((x=findObj(a[i]))!=null){document.sr[j++]=x; if(!x.oSrc) x.oSrc=x.src; x.src=a[i+2];}\n}\n//-->\n</script>\n");
out.write("\n\n\n</head>\n\n\n\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onLoad=\"preloadImages('graphics/wizard/but_BackUp.gif','graphics/wizard/but_NextUp.gif','graphics/wizard/but_CancelUp.gif')\">\n\n<form>\n\n\n\n<!--Begin Main Table-->\n\n  <table width=\"300\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n    <tr> \n      <td class=\"bLeft\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n      <td class=\"bTop\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n      <td colspan=\"2\" class=\"bTop\" height=\"30\"><span class=\"wHead\">");

// The header shows the position of this page in the wizard; for a VLAN manager it reads "Step 2 of
// 7", otherwise "Step 2 of 6".
out.print(printStep("wizard_list_managed_storage", (
						userSession.canManageVlans() ? true : false) ));

out.write("</span></td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n      <td colspan=\"2\" height=\"40\" class=\"CellColor\"><span class=\"wHead\">\n");
 // Each message tag writes the localized text for its key from the bundle bound above. The five
 // tags that follow repeat this same start, body and end sequence with other keys.
 MessageTag titleTag = new MessageTag();
titleTag.setPageContext( pageContext );
titleTag.setParent( null );
titleTag.setKey("LISTMG_TITLE");
try {
 int titleStart = titleTag.doStartTag();
// MessageTag is a body tag, so an include-body result is treated as an error rather than written
// through to the page.
if( titleStart == BodyTag.EVAL_BODY_INCLUDE ) {
    throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if( titleStart != Tag.SKIP_BODY ) {
try {
if( titleStart != BodyTag.EVAL_BODY_INCLUDE ) {
  // pushBody swaps the page writer for a BodyContent buffer that the tag can read. The popBody in
  // the finally block must restore the writer even if the body throws, or every later write would
  // go into the buffer.
  out = pageContext.pushBody();
titleTag.setBodyContent( (BodyContent)out );
}
titleTag.doInitBody();
// The loop body is empty because the tag has no nested content; it only repeats while doAfterBody
// asks for another buffered pass.
do {
} while( titleTag.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED  );
}
finally {
if( titleStart != BodyTag.EVAL_BODY_INCLUDE )
out = pageContext.popBody();
}
}
// A skip-page result ends the response here, so the title cell and the rest of the page are never
// written.
if( titleTag.doEndTag() == Tag.SKIP_PAGE )
 {
return;
}
}
finally {
titleTag.release(); 
}
out.write("</span></td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"15\">&nbsp;</td>\n      <td height=\"15\">&nbsp;</td>\n      <td width=\"285\" height=\"15\" valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\" width=\"5\" height=\"15\" valign=\"top\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"250\">&nbsp;</td>\n      <td height=\"250\">&nbsp;</td>\n      <td height=\"250\" valign=\"top\"> \n        <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\n          <tr> \n            <td class=\"helpCell\"> \n              <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" bgcolor=\"#FFFFFF\">\n                <tr> \n                  <td height=\"110\" class=\"wHelpCell\" valign=\"top\"> \n                    <p><span class=\"wHead3\">");
 MessageTag helpTag = new MessageTag();
helpTag.setPageContext( pageContext );
helpTag.setParent( null );
helpTag.setKey("LISTMG_1");
try {
 int helpStart = helpTag.doStartTag();
if( helpStart == BodyTag.EVAL_BODY_INCLUDE ) {
    throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if( helpStart != Tag.SKIP_BODY ) {
try {
if( helpStart != BodyTag.EVAL_BODY_INCLUDE ) {
  out = pageContext.pushBody();
helpTag.setBodyContent( (BodyContent)out );
}
helpTag.doInitBody();
do {
} while( helpTag.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED  );
}
finally {
if( helpStart != BodyTag.EVAL_BODY_INCLUDE )
out = pageContext.popBody();
}
}
if( helpTag.doEndTag() == Tag.SKIP_PAGE )
 {
return;
}
}
finally {
helpTag.release(); 
}
// The help text closes its span here, and the next tag writes a localized label straight into a
// button's value attribute.
out.write("\n                      </span></p>\n                  </td>\n                </tr>\n                <tr> \n                  <td align=\"center\"> \n                    <input type=\"button\" value=\"");
 MessageTag backTag = new MessageTag();
backTag.setPageContext( pageContext );
backTag.setParent( null );
backTag.setKey("BACK_TO_ADDMG");
try {
 int backStart = backTag.doStartTag();
if( backStart == BodyTag.EVAL_BODY_INCLUDE ) {
    throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if( backStart != Tag.SKIP_BODY ) {
try {
if( backStart != BodyTag.EVAL_BODY_INCLUDE ) {
  out = pageContext.pushBody();
backTag.setBodyContent( (BodyContent)out );
}
backTag.doInitBody();
do {
} while( backTag.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED  );
}
finally {
if( backStart != BodyTag.EVAL_BODY_INCLUDE )
out = pageContext.popBody();
}
}
if( backTag.doEndTag() == Tag.SKIP_PAGE )
 {
return;
}
}
finally {
backTag.release(); 
}
// This button sends the wizard back to the add-managed-storage step, which this page lists the
// results of.
out.write("\" onClick=\"return show('wizard_add_managed_store');\" name=\"button\">\n                  </td>\n                </tr>\n              </table>\n            </td>\n          </tr>\n        </table>\n      </td>\n      <td class=\"CellColor\" height=\"250\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td>&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td>&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td>&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td>&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"40\">&nbsp;</td>\n      <td class=\"CellColor\" height=\"40\">&nbsp;</td>\n      <td class=\"CellColor\" height=\"40\" nowrap align=\"center\"> \n        <input type=\"button\" name=\"previous\" value=\"");
 MessageTag previousTag = new MessageTag();
previousTag.setPageContext( pageContext );
previousTag.setParent( null );
previousTag.setKey("PREVIOUS");
try {
 int previousStart = previousTag.doStartTag();
if( previousStart == BodyTag.EVAL_BODY_INCLUDE ) {
    throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if( previousStart != Tag.SKIP_BODY ) {
try {
if( previousStart != BodyTag.EVAL_BODY_INCLUDE ) {
  out = pageContext.pushBody();
previousTag.setBodyContent( (BodyContent)out );
}
previousTag.doInitBody();
do {
} while( previousTag.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED  );
}
finally {
if( previousStart != BodyTag.EVAL_BODY_INCLUDE )
out = pageContext.popBody();
}
}
if( previousTag.doEndTag() == Tag.SKIP_PAGE )
 {
return;
}
}
finally {
previousTag.release(); 
}
// "Previous" returns to the free-storage add step, the step before managed storage in the
// numbering that printStep uses.
out.write("\" onClick=\"return show('wizard_add_storage');\">\n        <input type=\"button\" name=\"next\" value=\"");
 MessageTag skipTag = new MessageTag();
skipTag.setPageContext( pageContext );
skipTag.setParent( null );
skipTag.setKey("SKIP");
try {
 int skipStart = skipTag.doStartTag();
if( skipStart == BodyTag.EVAL_BODY_INCLUDE ) {
    throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if( skipStart != Tag.SKIP_BODY ) {
try {
if( skipStart != BodyTag.EVAL_BODY_INCLUDE ) {
  out = pageContext.pushBody();
skipTag.setBodyContent( (BodyContent)out );
}
skipTag.doInitBody();
do {
} while( skipTag.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED  );
}
finally {
if( skipStart != BodyTag.EVAL_BODY_INCLUDE )
out = pageContext.popBody();
}
}
if( skipTag.doEndTag() == Tag.SKIP_PAGE )
 {
return;
}
}
finally {
skipTag.release(); 
}
// The button labelled with the SKIP key moves on to the preferences step, step 3 in either
// numbering.
out.write("\" onClick=\"return show('wizard_set_pref');\">\n        <input type=\"button\" name=\"finish\" value=\"");
 MessageTag cancelTag = new MessageTag();
cancelTag.setPageContext( pageContext );
cancelTag.setParent( null );
cancelTag.setKey("CANCEL");
try {
 int cancelStart = cancelTag.doStartTag();
if( cancelStart == BodyTag.EVAL_BODY_INCLUDE ) {
    throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if( cancelStart != Tag.SKIP_BODY ) {
try {
if( cancelStart != BodyTag.EVAL_BODY_INCLUDE ) {
  out = pageContext.pushBody();
cancelTag.setBodyContent( (BodyContent)out );
}
cancelTag.doInitBody();
do {
} while( cancelTag.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED  );
}
finally {
if( cancelStart != BodyTag.EVAL_BODY_INCLUDE )
out = pageContext.popBody();
}
}
if( cancelTag.doEndTag() == Tag.SKIP_PAGE )
 {
return;
}
}
finally {
cancelTag.release(); 
}
// Cancel only asks for confirmation in the browser; if the user agrees, the whole frameset is
// replaced by root.html.
out.write("\" onClick=\"return wizardCancel();\">\n      </td>\n    </tr>\n  </table>\n\n<!--End Main Table-->\n\n</form>\n\n</body>\n\n</html>\n\n");
} catch( Exception e ) {
// Buffered, partly written HTML is dropped before the error page renders, so the two outputs are
// not mixed. An unbuffered writer (size 0) has nothing to clear.
if( out != null && out.getBufferSize() != 0 ) out.clearBuffer();
if( pageContext != null ) pageContext.handlePageException( e );
} finally {
// These steps run on normal completion, on a skip-page return and after error handling, and the
// page context is handed back to the same factory that created it.
if( out != null) out.flush();
if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
}
}
/**
 * Turns a wizard step name into a "Step n of m" label. The total is 6, or 7 when the VLAN step is
 * included, and steps from the network step onward move up by one when VLANs can be managed. For
 * example, "wizard_add_workspace" gives "Step 5 of 6" without VLANs and "Step 6 of 7" with them.
 */
private String printStep(String page, boolean canManageVlans) {
	// Totals are kept as strings because they are only concatenated into the label.
	String totalSteps = "6"; // without "create vlan" step
	// With VLAN permission the VLAN step becomes step 4, which pushes network, workspace and IP to
	// 5, 6 and 7.
	if (canManageVlans == true) {
			totalSteps = "7"; // with "create vlan" step 
	}
	String currentStep = "";
	 // Add and list pages of the same area share one step number, so moving between them does not
	 // change the counter.
	 if (page.equals("wizard_add_storage")) {
			currentStep = "1"; 
	} else if (page.equals("wizard_list_storage")) {
			currentStep = "1"; 
	} else if (page.equals("wizard_add_managed_store")) {
			currentStep = "2"; 
	} else if (page.equals("wizard_list_managed_storage")) {
			currentStep = "2"; 
	} else if (page.equals("wizard_set_pref")) {
			currentStep = "3"; 
		}  else if (page.equals("wizard_add_vlan")) {
			// The VLAN pages are always step 4. They are only reachable when VLANs can be managed,
			// because the preferences branch in the script sends other users straight to the
			// network step.
			currentStep = "4"; 
		} else if (page.equals("wizard_list_vlan")) {
			currentStep = "4"; 
	} else if (page.equals("wizard_add_network")) {
			// Without VLANs the network step takes slot 4; with them it takes 5, after the VLAN
			// step.
			currentStep = "4";
		 if (canManageVlans == true) {
			currentStep= "5" ; 
		}
	} else if (page.equals("wizard_list_network")) {
			currentStep = "4";
		 if (canManageVlans == true) {
			currentStep= "5" ; 
		}
	} else if (page.equals("wizard_add_workspace")) {
			currentStep = "5"; 
		 if (canManageVlans == true) {
			currentStep= "6" ; 
		}
	} else if (page.equals("wizard_list_workspace")) {
			currentStep = "5"; 
		 if (canManageVlans == true) {
			currentStep= "6" ; 
		}
	} else if (page.equals("wizard_add_ip")) {
			currentStep = "6";
		 if (canManageVlans == true) {
			currentStep= "7" ; 
		}
	} else if (page.equals("wizard_list_ip")) {
			currentStep = "6";
		 if (canManageVlans == true) {
			currentStep= "7" ; 
		}
	} 
		// A name that matches no branch leaves currentStep empty, giving "Step  of 6" or "Step  of
		// 7". The "wizard_start" and "wizard_finish" names used by the script fall into this case.
		return "Step " + currentStep + " of " + totalSteps;
	}
}

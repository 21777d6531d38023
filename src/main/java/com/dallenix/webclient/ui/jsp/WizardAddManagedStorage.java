/*
 * Renders the managed-storage step of a multi-step set-up wizard as an HTML page, which the
 * wizard's own script loads into the MenuFrame next to a form page in the EditFrame. _jspService
 * writes the markup in order. It first loads a resource bundle through a BundleTag, then fills
 * every visible label through eleven MessageTag helpers, each tied to one message key. Each helper
 * returns true when its tag asks to skip the rest of the page, and _jspService then returns at
 * once. The emitted show() script maps a step name to the two frame pages for that step, passing
 * WizardRedirect.jsp URLs that name the step to open on success and the one to reopen on error.
 * printStep builds the "Step n of m" heading from a step name and the session's VLAN permission.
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
import javax.servlet.jsp.JspException;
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
 * A servlet page whose only request entry point is _jspService. The other methods are helpers
 * called from it, or the empty one-time init hook.
 */
public class WizardAddManagedStorage extends HttpJspBase {

    /**
     * Static, so it is shared by every instance and request of this class. It goes true after the
     * first request calls _jspx_init. Because _jspx_init has an empty body, the flag only records
     * that the first pass happened.
     */
    private static boolean _jspx_inited = false;

    /**
     * Produces the whole response in one pass: head and scripts, then the table body with the step
     * heading, help text and buttons. Any exception lands in the catch block and is handed to the
     * page's error page. The finally block flushes and releases the page context on every exit
     * path, including the early returns taken when a tag helper reports SKIP_PAGE.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        JspWriter out = null;
      
        try { 
            // Runs the init hook only on the first request that reaches this point. Every later
            // request skips it because the static flag stays true.
            if (!_jspx_inited) {
                _jspx_init();
                _jspx_inited = true;
            }
      
            // The page context fixes the error page as ErrorPage.jsp and turns sessions on. It
            // uses an 8192-character output buffer with autoflush. Those settings decide where
            // handlePageException forwards and how much output can still be discarded by
            // clearBuffer.
            _jspxFactory = JspFactory.getDefaultFactory();
            // This must run before the writer is obtained from the page context, because a charset
            // set after the response writer exists has no effect on it.
            response.setContentType("text/html; charset=UTF-8");
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        "ErrorPage.jsp", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            // The session is needed further down: BaseServlet.getUserSession reads the signed-in
            // user from it, and that supplies the account name and the VLAN permission.
            session = pageContext.getSession();
            out = pageContext.getOut();
            
      out.write("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">\n\n");
      out.write("\n\n");
      out.write("\n");
// The locale comes from DallenixLocale, not from the request headers.
Locale locale=DallenixLocale.getLocale();   
      out.write("\n");
// Loads the wizard resource bundle for the chosen locale before any label is printed. The message
// lookups further down draw their text from this bundle, so this call must stay ahead of them. If
// the tag ends with SKIP_PAGE, nothing more is written.
if (_jspx_meth_BundleTag_0(pageContext, locale))
                return;
      out.write("\n\n<html>\n\n");
      out.write("<head>\n\n");
      out.write("<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n\n");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n\n");
      out.write("<link rel=\"stylesheet\" href=\"WizardStyles.css\" type=\"text/css\">\n\n");
      out.write("\n");
      out.write("\n");
    	
	// If there is no user session or account, the call chain here throws. That exception goes to
	// the catch block and then to the error page, so the rest of the page is not sent.
	UserSession userSession = BaseServlet.getUserSession(session);
	// The account name is spliced raw into three query strings below (AddLab, Labs and
	// WizardLabs), so it is encoded once here. With UTF-8 form encoding, "Lab A&B" becomes
	// "Lab+A%26B": the space becomes "+" and the ampersand becomes %26, so it cannot split the
	// query.
	String accountName = URLEncoder.encode(userSession.getUserPK().getAccountPK().getAccountName(), "UTF-8");

      out.write("\n");
      out.write("\n");
      // wizardCancel asks for confirmation and then swaps the whole frameset for root.html. It
      // uses location.replace, so the wizard page is not kept in the browser history and Back does
      // not lead into it. If the user declines, it returns without changing anything.
      out.write("<script language=\"Javascript\" >\n");
      out.write(" function wizardCancel()\n");
      out.write(" {\n");
      out.write("\tif (confirm(\"Are you sure you want to exit the set-up wizard ?\"))\n");
      out.write("\t\tparent.location.replace(\"root.html\");\n");
      out.write("\telse\n");
      out.write("\t\treturn ;\n");
      out.write("\t\n");
      out.write(" }\n");
      // refreshIfNeeded and setMenuChange are written with empty bodies. A call to either from any
      // frame does nothing.
      out.write(" function refreshIfNeeded()\n");
      out.write(" {\n");
      out.write(" }\n");
      out.write(" function setMenuChange(source)\n");
      out.write(" {\n");
      out.write(" }\n");
      // show() is the wizard's router. It compares the step name string and, for each known name,
      // replaces the EditFrame with the form page and the MenuFrame with the matching help page
      // for that step. A name that matches no branch does nothing. On the add steps, the "source"
      // URL tells the form page which step to show after success, and "sourceOnError" names the
      // step to reopen.
      out.write(" function show(source)\n");
      out.write(" {\n");
      out.write("\tif (source == \"wizard_add_network\")\n");
      out.write("\t{\n");
      // The network step always works on the fixed "*management*" account and lab, with init=1.
      // Success moves on to wizard_add_workspace, and an error reopens wizard_add_network.
      out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnet.jsp?account=*management*");
      out.write("&lab=*management*&init=1");
      out.write("&source=");
      // encodeRedirectURL may append the session id when cookies are not in use. That lets the
      // redirect target keep the same session, which it needs when it runs inside the frame.
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace"));
      out.write("&sourceOnError=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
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
      // The free-storage step sends the user on to this page's step, wizard_add_managed_store,
      // after success, and back to wizard_add_storage on error.
      out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"AddFreeStorage.jsp?init=1");
      out.write("&source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_managed_store"));
      out.write("&sourceOnError=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_storage"));
      out.write("\");\t\n");
      out.write("\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddFreeStorage.jsp\");\n");
      out.write("\t}\t\n");
      // This branch is decided on the server. Only one of the two JavaScript bodies below is
      // written, depending on canManageVlans() at render time, so the client never sees the other
      // path.
      out.write("\telse if (source == \"wizard_set_pref\") {\n");
      out.write("\t    ");
// Users who can manage VLANs go from preferences to the VLAN list. All other users go straight to
// network setup. This matches printStep, which counts one extra step (seven instead of six) only
// when VLAN management is allowed.
if (userSession.canManageVlans()) {
      out.write("\n");
      out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true");
      out.write("&source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_list_vlan"));
      out.write("\");\t\n");
      out.write("\t    ");
} else { 
      out.write("\n");
      out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true");
      out.write("&source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
      out.write("\");\t\n");
      out.write("\t    ");
 } 
      out.write("\n");
      out.write("\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardSetPref.jsp\");\n");
      out.write("\t}\t\n");
      // The VLAN list page receives only a success target, which continues to wizard_add_network.
      // It is given no sourceOnError.
      out.write("\telse if (source == \"wizard_list_vlan\") {\n");
      out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"SubnetAssets.jsp?source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
      out.write("\");\t\n");
      out.write("\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListVLAN.jsp\");\n");
      out.write("\t}\t\n");
      // The list branches (networks, storage, managed storage, workspaces, IPs) pass no
      // WizardRedirect targets. Only the storage, managed-storage and workspace lists add a fixed
      // source=list, so these pages are opened for viewing rather than as a wizard form step.
      out.write("\telse if (source == \"wizard_list_network\") {\n");
      out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"Subnets.jsp?account=*management*");
      out.write("&lab=*management*\");\t\n");
      out.write("\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListNetwork.jsp\");\n");
      out.write("\t}\t\n");
      out.write("\telse if (source == \"wizard_list_storage\") {\n");
      out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?source=list\");\t\n");
      out.write("\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListStorage.jsp\");\n");
      out.write("\t}\t\n");
      // This is the branch for the page's own step. FreeStorage.jsp runs in wizard mode, continues
      // to wizard_set_pref on success and returns to this step on error. Its MenuFrame page has
      // the same name as this page.
      out.write("\telse if (source == \"wizard_add_managed_store\")\n");
      out.write("\t{\n");
      out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?wizard=true");
      out.write("&source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_set_pref"));
      out.write("&sourceOnError=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_managed_store"));
      out.write("\");\t\n");
      out.write("\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddManagedStorage.jsp\");\n");
      out.write("\t}\t\n");
      out.write("\telse if (source == \"wizard_list_managed_storage\") {\n");
      out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"AllocStorage.jsp?source=list\");\t\n");
      out.write("\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListManagedStorage.jsp\");\n");
      out.write("\t}\t\n");
      // Only the workspace step continues to wizard_add_ip; the IP step then continues to
      // wizard_finish. These two steps and the workspace list are the only ones that carry the
      // encoded account name.
      out.write("\telse if (source == \"wizard_add_workspace\")\n");
      out.write("\t{\n");
      out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"AddLab.jsp?account=");
      out.print(accountName);
      out.write("&init=1");
      out.write("&wizard=true");
      out.write("&source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip"));
      out.write("&sourceOnError=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace"));
      out.write("\");\t\n");
      out.write("\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddWorkspace.jsp\");\n");
      out.write("\t}\t\n");
      out.write("\telse if (source == \"wizard_list_workspace\") {\n");
      out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"Labs.jsp?account=");
      out.print(accountName);
      out.write("&source=list\");\t\n");
      out.write("\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListWorkspace.jsp\");\n");
      out.write("\t}\t\n");
      out.write("\telse if (source == \"wizard_add_ip\")\n");
      out.write("\t{\n");
      out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardLabs.jsp?account=");
      out.print(accountName);
      out.write("&wizard=true");
      out.write("&source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_finish"));
      out.write("&sourceOnError=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip"));
      out.write("\");\n");
      out.write("\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddIP.jsp\");\n");
      out.write("\t}\t\n");
      // Adding a VLAN returns to network setup on success, the same next step as the VLAN list,
      // and reopens itself on error.
      out.write("\telse if (source == \"wizard_add_vlan\")\n");
      out.write("\t{\n");
      out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnetAsset.jsp?source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
      out.write("&sourceOnError=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_vlan"));
      out.write("\");\n");
      out.write("\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddVLAN.jsp\");\n");
      out.write("\t}\t\n");
      out.write("\telse if (source == \"wizard_list_ip\") {\n");
      out.write("\t\tparent.frames[\"EditFrame\"].location.replace(\"IPAddrs.jsp\");\t\n");
      out.write("\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListIP.jsp\");\n");
      out.write("\t}\t\n");
      // Finishing replaces the whole parent document rather than one frame, which ends the
      // two-frame wizard layout.
      out.write("\telse if (source == \"wizard_finish\") {\n");
      out.write("\t\tparent.location.replace(\"WizardFinish.jsp\");\t\n");
      out.write("\t}\t\n");
      out.write("\n");
      out.write("   \n");
      out.write(" }\n");
      out.write("</script>\n\n");
      // Image rollover helpers. swapImage reads its arguments as triples of name, ignored value
      // and new source. It steps i by 3 and uses a[i] and a[i+2], remembering each original src in
      // oSrc so that swapImgRestore can put it back. preloadImages skips any argument that starts
      // with "#". findObj accepts "name?frame" to search another frame's document.
      out.write("<script language=\"JavaScript\">\n");
      out.write("<!--\n");
      out.write("function swapImgRestore() { //v3.0\n");
      out.write("  var i,x,a=document.sr; for(i=0;a&&i<a.length&&(x=a[i])&&x.oSrc;i++) x.src=x.oSrc;\n");
      out.write("}\n");
      out.write("\n");
      out.write("function preloadImages() { //v3.0\n");
      out.write("  var d=document; if(d.images){ if(!d.p) d.p=new Array();\n");
      out.write("    var i,j=d.p.length,a=preloadImages.arguments; for(i=0; i<a.length; i++)\n");
      out.write("    if (a[i].indexOf(\"#\")!=0){ d.p[j]=new Image; d.p[j++].src=a[i];}}\n");
      out.write("}\n");
      out.write("\n");
      out.write("function findObj(n, d) { //v4.0\n");
      out.write("  var p,i,x;  if(!d) d=document; if((p=n.indexOf(\"?\"))>0&&parent.frames.length) {\n");
      out.write("    d=parent.frames[n.substring(p+1)].document; n=n.substring(0,p);}\n");
      out.write("  if(!(x=d[n])&&d.all) x=d.all[n]; for (i=0;!x&&i<d.forms.length;i++) x=d.forms[i][n];\n");
      out.write("  for(i=0;!x&&d.layers&&i<d.layers.length;i++) x=findObj(n,d.layers[i].document);\n");
      out.write("  if(!x && document.getElementById) x=document.getElementById(n); return x;\n");
      out.write("}\n");
      out.write("\n");
      out.write("function swapImage() { //v3.0\n");
      out.write("  var i,j=0,x,a=swapImage.arguments; document.sr=new Array; for(i=0;i<(a.length-2);i+=3)\n");
      out.write("   if ((x=findObj(a[i]))!=null){document.sr[j++]=x; if(!x.oSrc) x.oSrc=x.src; x.src=a[i+2];}\n");
      out.write("}\n");
      out.write("//-->\n");
      out.write("</script>\n");
      out.write("\n");
      out.write("\n\n");
      out.write("</head>\n\n\n\n");
      // The onLoad preload warms the three wizard button images. Nothing on this page calls
      // swapImage, and the buttons are plain input buttons.
      out.write("<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onLoad=\"preloadImages('graphics/wizard/but_BackUp.gif','graphics/wizard/but_NextUp.gif','graphics/wizard/but_CancelUp.gif')\">\n\n");
      out.write("<form>\n\n\n\n");
      out.write("<!--Begin Main Table-->\n\n");
      out.write("  <table width=\"300\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");
      out.write("    <tr> \n");
      out.write("      <td class=\"bLeft\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n");
      out.write("      <td class=\"bTop\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n");
      out.write("      <td colspan=\"2\" class=\"bTop\" height=\"30\"><span class=\"wHead\">");
      // For this step printStep yields "Step 2 of 6", or "Step 2 of 7" when the user can manage
      // VLANs. Only the total changes, because steps 1 to 3 are numbered the same either way.
      out.print(printStep("wizard_add_managed_store",userSession.canManageVlans()));
      out.write("</span></td>\n");
      out.write("    </tr>\n");
      out.write("    <tr> \n");
      out.write("      <td class=\"bLeft\">&nbsp;</td>\n");
      out.write("      <td class=\"CellColor\">&nbsp;</td>\n");
      out.write("      <td colspan=\"2\" height=\"40\" class=\"CellColor\"><span class=\"wHead\">");
// Each tag helper returns true only when its tag ends with SKIP_PAGE. The immediate return then
// drops the rest of the markup, while the finally block still flushes what was written and
// releases the page context.
if (_jspx_meth_MessageTag_0(pageContext))
                return;
      out.write("</span></td>\n");
      out.write("    </tr>\n");
      out.write("    <tr> \n");
      out.write("      <td class=\"bLeft\" height=\"15\">&nbsp;</td>\n");
      out.write("      <td height=\"15\">&nbsp;</td>\n");
      out.write("      <td width=\"285\" height=\"15\" valign=\"top\">&nbsp;</td>\n");
      out.write("      <td class=\"CellColor\" width=\"5\" height=\"15\" valign=\"top\">&nbsp;</td>\n");
      out.write("    </tr>\n");
      out.write("    <tr> \n");
      out.write("      <td class=\"bLeft\">&nbsp;</td>\n");
      out.write("      <td>&nbsp;</td>\n");
      out.write("      <td height=\"250\" valign=\"top\"> \n");
      out.write("        <!--Begin Help Data Table-->\n");
      out.write("        <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\n");
      out.write("          <tr> \n");
      out.write("            <td class=\"helpCell\"> \n");
      out.write("              <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" bgcolor=\"#FFFFFF\">\n");
      out.write("                <tr> \n");
      out.write("                  <td height=\"110\" class=\"wHelpCell\" valign=\"top\"><span class=\"wHead2\"> \n");
      out.write("    ");
// The help box is built from five messages in a fixed layout: an intro line, a bold STEPS heading
// and a three-item ordered list. Each item is one helper call.
if (_jspx_meth_MessageTag_1(pageContext))
                return;
      out.write("\n");
      out.write("                    </span> \n");
      out.write("                    <p class=\"wHead2\"><b>");
if (_jspx_meth_MessageTag_2(pageContext))
                return;
      out.write("</b></p>\n");
      out.write("                    <ol>\n");
      out.write("                      <li>");
if (_jspx_meth_MessageTag_3(pageContext))
                return;
      out.write("</li>\n");
      out.write("                      <li>");
if (_jspx_meth_MessageTag_4(pageContext))
                return;
      out.write("</li>\n");
      out.write("                      <li>");
if (_jspx_meth_MessageTag_5(pageContext))
                return;
      out.write("</li>\n");
      out.write("                    </ol>\n");
      out.write("                  </td>\n");
      out.write("                </tr>\n");
      out.write("              </table>\n");
      out.write("            </td>\n");
      out.write("          </tr>\n");
      out.write("        </table>\n");
      out.write("        <!--End Help Data Table-->\n");
      out.write("      </td>\n");
      out.write("      <td class=\"CellColor\">&nbsp;</td>\n");
      out.write("    </tr>\n");
      out.write("    <tr>\n");
      out.write("      <td class=\"bLeft\">&nbsp;</td>\n");
      out.write("      <td>&nbsp;</td>\n");
      out.write("      <td valign=\"top\">&nbsp;</td>\n");
      out.write("      <td class=\"CellColor\">&nbsp;</td>\n");
      out.write("    </tr>\n");
      out.write("    <tr> \n");
      out.write("      <td class=\"bLeft\">&nbsp;</td>\n");
      out.write("      <td>&nbsp;</td>\n");
      out.write("      <td valign=\"top\" align=\"center\"><span class=\"wHead2\">");
// Caption and button for listing managed storage that already exists. The button routes through
// show('wizard_list_managed_storage'), which opens AllocStorage.jsp and the managed-storage list
// help page.
if (_jspx_meth_MessageTag_6(pageContext))
                return;
      out.write("</span></td>\n");
      out.write("      <td class=\"CellColor\">&nbsp;</td>\n");
      out.write("    </tr>\n");
      out.write("    <tr> \n");
      out.write("      <td class=\"bLeft\">&nbsp;</td>\n");
      out.write("      <td>&nbsp;</td>\n");
      out.write("      <td valign=\"top\" align=\"center\"> \n");
      out.write("        <input type=\"button\" value=\"");
if (_jspx_meth_MessageTag_7(pageContext))
                return;
      out.write("\" onClick=\"return show('wizard_list_managed_storage');\" name=\"button\">\n");
      out.write("      </td>\n");
      out.write("      <td class=\"CellColor\">&nbsp;</td>\n");
      out.write("    </tr>\n");
      out.write("    <tr> \n");
      out.write("      <td class=\"bLeft\">&nbsp;</td>\n");
      out.write("      <td>&nbsp;</td>\n");
      out.write("      <td valign=\"top\">&nbsp;</td>\n");
      out.write("      <td class=\"CellColor\">&nbsp;</td>\n");
      out.write("    </tr>\n");
      out.write("    <tr> \n");
      out.write("      <td class=\"bLeft\" height=\"40\">&nbsp;</td>\n");
      out.write("      <td class=\"CellColor\" height=\"40\">&nbsp;</td>\n");
      out.write("      <td class=\"CellColor\" height=\"40\" nowrap align=\"center\"> \n");
      out.write("        <input type=\"button\" name=\"previous\" value=\"");
// Back goes to the free-storage step. The middle button, labelled from the SKIP key, moves on to
// wizard_set_pref without going through the FreeStorage form. The button named "finish" is
// labelled CANCEL and only runs the cancel confirmation.
if (_jspx_meth_MessageTag_8(pageContext))
                return;
      out.write("\" onClick=\"return show('wizard_add_storage');\">\n");
      out.write("        <input type=\"button\" name=\"next\" value=\"");
if (_jspx_meth_MessageTag_9(pageContext))
                return;
      out.write("\" onClick=\"return show('wizard_set_pref');\">\n");
      out.write("        <input type=\"button\" name=\"finish\" value=\"");
if (_jspx_meth_MessageTag_10(pageContext))
                return;
      out.write("\" onClick=\"return wizardCancel();\">\n");
      out.write("      </td>\n");
      out.write("      <td class=\"CellColor\" height=\"2\">&nbsp;</td>\n");
      out.write("    </tr>\n");
      out.write("  </table>\n\n");
      out.write("<!--End Main Table-->\n\n");
      out.write("</form>\n\n");
      out.write("</body>\n\n");
      out.write("</html>\n\n");
        } catch (Exception ex) {
            // Discards whatever is still buffered so that a half-built page is not sent ahead of
            // the error page. This is only tried when the writer has a buffer, because an
            // unbuffered writer has already sent its output.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // handlePageException forwards to ErrorPage.jsp, which was set when the page context
            // was created.
            if (pageContext != null) pageContext.handlePageException(ex);
        } finally {
            // Flushing and then releasing the page context runs on normal completion, on early
            // return and after an exception. Releasing hands the context back to the factory, so
            // nothing may use pageContext or out after this point.
            if (out != null) out.flush();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }

    /**
     * One-time hook that _jspService calls on the first request. Its body is empty.
     */
    public final void _jspx_init() throws JasperException {
    }

  /**
   * Maps a step name to its "Step n of m" heading. The total is 6, or 7 when vlanManagement is
   * true, because the VLAN step is inserted as step 4 and pushes every later step up by one. Add
   * and list pages of the same step share one number. A name outside this chain, such as
   * "wizard_start" or "wizard_finish", leaves step empty and yields "Step  of 6" or "Step  of 7".
   */
  private String printStep(String pageName, boolean vlanManagement) {
  	String total = "6";
  	if (vlanManagement)
  		total = "7";
	String step = "";
	// Steps 1 to 3 (storage, managed storage, preferences) come before the VLAN step, so their
	// numbers do not depend on the flag.
	if (pageName.equals("wizard_add_storage"))
		step = "1";
        else if (pageName.equals("wizard_list_storage"))
        	step = "1";
	else if (pageName.equals("wizard_add_managed_store"))
		step = "2";
        else if (pageName.equals("wizard_list_managed_storage"))
		step = "2";
	else if (pageName.equals("wizard_set_pref"))
		step = "3";
	else if (pageName.equals("wizard_add_vlan"))
		step = "4";
        else if (pageName.equals("wizard_list_vlan"))
        	step = "4";
	else if (pageName.equals("wizard_add_network")) {
		// Worked example: "wizard_add_network" gives "Step 4 of 6" without VLAN rights and "Step 5
		// of 7" with them. The later branches apply the same shift of one to workspace (5 or 6)
		// and IP (6 or 7).
		step = "4";
		if (vlanManagement)
		 	step = "5";
	} else if (pageName.equals("wizard_list_network")) {
		step = "4";
		if (vlanManagement)
		 	step = "5";
	} else if (pageName.equals("wizard_add_workspace")) {
		step = "5";
		if (vlanManagement)
		 	step = "6";
	} else if (pageName.equals("wizard_list_workspace")) {
		step = "5";
		if (vlanManagement)
		 	step = "6";
	} else if (pageName.equals("wizard_add_ip")) {
		step = "6";
		if (vlanManagement)
		 	step = "7";
	} else if (pageName.equals("wizard_list_ip")) {
		step = "6";
		if (vlanManagement)
		 	step = "7";
	}
	// Step and total are strings joined as text. Changing the order of steps means changing both
	// this chain and the show() routing so that they still agree.
	return "Step " + step + " of " + total; 
}

/**
 * Sets up the page's resource bundle from a fixed base name and the given locale, with no parent
 * tag because it sits at the top level. It returns true only when doEndTag returns SKIP_PAGE;
 * _jspService then returns at once.
 */
private boolean _jspx_meth_BundleTag_0(PageContext _jspx_page_context, Locale locale)
        throws JspException {
    //  org.apache.taglibs.i18n.BundleTag
    BundleTag _jspx_th_org_apache_taglibs_i18n_BundleTag_0 = new BundleTag();
    _jspx_th_org_apache_taglibs_i18n_BundleTag_0.setPageContext(_jspx_page_context);
    _jspx_th_org_apache_taglibs_i18n_BundleTag_0.setParent(null);
    // set: baseName
    _jspx_th_org_apache_taglibs_i18n_BundleTag_0.setBaseName("com.dallenix.webclient.ui.resources.wizard");
    // set: locale
    _jspx_th_org_apache_taglibs_i18n_BundleTag_0.setLocale(locale);
    try {
      // BundleTag is used as a tag without body buffering, so asking for a buffered body is
      // treated as a contract breach and raises JspTagException. Any other start result just moves
      // on to doEndTag, because the tag has no body here.
      if (_jspx_th_org_apache_taglibs_i18n_BundleTag_0.doStartTag() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
      if (_jspx_th_org_apache_taglibs_i18n_BundleTag_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
    } finally {
      // Release runs in finally, so the handler's state is cleared even when doStartTag or
      // doEndTag throws. The exception still propagates to _jspService's catch block.
      _jspx_th_org_apache_taglibs_i18n_BundleTag_0.release();
    }
    return false;
  }

/**
 * Prints the CREATE_MG_STORAGE message as the page's title line and returns true only when the tag
 * ends with SKIP_PAGE. This helper and the ten after it follow the same BodyTag protocol:
 * doStartTag, then unless SKIP_BODY a pushed body buffer with doInitBody and doAfterBody repeated
 * while it returns EVAL_BODY_TAG, then doEndTag. The tag has no body content, so the loop only
 * gives the handler its callbacks.
 */
private boolean _jspx_meth_MessageTag_0(PageContext _jspx_page_context)
        throws JspException {
    PageContext pageContext = _jspx_page_context;
    // The local out starts as the page writer. pushBody replaces it with the tag's BodyContent and
    // popBody returns the writer that was active before.
    JspWriter out = _jspx_page_context.getOut();
    //  org.apache.taglibs.i18n.MessageTag
    MessageTag _jspx_th_org_apache_taglibs_i18n_MessageTag_0 = new MessageTag();
    _jspx_th_org_apache_taglibs_i18n_MessageTag_0.setPageContext(_jspx_page_context);
    _jspx_th_org_apache_taglibs_i18n_MessageTag_0.setParent(null);
    // set: key
    _jspx_th_org_apache_taglibs_i18n_MessageTag_0.setKey("CREATE_MG_STORAGE");
    try {
      int _jspx_eval_org_apache_taglibs_i18n_MessageTag_0 = _jspx_th_org_apache_taglibs_i18n_MessageTag_0.doStartTag();
      // MessageTag buffers its body, so EVAL_BODY_INCLUDE would mean writing straight to the page.
      // That result is refused with JspTagException before any buffer is pushed.
      if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_0 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          // EVAL_BODY_INCLUDE has already been refused above, so at this point the test always
          // holds and a body buffer is pushed.
          if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_org_apache_taglibs_i18n_MessageTag_0).setBodyContent((BodyContent) out);
          }
          _jspx_th_org_apache_taglibs_i18n_MessageTag_0.doInitBody();
          // The empty loop body is intentional in effect: the tag's own doAfterBody return value
          // decides how many rounds run. With an empty body, the first return normally ends it.
          while (_jspx_th_org_apache_taglibs_i18n_MessageTag_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          }
        } finally {
          // popBody has to mirror pushBody. Without it, later page output would go into this tag's
          // buffer instead of the response. Running it in finally keeps the writer stack balanced
          // when doInitBody or doAfterBody throws.
          if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      // The end tag's result decides whether the page continues. SKIP_PAGE is reported as true so
      // that _jspService stops writing.
      if (_jspx_th_org_apache_taglibs_i18n_MessageTag_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
    } finally {
      // The handler is a new object for each call and is released here on every path. No tag state
      // carries over between requests.
      _jspx_th_org_apache_taglibs_i18n_MessageTag_0.release();
    }
    return false;
  }

/**
 * Prints the MG_USE message as the intro line of the help box, following the same body protocol. A
 * true result stops the page before the STEPS heading is written.
 */
private boolean _jspx_meth_MessageTag_1(PageContext _jspx_page_context)
        throws JspException {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  org.apache.taglibs.i18n.MessageTag
    MessageTag _jspx_th_org_apache_taglibs_i18n_MessageTag_1 = new MessageTag();
    _jspx_th_org_apache_taglibs_i18n_MessageTag_1.setPageContext(_jspx_page_context);
    _jspx_th_org_apache_taglibs_i18n_MessageTag_1.setParent(null);
    // set: key
    _jspx_th_org_apache_taglibs_i18n_MessageTag_1.setKey("MG_USE");
    try {
      int _jspx_eval_org_apache_taglibs_i18n_MessageTag_1 = _jspx_th_org_apache_taglibs_i18n_MessageTag_1.doStartTag();
      if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_1 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_org_apache_taglibs_i18n_MessageTag_1).setBodyContent((BodyContent) out);
          }
          _jspx_th_org_apache_taglibs_i18n_MessageTag_1.doInitBody();
          while (_jspx_th_org_apache_taglibs_i18n_MessageTag_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          }
        } finally {
          if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_org_apache_taglibs_i18n_MessageTag_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
    } finally {
      _jspx_th_org_apache_taglibs_i18n_MessageTag_1.release();
    }
    return false;
  }

/**
 * Prints the STEPS heading, shown in bold above the three numbered instructions.
 */
private boolean _jspx_meth_MessageTag_2(PageContext _jspx_page_context)
        throws JspException {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  org.apache.taglibs.i18n.MessageTag
    MessageTag _jspx_th_org_apache_taglibs_i18n_MessageTag_2 = new MessageTag();
    _jspx_th_org_apache_taglibs_i18n_MessageTag_2.setPageContext(_jspx_page_context);
    _jspx_th_org_apache_taglibs_i18n_MessageTag_2.setParent(null);
    // set: key
    _jspx_th_org_apache_taglibs_i18n_MessageTag_2.setKey("STEPS");
    try {
      int _jspx_eval_org_apache_taglibs_i18n_MessageTag_2 = _jspx_th_org_apache_taglibs_i18n_MessageTag_2.doStartTag();
      if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_2 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_org_apache_taglibs_i18n_MessageTag_2).setBodyContent((BodyContent) out);
          }
          _jspx_th_org_apache_taglibs_i18n_MessageTag_2.doInitBody();
          while (_jspx_th_org_apache_taglibs_i18n_MessageTag_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          }
        } finally {
          if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_org_apache_taglibs_i18n_MessageTag_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
    } finally {
      _jspx_th_org_apache_taglibs_i18n_MessageTag_2.release();
    }
    return false;
  }

/**
 * Prints the MG_STEP1 message as the first item of the numbered list.
 */
private boolean _jspx_meth_MessageTag_3(PageContext _jspx_page_context)
        throws JspException {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  org.apache.taglibs.i18n.MessageTag
    MessageTag _jspx_th_org_apache_taglibs_i18n_MessageTag_3 = new MessageTag();
    _jspx_th_org_apache_taglibs_i18n_MessageTag_3.setPageContext(_jspx_page_context);
    _jspx_th_org_apache_taglibs_i18n_MessageTag_3.setParent(null);
    // set: key
    _jspx_th_org_apache_taglibs_i18n_MessageTag_3.setKey("MG_STEP1");
    try {
      int _jspx_eval_org_apache_taglibs_i18n_MessageTag_3 = _jspx_th_org_apache_taglibs_i18n_MessageTag_3.doStartTag();
      if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_3 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_org_apache_taglibs_i18n_MessageTag_3).setBodyContent((BodyContent) out);
          }
          _jspx_th_org_apache_taglibs_i18n_MessageTag_3.doInitBody();
          while (_jspx_th_org_apache_taglibs_i18n_MessageTag_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          }
        } finally {
          if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_org_apache_taglibs_i18n_MessageTag_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
    } finally {
      _jspx_th_org_apache_taglibs_i18n_MessageTag_3.release();
    }
    return false;
  }

/**
 * Prints the MG_STEP2 message as the second item of the numbered list.
 */
private boolean _jspx_meth_MessageTag_4(PageContext _jspx_page_context)
        throws JspException {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  org.apache.taglibs.i18n.MessageTag
    MessageTag _jspx_th_org_apache_taglibs_i18n_MessageTag_4 = new MessageTag();
    _jspx_th_org_apache_taglibs_i18n_MessageTag_4.setPageContext(_jspx_page_context);
    _jspx_th_org_apache_taglibs_i18n_MessageTag_4.setParent(null);
    // set: key
    _jspx_th_org_apache_taglibs_i18n_MessageTag_4.setKey("MG_STEP2");
    try {
      int _jspx_eval_org_apache_taglibs_i18n_MessageTag_4 = _jspx_th_org_apache_taglibs_i18n_MessageTag_4.doStartTag();
      if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_4 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_org_apache_taglibs_i18n_MessageTag_4).setBodyContent((BodyContent) out);
          }
          _jspx_th_org_apache_taglibs_i18n_MessageTag_4.doInitBody();
          while (_jspx_th_org_apache_taglibs_i18n_MessageTag_4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          }
        } finally {
          if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_org_apache_taglibs_i18n_MessageTag_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
    } finally {
      _jspx_th_org_apache_taglibs_i18n_MessageTag_4.release();
    }
    return false;
  }

/**
 * Prints the MG_STEP3 message as the third list item. The list is fixed at three items, so a
 * fourth instruction needs a new key, a new helper like this one and a new li in _jspService.
 */
private boolean _jspx_meth_MessageTag_5(PageContext _jspx_page_context)
        throws JspException {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  org.apache.taglibs.i18n.MessageTag
    MessageTag _jspx_th_org_apache_taglibs_i18n_MessageTag_5 = new MessageTag();
    _jspx_th_org_apache_taglibs_i18n_MessageTag_5.setPageContext(_jspx_page_context);
    _jspx_th_org_apache_taglibs_i18n_MessageTag_5.setParent(null);
    // set: key
    _jspx_th_org_apache_taglibs_i18n_MessageTag_5.setKey("MG_STEP3");
    try {
      int _jspx_eval_org_apache_taglibs_i18n_MessageTag_5 = _jspx_th_org_apache_taglibs_i18n_MessageTag_5.doStartTag();
      if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_5 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_org_apache_taglibs_i18n_MessageTag_5).setBodyContent((BodyContent) out);
          }
          _jspx_th_org_apache_taglibs_i18n_MessageTag_5.doInitBody();
          while (_jspx_th_org_apache_taglibs_i18n_MessageTag_5.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          }
        } finally {
          if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_org_apache_taglibs_i18n_MessageTag_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
    } finally {
      _jspx_th_org_apache_taglibs_i18n_MessageTag_5.release();
    }
    return false;
  }

/**
 * Prints the VIEW_EXISTING_MG_STORAGE message as the centred caption above the button that lists
 * existing managed storage.
 */
private boolean _jspx_meth_MessageTag_6(PageContext _jspx_page_context)
        throws JspException {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  org.apache.taglibs.i18n.MessageTag
    MessageTag _jspx_th_org_apache_taglibs_i18n_MessageTag_6 = new MessageTag();
    _jspx_th_org_apache_taglibs_i18n_MessageTag_6.setPageContext(_jspx_page_context);
    _jspx_th_org_apache_taglibs_i18n_MessageTag_6.setParent(null);
    // set: key
    _jspx_th_org_apache_taglibs_i18n_MessageTag_6.setKey("VIEW_EXISTING_MG_STORAGE");
    try {
      int _jspx_eval_org_apache_taglibs_i18n_MessageTag_6 = _jspx_th_org_apache_taglibs_i18n_MessageTag_6.doStartTag();
      if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_6 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_org_apache_taglibs_i18n_MessageTag_6).setBodyContent((BodyContent) out);
          }
          _jspx_th_org_apache_taglibs_i18n_MessageTag_6.doInitBody();
          while (_jspx_th_org_apache_taglibs_i18n_MessageTag_6.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          }
        } finally {
          if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_org_apache_taglibs_i18n_MessageTag_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
    } finally {
      _jspx_th_org_apache_taglibs_i18n_MessageTag_6.release();
    }
    return false;
  }

/**
 * Prints the LIST_MG_STORAGE message, written inside the value attribute of the button that calls
 * show('wizard_list_managed_storage').
 */
private boolean _jspx_meth_MessageTag_7(PageContext _jspx_page_context)
        throws JspException {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  org.apache.taglibs.i18n.MessageTag
    MessageTag _jspx_th_org_apache_taglibs_i18n_MessageTag_7 = new MessageTag();
    _jspx_th_org_apache_taglibs_i18n_MessageTag_7.setPageContext(_jspx_page_context);
    _jspx_th_org_apache_taglibs_i18n_MessageTag_7.setParent(null);
    // set: key
    _jspx_th_org_apache_taglibs_i18n_MessageTag_7.setKey("LIST_MG_STORAGE");
    try {
      int _jspx_eval_org_apache_taglibs_i18n_MessageTag_7 = _jspx_th_org_apache_taglibs_i18n_MessageTag_7.doStartTag();
      if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_7 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_org_apache_taglibs_i18n_MessageTag_7).setBodyContent((BodyContent) out);
          }
          _jspx_th_org_apache_taglibs_i18n_MessageTag_7.doInitBody();
          while (_jspx_th_org_apache_taglibs_i18n_MessageTag_7.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          }
        } finally {
          if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_org_apache_taglibs_i18n_MessageTag_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
    } finally {
      _jspx_th_org_apache_taglibs_i18n_MessageTag_7.release();
    }
    return false;
  }

/**
 * Prints the PREVIOUS message as the label of the back button, which returns to the
 * wizard_add_storage step.
 */
private boolean _jspx_meth_MessageTag_8(PageContext _jspx_page_context)
        throws JspException {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  org.apache.taglibs.i18n.MessageTag
    MessageTag _jspx_th_org_apache_taglibs_i18n_MessageTag_8 = new MessageTag();
    _jspx_th_org_apache_taglibs_i18n_MessageTag_8.setPageContext(_jspx_page_context);
    _jspx_th_org_apache_taglibs_i18n_MessageTag_8.setParent(null);
    // set: key
    _jspx_th_org_apache_taglibs_i18n_MessageTag_8.setKey("PREVIOUS");
    try {
      int _jspx_eval_org_apache_taglibs_i18n_MessageTag_8 = _jspx_th_org_apache_taglibs_i18n_MessageTag_8.doStartTag();
      if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_8 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_8 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_8 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_org_apache_taglibs_i18n_MessageTag_8).setBodyContent((BodyContent) out);
          }
          _jspx_th_org_apache_taglibs_i18n_MessageTag_8.doInitBody();
          while (_jspx_th_org_apache_taglibs_i18n_MessageTag_8.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          }
        } finally {
          if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_8 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_org_apache_taglibs_i18n_MessageTag_8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
    } finally {
      _jspx_th_org_apache_taglibs_i18n_MessageTag_8.release();
    }
    return false;
  }

/**
 * Prints the SKIP message as the label of the forward button. That button calls
 * show('wizard_set_pref') directly, the same step FreeStorage.jsp is told to reach after success.
 */
private boolean _jspx_meth_MessageTag_9(PageContext _jspx_page_context)
        throws JspException {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  org.apache.taglibs.i18n.MessageTag
    MessageTag _jspx_th_org_apache_taglibs_i18n_MessageTag_9 = new MessageTag();
    _jspx_th_org_apache_taglibs_i18n_MessageTag_9.setPageContext(_jspx_page_context);
    _jspx_th_org_apache_taglibs_i18n_MessageTag_9.setParent(null);
    // set: key
    _jspx_th_org_apache_taglibs_i18n_MessageTag_9.setKey("SKIP");
    try {
      int _jspx_eval_org_apache_taglibs_i18n_MessageTag_9 = _jspx_th_org_apache_taglibs_i18n_MessageTag_9.doStartTag();
      if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_9 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_9 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_9 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_org_apache_taglibs_i18n_MessageTag_9).setBodyContent((BodyContent) out);
          }
          _jspx_th_org_apache_taglibs_i18n_MessageTag_9.doInitBody();
          while (_jspx_th_org_apache_taglibs_i18n_MessageTag_9.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          }
        } finally {
          if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_9 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_org_apache_taglibs_i18n_MessageTag_9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
    } finally {
      _jspx_th_org_apache_taglibs_i18n_MessageTag_9.release();
    }
    return false;
  }

/**
 * Prints the CANCEL message as the label of the button named "finish". That button calls
 * wizardCancel() rather than show(), so it never reaches the wizard_finish branch.
 */
private boolean _jspx_meth_MessageTag_10(PageContext _jspx_page_context)
        throws JspException {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  org.apache.taglibs.i18n.MessageTag
    MessageTag _jspx_th_org_apache_taglibs_i18n_MessageTag_10 = new MessageTag();
    _jspx_th_org_apache_taglibs_i18n_MessageTag_10.setPageContext(_jspx_page_context);
    _jspx_th_org_apache_taglibs_i18n_MessageTag_10.setParent(null);
    // set: key
    _jspx_th_org_apache_taglibs_i18n_MessageTag_10.setKey("CANCEL");
    try {
      int _jspx_eval_org_apache_taglibs_i18n_MessageTag_10 = _jspx_th_org_apache_taglibs_i18n_MessageTag_10.doStartTag();
      if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_10 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_10 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_10 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_org_apache_taglibs_i18n_MessageTag_10).setBodyContent((BodyContent) out);
          }
          _jspx_th_org_apache_taglibs_i18n_MessageTag_10.doInitBody();
          while (_jspx_th_org_apache_taglibs_i18n_MessageTag_10.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          }
        } finally {
          if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_10 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_org_apache_taglibs_i18n_MessageTag_10.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
    } finally {
      _jspx_th_org_apache_taglibs_i18n_MessageTag_10.release();
    }
    return false;
  }
}

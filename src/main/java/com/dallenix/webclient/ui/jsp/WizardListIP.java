/*
 * Renders the wizard's left-hand menu page for the IP list step: an HTML frame page with a
 * JavaScript router, a "Step n of m" heading, localized help text and Back, Previous, Skip and
 * Cancel buttons. _jspService gets a page context and writer, loads the wizard resource bundle for
 * the current locale, reads the user's session object, and writes a script whose show(source)
 * replaces the EditFrame and MenuFrame pages for a given step name. printStep builds the step
 * heading. It and several script branches depend on whether the user can manage VLANs, because
 * that adds a VLAN step and moves later steps up by one. Each localized label comes from a
 * MessageTag run through the same start, body, end and release sequence. On error the buffer is
 * cleared and the exception goes to the page context; the writer is flushed and the context
 * released in every case.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;

import java.net.URLEncoder;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

public class WizardListIP
	extends org.apache.jasper.runtime.HttpJspBase
{

    /**
     * Static, so one flag is shared by every instance of the page. _jspService sets it to true
     * after its first call to _jspx_init.
     */
    private static boolean _jspx_inited = false;

    /**
     * One-time init hook called from _jspService while _jspx_inited is false; its body is empty,
     * so that call has no effect.
     */
    public final void _jspx_init()
        throws org.apache.jasper.JasperException
    {
    }

    /**
     * Maps a wizard step name to its position and returns a heading such as "Step 7 of 7". Each
     * add/list pair of a stage shares one number. callingStep must be non-null, because equals is
     * called on it. A name that matches no branch leaves step empty, giving "Step  of 6" or "Step
     * of 7".
     */
    private String printStep(String callingStep, boolean canManageVlans){
	String step  = "";
	String total = "6";
	// VLAN users get an extra VLAN stage at step 4, so the total grows from six to seven.
	if (canManageVlans) total = "7";

	// Storage, managed storage and preferences keep the same numbers (1 to 3) whatever the VLAN
	// setting, because they come before the VLAN stage.
	if (callingStep.equals("wizard_add_storage"))
	    step = "1";
	else if (callingStep.equals("wizard_list_storage"))
	    step = "1";
	else if (callingStep.equals("wizard_add_managed_store"))
	    step = "2";
	else if (callingStep.equals("wizard_list_managed_storage"))
	    step = "2";
	else if (callingStep.equals("wizard_set_pref"))
	    step = "3";
	else if (callingStep.equals("wizard_add_vlan"))
	    step = "4";
	else if (callingStep.equals("wizard_list_vlan"))
	    step = "4";
	else if (callingStep.equals("wizard_add_network")){
	    // Stages after the VLAN stage shift by one when it is present. For example, network is
	    // step 4 without VLAN management and step 5 with it.
	    step = "4";
	    if (canManageVlans)
		step = "5";
	}
	else if (callingStep.equals("wizard_list_network")){
	    step = "4";
	    if (canManageVlans)
		step = "5";
	}
	else if (callingStep.equals("wizard_add_workspace")){
	    // Workspace follows the same shift: 5 without VLAN management, 6 with it.
	    step = "5";
	    if (canManageVlans)
		step = "6";
	}
	else if (callingStep.equals("wizard_list_workspace")){
	    step = "5";
	    if (canManageVlans)
		step = "6";
	}
	else if (callingStep.equals("wizard_add_ip")){
	    // IP is the last stage, so its number always equals total. It is "Step 6 of 6" without
	    // VLAN management and "Step 7 of 7" with it.
	    step = "6";
	    if (canManageVlans)
		step = "7";
	}
	else if (callingStep.equals("wizard_list_ip")){
	    step = "6";
	    if (canManageVlans)
		step = "7";
	}

	// Joins the pieces as "Step " + step + " of " + total.
	return new StringBuffer("Step ").append(step).append(" of ").append(total).toString();
    }

    /**
     * Writes the whole page for one request. Setup and page output run inside try, so any
     * exception goes to the error page. Cleanup runs in finally, including after the early returns
     * taken when a tag returns SKIP_PAGE.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException
    {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        Object page = this;
        Object config = null;
        JspWriter out = null;
        try {
            // Runs _jspx_init before the first page is served and records that it ran, so later
            // requests skip it.
            if(!_jspx_inited) {
                _jspx_init();
                _jspx_inited = true;
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before the page context and its writer are obtained, so the response writer is
            // created with UTF-8.
            response.setContentType("text/html; charset=UTF-8");
            // Arguments are the servlet, request, response, "ErrorPage.jsp" as the error page,
            // true to require an HTTP session, an 8192-byte output buffer, and true for autoflush.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                                                      "ErrorPage.jsp",true,8192,true);
            config = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            // The session comes from the page context because it is needed below to find the
            // user's UserSession.
            session = pageContext.getSession();
            out = pageContext.getOut();
            out.write("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">\n\n");
            out.write("\n");
            out.write("\n");
            // Locale read once here and handed to the bundle tag, so every message on the page
            // uses the same language.
            Locale currentLocale = DallenixLocale.getLocale();
            
            out.write('\n');
            {
                // Loads the wizard resource bundle for currentLocale. The MessageTag blocks below
                // set no bundle of their own, so their keys are looked up in this one.
                org.apache.taglibs.i18n.BundleTag msgElement = new org.apache.taglibs.i18n.BundleTag();
                ((org.apache.taglibs.i18n.BundleTag) msgElement).setPageContext(pageContext);
                ((org.apache.taglibs.i18n.BundleTag) msgElement).setParent(null);
                msgElement.setBaseName( "com.dallenix.webclient.ui.resources.wizard");
                msgElement.setLocale( currentLocale);
                try {
                 // The bundle tag is handled as a plain tag with no body. A body-evaluation result
                 // is turned into a JspTagException, which the outer catch hands to the error
                 // page.
                 if (msgElement.doStartTag() == BodyTag.EVAL_BODY_TAG)
				   {
					throw new JspTagException("Since tag handler class " + "org.apache.taglibs.i18n.BundleTag" + " does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
				   }
                 // SKIP_PAGE stops the page here. The outer finally still flushes the writer and
                 // releases the page context.
                 if (msgElement.doEndTag() == Tag.SKIP_PAGE)
                     return;
                } finally {
                 // Release runs in finally, so the handler is reset even when doStartTag or
                 // doEndTag throws.
                 msgElement.release();
                }
            }
	    
            out.write("\n\n<html>\n\n<head>\n\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n\n<link rel=\"stylesheet\" href=\"WizardStyles.css\" type=\"text/css\">\n\n");
            out.write("\n");
            out.write("\n");
            // Looks up the logged-in user's UserSession from the HTTP session. thisUser supplies
            // the account name and the VLAN permission that choose the script branches and the
            // step numbers.
            UserSession thisUser = BaseServlet.getUserSession(session);
            // The account name goes into query strings of the AddLab, Labs and WizardLabs URLs
            // inside the script, so it is URL-encoded as UTF-8 first. For example, a space becomes
            // "+".
            String accountName = URLEncoder.encode(thisUser.getUserPK().getAccountPK().getAccountName(), "UTF-8");
            out.write("\n");
            // Starts the script. wizardCancel asks for confirmation and then replaces the whole
            // frameset with root.html. show(source) picks a content page for EditFrame and a menu
            // page for MenuFrame for each step name.
            out.write("\n<script language=\"Javascript\" >\n function wizardCancel()\n {\n	if (confirm(\"Are you sure you want to exit the set-up wizard ?\"))\n		parent.location.replace(\"root.html\");\n	else\n		return ;\n	\n }\n function refreshIfNeeded()\n {\n }\n function setMenuChange(source)\n {\n }\n function show(source)\n {\n	if (source == \"wizard_add_network\")\n	{\n		parent.frames[\"EditFrame\"].location.replace(\"AddSubnet.jsp?account=*management*&lab=*management*&init=1&source=");
            // Form pages get two WizardRedirect.jsp targets. source is where to go after success
            // and sourceOnError is where to return after a failure. For adding a network, success
            // moves to wizard_add_workspace and failure reloads wizard_add_network.
            // encodeRedirectURL may add the session id when cookies are not used.
            out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace"));
            out.write("&sourceOnError=");
            out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
            out.write("\");	\n		parent.frames[\"MenuFrame\"].location.replace(\"WizardAddNetwork.jsp\");\n	}	\n	else if (source == \"wizard_start\")\n	{\n		parent.frames[\"EditFrame\"].location.replace(\"WizardRight.jsp\");	\n		parent.frames[\"MenuFrame\"].location.replace(\"WizardLeft.jsp\");\n	}	\n	else if (source == \"wizard_add_storage\")\n	{\n		parent.frames[\"EditFrame\"].location.replace(\"AddFreeStorage.jsp?init=1&source=");
            // Adding storage moves on to the managed-storage step on success and comes back to
            // itself on error.
            out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_managed_store"));
            out.write("&sourceOnError=");
            out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_storage"));
            out.write("\");	\n		parent.frames[\"MenuFrame\"].location.replace(\"WizardAddFreeStorage.jsp\");\n	}	\n	else if (source == \"wizard_set_pref\") {\n	    ");
            // The preferences step's next target depends on the VLAN permission. VLAN users go to
            // the VLAN list; others skip straight to adding a network, matching printStep's
            // numbering.
            if (thisUser.canManageVlans()) {
            out.write("\n		parent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=");
            out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_list_vlan"));
            out.write("\");	\n	    ");
            } else {
            out.write("\n		parent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=");
            out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
            out.write("\");	\n	    ");
            }
            // The VLAN list page's source leads to adding a network, the stage after VLANs.
            out.write("\n		parent.frames[\"MenuFrame\"].location.replace(\"WizardSetPref.jsp\");\n	}	\n	else if (source == \"wizard_list_vlan\") {\n		parent.frames[\"EditFrame\"].location.replace(\"SubnetAssets.jsp?source=");
            out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
            out.write("\");	\n		parent.frames[\"MenuFrame\"].location.replace(\"WizardListVLAN.jsp\");\n	}	\n	else if (source == \"wizard_list_network\") {\n		parent.frames[\"EditFrame\"].location.replace(\"Subnets.jsp?account=*management*&lab=*management*\");	\n		parent.frames[\"MenuFrame\"].location.replace(\"WizardListNetwork.jsp\");\n	}	\n	else if (source == \"wizard_list_storage\") {\n		parent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?source=list\");	\n		parent.frames[\"MenuFrame\"].location.replace(\"WizardListStorage.jsp\");\n	}	\n	else if (source == \"wizard_add_managed_store\")\n	{\n		parent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?wizard=true&source=");
            // The managed-storage form continues to preferences (wizard_set_pref) on success and
            // returns to itself on error.
            out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_set_pref"));
            out.write("&sourceOnError=");
            out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_managed_store"));
            out.write("\");	\n		parent.frames[\"MenuFrame\"].location.replace(\"WizardAddManagedStorage.jsp\");\n	}	\n	else if (source == \"wizard_list_managed_storage\") {\n		parent.frames[\"EditFrame\"].location.replace(\"AllocStorage.jsp?source=list\");	\n		parent.frames[\"MenuFrame\"].location.replace(\"WizardListManagedStorage.jsp\");\n	}	\n	else if (source == \"wizard_add_workspace\")\n	{\n		parent.frames[\"EditFrame\"].location.replace(\"AddLab.jsp?account=");
            // accountName is already URL-encoded, so it is printed into the query string as is.
            out.print( accountName );
            out.write("&init=1&wizard=true&source=");
            // Adding a workspace continues to the IP step on success and reloads itself on error.
            out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip"));
            out.write("&sourceOnError=");
            out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace"));
            out.write("\");	\n		parent.frames[\"MenuFrame\"].location.replace(\"WizardAddWorkspace.jsp\");\n	}	\n	else if (source == \"wizard_list_workspace\") {\n		parent.frames[\"EditFrame\"].location.replace(\"Labs.jsp?account=");
            out.print( accountName );
            // The IP-add branch, which this page's Back button uses, passes the encoded account
            // and continues to wizard_finish on success.
            out.write("&source=list\");	\n		parent.frames[\"MenuFrame\"].location.replace(\"WizardListWorkspace.jsp\");\n	}	\n	else if (source == \"wizard_add_ip\")\n	{\n		parent.frames[\"EditFrame\"].location.replace(\"WizardLabs.jsp?account=");
            out.print( accountName );
            out.write("&wizard=true&source=");
            out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_finish"));
            out.write("&sourceOnError=");
            out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip"));
            out.write("\");\n		parent.frames[\"MenuFrame\"].location.replace(\"WizardAddIP.jsp\");\n	}	\n	else if (source == \"wizard_add_vlan\")\n	{\n		parent.frames[\"EditFrame\"].location.replace(\"AddSubnetAsset.jsp?source=");
            // Adding a VLAN continues to adding a network on success, and the wizard_add_vlan
            // redirect is the error target.
            out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
            out.write("&sourceOnError=");
            out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_vlan"));
            // The wizard_list_ip branch loads IPAddrs.jsp and this page. wizard_finish replaces
            // the whole parent frameset rather than single frames. The second script holds the
            // image preload and swap helpers that the body's onLoad uses.
            out.write("\");\n		parent.frames[\"MenuFrame\"].location.replace(\"WizardAddVLAN.jsp\");\n	}	\n	else if (source == \"wizard_list_ip\") {\n		parent.frames[\"EditFrame\"].location.replace(\"IPAddrs.jsp\");	\n		parent.frames[\"MenuFrame\"].location.replace(\"WizardListIP.jsp\");\n	}	\n	else if (source == \"wizard_finish\") {\n		parent.location.replace(\"WizardFinish.jsp\");	\n	}	\n\n   \n }\n</script>\n\n<script language=\"JavaScript\">\n<!--\nfunction swapImgRestore() { //v3.0\n  var i,x,a=document.sr; for(i=0;a&&i<a.length&&(x=a[i])&&x.oSrc;i++) x.src=x.oSrc;\n}\n\nfunction preloadImages() { //v3.0\n  var d=document; if(d.images){ if(!d.p) d.p=new Array();\n    var i,j=d.p.length,a=preloadImages.arguments; for(i=0; i<a.length; i++)\n    if (a[i].indexOf(\"#\")!=0){ d.p[j]=new Image; d.p[j++].src=a[i];}}\n}\n\nfunction findObj(n, d) { //v4.0\n  var p,i,x;  if(!d) d=document; if((p=n.indexOf(\"?\"))>0&&parent.frames.length) {\n    d=parent.frames[n.substring(p+1)].document; n=n.substring(0,p);}\n  if(!(x=d[n])&&d.all) x=d.all[n]; for (i=0;!x&&i<d.forms.length;i++) x=d.forms[i][n];\n  for(i=0;!x&&d.layers&&i<d.layers.length;i++) x=findObj(n,d.layers[i].document);\n  if(!x && document.getElementById) x=document.getElementById(n); return x;\n}\n\nfunction swapImage() { //v3.0\n  var i,j=0,x,a=swapImage.arguments; document.sr=new Array; for(i=0;i<(a.length-2);i+=3)\n   if ((x=findObj(a[i]))!=null){document.sr[j++]=x; if(!x.oSrc) x.oSrc=x.src; x.src=a[i+2];}\n}\n//-->\n</script>\n");
            // Opens the body and the main layout table. onLoad preloads the Back, Next and Cancel
            // button images.
            out.write("\n\n\n</head>\n\n\n\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onLoad=\"preloadImages('graphics/wizard/but_BackUp.gif','graphics/wizard/but_NextUp.gif','graphics/wizard/but_CancelUp.gif')\">\n\n<form>\n\n\n\n<!--Begin Main Table-->\n\n  <table width=\"300\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n    <tr> \n      <td class=\"bLeft\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n      <td class=\"bTop\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n      <td colspan=\"2\" class=\"bTop\" height=\"30\"><span class=\"wHead\">");
            // Heading for this page. It is "Step 6 of 6", or "Step 7 of 7" when the user can
            // manage VLANs.
            out.print(printStep("wizard_list_ip",thisUser.canManageVlans()));
            out.write("</span></td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n      <td colspan=\"2\" height=\"40\" class=\"CellColor\"><span class=\"wHead\">\n");
            {
                // Prints the localized text for key IPLIST_TITLE at this point of the page. The
                // same block is repeated below for each label, with only the key changing.
                org.apache.taglibs.i18n.MessageTag msgElement = new org.apache.taglibs.i18n.MessageTag();
                msgElement.setPageContext(pageContext);
                msgElement.setParent(null);
                msgElement.setKey( "IPLIST_TITLE");
                try {
                 int _jspx_eval = msgElement.doStartTag();
				   // MessageTag is handled as a body tag, so EVAL_BODY_INCLUDE is not allowed and
				   // is turned into an exception.
				   if (_jspx_eval == Tag.EVAL_BODY_INCLUDE)
				   {
					throw new JspTagException("Since tag handler class " + "org.apache.taglibs.i18n.MessageTag" + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
				   }
                 // The body is only set up when doStartTag asks for it. SKIP_BODY goes straight to
                 // doEndTag.
                 if (_jspx_eval != Tag.SKIP_BODY)
                 {
                     try{
                         if (_jspx_eval != BodyTag.EVAL_BODY_INCLUDE)
                         {
                             // out is switched to a BodyContent buffer for the tag body. It must
                             // be restored before the page's own text is written again.
                             out = pageContext.pushBody();
                             ((BodyTag) msgElement).setBodyContent((BodyContent) out);
                         }
                         msgElement.doInitBody();
                         // The tag has no body text, so the loop only lets doAfterBody decide
                         // whether to run again.
                         do
                         {
                             
                         } while (msgElement.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                     }finally{
                         // popBody in finally puts out back on the enclosing writer even when the
                         // tag throws. Without it, later page text would go into the discarded
                         // body buffer.
                         if (_jspx_eval != BodyTag.EVAL_BODY_INCLUDE)
                             out = pageContext.popBody();
                     }
                 }
                 // SKIP_PAGE from the message tag ends the page early, as for the bundle tag.
                 if (msgElement.doEndTag() == Tag.SKIP_PAGE)
                     return;
                } finally {
                 // Handler released in finally, so it is reset however the block ends.
                 msgElement.release();
                }
            }
            // Closes the title cell and opens the help panel, whose first paragraph holds the
            // IPLIST_1 text.
            out.write("</span></td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"15\">&nbsp;</td>\n      <td height=\"15\">&nbsp;</td>\n      <td width=\"285\" height=\"15\" valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\" width=\"5\" height=\"15\" valign=\"top\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td height=\"250\" valign=\"top\"> \n        <!--Begin Help Data Table-->\n        <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\n          <tr> \n            <td class=\"helpCell\"> \n              <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" bgcolor=\"#FFFFFF\">\n                <tr> \n                  <td height=\"110\" class=\"wHelpCell\"> \n                    <p class=\"wHead3\">");
            {
                org.apache.taglibs.i18n.MessageTag msgElement = new org.apache.taglibs.i18n.MessageTag();
                msgElement.setPageContext(pageContext);
                msgElement.setParent(null);
                // Same start, body, end and release sequence as the title, this time for the help
                // paragraph.
                msgElement.setKey( "IPLIST_1");
                try {
                 int _jspx_eval = msgElement.doStartTag();
				   if (_jspx_eval == Tag.EVAL_BODY_INCLUDE)
				   {
					throw new JspTagException("Since tag handler class " + "org.apache.taglibs.i18n.MessageTag" + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
				   }
                 if (_jspx_eval != Tag.SKIP_BODY)
                 {
                     try{
                         if (_jspx_eval != BodyTag.EVAL_BODY_INCLUDE)
                         {
                             out = pageContext.pushBody();
                             ((BodyTag) msgElement).setBodyContent((BodyContent) out);
                         }
                         msgElement.doInitBody();
                         do
                         {
                             
                         } while (msgElement.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                     }finally{
                         if (_jspx_eval != BodyTag.EVAL_BODY_INCLUDE)
                             out = pageContext.popBody();
                     }
                 }
                 if (msgElement.doEndTag() == Tag.SKIP_PAGE)
                     return;
                } finally {
                 msgElement.release();
                }
            }
            // Opens the in-panel button; the next tag fills its value attribute.
            out.write("\n                      </p>\n                  </td>\n                </tr>\n                <tr> \n                  <td align=\"center\"> \n                    <input type=\"button\" value=\"");
            {
                org.apache.taglibs.i18n.MessageTag msgElement = new org.apache.taglibs.i18n.MessageTag();
                msgElement.setPageContext(pageContext);
                msgElement.setParent(null);
                // Label for the button that goes back to adding IP addresses.
                msgElement.setKey( "BACK_TO_ADDIP");
                try {
                 int _jspx_eval = msgElement.doStartTag();
				   if (_jspx_eval == Tag.EVAL_BODY_INCLUDE)
				   {
					throw new JspTagException("Since tag handler class " + "org.apache.taglibs.i18n.MessageTag" + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
				   }
                 if (_jspx_eval != Tag.SKIP_BODY)
                 {
                     try{
                         if (_jspx_eval != BodyTag.EVAL_BODY_INCLUDE)
                         {
                             out = pageContext.pushBody();
                             ((BodyTag) msgElement).setBodyContent((BodyContent) out);
                         }
                         msgElement.doInitBody();
                         do
                         {
                             
                         } while (msgElement.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                     }finally{
                         if (_jspx_eval != BodyTag.EVAL_BODY_INCLUDE)
                             out = pageContext.popBody();
                     }
                 }
                 if (msgElement.doEndTag() == Tag.SKIP_PAGE)
                     return;
                } finally {
                 msgElement.release();
                }
            }
            // This button calls show('wizard_add_ip'), which loads the IP form and its menu back
            // into the two frames. The text that follows opens the bottom navigation row.
            out.write("\" onClick=\"return show('wizard_add_ip');\">\n                  </td>\n                </tr>\n              </table>\n            </td>\n          </tr>\n        </table>\n        <!--End Help Data Table-->\n      </td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"40\">&nbsp;</td>\n      <td class=\"CellColor\" height=\"40\">&nbsp;</td>\n      <td class=\"CellColor\" height=\"40\" nowrap align=\"center\"> \n        <input type=\"button\" name=\"previous\" value=\"");
            {
                org.apache.taglibs.i18n.MessageTag msgElement = new org.apache.taglibs.i18n.MessageTag();
                msgElement.setPageContext(pageContext);
                msgElement.setParent(null);
                // Label for the Previous button. That button goes back to the workspace stage, the
                // stage before IP.
                msgElement.setKey( "PREVIOUS");
                try {
                 int _jspx_eval = msgElement.doStartTag();
				   if (_jspx_eval == Tag.EVAL_BODY_INCLUDE)
				   {
					throw new JspTagException("Since tag handler class " + "org.apache.taglibs.i18n.MessageTag" + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
				   }
                 if (_jspx_eval != Tag.SKIP_BODY)
                 {
                     try{
                         if (_jspx_eval != BodyTag.EVAL_BODY_INCLUDE)
                         {
                             out = pageContext.pushBody();
                             ((BodyTag) msgElement).setBodyContent((BodyContent) out);
                         }
                         msgElement.doInitBody();
                         do
                         {
                             
                         } while (msgElement.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                     }finally{
                         if (_jspx_eval != BodyTag.EVAL_BODY_INCLUDE)
                             out = pageContext.popBody();
                     }
                 }
                 if (msgElement.doEndTag() == Tag.SKIP_PAGE)
                     return;
                } finally {
                 msgElement.release();
                }
            }
            // Previous calls show('wizard_add_workspace'). The next button is named "next".
            out.write("\" onClick=\"return show('wizard_add_workspace');\">\n        <input type=\"button\" name=\"next\" value=\"");
            {
                org.apache.taglibs.i18n.MessageTag msgElement = new org.apache.taglibs.i18n.MessageTag();
                msgElement.setPageContext(pageContext);
                msgElement.setParent(null);
                // The "next" button shows the SKIP label, and its onClick goes to wizard_finish,
                // since IP is the last stage.
                msgElement.setKey( "SKIP");
                try {
                 int _jspx_eval = msgElement.doStartTag();
				   if (_jspx_eval == Tag.EVAL_BODY_INCLUDE)
				   {
					throw new JspTagException("Since tag handler class " + "org.apache.taglibs.i18n.MessageTag" + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
				   }
                 if (_jspx_eval != Tag.SKIP_BODY)
                 {
                     try{
                         if (_jspx_eval != BodyTag.EVAL_BODY_INCLUDE)
                         {
                             out = pageContext.pushBody();
                             ((BodyTag) msgElement).setBodyContent((BodyContent) out);
                         }
                         msgElement.doInitBody();
                         do
                         {
                             
                         } while (msgElement.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                     }finally{
                         if (_jspx_eval != BodyTag.EVAL_BODY_INCLUDE)
                             out = pageContext.popBody();
                     }
                 }
                 if (msgElement.doEndTag() == Tag.SKIP_PAGE)
                     return;
                } finally {
                 msgElement.release();
                }
            }
            // The third button is named "finish" and is given the CANCEL label below.
            out.write("\" onClick=\"return show('wizard_finish');\">\n        <input type=\"button\" name=\"finish\" value=\"");
            {
                org.apache.taglibs.i18n.MessageTag msgElement = new org.apache.taglibs.i18n.MessageTag();
                msgElement.setPageContext(pageContext);
                msgElement.setParent(null);
                // Label for the button whose onClick calls wizardCancel, so exiting needs a
                // confirmation first.
                msgElement.setKey( "CANCEL");
                try {
                 int _jspx_eval = msgElement.doStartTag();
				   if (_jspx_eval == Tag.EVAL_BODY_INCLUDE)
				   {
					throw new JspTagException("Since tag handler class " + "org.apache.taglibs.i18n.MessageTag" + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
				   }
                 if (_jspx_eval != Tag.SKIP_BODY)
                 {
                     try{
                         if (_jspx_eval != BodyTag.EVAL_BODY_INCLUDE)
                         {
                             out = pageContext.pushBody();
                             ((BodyTag) msgElement).setBodyContent((BodyContent) out);
                         }
                         msgElement.doInitBody();
                         do
                         {
                             
                         } while (msgElement.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                     }finally{
                         if (_jspx_eval != BodyTag.EVAL_BODY_INCLUDE)
                             out = pageContext.popBody();
                     }
                 }
                 if (msgElement.doEndTag() == Tag.SKIP_PAGE)
                     return;
                } finally {
                 msgElement.release();
                }
            }
            // Closes the navigation row, the form and the document.
            out.write("\" onClick=\"return wizardCancel();\">\n      </td>\n    </tr>\n  </table>\n\n<!--End Main Table-->\n\n</form>\n\n</body>\n\n</html>\n\n\n\n\n\n\n\n");
        } catch (Exception e) {
            // Drops any page text still in the buffer so the error page is not mixed with part of
            // this page. The getBufferSize check skips this when the writer has no buffer to
            // clear.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Passes the exception to the page context, which uses the "ErrorPage.jsp" given when
            // the context was created.
            if (pageContext != null) pageContext.handlePageException(e);
        } finally {
            // Runs on success, on error and after a SKIP_PAGE return, so buffered output is always
            // sent and the page context is always given back to the factory.
            if (out != null) out.flush();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}

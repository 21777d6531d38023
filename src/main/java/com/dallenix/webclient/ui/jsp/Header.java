/*
 * Renders the frame header page for each request. It takes the user record from the session and
 * the locale from DallenixLocale, then a BundleTag binds the header resource bundle so each
 * following MessageTag can look up a key in it. Static HTML and JavaScript (the help-page map, the
 * help popup opener and the image rollover helpers) are written between those lookups, so each
 * translated value lands inside an attribute or text run opened by the write before it. The
 * account name and login pass through escapeHtml. Any exception is routed through the page context
 * to ErrorPage.jsp, and the finally block flushes output and releases the page context on every
 * exit path.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.zcil.elements.UserPK;

import java.io.IOException;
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
 * Renders the header of a framed page: a logo linking body.jsp into the EditFrame frame, Help,
 * Refresh and Logout image buttons, and the account name and login of the session's user. Every
 * label and image file name comes from the com.dallenix.webclient.ui.resources.header bundle.
 */
public class Header extends HttpJspBase {

  /**
   * Static, so it is shared by every instance of this page class; it lets _jspx_init run once, on
   * the first request, rather than on every request.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has no body, so the one-time init step in _jspService does nothing beyond setting the flag.
   */
  public final void _jspx_init()
    throws JasperException {
  }

  /**
   * Entry point for every request; it writes the whole page in a fixed order because each tag's
   * output is spliced into markup that the surrounding writes open and close.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These start as null so the catch and finally blocks can tell how far setup got before a
    // failure and skip the objects that were never created.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    JspWriter out = null;
    Object page = this;


    try {
      // Checked and set without locking, so two early requests can both see false; this is
      // harmless only while _jspx_init stays empty.
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type and charset are set before the page context creates its writer, because
      // the servlet API uses the charset that is known when the writer is obtained; setting it
      // later would not change the output encoding.
      response.setContentType("text/html; charset=UTF-8");
      // Arguments in order: error page ErrorPage.jsp, a session is required, an 8192-character
      // buffer, and autoflush on. When more than 8192 characters are written, the buffer is
      // flushed to the client, after which the catch block can no longer discard that output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"ErrorPage.jsp", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      // The session exists here because the page context was requested with a session, and
      // BaseServlet.getUserPK reads the user record from it further down.
      session = pageContext.getSession();
      // This writer is replaced by a body buffer inside each message tag and restored afterwards,
      // so it must be reassigned rather than treated as fixed.
      out = pageContext.getOut();


      // The doctype has to be the first output, before any translated text.
      out.write("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">\n\n");
      out.write("\n");
      
	 // get the user PK
	 UserPK user_id = BaseServlet.getUserPK(session);

      out.write("\n\n");
      out.write("\n");

      // The locale comes from a static call and not from the request headers, so every page
      // rendered at the same time uses whatever locale DallenixLocale reports.
      Locale my_locale = DallenixLocale.getLocale();

      out.write("\n");

      /* ----  i18n:bundle ---- */
      BundleTag _jspx_th_i18n_bundle_0 = new BundleTag();
      // The bundle tag has no parent and must run before any MessageTag, because the message tags
      // in this page have no bundle of their own and rely on the one this tag binds to the page
      // context.
      _jspx_th_i18n_bundle_0.setPageContext(pageContext);
      _jspx_th_i18n_bundle_0.setParent(null);
      // Every key used below, such as BTN_HELP_ON or ACCOUNT, must exist in this bundle for each
      // supported locale.
      _jspx_th_i18n_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.header");
      _jspx_th_i18n_bundle_0.setLocale(my_locale);
      try {
        // BundleTag has no body, so EVAL_BODY_TAG is treated as an error; the JspTagException
        // reaches the outer catch and the error page.
        if (_jspx_th_i18n_bundle_0.doStartTag() == BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // If the tag asks to skip the page, the return still runs the outer finally, so the
        // partial output is flushed and the page context is released.
        if (_jspx_th_i18n_bundle_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        // release runs even when doStartTag or doEndTag throws, so the handler's state is always
        // cleared.
        _jspx_th_i18n_bundle_0.release();
      }
  
      // Opens the document head and links the shared stylesheet before the scripts that follow.
      out.write("\n\n<html>\n<head>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n");
      // Each helpURLs entry maps a context key to a help file path, for example "Add_Account" to
      // /help/dallenix_cshelp/AddAccount.html. The next script's getHelpURL returns
      // fullHelpWindowURL for an empty key, looks up any other key here, and falls back to
      // defaultHelpURL, which is set equal to fullHelpWindowURL, when the key is not in the map.
      // The header's own Help button passes "", so it always opens /help/wwhelp.htm.
      out.write("<script language=\"JavaScript\" type=\"text/javascript\">\n\n/*\n *URLs for context sensitive help files per index.  \n */\n\n  var fullHelpWindowURL = \"/help/wwhelp.htm\";\n\n  // Use the following line instead of the next one if a partitioned window is used contextual help\n  //  var defaultHelpURL = \"/help/wwhelp/common/html/default.htm\";\n  var defaultHelpURL = fullHelpWindowURL;\n  var helpDir = \"/help\";\n  \n  var helpURLs = new Object();\n\n  // CAUTION: DO NOT CHANGE THE NEXT LINE. It is used as a placeholder for context entries.\n  // Context entries go here!\nhelpURLs[\"Add_Account\"] = \"/help/dallenix_cshelp/AddAccount.html\"; // AddAccount.jsp\nhelpURLs[\"Edit_account\"] = \"/help/dallenix_cshelp/EditAccount.html\"; // EditAccount.jsp\nhelpURLs[\"Add_a_User\"] = \"/help/dallenix_cshelp/AddUser.html\"; // AddUser.jsp\nhelpURLs[\"Edit_a_User\"] = \"/help/dallenix_cshelp/EditUser.html\"; // AddUser.jsp\nhelpURLs[\"Change_Password\"] = \"/help/dallenix_cshelp/ChangeUserPassword.html\"; // ChangeUserPassword.jsp, ChangeSelfPassword.jsp\nhelpURLs[\"Add_Workspace\"] = \"/help/dallenix_cshelp/AddWorkspace.html\"; // AddLab.jsp\nhelpURLs[\"Edit_a_Workspace\"] = \"/help/dallenix_cshelp/EditWorkspace.html\"; // EditLab.jsp\nhelpURLs[\"Edit_Configuration\"] = \"/help/dallenix_cshelp/EditServerSnapshot.html\"; // EditImage.jsp\nhelpURLs[\"Import_Config\"] = \"/help/dallenix_cshelp/ImportServerSnapshot.html\"; // ImportImage_Page1.jsp\nhelpURLs[\"Provision_Server\"] = \"/help/dallenix_cshelp/ProvisionServer.html\"; // AddMachine.jsp\nhelpURLs[\"Add_Gateway\"] = \"/help/dallenix_cshelp/ProvisionGateway.html\"; // AddMachine.jsp\nhelpURLs[\"Provision_Unmanaged_Server\"] = \"/help/dallenix_cshelp/ProvisionUnmanagedServer.html\"; // AddMAchine.jsp\nhelpURLs[\"Edit_Provisioned_Server\"] = \"/help/dallenix_cshelp/EditServer.html\"; // AddMachine.jsp\nhelpURLs[\"Startup_Server\"] = \"/help/dallenix_cshelp/StartupServer.html\"; // StartupServer.jsp\nhelpURLs[\"Load_Snapshot\"] = \"/help/dallenix_cshelp/LoadSnapshot.html\"; // StartupServer.jsp\nhelpURLs[\"Save_Custom_Config\"] = \"/help/dallenix_cshelp/SaveCustomServerSnapshot.html\"; // SetUserImage.jsp\nhelpURLs[\"Save_Complex_Custom_Config\"] = \"/help/dallenix_cshelp/SaveComplexCustomServerSnapshot.html\"; // SetUserImage.jsp\nhelpURLs[\"Execute_Code_On_Machine\"] = \"/help/dallenix_cshelp/ExecuteSoftwareOnMachine.html\"; // ExecuteCodeOnMachine.jsp\nhelpURLs[\"Add_Provisioning_Network\"] = \"/help/dallenix_cshelp/AddProvisioningNetwork.html\"; // AddSubnet.jsp\nhelpURLs[\"Edit_Provisioning_Network\"] = \"/help/dallenix_cshelp/EditProvisioningNetwork.html\"; // AddSubnet.jsp\nhelpURLs[\"Add_Network\"] = \"/help/dallenix_cshelp/AddManagedNetwork.html\"; // AddSubnet.jsp\nhelpURLs[\"Edit_Network\"] = \"/help/dallenix_cshelp/EditManagedNetwork.html\"; // AddSubnet.jsp\nhelpURLs[\"Edit_IP_List\"] = \"/help/dallenix_cshelp/EditManagedNetwork.html\"; // AddSubnet.jsp\nhelpURLs[\"Add_IP_List\"] = \"/help/dallenix_cshelp/AddManagedIPlist.html\"; // AddSubnet.jsp\nhelpURLs[\"Add_Asset\"] = \"/help/dallenix_cshelp/AddManagedServerAsset.html\"; // AddMachineAsset.jsp\nhelpURLs[\"Add_Blade_Asset\"] = \"/help/dallenix_cshelp/AddManagedBladeServerAsset.html\"; // AddMachineAsset.jsp\nhelpURLs[\"Add_Unmanaged_Device\"] = \"/help/dallenix_cshelp/AddUnmanagedServerAsset.html\"; // AddMachineAsset.jsp\nhelpURLs[\"Add_Blade_Unmanaged_Device\"] = \"/help/dallenix_cshelp/AddUnmanagedBladeServerAsset.html\"; // AddMachineAsset.jsp\nhelpURLs[\"Add_Blade_Chassis\"] = \"/help/dallenix_cshelp/AddChassisServerAsset.html\"; // AddMachineAsset.jsp\nhelpURLs[\"Edit_Asset\"] = \"/help/dallenix_cshelp/EditServerAsset.html\"; // AddMachineAsset.jsp\nhelpURLs[\"Edit_Blade_Asset\"] = \"/help/dallenix_cshelp/EditBladeServerAsset.html\"; // AddMachineAsset.jsp\nhelpURLs[\"Edit_Blade_Chassis\"] = \"/help/dallenix_cshelp/EditBladeChassisAsset.html\"; // AddMachineAsset.jsp\nhelpURLs[\"Save_Master_Configuration\"] = \"/help/dallenix_cshelp/SaveMasterServerSnapshot\"; // SaveImage.jsp\nhelpURLs[\"Execute_Code_On_Server_Asset\"] = \"/help/dallenix_cshelp/ExecuteSoftwareOnServerAsset.html\"; // ExecuteCodeOnMachineAsset.jsp\nhelpURLs[\"Add_License(s)\"] = \"/help/dallenix_cshelp/AddTrackedLicense.html\"; // AddLicense.jsp\nhelpURLs[\"Edit_License(s)\"] = \"/help/dallenix_cshelp/EditTrackedLicense.html\"; // EditLicense.jsp\nhelpURLs[\"Add_Free_Storage\"] = \"/help/dallenix_cshelp/AddDevice.html\"; // AddFreeStorage.jsp\nhelpURLs[\"Edit_Free_Storage\"] = \"/help/dallenix_cshelp/EditDevice.html\"; // AddFreeStorage.jsp\nhelpURLs[\"Allocate_From_Free_Storage\"] = \"/help/dallenix_cshelp/CreateManagedStorageFromStorageDevice.html\"; // AllocateStorage.jsp\nhelpURLs[\"Edit_Alloc_Storage\"] = \"/help/dallenix_cshelp/EditManagedStorage.html\"; // EditAllocStorage.jsp\nhelpURLs[\"Add_Mobile_Code\"] = \"/help/dallenix_cshelp/AddSoftware.html\"; // AddCodeDesc_Page1.jsp\nhelpURLs[\"Edit_Mobile_Code\"] = \"/help/dallenix_cshelp/EditSoftware.html\"; // AddCodeDesc_Page1.jsp\nhelpURLs[\"Import_Code_Desc\"] = \"/help/dallenix_cshelp/ImportSoftware.html\"; // ImportCodeDesc_Page1.jsp\nhelpURLs[\"Add_Subnets_(VLANs)\"] = \"/help/dallenix_cshelp/AddVlanAsset.html\"; // AddSubnetAsset.jsp\nhelpURLs[\"Edit_Subnets_(VLANs)\"] = \"/help/dallenix_cshelp/EditVlanAsset.html\"; // EditSubnetAsset.jsp\nhelpURLs[\"Event_Mining\"] = \"/help/dallenix_cshelp/EventFilter.html\"; // EventFilter.jsp\nhelpURLs[\"Delete_Events\"] = \"/help/dallenix_cshelp/DeleteEvents.html\"; // DeleteEvents.jsp\nhelpURLs[\"SWITCH_PORT_TO_VLAN\"] = \"/help/dallenix_cshelp/SwitchPortToVLAN\"; // SwitchPortToVLAN.jsp\nhelpURLs[\"SYSTEM_PREFERENCES\"] = \"/help/dallenix_cshelp/SystemPreferences\"; // SystemPrefs.jsp\n\n</script>\n");
      // The help script below names each window "DallenixHelp_" plus Math.round(1 + 99 * r) for r in
      // [0, 1), which gives 1 to 100. Repeated clicks usually open separate windows, but they
      // reuse one when the numbers match.
      out.write("\n");
      
/*
 * Script that opens up a new window to display a Help.
 */

      out.write("<script language=\"JavaScript\" type=\"text/javascript\">\n/*\n * Width and height of the help window.\n */\n  var width = 650;\n  var height = 350;\n\n/*\n *This function opens up a new window to display a Help.\n */\n\n  function openHelp(indexStr) {\n    var features;\n\n    features = \"toolbar=no,location=no,directories=no,menubar=no,\";\n    features += \"scrollbars=yes,status=yes,resizable=yes,\";\n    features += \"width=\" + width + \",height=\" + height;\n\n    var isNetscape = (navigator.appName.indexOf(\"Netscape\") >= 0);\n    if (!isNetscape) {\n      features += \",left=50,top=200\";\n    }\n    else{\n      features += \",screenX=50,screenY=200\";\n    }\n\n\n    var randomId   = Math.round(1 + (100-1) * Math.random());      \n    var windowname = \"DallenixHelp_\" +  randomId;\n    var  helpWin = window.open(getHelpURL(indexStr), windowname, features, false);\n     helpWin.focus();\n\n // Netscape sometimes ignores the width and height fields.  So\n    // also specify the page size through other means.\n    // IE5 throws an 'Access denied error' on this resize event - so \n    // do it only for Netscape.\n    if (isNetscape) {\n      helpWin.resizeTo(width, height);\n    }\n\n  }\n\n  function getHelpURL(indexStr) \n  {\n\tif (indexStr == \"\") return fullHelpWindowURL;\n\n\tvar hurl = helpURLs[indexStr];\n  \tif (hurl == null) {\n\t\treturn defaultHelpURL;\n\t} else {\n\t\treturn hurl;\n\t}   \n  }\n \n\n</script>\t\n\n\n\n\n\n\n");

      // Besides the styles, this defines the rollover helpers. swapImage takes triples of (image
      // name, unused, new source): for swapImage('help','',src,1) the length is 4, the loop runs
      // only for i=0 because 3 < 2 is false, and the trailing 1 is ignored. Each swapped image
      // keeps its first source in oSrc, which swapImgRestore puts back. The write ends partway
      // through the onLoad attribute, which the next three messages complete as preloadImages
      // arguments.
      out.write("\n\n<style type=\"text/css\">\nSPAN.HeadText\n\t\t{\tfont-family: Tahoma, Helvetica, Verdana, Arial;\n\t\t\tfont-size: 10px;\n\t\t\tcolor: white}\nSPAN.HeadTextLarge\n\t\t{\tfont-family: Tahoma, Helvetica, Verdana, Arial;\n\t\t\tfont-size: 10px;\n\t\t\tcolor: white;\n\t\t\tfont-weight: bold; }\t\t\nbody {  background-image: url(graphics/backgrounds/bg_ban.gif); background-repeat: repeat-x}\n</style>\n\n<script language=\"JavaScript\" type=\"text/javascript\">\n<!--\n\nfunction reloadEditFrame()\n{\n  parent.frames[\"EditFrame\"].location.reload();\n}\n\nfunction swapImgRestore() { //v3.0\n  var i,x,a=document.sr; for(i=0;a&&i<a.length&&(x=a[i])&&x.oSrc;i++) x.src=x.oSrc;\n}\n\nfunction preloadImages() { //v3.0\n  var d=document; if(d.images){ if(!d.p) d.p=new Array();\n    var i,j=d.p.length,a=preloadImages.arguments; for(i=0; i<a.length; i++)\n    if (a[i].indexOf(\"#\")!=0){ d.p[j]=new Image; d.p[j++].src=a[i];}}\n}\n\nfunction findObj(n, d) { //v4.0\n  var p,i,x;  if(!d) d=document; if((p=n.indexOf(\"?\"))>0&&parent.frames.length) {\n    d=parent.frames[n.substring(p+1)].document; n=n.substring(0,p);}\n  if(!(x=d[n])&&d.all) x=d.all[n]; for (i=0;!x&&i<d.forms.length;i++) x=d.forms[i][n];\n  for(i=0;!x&&d.layers&&i<d.layers.length;i++) x=findObj(n,d.layers[i].document);\n  if(!x && document.getElementById) x=document.getElementById(n); return x;\n}\n\nfunction swapImage() { //v3.0\n  var i,j=0,x,a=swapImage.arguments; document.sr=new Array; for(i=0;i<(a.length-2);i+=3)\n   if ((x=findObj(a[i]))!=null){document.sr[j++]=x; if(!x.oSrc) x.oSrc=x.src; x.src=a[i+2];}\n}\n//-->\n</script>\n<title></title>\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n</head>\n\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onLoad=\"preloadImages('graphics/buttons/NavButtons/");

      /* ----  i18n:message ---- */
      MessageTag _jspx_th_i18n_message_0 = new MessageTag();
      // Each message block follows the same pattern: set the page context, no parent, a bundle
      // key, then run the tag life cycle, with the looked-up text ending up in the page at this
      // point.
      _jspx_th_i18n_message_0.setPageContext(pageContext);
      _jspx_th_i18n_message_0.setParent(null);
      // BTN_HELP_ON is the image file name appended to the NavButtons path as the first
      // preloadImages argument, so the hover image is cached before the first mouse-over.
      _jspx_th_i18n_message_0.setKey("BTN_HELP_ON");
      try {
        int _jspx_eval_i18n_message_0 = _jspx_th_i18n_message_0.doStartTag();
        // A body tag may not ask for its body to be included unbuffered, so that return value is
        // rejected with an exception that goes to the error page.
        if (_jspx_eval_i18n_message_0 == Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        // Body handling runs only when doStartTag did not return SKIP_BODY; the tag has no body
        // content in this page, so with SKIP_BODY the code goes straight to doEndTag.
        if (_jspx_eval_i18n_message_0 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_0 != Tag.EVAL_BODY_INCLUDE) {
              // The page writer is swapped for a BodyContent buffer handed to the tag, and out
              // points at that buffer until popBody restores it.
              out = pageContext.pushBody();
              _jspx_th_i18n_message_0.setBodyContent((BodyContent) out);
            }
            // The body loop is empty, so it writes nothing; it repeats only while doAfterBody
            // returns EVAL_BODY_TAG.
            _jspx_th_i18n_message_0.doInitBody();
            do {
            } while (_jspx_th_i18n_message_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            // popBody runs in a finally so out points back at the page writer even when a body
            // callback throws; without it, later writes would go into the discarded buffer.
            if (_jspx_eval_i18n_message_0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        // doEndTag is where the tag finishes; a SKIP_PAGE result ends the request through the
        // outer finally.
        if (_jspx_th_i18n_message_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        // Each handler is a new object, and release clears it whether or not the tag succeeded.
        _jspx_th_i18n_message_0.release();
      }
      // Closes the first quoted preloadImages argument and opens the second with the same
      // NavButtons path prefix.
      out.write("','graphics/buttons/NavButtons/");

      /* ----  i18n:message ---- */
      MessageTag _jspx_th_i18n_message_1 = new MessageTag();
      _jspx_th_i18n_message_1.setPageContext(pageContext);
      _jspx_th_i18n_message_1.setParent(null);
      // BTN_REF_ON becomes the second preloaded image, the Refresh hover image.
      _jspx_th_i18n_message_1.setKey("BTN_REF_ON");
      try {
        int _jspx_eval_i18n_message_1 = _jspx_th_i18n_message_1.doStartTag();
        if (_jspx_eval_i18n_message_1 == Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_1 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_1 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_1.doInitBody();
            do {
            } while (_jspx_th_i18n_message_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_1 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_1.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_1.release();
      }
      // Closes the second preload argument and opens the third.
      out.write("','graphics/buttons/NavButtons/");

      /* ----  i18n:message ---- */
      MessageTag _jspx_th_i18n_message_2 = new MessageTag();
      _jspx_th_i18n_message_2.setPageContext(pageContext);
      _jspx_th_i18n_message_2.setParent(null);
      // BTN_LOGOUT_ON becomes the third and last preloaded image.
      _jspx_th_i18n_message_2.setKey("BTN_LOGOUT_ON");
      try {
        int _jspx_eval_i18n_message_2 = _jspx_th_i18n_message_2.doStartTag();
        if (_jspx_eval_i18n_message_2 == Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_2 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_2.doInitBody();
            do {
            } while (_jspx_th_i18n_message_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_2 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_2.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_2.release();
      }
      // Closes preloadImages and the body tag, then starts the layout table; the logo links
      // body.jsp into the sibling frame named EditFrame, so clicking it resets that frame and not
      // the header.
      out.write("')\">\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td width=\"50%\" align=\"left\" valign=\"top\"><a href=\"body.jsp\" target=\"EditFrame\"><img src=\"graphics/backgrounds/");

      /* ----  i18n:message ---- */
      MessageTag _jspx_th_i18n_message_3 = new MessageTag();
      _jspx_th_i18n_message_3.setPageContext(pageContext);
      _jspx_th_i18n_message_3.setParent(null);
      // LOGO_IMAGE is a file name under graphics/backgrounds, so each locale can supply its own
      // logo.
      _jspx_th_i18n_message_3.setKey("LOGO_IMAGE");
      try {
        int _jspx_eval_i18n_message_3 = _jspx_th_i18n_message_3.doStartTag();
        if (_jspx_eval_i18n_message_3 == Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_3 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_3 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_3.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_3.doInitBody();
            do {
            } while (_jspx_th_i18n_message_3.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_3 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_3.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_3.release();
      }
      // The logo is drawn at a fixed 445 by 70. The Help link calls openHelp with an empty key,
      // which takes the full help window path, and its mouse-over swaps the image named help.
      out.write("\" width=\"445\" height=\"70\" border=\"0\" alt=\"\"></a></td>\n    <td width=\"50%\" align=\"right\" valign=\"top\"> \n      <table width=\"242\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n        <tr> \n          <td><a href=\"#\" onClick='openHelp(\"\")' onMouseOut=\"swapImgRestore()\" onMouseOver=\"swapImage('help','','graphics/buttons/NavButtons/");

      /* ----  i18n:message ---- */
      MessageTag _jspx_th_i18n_message_4 = new MessageTag();
      _jspx_th_i18n_message_4.setPageContext(pageContext);
      _jspx_th_i18n_message_4.setParent(null);
      // BTN_HELP_ON is looked up a second time here for the rollover source; it has to match the
      // preloaded file name for the cached image to be used.
      _jspx_th_i18n_message_4.setKey("BTN_HELP_ON");
      try {
        int _jspx_eval_i18n_message_4 = _jspx_th_i18n_message_4.doStartTag();
        if (_jspx_eval_i18n_message_4 == Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_4 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_4 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_4.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_4.doInitBody();
            do {
            } while (_jspx_th_i18n_message_4.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_4 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_4.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_4.release();
      }
      // Closes the swapImage call, then starts the img whose name must stay "help", since findObj
      // looks it up by that name.
      out.write("',1)\"> \n            <img name=\"help\" border=\"0\" src=\"graphics/buttons/NavButtons/");

      /* ----  i18n:message ---- */
      MessageTag _jspx_th_i18n_message_5 = new MessageTag();
      _jspx_th_i18n_message_5.setPageContext(pageContext);
      _jspx_th_i18n_message_5.setParent(null);
      // BTN_HELP_OFF is the resting image, which swapImgRestore puts back on mouse-out through
      // oSrc.
      _jspx_th_i18n_message_5.setKey("BTN_HELP_OFF");
      try {
        int _jspx_eval_i18n_message_5 = _jspx_th_i18n_message_5.doStartTag();
        if (_jspx_eval_i18n_message_5 == Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_5 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_5 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_5.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_5.doInitBody();
            do {
            } while (_jspx_th_i18n_message_5.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_5 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_5.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_5.release();
      }
      // The Help button is 58 by 23. Refresh calls reloadEditFrame, which reloads the parent's
      // EditFrame, so the header itself is not reloaded.
      out.write("\" width=\"58\" height=\"23\"></a></td>\n          <td><a href=\"#\" onClick=\"reloadEditFrame()\" onMouseOut=\"swapImgRestore()\" onMouseOver=\"swapImage('refresh','','graphics/buttons/NavButtons/");

      /* ----  i18n:message ---- */
      MessageTag _jspx_th_i18n_message_6 = new MessageTag();
      _jspx_th_i18n_message_6.setPageContext(pageContext);
      _jspx_th_i18n_message_6.setParent(null);
      // BTN_REF_ON is the Refresh hover image, the same key as the second preload.
      _jspx_th_i18n_message_6.setKey("BTN_REF_ON");
      try {
        int _jspx_eval_i18n_message_6 = _jspx_th_i18n_message_6.doStartTag();
        if (_jspx_eval_i18n_message_6 == Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_6 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_6 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_6.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_6.doInitBody();
            do {
            } while (_jspx_th_i18n_message_6.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_6 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_6.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_6.release();
      }
      // The img name "refresh" must match the first argument of its swapImage call.
      out.write("',1)\"> \n            <img name=\"refresh\" border=\"0\" src=\"graphics/buttons/NavButtons/");

      /* ----  i18n:message ---- */
      MessageTag _jspx_th_i18n_message_7 = new MessageTag();
      _jspx_th_i18n_message_7.setPageContext(pageContext);
      _jspx_th_i18n_message_7.setParent(null);
      // BTN_REF_OFF is the resting Refresh image.
      _jspx_th_i18n_message_7.setKey("BTN_REF_OFF");
      try {
        int _jspx_eval_i18n_message_7 = _jspx_th_i18n_message_7.doStartTag();
        if (_jspx_eval_i18n_message_7 == Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_7 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_7 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_7.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_7.doInitBody();
            do {
            } while (_jspx_th_i18n_message_7.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_7 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_7.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_7.release();
      }
      // The Refresh button is 83 by 23. Logout goes to LogoutServlet with target _parent, so the
      // response replaces the whole frameset and not just this header frame.
      out.write("\" width=\"83\" height=\"23\"></a></td>\n          <td><a href=\"LogoutServlet\" target=\"_parent\" onMouseOut=\"swapImgRestore()\" onMouseOver=\"swapImage('logout','','graphics/buttons/NavButtons/");

      /* ----  i18n:message ---- */
      MessageTag _jspx_th_i18n_message_8 = new MessageTag();
      _jspx_th_i18n_message_8.setPageContext(pageContext);
      _jspx_th_i18n_message_8.setParent(null);
      // BTN_LOGOUT_ON is the Logout hover image, matching the third preload.
      _jspx_th_i18n_message_8.setKey("BTN_LOGOUT_ON");
      try {
        int _jspx_eval_i18n_message_8 = _jspx_th_i18n_message_8.doStartTag();
        if (_jspx_eval_i18n_message_8 == Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_8 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_8 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_8.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_8.doInitBody();
            do {
            } while (_jspx_th_i18n_message_8.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_8 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_8.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_8.release();
      }
      // The img name "logout" ties this image to its swapImage call.
      out.write("',1)\"> \n            <img name=\"logout\" border=\"0\" src=\"graphics/buttons/NavButtons/");

      /* ----  i18n:message ---- */
      MessageTag _jspx_th_i18n_message_9 = new MessageTag();
      _jspx_th_i18n_message_9.setPageContext(pageContext);
      _jspx_th_i18n_message_9.setParent(null);
      // BTN_LOGOUT_OFF is the resting Logout image.
      _jspx_th_i18n_message_9.setKey("BTN_LOGOUT_OFF");
      try {
        int _jspx_eval_i18n_message_9 = _jspx_th_i18n_message_9.doStartTag();
        if (_jspx_eval_i18n_message_9 == Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_9 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_9 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_9.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_9.doInitBody();
            do {
            } while (_jspx_th_i18n_message_9.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_9 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_9.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_9.release();
      }
      // The Logout button is 80 by 23, so the three buttons take 221 of the 242-pixel table. A
      // nested table then sets aside the left quarter and starts the bold label span for the
      // account line.
      out.write("\" width=\"80\" height=\"23\"></a></td>\n        </tr>\n        <tr height=\"15\">\n          <td align=\"right\" colspan=\"3\" height=\"15\">\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n              <tr>\n                <td align=\"right\" width=\"25%\">&nbsp;</td>\n                <td align=\"left\" width=\"75%\" valign=\"top\"><span class=\"HeadTextLarge\">");

      /* ----  i18n:message ---- */
      MessageTag _jspx_th_i18n_message_10 = new MessageTag();
      _jspx_th_i18n_message_10.setPageContext(pageContext);
      _jspx_th_i18n_message_10.setParent(null);
      // ACCOUNT supplies the label text only; the colon after it is written by the code that
      // follows.
      _jspx_th_i18n_message_10.setKey("ACCOUNT");
      try {
        int _jspx_eval_i18n_message_10 = _jspx_th_i18n_message_10.doStartTag();
        if (_jspx_eval_i18n_message_10 == Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_10 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_10 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_10.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_10.doInitBody();
            do {
            } while (_jspx_th_i18n_message_10.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_10 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_10.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_10.release();
      }
      out.write(":</span>&nbsp;&nbsp;<span class=\"HeadText\">&nbsp;");
       // The account name comes from the session's user record and is escaped, so characters such
       // as < or " in it appear as text instead of changing the markup.
       out.print(escapeHtml(String.valueOf(user_id.getAccountName()))); 
      // Breaks to a second line and indents the user label with spaces inside the bold span.
      out.write("<br>\n                  &nbsp;<span class=\"HeadTextLarge\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");

      /* ----  i18n:message ---- */
      MessageTag _jspx_th_i18n_message_11 = new MessageTag();
      _jspx_th_i18n_message_11.setPageContext(pageContext);
      _jspx_th_i18n_message_11.setParent(null);
      // USER is the label for the login line.
      _jspx_th_i18n_message_11.setKey("USER");
      try {
        int _jspx_eval_i18n_message_11 = _jspx_th_i18n_message_11.doStartTag();
        if (_jspx_eval_i18n_message_11 == Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_11 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_11 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_11.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_11.doInitBody();
            do {
            } while (_jspx_th_i18n_message_11.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_11 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_11.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_11.release();
      }
      out.write(":</span>&nbsp;&nbsp;&nbsp;<span class=\"HeadText\">");
       // The login is escaped in the same way as the account name.
       out.print(escapeHtml(String.valueOf(user_id.getLogin()))); 
      // Closes the remaining spans, tables, body and document.
      out.write("</span> \n                  </span>\n                </td>\n              </tr>\n            </table>\n          </td>\n        </tr>\n      </table>\n    </td>\n  </tr>\n</table>\n</body>\n</html>\n");
    } catch (Exception ex) {
      // Output that is still buffered is discarded so the error page does not follow half a
      // header; anything already autoflushed past the 8192-character buffer stays sent.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // handlePageException forwards to the ErrorPage.jsp set when the page context was created;
      // when the page context was never obtained, the exception is dropped here.
      if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
      // Runs on success, on error and on the SKIP_PAGE returns, so buffered output is always
      // pushed to the client.
      if (out != null) out.flush();
      // The page context is handed back to the factory it came from, and only when that factory
      // was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  // Escapes user-supplied text before it is written into the HTML page.
  private static String escapeHtml(String text) {
    // The buffer starts at the input length and grows as entities are added. For example "a<b" (3
    // chars) becomes "a&lt;b" (6 chars). Both quote kinds are encoded, so the result can sit
    // inside single- or double-quoted attributes. text must not be null.
    StringBuffer escaped = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // Only these five characters are replaced; every other character, including non-ASCII text,
      // is copied unchanged and relies on the UTF-8 content type to reach the browser intact.
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    // Returns a new string even when nothing was replaced; for example "abc" comes back as an
    // equal "abc".
    return escaped.toString();
  }
}

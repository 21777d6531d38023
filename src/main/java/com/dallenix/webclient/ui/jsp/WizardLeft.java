/*
 * Renders the left menu frame of a frame-based setup wizard: a localized title, four help
 * paragraphs and Start and Cancel buttons, plus a script whose show(source) function moves both
 * frames to the pages for a named wizard step. _jspService first gets a page context with a UTF-8
 * response, a session and ErrorPage.jsp as the error page. It then runs the i18n bundle tag, so
 * the later message tags find their keys, and reads the current user's account name and VLAN
 * permission. Last, it writes the script and the markup. Each step page is opened with a success
 * URL and an error URL that both go through WizardRedirect.jsp, so the step order lives in those
 * showNext values. A failure clears any buffered output and goes to the page exception handler,
 * and the finally block always flushes and releases the page context.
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
 * The container calls _jspService for each request to this page, and the page reaches the frames
 * it drives only through parent.frames in the script it writes.
 */
public class WizardLeft extends HttpJspBase {

    /**
     * Static, so it is shared by every request and instance of this class; after the first request
     * sets it, _jspx_init is not called again for the life of the loaded class.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JasperException {
    }

    private String printStep(String src, boolean wizard) {
      String end = "6";
      if (wizard == true)
         end = "7";
      String cur="";
	    if (src.equals("wizard_add_storage")) {
         cur = "1";
      } else if (src.equals("wizard_list_storage")) {
         cur = "1" ;
      } else if (src.equals("wizard_add_managed_store")) {
         cur = "2" ;
      } else if (src.equals("wizard_list_managed_storage")) {
         cur = "2" ;
      } else if (src.equals("wizard_set_pref")) {
         cur = "3" ;
      } else if (src.equals("wizard_add_vlan")) {
         cur = "4" ;
      } else if (src.equals("wizard_list_vlan")) {
         cur = "4" ;
      } else if (src.equals("wizard_add_network")) {
         cur = "4" ;
         if (wizard == true)
            cur = "5";
     } else if (src.equals("wizard_list_network")) {
         cur = "4" ;
         if (wizard == true)
            cur = "5";
      }else if (src.equals("wizard_add_workspace")) {
         cur = "5" ;
         if (wizard == true)
            cur = "6";
      } else if (src.equals("wizard_list_workspace")) {
         cur = "5";
         if (wizard == true)
            cur = "6";
      } else if (src.equals("wizard_add_ip")) {
         cur = "6" ;
         if (wizard == true)
            cur = "7";
      } else if (src.equals("wizard_list_ip")) {
         cur = "6";
         if (wizard == true)
            cur = "7";
      }
      return "Step " + cur + " of " + end;
    }
    
    /**
     * Builds the whole response in one pass. The bundle tag must finish before any message tag
     * runs, and the user session must be read before the script, because the account name and VLAN
     * permission are written into it.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse  response)
                throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        JspWriter out = null;


        try {
            // Runs the one-time init on the first request only, and the flag is set after init
            // returns, so an init that throws leaves the flag false.
            if (!_jspx_inited) {
                _jspx_init();
                _jspx_inited = true;
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before the page context creates its writer, so the writer
            // encodes the output as UTF-8.
            response.setContentType("text/html; charset=UTF-8");
            // The arguments are the error page URL, needsSession=true (a session is created if
            // none exists), an 8192-byte buffer and autoflush=true. The buffer is what lets the
            // catch block discard a partial page.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"ErrorPage.jsp", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

      out.write("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">\n\n\n");
      out.write("\n");
      out.write("\n");
      // Read once and passed to the bundle tag, so every message on this page uses the same
      // locale.
      Locale locale =DallenixLocale.getLocale() ;
      out.write("\n");
      // The message tags below set only a key and no bundle, so this bundle tag has to run before
      // them, with the wizard resource base name and the locale from DallenixLocale.
      org.apache.taglibs.i18n.BundleTag _jspx_th_I18N_bundle_0 = new org.apache.taglibs.i18n.BundleTag();
      _jspx_th_I18N_bundle_0.setPageContext(pageContext);
      _jspx_th_I18N_bundle_0.setParent(null);
      _jspx_th_I18N_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.wizard");
      _jspx_th_I18N_bundle_0.setLocale(locale);
      try {
        // The bundle tag has no body; any start result other than EVAL_BODY_BUFFERED is accepted
        // and nothing is written here.
        if (_jspx_th_I18N_bundle_0.doStartTag() == BodyTag.EVAL_BODY_BUFFERED) {
          throw new JspTagException("Since tag handler " + "class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        // A SKIP_PAGE result ends the request early. The inner finally still releases the tag, and
        // the outer finally still flushes and releases the page context.
        if (_jspx_th_I18N_bundle_0.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        // Release runs even when doStartTag or doEndTag throws, so the tag does not keep its page
        // context.
        _jspx_th_I18N_bundle_0.release();
      }
      out.write("\n\n<html>\n\n<head>\n\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n\n<link rel=\"stylesheet\" href=\"WizardStyles.css\" type=\"text/css\">\n\n");
      out.write("\n");
      out.write("\n");
  
	// The account name read here is URL-encoded into the workspace and IP step URLs below, and
	// canManageVlans decides which step follows preferences.
	UserSession us = BaseServlet.getUserSession(session);
  String account = us.getUserPK().getAccountPK().getAccountName();
      out.write("\n");
      out.write("\n<script language=\"Javascript\" >\n");
      // Cancel asks for confirmation and then replaces the whole frameset with root.html. Because
      // location.replace is used, Back does not return to the wizard.
      out.write(" function wizardCancel()\n {\n\tif (confirm(\"Are you sure you want to exit the set-up wizard ?\"))\n\t\tparent.location.replace(\"root.html\");\n\telse\n\t\treturn ;\n\t\n }\n");
      out.write(" function refreshIfNeeded()\n {\n }\n");
      out.write(" function setMenuChange(source)\n {\n }\n");
      // show(source) compares the step name and, in most branches, loads a form into EditFrame and
      // the matching menu page into MenuFrame. In a form branch, source is where to go on success
      // and sourceOnError is where to go on failure. For wizard_add_network, success goes to
      // wizard_add_workspace, while an error gives showNext=wizard_add_network and reopens the
      // same step. An unknown name matches no branch and changes nothing.
      out.write(" function show(source)\n {\n\tif (source == \"wizard_add_network\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnet.jsp?account=*management*&lab=*management*&init=1&source=");
      // encodeRedirectURL can append the session id when cookies are off, so the redirect page
      // sees the same session.
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace"));
      out.write("&sourceOnError=");
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
      // wizard_start reloads the intro page and this menu. wizard_add_storage opens
      // AddFreeStorage.jsp, and success moves on to wizard_add_managed_store.
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddNetwork.jsp\");\n\t}\t\n\telse if (source == \"wizard_start\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardRight.jsp\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardLeft.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_storage\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddFreeStorage.jsp?init=1&source=");
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_managed_store"));
      out.write("&sourceOnError=");
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_storage"));
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddFreeStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_set_pref\") {\n\t    ");
 // This test runs on the server while the page is built, so only one of the two preference
 // branches reaches the browser. Users who can manage VLANs go on to the VLAN list; the others
 // skip straight to adding a network.
 if (us.canManageVlans()) { 
      out.write("\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=");
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_list_vlan"));
      out.write("\");\t\n\t    ");
 } else { 
      // Without VLAN rights the VLAN steps are bypassed: preferences lead directly to
      // wizard_add_network.
      out.write("\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=");
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
      out.write("\");\t\n\t    ");
 } 
      // List steps pass only a source (or none) and no sourceOnError, since they show data rather
      // than save a form. wizard_list_vlan goes on to wizard_add_network.
      out.write("\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardSetPref.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_vlan\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SubnetAssets.jsp?source=");
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListVLAN.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_network\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"Subnets.jsp?account=*management*&lab=*management*\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListNetwork.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_storage\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_managed_store\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?wizard=true&source=");
      // Managed storage leads to preferences on success and back to itself on error.
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_set_pref"));
      out.write("&sourceOnError=");
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_managed_store"));
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddManagedStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_managed_storage\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AllocStorage.jsp?source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListManagedStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_workspace\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddLab.jsp?account=");
      // URLEncoder turns spaces into '+' and escapes characters such as '&' and '=', so an account
      // name cannot break the query string it sits in.
      out.print( URLEncoder.encode(account, "UTF-8"));
      out.write("&init=1&wizard=true&source=");
      // Adding a workspace leads to the IP step, and a failure returns to the workspace form.
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip"));
      out.write("&sourceOnError=");
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace"));
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddWorkspace.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_workspace\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"Labs.jsp?account=");
      out.print( URLEncoder.encode(account, "UTF-8"));
      // The workspace list and the IP form both take the same encoded account name as the
      // add-workspace branch.
      out.write("&source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListWorkspace.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_ip\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardLabs.jsp?account=");
      out.print( URLEncoder.encode(account, "UTF-8"));
      out.write("&wizard=true&source=");
      // The IP step is the last form: success goes to wizard_finish, which replaces the whole
      // frameset with WizardFinish.jsp rather than a single frame.
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_finish"));
      out.write("&sourceOnError=");
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip"));
      out.write("\");\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddIP.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_vlan\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnetAsset.jsp?source=");
      // A VLAN added here rejoins the main path at wizard_add_network, the same step that follows
      // the VLAN list.
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
      out.write("&sourceOnError=");
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_vlan"));
      // Finish and the IP list take no redirect parameters. The full order is storage, managed
      // storage, preferences, optional VLANs, network, workspace, IP, finish.
      out.write("\");\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddVLAN.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_ip\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"IPAddrs.jsp\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListIP.jsp\");\n\t}\t\n\telse if (source == \"wizard_finish\") {\n\t\tparent.location.replace(\"WizardFinish.jsp\");\t\n\t}\t\n\n   \n }\n");
      out.write("</script>\n\n");
      out.write("<script language=\"JavaScript\">\n");
      out.write("<!--\n");
      // Restores each image stored in document.sr by swapImage to the src saved in its oSrc
      // property.
      out.write("function swapImgRestore() { //v3.0\n");
      out.write("  var i,x,a=document.sr; for(i=0;a&&i<a.length&&(x=a[i])&&x.oSrc;i++) x.src=x.oSrc;\n");
      out.write("}\n\n");
      // Appends each argument that does not start with '#' to document.p as a new Image, so the
      // button graphics load before the first rollover.
      out.write("function preloadImages() { //v3.0\n");
      out.write("  var d=document; if(d.images){ if(!d.p) d.p=new Array();\n");
      out.write("    var i,j=d.p.length,a=preloadImages.arguments; for(i=0; i<a.length; i++)\n");
      out.write("    if (a[i].indexOf(\"#\")!=0){ d.p[j]=new Image; d.p[j++].src=a[i];}}\n");
      out.write("}\n\n");
      // Looks up an element by name. A 'name?frame' form searches the named parent frame;
      // otherwise it tries the document, document.all, each form, each layer recursively and
      // finally getElementById.
      out.write("function findObj(n, d) { //v4.0\n");
      out.write("  var p,i,x;  if(!d) d=document; if((p=n.indexOf(\"?\"))>0&&parent.frames.length) {\n");
      out.write("    d=parent.frames[n.substring(p+1)].document; n=n.substring(0,p);}\n");
      out.write("  if(!(x=d[n])&&d.all) x=d.all[n]; for (i=0;!x&&i<d.forms.length;i++) x=d.forms[i][n];\n");
      out.write("  for(i=0;!x&&d.layers&&i<d.layers.length;i++) x=findObj(n,d.layers[i].document);\n");
      out.write("  if(!x && document.getElementById) x=document.getElementById(n); return x;\n");
      out.write("}\n\n");
      out.write("function swapImage() { //v3.0\n");
      // Arguments come in triples (name, unused, new src), so the loop steps by 3. Each element
      // found keeps its first original src in oSrc, so repeated swaps still restore the real
      // image.
      out.write("  var i,j=0,x,a=swapImage.arguments; document.sr=new Array; for(i=0;i<(a.length-2);i+=3)\n");
      out.write("   if ((x=findObj(a[i]))!=null){document.sr[j++]=x; if(!x.oSrc) x.oSrc=x.src; x.src=a[i+2];}\n");
      out.write("}\n");
      out.write("//-->\n");
      out.write("</script>\n");
      // The onLoad preloads the button images. The table is 300 pixels wide, with a 10-pixel
      // border column, a 10-pixel spacer and the content columns.
      out.write("\n\n\n\n\n\n</head>\n\n\n\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onLoad=\"preloadImages('graphics/wizard/but_BackUp.gif','graphics/wizard/but_NextUp.gif','graphics/wizard/but_CancelUp.gif');preloadImages('graphics/wizard/but_StartUP.gif','graphics/wizard/but_CancelUp.gif')\">\n\n<form name=\"leftForm\" action=\"WizardAddNetwork.jsp\">\n\n<!--Begin Main Table-->\n\n  <table width=\"300\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n    <tr> \n      <td class=\"bLeft\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n      <td class=\"bTop\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n      <td colspan=\"2\" class=\"bTop\" height=\"30\"><span class=\"wHead\">\n");
      // The title message. It has no bundle of its own, so it resolves SETUP_TITLE against the
      // bundle tag that ran above. The same start, body and end sequence is repeated for every
      // message tag below.
      org.apache.taglibs.i18n.MessageTag _jspx_th_I18N_message_0 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_I18N_message_0.setPageContext(pageContext);
      _jspx_th_I18N_message_0.setParent(null);
      _jspx_th_I18N_message_0.setKey("SETUP_TITLE");
      try {
        int _jspx_eval_I18N_message_0 = _jspx_th_I18N_message_0.doStartTag();
        // The tag handles its own body, so EVAL_BODY_INCLUDE is not a valid start result here and
        // is rejected with an exception.
        if (_jspx_eval_I18N_message_0 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler " + "class org.apache.taglibs.i18n.MessageTag implements " + "BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_I18N_message_0 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_I18N_message_0 != Tag.EVAL_BODY_INCLUDE) {
              // pushBody sends writes into a BodyContent buffer that is handed to the tag, so the
              // body is captured rather than printed. The finally below pops it, so later writes
              // go back to the page writer even if the body throws.
              out = pageContext.pushBody();
              _jspx_th_I18N_message_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_I18N_message_0.doInitBody();
            // The loop repeats until doAfterBody stops asking for another pass, and the body
            // itself writes nothing.
            while (_jspx_th_I18N_message_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_I18N_message_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        // doEndTag writes the localized text. A SKIP_PAGE result stops the page, and the finally
        // still releases the tag.
        if (_jspx_th_I18N_message_0.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_I18N_message_0.release();
      }
      out.write("</span></td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n      <td colspan=\"2\" height=\"40\" class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"15\">&nbsp;</td>\n      <td height=\"15\">&nbsp;</td>\n      <td width=\"285\" height=\"15\" valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\" width=\"5\" height=\"15\" valign=\"top\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td height=\"250\" valign=\"top\"> \n        <!--Begin Help Data Table-->\n        <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\n          <tr> \n            <td class=\"helpCell\"> \n              <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" bgcolor=\"#FFFFFF\">\n                <tr> \n                  <td height=\"110\" class=\"wHelpCell\"> \n                    <p class=\"wHelpText\">");
      // The first help paragraph, resolved from key START1 in the same way as the title.
      org.apache.taglibs.i18n.MessageTag _jspx_th_I18N_message_1 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_I18N_message_1.setPageContext(pageContext);
      _jspx_th_I18N_message_1.setParent(null);
      _jspx_th_I18N_message_1.setKey("START1");
      try {
        int _jspx_eval_I18N_message_1 = _jspx_th_I18N_message_1.doStartTag();
        if (_jspx_eval_I18N_message_1 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler " + "class org.apache.taglibs.i18n.MessageTag implements " + "BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_I18N_message_1 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_I18N_message_1 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_I18N_message_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_I18N_message_1.doInitBody();
            while (_jspx_th_I18N_message_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_I18N_message_1 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_I18N_message_1.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_I18N_message_1.release();
      }
      out.write("</p>\n                    <p class=\"wHelpText\">");
      // The second help paragraph, key START2.
      org.apache.taglibs.i18n.MessageTag _jspx_th_I18N_message_2 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_I18N_message_2.setPageContext(pageContext);
      _jspx_th_I18N_message_2.setParent(null);
      _jspx_th_I18N_message_2.setKey("START2");
      try {
        int _jspx_eval_I18N_message_2 = _jspx_th_I18N_message_2.doStartTag();
        if (_jspx_eval_I18N_message_2 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler " + "class org.apache.taglibs.i18n.MessageTag implements " + "BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_I18N_message_2 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_I18N_message_2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_I18N_message_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_I18N_message_2.doInitBody();
            while (_jspx_th_I18N_message_2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_I18N_message_2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_I18N_message_2.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_I18N_message_2.release();
      }
      out.write("</p>\n                    <p class=\"wHelpText\">");
      // The third help paragraph, key START3.
      org.apache.taglibs.i18n.MessageTag _jspx_th_I18N_message_3 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_I18N_message_3.setPageContext(pageContext);
      _jspx_th_I18N_message_3.setParent(null);
      _jspx_th_I18N_message_3.setKey("START3");
      try {
        int _jspx_eval_I18N_message_3 = _jspx_th_I18N_message_3.doStartTag();
        if (_jspx_eval_I18N_message_3 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler " + "class org.apache.taglibs.i18n.MessageTag implements " + "BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_I18N_message_3 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_I18N_message_3 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_I18N_message_3.setBodyContent((BodyContent) out);
            }
            _jspx_th_I18N_message_3.doInitBody();
            while (_jspx_th_I18N_message_3.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_I18N_message_3 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_I18N_message_3.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_I18N_message_3.release();
      }
      out.write("</p>\n                    <p class=\"wHelpText\">");
      // The fourth help paragraph, key START4.
      org.apache.taglibs.i18n.MessageTag _jspx_th_I18N_message_4 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_I18N_message_4.setPageContext(pageContext);
      _jspx_th_I18N_message_4.setParent(null);
      _jspx_th_I18N_message_4.setKey("START4");
      try {
        int _jspx_eval_I18N_message_4 = _jspx_th_I18N_message_4.doStartTag();
        if (_jspx_eval_I18N_message_4 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler " + "class org.apache.taglibs.i18n.MessageTag implements " + "BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_I18N_message_4 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_I18N_message_4 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_I18N_message_4.setBodyContent((BodyContent) out);
            }
            _jspx_th_I18N_message_4.doInitBody();
            while (_jspx_th_I18N_message_4.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_I18N_message_4 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_I18N_message_4.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_I18N_message_4.release();
      }
      out.write("</p>\n                  </td>\n                </tr>\n              </table>\n            </td>\n          </tr>\n        </table>\n        <!--End Help Data Table-->\n      </td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td>&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td>&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td>&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td>&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"40\">&nbsp;</td>\n      <td class=\"CellColor\" height=\"40\">&nbsp;</td>\n      <td class=\"CellColor\" height=\"40\" valign=\"middle\" align=\"center\"> \n        <input type=\"button\" name=\"Start\" value=\"");
      // Label of the start button. Its onClick calls show('wizard_add_storage'), so storage is the
      // first step the wizard opens.
      org.apache.taglibs.i18n.MessageTag _jspx_th_I18N_message_5 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_I18N_message_5.setPageContext(pageContext);
      _jspx_th_I18N_message_5.setParent(null);
      _jspx_th_I18N_message_5.setKey("START");
      try {
        int _jspx_eval_I18N_message_5 = _jspx_th_I18N_message_5.doStartTag();
        if (_jspx_eval_I18N_message_5 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler " + "class org.apache.taglibs.i18n.MessageTag implements " + "BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_I18N_message_5 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_I18N_message_5 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_I18N_message_5.setBodyContent((BodyContent) out);
            }
            _jspx_th_I18N_message_5.doInitBody();
            while (_jspx_th_I18N_message_5.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_I18N_message_5 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_I18N_message_5.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_I18N_message_5.release();
      }
      out.write("\" onClick=\"return show('wizard_add_storage');\">\n        &nbsp;&nbsp;&nbsp; \n        <input type=\"button\" name=\"Start\" value=\"");
      // Label of the cancel button. Its onClick calls wizardCancel, which asks before leaving the
      // wizard.
      org.apache.taglibs.i18n.MessageTag _jspx_th_I18N_message_6 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_I18N_message_6.setPageContext(pageContext);
      _jspx_th_I18N_message_6.setParent(null);
      _jspx_th_I18N_message_6.setKey("CANCEL");
      try {
        int _jspx_eval_I18N_message_6 = _jspx_th_I18N_message_6.doStartTag();
        if (_jspx_eval_I18N_message_6 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler " + "class org.apache.taglibs.i18n.MessageTag implements " + "BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_I18N_message_6 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_I18N_message_6 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_I18N_message_6.setBodyContent((BodyContent) out);
            }
            _jspx_th_I18N_message_6.doInitBody();
            while (_jspx_th_I18N_message_6.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_I18N_message_6 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_I18N_message_6.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_I18N_message_6.release();
      }
      out.write("\" onClick=\"return wizardCancel();\">\n      </td>\n      <td class=\"CellColor\" height=\"40\">&nbsp;</td>\n    </tr>\n  </table>\n\n<!--End Main Table-->\n\n</form>\n\n</body>\n\n</html>\n\n");

        } catch (Exception e) {
            // With an 8192-byte buffer the size is not zero, so the partial page is discarded
            // before the exception is handed on. handlePageException then forwards to
            // ErrorPage.jsp, which was set when the page context was created.
            if (out != null && out.getBufferSize() != 0) out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(e);
        } finally {
            // Runs on success, on an early SKIP_PAGE return and on error. It sends any buffered
            // output, and releasing returns the page context to the factory.
            if (out != null) out.flush();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}

/*
 * Renders the setup wizard's menu-frame page for the "list workspaces" step as HTML and returns it
 * in the response. The page's JavaScript show() function receives a step key and drives the parent
 * frameset: it loads a work page into EditFrame and a matching menu page into MenuFrame. Work
 * pages that save data get two WizardRedirect.jsp URLs: one names the next step on success and one
 * names the step to return to on error. The HTTP session's user session supplies the URL-encoded
 * account name and the VLAN permission, which changes both the step after preferences and the step
 * numbering from printStep. The bundle tag runs before every message tag, and each message tag
 * writes a localized label into the page.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;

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

public class WizardListWorkspace extends org.apache.jasper.runtime.HttpJspBase {


  /**
   * Static, so one flag serves every request to this class; the first request sets it after
   * running _jspx_init, and later requests skip that call.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has an empty body, so the one-time step in _jspService only sets the flag.
   */
  public final void _jspx_init() throws org.apache.jasper.JasperException {
  }

  /**
   * Handles each request in a fixed order: set up the page context, load the resource bundle, read
   * the user session, then write the head, script, body and localized labels. Any exception goes
   * to the error page.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // These locals start as null so the catch and finally blocks can tell how far setup got before
    // a failure.
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context and its writer are created, so the UTF-8
      // charset applies to everything written below.
      response.setContentType("text/html; charset=UTF-8");
      // Uses ErrorPage.jsp for exceptions and requires a session. Output goes through an
      // 8192-character buffer that flushes itself when full; that buffer is what the catch block
      // can still clear if nothing has been sent.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"ErrorPage.jsp", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      // A session is guaranteed here because the page context was created with a session required;
      // the user session is read from it further down.
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">\n");
      out.write("\n");
      out.write("\n");

// This locale is handed to the bundle tag, so every later message lookup resolves against this
// language.
Locale locale = DallenixLocale.getLocale();

      out.write("\n");
      // Sets up the wizard resource bundle for this page. The message tags below set only a key
      // and no bundle, so this tag must run before any of them.
      org.apache.taglibs.i18n.BundleTag _jspx_th_i18n_bundle_0 = new org.apache.taglibs.i18n.BundleTag();
      _jspx_th_i18n_bundle_0.setPageContext(pageContext);
      _jspx_th_i18n_bundle_0.setParent(null);
      _jspx_th_i18n_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.wizard");
      _jspx_th_i18n_bundle_0.setLocale(locale );
      try {
        int _jspx_eval_i18n_bundle_0 = _jspx_th_i18n_bundle_0.doStartTag();
        // The bundle tag has no body, so a body-evaluation result is rejected as an error.
        if (_jspx_eval_i18n_bundle_0 == BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        // An early return on SKIP_PAGE still runs the finally below and the outer finally, so the
        // tag is released, the writer flushed and the page context released.
        if (_jspx_th_i18n_bundle_0.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        // Releasing in finally frees the handler even when doStartTag or doEndTag throws.
        _jspx_th_i18n_bundle_0.release();
      }
      out.write("\n\n<html>\n<head>\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n<link rel=\"stylesheet\" href=\"WizardStyles.css\" type=\"text/css\">\n");
      out.write("\n"); 
// The user session provides both the account used in the workspace URLs and the VLAN permission
// checked below. An exception while reading it lands in the outer catch and goes to the error
// page.
com.dallenix.webclient.ui.jspbeans.UserSession userSession = com.dallenix.webclient.ui.servlets.BaseServlet.getUserSession(session);
// Percent-encodes the account name as UTF-8 so it can be placed in query strings further down; for
// example "My Lab" becomes "My+Lab". Quote and ampersand characters are encoded too, so the value
// cannot end the enclosing JavaScript string or start a new query parameter.
String accountName = URLEncoder.encode(userSession.getUserPK().getAccountPK().getAccountName(), "UTF-8");

      out.write("\n");
      // Emits wizardCancel and the show() dispatcher. Each branch of show() replaces EditFrame and
      // MenuFrame in the parent frameset; replace() leaves no browser-history entry for the old
      // page. The source URLs are built on the server with encodeRedirectURL, which can add the
      // session ID when the browser does not keep cookies.
      out.write("\n<script language=\"Javascript\" >\n function wizardCancel()\n {\n\tif (confirm(\"Are you sure you want to exit the set-up wizard ?\"))\n\t\tparent.location.replace(\"root.html\");\n\telse\n\t\treturn ;\n\t\n }\n function refreshIfNeeded()\n {\n }\n function setMenuChange(source)\n {\n }\n function show(source)\n {\n\tif (source == \"wizard_add_network\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnet.jsp?account=*management*&lab=*management*&init=1&source=");
                     // Success in the add-network work page moves on to the workspace step, and an
                     // error returns to the add-network step itself. Every add branch below
                     // follows the same pattern.
                     out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace"));
      out.write("&sourceOnError=");
                     out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddNetwork.jsp\");\n\t}\t\n\telse if (source == \"wizard_start\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardRight.jsp\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardLeft.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_storage\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddFreeStorage.jsp?init=1&source=");
                     // After free storage is added, the wizard moves to the managed-storage step;
                     // on error it stays on the add-storage step.
                     out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_managed_store"));
      out.write("&sourceOnError=");
                     out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_storage"));
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddFreeStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_set_pref\") {\n\t    ");
      // The VLAN permission decides where the preferences step goes next. With it, the next step
      // is the VLAN list; without it, the wizard skips straight to adding a network. printStep
      // uses the same flag to count 7 steps instead of 6.
      if (userSession.canManageVlans()) {
      out.write("\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=");
                     out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_list_vlan"));
      out.write("\");\t\n\t    ");
      } else {
      out.write("\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=");
                     out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
      out.write("\");\t\n\t    ");
      }
      // The VLAN list page gets only a success target, which leads on to adding a network.
      out.write("\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardSetPref.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_vlan\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SubnetAssets.jsp?source=");
                     out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListVLAN.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_network\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"Subnets.jsp?account=*management*&lab=*management*\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListNetwork.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_storage\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_managed_store\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?wizard=true&source=");
                     // A successful managed-storage step continues to preferences, and an error
                     // repeats the managed-storage step.
                     out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_set_pref"));
      out.write("&sourceOnError=");
                     out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_managed_store"));
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddManagedStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_managed_storage\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AllocStorage.jsp?source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListManagedStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_workspace\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddLab.jsp?account=");
      // The encoded account name selects the account in which the new workspace is added; the list
      // and IP branches below use it the same way.
      out.print( accountName );
      out.write("&init=1&wizard=true&source=");
                     // After a workspace is added, the wizard goes on to the IP-address step.
                     out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip"));
      out.write("&sourceOnError=");
                     out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace"));
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddWorkspace.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_workspace\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"Labs.jsp?account=");
      out.print( accountName );
      // The list-workspace branch reloads this same page into MenuFrame.
      out.write("&source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListWorkspace.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_ip\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardLabs.jsp?account=");
      out.print( accountName );
      out.write("&wizard=true&source=");
                     // A successful IP step leads to wizard_finish. That branch replaces the whole
                     // parent location rather than the two frames, which ends the frameset.
                     out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_finish"));
      out.write("&sourceOnError=");
                     out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip"));
      out.write("\");\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddIP.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_vlan\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnetAsset.jsp?source=");
                     // Adding a VLAN leads back to the add-network step, and an error repeats the
                     // VLAN step.
                     out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
      out.write("&sourceOnError=");
                     out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_vlan"));
      // Finishes the dispatcher and adds image helpers. preloadImages keeps Image objects on the
      // document so the button graphics load ahead of time. swapImage takes its arguments in
      // groups of three and uses the third of each as the new src. swapImgRestore resets each
      // swapped image to its saved src. findObj accepts a "name?frame" form to look an element up
      // in another frame of the parent.
      out.write("\");\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddVLAN.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_ip\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"IPAddrs.jsp\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListIP.jsp\");\n\t}\t\n\telse if (source == \"wizard_finish\") {\n\t\tparent.location.replace(\"WizardFinish.jsp\");\t\n\t}\t\n\n   \n }\n</script>\n\n<script language=\"JavaScript\">\n<!--\nfunction swapImgRestore() { //v3.0\n  var i,x,a=document.sr; for(i=0;a&&i<a.length&&(x=a[i])&&x.oSrc;i++) x.src=x.oSrc;\n}\n\nfunction preloadImages() { //v3.0\n  var d=document; if(d.images){ if(!d.p) d.p=new Array();\n    var i,j=d.p.length,a=preloadImages.arguments; for(i=0; i<a.length; i++)\n    if (a[i].indexOf(\"#\")!=0){ d.p[j]=new Image; d.p[j++].src=a[i];}}\n}\n\nfunction findObj(n, d) { //v4.0\n  var p,i,x;  if(!d) d=document; if((p=n.indexOf(\"?\"))>0&&parent.frames.length) {\n    d=parent.frames[n.substring(p+1)].document; n=n.substring(0,p);}\n  if(!(x=d[n])&&d.all) x=d.all[n]; for (i=0;!x&&i<d.forms.length;i++) x=d.forms[i][n];\n  for(i=0;!x&&d.layers&&i<d.layers.length;i++) x=findObj(n,d.layers[i].document);\n  if(!x && document.getElementById) x=document.getElementById(n); return x;\n}\n\nfunction swapImage() { //v3.0\n  var i,j=0,x,a=swapImage.arguments; document.sr=new Array; for(i=0;i<(a.length-2);i+=3)\n   if ((x=findObj(a[i]))!=null){document.sr[j++]=x; if(!x.oSrc) x.oSrc=x.src; x.src=a[i+2];}\n}\n//-->\n</script>\n");
      // On load, the three wizard button images are preloaded through the helper defined above.
      out.write("\n\n</head>\n\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onLoad=\"preloadImages('graphics/wizard/but_BackUp.gif','graphics/wizard/but_NextUp.gif','graphics/wizard/but_CancelUp.gif')\">\n");
      out.write("<form>\n\n<!--Begin Main Table-->\n  <table width=\"300\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n    <tr> \n      <td class=\"bLeft\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n      <td class=\"bTop\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n      <td colspan=\"2\" class=\"bTop\" height=\"30\"><span class=\"wHead\">");
// For this step printStep returns "Step 6 of 7" when the user can manage VLANs and "Step 5 of 6"
// otherwise.
out.print( printStep("wizard_list_workspace", userSession.canManageVlans()) );
      out.write("</span></td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n      <td colspan=\"2\" height=\"40\" class=\"CellColor\"><span class=\"wHead\">");
      // Writes the localized heading for the LIST_WORKSPACE key. The same start, body, end and
      // release sequence repeats for each label below.
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_0 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_0.setPageContext(pageContext);
      _jspx_th_i18n_message_0.setParent(null);
      _jspx_th_i18n_message_0.setKey("LIST_WORKSPACE");
      try {
        int _jspx_eval_i18n_message_0 = _jspx_th_i18n_message_0.doStartTag();
        // This handler is a body tag, so including the body directly is treated as an error.
        if (_jspx_eval_i18n_message_0 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_message_0 != Tag.SKIP_BODY) {
          try {
            // The check above makes this condition true whenever this line is reached. The writer
            // is therefore swapped for a BodyContent so the tag can capture its body.
            if (_jspx_eval_i18n_message_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_0.doInitBody();
            // The tag body is empty, so each pass writes nothing; the loop ends as soon as
            // doAfterBody returns anything other than EVAL_BODY_AGAIN.
            do {
              {
              }
            } while (_jspx_th_i18n_message_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            // Restoring the page writer in finally matters: without it, later writes would go into
            // the tag's discarded body buffer instead of the response.
            if (_jspx_eval_i18n_message_0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        // As with the bundle tag, SKIP_PAGE stops the page here, and the finally blocks still
        // release the tag and clean up.
        if (_jspx_th_i18n_message_0.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_i18n_message_0.release();
      }
      out.write("</span></td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"15\">&nbsp;</td>\n      <td height=\"15\">&nbsp;</td>\n      <td width=\"285\" height=\"15\" valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\" width=\"5\" height=\"15\" valign=\"top\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"250\">&nbsp;</td>\n      <td height=\"250\">&nbsp;</td>\n      <td height=\"250\" valign=\"top\"> \n        <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\n          <tr> \n            <td class=\"helpCell\"> \n              <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" bgcolor=\"#FFFFFF\">\n                <tr> \n                  <td height=\"110\" class=\"wHelpCell\"> \n                    <p class=\"wHead3\"> ");
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_1 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_1.setPageContext(pageContext);
      _jspx_th_i18n_message_1.setParent(null);
      // First paragraph of the help text in the help box.
      _jspx_th_i18n_message_1.setKey("WS_1");
      try {
        int _jspx_eval_i18n_message_1 = _jspx_th_i18n_message_1.doStartTag();
        if (_jspx_eval_i18n_message_1 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_message_1 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_1 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_1.doInitBody();
            do {
              {
              }
            } while (_jspx_th_i18n_message_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_1 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_1.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_i18n_message_1.release();
      }
      out.write("\n                      </p>\n                    <p class=\"wHead3\">");
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_2 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_2.setPageContext(pageContext);
      _jspx_th_i18n_message_2.setParent(null);
      // Second paragraph of the help text.
      _jspx_th_i18n_message_2.setKey("WS_2");
      try {
        int _jspx_eval_i18n_message_2 = _jspx_th_i18n_message_2.doStartTag();
        if (_jspx_eval_i18n_message_2 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_message_2 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_2.doInitBody();
            do {
              {
              }
            } while (_jspx_th_i18n_message_2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_2 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_2.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_i18n_message_2.release();
      }
      out.write(" \n                      </p>\n                  </td>\n                </tr>\n                <tr> \n                  <td align=\"center\"> \n                    <input type=\"button\" value=\"");
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_3 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_3.setPageContext(pageContext);
      _jspx_th_i18n_message_3.setParent(null);
      // The localized text is written inside a double-quoted value attribute, so it becomes the
      // label of the add-workspace button.
      _jspx_th_i18n_message_3.setKey("BTN_ADD_WS");
      try {
        int _jspx_eval_i18n_message_3 = _jspx_th_i18n_message_3.doStartTag();
        if (_jspx_eval_i18n_message_3 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_message_3 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_3 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_3.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_3.doInitBody();
            do {
              {
              }
            } while (_jspx_th_i18n_message_3.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_3 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_3.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_i18n_message_3.release();
      }
      // Clicking the add button runs show('wizard_add_workspace'), which opens the add-workspace
      // form in EditFrame.
      out.write("\" onClick=\"return show('wizard_add_workspace');\" name=\"button\">\n                  </td>\n                </tr>\n              </table>\n            </td>\n          </tr>\n        </table>\n      </td>\n      <td class=\"CellColor\" height=\"250\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"40\">&nbsp;</td>\n      <td class=\"CellColor\" height=\"40\">&nbsp;</td>\n      <td class=\"CellColor\" height=\"40\" nowrap align=\"center\"> \n        <input type=\"button\" name=\"previous\" value=\"");
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_4 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_4.setPageContext(pageContext);
      _jspx_th_i18n_message_4.setParent(null);
      // The Previous button is wired below to show('wizard_add_network'), the step before this
      // one.
      _jspx_th_i18n_message_4.setKey("PREVIOUS");
      try {
        int _jspx_eval_i18n_message_4 = _jspx_th_i18n_message_4.doStartTag();
        if (_jspx_eval_i18n_message_4 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_message_4 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_4 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_4.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_4.doInitBody();
            do {
              {
              }
            } while (_jspx_th_i18n_message_4.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_4 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_4.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_i18n_message_4.release();
      }
      out.write("\" onClick=\"return show('wizard_add_network');\">\n        <input type=\"button\" name=\"next\" value=\"");
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_5 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_5.setPageContext(pageContext);
      _jspx_th_i18n_message_5.setParent(null);
      // The button labelled with the SKIP key moves ahead to the IP-address step without adding a
      // workspace.
      _jspx_th_i18n_message_5.setKey("SKIP");
      try {
        int _jspx_eval_i18n_message_5 = _jspx_th_i18n_message_5.doStartTag();
        if (_jspx_eval_i18n_message_5 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_message_5 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_5 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_5.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_5.doInitBody();
            do {
              {
              }
            } while (_jspx_th_i18n_message_5.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_5 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_5.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_i18n_message_5.release();
      }
      out.write("\" onClick=\"return show('wizard_add_ip');\">\n        <input type=\"button\" name=\"finish\" value=\"");
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_6 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_6.setPageContext(pageContext);
      _jspx_th_i18n_message_6.setParent(null);
      // The CANCEL label goes on a button named finish. That button calls wizardCancel, which
      // sends the parent back to root.html after the user confirms.
      _jspx_th_i18n_message_6.setKey("CANCEL");
      try {
        int _jspx_eval_i18n_message_6 = _jspx_th_i18n_message_6.doStartTag();
        if (_jspx_eval_i18n_message_6 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_message_6 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_6 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_6.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_6.doInitBody();
            do {
              {
              }
            } while (_jspx_th_i18n_message_6.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_6 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_6.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_i18n_message_6.release();
      }
      out.write("\" onClick=\"return wizardCancel();\">\n      </td>\n      <td class=\"CellColor\" height=\"2\">&nbsp;</td>\n    </tr>\n  </table>\n  <!--End Main Table-->\n</form>\n</body>\n</html>\n\n");
    } catch (Exception ex) {
      // Clears any buffered partial HTML so the error page is not mixed with half of this page.
      // Output that has already been flushed can no longer be cleared.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Passes the exception to the page context, which sends it to the configured ErrorPage.jsp.
      if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
      // Runs on success, on early SKIP_PAGE returns and after errors. It sends the remaining
      // buffered output and then releases the page context.
      if (out != null) out.flush();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Builds the "Step N of M" heading for a step key. The total is 6, or 7 when displayVlanSteps is
   * true, since the VLAN step only counts then. Storage keys give 1, managed storage 2,
   * preferences 3 and VLAN keys 4. The network, workspace and IP steps give 4, 5 and 6, each
   * shifted up by one when VLAN steps show; for example, wizard_add_ip with VLANs gives "Step 7 of
   * 7". An add key and its list key share a number. An unknown key leaves the number empty, giving
   * "Step  of 6". currentStep must not be null, since equals is called on it.
   */
  private String printStep( String currentStep, boolean displayVlanSteps ) {
    int totalStep = 6 ;
    if ( displayVlanSteps )
       totalStep=7 ;
    String currentStepStr = "" ;
    if ( currentStep.equals("wizard_add_storage"))
       currentStepStr="1" ;
    else if  ( currentStep.equals("wizard_list_storage"))
       currentStepStr="1" ;
    else if  ( currentStep.equals("wizard_add_managed_store"))
       currentStepStr="2" ;
    else if  ( currentStep.equals("wizard_list_managed_storage"))
       currentStepStr="2" ;
    else if  ( currentStep.equals("wizard_set_pref"))
       currentStepStr="3" ;
    else if ( currentStep.equals("wizard_add_vlan"))
       currentStepStr="4" ;
    else if  ( currentStep.equals("wizard_list_vlan"))
       currentStepStr="4" ;
    else if ( currentStep.equals("wizard_add_network"))
    {
       // Without VLAN steps the network step takes number 4, the one the VLAN step would otherwise
       // have used.
       currentStepStr="4" ;
       if ( displayVlanSteps )
         currentStepStr="5" ;
    }
    else if  ( currentStep.equals("wizard_list_network") )
    {
       currentStepStr="4" ;
       if ( displayVlanSteps )
         currentStepStr="5" ;
    }
    else if ( currentStep.equals("wizard_add_workspace"))
    {
       // Workspace steps come after networks: 5 of 6, or 6 of 7 with VLANs.
       currentStepStr="5" ;
       if ( displayVlanSteps )
         currentStepStr="6" ;
    }
    else if  ( currentStep.equals("wizard_list_workspace"))
    {
       currentStepStr="5" ;
       if ( displayVlanSteps )
         currentStepStr="6" ;
    }
    else if ( currentStep.equals("wizard_add_ip"))
    {
       // The IP step is always the last numbered step, so its number equals totalStep in both
       // modes.
       currentStepStr="6" ;
       if ( displayVlanSteps )
         currentStepStr="7" ;
    }
    else if  ( currentStep.equals("wizard_list_ip"))
    {
       currentStepStr="6" ;
       if ( displayVlanSteps )
         currentStepStr="7" ;
    }
    // The English words "Step" and "of" are fixed here and are not taken from the resource bundle.
    return "Step "+currentStepStr+" of "+totalStep ;
  }

}

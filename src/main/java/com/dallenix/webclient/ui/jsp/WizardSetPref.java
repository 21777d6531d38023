/*
 * Serves the "set preferences" step of a multi-frame set-up wizard as an HTML page. _jspService
 * gets the locale and loads a resource bundle. It then reads the user session for a URL-encoded
 * account name and the VLAN permission. After that it writes the page: a script whose show()
 * function steers the parent frameset's EditFrame and MenuFrame to each wizard step, a header from
 * printStep, localized labels from MessageTag handlers, and Previous, Skip and Cancel buttons. The
 * same canManageVlans() answer sets the step count, the return target of the preferences form and
 * the Skip target, so those three stay consistent. Exceptions go to ErrorPage.jsp through the page
 * context.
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

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageTag;

/**
 * Page servlet whose _jspService writes the whole response; it keeps no per-request state in
 * fields, only the static init flag.
 */
public class WizardSetPref extends HttpJspBase 
{

    public WizardSetPref( ) {
    }

    /**
     * Shared by every instance of the class, so _jspx_init runs on the first request only; it is
     * set after the call, so an init that threw would run again on the next request.
     */
    private static boolean _jspx_inited = false;

    /**
     * Has an empty body; _jspService calls it once, guarded by _jspx_inited.
     */
    public final void _jspx_init() throws JasperException {
    }

    /**
     * Builds the page in a fixed order: page context and writer, then the bundle tag, then the
     * session lookup, then markup and message tags. Output goes through the page context's
     * buffered writer, so an exception raised before a flush can still be cleared and replaced by
     * the error page. Early returns on SKIP_PAGE still pass through the finally block, which
     * flushes and releases the page context.
     */
    public void _jspService(HttpServletRequest request, 
                            HttpServletResponse response)
	throws IOException, ServletException 
    {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        JspWriter out = null;
        Object page = this;


	try {
            if (!_jspx_inited) {
                _jspx_init();
                _jspx_inited = true;
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html; charset=UTF-8");
            // Arguments: ErrorPage.jsp receives exceptions passed to handlePageException, true
            // joins or creates an HTTP session that getSession() below relies on, an
            // 8192-character buffer, and autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"ErrorPage.jsp", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

      out.write("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">\n\n");
      out.write("\n\n");
      out.write("\n");
      // The locale comes from DallenixLocale, not from the request, so the labels do not follow
      // the browser's Accept-Language header.
      Locale locale = DallenixLocale.getLocale();
      out.write("\n");
      // Must run before any MessageTag: those tags get only a key and this page context, and they
      // rely on the bundle and locale set up here.
      BundleTag bt0 = new BundleTag();
      bt0.setPageContext(pageContext);
      bt0.setParent(null);
      bt0.setBaseName("com.dallenix.webclient.ui.resources.wizard");
      bt0.setLocale(locale);
      try {
        int _jspx_eval_bt0 = bt0.doStartTag();
        // BundleTag is a plain Tag, so EVAL_BODY_TAG would be an illegal return and is turned into
        // a JspTagException.
        if (_jspx_eval_bt0 == BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // SKIP_PAGE from doEndTag ends the request early; the outer finally still flushes and
        // releases the page context.
        if (bt0.doEndTag() == BundleTag.SKIP_PAGE)
          return;
      } finally {
        // Released in finally so the handler is reset even when doStartTag or doEndTag throws.
        bt0.release();
      }

      out.write("\n\n<html>\n\n<head>\n\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n\n<link rel=\"stylesheet\" href=\"WizardStyles.css\" type=\"text/css\">\n\n");
      out.write("\n");
      out.write("\n");

	// The session must already hold a UserSession with a user, account and account name; a null
	// anywhere in this chain throws, and the catch below clears the buffer and hands the exception
	// to ErrorPage.jsp. The account name is URL-encoded as UTF-8 for the account= parameter of the
	// AddLab, Labs and WizardLabs URLs; for example a space becomes "+".
	UserSession userSession = BaseServlet.getUserSession(session);	
        String accountName = URLEncoder.encode(userSession.getUserPK().getAccountPK().getAccountName(), "UTF-8");
	

      // show(source) is the client-side router for the whole wizard. Each step name replaces the
      // EditFrame with a work page and the MenuFrame with the matching wizard menu page. Work
      // pages get two return URLs through WizardRedirect.jsp: source names the next step on
      // success, and sourceOnError names the same step again. For example, wizard_add_network goes
      // on to wizard_add_workspace or comes back to wizard_add_network. A name that matches no
      // branch does nothing.
      out.write("\n\n<script language=\"Javascript\" >\n function wizardCancel()\n {\n\tif (confirm(\"Are you sure you want to exit the set-up wizard ?\"))\n\t\tparent.location.replace(\"root.html\");\n\telse\n\t\treturn ;\n\t\n }\n function refreshIfNeeded()\n {\n }\n function setMenuChange(source)\n {\n }\n function show(source)\n {\n\tif (source == \"wizard_add_network\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnet.jsp?account=*management*&lab=*management*&init=1&source=");
      // encodeRedirectURL may append the session ID when cookies are not in use, so the redirect
      // page keeps the same session.
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace"));
      out.write("&sourceOnError=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddNetwork.jsp\");\n\t}\t\n\telse if (source == \"wizard_start\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardRight.jsp\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardLeft.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_storage\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddFreeStorage.jsp?init=1&source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_managed_store"));
      out.write("&sourceOnError=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_storage"));
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddFreeStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_set_pref\") {\n\t    ");
// Decided on the server while the script is written. With VLAN management the preferences page
// returns to wizard_list_vlan; without it, it goes straight to wizard_add_network. This matches
// the extra VLAN step that printStep counts and the Skip button below.
if (userSession.canManageVlans()) { 
      out.write("\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_list_vlan"));
      out.write("\");\t\n\t    ");
} else {
      out.write("\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
      out.write("\");\t\n\t    ");
}
      // After the branch, the MenuFrame reloads this page for the wizard_set_pref step.
      out.write("\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardSetPref.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_vlan\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SubnetAssets.jsp?source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListVLAN.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_network\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"Subnets.jsp?account=*management*&lab=*management*\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListNetwork.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_storage\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_managed_store\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?wizard=true&source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_set_pref"));
      out.write("&sourceOnError=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_managed_store"));
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddManagedStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_managed_storage\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AllocStorage.jsp?source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListManagedStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_workspace\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddLab.jsp?account=");
      // The same encoded account name also goes into the workspace list and IP step URLs below.
      out.print( accountName);
      out.write("&init=1&wizard=true&source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip"));
      out.write("&sourceOnError=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace"));
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddWorkspace.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_workspace\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"Labs.jsp?account=");
      out.print(accountName);
      out.write("&source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListWorkspace.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_ip\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardLabs.jsp?account=");
      out.print(accountName);
      out.write("&wizard=true&source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_finish"));
      out.write("&sourceOnError=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip"));
      out.write("\");\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddIP.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_vlan\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnetAsset.jsp?source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
      out.write("&sourceOnError=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_vlan"));
      // wizard_finish replaces the whole parent frameset rather than one frame; the remaining
      // script holds image preload and swap helpers, and the body's onLoad calls preloadImages.
      out.write("\");\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddVLAN.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_ip\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"IPAddrs.jsp\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListIP.jsp\");\n\t}\t\n\telse if (source == \"wizard_finish\") {\n\t\tparent.location.replace(\"WizardFinish.jsp\");\t\n\t}\t\n\n   \n }\n</script>\n\n<script language=\"JavaScript\">\n<!--\nfunction swapImgRestore() { //v3.0\n  var i,x,a=document.sr; for(i=0;a&&i<a.length&&(x=a[i])&&x.oSrc;i++) x.src=x.oSrc;\n}\n\nfunction preloadImages() { //v3.0\n  var d=document; if(d.images){ if(!d.p) d.p=new Array();\n    var i,j=d.p.length,a=preloadImages.arguments; for(i=0; i<a.length; i++)\n    if (a[i].indexOf(\"#\")!=0){ d.p[j]=new Image; d.p[j++].src=a[i];}}\n}\n\nfunction findObj(n, d) { //v4.0\n  var p,i,x;  if(!d) d=document; if((p=n.indexOf(\"?\"))>0&&parent.frames.length) {\n    d=parent.frames[n.substring(p+1)].document; n=n.substring(0,p);}\n  if(!(x=d[n])&&d.all) x=d.all[n]; for (i=0;!x&&i<d.forms.length;i++) x=d.forms[i][n];\n  for(i=0;!x&&d.layers&&i<d.layers.length;i++) x=findObj(n,d.layers[i].document);\n  if(!x && document.getElementById) x=document.getElementById(n); return x;\n}\n\nfunction swapImage() { //v3.0\n  var i,j=0,x,a=swapImage.arguments; document.sr=new Array; for(i=0;i<(a.length-2);i+=3)\n   if ((x=findObj(a[i]))!=null){document.sr[j++]=x; if(!x.oSrc) x.oSrc=x.src; x.src=a[i+2];}\n}\n//-->\n</script>\n");
      out.write("\n\n\n</head>\n\n\n\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onLoad=\"preloadImages('graphics/wizard/but_BackUp.gif','graphics/wizard/but_NextUp.gif','graphics/wizard/but_CancelUp.gif')\">\n\n<form>\n\n\n\n<!--Begin Main Table-->\n\n  <table width=\"300\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n    <tr> \n      <td class=\"bLeft\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n      <td class=\"bTop\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n      <td colspan=\"2\" class=\"bTop\" height=\"30\"><span class=\"wHead\">");
      // Passing the same flag as the show() branch keeps the header total in line with the route;
      // here it prints "Step 3 of 7" with VLAN management and "Step 3 of 6" without.
      out.print(printStep("wizard_set_pref", userSession.canManageVlans()));
      out.write("</span></td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n      <td colspan=\"2\" height=\"40\" class=\"CellColor\"><span class=\"wHead\">");
      // Each MessageTag follows the same lifecycle: doStartTag, an optional buffered body,
      // doEndTag, then release in finally. Only the key differs; here SET_PREF gives the step
      // title.
      MessageTag mt1 = new MessageTag();
      mt1.setPageContext(pageContext);
      mt1.setParent(null);
      mt1.setKey("SET_PREF");
      try {
        int _jspx_eval_mt1 = mt1.doStartTag();
        // MessageTag is a BodyTag, so EVAL_BODY_INCLUDE is an illegal return and is rejected.
        if (_jspx_eval_mt1 == MessageTag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
	if (_jspx_eval_mt1 != MessageTag.SKIP_BODY) {
          try {
            if (_jspx_eval_mt1 != MessageTag.EVAL_BODY_INCLUDE) {
              // pushBody swaps out for a BodyContent that buffers the body for the tag. The
              // finally's popBody restores the page writer; without it the rest of the page would
              // be written into the tag's buffer.
              out = pageContext.pushBody();
              ((BodyTag) mt1).setBodyContent((BodyContent) out);
	    }
	    ((BodyTag) mt1).doInitBody();
	    // Repeats until doAfterBody returns anything other than EVAL_BODY_TAG; with no text
	    // between the tags, each pass adds nothing.
	    do {
	       if (mt1.doAfterBody() != BodyTag.EVAL_BODY_TAG)
		   break;
            } while (true);
          } finally {
            if (_jspx_eval_mt1 != MessageTag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        // SKIP_PAGE here stops the page after this label, and the outer finally still runs.
        if (mt1.doEndTag() == MessageTag.SKIP_PAGE)
          return;
      } finally {
        mt1.release();
      }
      out.write("</span></td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"15\">&nbsp;</td>\n      <td height=\"15\">&nbsp;</td>\n      <td width=\"285\" height=\"15\" valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\" width=\"5\" height=\"15\" valign=\"top\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td height=\"250\" valign=\"top\"> \n        <!--Begin Help Data Table-->\n        <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\n          <tr> \n            <td class=\"helpCell\"> \n              <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" bgcolor=\"#FFFFFF\">\n                <tr> \n                  <td height=\"110\" class=\"wHelpCell\" valign=\"top\"> \n                    <p class=\"wHead2\">");
      MessageTag mt2 = new MessageTag();
      mt2.setPageContext(pageContext);
      mt2.setParent(null);
      // SET_PREFERENCES_DESC fills the help box under the title.
      mt2.setKey("SET_PREFERENCES_DESC");
      try {
        int _jspx_eval_mt2 = mt2.doStartTag();
        if (_jspx_eval_mt2 == MessageTag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
	if (_jspx_eval_mt2 != MessageTag.SKIP_BODY) {
          try {
            if (_jspx_eval_mt2 != MessageTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((BodyTag) mt2).setBodyContent((BodyContent) out);
	    }
	    ((BodyTag) mt2).doInitBody();
	    do {
	       if (mt2.doAfterBody() != BodyTag.EVAL_BODY_TAG)
		   break;
            } while (true);
          } finally {
            if (_jspx_eval_mt2 != MessageTag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (mt2.doEndTag() == MessageTag.SKIP_PAGE)
          return;
      } finally {
        mt2.release();
      }
      // Previous goes back to wizard_add_managed_store, which printStep counts as step 2, one
      // before this step 3.
      out.write("</p>\n                </tr>\n                <tr> \n                  <td align=\"center\">&nbsp; </td>\n                </tr>\n              </table>\n            </td>\n          </tr>\n        </table>\n        <!--End Help Data Table-->\n      </td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\"> \n        <p class=\"wHead2\">&nbsp;</p>\n      </td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\"><span class=\"wHead2\">\n        </span></td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\" align=\"center\"> \n      </td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"40\">&nbsp;</td>\n      <td class=\"CellColor\" height=\"40\">&nbsp;</td>\n      <td class=\"CellColor\" height=\"40\" nowrap align=\"center\"> \n        <input type=\"button\" name=\"previous\" value=\"");
      MessageTag mt3 = new MessageTag();
      mt3.setPageContext(pageContext);
      mt3.setParent(null);
      mt3.setKey("PREVIOUS");
      try {
        int _jspx_eval_mt3 = mt3.doStartTag();
        if (_jspx_eval_mt3 == MessageTag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
	if (_jspx_eval_mt3 != MessageTag.SKIP_BODY) {
          try {
            if (_jspx_eval_mt3 != MessageTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((BodyTag) mt3).setBodyContent((BodyContent) out);
	    }
	    ((BodyTag) mt3).doInitBody();
	    do {
	       if (mt3.doAfterBody() != BodyTag.EVAL_BODY_TAG)
		   break;
            } while (true);
          } finally {
            if (_jspx_eval_mt3 != MessageTag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (mt3.doEndTag() == MessageTag.SKIP_PAGE)
          return;
      } finally {
        mt3.release();
      }
      out.write("\" onClick=\"return show('wizard_add_managed_store');\">\n        ");
// Same condition as the show() branch, so Skip follows the same route as a completed preferences
// form: wizard_list_vlan with VLAN management, wizard_add_network without.
if (userSession.canManageVlans()) { 
      out.write("\n        <input type=\"button\" name=\"next\" value=\"");
      MessageTag mt4 = new MessageTag();
      mt4.setPageContext(pageContext);
      mt4.setParent(null);
      mt4.setKey("SKIP");
      try {
        int _jspx_eval_mt4 = mt4.doStartTag();
        if (_jspx_eval_mt4 == MessageTag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
	if (_jspx_eval_mt4 != MessageTag.SKIP_BODY) {
          try {
            if (_jspx_eval_mt4 != MessageTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((BodyTag) mt4).setBodyContent((BodyContent) out);
	    }
	    ((BodyTag) mt4).doInitBody();
	    do {
	       if (mt4.doAfterBody() != BodyTag.EVAL_BODY_TAG)
		   break;
            } while (true);
          } finally {
            if (_jspx_eval_mt4 != MessageTag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (mt4.doEndTag() == MessageTag.SKIP_PAGE)
          return;
      } finally {
        mt4.release();
      }
      out.write("\" onClick=\"return show('wizard_list_vlan');\">\n        ");
 } else { 
      out.write("\n        <input type=\"button\" name=\"next\" value=\"");
      MessageTag mt5 = new MessageTag();
      mt5.setPageContext(pageContext);
      mt5.setParent(null);
      mt5.setKey("SKIP");
      try {
        int _jspx_eval_mt5 = mt5.doStartTag();
        if (_jspx_eval_mt5 == MessageTag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
	if (_jspx_eval_mt5 != MessageTag.SKIP_BODY) {
          try {
            if (_jspx_eval_mt5 != MessageTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((BodyTag) mt5).setBodyContent((BodyContent) out);
	    }
	    ((BodyTag) mt5).doInitBody();
	    do {
	       if (mt5.doAfterBody() != BodyTag.EVAL_BODY_TAG)
		   break;
            } while (true);
          } finally {
            if (_jspx_eval_mt5 != MessageTag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (mt5.doEndTag() == MessageTag.SKIP_PAGE)
          return;
      } finally {
        mt5.release();
      }
      out.write("\" onClick=\"return show('wizard_add_network');\">\n        ");
 } 
      // The button named finish carries the CANCEL label and calls wizardCancel, which asks for
      // confirmation before replacing the parent with root.html.
      out.write("\n        <input type=\"button\" name=\"finish\" value=\"");
      MessageTag mt6 = new MessageTag();
      mt6.setPageContext(pageContext);
      mt6.setParent(null);
      mt6.setKey("CANCEL");
      try {
        int _jspx_eval_mt6 = mt6.doStartTag();
        if (_jspx_eval_mt6 == MessageTag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
	if (_jspx_eval_mt6 != MessageTag.SKIP_BODY) {
          try {
            if (_jspx_eval_mt6 != MessageTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((BodyTag) mt6).setBodyContent((BodyContent) out);
	    }
	    ((BodyTag) mt6).doInitBody();
	    do {
	       if (mt6.doAfterBody() != BodyTag.EVAL_BODY_TAG)
		   break;
            } while (true);
          } finally {
            if (_jspx_eval_mt6 != MessageTag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (mt6.doEndTag() == MessageTag.SKIP_PAGE)
          return;
      } finally {
        mt6.release();
      }
      out.write("\" onClick=\"return wizardCancel();\">\n      </td>\n      <td class=\"CellColor\" height=\"2\">&nbsp;</td>\n    </tr>\n  </table>\n\n<!--End Main Table-->\n\n\n\n</form>\n\n</body>\n\n</html>\n\n");
	} catch( Exception ex )
	    {
		// Clearing drops the partly written page so the error page does not follow half-written
		// markup; a writer with buffer size 0 has nothing to clear.
		if (out != null && out.getBufferSize() != 0)
		    out.clearBuffer();
		// handlePageException passes the exception to the ErrorPage.jsp given to getPageContext;
		// the null check covers a failure before the context was obtained.
		if (pageContext != null) pageContext.handlePageException(ex);
	    }
	finally {
            // Runs on normal completion, on early SKIP_PAGE returns and on errors alike. Releasing
            // returns the page context to the factory, and the null checks cover failures before
            // either object was set.
            if (out != null) out.flush();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }

    /**
     * Builds the header label "Step N of T" from a step name and whether VLAN steps are shown. T
     * is 6, or 7 with VLAN management. Steps up to preferences keep fixed numbers, the VLAN steps
     * are 4, and each later step moves up by one when VLANs are included. For example,
     * ("wizard_add_workspace", false) gives "Step 5 of 6", and with true it gives "Step 6 of 7".
     */
    private String printStep( String step, boolean shouldManageVlans )
    {
	String totalSteps = "6";
	if( shouldManageVlans )
	    {
		totalSteps = "7";
	    }
	// Stays empty for names outside the chain, such as wizard_start or wizard_finish, giving "Step
	// of 6" with two spaces.
	String stepOf = "";
	// Add and list variants of the same step share a number.
	if( step.equals( "wizard_add_storage" ) )
	    {
		stepOf = "1";
	    }
	else if( step.equals( "wizard_list_storage" ) )
	    {
		stepOf = "1";
	    }
	else if( step.equals( "wizard_add_managed_store" ) )
	    {
		stepOf = "2";
	    }
	else if( step.equals( "wizard_list_managed_storage" ) )
	    {
		stepOf = "2";
	    }
	else if( step.equals( "wizard_set_pref" ) )
	    {
		stepOf = "3";
	    }
	else if( step.equals( "wizard_add_vlan" ) )
	    {
		// The VLAN steps are numbered 4 whatever the flag; on this page, routing reaches
		// wizard_list_vlan only when canManageVlans() is true.
		stepOf = "4";
	    }
	else if( step.equals( "wizard_list_vlan" ) )
	    {
		stepOf = "4";
	    }
	else if( step.equals( "wizard_add_network" ) )
	    {
		// Network, workspace and IP steps take the base number, plus one when the VLAN step comes
		// before them; for example, wizard_add_network is 4 of 6 without VLANs and 5 of 7 with
		// them.
		stepOf = "4";
		if( shouldManageVlans )
		    {
			stepOf = "5";
		    }
	    }
	else if( step.equals( "wizard_list_network" ) )
	    {
		stepOf = "4";
		if( shouldManageVlans )
		    {
			stepOf = "5";
		    }
	    }
	else if( step.equals( "wizard_add_workspace" ) )
	    {
		stepOf = "5";
		if( shouldManageVlans )
		    {
			stepOf = "6";
		    }
	    }
	else if( step.equals( "wizard_list_workspace" ) )
	    {
		stepOf = "5";
		if( shouldManageVlans )
		    {
			stepOf = "6";
		    }
	    }
	else if( step.equals( "wizard_add_ip" ) )
	    {
		stepOf = "6";
		if( shouldManageVlans )
		    {
			stepOf = "7";
		    }
	    }
	else if( step.equals( "wizard_list_ip" ) )
	    {
		stepOf = "6";
		if( shouldManageVlans )
		    {
			stepOf = "7";
		    }
	    }
	return( "Step "+stepOf+" of "+totalSteps );
    }
}

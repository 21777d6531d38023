/*
 * Renders the set-up wizard's "list storage" menu page. It loads a localized message bundle and
 * reads the user session. It then writes a script whose show() function sends the parent
 * frameset's EditFrame and MenuFrame to the pages for a named wizard step. Last it writes a table
 * with the step header, help text and Back, Previous, Skip and Cancel buttons. printStep builds
 * the header text from the step name and the session's canManageVlans(); _jspService calls it once
 * with "wizard_list_storage". All per-request state hangs off one PageContext from the default
 * JspFactory, which the finally block flushes and releases.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;

import java.net.URLEncoder;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

/**
 * The page class; as an HttpJspBase subclass its per-request work happens in _jspService, which
 * the base class calls for each request.
 */
public class WizardListStorage
    extends org.apache.jasper.runtime.HttpJspBase
{
    // Builds the "Step x of y" header; with VLAN management the wizard has one extra step.
    private String printStep(String currentStep, boolean manageVlans)
    {
        // Total without VLAN management; with it every stage from networks onward moves up by one,
        // so the total becomes 7.
        String stepCount = "6";

        if (manageVlans)
            stepCount = "7";

        // A step name not matched below leaves this empty, so the result reads "Step  of 6" (two
        // spaces) or "Step  of 7"; currentStep must not be null, since equals is called on it.
        String step = "";
        // Each stage's add page and list page share a number; for example wizard_add_storage and
        // wizard_list_storage both give 1.
        if (currentStep.equals("wizard_add_storage"))
        {
            step = "1";
        }
        else if (currentStep.equals("wizard_list_storage"))
        {
            step = "1";
        }
        else if (currentStep.equals("wizard_add_managed_store"))
        {
            step = "2";
        }
        else if (currentStep.equals("wizard_list_managed_storage"))
        {
            step = "2";
        }
        else if (currentStep.equals("wizard_set_pref"))
        {
            step = "3";
        }
        else if (currentStep.equals("wizard_add_vlan"))
        {
            // VLAN pages stay at 4 whatever manageVlans is; the script below sends wizard_set_pref
            // on to wizard_list_vlan only when canManageVlans() is true, otherwise straight to
            // wizard_add_network.
            step = "4";
        }
        else if (currentStep.equals("wizard_list_vlan"))
        {
            step = "4";
        }
        else if (currentStep.equals("wizard_add_network"))
        {
            // Networks follow the VLAN stage when it exists: 4 without VLAN management, 5 with it.
            step = "4";
            if (manageVlans)
                step = "5";
        }
        else if (currentStep.equals("wizard_list_network"))
        {
            step = "4";
            if (manageVlans)
                step = "5";
        }
        else if (currentStep.equals("wizard_add_workspace"))
        {
            // Workspaces: 5, or 6 when VLANs are managed.
            step = "5";
            if (manageVlans)
                step = "6";
        }
        else if (currentStep.equals("wizard_list_workspace"))
        {
            step = "5";
            if (manageVlans)
                step = "6";
        }
        else if (currentStep.equals("wizard_add_ip"))
        {
            // Last stage, which always equals the total: wizard_add_ip with manageVlans true gives
            // "Step 7 of 7", with false "Step 6 of 6".
            step = "6";
            if (manageVlans)
                step = "7";
        }
        else if (currentStep.equals("wizard_list_ip"))
        {
            step = "6";
            if (manageVlans)
                step = "7";
        }

        StringBuffer buf = new StringBuffer();
        buf.append("Step ").append(step).append(" of ").append(stepCount);

        return buf.toString();
    }


    /**
     * Static, so it is shared by every instance and thread of this class; once set, it is not
     * cleared by the code here.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty hook, run through _jspx_inited on the first request before any output is written.
     */
    public final void _jspx_init()
        throws org.apache.jasper.JasperException
    {
    }

    /**
     * Writes the whole HTML page for one request. Any Exception is passed to the page context's
     * error handling, and the finally block runs on every path, including the early SKIP_PAGE
     * returns.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    // Start as null so the catch and finally blocks can tell which resources were obtained before
    // a failure.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession httpSession = null;
    JspWriter out = null;
    Object page = this;

  try {
    if (!_jspx_inited) {
      _jspx_init();
      _jspx_inited = true;
    }

    _jspxFactory = JspFactory.getDefaultFactory();
    response.setContentType("text/html; charset=UTF-8");
    // Arguments after request and response: error page ErrorPage.jsp, session required (true), an
    // 8192-byte output buffer, and autoflush on.
    pageContext = _jspxFactory.getPageContext(this, request, response,
                "ErrorPage.jsp", true, 8192, true);
    // Results of these two calls are not kept.
    pageContext.getServletContext();
    pageContext.getServletConfig();
    // The session is needed later to find the UserSession for VLAN checks, the step header and the
    // account name.
    httpSession = pageContext.getSession();
    out = pageContext.getOut();

    out.write("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">\n\n");
    out.write("\n");
    out.write("\n");
     // The locale for the bundle is taken from DallenixLocale rather than from the request.
     Locale locale = DallenixLocale.getLocale(); 
    out.write("\n");
    // The wizard bundle and locale are set up here, before the six MessageTag lookups below, which
    // are given only keys and no bundle of their own.
    org.apache.taglibs.i18n.BundleTag _jspx_th_BundleTag_1 = new org.apache.taglibs.i18n.BundleTag();
    _jspx_th_BundleTag_1.setPageContext( pageContext );
    _jspx_th_BundleTag_1.setParent(null);
    _jspx_th_BundleTag_1.setBaseName("com.dallenix.webclient.ui.resources.wizard");
    _jspx_th_BundleTag_1.setLocale(locale);
    try {
      int _jspx_eval_BundleTag_1 = _jspx_th_BundleTag_1.doStartTag();
      // A handler that is not a BodyTag may not ask for body buffering, so that return value is
      // treated as an error.
      if (_jspx_eval_BundleTag_1 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
      // SKIP_PAGE ends the response at this point: the tag is released and the method returns,
      // leaving the finally block to flush and release the page context.
      if (_jspx_th_BundleTag_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
        _jspx_th_BundleTag_1.release();
        return ;
      }
    } catch (Throwable t) {
      // Release the handler on any failure before rethrowing, so an Exception still reaches the
      // outer catch.
      _jspx_th_BundleTag_1.release();
      throw t;
    }
    _jspx_th_BundleTag_1.release();
    out.write("\n\n<html>\n\n<head>\n\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n\n<link rel=\"stylesheet\" href=\"WizardStyles.css\" type=\"text/css\">\n\n");
    out.write("\n");
    out.write("\n");
    // If this returns null, the next line throws, and the outer catch hands the exception to
    // handlePageException.
    com.dallenix.webclient.ui.jspbeans.UserSession userSession = com.dallenix.webclient.ui.servlets.BaseServlet.getUserSession(httpSession); 
    out.write("\n");
     // URL-encoded (UTF-8) because it goes into query strings for AddLab.jsp, Labs.jsp and
     // WizardLabs.jsp; an account named "a b" is sent as "a+b".
     String accountName =  URLEncoder.encode(userSession.getUserPK().getAccountPK().getAccountName(), "UTF-8"); 
    // In show(), each add step gives its edit page two targets: source, the WizardRedirect.jsp URL
    // for the next step on success, and sourceOnError, the URL that shows the same step again.
    out.write("\n<script language=\"Javascript\" >\n function wizardCancel()\n {\n\tif (confirm(\"Are you sure you want to exit the set-up wizard ?\"))\n\t\tparent.location.replace(\"root.html\");\n\telse\n\t\treturn ;\n\t\n }\n function refreshIfNeeded()\n {\n }\n function setMenuChange(source)\n {\n }\n function show(source)\n {\n\tif (source == \"wizard_add_network\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnet.jsp?account=*management*&lab=*management*&init=1&source=");
    // encodeRedirectURL lets the servlet container add the session ID to the URL when it is not
    // tracked by cookies.
    out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace") );
    out.write("&sourceOnError=");
    out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network") );
    out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddNetwork.jsp\");\n\t}\t\n\telse if (source == \"wizard_start\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardRight.jsp\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardLeft.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_storage\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddFreeStorage.jsp?init=1&source=");
    out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_managed_store") );
    out.write("&sourceOnError=");
    out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_storage") );
    out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddFreeStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_set_pref\") {\n\t    ");
     // Decided when the page is rendered, not in the browser: SystemPrefs leads to
     // wizard_list_vlan when VLANs are managed, otherwise to wizard_add_network.
     if ( userSession.canManageVlans()){
    out.write("\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=");
    out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_list_vlan") );
    out.write("\");\t\n\t    ");
    }else{
    out.write("\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=");
    out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network") );
    out.write("\");\t\n\t    ");
    }
    out.write("\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardSetPref.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_vlan\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SubnetAssets.jsp?source=");
    out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network") );
    out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListVLAN.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_network\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"Subnets.jsp?account=*management*&lab=*management*\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListNetwork.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_storage\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_managed_store\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?wizard=true&source=");
    out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_set_pref") );
    out.write("&sourceOnError=");
    out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_managed_store") );
    out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddManagedStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_managed_storage\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AllocStorage.jsp?source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListManagedStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_workspace\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddLab.jsp?account=");
    // The encoded account name goes in as the AddLab.jsp account parameter; Labs.jsp and
    // WizardLabs.jsp below get it the same way.
    out.print( accountName );
    out.write("&init=1&wizard=true&source=");
    out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip") );
    out.write("&sourceOnError=");
    out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace") );
    out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddWorkspace.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_workspace\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"Labs.jsp?account=");
    out.print(accountName );
    out.write("&source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListWorkspace.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_ip\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardLabs.jsp?account=");
    out.print( accountName );
    out.write("&wizard=true&source=");
    // After the IP step the success target is wizard_finish, whose branch in show() sends the
    // whole parent window to WizardFinish.jsp instead of changing the two frames.
    out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_finish") );
    out.write("&sourceOnError=");
    out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip") );
    out.write("\");\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddIP.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_vlan\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnetAsset.jsp?source=");
    out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network") );
    out.write("&sourceOnError=");
    out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_vlan") );
    // Besides the wizard_add_vlan, wizard_list_ip and wizard_finish branches, this writes image
    // helpers: preloadImages caches button images, and findObj looks an element up by name, form
    // field, layer or id for swapImage and swapImgRestore.
    out.write("\");\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddVLAN.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_ip\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"IPAddrs.jsp\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListIP.jsp\");\n\t}\t\n\telse if (source == \"wizard_finish\") {\n\t\tparent.location.replace(\"WizardFinish.jsp\");\t\n\t}\t\n\n   \n }\n</script>\n\n<script language=\"JavaScript\">\n<!--\nfunction swapImgRestore() { //v3.0\n  var i,x,a=document.sr; for(i=0;a&&i<a.length&&(x=a[i])&&x.oSrc;i++) x.src=x.oSrc;\n}\n\nfunction preloadImages() { //v3.0\n  var d=document; if(d.images){ if(!d.p) d.p=new Array();\n    var i,j=d.p.length,a=preloadImages.arguments; for(i=0; i<a.length; i++)\n    if (a[i].indexOf(\"#\")!=0){ d.p[j]=new Image; d.p[j++].src=a[i];}}\n}\n\nfunction findObj(n, d) { //v4.0\n  var p,i,x;  if(!d) d=document; if((p=n.indexOf(\"?\"))>0&&parent.frames.length) {\n    d=parent.frames[n.substring(p+1)].document; n=n.substring(0,p);}\n  if(!(x=d[n])&&d.all) x=d.all[n]; for (i=0;!x&&i<d.forms.length;i++) x=d.forms[i][n];\n  for(i=0;!x&&d.layers&&i<d.layers.length;i++) x=findObj(n,d.layers[i].document);\n  if(!x && document.getElementById) x=document.getElementById(n); return x;\n}\n\nfunction swapImage() { //v3.0\n  var i,j=0,x,a=swapImage.arguments; document.sr=new Array; for(i=0;i<(a.length-2);i+=3)\n   if ((x=findObj(a[i]))!=null){document.sr[j++]=x; if(!x.oSrc) x.oSrc=x.src; x.src=a[i+2];}\n}\n//-->\n</script>\n");
    // The body's onLoad preloads the three button images; the header cell is filled by printStep.
    out.write("\n\n\n</head>\n\n\n\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onLoad=\"preloadImages('graphics/wizard/but_BackUp.gif','graphics/wizard/but_NextUp.gif','graphics/wizard/but_CancelUp.gif')\">\n\n<form>\n\n\n\n<!--Begin Main Table-->\n\n  <table width=\"300\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n    <tr> \n      <td class=\"bLeft\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n      <td class=\"bTop\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n      <td colspan=\"2\" class=\"bTop\" height=\"30\"><span class=\"wHead\">");
    // wizard_list_storage maps to 1, so this prints "Step 1 of 6", or "Step 1 of 7" when the user
    // can manage VLANs.
    out.print( printStep("wizard_list_storage", userSession.canManageVlans()) );
    out.write("</span></td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n      <td colspan=\"2\" height=\"40\" class=\"CellColor\"><span class=\"wHead\">");
    // Page title from key LIST_ST_TITLE. The same create, run and release sequence is repeated for
    // each of the six messages.
    org.apache.taglibs.i18n.MessageTag _jspx_th_MessageTag_1 = new org.apache.taglibs.i18n.MessageTag();
    _jspx_th_MessageTag_1.setPageContext( pageContext );
    _jspx_th_MessageTag_1.setParent(null);
    _jspx_th_MessageTag_1.setKey("LIST_ST_TITLE");
    try {
      int _jspx_eval_MessageTag_1 = _jspx_th_MessageTag_1.doStartTag();
      // When the tag asks for its body, output is sent to a BodyContent, and doAfterBody is called
      // until it stops returning EVAL_BODY_TAG; the tag's body here is empty.
      if (_jspx_eval_MessageTag_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        // MessageTag is a BodyTag, so it may not ask for its body to be written straight to the
        // page.
        if (_jspx_eval_MessageTag_1 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        try {
          if (_jspx_eval_MessageTag_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            // pushBody returns a new writer; out is reassigned so that writes during the body go
            // into the tag's BodyContent.
            out = pageContext.pushBody();
            _jspx_th_MessageTag_1.setBodyContent((BodyContent) out);
          }
          _jspx_th_MessageTag_1.doInitBody();
          while (_jspx_th_MessageTag_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          }
        } finally {
          // Restoring out in finally is required: otherwise later page output, and the error
          // handling's clearBuffer, would use the tag's body buffer instead of the page writer.
          if (_jspx_eval_MessageTag_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      // A SKIP_PAGE from doEndTag stops the page here, just as for the bundle tag.
      if (_jspx_th_MessageTag_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_th_MessageTag_1.release();
        return ;
      }
    } catch (Throwable t) {
      _jspx_th_MessageTag_1.release();
      throw t;
    }
    _jspx_th_MessageTag_1.release();
    out.write("</span></td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"15\">&nbsp;</td>\n      <td height=\"15\">&nbsp;</td>\n      <td width=\"285\" height=\"15\" valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\" width=\"5\" height=\"15\" valign=\"top\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"250\">&nbsp;</td>\n      <td height=\"250\">&nbsp;</td>\n      <td width=\"285\" height=\"250\" valign=\"top\"> \n        <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\n          <tr> \n            <td class=\"helpCell\"> \n              <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" bgcolor=\"#FFFFFF\">\n                <tr> \n                  <td height=\"110\" class=\"wHelpCell\" valign=\"top\"> \n <p><span class=\"wHead3\">");
    // Help text under key LISTST_1, same protocol as the title.
    org.apache.taglibs.i18n.MessageTag _jspx_th_MessageTag_2 = new org.apache.taglibs.i18n.MessageTag();
    _jspx_th_MessageTag_2.setPageContext( pageContext );
    _jspx_th_MessageTag_2.setParent(null);
    _jspx_th_MessageTag_2.setKey("LISTST_1");
    try {
      int _jspx_eval_MessageTag_2 = _jspx_th_MessageTag_2.doStartTag();
      if (_jspx_eval_MessageTag_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        if (_jspx_eval_MessageTag_2 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        try {
          if (_jspx_eval_MessageTag_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_MessageTag_2.setBodyContent((BodyContent) out);
          }
          _jspx_th_MessageTag_2.doInitBody();
          while (_jspx_th_MessageTag_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          }
        } finally {
          if (_jspx_eval_MessageTag_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_MessageTag_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_th_MessageTag_2.release();
        return ;
      }
    } catch (Throwable t) {
      _jspx_th_MessageTag_2.release();
      throw t;
    }
    _jspx_th_MessageTag_2.release();
    out.write("     \n \n                      </span></p>\n                  </td>\n                </tr>\n                <tr> \n                  <td align=\"center\"> \n                    <input type=\"button\" value=\"");
    // Label for the button that returns to adding storage.
    org.apache.taglibs.i18n.MessageTag _jspx_th_MessageTag_3 = new org.apache.taglibs.i18n.MessageTag();
    _jspx_th_MessageTag_3.setPageContext( pageContext );
    _jspx_th_MessageTag_3.setParent(null);
    _jspx_th_MessageTag_3.setKey("BACK_TO_ADDST");
    try {
      int _jspx_eval_MessageTag_3 = _jspx_th_MessageTag_3.doStartTag();
      if (_jspx_eval_MessageTag_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        if (_jspx_eval_MessageTag_3 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        try {
          if (_jspx_eval_MessageTag_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_MessageTag_3.setBodyContent((BodyContent) out);
          }
          _jspx_th_MessageTag_3.doInitBody();
          while (_jspx_th_MessageTag_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          }
        } finally {
          if (_jspx_eval_MessageTag_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_MessageTag_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_th_MessageTag_3.release();
        return ;
      }
    } catch (Throwable t) {
      _jspx_th_MessageTag_3.release();
      throw t;
    }
    _jspx_th_MessageTag_3.release();
    // The button calls show('wizard_add_storage'), which loads AddFreeStorage.jsp in the edit
    // frame and WizardAddFreeStorage.jsp in the menu frame.
    out.write("\" onClick=\"return show('wizard_add_storage');\" name=\"button\">\n                  </td>\n                </tr>\n              </table>\n            </td>\n          </tr>\n        </table>\n      </td>\n      <td class=\"CellColor\" width=\"5\" height=\"250\" valign=\"top\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td width=\"285\" valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\" width=\"5\" valign=\"top\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td width=\"285\" valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\" width=\"5\" valign=\"top\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td width=\"285\" valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\" width=\"5\" valign=\"top\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td width=\"285\" valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\" width=\"5\" valign=\"top\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"40\">&nbsp;</td>\n      <td class=\"CellColor\" height=\"40\">&nbsp;</td>\n      <td class=\"CellColor\" height=\"40\" nowrap align=\"center\"> \n        <input type=\"button\" name=\"previous\" value=\"");
    // Label for the button that goes back to the wizard start (WizardRight.jsp and
    // WizardLeft.jsp).
    org.apache.taglibs.i18n.MessageTag _jspx_th_MessageTag_4 = new org.apache.taglibs.i18n.MessageTag();
    _jspx_th_MessageTag_4.setPageContext( pageContext );
    _jspx_th_MessageTag_4.setParent(null);
    _jspx_th_MessageTag_4.setKey("PREVIOUS");
    try {
      int _jspx_eval_MessageTag_4 = _jspx_th_MessageTag_4.doStartTag();
      if (_jspx_eval_MessageTag_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        if (_jspx_eval_MessageTag_4 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        try {
          if (_jspx_eval_MessageTag_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_MessageTag_4.setBodyContent((BodyContent) out);
          }
          _jspx_th_MessageTag_4.doInitBody();
          while (_jspx_th_MessageTag_4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          }
        } finally {
          if (_jspx_eval_MessageTag_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_MessageTag_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_th_MessageTag_4.release();
        return ;
      }
    } catch (Throwable t) {
      _jspx_th_MessageTag_4.release();
      throw t;
    }
    _jspx_th_MessageTag_4.release();
    out.write("\" onClick=\"return show('wizard_start');\">\n        <input type=\"button\" name=\"next\" value=\"");
    // The button named "next" is labelled SKIP and calls show('wizard_add_managed_store'), stage 2
    // in printStep.
    org.apache.taglibs.i18n.MessageTag _jspx_th_MessageTag_5 = new org.apache.taglibs.i18n.MessageTag();
    _jspx_th_MessageTag_5.setPageContext( pageContext );
    _jspx_th_MessageTag_5.setParent(null);
    _jspx_th_MessageTag_5.setKey("SKIP");
    try {
      int _jspx_eval_MessageTag_5 = _jspx_th_MessageTag_5.doStartTag();
      if (_jspx_eval_MessageTag_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        if (_jspx_eval_MessageTag_5 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        try {
          if (_jspx_eval_MessageTag_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_MessageTag_5.setBodyContent((BodyContent) out);
          }
          _jspx_th_MessageTag_5.doInitBody();
          while (_jspx_th_MessageTag_5.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          }
        } finally {
          if (_jspx_eval_MessageTag_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_MessageTag_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_th_MessageTag_5.release();
        return ;
      }
    } catch (Throwable t) {
      _jspx_th_MessageTag_5.release();
      throw t;
    }
    _jspx_th_MessageTag_5.release();
    out.write("\" onClick=\"return show('wizard_add_managed_store');\">\n        <input type=\"button\" name=\"finish\" value=\"");
    // The button named "finish" is labelled CANCEL and calls wizardCancel, which asks for
    // confirmation and then sends the parent window to root.html.
    org.apache.taglibs.i18n.MessageTag _jspx_th_MessageTag_6 = new org.apache.taglibs.i18n.MessageTag();
    _jspx_th_MessageTag_6.setPageContext( pageContext );
    _jspx_th_MessageTag_6.setParent(null);
    _jspx_th_MessageTag_6.setKey("CANCEL");
    try {
      int _jspx_eval_MessageTag_6 = _jspx_th_MessageTag_6.doStartTag();
      if (_jspx_eval_MessageTag_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        if (_jspx_eval_MessageTag_6 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        try {
          if (_jspx_eval_MessageTag_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_MessageTag_6.setBodyContent((BodyContent) out);
          }
          _jspx_th_MessageTag_6.doInitBody();
          while (_jspx_th_MessageTag_6.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          }
        } finally {
          if (_jspx_eval_MessageTag_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_MessageTag_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_th_MessageTag_6.release();
        return ;
      }
    } catch (Throwable t) {
      _jspx_th_MessageTag_6.release();
      throw t;
    }
    _jspx_th_MessageTag_6.release();
    // Closing markup; nothing dynamic follows.
    out.write("\" onClick=\"return wizardCancel();\">\n      </td>\n      <td class=\"CellColor\" height=\"2\">&nbsp;</td>\n    </tr>\n  </table>\n\n<!--End Main Table-->\n\n</form>\n\n</body>\n\n</html>\n\n\n\n");
  } catch (Exception ex) {
    // Unflushed page output is discarded before error handling when the writer is buffered; with
    // autoflush on, output already flushed cannot be taken back.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    // With a page context, the exception goes to its error handling, set up for ErrorPage.jsp; if
    // the failure came before pageContext was set, the code here takes no further action on it.
    if (pageContext != null) pageContext.handlePageException(ex);
  } finally {
    // Flush before release, because releasing the page context ends its use for this request.
    if (out != null) out.flush();
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}

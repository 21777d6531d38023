/*
 * Renders the last, nearly empty frame of a multi-frame set-up wizard. The page's script has a
 * show(source) function that points the parent window's EditFrame and MenuFrame at the pages for a
 * named wizard step. _jspService gets a PageContext and loads the wizard resource bundle. It then
 * reads the user's session for a URL-encoded account name and the VLAN permission, and writes both
 * into that script. Most step URLs carry source and sourceOnError links to WizardRedirect.jsp,
 * whose showNext value names the step to show on success or to show again on failure. printStep
 * turns a step name into a "Step N of M" label.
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
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;

/**
 * The container calls _jspService once per request; HttpJspBase routes service calls there.
 */
public class WizardFinishBlank extends HttpJspBase {

    /**
     * Static, so it is shared by every instance and request; once set, _jspx_init is not called
     * again while the class stays loaded.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JasperException {
   }

    /**
     * Writes the whole page into the PageContext writer; any exception is handed to the
     * PageContext, which uses ErrorPage.jsp.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

	// These start as null so the catch and finally blocks can tell which resources were obtained
	// before a failure.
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
	    // The content type is set before the PageContext is created, so the writer it returns
	    // encodes as UTF-8.
	    response.setContentType("text/html; charset=UTF-8");
	    // The arguments name ErrorPage.jsp as the error page, ask for a session, and use an
	    // 8192-byte buffer that flushes itself when full.
	    pageContext = _jspxFactory.getPageContext(this, request, response,
		    "ErrorPage.jsp", true, 8192, true);
	    pageContext.getServletContext();
	    pageContext.getServletConfig();
	    // The page asked for a session, so this is the session tied to the request.
	    session = pageContext.getSession();
	    out = pageContext.getOut();

	    out.write("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">\n\n\n");

	    out.write("\n");
	    out.write("\n");
	    // This locale is passed to the bundle tag below.
	    Locale defLocale = DallenixLocale.getLocale() ;
out.write("\n");
   { 
    // Loads the wizard resource bundle for the locale from DallenixLocale; the page writes no bundle
    // text itself.
    BundleTag _jspx_th_i18n_0 = new BundleTag();
    _jspx_th_i18n_0.setPageContext(pageContext);
    _jspx_th_i18n_0.setParent(null);
    _jspx_th_i18n_0.setBaseName("com.dallenix.webclient.ui.resources.wizard");
    _jspx_th_i18n_0.setLocale(defLocale);
    try {
        int _jspx_eval_i18n_0 = _jspx_th_i18n_0.doStartTag();
        // BundleTag is handled as a plain Tag without a body, so a start result that asks for body
        // buffering is rejected.
        if (_jspx_eval_i18n_0 == BodyTag.EVAL_BODY_TAG)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // SKIP_PAGE ends rendering here; the finally blocks still release the tag, flush the
        // output and release the PageContext.
        if (_jspx_th_i18n_0.doEndTag() == Tag.SKIP_PAGE)
            return;
    }
    finally {
        _jspx_th_i18n_0.release();
    }
}

	    out.write("\n\n<html>\n<head>\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n<link rel=\"stylesheet\" href=\"WizardStyles.css\" type=\"text/css\">\n");

	    out.write("\n");
	    out.write("\n");

    // The account name is URL-encoded as UTF-8 so it can sit in query strings, for example "a b"
    // becomes "a+b".
    UserSession userSession = BaseServlet.getUserSession(session);
    String accountName  = URLEncoder.encode(userSession.getUserPK().getAccountPK().getAccountName(), "UTF-8");

	    out.write("\n");
	    // wizardCancel asks for confirmation, then replaces the whole parent window with
	    // root.html. In show, the add-network step sends success to wizard_add_workspace and
	    // failure back to wizard_add_network, so a failed step is shown again.
	    out.write("\n<script language=\"Javascript\" >\n function wizardCancel()\n {\n\tif (confirm(\"Are you sure you want to exit the set-up wizard ?\"))\n\t\tparent.location.replace(\"root.html\");\n\telse\n\t\treturn ;\n\t\n }\n function refreshIfNeeded()\n {\n }\n function setMenuChange(source)\n {\n }\n function show(source)\n {\n\tif (source == \"wizard_add_network\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnet.jsp?account=*management*&lab=*management*&init=1&source=");
      // encodeRedirectURL may add the session id to the URL when the session cannot be tracked by
      // cookie.
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace"));
      out.write("&sourceOnError=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddNetwork.jsp\");\n\t}\t\n\telse if (source == \"wizard_start\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardRight.jsp\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardLeft.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_storage\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddFreeStorage.jsp?init=1&source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_managed_store"));
      out.write("&sourceOnError=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_storage"));
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddFreeStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_set_pref\") {\n\t    ");
// The next step after preferences is chosen on the server when the page is rendered: the VLAN list
// if the user can manage VLANs, otherwise the add-network step. The script sent to the browser
// holds only one of the two branches.
if(userSession.canManageVlans() ) {
	    out.write("\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_list_vlan")) ;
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
      // The encoded account name from the session goes into the AddLab, Labs and WizardLabs URLs.
      out.print(accountName );
      out.write("&init=1&wizard=true&source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip"));
      out.write("&sourceOnError=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace"));
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddWorkspace.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_workspace\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"Labs.jsp?account=");
      out.print(accountName );
      out.write("&source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListWorkspace.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_ip\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardLabs.jsp?account=");
      out.print(accountName );
      out.write("&wizard=true&source=");
      // Success on the add-IP step leads to wizard_finish, which replaces the whole parent window
      // with WizardFinish.jsp instead of setting the two frames.
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_finish"));
      out.write("&sourceOnError=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip"));
      out.write("\");\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddIP.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_vlan\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnetAsset.jsp?source=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network"));
      out.write("&sourceOnError=");
      out.print(response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_vlan"));
      // The second script defines image helpers: preloadImages caches images, findObj looks up an
      // element by name (a "name?frame" form looks in that frame of the parent), and swapImage and
      // swapImgRestore change image sources and put them back.
      out.write("\");\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddVLAN.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_ip\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"IPAddrs.jsp\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListIP.jsp\");\n\t}\t\n\telse if (source == \"wizard_finish\") {\n\t\tparent.location.replace(\"WizardFinish.jsp\");\t\n\t}\t\n\n   \n }\n</script>\n\n<script language=\"JavaScript\">\n<!--\nfunction swapImgRestore() { //v3.0\n  var i,x,a=document.sr; for(i=0;a&&i<a.length&&(x=a[i])&&x.oSrc;i++) x.src=x.oSrc;\n}\n\nfunction preloadImages() { //v3.0\n  var d=document; if(d.images){ if(!d.p) d.p=new Array();\n    var i,j=d.p.length,a=preloadImages.arguments; for(i=0; i<a.length; i++)\n    if (a[i].indexOf(\"#\")!=0){ d.p[j]=new Image; d.p[j++].src=a[i];}}\n}\n\nfunction findObj(n, d) { //v4.0\n  var p,i,x;  if(!d) d=document; if((p=n.indexOf(\"?\"))>0&&parent.frames.length) {\n    d=parent.frames[n.substring(p+1)].document; n=n.substring(0,p);}\n  if(!(x=d[n])&&d.all) x=d.all[n]; for (i=0;!x&&i<d.forms.length;i++) x=d.forms[i][n];\n  for(i=0;!x&&d.layers&&i<d.layers.length;i++) x=findObj(n,d.layers[i].document);\n  if(!x && document.getElementById) x=document.getElementById(n); return x;\n}\n\nfunction swapImage() { //v3.0\n  var i,j=0,x,a=swapImage.arguments; document.sr=new Array; for(i=0;i<(a.length-2);i+=3)\n   if ((x=findObj(a[i]))!=null){document.sr[j++]=x; if(!x.oSrc) x.oSrc=x.src; x.src=a[i+2];}\n}\n//-->\n</script>\n");
      // On load the body preloads the wizard button images, and a 300-pixel table draws the
      // frame's border cells.
      out.write("\n\n</head>\n\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onLoad=\"preloadImages('graphics/wizard/but_BackUp.gif','graphics/wizard/but_NextUp.gif','graphics/wizard/but_CancelUp.gif');preloadImages('graphics/wizard/but_StartUP.gif','graphics/wizard/but_CancelUp.gif')\">\n\n<!--Begin Main Table-->\n\n  <table width=\"300\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n    <tr> \n      <td class=\"bLeft\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n      <td class=\"bTop\" width=\"100%\">&nbsp;<img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n    </tr>\n    </tr>\n  </table>\n\n<!--End Main Table-->\n\n\n</body>\n\n</html>\n\n");
	} catch (Exception t) {
	    // Output not yet sent is thrown away so that the error page starts on an empty buffer;
	    // this is done only when the writer has a buffer.
	    if (out != null && out.getBufferSize() != 0)
		out.clearBuffer();
	    // If the failure came before a PageContext existed, the exception is not handed on.
	    if (pageContext != null) pageContext.handlePageException(t);
	} finally {
	    // Runs on every path, including an early return on SKIP_PAGE: it sends buffered output,
	    // then returns the PageContext to the factory.
	    if (out != null) out.flush();
	    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
    }

    /**
     * The total is "6", or "7" when billsOnLeft is true, and every step from networks onward moves
     * up by one in that case. For example, wizard_add_ip gives "Step 6 of 6" or "Step 7 of 7". An
     * unknown name leaves curStep empty, giving "Step  of 6". showNext must not be null, because
     * equals is called on it.
     */
    private String printStep(String showNext, boolean billsOnLeft) {
	String total = "6";
	if (billsOnLeft) total = "7";
	String curStep = "";
	// Storage is step 1, managed storage 2, preferences 3, and the VLAN steps 4, whatever the
	// value of billsOnLeft.
	if (showNext.equals("wizard_add_storage")) curStep = "1";
	else if (showNext.equals("wizard_list_storage")) curStep = "1";
	else if (showNext.equals("wizard_add_managed_store")) curStep = "2";
	else if (showNext.equals("wizard_list_managed_storage")) curStep = "2";
	else if (showNext.equals("wizard_set_pref")) curStep = "3";
	else if (showNext.equals("wizard_add_vlan")) curStep = "4";
	else if (showNext.equals("wizard_list_vlan")) curStep = "4"; 
	else if (showNext.equals("wizard_add_network")) {
	    // Without billsOnLeft the network steps share number 4 with the VLAN steps; with it they
	    // become 5.
	    curStep = "4";
	    if (billsOnLeft) curStep = "5";
	} else if (showNext.equals("wizard_list_network")) {
	    curStep = "4";
	    if (billsOnLeft) curStep = "5";
	} else if (showNext.equals("wizard_add_workspace")) {
	    curStep = "5";
	    if (billsOnLeft) curStep = "6";
	} else if (showNext.equals("wizard_list_workspace")) {
	    curStep = "5";
	    if (billsOnLeft) curStep = "6";
	} else if (showNext.equals("wizard_add_ip")) {
	    curStep = "6";
	    if (billsOnLeft) curStep = "7";
	} else if (showNext.equals("wizard_list_ip")) {
	    curStep = "6";
	    if (billsOnLeft) curStep = "7";
	}
	return "Step " + curStep + " of " + total;
    }

}

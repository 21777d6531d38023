/*
 * Renders the storage-device step of a multi-frame set-up wizard as one HTML page. _jspService
 * runs in a fixed order: it obtains a page context, installs the wizard message bundle through
 * setBundle, then interleaves literal markup with calls to the message helpers, each of which
 * writes one localized string into the current output. The emitted script's show() function moves
 * the edit and menu frames to the page for a named wizard step, passing success and error redirect
 * URLs along. printStep builds the step heading from the session's VLAN permission. Any helper
 * reporting SKIP_PAGE ends rendering early, and failures are routed to the page context's error
 * handling.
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
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageTag;

/**
 * Extends the Jasper runtime base class, so the container calls _jspService once per request and
 * the page has no state beyond the static init flag.
 */
public class WizardAddFreeStorage extends HttpJspBase {

  /**
   * Static, so it is shared by every request to this class; once set, later requests skip
   * _jspx_init.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty init hook, guarded by _jspx_inited in _jspService.
   */
  public final void _jspx_init() throws JasperException {
  }

  /**
   * Builds the whole response body; the helper methods must be called in page order because each
   * writes straight into the shared JspWriter.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws IOException, ServletException {

    JspFactory factory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    JspWriter out = null;


    try {
      // The flag is set only after _jspx_init returns, so an exception from it leaves the flag
      // false and the next request tries again.
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      factory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=UTF-8");
      // Arguments in order: error page ErrorPage.jsp, needsSession true, an 8192-byte buffer and
      // autoflush true. The buffer is what lets the catch block discard partial output.
      pageContext = factory.getPageContext(this, request, response,
			"ErrorPage.jsp", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      // needsSession is true, so a session is present here; it is passed to
      // BaseServlet.getUserSession below.
      session = pageContext.getSession();
      out = pageContext.getOut();


      out.write("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">\n\n");
      out.write("\n\n");
      out.write("\n");		

        // The locale comes from DallenixLocale, not from the request headers.
        Locale locale = DallenixLocale.getLocale();

      out.write("\n");
      // The message helpers that follow look their keys up in the bundle this call installs for
      // the page, so it has to run first; a true result means the tag asked to skip the page.
      if (setBundle(pageContext, locale))
        return;
      out.write("\n\n<html>\n\n<head>\n\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n\n<link rel=\"stylesheet\" href=\"WizardStyles.css\" type=\"text/css\">\n\n");
      out.write("\n");
      out.write("\n");

  		// The account name read here is URL-encoded before it is written into the AddLab, Labs and
  		// WizardLabs URLs in the script below.
  		UserSession userSession = BaseServlet.getUserSession(session);
  		// With UTF-8 encoding, an account name such as "lab one" is written as "lab+one". A null
  		// anywhere along this chain throws NullPointerException, which the catch block passes to
  		// the error page.
  		String account = URLEncoder.encode(userSession.getUserPK().getAccountPK().getAccountName(), "UTF-8");

      out.write("\n");
      // Inside the script, show(source) compares source against wizard step names; each branch
      // replaces the EditFrame and MenuFrame locations, and most pass a source URL for success and
      // a sourceOnError URL for failure.
      out.write("\n<script language=\"Javascript\" >\n function wizardCancel()\n {\n\tif (confirm(\"Are you sure you want to exit the set-up wizard ?\"))\n\t\tparent.location.replace(\"root.html\");\n\telse\n\t\treturn ;\n\t\n }\n function refreshIfNeeded()\n {\n }\n function setMenuChange(source)\n {\n }\n function show(source)\n {\n\tif (source == \"wizard_add_network\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnet.jsp?account=*management*&lab=*management*&init=1&source=");
      // encodeRedirectURL may append a session identifier when cookies are not in use; its result
      // is printed into the query string as it is returned.
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace") );
      out.write("&sourceOnError=");
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network") );
      // The storage step reloads this page in MenuFrame; on success it continues to
      // wizard_add_managed_store and on error it returns to wizard_add_storage.
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddNetwork.jsp\");\n\t}\t\n\telse if (source == \"wizard_start\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardRight.jsp\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardLeft.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_storage\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddFreeStorage.jsp?init=1&source=");
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_managed_store") );
      out.write("&sourceOnError=");
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_storage") );
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddFreeStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_set_pref\") {\n\t    ");
      // Evaluated on the server, so the script holds only one of the two branches: with VLAN
      // permission the preferences step continues to wizard_list_vlan, otherwise directly to
      // wizard_add_network.
      if(userSession.canManageVlans()) { 
      out.write("\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=");
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_list_vlan") );
      out.write("\");\t\n\t    ");
 } else { 
      out.write("\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=");
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network") );
      out.write("\");\t\n\t    ");
} 
      // List-type steps such as wizard_list_network pass no sourceOnError, and some pass no source
      // at all.
      out.write("\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardSetPref.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_vlan\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"SubnetAssets.jsp?source=");
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network") );
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListVLAN.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_network\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"Subnets.jsp?account=*management*&lab=*management*\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListNetwork.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_storage\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_managed_store\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?wizard=true&source=");
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_set_pref") );
      out.write("&sourceOnError=");
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_managed_store") );
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddManagedStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_managed_storage\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AllocStorage.jsp?source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListManagedStorage.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_workspace\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddLab.jsp?account=");
      // The account value printed here was URL-encoded above, so it stays one query parameter
      // inside the AddLab URL.
      out.print( account );
      out.write("&init=1&wizard=true&source=");
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip") );
      out.write("&sourceOnError=");
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace") );
      out.write("\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddWorkspace.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_workspace\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"Labs.jsp?account=");
      out.print( account );
      out.write("&source=list\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListWorkspace.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_ip\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"WizardLabs.jsp?account=");
      out.print( account );
      out.write("&wizard=true&source=");
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_finish") );
      out.write("&sourceOnError=");
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip") );
      out.write("\");\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddIP.jsp\");\n\t}\t\n\telse if (source == \"wizard_add_vlan\")\n\t{\n\t\tparent.frames[\"EditFrame\"].location.replace(\"AddSubnetAsset.jsp?source=");
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network") );
      out.write("&sourceOnError=");
      out.print( response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_vlan") );
      // The wizard_finish branch replaces the whole parent location rather than the two frames,
      // which leaves the frameset. The second script block holds image preload and swap helpers.
      out.write("\");\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardAddVLAN.jsp\");\n\t}\t\n\telse if (source == \"wizard_list_ip\") {\n\t\tparent.frames[\"EditFrame\"].location.replace(\"IPAddrs.jsp\");\t\n\t\tparent.frames[\"MenuFrame\"].location.replace(\"WizardListIP.jsp\");\n\t}\t\n\telse if (source == \"wizard_finish\") {\n\t\tparent.location.replace(\"WizardFinish.jsp\");\t\n\t}\t\n\n   \n }\n</script>\n\n<script language=\"JavaScript\">\n<!--\nfunction swapImgRestore() { //v3.0\n  var i,x,a=document.sr; for(i=0;a&&i<a.length&&(x=a[i])&&x.oSrc;i++) x.src=x.oSrc;\n}\n\nfunction preloadImages() { //v3.0\n  var d=document; if(d.images){ if(!d.p) d.p=new Array();\n    var i,j=d.p.length,a=preloadImages.arguments; for(i=0; i<a.length; i++)\n    if (a[i].indexOf(\"#\")!=0){ d.p[j]=new Image; d.p[j++].src=a[i];}}\n}\n\nfunction findObj(n, d) { //v4.0\n  var p,i,x;  if(!d) d=document; if((p=n.indexOf(\"?\"))>0&&parent.frames.length) {\n    d=parent.frames[n.substring(p+1)].document; n=n.substring(0,p);}\n  if(!(x=d[n])&&d.all) x=d.all[n]; for (i=0;!x&&i<d.forms.length;i++) x=d.forms[i][n];\n  for(i=0;!x&&d.layers&&i<d.layers.length;i++) x=findObj(n,d.layers[i].document);\n  if(!x && document.getElementById) x=document.getElementById(n); return x;\n}\n\nfunction swapImage() { //v3.0\n  var i,j=0,x,a=swapImage.arguments; document.sr=new Array; for(i=0;i<(a.length-2);i+=3)\n   if ((x=findObj(a[i]))!=null){document.sr[j++]=x; if(!x.oSrc) x.oSrc=x.src; x.src=a[i+2];}\n}\n//-->\n</script>\n");
      // On load, the three button images are preloaded through preloadImages.
      out.write("\n\n\n\n\n</head>\n\n\n\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onLoad=\"preloadImages('graphics/wizard/but_BackUp.gif','graphics/wizard/but_NextUp.gif','graphics/wizard/but_CancelUp.gif')\">\n\n<form>\n\n<!--Begin Main Table-->\n\n  <table width=\"300\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n    <tr> \n      <td class=\"bLeft\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n      <td class=\"bTop\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n      <td colspan=\"2\" class=\"bTop\" height=\"30\"><span class=\"wHead\">");
      // Passes this page's own step name, so the heading reads "Step 1 of 7" when the session can
      // manage VLANs and "Step 1 of 6" otherwise.
      out.print(printStep("wizard_add_storage", userSession.canManageVlans()));
      out.write("</span></td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n      <td colspan=\"2\" height=\"40\" class=\"CellColor\"><span class=\"wHead\"> ");
      // Each message helper writes its text into the current output; a true return stops
      // _jspService at once, and the finally block still flushes what was written up to that
      // point.
      if (messageAddStorageDevice(pageContext))
        return;
      out.write("</span></td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"15\">&nbsp;</td>\n      <td height=\"15\">&nbsp;</td>\n      <td width=\"285\" height=\"15\" valign=\"top\">&nbsp;</td>\n      <td class=\"CellColor\" width=\"5\" height=\"15\" valign=\"top\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td height=\"250\" valign=\"top\"> \n        <!--Begin Help Data Table-->\n        <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\n          <tr> \n            <td class=\"helpCell\" align=\"center\"> \n              <table width=\"255\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" bgcolor=\"#FFFFFF\">\n                <tr> \n                  <td height=\"110\" class=\"wHelpCell\" valign=\"top\"> \n                    <p><span class=\"wHead2\">");
      if (messageStorageDeviceExp1(pageContext))
        return;
      out.write("\n                      </span></p>\n                    <p><span class=\"wHead2\">");
      if (messageStorageDeviceExp2(pageContext))
        return;
      out.write("\n                      </span></p>\n                    <p class=\"wHead2\"><b>");
      // The STEPS label heads the ordered list whose two items come from the next two helpers.
      if (messageSteps(pageContext))
        return;
      out.write("</b></p>\n                    <ol>\n                      <li> ");
      if (messageStepStorageDevice1(pageContext))
        return;
      out.write("\n                        </li>\n                      <li> ");
      if (messageStepStorageDevice2(pageContext))
        return;
      out.write("\n                        </li>\n                    </ol>\n                  </td>\n                </tr>\n              </table>\n            </td>\n          </tr>\n        </table>\n        <!--End Help Data Table-->\n      </td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr>\n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\" align=\"left\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\" align=\"center\"><span class=\"wHead2\">");
      if (messageViewStorageDevice(pageContext))
        return;
      out.write("</span></td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\" align=\"center\"> \n        <p> \n          <input type=\"button\" value=\"");
      // The localized label is written inside the value attribute of the button that opens the
      // storage list step.
      if (messageListStorageDevice(pageContext))
        return;
      out.write("\" onClick=\"return show('wizard_list_storage');\" name=\"button\">\n        </p>\n      </td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\">&nbsp;</td>\n      <td>&nbsp;</td>\n      <td valign=\"top\" align=\"center\">&nbsp;</td>\n      <td class=\"CellColor\">&nbsp;</td>\n    </tr>\n    <tr> \n      <td class=\"bLeft\" height=\"40\">&nbsp;</td>\n      <td class=\"CellColor\" height=\"40\">&nbsp;</td>\n      <td class=\"CellColor\" height=\"40\" nowrap align=\"center\"> \n        <input type=\"button\" name=\"previous\" value=\"");
      // The Previous button returns to wizard_start, which restores the WizardRight and WizardLeft
      // pages.
      if (messagePrevious(pageContext))
        return;
      out.write("\" onClick=\"return show('wizard_start');\">\n        <input type=\"button\" name=\"next\" value=\"");
      // The Skip button moves to wizard_add_managed_store without running the add-storage page.
      if (messageSkip(pageContext))
        return;
      out.write("\" onClick=\"return show('wizard_add_managed_store');\">\n        <input type=\"button\" name=\"finish\" value=\"");
      // The Cancel button runs wizardCancel, which asks for confirmation before it replaces the
      // parent with root.html.
      if (messageCancel(pageContext))
        return;
      out.write("\" onClick=\"return wizardCancel();\">\n      </td>\n      <td class=\"CellColor\" height=\"40\">&nbsp;</td>\n    </tr>\n  </table>\n\n<!--End Main Table-->\n\n</form>\n\n</body>\n\n</html>\n\n");
    } catch (Exception e) {
      // Discarding the buffered output keeps a half-written page from appearing ahead of the error
      // page. It is done only when the writer is buffered, which it is here at 8192 bytes.
      if (out != null && out.getBufferSize() != 0) out.clearBuffer();
      // Forwards the exception to ErrorPage.jsp, as named in getPageContext.
      if (pageContext != null) pageContext.handlePageException(e);
    } finally {
      // Also runs after an early return from a helper that reported SKIP_PAGE, so the partial page
      // still reaches the client.
      if (out != null) out.flush();
      // Releasing hands the page context back to the factory; it comes after the flush because the
      // writer belongs to that context.
      if (factory != null) factory.releasePageContext(pageContext);
    }
  }

  // Each tag helper returns true when the tag asks to skip the rest of the page.
  private boolean setBundle(PageContext pageContext, Locale locale)
          throws JspException {
    // A fresh tag per call, configured with no parent because it is not nested inside another tag.
    BundleTag tag = new BundleTag();

    tag.setPageContext(pageContext);
    tag.setParent(null);

    tag.setBaseName( "com.dallenix.webclient.ui.resources.wizard" );

    tag.setLocale( locale );
    try {
      // BundleTag is treated as a simple tag, so a body-buffering result from doStartTag is
      // reported as an error rather than handled.
      if (tag.doStartTag() == BodyTag.EVAL_BODY_TAG)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
      // Only SKIP_PAGE from doEndTag makes the caller stop rendering.
      return tag.doEndTag() == Tag.SKIP_PAGE;
    } finally {
      // Released in finally so the tag's state is cleared even when doStartTag or doEndTag throws.
      tag.release();
    }
  }

  // Builds the "Step n of m" heading; managing VLANs adds one step to the wizard.
  private String printStep(String showNext, boolean showVLAN)
  {
  	// Six steps by default; VLAN permission adds the VLAN step and raises the total to seven.
  	String total = "6";
  	String step = "";
  	if(showVLAN)
		total = "7";
	// Step numbers up to the preferences step do not depend on VLANs: storage is 1, managed store
	// is 2 and preferences is 3. A name that matches no branch leaves step empty and gives "Step
	// of 6". A null showNext throws NullPointerException.
	if(showNext.equals("wizard_add_storage"))
	    step = "1";
	else if(showNext.equals("wizard_list_storage"))
	    step = "1";
	else if(showNext.equals("wizard_add_managed_store"))
	    step = "2";
	else if(showNext.equals("wizard_list_managed_storage"))
	    step = "2";
	else if(showNext.equals("wizard_set_pref"))
	    step = "3";
	else if(showNext.equals("wizard_add_vlan"))
	    step = "4";
	else if(showNext.equals("wizard_list_vlan"))
	    step = "4";
	else if(showNext.equals("wizard_add_network"))
	{
		// Steps after the VLAN step shift by one when it is present: wizard_add_network gives
		// "Step 5 of 7" with VLANs and "Step 4 of 6" without.
		if(showVLAN)
		    step = "5";
		else
		    step = "4";
	}		
	else if(showNext.equals("wizard_list_network"))
	{
		if(showVLAN)
		    step = "5";
		else
		    step = "4";
	}
	else if(showNext.equals("wizard_add_workspace"))
	{
		// The workspace step follows the same shift, 6 of 7 against 5 of 6.
		if(showVLAN)
		    step = "6";
		else
		    step = "5";
	}		
	else if(showNext.equals("wizard_list_workspace"))
	{
		if(showVLAN)
		    step = "6";
		else
		    step = "5";
	}
	else if(showNext.equals("wizard_add_ip"))
	{
		// The IP step is the last counted step, so its number equals the total in both cases.
		if(showVLAN)
		    step = "7";
		else
		    step = "6";
	}		
	else if(showNext.equals("wizard_list_ip"))
	{
		if(showVLAN)
		    step = "7";
		else
		    step = "6";
	}

    // Plain text, not a bundle lookup, so this heading is not localized.
    return ("Step " + step + " of " + total);
  }

  /**
   * Renders the ADD_STORAGE_DEVICE heading through the full body-tag cycle; the remaining message
   * helpers differ from this one only in the key they set.
   */
  private boolean messageAddStorageDevice(PageContext pageContext)
          throws JspException {
    MessageTag tag = new MessageTag();

    tag.setPageContext(pageContext);
    tag.setParent(null);

    tag.setKey( "ADD_STORAGE_DEVICE" );

    try {
      int eval = tag.doStartTag();
      // MessageTag is a body tag, so including its body unbuffered is reported as an error.
      if (eval == Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      // A body is buffered only when doStartTag asks for one; SKIP_BODY goes straight to doEndTag.
      if (eval != Tag.SKIP_BODY) {
        try {
          // pushBody redirects page output into a nested body writer that the tag reads through
          // setBodyContent.
          tag.setBodyContent(pageContext.pushBody());
          tag.doInitBody();
          // Repeats until the tag stops asking for another pass over its body.
          while (tag.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          // Popping in finally restores the page's own writer even after an exception; without it,
          // later writes would go into the nested body buffer.
          pageContext.popBody();
        }
      }
      // The message text is written during doEndTag, and only SKIP_PAGE makes the caller stop.
      return tag.doEndTag() == Tag.SKIP_PAGE;
    } finally {
      tag.release();
    }
  }

  /**
   * Renders the STORAGE_DEVICE_EXP1 text, the first help paragraph.
   */
  private boolean messageStorageDeviceExp1(PageContext pageContext)
          throws JspException {
    MessageTag tag = new MessageTag();

    tag.setPageContext(pageContext);
    tag.setParent(null);

    tag.setKey( "STORAGE_DEVICE_EXP1" );

    try {
      int eval = tag.doStartTag();
      if (eval == Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (eval != Tag.SKIP_BODY) {
        try {
          tag.setBodyContent(pageContext.pushBody());
          tag.doInitBody();
          while (tag.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          pageContext.popBody();
        }
      }
      return tag.doEndTag() == Tag.SKIP_PAGE;
    } finally {
      tag.release();
    }
  }

  /**
   * Renders STORAGE_DEVICE_EXP2, the second help paragraph, right after the first.
   */
  private boolean messageStorageDeviceExp2(PageContext pageContext)
          throws JspException {
    MessageTag tag = new MessageTag();

    tag.setPageContext(pageContext);
    tag.setParent(null);

    tag.setKey( "STORAGE_DEVICE_EXP2" );

    try {
      int eval = tag.doStartTag();
      if (eval == Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (eval != Tag.SKIP_BODY) {
        try {
          tag.setBodyContent(pageContext.pushBody());
          tag.doInitBody();
          while (tag.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          pageContext.popBody();
        }
      }
      return tag.doEndTag() == Tag.SKIP_PAGE;
    } finally {
      tag.release();
    }
  }

  /**
   * Renders the STEPS label inside the bold paragraph that precedes the list.
   */
  private boolean messageSteps(PageContext pageContext)
          throws JspException {
    MessageTag tag = new MessageTag();

    tag.setPageContext(pageContext);
    tag.setParent(null);

    tag.setKey( "STEPS" );

    try {
      int eval = tag.doStartTag();
      if (eval == Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (eval != Tag.SKIP_BODY) {
        try {
          tag.setBodyContent(pageContext.pushBody());
          tag.doInitBody();
          while (tag.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          pageContext.popBody();
        }
      }
      return tag.doEndTag() == Tag.SKIP_PAGE;
    } finally {
      tag.release();
    }
  }

  /**
   * Renders STEP_STORAGE_DEVICE1 as the first list item.
   */
  private boolean messageStepStorageDevice1(PageContext pageContext)
          throws JspException {
    MessageTag tag = new MessageTag();

    tag.setPageContext(pageContext);
    tag.setParent(null);

    tag.setKey( "STEP_STORAGE_DEVICE1" );

    try {
      int eval = tag.doStartTag();
      if (eval == Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (eval != Tag.SKIP_BODY) {
        try {
          tag.setBodyContent(pageContext.pushBody());
          tag.doInitBody();
          while (tag.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          pageContext.popBody();
        }
      }
      return tag.doEndTag() == Tag.SKIP_PAGE;
    } finally {
      tag.release();
    }
  }

  /**
   * Renders STEP_STORAGE_DEVICE2 as the second list item, closing the help table.
   */
  private boolean messageStepStorageDevice2(PageContext pageContext)
          throws JspException {
    MessageTag tag = new MessageTag();

    tag.setPageContext(pageContext);
    tag.setParent(null);

    tag.setKey( "STEP_STORAGE_DEVICE2" );

    try {
      int eval = tag.doStartTag();
      if (eval == Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (eval != Tag.SKIP_BODY) {
        try {
          tag.setBodyContent(pageContext.pushBody());
          tag.doInitBody();
          while (tag.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          pageContext.popBody();
        }
      }
      return tag.doEndTag() == Tag.SKIP_PAGE;
    } finally {
      tag.release();
    }
  }

  /**
   * Renders VIEW_STORAGE_DEVICE, the caption above the list button.
   */
  private boolean messageViewStorageDevice(PageContext pageContext)
          throws JspException {
    MessageTag tag = new MessageTag();

    tag.setPageContext(pageContext);
    tag.setParent(null);

    tag.setKey( "VIEW_STORAGE_DEVICE" );

    try {
      int eval = tag.doStartTag();
      if (eval == Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (eval != Tag.SKIP_BODY) {
        try {
          tag.setBodyContent(pageContext.pushBody());
          tag.doInitBody();
          while (tag.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          pageContext.popBody();
        }
      }
      return tag.doEndTag() == Tag.SKIP_PAGE;
    } finally {
      tag.release();
    }
  }

  /**
   * Renders LIST_STORAGE_DEVICE into the list button's value attribute, so the text ends up inside
   * quotes.
   */
  private boolean messageListStorageDevice(PageContext pageContext)
          throws JspException {
    MessageTag tag = new MessageTag();

    tag.setPageContext(pageContext);
    tag.setParent(null);

    tag.setKey( "LIST_STORAGE_DEVICE" );

    try {
      int eval = tag.doStartTag();
      if (eval == Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (eval != Tag.SKIP_BODY) {
        try {
          tag.setBodyContent(pageContext.pushBody());
          tag.doInitBody();
          while (tag.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          pageContext.popBody();
        }
      }
      return tag.doEndTag() == Tag.SKIP_PAGE;
    } finally {
      tag.release();
    }
  }

  /**
   * Renders PREVIOUS as the label of the button bound to show('wizard_start').
   */
  private boolean messagePrevious(PageContext pageContext)
          throws JspException {
    MessageTag tag = new MessageTag();

    tag.setPageContext(pageContext);
    tag.setParent(null);

    tag.setKey( "PREVIOUS" );

    try {
      int eval = tag.doStartTag();
      if (eval == Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (eval != Tag.SKIP_BODY) {
        try {
          tag.setBodyContent(pageContext.pushBody());
          tag.doInitBody();
          while (tag.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          pageContext.popBody();
        }
      }
      return tag.doEndTag() == Tag.SKIP_PAGE;
    } finally {
      tag.release();
    }
  }

  /**
   * Renders SKIP as the label of the button bound to show('wizard_add_managed_store').
   */
  private boolean messageSkip(PageContext pageContext)
          throws JspException {
    MessageTag tag = new MessageTag();

    tag.setPageContext(pageContext);
    tag.setParent(null);

    tag.setKey( "SKIP" );

    try {
      int eval = tag.doStartTag();
      if (eval == Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (eval != Tag.SKIP_BODY) {
        try {
          tag.setBodyContent(pageContext.pushBody());
          tag.doInitBody();
          while (tag.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          pageContext.popBody();
        }
      }
      return tag.doEndTag() == Tag.SKIP_PAGE;
    } finally {
      tag.release();
    }
  }

  /**
   * Renders CANCEL, the last helper called; once it returns, _jspService writes the closing
   * markup.
   */
  private boolean messageCancel(PageContext pageContext)
          throws JspException {
    MessageTag tag = new MessageTag();

    tag.setPageContext(pageContext);
    tag.setParent(null);

    tag.setKey( "CANCEL" );

    try {
      int eval = tag.doStartTag();
      if (eval == Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (eval != Tag.SKIP_BODY) {
        try {
          tag.setBodyContent(pageContext.pushBody());
          tag.doInitBody();
          while (tag.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          pageContext.popBody();
        }
      }
      return tag.doEndTag() == Tag.SKIP_PAGE;
    } finally {
      tag.release();
    }
  }
}

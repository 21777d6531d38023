/*
 * Renders an HTML page with no visible content whose body onLoad calls a JavaScript show()
 * function with the showNext request parameter, and show() moves a set-up wizard to that step. It
 * does this by replacing the locations of the parent window's EditFrame and MenuFrame, or of the
 * whole parent for the last step. Each step's edit page receives source and sourceOnError URLs
 * that point back to this page with the next step or the same step, so that page can return here
 * to advance or repeat. The server side loads a resource bundle, reads the user session for the
 * account name and VLAN permission, and escapes showNext before writing it into the script.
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

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;

/**
 * JSP servlet whose whole response is built in _jspService; it holds no per-request state in
 * fields.
 */
public class WizardRedirect extends HttpJspBase {


    /**
     * Static, so one flag covers every instance; set after _jspx_init has run on the first
     * request.
     */
    private static boolean _jspx_inited = false;

  public WizardRedirect( ) {
  }

  /**
   * Builds the page in one pass into the page context's writer; on any exception the buffered
   * output is discarded and ErrorPage.jsp handles it.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws IOException, ServletException
  {
    JspFactory   _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    JspWriter out = null;


    try {
      // Runs _jspx_init only on the first request, before the page context exists.
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=UTF-8");
      // ErrorPage.jsp becomes the error page, the session is joined or created, and output goes
      // through an 8192-byte autoflushing buffer that the catch block below can clear.
      pageContext = _jspxFactory.getPageContext(this, request, response,
    			"ErrorPage.jsp", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">\n\n");
      out.write("\n");
      out.write("\n");
      // This locale selects the wizard resource bundle's language for the tags below.
      Locale locale = DallenixLocale.getLocale();
      out.write("\n");
      {
        // Tag handler driven by hand through the normal lifecycle: set context and attributes,
        // doStartTag, doEndTag, then release.
        BundleTag _jspx_th_BundleTag_0 = new BundleTag();
        _jspx_th_BundleTag_0.setPageContext(pageContext);
        _jspx_th_BundleTag_0.setParent(null);
        _jspx_th_BundleTag_0.setBaseName("com.dallenix.webclient.ui.resources.wizard");
        _jspx_th_BundleTag_0.setLocale(locale);
        try {
          int _jspx_eval_BundleTag_0 = _jspx_th_BundleTag_0.doStartTag();
          // BundleTag is handled as a simple tag, so a request to buffer its body cannot be
          // honoured and is reported as a tag error.
          if (_jspx_eval_BundleTag_0 == BodyTag.EVAL_BODY_BUFFERED) {
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
          }
          // SKIP_PAGE stops the page here; the finally blocks still release the tag, flush the
          // writer and free the page context.
          if (_jspx_th_BundleTag_0.doEndTag() == BodyTag.SKIP_PAGE)
            return;
        } finally {
          _jspx_th_BundleTag_0.release();
        }
      }
      out.write("\n\n<html>\n<head>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n<style type=\"text/css\">\n<!--\n.copyText {  font-family: Arial, Helvetica, sans-serif; font-size: 10px}\n-->\n</style>\n");
      out.write("\n");
      out.write("\n");
      // The session must already hold a UserSession; the account name and canManageVlans below
      // both come from it.
      UserSession userSession = BaseServlet.getUserSession(session);
      // URL-encoded so the name can sit in a query string inside a double-quoted script string,
      // e.g. "My Acct" becomes "My+Acct" and a double quote becomes %22.
      String defaultAcct = URLEncoder.encode(userSession.getUserPK().getAccountPK().getAccountName(), "UTF-8");
      out.write("\n");

    // show() compares its argument with fixed step names; a name that matches no branch changes
    // nothing. Each return URL passes through encodeRedirectURL, which may add the session ID when
    // cookies are off. The success chain runs add_storage, add_managed_store, set_pref, then
    // add_network (through list_vlan when VLANs can be managed), add_workspace, add_ip and finish.
    out.write(
   "\n<script language=\"Javascript\" >\n"+
   " function wizardCancel()\n"+
   " {\n"+
   "	if (confirm(\"Are you sure you want to exit the set-up wizard ?\"))\n"+
   "		parent.location.replace(\"root.html\");\n"+
   "	else\n"+
   "		return ;\n"+
   "	\n"+
   " }\n"+
   " function refreshIfNeeded()\n"+
   " {\n"+
   " }\n"+               
   " function setMenuChange(source)\n"+
   " {\n"+
   " }\n"+               
   " function show(source)\n"+
   " {\n"+
   "	if (source == \"wizard_add_network\")\n"+
   "	{\n"+
   "		parent.frames[\"EditFrame\"].location.replace(\"AddSubnet.jsp?account=*management*&lab=*management*&init=1&source=" +
                 response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace") + "&sourceOnError=" +
                 response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network") + "\");	\n"+
   "		parent.frames[\"MenuFrame\"].location.replace(\"WizardAddNetwork.jsp\");\n"+
   "	}	\n"+
   "	else if (source == \"wizard_start\")\n"+
   "	{\n"+
   "		parent.frames[\"EditFrame\"].location.replace(\"WizardRight.jsp\");	\n"+
   "		parent.frames[\"MenuFrame\"].location.replace(\"WizardLeft.jsp\");\n"+
   "	}	\n"+
   "	else if (source == \"wizard_add_storage\")\n"+
   "	{\n"+
   "		parent.frames[\"EditFrame\"].location.replace(\"AddFreeStorage.jsp?init=1&source="
                 + response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_managed_store") + "&sourceOnError="
                 + response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_storage")
                 + "\");	\n"+
   "		parent.frames[\"MenuFrame\"].location.replace(\"WizardAddFreeStorage.jsp\");\n"+
   "	}	\n"+
   "	else if (source == \"wizard_set_pref\") {\n"+
   "	    ");
                // Chosen on the server, so the script sent to the browser contains only one of the
                // two set_pref return targets.
                if (userSession.canManageVlans()) {
    out.write("\n"+
   "		parent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=" + response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_list_vlan") + "\");	\n"+
   "	    ");
                } else {
    out.write("\n"+
   "		parent.frames[\"EditFrame\"].location.replace(\"SystemPrefs.jsp?wizard=true&source=" +response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network") + "\");	\n"+
   "	    ");
                } 
    // Both set_pref branches share this menu frame line and the rest of the script.
    out.write("\n"+
   "		parent.frames[\"MenuFrame\"].location.replace(\"WizardSetPref.jsp\");\n"+
   "	}	\n"+
   "	else if (source == \"wizard_list_vlan\") {\n"+
   "		parent.frames[\"EditFrame\"].location.replace(\"SubnetAssets.jsp?source=" + response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network") + "\");	\n"+
   "		parent.frames[\"MenuFrame\"].location.replace(\"WizardListVLAN.jsp\");\n"+
   "	}	\n"+
   "	else if (source == \"wizard_list_network\") {\n"+
   "		parent.frames[\"EditFrame\"].location.replace(\"Subnets.jsp?account=*management*&lab=*management*\");	\n"+
   "		parent.frames[\"MenuFrame\"].location.replace(\"WizardListNetwork.jsp\");\n"+
   "	}	\n"+
   "	else if (source == \"wizard_list_storage\") {\n"+
   "		parent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?source=list\");	\n"+
   "		parent.frames[\"MenuFrame\"].location.replace(\"WizardListStorage.jsp\");\n"+
   "	}	\n"+
   "	else if (source == \"wizard_add_managed_store\")\n"+
   "	{\n"+
   "		parent.frames[\"EditFrame\"].location.replace(\"FreeStorage.jsp?wizard=true&source=" +
                response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_set_pref") + "&sourceOnError=" + 
                response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_managed_store") +"\");	\n"+
   "		parent.frames[\"MenuFrame\"].location.replace(\"WizardAddManagedStorage.jsp\");\n"+
   "	}	\n"+
   "	else if (source == \"wizard_list_managed_storage\") {\n"+
   "		parent.frames[\"EditFrame\"].location.replace(\"AllocStorage.jsp?source=list\");	\n"+
   "		parent.frames[\"MenuFrame\"].location.replace(\"WizardListManagedStorage.jsp\");\n"+
   "	}	\n"+
   "	else if (source == \"wizard_add_workspace\")\n"+
   "	{\n"+
   "		parent.frames[\"EditFrame\"].location.replace(\"AddLab.jsp?account=" + defaultAcct + "&init=1" +
      "&wizard=true&source=" + response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip") + 
      "&sourceOnError=" + 
      response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_workspace") + "\");	\n"+
   "		parent.frames[\"MenuFrame\"].location.replace(\"WizardAddWorkspace.jsp\");\n"+
   "	}	\n"+
   "	else if (source == \"wizard_list_workspace\") {\n"+
   "		parent.frames[\"EditFrame\"].location.replace(\"Labs.jsp?account=" + defaultAcct + "&source=list\");	\n"+
   "		parent.frames[\"MenuFrame\"].location.replace(\"WizardListWorkspace.jsp\");\n"+
   "	}	\n"+
   "	else if (source == \"wizard_add_ip\")\n"+
   "	{\n"+
   "		parent.frames[\"EditFrame\"].location.replace(\"WizardLabs.jsp?account=" +defaultAcct + "&wizard=true&source=" +
          response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_finish") + "&sourceOnError=" + 
           response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_ip") + "\");\n"+
   "		parent.frames[\"MenuFrame\"].location.replace(\"WizardAddIP.jsp\");\n"+
   "	}	\n"+
   "	else if (source == \"wizard_add_vlan\")\n"+
   "	{\n"+
   "		parent.frames[\"EditFrame\"].location.replace(\"AddSubnetAsset.jsp?source=" +
            response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_network") + "&sourceOnError=" +
            response.encodeRedirectURL("WizardRedirect.jsp?showNext=wizard_add_vlan") + "\");\n"+
   "		parent.frames[\"MenuFrame\"].location.replace(\"WizardAddVLAN.jsp\");\n"+
   "	}	\n"+
   "	else if (source == \"wizard_list_ip\") {\n"+
   "		parent.frames[\"EditFrame\"].location.replace(\"IPAddrs.jsp\");	\n"+
   "		parent.frames[\"MenuFrame\"].location.replace(\"WizardListIP.jsp\");\n"+
   "	}	\n"+
   "	else if (source == \"wizard_finish\") {\n"+
   "		parent.location.replace(\"WizardFinish.jsp\");	\n"+
   "	}	\n"+
   "\n"+
   "   \n"+
   " }\n"+               
   "</script>\n"+
   "\n<script language=\"JavaScript\">\n"+
   "<!--\n"+
   "function swapImgRestore() { //v3.0\n"+
   "  var i,x,a=document.sr; for(i=0;a&&i<a.length&&(x=a[i])&&x.oSrc;i++) x.src=x.oSrc;\n"+
   "}\n"+
   "\n"+
   "function preloadImages() { //v3.0\n"+
   "  var d=document; if(d.images){ if(!d.p) d.p=new Array();\n"+
   "    var i,j=d.p.length,a=preloadImages.arguments; for(i=0; i<a.length; i++)\n"+
   "    if (a[i].indexOf(\"#\")!=0){ d.p[j]=new Image; d.p[j++].src=a[i];}}\n"+
   "}\n"+
   "\n"+
   "function findObj(n, d) { //v4.0\n"+
   "  var p,i,x;  if(!d) d=document; if((p=n.indexOf(\"?\"))>0&&parent.frames.length) {\n"+
   "    d=parent.frames[n.substring(p+1)].document; n=n.substring(0,p);}\n"+
   "  if(!(x=d[n])&&d.all) x=d.all[n]; for (i=0;!x&&i<d.forms.length;i++) x=d.forms[i][n];\n"+
   "  for(i=0;!x&&d.layers&&i<d.layers.length;i++) x=findObj(n,d.layers[i].document);\n"+
   "  if(!x && document.getElementById) x=document.getElementById(n); return x;\n"+
   "}\n"+
   "\n"+
   "function swapImage() { //v3.0\n"+
   "  var i,j=0,x,a=swapImage.arguments; document.sr=new Array; for(i=0;i<(a.length-2);i+=3)\n"+
   "   if ((x=findObj(a[i]))!=null){document.sr[j++]=x; if(!x.oSrc) x.oSrc=x.src; x.src=a[i+2];}\n"+
   "}\n"+
   "//-->\n"+
   "</script>\n");
  
    out.write("\n\n");
 
// Can be null when the parameter is missing; it is used only as the argument to show().
String showNext = request.getParameter("showNext");
    out.write("\n<title>Welcome to OpForce</title>\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n</head>\n\n<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\" onLoad=\"show('");
    // For a missing parameter escapeForScript returns null, and JspWriter prints null as the text
    // "null", so onLoad calls show('null') and no branch matches.
    out.print(escapeForScript(showNext));
    out.write("');\">\n\n<form name=\"leftForm\" action=\"\" >\n\n</form>\n</body>\n</html>\n");
  } catch (Exception e) {
    // Clears only buffered output so the error page does not follow part of this page; an
    // exception raised before getOut leaves out null and skips this step.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    // Also skipped when the page context was never created, in which case the exception is not
    // reported here.
    if (pageContext != null) pageContext.handlePageException(e);
  } finally {
    // Runs on success, early return and error alike; flushing before releasing sends the buffered
    // output to the client.
    if (out != null) out.flush();
    // Returns the page context to the factory; pageContext may still be null if getPageContext
    // failed.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}

  /**
   * Has no body; it is called at most once, from the first _jspService call.
   */
  public final void _jspx_init() throws JasperException {
  }

// Escapes a value for use inside a single-quoted JavaScript string within an HTML attribute.
private static String escapeForScript(String value)
{
    // Null passes through unchanged so the caller decides how to print it.
    if (value == null) return null;
    StringBuffer escaped = new StringBuffer();
    for (int i = 0; i < value.length(); i++) {
        char c = value.charAt(i);
        // Each character is handled on its own, so nothing is escaped twice: a backslash doubles
        // and a single quote gets a backslash, keeping the value inside the quoted argument.
        // Double quote, angle brackets and ampersand become hex escapes so the HTML attribute
        // parser sees no quote, tag or entity. For example, a'b<c becomes a\'b\x3cc.
        switch (c) {
            case '\\': escaped.append("\\\\"); break;
            case '\'': escaped.append("\\'"); break;
            case '"': escaped.append("\\x22"); break;
            case '<': escaped.append("\\x3c"); break;
            case '>': escaped.append("\\x3e"); break;
            case '&': escaped.append("\\x26"); break;
            // Raw line breaks would end the script string, so they are written as escape
            // sequences.
            case '\n': escaped.append("\\n"); break;
            case '\r': escaped.append("\\r"); break;
            // Every other character, non-ASCII included, is copied as is.
            default: escaped.append(c);
        }
    }
    return escaped.toString();
}

/**
 * Builds a progress label such as "Step 3 of 7" from a step name, using a total of 7 when
 * isSaveStorage is true and 6 otherwise.
 */
private String printStep(String step, boolean isSaveStorage) 
{
    String total = "6";
    if (isSaveStorage) total="7";

    String current="";
    // Add and list variants of a step share a number. From the network step on, the number drops
    // by one when isSaveStorage is false, so wizard_add_network gives 4 of 6 rather than 5 of 7.
    // Each inner else belongs to the inner if, which is the intended pairing. A null step throws
    // NullPointerException from equals.
    if (step.equals("wizard_add_storage"))
        current = "1";  
    else if (step.equals("wizard_list_storage"))
        current = "1";
    else if (step.equals("wizard_add_managed_store"))
        current = "2";
    else if (step.equals("wizard_list_managed_storage"))
        current = "2";
    else if (step.equals("wizard_set_pref"))
        current = "3";

    else if (step.equals("wizard_add_vlan"))
        current = "4";
    else if (step.equals("wizard_list_vlan"))
        current = "4";
    else if (step.equals("wizard_add_network"))
        if (isSaveStorage) current = "5"; else current = "4";
    else if (step.equals("wizard_list_network"))
        if (isSaveStorage) current = "5"; else current = "4";
    else if (step.equals("wizard_add_workspace"))
        if (isSaveStorage) current = "6"; else current = "5";
    else if (step.equals("wizard_list_workspace"))
        if (isSaveStorage) current = "6"; else current = "5";
    else if (step.equals("wizard_add_ip"))
        if (isSaveStorage) current = "7"; else current = "6";
    else if (step.equals("wizard_list_ip"))
        if (isSaveStorage) current = "7"; else current = "6";

    // An unmatched step such as wizard_finish leaves current empty and yields "Step  of 6" or
    // "Step  of 7".
    return "Step "+current+" of "+total;
}                

}

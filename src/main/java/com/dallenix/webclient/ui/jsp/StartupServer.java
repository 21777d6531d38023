/*
 * Renders a confirmation form for loading or starting up the selected machines of a subnet,
 * posting back to SubnetActionServlet. The startup parameter picks load or startup wording and
 * controls. Selected item ids go into a page-scoped SelectedMachineNames bean, and each machine is
 * checked for a dedicated asset before any HTML is written. A ZCILException during those lookups
 * goes to the shared handler with a link back to Subnet.jsp. Any other exception clears the
 * buffered output and is passed to the page context's error handling, and the page context is
 * released in a finally block.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.jspbeans.SelectedMachineNames;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.zcil.elements.MachineData;
import com.dallenix.zcil.elements.MachinePK;
import com.dallenix.zcil.elements.SubnetData;
import com.dallenix.zcil.elements.SubnetPK;
import com.dallenix.zcil.util.ZCILException;

import java.beans.Beans;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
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
 * HttpJspBase routes each request to _jspService; apart from the static init flag, the class keeps
 * per-request values in locals, not fields.
 */
public class StartupServer extends HttpJspBase {

  /**
   * Static flag set once the first request has called _jspx_init, so later requests skip the hook.
   */
  private static boolean _jspx_inited = false;

  /**
   * Init hook with an empty body; it is still called once through the _jspx_inited check.
   */
  public final void _jspx_init() throws JasperException {
  }

  // Escapes request values written into HTML attribute values.
  private static String escapeAttribute(String value) {
    // Null passes through unchanged, and out.print then writes the text null for it.
    if (value == null)
      return null;
    // Capacity starts at the input length and grows as entities are added: the three-character
    // value 5<6 becomes the six-character 5&lt;6.
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Both quote characters are replaced so the value stays inside the double-quoted attribute
      // the page writes it into.
      switch (c) {
        // The ampersand has its own case, so entities already in the input are escaped again: &lt;
        // becomes &amp;lt;.
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Builds the page in one pass. It sets up the page context, loads the bundles and the bean,
   * reads the parameters, queries subnet and machine data, then writes the HTML in order. Any tag
   * handler whose end tag returns SKIP_PAGE ends the response early.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // Declared before the try so the catch and finally blocks can clear, report and release
    // whatever was set up before a failure.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;

    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context and before any output, so the UTF-8 charset applies to the
      // writer the page writes through.
      response.setContentType("text/html; charset=UTF-8");
      // Errors go to ErrorPage.jsp and the page takes part in a session. Output is buffered in
      // 8192 characters with auto-flush on, which is what lets the catch block discard unsent
      // output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      // Session comes from the page context because it was requested there; it is later handed to
      // BaseServlet.getUserSession.
      session = pageContext.getSession();
      out = pageContext.getOut();
        out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
        out.write("\n\n");
        out.write("\n");
        // i18n
        Locale resLocale = DallenixLocale.getLocale();
        out.write("\n");
        {
          // Runs with no parent and no body. The MessageTag handlers below set only a key, so
          // their text comes from the machines bundle this tag sets up for the page, and it must
          // run before any of them.
          BundleTag __jsp_taghandler_2 = new BundleTag();
          __jsp_taghandler_2.setPageContext(pageContext);
          __jsp_taghandler_2.setParent(null);
          __jsp_taghandler_2.setBaseName("com.dallenix.webclient.ui.resources.machines");
          __jsp_taghandler_2.setLocale(resLocale);
          try {
            // BundleTag is not a body tag, so a request to buffer its body is raised as an error
            // instead of being ignored.
            if (__jsp_taghandler_2.doStartTag()==BodyTag.EVAL_BODY_TAG) {
              throw new JspTagException("Since tag handler class "+"org.apache.taglibs.i18n.BundleTag"+" does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
            }
            // A SKIP_PAGE result stops the page here; the finally blocks still release the handler
            // and flush the writer.
            if (__jsp_taghandler_2.doEndTag()==Tag.SKIP_PAGE) 
              return;
          } finally {
            // Release runs whether or not the tag threw, so handler state does not outlive this
            // request.
            __jsp_taghandler_2.release();
          }
        }
        out.write("\n");
        // Global bundle supplies the Yes, No and Help labels. The machines bundle below supplies
        // titles and request text, in the same locale as the tag handlers.
        ResourceBundle res_global = 
          BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", 
            resLocale);
        out.write("\n\n");
        ResourceBundle res = 
        BaseServlet.getBundle("com.dallenix.webclient.ui.resources.machines", resLocale);
        out.write("\n");
        // page-scoped bean holding the selected machine names
        SelectedMachineNames mnames = null;
          // Locking the page context makes the lookup and the create-and-store one step; since the
          // bean is page scoped, each request starts without one and stores a new one.
          synchronized(pageContext) {
            mnames = (SelectedMachineNames) pageContext.getAttribute("mnames", PageContext.PAGE_SCOPE);
            if( mnames == null ) {
              try {
                // Created through Beans.instantiate with this class's loader. Any failure to
                // create or cast becomes a ServletException, which the outer catch sends to page
                // error handling.
                mnames = (SelectedMachineNames) Beans.instantiate(this.getClass().getClassLoader(),
                  "com.dallenix.webclient.ui.jspbeans.SelectedMachineNames");
              } catch (Exception exc) {
                throw new ServletException(" Cannot create bean of class com.dallenix.webclient.ui.jspbeans.SelectedMachineNames");
              }
              pageContext.setAttribute("mnames", mnames, PageContext.PAGE_SCOPE);
            }
          }
        out.write("\n\n");
        // Account, lab, subnet and source are carried unchanged into the return link and, escaped,
        // into the hidden fields.
        String account = BaseServlet.getParameter(request, "account");
        String lab = BaseServlet.getParameter(request, "lab");
        String subnet = BaseServlet.getParameter(request, "subnet");
        String source = BaseServlet.getParameter(request, "source");
        String startup = BaseServlet.getParameter(request, "startup");
        String[] items = BaseServlet.getParameterValues(request, "items");
        // Any startup value other than the string 1 selects load mode: startup=0 or startup=yes
        // gives LOAD true, while startup=1 gives startup mode with its choice of radio buttons.
        boolean LOAD = !startup.equals("1");
        String title, req;
        if (LOAD) {
          title = res.getString("start.LOAD_TITLE");
          req = res.getString("start.LOAD_REQUEST");
        } else {
          title = res.getString("start.STARTUP_TITLE");
          req = res.getString("start.STARTUP_REQUEST");
        }
        // Fixed target for the form post; path is the page the No button and ZCIL errors return
        // to.
        String servlet = "SubnetActionServlet";
        String path = "Subnet.jsp";
        // Return link to Subnet.jsp, with each of the four context parameters passed through
        // BaseServlet.jspUrlEncode.
        String backTo = 
          path + 
          "?account=" + BaseServlet.jspUrlEncode(account) +
          "&lab=" + BaseServlet.jspUrlEncode(lab) + 
          "&source=" + BaseServlet.jspUrlEncode(source) +
          "&subnet=" + BaseServlet.jspUrlEncode(subnet);
        // ZCIL errors send the user to the same page as the No button.
        String backToZCILError = backTo;
        // An absent items parameter becomes an empty array. The bean init, the dedicated-asset
        // loop and the hidden fields then all see zero items instead of null.
        if (items == null) 
          items = new String[] {};      
        UserSession uSession = BaseServlet.getUserSession(session);
          SubnetData subnetData; 
          String oneTitle = "---";
        // Stays false when there are no items, which keeps the skip-load option visible in startup
        // mode.
        boolean hasNonDedicatedMachines = false;
          try {
            // Account and lab are set before init(uSession, items); the page later reads getNames
            // and areAllSelected from the bean.
            mnames.setAccount(account);
            mnames.setLab(lab);
            mnames.init(uSession, items);
  
            // A non-numeric subnet throws NumberFormatException, which this catch does not take.
            // It therefore reaches the outer catch and page error handling instead of the ZCIL
            // handler.
            long subnetid = Long.parseLong(subnet);
  
            // The subnet request runs before the machine loop, so a failing subnet request skips
            // every machine request.
            subnetData = (SubnetData) uSession.performOneRequest(
              "get-subnet-data",
              new SubnetPK(account, lab, subnetid)
            );
  
            String subnetName;
            subnetName = subnetData.getName();
  
            // One get-server-data request per item, stopping at the first machine whose asset is
            // not dedicated. For items 4, 7, 9 where 7 is not dedicated, requests go out for 4 and
            // 7 only and the flag becomes true.
            for (int i=0; i < items.length; i++) {
              MachineData md = (MachineData) uSession.performOneRequest(
                "get-server-data",
                new MachinePK(account, lab, Long.parseLong(items[i]))
              );
              if (!md.getIsAssetDedicated()) {
                hasNonDedicatedMachines = true;
                break;
              }
            }
          } catch (ZCILException ze) {
            // The shared handler writes the error response using backToZCILError, and the page
            // returns without writing its form.
            BaseServlet.handleZCILException(application, request, response, ze, backToZCILError);
            return;
          }
        // The validate script checks a select list named actionList; the alert text between the
        // quotes comes from the message tag that follows.
        out.write("\n<script language=\"JavaScript\" type=\"text/javascript\">\n\nfunction validate() {\n var form = document.mainForm;\n if (form.actionList.options[form.actionList.selectedIndex].value == \"none\") {\n\talert(\"");
        // Each MessageTag block below follows the same cycle: start tag, optional body capture
        // into a pushed BodyContent, end tag, then release in finally.
        constructionOfTaghandler_selectModeMsgKey: {
          MessageTag __jsp_taghandler_3 = new MessageTag();
          __jsp_taghandler_3.setPageContext(pageContext);
          __jsp_taghandler_3.setParent(null);
          __jsp_taghandler_3.setKey( "start.SELECT_MODE" );
          try {
            int startTag = __jsp_taghandler_3.doStartTag();
            // MessageTag is a body tag, so EVAL_BODY_INCLUDE is not a valid answer and is turned
            // into an error.
            if (startTag == Tag.EVAL_BODY_INCLUDE)
              throw new JspTagException("Since tag handler class "+"org.apache.taglibs.i18n.MessageTag"+" implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            if (startTag != Tag.SKIP_BODY) {
              try {
                // out points at the pushed body buffer while the body runs and is restored in
                // finally, so a failure inside the body does not leave later writes going into the
                // buffer.
                out = pageContext.pushBody();
                ((BodyTag) __jsp_taghandler_3).setBodyContent((BodyContent) out);
                ((BodyTag) __jsp_taghandler_3).doInitBody();
                while (__jsp_taghandler_3.doAfterBody()==BodyTag.EVAL_BODY_AGAIN) {
                }
              } finally {
                out = pageContext.popBody();
              }
            }
            if (__jsp_taghandler_3.doEndTag()==Tag.SKIP_PAGE) 
              return;
          } finally {
            __jsp_taghandler_3.release();
          }
        }
        out.write("\");\n        return false;\n  }\n form.submit();\n }\n</script>\n<html>\n<head>\n<title>");
        // Title is printed as taken from the bundle, here and again in the heading.
        out.print(title);
        out.write("</title>\n<link rel=\"stylesheet\" href=\"formStyles.css\" type=\"text/css\">\n</head>\n\n<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\">\n\n<p>&nbsp;</p>\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"5\" align=\"center\">\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"formRowTop\"><span class=\"TextTitle\">");
        out.print(title);
        out.write("</span></td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"formRows\"><span class=\"TextDef\"><br>\n\t  ");
        out.print(req);
        out.write("\n          <br>\n          <br>\n");
        // When only some machines are selected, each name is printed after makeHTMLSafe; when all
        // are selected, a single localized line replaces the list.
        if (!mnames.areAllSelected()) {
          for (int i=0; i < mnames.getNames().length; i++) {
            String str = BaseServlet.makeHTMLSafe(mnames.getNames()[i]);
        out.write("\n          ");
        out.print(str);
        out.write("<br>\n");
          }
        } else {
        out.write("\n        ");
        // Writes the start.ALL_SERVER text in place of the per-machine list.
        constructionOfTaghandler_showAllMsgKey: {
          MessageTag __jsp_taghandler_4 = new MessageTag();
          __jsp_taghandler_4.setPageContext(pageContext);
          __jsp_taghandler_4.setParent(null);
          __jsp_taghandler_4.setKey( "start.ALL_SERVER" );
          try {
            int startTag = __jsp_taghandler_4.doStartTag();
            if (startTag == Tag.EVAL_BODY_INCLUDE)
              throw new JspTagException("Since tag handler class "+"org.apache.taglibs.i18n.MessageTag"+" implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            if (startTag != Tag.SKIP_BODY) {
              try {
                out = pageContext.pushBody();
                ((BodyTag) __jsp_taghandler_4).setBodyContent((BodyContent) out);
                ((BodyTag) __jsp_taghandler_4).doInitBody();
                while (__jsp_taghandler_4.doAfterBody()==BodyTag.EVAL_BODY_AGAIN) {
                }
              } finally {
                out = pageContext.popBody();
              }
            }
            if (__jsp_taghandler_4.doEndTag()==Tag.SKIP_PAGE) 
              return;
          } finally {
            __jsp_taghandler_4.release();
          }
        }
        out.write("<br>\n");
        }
        out.write("</span>\n    </td>\n  </tr>\n");
        // Load mode has no choice to make, so actionList is a hidden field fixed to load. Startup
        // mode writes radio buttons under the same name instead.
        if (LOAD) {
        out.write("\n    <form name=\"mainForm\" method=\"post\" action=\"");
        out.print(servlet);
        out.write("\" >\n        <INPUT type=\"hidden\" name=\"actionList\" value=\"load\">\n");
        } else { 
        out.write("\n    <tr><form name=\"mainForm\" method=\"post\" action=\"");
        out.print(servlet);
        out.write("\" >\n        <td align=\"left\" valign=\"top\" class=\"formRows\"><span class=\"TextDef\">");
        constructionOfTaghandler_startupMsgKey: {
          MessageTag __jsp_taghandler_5 = new MessageTag();
          __jsp_taghandler_5.setPageContext(pageContext);
          __jsp_taghandler_5.setParent(null);
          __jsp_taghandler_5.setKey( "start.MODE" );
          try {
            int startTag = __jsp_taghandler_5.doStartTag();
            if (startTag == Tag.EVAL_BODY_INCLUDE)
              throw new JspTagException("Since tag handler class "+"org.apache.taglibs.i18n.MessageTag"+" implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            if (startTag != Tag.SKIP_BODY) {
              try {
                out = pageContext.pushBody();
                ((BodyTag) __jsp_taghandler_5).setBodyContent((BodyContent) out);
                ((BodyTag) __jsp_taghandler_5).doInitBody();
                while (__jsp_taghandler_5.doAfterBody()==BodyTag.EVAL_BODY_AGAIN) {
                }
              } finally {
                out = pageContext.popBody();
              }
            }
            if (__jsp_taghandler_5.doEndTag()==Tag.SKIP_PAGE) 
              return;
          } finally {
            __jsp_taghandler_5.release();
          }
        }
        // The startup radio button is checked by default, so a submit without a change posts
        // actionList=startup.
        out.write(" :</span></td>  \n     <td class=\"formRowsWithText\">&nbsp;</td>\n    </tr>\n    <tr>\n        <td colspan=\"1\" class=\"formRowsWithText\">\n        <input type=\"radio\" name=\"actionList\" value=\"startup\" checked><span class=\"textDef\">");
        constructionOfTaghandler_startupTypeMsgKey: {
          MessageTag __jsp_taghandler_6 = new MessageTag();
          __jsp_taghandler_6.setPageContext(pageContext);
          __jsp_taghandler_6.setParent(null);
          __jsp_taghandler_6.setKey( "start.AUTO" );
          try {
            int startTag = __jsp_taghandler_6.doStartTag();
            if (startTag == Tag.EVAL_BODY_INCLUDE)
              throw new JspTagException("Since tag handler class "+"org.apache.taglibs.i18n.MessageTag"+" implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            if (startTag != Tag.SKIP_BODY) {
              try {
                out = pageContext.pushBody();
                ((BodyTag) __jsp_taghandler_6).setBodyContent((BodyContent) out);
                ((BodyTag) __jsp_taghandler_6).doInitBody();
                while (__jsp_taghandler_6.doAfterBody()==BodyTag.EVAL_BODY_AGAIN) {
                }
              } finally {
                out = pageContext.popBody();
              }
            }
            if (__jsp_taghandler_6.doEndTag()==Tag.SKIP_PAGE) 
              return;
          } finally {
            __jsp_taghandler_6.release();
          }
        }
        // The force-load option is offered in startup mode whatever the machines' dedicated state.
        out.write("</span></td>\n        <td colspan=\"1\" class=\"formRowsWithText\">\n    </tr>\n    <tr>\n        <td colspan=\"2\" class=\"formRowsWithText\">\n        <input type=\"radio\" name=\"actionList\" value=\"startup-force-load\"><span class=\"textDef\">");
        constructionOfTaghandler_startupForceMsgKey: {
          MessageTag __jsp_taghandler_7 = new MessageTag();
          __jsp_taghandler_7.setPageContext(pageContext);
          __jsp_taghandler_7.setParent(null);
          __jsp_taghandler_7.setKey( "start.FORCE" );
          try {
            int startTag = __jsp_taghandler_7.doStartTag();
            if (startTag == Tag.EVAL_BODY_INCLUDE)
              throw new JspTagException("Since tag handler class "+"org.apache.taglibs.i18n.MessageTag"+" implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            if (startTag != Tag.SKIP_BODY) {
              try {
                out = pageContext.pushBody();
                ((BodyTag) __jsp_taghandler_7).setBodyContent((BodyContent) out);
                ((BodyTag) __jsp_taghandler_7).doInitBody();
                while (__jsp_taghandler_7.doAfterBody()==BodyTag.EVAL_BODY_AGAIN) {
                }
              } finally {
                out = pageContext.popBody();
              }
            }
            if (__jsp_taghandler_7.doEndTag()==Tag.SKIP_PAGE) 
              return;
          } finally {
            __jsp_taghandler_7.release();
          }
        }
        out.write("</span></td>\n    </tr>\n");
        // The skip-load option and its tip appear only when no checked machine was non-dedicated,
        // including when there are no items; one non-dedicated machine hides both.
        if (!hasNonDedicatedMachines) {
        out.write("\n      <tr>\n          <td colspan=\"2\" class=\"formRowsWithText\">\n          <input type=\"radio\" name=\"actionList\" value=\"startup-force-noload\"><span class=\"textDef\">");
        constructionOfTaghandler_startupNoloadMsgKey: {
          MessageTag __jsp_taghandler_8 = new MessageTag();
          __jsp_taghandler_8.setPageContext(pageContext);
          __jsp_taghandler_8.setParent(null);
          __jsp_taghandler_8.setKey( "start.SKIP" );
          try {
            int startTag = __jsp_taghandler_8.doStartTag();
            if (startTag == Tag.EVAL_BODY_INCLUDE)
              throw new JspTagException("Since tag handler class "+"org.apache.taglibs.i18n.MessageTag"+" implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            if (startTag != Tag.SKIP_BODY) {
              try {
                out = pageContext.pushBody();
                ((BodyTag) __jsp_taghandler_8).setBodyContent((BodyContent) out);
                ((BodyTag) __jsp_taghandler_8).doInitBody();
                while (__jsp_taghandler_8.doAfterBody()==BodyTag.EVAL_BODY_AGAIN) {
                }
              } finally {
                out = pageContext.popBody();
              }
            }
            if (__jsp_taghandler_8.doEndTag()==Tag.SKIP_PAGE) 
              return;
          } finally {
            __jsp_taghandler_8.release();
          }
        }
        out.write(" </span></td>\n      </tr>\n      <tr>\n        <td align=\"left\" class=\"formRows\" colspan=\"2\"><span class=\"TextDef\">\n          <div class=\"textToolTip\">\n            ");
        constructionOfTaghandler_startupNoloadTipMsgKey: {
          MessageTag __jsp_taghandler_9 = new MessageTag();
          __jsp_taghandler_9.setPageContext(pageContext);
          __jsp_taghandler_9.setParent(null);
          __jsp_taghandler_9.setKey( "start.SKIP_TIP" );
          try {
            int startTag = __jsp_taghandler_9.doStartTag();
            if (startTag == Tag.EVAL_BODY_INCLUDE)
              throw new JspTagException("Since tag handler class "+"org.apache.taglibs.i18n.MessageTag"+" implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            if (startTag != Tag.SKIP_BODY) {
              try {
                out = pageContext.pushBody();
                ((BodyTag) __jsp_taghandler_9).setBodyContent((BodyContent) out);
                ((BodyTag) __jsp_taghandler_9).doInitBody();
                while (__jsp_taghandler_9.doAfterBody()==BodyTag.EVAL_BODY_AGAIN) {
                }
              } finally {
                out = pageContext.popBody();
              }
            }
            if (__jsp_taghandler_9.doEndTag()==Tag.SKIP_PAGE) 
              return;
          } finally {
            __jsp_taghandler_9.release();
          }
        }
        out.write("\n          </div>\n        </span></td>\n      </tr>\n      <tr>\n        <td colspan=\"2\" align=\"center\" class=\"formRows\">&nbsp;</td>\n      </tr>\n");
        } 
        }
        // The personalization checkbox is written in both modes and posts the value 1 only when
        // ticked.
        out.write("\n  <tr>\n      <td colspan=\"2\" class=\"formRowsWithText\">\n      <input type=\"checkbox\" name=\"skippersonalization\" value=1><span class=\"textDef\">");
        constructionOfTaghandler_startupNoPersonalizationMsgKey: {
          MessageTag __jsp_taghandler_10 = new MessageTag();
          __jsp_taghandler_10.setPageContext(pageContext);
          __jsp_taghandler_10.setParent(null);
          __jsp_taghandler_10.setKey( "start.SKIP_PERSONALIZATION" );
          try {
            int startTag = __jsp_taghandler_10.doStartTag();
            if (startTag == Tag.EVAL_BODY_INCLUDE)
              throw new JspTagException("Since tag handler class "+"org.apache.taglibs.i18n.MessageTag"+" implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            if (startTag != Tag.SKIP_BODY) {
              try {
                out = pageContext.pushBody();
                ((BodyTag) __jsp_taghandler_10).setBodyContent((BodyContent) out);
                ((BodyTag) __jsp_taghandler_10).doInitBody();
                while (__jsp_taghandler_10.doAfterBody()==BodyTag.EVAL_BODY_AGAIN) {
                }
              } finally {
                out = pageContext.popBody();
              }
            }
            if (__jsp_taghandler_10.doEndTag()==Tag.SKIP_PAGE) 
              return;
          } finally {
            __jsp_taghandler_10.release();
          }
        }
        // verified=1 and the context values go back as hidden fields, so the servlet receives the
        // same subnet and machines this page described.
        out.write("</span></td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"formRows\">&nbsp;</td>\n  </tr>\n\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"formRowBottom\"> \n\n  <INPUT type=\"hidden\" name=\"verified\" value=\"1\">\n  <INPUT type=\"hidden\" name=\"account\" value=\"");
        // Raw parameter values are escaped before entering attribute values; a missing parameter
        // prints as the text null.
        out.print(escapeAttribute(account));
        out.write("\">\n  <INPUT type=\"hidden\" name=\"lab\" value=\"");
        out.print(escapeAttribute(lab));
        out.write("\">\n  <INPUT type=\"hidden\" name=\"subnet\" value=\"");
        out.print(escapeAttribute(subnet));
        out.write("\">\n  <INPUT type=\"hidden\" name=\"source\" value=\"");
        out.print(escapeAttribute(source));
        out.write("\">\n\n");
        // One hidden items field per selected id, repeating the parameter name so the servlet can
        // read them back as several values.
        if (items != null) {
          for (int i = 0; i < items.length; i++) {
        out.write("\n  <INPUT type=\"hidden\" name=\"items\" value=\"");
        out.print(escapeAttribute(items[i]));
        out.write("\">\n\n");
          }
        }
        out.write("\n<input type=\"submit\" name=\"yes\" value=\"");
        out.print(res_global.getString("global.YES"));
        out.write("\">\n<input type=\"button\" name=\"no\" value=\"");
        out.print(res_global.getString("global.NO"));
        // The No button navigates to the return link built earlier and does not submit the form.
        out.write("\" onClick=\"self.location='");
        out.print(backTo);
        out.write("';\">\n\n");
        // Help topic depends on mode, Load_Snapshot for load and Startup_Server for startup, and
        // is opened through openHelp on the parent frame named HeaderFrame.
        if (LOAD) {
        out.write("\n\t<input type=button name=help value=\"");
        out.print(res_global.getString("global.HELP"));
        out.write("\"   onClick='parent.HeaderFrame.openHelp(\"Load_Snapshot\");'>\n");
        } else {
        out.write("\n\t<input type=button name=help value=\"");
        out.print(res_global.getString("global.HELP"));
        out.write("\"   onClick='parent.HeaderFrame.openHelp(\"Startup_Server\");'>   \n");
        }
        out.write("\n  \n    </td>\n    </td>\n  </tr>\n</table>\n</form>\n</body>\n\n</html>\n");
    } catch (Exception t) {
      // Unsent buffered output is discarded so the error page does not follow a partial form; a
      // zero-size buffer has nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // The page context forwards to the configured error page or rethrows the exception.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Flush and release run on success, early return and error alike, and the release returns
      // the page context to the factory.
      if (out != null) out.flush();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}

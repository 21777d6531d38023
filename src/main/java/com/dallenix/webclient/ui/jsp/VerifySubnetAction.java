/*
 * Renders a confirmation page that asks the user to confirm an action on a subnet or on machines
 * in it before the action is carried out. The service method reads the request parameters and
 * fills a page-scoped SelectedMachineNames bean. It fetches the subnet's name through the user
 * session, then writes a localized title, a prompt and either the machine list or an "all"
 * message. It ends with a form that posts every parameter back to SubnetActionServlet with
 * verified=1. Request values put into the markup pass through escapeHtml or
 * BaseServlet.makeHTMLSafe, and a ZCILException from the subnet lookup stops rendering and is
 * passed to BaseServlet.handleZCILException.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.jspbeans.SelectedMachineNames;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.zcil.elements.SubnetData;
import com.dallenix.zcil.elements.SubnetPK;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;
import java.util.Locale;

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

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

public class VerifySubnetAction extends HttpJspBase {
    /**
     * Static, so it is shared by every instance and request; it is set to true after the first
     * call to _jspx_init, so later requests skip that call.
     */
    static private boolean _jspx_inited = false;
    
    /**
     * Has an empty body, so the once-only initialization step in _jspService does no work.
     */
    public final void _jspx_init() throws JasperException {
    }
    
    /**
     * Builds the whole page in one pass through the page context's writer. Any exception thrown
     * inside the try goes to the catch, which discards buffered output and lets the page context
     * handle the error. The finally flushes and releases the page context on every exit, including
     * the early returns.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException {
        
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        JspWriter out = null;
        Object page = this;
        

        try {
            // The check and the assignment are not done under a lock, so two first requests may
            // both call _jspx_init.
            if (!_jspx_inited) {
                _jspx_init();
                _jspx_inited = true;
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            
response.setContentType("text/html; charset=UTF-8");
            // The arguments give ErrorPage.jsp as the error page, ask for a session, an
            // 8192-character buffer and autoflush. Because a session is requested, session is set
            // when BaseServlet.getUserSession reads it below.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"ErrorPage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

            out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
            out.write("\n\n");
    	
        // Begin SelectedMachineNames
       SelectedMachineNames mnames = null;
       // Looks for an existing bean in page scope and creates one only if none is there. Page
       // scope belongs to this page context, so a new page context normally starts without the
       // attribute and each request builds its own bean.
       synchronized (pageContext) {
           mnames = (SelectedMachineNames) pageContext.getAttribute("mnames", PageContext.PAGE_SCOPE);
           if (mnames == null){
               boolean _jspx_specialInstantiation = true;
               try {
                   // Beans.instantiate loads the class by name through this class's loader. Any
                   // failure becomes a ServletException, which the outer catch passes to
                   // handlePageException.
                   mnames = (SelectedMachineNames) 
                       java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.dallenix.webclient.ui.jspbeans.SelectedMachineNames");
               } catch (Exception e) {
               throw new ServletException(" Cannot create bean of class com.dallenix.webclient.ui.jspbeans.SelectedMachineNames");
               }
               // Stores the bean so a later lookup of "mnames" in this page context finds the same
               // object.
               pageContext.setAttribute("mnames", mnames, PageContext.PAGE_SCOPE);
   
           }
       }
       // End SelectedMachineNames
            out.write("\n\n");
            out.write("\n");
            
// The bundle locale comes from DallenixLocale, not from the request, so every message on this page
// uses that locale.
Locale locale = DallenixLocale.getLocale();

            out.write("\n");
            org.apache.taglibs.i18n.BundleTag _jspx_th_i18n_bundle_0 = new org.apache.taglibs.i18n.BundleTag();
            _jspx_th_i18n_bundle_0.setPageContext(pageContext);
            _jspx_th_i18n_bundle_0.setParent(null);
            _jspx_th_i18n_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.network");
            // The message tags below set only a key and no bundle name, so they depend on this
            // bundle tag running first and registering the network bundle for the page.
            _jspx_th_i18n_bundle_0.setLocale(locale);
            try {
              int i18n_bundle_evalDoStartTag = _jspx_th_i18n_bundle_0.doStartTag();
              // A bundle tag has no body, so a start result asking for a buffered body is treated
              // as an error.
              if (i18n_bundle_evalDoStartTag == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
              // If the tag asks to skip the rest of the page, the method returns here. The inner
              // finally still releases the tag, and the outer finally still flushes and releases
              // the page context.
              if (_jspx_th_i18n_bundle_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                return;
              }
            } finally {
              _jspx_th_i18n_bundle_0.release();
            }
            out.write("\n\n");
            
// get URL parameters
String account = BaseServlet.getParameter(request, "account");
String lab = BaseServlet.getParameter(request, "lab");
String subnet = BaseServlet.getParameter(request, "subnet");
String source = BaseServlet.getParameter(request, "source");
String actionList = BaseServlet.getParameter(request, "actionList");
// Items can repeat in the request, so all values are read. When none are sent the array is null
// until the check below replaces it.
String items[] = BaseServlet.getParameterValues(request, "items");

// Target of the confirmation form's post.
String servletName = "SubnetActionServlet";
// Parameters appear in the order account, lab, source, subnet, each passed through
// BaseServlet.jspUrlEncode. The No button uses this URL, and it is also used as the error URL.
String backURL = "Subnet.jsp?" + "account=" + BaseServlet.jspUrlEncode(account)
    + "&lab=" + BaseServlet.jspUrlEncode(lab)
    + "&source=" + BaseServlet.jspUrlEncode(source)
    + "&subnet=" + BaseServlet.jspUrlEncode(subnet);
// Given to handleZCILException when the subnet lookup fails.
String errorURL = backURL;

// A missing items parameter becomes an empty array, so mnames.init and the hidden-field loop
// always receive an array.
if (items == null) {
  items = new String[0];
}

/* Definitions of session data */
UserSession userSession = BaseServlet.getUserSession(session);

/* Local session data */
String subnetName = "---"; // for display
	
//
// Read subnet data
//
try {
  // init beans and get the current data
  mnames.setAccount(account);
  // Account and lab are set on the bean before init, which then receives the session and the item
  // array.
  mnames.setLab(lab);
  mnames.init(userSession, items);
  // A null or non-numeric subnet makes parseLong throw NumberFormatException. That is not a
  // ZCILException, so it reaches the outer catch and the error page instead of
  // handleZCILException. For example, "12" becomes 12L.
  long subnetLongNumber = Long.parseLong(subnet);
  // Sends a "get-subnet-data" request keyed by account, lab and the parsed subnet number, and
  // casts the reply to SubnetData. A reply of another type throws ClassCastException, which also
  // goes to the outer catch.
  SubnetData subnetData = (SubnetData)userSession.performOneRequest("get-subnet-data",
    new SubnetPK(account, lab, subnetLongNumber));
  // Reaching the page output means this line ran, so the prompt for delete-subnet shows the
  // fetched name.
  subnetName = subnetData.getName();
}
// if something went wrong, print an error and leave immediately
catch (ZCILException zcile) {
  // Rendering stops after the handler runs. Only the doctype has been written by then, and the
  // outer finally still flushes and releases the page context.
  BaseServlet.handleZCILException(application, request, response, zcile, errorURL);
  return;
}

            out.write("\n<html>\n<head>\n");
// A null actionList makes equals throw NullPointerException, which the outer catch passes to the
// error page. For "delete" the page defines setMenuChange, which calls the MenuFrame frame's
// function of the same name when that frame exists and returns true. The form's onsubmit below
// relies on it.
if (actionList.equals("delete")) {
            out.write("\n    <script language=\"JavaScript\" type=\"text/javascript\">\n      <!--\n      function setMenuChange(val)\n      {\t\n        if (parent.frames[\"MenuFrame\"])\n          parent.frames[\"MenuFrame\"].setMenuChange(val);\n\n        return true;\n      }\n      //-->\n    </script>\n");
}

            out.write("\n<title>");
            // Each message tag follows the same sequence: start, reject EVAL_BODY_INCLUDE, buffer
            // the body unless SKIP_BODY is returned, end, then release. This tag has no body, so
            // the loop only calls doAfterBody until it stops asking for another pass.
            org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_3 = new org.apache.taglibs.i18n.MessageTag();
            _jspx_th_i18n_message_3.setPageContext(pageContext);
            _jspx_th_i18n_message_3.setParent(null);
            _jspx_th_i18n_message_3.setKey("verify.TITLE");
            try {
              int i18n_message_evalDoStartTag = _jspx_th_i18n_message_3.doStartTag();
              if (i18n_message_evalDoStartTag == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
              if (i18n_message_evalDoStartTag != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                  if (i18n_message_evalDoStartTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                    // pushBody replaces out with a body buffer for the tag. The matching popBody
                    // in the finally must restore the outer writer, or later page output would
                    // land in the tag's buffer.
                    out = pageContext.pushBody();
                    _jspx_th_i18n_message_3.setBodyContent((BodyContent) out);
                  }
                  _jspx_th_i18n_message_3.doInitBody();
                  do {
                  } while (_jspx_th_i18n_message_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                } finally {
                  if (i18n_message_evalDoStartTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
                }
              }
              if (_jspx_th_i18n_message_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                return;
              }
            } finally {
              _jspx_th_i18n_message_3.release();
            }
            out.write(": ");
            // The title is the localized text followed by ": " and the escaped action name, for
            // example "<title> ... : delete</title>" for actionList=delete.
            out.print(escapeHtml(actionList));
            out.write("</title>\n<link rel=\"stylesheet\" href=\"VerifyStyles.css\" type=\"text/css\">\n</head>\n\n<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\">\n\n<p>&nbsp;</p>\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"5\" align=\"center\">\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"FormRowTop\"><span class=\"TextHeader\">");
            // The same verify.TITLE text is repeated as the visible header inside the table.
            org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_4 = new org.apache.taglibs.i18n.MessageTag();
            _jspx_th_i18n_message_4.setPageContext(pageContext);
            _jspx_th_i18n_message_4.setParent(null);
            _jspx_th_i18n_message_4.setKey("verify.TITLE");
            try {
              int i18n_message_evalDoStartTag = _jspx_th_i18n_message_4.doStartTag();
              if (i18n_message_evalDoStartTag == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
              if (i18n_message_evalDoStartTag != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                  if (i18n_message_evalDoStartTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_i18n_message_4.setBodyContent((BodyContent) out);
                  }
                  _jspx_th_i18n_message_4.doInitBody();
                  do {
                  } while (_jspx_th_i18n_message_4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                } finally {
                  if (i18n_message_evalDoStartTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
                }
              }
              if (_jspx_th_i18n_message_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                return;
              }
            } finally {
              _jspx_th_i18n_message_4.release();
            }
            out.write("</span></td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"Rows\"><span class=\"TextDefault\"><br>\n");

  // Only "delete-subnet" gets the prompt naming the subnet. Every other action, including
  // "delete", takes the else branch that lists machines.
  if (actionList.equals("delete-subnet"))
  {

            out.write("\n\t  ");
            org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_5 = new org.apache.taglibs.i18n.MessageTag();
            _jspx_th_i18n_message_5.setPageContext(pageContext);
            _jspx_th_i18n_message_5.setParent(null);
            _jspx_th_i18n_message_5.setKey("verify.ACTION");
            try {
              int i18n_message_evalDoStartTag = _jspx_th_i18n_message_5.doStartTag();
              if (i18n_message_evalDoStartTag == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
              if (i18n_message_evalDoStartTag != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                  if (i18n_message_evalDoStartTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_i18n_message_5.setBodyContent((BodyContent) out);
                  }
                  _jspx_th_i18n_message_5.doInitBody();
                  do {
            // This write happens inside the message body, so it goes into the tag's body buffer
            // and not into the page.
            out.write("\n\t  ");
                  {
                    org.apache.taglibs.i18n.MessageArgumentTag _jspx_th_i18n_argument_6 = new org.apache.taglibs.i18n.MessageArgumentTag();
                    _jspx_th_i18n_argument_6.setPageContext(pageContext);
                    // Setting the message tag as parent is how the argument reaches the message.
                    // The three arguments are added in order: subnet name, account, lab.
                    _jspx_th_i18n_argument_6.setParent(_jspx_th_i18n_message_5);
                    // The subnet name comes from the server, but it is escaped like the request
                    // values before it goes into the message.
                    _jspx_th_i18n_argument_6.setValue( escapeHtml(subnetName) );
                    try {
                      int i18n_argument_evalDoStartTag = _jspx_th_i18n_argument_6.doStartTag();
                      if (i18n_argument_evalDoStartTag == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageArgumentTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                      if (_jspx_th_i18n_argument_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                        return;
                      }
                    } finally {
                      _jspx_th_i18n_argument_6.release();
                    }
                  }
            out.write("\n\t  ");
                  {
                    org.apache.taglibs.i18n.MessageArgumentTag _jspx_th_i18n_argument_7 = new org.apache.taglibs.i18n.MessageArgumentTag();
                    _jspx_th_i18n_argument_7.setPageContext(pageContext);
                    _jspx_th_i18n_argument_7.setParent(_jspx_th_i18n_message_5);
                    _jspx_th_i18n_argument_7.setValue( escapeHtml(account) );
                    try {
                      int i18n_argument_evalDoStartTag = _jspx_th_i18n_argument_7.doStartTag();
                      if (i18n_argument_evalDoStartTag == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageArgumentTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                      if (_jspx_th_i18n_argument_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                        return;
                      }
                    } finally {
                      _jspx_th_i18n_argument_7.release();
                    }
                  }
            out.write("\n\t  ");
                  {
                    org.apache.taglibs.i18n.MessageArgumentTag _jspx_th_i18n_argument_8 = new org.apache.taglibs.i18n.MessageArgumentTag();
                    _jspx_th_i18n_argument_8.setPageContext(pageContext);
                    _jspx_th_i18n_argument_8.setParent(_jspx_th_i18n_message_5);
                    _jspx_th_i18n_argument_8.setValue( escapeHtml(lab) );
                    try {
                      int i18n_argument_evalDoStartTag = _jspx_th_i18n_argument_8.doStartTag();
                      if (i18n_argument_evalDoStartTag == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageArgumentTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                      if (_jspx_th_i18n_argument_8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                        return;
                      }
                    } finally {
                      _jspx_th_i18n_argument_8.release();
                    }
                  }
            out.write("\n\t  ");
                  } while (_jspx_th_i18n_message_5.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                } finally {
                  if (i18n_message_evalDoStartTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
                }
              }
              if (_jspx_th_i18n_message_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                return;
              }
            } finally {
              _jspx_th_i18n_message_5.release();
            }
            out.write(":\n");

  } // if (actionList.equals("delete-subnet"))
  else
  {

            out.write("\n\t  ");
            org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_9 = new org.apache.taglibs.i18n.MessageTag();
            _jspx_th_i18n_message_9.setPageContext(pageContext);
            _jspx_th_i18n_message_9.setParent(null);
            // The action name is the single argument of this message, and the machine list or the
            // "all" text follows it.
            _jspx_th_i18n_message_9.setKey("verify.NON_DELETE_ACTION");
            try {
              int i18n_message_evalDoStartTag = _jspx_th_i18n_message_9.doStartTag();
              if (i18n_message_evalDoStartTag == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
              if (i18n_message_evalDoStartTag != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                  if (i18n_message_evalDoStartTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_i18n_message_9.setBodyContent((BodyContent) out);
                  }
                  _jspx_th_i18n_message_9.doInitBody();
                  do {
            out.write("\n\t  ");
                  {
                    org.apache.taglibs.i18n.MessageArgumentTag _jspx_th_i18n_argument_10 = new org.apache.taglibs.i18n.MessageArgumentTag();
                    _jspx_th_i18n_argument_10.setPageContext(pageContext);
                    _jspx_th_i18n_argument_10.setParent(_jspx_th_i18n_message_9);
                    _jspx_th_i18n_argument_10.setValue( escapeHtml(actionList) );
                    try {
                      int i18n_argument_evalDoStartTag = _jspx_th_i18n_argument_10.doStartTag();
                      if (i18n_argument_evalDoStartTag == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageArgumentTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                      if (_jspx_th_i18n_argument_10.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                        return;
                      }
                    } finally {
                      _jspx_th_i18n_argument_10.release();
                    }
                  }
            out.write("\n\t  ");
                  } while (_jspx_th_i18n_message_9.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                } finally {
                  if (i18n_message_evalDoStartTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
                }
              }
              if (_jspx_th_i18n_message_9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                return;
              }
            } finally {
              _jspx_th_i18n_message_9.release();
            }
            out.write(":\n          <br>\n          <br>\n");

        // When the bean reports that all machines are selected, the verify.ALL message is shown
        // instead of one line per name.
        if (!mnames.areAllSelected())
        {
          // print the list of selected machine names
          for ( int i = 0; i < mnames.getNames().length; i++)
	    {
	      // Each name is made HTML-safe and written on its own line followed by <br>. An empty
	      // names array writes nothing here.
	      String machinename = BaseServlet.makeHTMLSafe(mnames.getNames()[i]);
	      
            out.write("\n          ");
            out.print(machinename);
            out.write("<br>\n");

	    } // for
        } // if (!mnames.areAllSelected())
        else
        {
            out.write("\n        ");
            org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_11 = new org.apache.taglibs.i18n.MessageTag();
            _jspx_th_i18n_message_11.setPageContext(pageContext);
            _jspx_th_i18n_message_11.setParent(null);
            _jspx_th_i18n_message_11.setKey("verify.ALL");
            try {
              int i18n_message_evalDoStartTag = _jspx_th_i18n_message_11.doStartTag();
              if (i18n_message_evalDoStartTag == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
              if (i18n_message_evalDoStartTag != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                  if (i18n_message_evalDoStartTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_i18n_message_11.setBodyContent((BodyContent) out);
                  }
                  _jspx_th_i18n_message_11.doInitBody();
                  do {
                  } while (_jspx_th_i18n_message_11.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                } finally {
                  if (i18n_message_evalDoStartTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
                }
              }
              if (_jspx_th_i18n_message_11.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                return;
              }
            } finally {
              _jspx_th_i18n_message_11.release();
            }
            out.write("<br>\n");

        } // else
      } // else real action

            out.write("</span>\n    </td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"Rows\"><span class=\"TextDefault\">");
            org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_12 = new org.apache.taglibs.i18n.MessageTag();
            _jspx_th_i18n_message_12.setPageContext(pageContext);
            _jspx_th_i18n_message_12.setParent(null);
            // The closing question above the Yes and No buttons comes from the verify.REAL_WISH
            // key.
            _jspx_th_i18n_message_12.setKey("verify.REAL_WISH");
            try {
              int i18n_message_evalDoStartTag = _jspx_th_i18n_message_12.doStartTag();
              if (i18n_message_evalDoStartTag == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
              if (i18n_message_evalDoStartTag != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                  if (i18n_message_evalDoStartTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_i18n_message_12.setBodyContent((BodyContent) out);
                  }
                  _jspx_th_i18n_message_12.doInitBody();
                  do {
                  } while (_jspx_th_i18n_message_12.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                } finally {
                  if (i18n_message_evalDoStartTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
                }
              }
              if (_jspx_th_i18n_message_12.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                return;
              }
            } finally {
              _jspx_th_i18n_message_12.release();
            }
            out.write("</span></td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"Rows\">&nbsp;</td>\n  </tr>\n\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"FormRowBottom\"> <form method=\"post\" action=\"");
            out.print(servletName);
            out.write("\" ");
            // Only the "delete" action adds the onsubmit handler. setMenuChange returns true, so
            // the submit still goes ahead after notifying the menu frame.
            out.print(actionList.equals("delete") ? "onsubmit=\"return setMenuChange(true);\"" : "");
            out.write(" >\n\n      <INPUT type=\"hidden\" name=\"actionList\" value=\"");
            out.print(escapeHtml(actionList));
            // Every post from this form carries verified=1 together with the original action,
            // account, lab, source and subnet, each escaped for the attribute.
            out.write("\">\n  <INPUT type=\"hidden\" name=\"verified\" value=\"1\">\n  <INPUT type=\"hidden\" name=\"account\" value=\"");
            out.print(escapeHtml(account));
            out.write("\">\n  <INPUT type=\"hidden\" name=\"lab\" value=\"");
            out.print(escapeHtml(lab));
            out.write("\">\n  <INPUT type=\"hidden\" name=\"source\" value=\"");
            out.print(escapeHtml(source));
            out.write("\">\n  <INPUT type=\"hidden\" name=\"subnet\" value=\"");
            out.print(escapeHtml(subnet));
            out.write("\">\n\n");
// Each item is written as its own hidden field named "items", so the servlet receives the same
// multi-valued parameter this page was given. An empty array writes no fields.
if (items != null) {
    for (int i = 0; i < items.length; i++) {
            out.write("\n  <INPUT type=\"hidden\" name=\"items\" value=\"");
            out.print(escapeHtml(items[i]));
            out.write("\">\n\n");
} }
            out.write("\n<input type=\"submit\" name=\"yes\" value=\"");
            // The localized Yes text becomes the value of the only submit button on the form.
            org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_13 = new org.apache.taglibs.i18n.MessageTag();
            _jspx_th_i18n_message_13.setPageContext(pageContext);
            _jspx_th_i18n_message_13.setParent(null);
            _jspx_th_i18n_message_13.setKey("verify.YES");
            try {
              int i18n_message_evalDoStartTag = _jspx_th_i18n_message_13.doStartTag();
              if (i18n_message_evalDoStartTag == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
              if (i18n_message_evalDoStartTag != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                  if (i18n_message_evalDoStartTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_i18n_message_13.setBodyContent((BodyContent) out);
                  }
                  _jspx_th_i18n_message_13.doInitBody();
                  do {
                  } while (_jspx_th_i18n_message_13.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                } finally {
                  if (i18n_message_evalDoStartTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
                }
              }
              if (_jspx_th_i18n_message_13.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                return;
              }
            } finally {
              _jspx_th_i18n_message_13.release();
            }
            out.write("\">\n<input type=\"button\" name=\"no\" value=\"");
            org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_14 = new org.apache.taglibs.i18n.MessageTag();
            _jspx_th_i18n_message_14.setPageContext(pageContext);
            _jspx_th_i18n_message_14.setParent(null);
            _jspx_th_i18n_message_14.setKey("verify.NO");
            try {
              int i18n_message_evalDoStartTag = _jspx_th_i18n_message_14.doStartTag();
              if (i18n_message_evalDoStartTag == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
              if (i18n_message_evalDoStartTag != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                  if (i18n_message_evalDoStartTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_i18n_message_14.setBodyContent((BodyContent) out);
                  }
                  _jspx_th_i18n_message_14.doInitBody();
                  do {
                  } while (_jspx_th_i18n_message_14.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                } finally {
                  if (i18n_message_evalDoStartTag != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
                }
              }
              if (_jspx_th_i18n_message_14.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                return;
              }
            } finally {
              _jspx_th_i18n_message_14.release();
            }
            // The No button is a plain button, so clicking it only changes location to backURL and
            // never submits the form.
            out.write("\" onClick=\"self.location='");
            out.print(backURL);
            out.write("';\">\n    </td>\n  </tr>\n</table>\n</form>\n</body>\n\n</html>\n");
          } catch (Exception e) {
            // Buffered output is discarded first so the error page does not follow a half-written
            // page. No error handling happens when the page context was never obtained.
            if (out != null && out.getBufferSize() != 0)
              out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(e);
          } finally {
            // Runs on normal completion, on early returns and after errors, so the response is
            // flushed and the page context is returned to the factory each time.
            if (out != null) out.flush();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
          }
        }

    // escapes request values written into the page; null stays null so it prints as before
    private static String escapeHtml(String value) {
        if (value == null) {
            return null;
        }
        // The buffer starts at the input's length and grows when entities are added. For example,
        // a<b"c becomes a&lt;b&quot;c, which is 12 characters from 5.
        StringBuffer buf = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': buf.append("&amp;"); break;
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '"': buf.append("&quot;"); break;
                // Single quotes are escaped as well, so the result also fits inside attributes
                // quoted with single quotes.
                case '\'': buf.append("&#39;"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
    }
      }

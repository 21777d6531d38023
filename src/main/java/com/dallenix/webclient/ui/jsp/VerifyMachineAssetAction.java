/*
 * Renders an HTML page that asks the user to confirm an action, named by the actionList request
 * parameter, on a set of machine assets before it is posted to MachineAssetActionServlet. The
 * selected items and the user session are loaded into a page-scoped SelectedMachineAssetNames
 * bean. That bean decides whether each asset name is listed or one all-assets message is shown,
 * and whether an extra note appears. All visible text comes from i18n message tags, which read
 * keys from one resource bundle that must be set up before any of them run. The form echoes the
 * request values back as hidden fields, adding verified=1, while the No button returns to
 * MachineAssets.jsp with the same subtype, chassis and source.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.jspbeans.SelectedMachineAssetNames;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.zcil.util.ZCILException;

import java.beans.Beans;
import java.io.IOException;
import java.util.Locale;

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
import org.apache.taglibs.i18n.MessageArgumentTag;
import org.apache.taglibs.i18n.MessageTag;

/**
 * Servlet for this one page; the container calls _jspService once per request, and all rendering
 * happens there.
 */
public class VerifyMachineAssetAction extends HttpJspBase
{
  /**
   * Static, so it is shared by every instance; once set, later requests skip _jspx_init, whose
   * body is empty here.
   */
  static private boolean _jspx_inited = false;

  /**
   * One-time initialization hook, called from _jspService only while _jspx_inited is false; it
   * does nothing.
   */
  public final void _jspx_init() throws JasperException
  {
  }

  /**
   * Writes the whole confirmation page for one request. Any exception from the body is caught at
   * the end: unflushed output is discarded and the page context hands the exception to its error
   * page. The finally block flushes and releases the page context whether rendering succeeded,
   * returned early or failed.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
  {

    // These start as null outside the try so the catch and finally blocks can tell which ones were
    // set before a failure.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      if (_jspx_inited == false) {
          _jspx_init();
          _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context opens the writer, so the UTF-8 charset
      // applies to everything written.
      response.setContentType("text/html; charset=UTF-8");
      // Registers ErrorPage.jsp as the error page and joins the HTTP session (true). Output is
      // buffered at 8192 characters with autoflush on, which is what lets the catch block discard
      // output that was not yet flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
      out.write("\n\n\n");
      out.write("\n");
 // The bundle locale comes from DallenixLocale, not from the request.
 Locale locale=DallenixLocale.getLocale(); 
      out.write("\n");
 	 
  // The bundle tag has no body. It binds the machineasset bundle, in the locale chosen above, for
  // the message tags below, which name only keys, so it must run before any of them.
  BundleTag _jspx_th_BundleTag = new BundleTag();
_jspx_th_BundleTag.setPageContext(pageContext);
_jspx_th_BundleTag.setParent(null);
_jspx_th_BundleTag.setBaseName("com.dallenix.webclient.ui.resources.machineasset");
_jspx_th_BundleTag.setLocale(locale);
try {
int _jspx_eval_i18n_bundle_0 = _jspx_th_BundleTag.doStartTag();
// A handler that does not implement BodyTag may not ask for body buffering; this check turns such
// a return value into a JspTagException.
if (_jspx_eval_i18n_bundle_0 == BodyTag.EVAL_BODY_TAG) {
  throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
}
// SKIP_PAGE from any tag ends the request at once, and the outer finally still flushes and
// releases the page context.
if (_jspx_th_BundleTag.doEndTag() == Tag.SKIP_PAGE) {
  return;
}
} finally {
  // release runs in finally, so the handler is freed even when doStartTag or doEndTag throws.
  _jspx_th_BundleTag.release();
}
      out.write("\n\n");
 
  	SelectedMachineAssetNames assetnames=null; 
	// The lookup and creation happen under the page context lock, so at most one bean is stored
	// under assetnames. Because the attribute is page scoped, each request starts without one and
	// creates a new bean.
	synchronized(pageContext)
	{
           assetnames = (SelectedMachineAssetNames) pageContext.getAttribute("assetnames",PageContext.PAGE_SCOPE);
           if (assetnames == null) {
             int _jspx_eval_jsp_useBean_2 = PageContext.PAGE_SCOPE;
             try {
               // Beans.instantiate loads the class through this servlet's class loader. Any
               // failure becomes a ServletException naming the class, which the outer catch passes
               // to the error page.
               assetnames = (SelectedMachineAssetNames) Beans.instantiate(getClass().getClassLoader(), "com.dallenix.webclient.ui.jspbeans.SelectedMachineAssetNames");
             } catch (Exception exc) {
               throw new ServletException(" Cannot create bean of class " + "com.dallenix.webclient.ui.jspbeans.SelectedMachineAssetNames");
             }
             pageContext.setAttribute("assetnames", assetnames, PageContext.PAGE_SCOPE);
           }
         }
 

      out.write("\n\n");
 
	// Request values are read through BaseServlet helpers. actionList decides which extra messages
	// and hidden fields appear further down.
	String actionList=BaseServlet.getParameter(request,"actionList"); 
	String[] items=BaseServlet.getParameterValues(request,"items");
	String select_subtype=BaseServlet.getParameter(request,"subtype");
	String chassisId=BaseServlet.getParameter(request,"chassisID");
	String from=BaseServlet.getParameter(request,"source"); 
	String backUrl,errorUrl;
	String actionServlet="MachineAssetActionServlet";
	// backUrl and errorUrl are built the same way. String.valueOf turns a missing subtype or
	// chassisID into the text "null" before encoding, so a request with only source=x yields
	// subtype=null&chassisID=null&source=x. source is passed to the encoder without that
	// conversion.
	backUrl="MachineAssets.jsp?subtype="+BaseServlet.jspUrlEncode(String.valueOf(select_subtype))+"&chassisID="+BaseServlet.jspUrlEncode(String.valueOf(chassisId))+"&source="+BaseServlet.jspUrlEncode(from);
	errorUrl="MachineAssets.jsp?subtype="+BaseServlet.jspUrlEncode(String.valueOf(select_subtype))+"&chassisID="+BaseServlet.jspUrlEncode(String.valueOf(chassisId))+"&source="+BaseServlet.jspUrlEncode(from);
	// A missing items parameter becomes an empty array, so init and the hidden-field loop below
	// always get an array.
	if(null==items) items=new String[0];
	UserSession usersession=BaseServlet.getUserSession(session);
	try
	{
		// init fills the bean from the user session and the selected item values. The names list,
		// the all-selected flag and the note flag read later all depend on this call.
		assetnames.init(usersession,items);
	}catch(ZCILException e)
	{
		// On a ZCILException, BaseServlet's handler gets errorUrl and the page returns before any
		// HTML body is written; only the doctype and blank lines were buffered.
		BaseServlet.handleZCILException(application,request,response,e,errorUrl);
		return;
	}

      out.write("\n<html>\n<head>\n<title>");
  // Each message tag below follows this pattern: it takes a key from the bound bundle, may buffer
  // a body through pushBody/popBody, and finishes in doEndTag, where SKIP_PAGE stops the page.
  MessageTag _jspx_th_MessageTag = new MessageTag();
_jspx_th_MessageTag.setPageContext(pageContext);
_jspx_th_MessageTag.setParent(null);
_jspx_th_MessageTag.setKey("verify.ATITLE");
try {
int _jspx_eval_i18n_message_3 = _jspx_th_MessageTag.doStartTag();
if (_jspx_eval_i18n_message_3 == Tag.EVAL_BODY_INCLUDE) {
  throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if (_jspx_eval_i18n_message_3 != Tag.SKIP_BODY) {
  try {
    if (_jspx_eval_i18n_message_3 != Tag.EVAL_BODY_INCLUDE) {
      // pushBody swaps out for a buffer handed to the tag. The finally block pops it back, so
      // later writes reach the page writer again even if the tag throws.
      out = pageContext.pushBody();
      _jspx_th_MessageTag.setBodyContent((BodyContent) out);
    }
    _jspx_th_MessageTag.doInitBody();
    // The loop body is empty because this tag has no content; doAfterBody is only called until it
    // stops asking to repeat.
    do {
    } while (_jspx_th_MessageTag.doAfterBody() == BodyTag.EVAL_BODY_TAG);
  } finally {
    if (_jspx_eval_i18n_message_3 != Tag.EVAL_BODY_INCLUDE) {
      out = pageContext.popBody();
    }
  }
}
if (_jspx_th_MessageTag.doEndTag() == Tag.SKIP_PAGE) {
  return;
}
} finally {
  _jspx_th_MessageTag.release();
}
      out.write(" ");
      // actionList is HTML-escaped here and in every other place it is printed, because it comes
      // straight from the request.
      out.print(BaseServlet.makeHTMLSafe(String.valueOf(actionList)));
      out.write("</title>\n<link rel=\"stylesheet\" href=\"VerifyStyles.css\" type=\"text/css\">\n</head>\n\n<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\">\n\n<p>&nbsp;</p>\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"5\" align=\"center\">\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"FormRowTop\"><span class=\"TextHeader\">");
  MessageTag _jspx_th_MessageTag_0 = new MessageTag();
_jspx_th_MessageTag_0.setPageContext(pageContext);
_jspx_th_MessageTag_0.setParent(null);
_jspx_th_MessageTag_0.setKey("verify.PLEASE_VERIFY");
try {
int _jspx_eval_i18n_message_4 = _jspx_th_MessageTag_0.doStartTag();
if (_jspx_eval_i18n_message_4 == Tag.EVAL_BODY_INCLUDE) {
  throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if (_jspx_eval_i18n_message_4 != Tag.SKIP_BODY) {
  try {
    if (_jspx_eval_i18n_message_4 != Tag.EVAL_BODY_INCLUDE) {
      out = pageContext.pushBody();
      _jspx_th_MessageTag_0.setBodyContent((BodyContent) out);
    }
    _jspx_th_MessageTag_0.doInitBody();
    do {
    } while (_jspx_th_MessageTag_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
  } finally {
    if (_jspx_eval_i18n_message_4 != Tag.EVAL_BODY_INCLUDE) {
      out = pageContext.popBody();
    }
  }
}
if (_jspx_th_MessageTag_0.doEndTag() == Tag.SKIP_PAGE) {
  return;
}
} finally {
  _jspx_th_MessageTag_0.release();
}
      out.write("</span></td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"Rows\"><span class=\"TextDefault\"><br>\n");
  MessageTag _jspx_th_MessageTag_1 = new MessageTag();
_jspx_th_MessageTag_1.setPageContext(pageContext);
_jspx_th_MessageTag_1.setParent(null);
_jspx_th_MessageTag_1.setKey("verify.REQUEST");
try {
int _jspx_eval_i18n_message_5 = _jspx_th_MessageTag_1.doStartTag();
if (_jspx_eval_i18n_message_5 == Tag.EVAL_BODY_INCLUDE) {
  throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if (_jspx_eval_i18n_message_5 != Tag.SKIP_BODY) {
  try {
    if (_jspx_eval_i18n_message_5 != Tag.EVAL_BODY_INCLUDE) {
      out = pageContext.pushBody();
      _jspx_th_MessageTag_1.setBodyContent((BodyContent) out);
    }
    _jspx_th_MessageTag_1.doInitBody();
    do {
      out.write("\n          ");
      // Setting the enclosing message tag as parent is what attaches this value as an argument to
      // the verify.REQUEST message.
      MessageArgumentTag _jspx_th_MessageArgumentTag = new MessageArgumentTag();
_jspx_th_MessageArgumentTag.setPageContext(pageContext);
_jspx_th_MessageArgumentTag.setParent(_jspx_th_MessageTag_1);
_jspx_th_MessageArgumentTag.setValue(BaseServlet.makeHTMLSafe(String.valueOf(actionList)));
try {
int _jspx_eval_i18n_arg_6 = _jspx_th_MessageArgumentTag.doStartTag();
if (_jspx_eval_i18n_arg_6 == BodyTag.EVAL_BODY_TAG) {
  throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageArgumentTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
}
if (_jspx_th_MessageArgumentTag.doEndTag() == Tag.SKIP_PAGE) {
  return;
}
} finally {
  _jspx_th_MessageArgumentTag.release();
}
      out.write("                                  \n          ");
    } while (_jspx_th_MessageTag_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
  } finally {
    if (_jspx_eval_i18n_message_5 != Tag.EVAL_BODY_INCLUDE) {
      out = pageContext.popBody();
    }
  }
}
if (_jspx_th_MessageTag_1.doEndTag() == Tag.SKIP_PAGE) {
  return;
}
} finally {
  _jspx_th_MessageTag_1.release();
}
      out.write(" :    \n\t<br>\n\t<br>\n\n");
 // When the bean reports that all assets are selected, one localized message replaces the list.
 // Otherwise each name is printed escaped on its own line, and an empty names array prints
 // nothing.
 if(!assetnames.areAllSelected())
	{
		for(int i=0;i<assetnames.getNames().length;i++)
		{
			String assetname=BaseServlet.makeHTMLSafe(assetnames.getNames()[i]); 
      out.write("\n          ");
      out.print(assetname);
      out.write("<br>\n");
 }
	}
	else
	{
 
      out.write("\n        ");
 MessageTag _jspx_th_MessageTag_2 = new MessageTag();
_jspx_th_MessageTag_2.setPageContext(pageContext);
_jspx_th_MessageTag_2.setParent(null);
_jspx_th_MessageTag_2.setKey("verify.ALL_ASSETS");
try {
int _jspx_eval_i18n_message_7 = _jspx_th_MessageTag_2.doStartTag();
if (_jspx_eval_i18n_message_7 == Tag.EVAL_BODY_INCLUDE) {
  throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if (_jspx_eval_i18n_message_7 != Tag.SKIP_BODY) {
  try {
    if (_jspx_eval_i18n_message_7 != Tag.EVAL_BODY_INCLUDE) {
      out = pageContext.pushBody();
      _jspx_th_MessageTag_2.setBodyContent((BodyContent) out);
    }
    _jspx_th_MessageTag_2.doInitBody();
    do {
    } while (_jspx_th_MessageTag_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
  } finally {
    if (_jspx_eval_i18n_message_7 != Tag.EVAL_BODY_INCLUDE) {
      out = pageContext.popBody();
    }
  }
}
if (_jspx_th_MessageTag_2.doEndTag() == Tag.SKIP_PAGE) {
  return;
}
} finally {
  _jspx_th_MessageTag_2.release();
}
      out.write("<br>\n");
 } 
      out.write("</span>\n    </td>\n  </tr>\n");
 // Only an exact match on "delete" adds the shutdown message row; the comparison is case
 // sensitive, so "Delete" shows no extra row.
 if(actionList.equals("delete"))
	{
      out.write("\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"Rows\"><span class=\"TextDefault\">\n");
  MessageTag _jspx_th_MessageTag_3 = new MessageTag();
_jspx_th_MessageTag_3.setPageContext(pageContext);
_jspx_th_MessageTag_3.setParent(null);
_jspx_th_MessageTag_3.setKey("verify.SHUTDOWN_ASSET");
try {
int _jspx_eval_i18n_message_8 = _jspx_th_MessageTag_3.doStartTag();
if (_jspx_eval_i18n_message_8 == Tag.EVAL_BODY_INCLUDE) {
  throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if (_jspx_eval_i18n_message_8 != Tag.SKIP_BODY) {
  try {
    if (_jspx_eval_i18n_message_8 != Tag.EVAL_BODY_INCLUDE) {
      out = pageContext.pushBody();
      _jspx_th_MessageTag_3.setBodyContent((BodyContent) out);
    }
    _jspx_th_MessageTag_3.doInitBody();
    do {
    } while (_jspx_th_MessageTag_3.doAfterBody() == BodyTag.EVAL_BODY_TAG);
  } finally {
    if (_jspx_eval_i18n_message_8 != Tag.EVAL_BODY_INCLUDE) {
      out = pageContext.popBody();
    }
  }
}
if (_jspx_th_MessageTag_3.doEndTag() == Tag.SKIP_PAGE) {
  return;
}
} finally {
  _jspx_th_MessageTag_3.release();
}
      out.write("<br><br>\n</td></tr>\n");
 } 
      out.write("\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"Rows\"><span class=\"TextDefault\">");
  MessageTag _jspx_th_MessageTag_4 = new MessageTag();
_jspx_th_MessageTag_4.setPageContext(pageContext);
_jspx_th_MessageTag_4.setParent(null);
_jspx_th_MessageTag_4.setKey("verify.REAL_WISH");
try {
int _jspx_eval_i18n_message_9 = _jspx_th_MessageTag_4.doStartTag();
if (_jspx_eval_i18n_message_9 == Tag.EVAL_BODY_INCLUDE) {
  throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if (_jspx_eval_i18n_message_9 != Tag.SKIP_BODY) {
  try {
    if (_jspx_eval_i18n_message_9 != Tag.EVAL_BODY_INCLUDE) {
      out = pageContext.pushBody();
      _jspx_th_MessageTag_4.setBodyContent((BodyContent) out);
    }
    _jspx_th_MessageTag_4.doInitBody();
    do {
    } while (_jspx_th_MessageTag_4.doAfterBody() == BodyTag.EVAL_BODY_TAG);
  } finally {
    if (_jspx_eval_i18n_message_9 != Tag.EVAL_BODY_INCLUDE) {
      out = pageContext.popBody();
    }
  }
}
if (_jspx_th_MessageTag_4.doEndTag() == Tag.SKIP_PAGE) {
  return;
}
} finally {
  _jspx_th_MessageTag_4.release();
}
      out.write("\n");
 // For "accept" an extra message follows the question, and the nested check adds a highlighted
 // note only when getHasSunAsset returns true.
 if(actionList.equals("accept"))
	{ 
      out.write("\n<br><br>");
  MessageTag _jspx_th_MessageTag_5 = new MessageTag();
_jspx_th_MessageTag_5.setPageContext(pageContext);
_jspx_th_MessageTag_5.setParent(null);
_jspx_th_MessageTag_5.setKey("verify.ACCEPT_MANAGED_ASSETS");
try {
int _jspx_eval_i18n_message_10 = _jspx_th_MessageTag_5.doStartTag();
if (_jspx_eval_i18n_message_10 == Tag.EVAL_BODY_INCLUDE) {
  throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if (_jspx_eval_i18n_message_10 != Tag.SKIP_BODY) {
  try {
    if (_jspx_eval_i18n_message_10 != Tag.EVAL_BODY_INCLUDE) {
      out = pageContext.pushBody();
      _jspx_th_MessageTag_5.setBodyContent((BodyContent) out);
    }
    _jspx_th_MessageTag_5.doInitBody();
    do {
    } while (_jspx_th_MessageTag_5.doAfterBody() == BodyTag.EVAL_BODY_TAG);
  } finally {
    if (_jspx_eval_i18n_message_10 != Tag.EVAL_BODY_INCLUDE) {
      out = pageContext.popBody();
    }
  }
}
if (_jspx_th_MessageTag_5.doEndTag() == Tag.SKIP_PAGE) {
  return;
}
} finally {
  _jspx_th_MessageTag_5.release();
}
      out.write("\n");
 if(assetnames.getHasSunAsset())
		{
      out.write("\n<br><br><font color=\"red\">");
  MessageTag _jspx_th_MessageTag_6 = new MessageTag();
_jspx_th_MessageTag_6.setPageContext(pageContext);
_jspx_th_MessageTag_6.setParent(null);
_jspx_th_MessageTag_6.setKey("verify.SPARC_NOTE");
try {
int _jspx_eval_i18n_message_11 = _jspx_th_MessageTag_6.doStartTag();
if (_jspx_eval_i18n_message_11 == Tag.EVAL_BODY_INCLUDE) {
  throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if (_jspx_eval_i18n_message_11 != Tag.SKIP_BODY) {
  try {
    if (_jspx_eval_i18n_message_11 != Tag.EVAL_BODY_INCLUDE) {
      out = pageContext.pushBody();
      _jspx_th_MessageTag_6.setBodyContent((BodyContent) out);
    }
    _jspx_th_MessageTag_6.doInitBody();
    do {
    } while (_jspx_th_MessageTag_6.doAfterBody() == BodyTag.EVAL_BODY_TAG);
  } finally {
    if (_jspx_eval_i18n_message_11 != Tag.EVAL_BODY_INCLUDE) {
      out = pageContext.popBody();
    }
  }
}
if (_jspx_th_MessageTag_6.doEndTag() == Tag.SKIP_PAGE) {
  return;
}
} finally {
  _jspx_th_MessageTag_6.release();
}
      out.write("\n</font>\n");
 } 
      out.write("\n");
 } 
      // The form posts to MachineAssetActionServlet. Its hidden fields carry actionList,
      // verified=1, subtype, chassisID and source, each escaped for the attribute value.
      out.write("\n</span></td>\n  </tr>\n\n\n<form method=\"post\" action=\"");
      out.print(actionServlet);
      out.write("\">\n  <INPUT type=\"hidden\" name=\"actionList\" value=\"");
      out.print(BaseServlet.makeHTMLSafe(String.valueOf(actionList)));
      out.write("\">\n  <INPUT type=\"hidden\" name=\"verified\" value=\"1\">\n  <INPUT type=\"hidden\" name=\"subtype\" value=\"");
      out.print(BaseServlet.makeHTMLSafe(String.valueOf(select_subtype)));
      out.write("\">\n  <INPUT type=\"hidden\" name=\"chassisID\" value=\"");
      out.print(BaseServlet.makeHTMLSafe(String.valueOf(chassisId)));
      out.write("\">\n  <INPUT type=\"hidden\" name=\"source\" value=\"");
      out.print(BaseServlet.makeHTMLSafe(String.valueOf(from)));
      out.write("\">\n\n");
 // Each item becomes its own hidden items field, so the post repeats the same multi-valued
 // parameter; with an empty array no field is written.
 if(items!=null)
	{
	for(int i=0;i<items.length;i++)
	{ 
      out.write("\n  <INPUT type=\"hidden\" name=\"items\" value=\"");
      out.print(BaseServlet.makeHTMLSafe(String.valueOf(items[i])));
      out.write("\">\n\n");
 }}
      out.write("\n");
	// A single-statement if: only the next write depends on it, adding halt=1 to the form for the
	// delete action.
	if(actionList.equals("delete"))
      out.write("\n<input type=\"hidden\" name=\"halt\" value=\"1\">\n");
 
      // The localized labels are written directly inside the value attributes of the Yes and No
      // buttons.
      out.write("\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"FormRowBottom\">\n<input type=\"submit\" name=\"yes\" value=\"");
  MessageTag _jspx_th_MessageTag_7 = new MessageTag();
_jspx_th_MessageTag_7.setPageContext(pageContext);
_jspx_th_MessageTag_7.setParent(null);
_jspx_th_MessageTag_7.setKey("verify.YES");
try {
int _jspx_eval_i18n_message_12 = _jspx_th_MessageTag_7.doStartTag();
if (_jspx_eval_i18n_message_12 == Tag.EVAL_BODY_INCLUDE) {
  throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if (_jspx_eval_i18n_message_12 != Tag.SKIP_BODY) {
  try {
    if (_jspx_eval_i18n_message_12 != Tag.EVAL_BODY_INCLUDE) {
      out = pageContext.pushBody();
      _jspx_th_MessageTag_7.setBodyContent((BodyContent) out);
    }
    _jspx_th_MessageTag_7.doInitBody();
    do {
    } while (_jspx_th_MessageTag_7.doAfterBody() == BodyTag.EVAL_BODY_TAG);
  } finally {
    if (_jspx_eval_i18n_message_12 != Tag.EVAL_BODY_INCLUDE) {
      out = pageContext.popBody();
    }
  }
}
if (_jspx_th_MessageTag_7.doEndTag() == Tag.SKIP_PAGE) {
  return;
}
} finally {
  _jspx_th_MessageTag_7.release();
}
      out.write("\">\n<input type=\"button\" name=\"no\" value=\"");
  MessageTag _jspx_th_MessageTag_8 = new MessageTag();
_jspx_th_MessageTag_8.setPageContext(pageContext);
_jspx_th_MessageTag_8.setParent(null);
_jspx_th_MessageTag_8.setKey("verify.NO");
try {
int _jspx_eval_i18n_message_13 = _jspx_th_MessageTag_8.doStartTag();
if (_jspx_eval_i18n_message_13 == Tag.EVAL_BODY_INCLUDE) {
  throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
}
if (_jspx_eval_i18n_message_13 != Tag.SKIP_BODY) {
  try {
    if (_jspx_eval_i18n_message_13 != Tag.EVAL_BODY_INCLUDE) {
      out = pageContext.pushBody();
      _jspx_th_MessageTag_8.setBodyContent((BodyContent) out);
    }
    _jspx_th_MessageTag_8.doInitBody();
    do {
    } while (_jspx_th_MessageTag_8.doAfterBody() == BodyTag.EVAL_BODY_TAG);
  } finally {
    if (_jspx_eval_i18n_message_13 != Tag.EVAL_BODY_INCLUDE) {
      out = pageContext.popBody();
    }
  }
}
if (_jspx_th_MessageTag_8.doEndTag() == Tag.SKIP_PAGE) {
  return;
}
} finally {
  _jspx_th_MessageTag_8.release();
}
      // The No button is a plain button, not a submit, so it never posts the form and only moves
      // the browser to backUrl.
      out.write("\" onClick=\"self.location='");
      out.print(backUrl);
      out.write("';\">\n    </td>\n  </tr>\n</table>\n</form>\n</body>\n\n</html>\n");

    } catch (Exception ex) {
      // Discards whatever is still buffered, so the error page does not follow half a page of
      // HTML; output already flushed cannot be taken back.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // handlePageException passes the exception to ErrorPage.jsp, registered when the page
      // context was created.
      if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
      if (out != null) out.flush();
      // The page context is returned to the factory last, after the final flush, and only if the
      // factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}

/*
 * Renders a confirmation page for an action on allocation storage entries chosen on an earlier
 * page. _jspService reads the "actionList" and "items" request parameters and fills a page-scoped
 * SelectedAllocStorageNames bean from the user session and the items. It then writes an HTML table
 * that lists the selected names, or one "all" message when the bean reports every entry selected.
 * A form posts the action, a verified flag and each item to AllocStorageActionServlet, and the No
 * button returns to AllocStorage.jsp. The _jspx_meth_ helpers run i18n tag handlers for the bundle
 * and messages; each returns true when its tag asks to skip the page, and _jspService then stops
 * writing.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.jspbeans.SelectedAllocStorageNames;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.zcil.util.ZCILException;

import java.beans.Beans;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageArgumentTag;
import org.apache.taglibs.i18n.MessageTag;

/**
 * Page asking the user to confirm an action on the selected allocation storage entries.
 */
public class VerifyAllocStorageAction extends HttpJspBase {

    /**
     * Set after the first request has run _jspx_init; being static, it is shared by every instance
     * of this class and every request.
     */
    private static boolean _jspx_inited = false;

    /**
     * Has an empty body, so the first-request step only sets _jspx_inited.
     */
    public final void _jspx_init() throws JasperException {}

    /**
     * Builds the page context, writer, locale and bundle, then writes the page body. Any exception
     * clears buffered output and goes to handlePageException, which was given ErrorPage.jsp as the
     * error page.
     */
    public void _jspService(HttpServletRequest req, HttpServletResponse res)
    	throws java.io.IOException, ServletException
    {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        JspWriter out = null;


        try {
            if (!_jspx_inited) {
                _jspx_init();
                _jspx_inited = true;
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            res.setContentType("text/html; charset=UTF-8");
            // Arguments are error page ErrorPage.jsp, session required, an 8192-byte buffer and
            // autoflush. The session is needed because getUserSession reads from it below.
            pageContext = _jspxFactory.getPageContext(this, req, res, "ErrorPage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
out.write("\n\n\n");
out.write("\n");

	// One locale is passed to both the bundle tag and getBundle, so tag messages and the
	// bundle.getString texts come out in the same language.
	Locale locale	=	DallenixLocale.getLocale();

out.write("\n");
// A true result means doEndTag returned SKIP_PAGE; the method returns without writing more, and
// the finally block still flushes and releases the page context.
if (_jspx_meth_bundle_0(pageContext, locale))
        return;
out.write("\n");

	// Uses the same base name as the bundle tag, for texts printed directly through getString.
	ResourceBundle	bundle	=	BaseServlet.getBundle( "com.dallenix.webclient.ui.resources.storage" , locale );

out.write("\n\n");

        SelectedAllocStorageNames nameBean = null;
        // Look-up-or-create runs under a lock on the page context so "strgnames" is set only once;
        // because it is page scoped, each request gets its own bean.
        synchronized (pageContext) {
            nameBean = (SelectedAllocStorageNames) pageContext.getAttribute("strgnames", PageContext.PAGE_SCOPE);
            if (nameBean == null){
                try {
                    // Beans.instantiate loads the class through this page's class loader; any
                    // failure becomes a ServletException naming the class, which the outer catch
                    // hands to handlePageException.
                    nameBean = (SelectedAllocStorageNames) Beans.instantiate(this.getClass().getClassLoader(), "com.dallenix.webclient.ui.jspbeans.SelectedAllocStorageNames");
                }
                catch (Exception exc ) {
                    throw new ServletException(" Cannot create bean of class " + "com.dallenix.webclient.ui.jspbeans.SelectedAllocStorageNames" );
                }
                pageContext.setAttribute("strgnames", nameBean, PageContext.PAGE_SCOPE);
            }
        }
out.write("\n\n");

	/************************************ local declarations **************************************/

	String	actionList			=	BaseServlet.getParameter( req , "actionList" );
	String[] items				=	BaseServlet.getParameterValues( req , "items" );
	String	formAction			=	"AllocStorageActionServlet";
	String	cancelPage			=	"AllocStorage.jsp";
	String  errorPage			=   "AllocStorage.jsp";

	// A missing "items" parameter becomes an empty array, so nameBean.init and the hidden-field
	// loop get a non-null array; with no item sent, the form carries zero hidden items.
	if( items == null )
		items	=	new String[0];

	UserSession us	=	BaseServlet.getUserSession(session);

	try
	{
		// init must run before areAllSelected and getNames are read further down.
		nameBean.init( us , items );
	}
	catch( ZCILException ze )
	{
		// The handler is given AllocStorage.jsp as the page to use, and this request writes
		// nothing more after it.
		BaseServlet.handleZCILException(application, req, res, ze, errorPage);
		return;
	}

out.write("\n<html>\n<head>\n<title>");
// The title is the verify.TITLE message followed by a space and the escaped action.
if (_jspx_meth_bundle_1(pageContext))
        return;
out.write(' ');
// actionList is echoed from the request, so it is escaped here and in the hidden field; for
// example, a<b is written as a&lt;b.
out.print( escapeHtml( actionList ) );
out.write("</title>\n<link rel=\"stylesheet\" href=\"VerifyStyles.css\" type=\"text/css\">\n</head>\n\n<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\">\n\n<p>&nbsp;</p>\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"5\" align=\"center\">\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"FormRowTop\"><span class=\"TextHeader\">");
out.print( bundle.getString( "verify.PLEASE_VERIFY" ) );
out.write("</span></td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"Rows\"><span class=\"TextDefault\"><br>\n\t");

		// "delete" uses the fixed verify.FREE_MG_STORE message; any other action uses
		// verify.MG_STORE with actionList passed in as its argument.
		if( actionList.equals( "delete" ) ) {

out.write("\n\t");
if (_jspx_meth_bundle_2(pageContext))
        return;
out.write(" : <br>\n\t");

		}
		else {

out.write("\n\t");
if (_jspx_meth_bundle_3(pageContext, actionList))
        return;
out.write(" : <br>\n\t");

		}

out.write("\n\t<br>\n\n");
// When not all entries are selected, each bean name passes through makeHTMLSafe and is written on
// its own line; otherwise the single verify.ALL message stands for the whole list.
if (!nameBean.areAllSelected()){
for(int selItem=0; selItem < nameBean.getNames().length; selItem++){
{
      String tmpName = BaseServlet.makeHTMLSafe(nameBean.getNames()[selItem]);
	    
out.write("\n          ");
out.print( tmpName );
out.write("<br>\n");
}
}}else{

out.write("\n        ");
if (_jspx_meth_bundle_4(pageContext))
        return;
out.write("<br>\n");
}

out.write("</span>\n    </td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"Rows\"><span class=\"TextDefault\">");
out.print( bundle.getString( "verify.REAL_WISH" ) );
out.write("</span></td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"Rows\">&nbsp;</td>\n  </tr>\n\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"FormRowBottom\"> <form method=\"post\" action=\"");
out.print(formAction);
out.write("\"> \n      <INPUT type=\"hidden\" name=\"actionList\" value=\"");
out.print( escapeHtml( actionList ) );
// verified=1 is posted together with actionList and the items, so the servlet gets back the same
// action and item values that produced this page.
out.write("\">\n  <INPUT type=\"hidden\" name=\"verified\" value=\"1\">\n\n");

  if( items != null )
  {
    for( int i = 0; i < items.length; i++ )
    {

out.write("\n  <INPUT type=\"hidden\" name=\"items\" value=\"");
// Each item gets its own hidden "items" field, so the servlet receives the same multi-valued
// parameter; a value such as a"b is written as a&quot;b and cannot end the attribute.
out.print( escapeHtml( items[i] ) );
out.write("\">\n\n");

    }
  }

out.write("\n<input type=\"submit\" name=\"yes\" value=\"");
out.print( bundle.getString( "verify.YES" ) );
out.write("\"> <input type=\"button\" name=\"no\" value=\"");
out.print( bundle.getString( "verify.NO" ) );
// The No button navigates to cancelPage by script and submits nothing.
out.write("\" onClick=\"self.location='");
out.print( cancelPage );
out.write("';\">\n    </td>\n  </tr>\n</table>\n</form>\n</body>\n\n</html>\n");
    }
    catch( Exception e )
    {	
    	// Unflushed output is discarded so that error handling does not follow a half-written
    	// page; this is skipped when the writer has no buffer.
    	if( out != null && out.getBufferSize() != 0 )
          out.clearBuffer();
        if( pageContext != null ) pageContext.handlePageException( e);
    }
    finally {
    	// Runs on every exit, including the early returns after tag helpers, so output is flushed
    	// and the page context is always released.
    	if (out != null ) out.flush();
        if( _jspxFactory!=null) _jspxFactory.releasePageContext(pageContext);
    }
}

    /** Escapes the HTML special characters of a request value; null is returned unchanged. */
    private static String escapeHtml(String value)
    {
        if (value == null)
            return null;
        // The initial capacity is the input length, and the builder grows as entities expand. For
        // example, "x" with its quotes is 3 characters and becomes &quot;x&quot;, which is 13.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Only these five characters are replaced and all others are copied unchanged; '&' is
            // escaped too, so an existing entity such as &lt; becomes &amp;lt;.
            switch (c) {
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
     * Runs the i18n bundle tag with a fixed base name and the given locale; it has no body, so
     * only doStartTag and doEndTag are called, and it returns true only on SKIP_PAGE.
     */
    private boolean _jspx_meth_bundle_0(PageContext _jspx_page_context, Locale locale)
        throws JspException
{
        //  i18n:bundle
        BundleTag _jspx_th_bundle_0 = new BundleTag();
        _jspx_th_bundle_0.setPageContext(_jspx_page_context);
        _jspx_th_bundle_0.setParent(null);
        _jspx_th_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.storage");
        _jspx_th_bundle_0.setLocale( locale );
        try {
          int _jspx_eval_bundle_0 = _jspx_th_bundle_0.doStartTag();
          if (_jspx_eval_bundle_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            // BundleTag is handled as a tag without a body, so a start result of EVAL_BODY_TAG is
            // reported as an error.
            if (_jspx_eval_bundle_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
          }
          if (_jspx_th_bundle_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            return true;
          }
          return false;
        } finally {
          // release runs in finally, so the handler is reset even when a tag method throws; a new
          // handler is created on each call.
          _jspx_th_bundle_0.release();
        }
    }

    /**
     * Writes the verify.TITLE message through a body tag whose body is empty, so the do-while loop
     * only repeats while doAfterBody asks for another pass.
     */
    private boolean _jspx_meth_bundle_1(PageContext _jspx_page_context)
        throws JspException
{
        //  i18n:message
        MessageTag _jspx_th_bundle_1 = new MessageTag();
        _jspx_th_bundle_1.setPageContext(_jspx_page_context);
        _jspx_th_bundle_1.setParent(null);
        _jspx_th_bundle_1.setKey("verify.TITLE");
        try {
          int _jspx_eval_bundle_1 = _jspx_th_bundle_1.doStartTag();
          if (_jspx_eval_bundle_1 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
          if (_jspx_eval_bundle_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            // pushBody sends page output into a BodyContent until popBody, and the finally block
            // restores the page writer even if the tag throws.
            BodyContent out = _jspx_page_context.pushBody();
            try {
              _jspx_th_bundle_1.setBodyContent(out);
              _jspx_th_bundle_1.doInitBody();
              do {
              } while (_jspx_th_bundle_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
            } finally {
              _jspx_page_context.popBody();
            }
          }
          if (_jspx_th_bundle_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            return true;
          }
          return false;
        } finally {
          _jspx_th_bundle_1.release();
        }
    }

    /**
     * Same steps as the title helper, with the verify.FREE_MG_STORE key used for the delete
     * action.
     */
    private boolean _jspx_meth_bundle_2(PageContext _jspx_page_context)
        throws JspException
{
        //  i18n:message
        MessageTag _jspx_th_bundle_2 = new MessageTag();
        _jspx_th_bundle_2.setPageContext(_jspx_page_context);
        _jspx_th_bundle_2.setParent(null);
        _jspx_th_bundle_2.setKey("verify.FREE_MG_STORE");
        try {
          int _jspx_eval_bundle_2 = _jspx_th_bundle_2.doStartTag();
          if (_jspx_eval_bundle_2 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
          if (_jspx_eval_bundle_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            BodyContent out = _jspx_page_context.pushBody();
            try {
              _jspx_th_bundle_2.setBodyContent(out);
              _jspx_th_bundle_2.doInitBody();
              do {
              } while (_jspx_th_bundle_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
            } finally {
              _jspx_page_context.popBody();
            }
          }
          if (_jspx_th_bundle_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            return true;
          }
          return false;
        } finally {
          _jspx_th_bundle_2.release();
        }
    }

    /**
     * Writes verify.MG_STORE; its body holds a nested message argument tag that carries the
     * escaped action.
     */
    private boolean _jspx_meth_bundle_3(PageContext _jspx_page_context, String actionList)
        throws JspException, IOException
{
        JspWriter out = _jspx_page_context.getOut();
        //  i18n:message with the action as argument
        MessageTag _jspx_th_bundle_3 = new MessageTag();
        _jspx_th_bundle_3.setPageContext(_jspx_page_context);
        _jspx_th_bundle_3.setParent(null);
        _jspx_th_bundle_3.setKey("verify.MG_STORE");
        try {
          int _jspx_eval_bundle_3 = _jspx_th_bundle_3.doStartTag();
          if (_jspx_eval_bundle_3 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
          if (_jspx_eval_bundle_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            // out is switched to the body content, so whitespace written in the loop goes into the
            // tag's body rather than straight to the page.
            out = _jspx_page_context.pushBody();
            try {
              _jspx_th_bundle_3.setBodyContent((BodyContent) out);
              _jspx_th_bundle_3.doInitBody();
              do {
out.write("\n             ");
                // If the argument tag asks to skip the page, this returns true at once; the
                // finally blocks still pop the body and release the message tag.
                if (_jspx_meth_messageArg_0(_jspx_th_bundle_3, _jspx_page_context, actionList))
                  return true;
out.write("                               \n             ");
              } while (_jspx_th_bundle_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
            } finally {
              // popBody returns the enclosing writer, which out points to again.
              out = _jspx_page_context.popBody();
            }
          }
          if (_jspx_th_bundle_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            return true;
          }
          return false;
        } finally {
          _jspx_th_bundle_3.release();
        }
    }

    /**
     * Writes the verify.ALL message, used in place of the name list when every entry is selected.
     */
    private boolean _jspx_meth_bundle_4(PageContext _jspx_page_context)
        throws JspException
{
        //  i18n:message
        MessageTag _jspx_th_bundle_4 = new MessageTag();
        _jspx_th_bundle_4.setPageContext(_jspx_page_context);
        _jspx_th_bundle_4.setParent(null);
        _jspx_th_bundle_4.setKey("verify.ALL");
        try {
          int _jspx_eval_bundle_4 = _jspx_th_bundle_4.doStartTag();
          if (_jspx_eval_bundle_4 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
          if (_jspx_eval_bundle_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            BodyContent out = _jspx_page_context.pushBody();
            try {
              _jspx_th_bundle_4.setBodyContent(out);
              _jspx_th_bundle_4.doInitBody();
              do {
              } while (_jspx_th_bundle_4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
            } finally {
              _jspx_page_context.popBody();
            }
          }
          if (_jspx_th_bundle_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            return true;
          }
          return false;
        } finally {
          _jspx_th_bundle_4.release();
        }
    }

    /**
     * setParent links this argument tag to the message tag passed as _jspx_parent; like the other
     * helpers, it returns true only on SKIP_PAGE.
     */
    private boolean _jspx_meth_messageArg_0(javax.servlet.jsp.tagext.Tag _jspx_parent, PageContext _jspx_page_context, String actionList)
        throws JspException
{
        //  i18n:messageArg
        MessageArgumentTag _jspx_th_messageArg_0 = new MessageArgumentTag();
        _jspx_th_messageArg_0.setPageContext(_jspx_page_context);
        _jspx_th_messageArg_0.setParent(_jspx_parent);
        // The action is escaped before it becomes the message argument; for example, copy<1> is
        // passed as copy&lt;1&gt;.
        _jspx_th_messageArg_0.setValue( escapeHtml( actionList ) );
        try {
          int _jspx_eval_messageArg_0 = _jspx_th_messageArg_0.doStartTag();
          if (_jspx_eval_messageArg_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            if (_jspx_eval_messageArg_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageArgumentTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
          }
          if (_jspx_th_messageArg_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            return true;
          }
          return false;
        } finally {
          _jspx_th_messageArg_0.release();
        }
    }
}

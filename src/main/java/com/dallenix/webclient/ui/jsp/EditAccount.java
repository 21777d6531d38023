/*
 * Renders the edit form for one account. It reads the account and source parameters and the
 * session's user, ticket and capability mask, then fetches the account's status and shared storage
 * size with a single get-account-data request. From those values it writes an HTML form that posts
 * to EditAccountServlet. A failed fetch is passed to BaseServlet.handleZCILException with a return
 * target and the page stops; any other exception goes to ErrorPage.jsp. Localized labels come from
 * i18n tag handlers run after a bundle tag, while button text comes from a separately loaded
 * global bundle.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.zcil.elements.AccountData;
import com.dallenix.zcil.elements.AccountPK;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.Request;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.UserPK;
import com.dallenix.zcil.util.ZCILException;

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
 * Page servlet whose whole output is produced in _jspService; HttpJspBase routes each request to
 * that method.
 */
public class EditAccount
    extends HttpJspBase
{
    // 1 GB, used to calculate current shared storage size.
    private static final long GIGABYTE = 1073741824;
    /**
     * Static and shared by every request, so _jspx_init runs only on the first request after the
     * class loads.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty, so the one-time init flag only decides whether this no-op is called.
     */
    public final void _jspx_init()
        throws JasperException
    {
    }

    /**
     * Escapes the five characters that are special in HTML text and attribute values, e.g. a<b"c
     * becomes a&lt;b&quot;c. Null returns null, which print then writes as "null".
     */
    private static String htmlEscape(String s)
    {
        if (s == null)
            return null;
        // Sized to the input length as a starting capacity; each entity adds characters, so the
        // buffer grows past it when anything is escaped.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                // A numeric reference is used because &apos; is not defined in HTML 4.
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Builds the page in one pass, in a fixed order. Set up the page context, load the bundles,
     * fetch the account data and bail out on error, then write head, script, form rows and
     * buttons. Each early return still reaches the finally at the end, which flushes and releases
     * the page context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {

        // Declared before the try so the catch and finally can test them for null when setup
        // failed partway.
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
            // Set before the page context obtains its writer, so the output is encoded as UTF-8.
            response.setContentType("text/html; charset=UTF-8");
            // Arguments are: error page ErrorPage.jsp, session required, an 8192-character buffer,
            // and autoflush on. The buffer is what lets the catch below discard partial output
            // before forwarding.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"ErrorPage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
	out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
out.write("\n\n");
out.write("\n");
// One locale serves both the i18n bundle tag and the global bundle, so all text on the page is in
// the same language.
Locale locale = DallenixLocale.getLocale();
out.write('\n');
{
    // Must run before any message tag below, because those tags are given only a key and no bundle
    // of their own.
    BundleTag _jspx_th_i18n_bundle_0 = new BundleTag();
    _jspx_th_i18n_bundle_0.setPageContext(pageContext);
    _jspx_th_i18n_bundle_0.setParent(null);
    _jspx_th_i18n_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.account");
    _jspx_th_i18n_bundle_0.setLocale(locale);
    try {
        int _jspx_eval_i18n_bundle_0 = _jspx_th_i18n_bundle_0.doStartTag();
        // The bundle handler is a plain tag, not a body tag, so it may not ask for buffered body
        // evaluation; if it did, this throws and the outer catch sends the request to the error
        // page.
        if (_jspx_eval_i18n_bundle_0 == BodyTag.EVAL_BODY_TAG)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // SKIP_PAGE ends the page at once; the finally still releases the handler.
        if (_jspx_th_i18n_bundle_0.doEndTag() == Tag.SKIP_PAGE)  {
            return;
        }
    } finally {
        // Release runs whether or not the tag threw, so the handler's state never carries into
        // later use.
        _jspx_th_i18n_bundle_0.release();
    }
}
out.write("\n");
// Separate bundle read with getString, which throws MissingResourceException for an absent key,
// ending in the outer catch.
ResourceBundle _bundleG = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", locale);
out.write("\n\n");
out.write("\n\n");

    // _source is carried through the form and into the error target; it may be null when the
    // parameter is absent.
    String _account = BaseServlet.getParameter(request, "account");
    String _source = BaseServlet.getParameter(request, "source");
    long _capabilities = BaseServlet.getUserCapabilities(session);
    boolean allowSharedStorageEnabling = false;
    // Only bit 0x400 of the capability mask is tested. With it set, the storage select is written;
    // for example a mask of 0x401 passes and 0x001 does not.
    if ((_capabilities & 0x400) != 0)
    {
        allowSharedStorageEnabling = true;
    }

    AccountPK ap = new AccountPK(_account);
    // The session ticket seeds the request batch created below.
    long _token = BaseServlet.getTicket(session);
    UserPK _up = BaseServlet.getUserPK(session);
    // account status: 1 = closed, 2 = inactive, 3 = active
    int _status = 1;
    // Shared storage size in whole gigabytes, matched later against the storage option values.
    int _storage = 0;

    try
    {
        // no logged-in user in this session
        if (_up.getAccountName().equals("") && _up.getLogin().equals(""))
            throw new ZCILException(30, null);
  
        // The batch holds exactly one request, added below.
        Requests requests = BaseServlet.createRequests(_token);
  	try
  	{
	    // The second constructor argument is the name used to pick the response out of the batch
	    // result below.
	    Request rq2 = new Request("get-account-data","get-account-data");
	    rq2.addArg(ap);
	    requests.addRequest(rq2);
	    // The result is cast to AccountData; a result of another type throws ClassCastException,
	    // which falls to the outer catch rather than the ZCIL handler.
	    AccountData accountData = (AccountData) BaseServlet.submitRequests(requests,true).getResponse("get-account-data").getResult();
	    _status = accountData.getStatus();
	    accountData.getPlan();
	    // Integer division truncates. For example 5368709120 / 1073741824 gives 5, and 1610612736
	    // / 1073741824 gives 1. A result outside 0, 1, 2, 5, 10 and 20 marks no storage option as
	    // selected.
	    _storage = (int) ((accountData.getSharedStorageSize()/GIGABYTE));
	}
	catch (BadZCILSyntaxException e)
	{
	    // Rewrapped so the one catch below handles syntax errors too, keeping the syntax message.
	    throw new ZCILException(32, e.getMessage());
	}
  
    }
    catch (ZCILException e)
    {
        // The hidden source field writes the text null when the parameter is absent, since
        // htmlEscape returns null. That text is therefore treated like a missing value, and
        // Accounts.jsp is used as the target.
        if (_source == null || _source.equals("null"))
            BaseServlet.handleZCILException(application, request, response, e, "Accounts.jsp");
        else
            BaseServlet.handleZCILException(application, request, response, e, _source + "&source=" + BaseServlet.jspUrlEncode(_source));
        // Stops before any form markup is written; the finally still flushes and releases the page
        // context.
        return;
    }

out.write("\n\n<html>\n");
out.write("<head>\n\n");
out.write("<title>");
{
    // Message handlers are body tags. Each block wires page context and key, calls doStartTag, and
    // if a body is requested swaps out for a BodyContent until popBody restores it. doEndTag and
    // release follow in that order.
    MessageTag _jspx_th_i18n_message_0 = new MessageTag();
    _jspx_th_i18n_message_0.setPageContext(pageContext);
    _jspx_th_i18n_message_0.setParent(null);
    _jspx_th_i18n_message_0.setKey("account.EDIT_ACCOUNT");
    try {
        int _jspx_eval_i18n_message_0 = _jspx_th_i18n_message_0.doStartTag();
        // A body tag may not return EVAL_BODY_INCLUDE. This check throws so the misuse reaches the
        // error page rather than writing unbuffered body text.
        if (_jspx_eval_i18n_message_0 == Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_0 != Tag.SKIP_BODY)
        {
            try {
                if (_jspx_eval_i18n_message_0 != Tag.EVAL_BODY_INCLUDE) {
                    // From here until popBody, out points at the tag's body buffer, not the page
                    // writer.
                    out = pageContext.pushBody();
                    _jspx_th_i18n_message_0.setBodyContent((BodyContent) out);
                }
                _jspx_th_i18n_message_0.doInitBody();
                // The page gives this tag no body content, so the loop only repeats doAfterBody
                // until the tag stops asking for another pass.
                do {
                }
                while (_jspx_th_i18n_message_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
            } finally {
                // In a finally so out is restored to the page writer even if doInitBody or
                // doAfterBody throws.
                if (_jspx_eval_i18n_message_0 != Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_i18n_message_0.doEndTag() == Tag.SKIP_PAGE)  {
            return;
        }
    } finally {
        _jspx_th_i18n_message_0.release();
    }
}
out.write(": ");
// The account comes straight from the request, so it is escaped before being placed into the title
// text.
out.print( htmlEscape(_account) );
out.write("</title>\n");
out.write("<script language=\"javascript\">\n");
out.write("  function validate() {\n");

// The confirm step is written only when the account is not already closed (status 1). For a closed
// account, validate just returns true.
if (_status != 1) { 

out.write("\n");
out.write("    var accountStatus = document.mainForm.status;\n");
// The script compares the select's current value with 1, the closed status, at submit time.
out.write("    if (accountStatus.value == ");
out.print( 1 );
out.write(") {\n");
out.write("      if (!confirm(\"");
{
    MessageTag _jspx_th_i18n_message_1 = new MessageTag();
    _jspx_th_i18n_message_1.setPageContext(pageContext);
    _jspx_th_i18n_message_1.setParent(null);
    // Its text is placed inside a double-quoted JavaScript string, so the message itself must not
    // contain an unescaped double quote.
    _jspx_th_i18n_message_1.setKey("jswarning.ACCT_STATUS");
    try {
        int _jspx_eval_i18n_message_1 = _jspx_th_i18n_message_1.doStartTag();
        if (_jspx_eval_i18n_message_1 == Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_1 != Tag.SKIP_BODY)
        {
            try {
                if (_jspx_eval_i18n_message_1 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_i18n_message_1.setBodyContent((BodyContent) out);
                }
                _jspx_th_i18n_message_1.doInitBody();
                do {
                }
                while (_jspx_th_i18n_message_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
            } finally {
                if (_jspx_eval_i18n_message_1 != Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_i18n_message_1.doEndTag() == Tag.SKIP_PAGE)  {
            return;
        }
    } finally {
        _jspx_th_i18n_message_1.release();
    }
}
out.write("\")) {\n");
// If the user declines the confirm, the select is reset to the status fetched for this account and
// submission is cancelled.
out.write("        accountStatus.value=");
// Printed as a bare number, e.g. an active account writes accountStatus.value=3.
out.print( _status );
out.write(";\n");
out.write("        return false;\n");
out.write("      }\n");
out.write("    }\n");

 } 

out.write("\n");
// Reached whenever closing is not selected, or the confirm was accepted.
out.write("    return true;\n");
out.write("  }\n");
out.write("</script>\n");
out.write("<link rel=\"stylesheet\" href=\"formStyles.css\" type=\"text/css\">\n");
out.write("</head>\n\n");
out.write("<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\">\n");
out.write("<p>&nbsp;</p>\n");
// Submission goes through validate, so the close confirmation runs before the post.
out.write("<form name=mainForm method=\"post\" action=\"EditAccountServlet\" onSubmit=\"return validate();\">\n");
// Posted with the same constant on every submit, independent of the plan in the fetched data.
out.write("<input type=\"hidden\" name=\"plan\" value=\"2\">\n");
out.write("<input type=\"hidden\" name=\"source\" value=\"");
// A null source prints the text null here, which the error branch above recognizes.
out.print( htmlEscape(_source) );
out.write("\">\n");
out.write("<input type=\"hidden\" name=\"account\" value=");
// The quotes are part of the printed string. Escaping " keeps a value such as a"b from ending the
// attribute early; it becomes a&quot;b.
out.print( "\"" + htmlEscape(_account) + "\"" );
out.write(">\n");
out.write("<!--begin Main Table-->\n");
out.write("  <table border=\"0\" cellspacing=\"0\" cellpadding=\"5\" align=\"center\">\n");
out.write("    <tr align=\"left\"> \n");
out.write("      <td colspan=\"2\" class=\"formRowTop\"><span class=\"TextTitle\">");
{
    MessageTag _jspx_th_i18n_message_2 = new MessageTag();
    _jspx_th_i18n_message_2.setPageContext(pageContext);
    _jspx_th_i18n_message_2.setParent(null);
    // Same key as the title, reused for the visible heading.
    _jspx_th_i18n_message_2.setKey("account.EDIT_ACCOUNT");
    try {
        int _jspx_eval_i18n_message_2 = _jspx_th_i18n_message_2.doStartTag();
        if (_jspx_eval_i18n_message_2 == Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_2 != Tag.SKIP_BODY)
        {
            try {
                if (_jspx_eval_i18n_message_2 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_i18n_message_2.setBodyContent((BodyContent) out);
                }
                _jspx_th_i18n_message_2.doInitBody();
                do {
                }
                while (_jspx_th_i18n_message_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
            } finally {
                if (_jspx_eval_i18n_message_2 != Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_i18n_message_2.doEndTag() == Tag.SKIP_PAGE)  {
            return;
        }
    } finally {
        _jspx_th_i18n_message_2.release();
    }
}
out.write(": ");
// Escaped again because this copy is written into body text of the heading.
out.print( htmlEscape(_account) );
out.write("</span></td>\n");
out.write("  </tr>\n");
out.write("    <tr align=\"left\"> \n");
out.write("      <td colspan=\"2\" class=\"formRowTop\"><span class=\"TextHeader\">");
// Plain string from the global bundle; printed without escaping, so markup in that bundle value
// reaches the page as markup.
out.print( _bundleG.getString("global.REQUIRED_FIELD_MESSAGE") );
out.write("</span></td>\n");
out.write("  </tr>\n");
out.write("  <tr>\n");
out.write("      <td align=\"left\" class=\"formRows\">&nbsp;</td>\n");
out.write("      <td class=\"formRowsWithText\">&nbsp;</td>\n");
out.write("  </tr>\n");
out.write("  <tr>\n");
out.write("      <td align=\"left\" class=\"formRows\"><span class=\"TextDef\">");
{
    MessageTag _jspx_th_i18n_message_3 = new MessageTag();
    _jspx_th_i18n_message_3.setPageContext(pageContext);
    _jspx_th_i18n_message_3.setParent(null);
    // Label for the read-only name row; the account name is shown as text, not as an editable
    // field.
    _jspx_th_i18n_message_3.setKey("account.ACCOUNT_NAME");
    try {
        int _jspx_eval_i18n_message_3 = _jspx_th_i18n_message_3.doStartTag();
        if (_jspx_eval_i18n_message_3 == Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_3 != Tag.SKIP_BODY)
        {
            try {
                if (_jspx_eval_i18n_message_3 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_i18n_message_3.setBodyContent((BodyContent) out);
                }
                _jspx_th_i18n_message_3.doInitBody();
                do {
                }
                while (_jspx_th_i18n_message_3.doAfterBody() == BodyTag.EVAL_BODY_TAG);
            } finally {
                if (_jspx_eval_i18n_message_3 != Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_i18n_message_3.doEndTag() == Tag.SKIP_PAGE)  {
            return;
        }
    } finally {
        _jspx_th_i18n_message_3.release();
    }
}
out.write(" :</span></td>  \n");
out.write("      <td class=\"formRowsWithText\">&nbsp; ");
// Display copy only; the value posted back is the hidden account field above.
out.print( htmlEscape(_account) );
out.write("</td>\n");
out.write("  </tr>\n");
out.write("  <tr>\n");
out.write("      <td align=\"left\" class=\"formRows\"><span class=\"TextDef\">");
{
    MessageTag _jspx_th_i18n_message_4 = new MessageTag();
    _jspx_th_i18n_message_4.setPageContext(pageContext);
    _jspx_th_i18n_message_4.setParent(null);
    // Label for the required status field; the red asterisk follows it.
    _jspx_th_i18n_message_4.setKey("account.STATUS");
    try {
        int _jspx_eval_i18n_message_4 = _jspx_th_i18n_message_4.doStartTag();
        if (_jspx_eval_i18n_message_4 == Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_4 != Tag.SKIP_BODY)
        {
            try {
                if (_jspx_eval_i18n_message_4 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_i18n_message_4.setBodyContent((BodyContent) out);
                }
                _jspx_th_i18n_message_4.doInitBody();
                do {
                }
                while (_jspx_th_i18n_message_4.doAfterBody() == BodyTag.EVAL_BODY_TAG);
            } finally {
                if (_jspx_eval_i18n_message_4 != Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_i18n_message_4.doEndTag() == Tag.SKIP_PAGE)  {
            return;
        }
    } finally {
        _jspx_th_i18n_message_4.release();
    }
}
out.write(" <font color=\"red\">*</font> \n");
out.write("        :</span></td>  \n");
out.write("      <td class=\"formRowsWithText\">&nbsp; \n");
out.write("        <select name=\"status\">\n");
out.write("\t");
// The closed option is left out only for the account named Administration, so that account can be
// set inactive or active only. A null account parameter throws NullPointerException here, which
// the outer catch hands to the error page.
if (!_account.equals("Administration")) { 
out.write("\n");
out.write("        <option value=");
out.print( 1 );
out.write("\n");
out.write("                ");
// Marks the option matching the fetched status, so the form opens on the current value.
out.print(_status == 1 ? "selected":"");
out.write(">");
{
    MessageTag _jspx_th_i18n_message_5 = new MessageTag();
    _jspx_th_i18n_message_5.setPageContext(pageContext);
    _jspx_th_i18n_message_5.setParent(null);
    // Option value 1 is the closed status, the value validate watches for.
    _jspx_th_i18n_message_5.setKey("account.ACCOUNT_CLOSED");
    try {
        int _jspx_eval_i18n_message_5 = _jspx_th_i18n_message_5.doStartTag();
        if (_jspx_eval_i18n_message_5 == Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_5 != Tag.SKIP_BODY)
        {
            try {
                if (_jspx_eval_i18n_message_5 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_i18n_message_5.setBodyContent((BodyContent) out);
                }
                _jspx_th_i18n_message_5.doInitBody();
                do {
                }
                while (_jspx_th_i18n_message_5.doAfterBody() == BodyTag.EVAL_BODY_TAG);
            } finally {
                if (_jspx_eval_i18n_message_5 != Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_i18n_message_5.doEndTag() == Tag.SKIP_PAGE)  {
            return;
        }
    } finally {
        _jspx_th_i18n_message_5.release();
    }
}
out.write("\n");
out.write("\t");
 } 
out.write("\n");
out.write("        <option value=");
// Option 2 is written for every account, Administration included.
out.print( 2 );
out.write("\n");
out.write("                ");
out.print(_status == 2 ? "selected":"");
out.write(">");
{
    MessageTag _jspx_th_i18n_message_6 = new MessageTag();
    _jspx_th_i18n_message_6.setPageContext(pageContext);
    _jspx_th_i18n_message_6.setParent(null);
    _jspx_th_i18n_message_6.setKey("account.ACCOUNT_INACTIVE");
    try {
        int _jspx_eval_i18n_message_6 = _jspx_th_i18n_message_6.doStartTag();
        if (_jspx_eval_i18n_message_6 == Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_6 != Tag.SKIP_BODY)
        {
            try {
                if (_jspx_eval_i18n_message_6 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_i18n_message_6.setBodyContent((BodyContent) out);
                }
                _jspx_th_i18n_message_6.doInitBody();
                do {
                }
                while (_jspx_th_i18n_message_6.doAfterBody() == BodyTag.EVAL_BODY_TAG);
            } finally {
                if (_jspx_eval_i18n_message_6 != Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_i18n_message_6.doEndTag() == Tag.SKIP_PAGE)  {
            return;
        }
    } finally {
        _jspx_th_i18n_message_6.release();
    }
}
out.write("\n");
out.write("        <option value=");
// Option 3, the active status, is the last choice in the status select.
out.print( 3 );
out.write("\n");
out.write("                ");
out.print(_status == 3 ? "selected":"");
out.write(">");
{
    MessageTag _jspx_th_i18n_message_7 = new MessageTag();
    _jspx_th_i18n_message_7.setPageContext(pageContext);
    _jspx_th_i18n_message_7.setParent(null);
    _jspx_th_i18n_message_7.setKey("account.ACCOUNT_ACTIVE");
    try {
        int _jspx_eval_i18n_message_7 = _jspx_th_i18n_message_7.doStartTag();
        if (_jspx_eval_i18n_message_7 == Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_7 != Tag.SKIP_BODY)
        {
            try {
                if (_jspx_eval_i18n_message_7 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_i18n_message_7.setBodyContent((BodyContent) out);
                }
                _jspx_th_i18n_message_7.doInitBody();
                do {
                }
                while (_jspx_th_i18n_message_7.doAfterBody() == BodyTag.EVAL_BODY_TAG);
            } finally {
                if (_jspx_eval_i18n_message_7 != Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_i18n_message_7.doEndTag() == Tag.SKIP_PAGE)  {
            return;
        }
    } finally {
        _jspx_th_i18n_message_7.release();
    }
}
out.write("\n");
out.write("      </select>\n");
out.write("    </td>\n");
out.write("  </tr>\n");
out.write("\n");
// Without the capability the storageSize field is absent from the posted form.
if (allowSharedStorageEnabling) { 
// Storage row, written only when the capability bit was set above.
out.write("\n");
out.write("    <tr>\n");
out.write("      <td align=\"left\" class=\"formRows\"><span class=\"TextDef\">");
{
    MessageTag _jspx_th_i18n_message_14 = new MessageTag();
    _jspx_th_i18n_message_14.setPageContext(pageContext);
    _jspx_th_i18n_message_14.setParent(null);
    _jspx_th_i18n_message_14.setKey("account.AMT_OF_SHARED_STORAGE");
    try {
        int _jspx_eval_i18n_message_14 = _jspx_th_i18n_message_14.doStartTag();
        if (_jspx_eval_i18n_message_14 == Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_14 != Tag.SKIP_BODY)
        {
            try {
                if (_jspx_eval_i18n_message_14 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_i18n_message_14.setBodyContent((BodyContent) out);
                }
                _jspx_th_i18n_message_14.doInitBody();
                do {
                }
                while (_jspx_th_i18n_message_14.doAfterBody() == BodyTag.EVAL_BODY_TAG);
            } finally {
                if (_jspx_eval_i18n_message_14 != Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_i18n_message_14.doEndTag() == Tag.SKIP_PAGE)  {
            return;
        }
    } finally {
        _jspx_th_i18n_message_14.release();
    }
}
out.write(" <font color=\"red\">*</font> :</span></td>\n");
out.write("      <td class=\"formRowsWithText\">&nbsp; \n");
// Option values are gigabyte counts, so the posted storageSize is in the same unit as _storage.
out.write("        <select name=\"storageSize\">\n");
out.write("          <option value=\"0\" ");
// Compared with the truncated gigabyte count; zero storage selects the none option.
out.print( (_storage == 0 ? "selected" : ""));
out.write(">");
{
    MessageTag _jspx_th_i18n_message_15 = new MessageTag();
    _jspx_th_i18n_message_15.setPageContext(pageContext);
    _jspx_th_i18n_message_15.setParent(null);
    _jspx_th_i18n_message_15.setKey("account.STORAGE_NONE");
    try {
        int _jspx_eval_i18n_message_15 = _jspx_th_i18n_message_15.doStartTag();
        if (_jspx_eval_i18n_message_15 == Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_15 != Tag.SKIP_BODY)
        {
            try {
                if (_jspx_eval_i18n_message_15 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_i18n_message_15.setBodyContent((BodyContent) out);
                }
                _jspx_th_i18n_message_15.doInitBody();
                do {
                }
                while (_jspx_th_i18n_message_15.doAfterBody() == BodyTag.EVAL_BODY_TAG);
            } finally {
                if (_jspx_eval_i18n_message_15 != Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_i18n_message_15.doEndTag() == Tag.SKIP_PAGE)  {
            return;
        }
    } finally {
        _jspx_th_i18n_message_15.release();
    }
}
out.write("\n");
out.write("          <option value=\"1\" ");
out.print( (_storage == 1 ? "selected" : ""));
// Only the one-gigabyte option uses the singular key; the larger sizes share the plural key.
out.write(">1 ");
{
    MessageTag _jspx_th_i18n_message_16 = new MessageTag();
    _jspx_th_i18n_message_16.setPageContext(pageContext);
    _jspx_th_i18n_message_16.setParent(null);
    _jspx_th_i18n_message_16.setKey("account.STORAGE_GIGABYTE");
    try {
        int _jspx_eval_i18n_message_16 = _jspx_th_i18n_message_16.doStartTag();
        if (_jspx_eval_i18n_message_16 == Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_16 != Tag.SKIP_BODY)
        {
            try {
                if (_jspx_eval_i18n_message_16 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_i18n_message_16.setBodyContent((BodyContent) out);
                }
                _jspx_th_i18n_message_16.doInitBody();
                do {
                }
                while (_jspx_th_i18n_message_16.doAfterBody() == BodyTag.EVAL_BODY_TAG);
            } finally {
                if (_jspx_eval_i18n_message_16 != Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_i18n_message_16.doEndTag() == Tag.SKIP_PAGE)  {
            return;
        }
    } finally {
        _jspx_th_i18n_message_16.release();
    }
}
out.write("\n");
out.write("          <option value=\"2\" ");
out.print( (_storage == 2 ? "selected" : ""));
// Same plural key is reused for the 5, 10 and 20 options, each preceded by its own number.
out.write(">2 ");
{
    MessageTag _jspx_th_i18n_message_17 = new MessageTag();
    _jspx_th_i18n_message_17.setPageContext(pageContext);
    _jspx_th_i18n_message_17.setParent(null);
    _jspx_th_i18n_message_17.setKey("account.STORAGE_GIGABYTES");
    try {
        int _jspx_eval_i18n_message_17 = _jspx_th_i18n_message_17.doStartTag();
        if (_jspx_eval_i18n_message_17 == Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_17 != Tag.SKIP_BODY)
        {
            try {
                if (_jspx_eval_i18n_message_17 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_i18n_message_17.setBodyContent((BodyContent) out);
                }
                _jspx_th_i18n_message_17.doInitBody();
                do {
                }
                while (_jspx_th_i18n_message_17.doAfterBody() == BodyTag.EVAL_BODY_TAG);
            } finally {
                if (_jspx_eval_i18n_message_17 != Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_i18n_message_17.doEndTag() == Tag.SKIP_PAGE)  {
            return;
        }
    } finally {
        _jspx_th_i18n_message_17.release();
    }
}
out.write("\n");
out.write("          <option value=\"5\" ");
// Selected when the stored size truncates to exactly 5 gigabytes.
out.print( (_storage == 5 ? "selected" : ""));
out.write(">5 ");
{
    MessageTag _jspx_th_i18n_message_18 = new MessageTag();
    _jspx_th_i18n_message_18.setPageContext(pageContext);
    _jspx_th_i18n_message_18.setParent(null);
    _jspx_th_i18n_message_18.setKey("account.STORAGE_GIGABYTES");
    try {
        int _jspx_eval_i18n_message_18 = _jspx_th_i18n_message_18.doStartTag();
        if (_jspx_eval_i18n_message_18 == Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_18 != Tag.SKIP_BODY)
        {
            try {
                if (_jspx_eval_i18n_message_18 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_i18n_message_18.setBodyContent((BodyContent) out);
                }
                _jspx_th_i18n_message_18.doInitBody();
                do {
                }
                while (_jspx_th_i18n_message_18.doAfterBody() == BodyTag.EVAL_BODY_TAG);
            } finally {
                if (_jspx_eval_i18n_message_18 != Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_i18n_message_18.doEndTag() == Tag.SKIP_PAGE)  {
            return;
        }
    } finally {
        _jspx_th_i18n_message_18.release();
    }
}
out.write("\n");
out.write("          <option value=\"10\" ");
// Selected when the stored size truncates to exactly 10 gigabytes.
out.print( (_storage == 10 ? "selected" : ""));
out.write(">10 ");
{
    MessageTag _jspx_th_i18n_message_19 = new MessageTag();
    _jspx_th_i18n_message_19.setPageContext(pageContext);
    _jspx_th_i18n_message_19.setParent(null);
    _jspx_th_i18n_message_19.setKey("account.STORAGE_GIGABYTES");
    try {
        int _jspx_eval_i18n_message_19 = _jspx_th_i18n_message_19.doStartTag();
        if (_jspx_eval_i18n_message_19 == Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_19 != Tag.SKIP_BODY)
        {
            try {
                if (_jspx_eval_i18n_message_19 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_i18n_message_19.setBodyContent((BodyContent) out);
                }
                _jspx_th_i18n_message_19.doInitBody();
                do {
                }
                while (_jspx_th_i18n_message_19.doAfterBody() == BodyTag.EVAL_BODY_TAG);
            } finally {
                if (_jspx_eval_i18n_message_19 != Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_i18n_message_19.doEndTag() == Tag.SKIP_PAGE)  {
            return;
        }
    } finally {
        _jspx_th_i18n_message_19.release();
    }
}
out.write("\n");
out.write("          <option value=\"20\" ");
// 20 is the largest choice offered in the storage select.
out.print( (_storage == 20 ? "selected" : ""));
out.write(">20 ");
{
    MessageTag _jspx_th_i18n_message_20 = new MessageTag();
    _jspx_th_i18n_message_20.setPageContext(pageContext);
    _jspx_th_i18n_message_20.setParent(null);
    _jspx_th_i18n_message_20.setKey("account.STORAGE_GIGABYTES");
    try {
        int _jspx_eval_i18n_message_20 = _jspx_th_i18n_message_20.doStartTag();
        if (_jspx_eval_i18n_message_20 == Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_20 != Tag.SKIP_BODY)
        {
            try {
                if (_jspx_eval_i18n_message_20 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_i18n_message_20.setBodyContent((BodyContent) out);
                }
                _jspx_th_i18n_message_20.doInitBody();
                do {
                }
                while (_jspx_th_i18n_message_20.doAfterBody() == BodyTag.EVAL_BODY_TAG);
            } finally {
                if (_jspx_eval_i18n_message_20 != Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_i18n_message_20.doEndTag() == Tag.SKIP_PAGE)  {
            return;
        }
    } finally {
        _jspx_th_i18n_message_20.release();
    }
}
out.write("\n");
out.write("        </select>\n");
out.write("      </td>\n");
out.write("    </tr>\n");
} 
// The spacer and button rows below are written whether or not the storage row was.
out.write("\n");
out.write("  <tr>\n");
out.write("      <td align=\"left\" class=\"formRows\">&nbsp;</td>\n");
out.write("      <td class=\"formRowsWithText\">&nbsp;</td>\n");
out.write("  </tr>\n");
out.write("  <tr>\n");
out.write("      <td colspan=\"2\" align=\"center\" class=\"formRowBottom\"> \n");
out.write("        <input type=\"submit\" name=\"action\" value=\"");
// The submit button is named action, so its localized caption is posted along with the form
// fields.
out.print( _bundleG.getString("global.DONE") );
out.write("\" >\n");
out.write("\t<input type=\"button\" name=\"cancel\" value=\"");
out.print( _bundleG.getString("global.CANCEL") );
// Cancel posts nothing; it only returns the browser to the previous page.
out.write("\" onClick=\"history.back()\">\n");
out.write("\t<input type=button name=help value=\"");
out.print( _bundleG.getString("global.HELP") );
// Calls openHelp in the HeaderFrame of the parent window. This only works when the page is loaded
// inside that frameset.
out.write("\" onClick = 'parent.HeaderFrame.openHelp(\"Edit_account\");'>\n");
out.write("    </td>\n");
out.write("  </tr>\n");
out.write("</table>\n");
out.write("<!--end Main Table-->\n\n\n");
out.write("</form>\n");
out.write("</body>\n");
out.write("</html>\n");

        } catch (Exception ex) {
            // Discards output still in the 8192-character buffer so the error page is not mixed
            // with a partial form. Anything already flushed by autoflush stays sent.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // handlePageException forwards to the error page named when the page context was
            // created.
            if (pageContext != null) pageContext.handlePageException(ex);
        } finally {
            // Runs on every exit, including the early returns after the error handler and after
            // SKIP_PAGE.
            if (out != null) out.flush();
            // Returns the page context to the factory. Skipped only if the factory was never
            // obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }

    }
}

/*
 * Renders an HTML page that embeds a viewer applet, filling its codebase, port, device id and key
 * parameters and the page title's host from request parameters. _jspService gets a page context,
 * loads the global message bundle for the user's locale, writes the localized title, then prints
 * each request value through escapeHtml into the markup. Exceptions clear any buffered output and
 * are passed to the page context, which was set up with ErrorPage.jsp as its error page.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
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

public class AccessWindow extends HttpJspBase {
    /**
     * Shared by every instance; it lets _jspx_init run once before the first request rather than
     * on every request.
     */
    static private boolean _jspx_inited = false;

    public final void _jspx_init() throws JasperException {
    }

    public void _jspService(HttpServletRequest request,
            HttpServletResponse response)
            throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        try {
            if (!_jspx_inited) {
                _jspx_init();
                _jspx_inited = true;
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html; charset=UTF-8");
            // Arguments give ErrorPage.jsp as the error page, join the HTTP session, use an
            // 8192-character buffer and flush it automatically when full.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                    "ErrorPage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n");
            out.write("\n");
            out.write("\n\n");
            out.write("\n");
            // This locale is handed to the bundle tag below, so later message lookups on this page
            // resolve against it.
            Locale userLocale = DallenixLocale.getLocale();
            out.write("\n");
            {
                // Registers the global resource bundle in the page context; the title's message
                // tag has no parent and relies on this bundle being set up first.
                BundleTag _jspx_th_i18n_messageBundle_0 = new BundleTag();
                _jspx_th_i18n_messageBundle_0.setPageContext(pageContext);
                _jspx_th_i18n_messageBundle_0.setParent(null);
                _jspx_th_i18n_messageBundle_0.setBaseName("com.dallenix.webclient.ui.resources.global");
                _jspx_th_i18n_messageBundle_0.setLocale(userLocale);
                try {
                    int _jspx_eval_i18n_messageBundle_0 = _jspx_th_i18n_messageBundle_0
                            .doStartTag();
                    if (_jspx_eval_i18n_messageBundle_0 == BodyTag.EVAL_BODY_TAG)
                        throw new JspTagException(
                                "Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                    // A SKIP_PAGE result stops the page here; the finally blocks still release the
                    // tag, flush output and release the page context.
                    if (_jspx_th_i18n_messageBundle_0.doEndTag() == Tag.SKIP_PAGE)
                        return;
                } finally {
                    _jspx_th_i18n_messageBundle_0.release();
                }
            }
            out.write("\n\n");
            // Each of these values is request-supplied and is written into HTML attributes or
            // text, which is why every one passes through escapeHtml before printing.
            String path = BaseServlet.getParameter(request, "codebase");
            String port = BaseServlet.getParameter(request, "port");
            String devid = BaseServlet.getParameter(request, "devid");
            String key = BaseServlet.getParameter(request, "key");
            String server_ip = BaseServlet.getParameter(request, "host");
            out.write("\n<html>\n<head>\n  <META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n  <meta http-equiv=\"Pragma\" content=\"no-cache\">\n  <meta http-equiv=\"Cache-Control\" content=\"no-cache\">\n  <meta http-equiv=\"Expires\" content=\"Sat, Jan 01 2000 00:00:00 GMT\">\n  <title>");
            MessageTag _jspx_th_i18n_message_1 = new MessageTag();
            _jspx_th_i18n_message_1.setPageContext(pageContext);
            _jspx_th_i18n_message_1.setParent(null);
            _jspx_th_i18n_message_1.setKey("accesswindow.ACCESS");
            try {
                int _jspx_eval_i18n_message_1 = _jspx_th_i18n_message_1
                        .doStartTag();
                // A message tag must buffer its body, so a result of EVAL_BODY_INCLUDE is rejected
                // as invalid.
                if (_jspx_eval_i18n_message_1 == Tag.EVAL_BODY_INCLUDE)
                    throw new JspTagException(
                            "Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
                if (_jspx_eval_i18n_message_1 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_i18n_message_1 != Tag.EVAL_BODY_INCLUDE) {
                            // The body is captured into a pushed BodyContent, and out is switched
                            // to it so any body output goes to the tag, not the page.
                            out = pageContext.pushBody();
                            _jspx_th_i18n_message_1
                                    .setBodyContent((BodyContent) out);
                        }
                        _jspx_th_i18n_message_1.doInitBody();
                        // The body is empty, so this loop only repeats doAfterBody until the tag
                        // stops asking for another pass.
                        do {
                        } while (_jspx_th_i18n_message_1
                                .doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                    } finally {
                        if (_jspx_eval_i18n_message_1 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                // doEndTag writes the localized text for accesswindow.ACCESS into the title.
                if (_jspx_th_i18n_message_1.doEndTag() == Tag.SKIP_PAGE)
                    return;
            } finally {
                _jspx_th_i18n_message_1.release();
            }
            out.write(": ");
            // If a value is null, escapeHtml returns null, and JspWriter.print then writes the
            // text "null".
            out.print(escapeHtml(server_ip));
            out.write("</title>\n</head>\n<body>\n<applet codebase=\"");
            out.print(escapeHtml(path));
            out.write("\"\n        code=vncviewer.class archive=vncviewer.jar\n        width=1024 height=800>\n<param name=PORT value=\"");
            out.print(escapeHtml(port));
            out.write("\">\n<param name=DEVID value=\"");
            out.print(escapeHtml(devid));
            out.write("\">\n<param name=KEY value=\"");
            out.print(escapeHtml(key));
            out.write("\">\n</applet>\n</body>\n</html>\n");
        } catch (Exception t) {
            // Discarding partial output lets the error page produce the response without half a
            // page in front of it.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null)
                pageContext.handlePageException(t);
        } finally {
            if (out != null)
                out.flush();
            if (_jspxFactory != null)
                _jspxFactory.releasePageContext(pageContext);
        }
    }

    /**
     * Replaces the five HTML-special characters with entities and copies all other characters
     * unchanged; for example, a<"b" becomes a&lt;&quot;b&quot;. Null input returns null.
     */
    private static String escapeHtml(String s) {
        if (s == null)
            return null;
        // The capacity equals the input length, which is exact when nothing needs escaping; the
        // buffer grows when entities are added.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            // The numeric entity is used for the apostrophe so the result is also safe inside
            // single-quoted attributes.
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }
}

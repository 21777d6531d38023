/*
 * Renders, for each request, an HTML re-login page whose form posts the account, login and
 * password fields to LoginServlet. The method fetches the locale once and uses it twice: once to
 * set up an i18n BundleTag for the header bundle, and once for a direct ResourceBundle lookup that
 * supplies the page title. Static HTML is written between a run of MessageTag invocations, each
 * filling in one localized label or image file name from that bundle. Each message tag briefly
 * swaps the shared writer `out` for a pushed body buffer and restores it with popBody before the
 * next write. Any exception clears the unsent buffer and is passed to the page context's error
 * handling, and the finally block always flushes and releases the page context.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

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

/**
 * Renders the re-login page: a form that posts the account, login and password fields to
 * LoginServlet. All visible labels are looked up in the header resource bundle for the locale from
 * DallenixLocale.
 */
public class ReLogin extends HttpJspBase
{
    /**
     * Static, so it is shared by every request to this page; it is set to true after the first
     * request has called _jspx_init, so later requests skip that call.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty one-time setup hook; _jspService calls it on the first request, guarded by
     * _jspx_inited.
     */
    public final void _jspx_init() 
        throws JasperException
    {
    }

    /**
     * Writes the whole page in document order, from top to bottom. Three tag results can stop the
     * rendering early: a BundleTag returning EVAL_BODY_BUFFERED, a MessageTag returning
     * EVAL_BODY_INCLUDE, or any tag's doEndTag returning SKIP_PAGE. The first two throw, and
     * SKIP_PAGE returns at once; in both cases the finally block still flushes what was written.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        // These start as null so that the catch and finally blocks can tell how far setup got
        // before a failure and touch only what exists.
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;

        try
        {
            if (_jspx_inited == false)
            {
                _jspx_init();
                _jspx_inited = true;
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before the page context creates its writer, so the UTF-8
            // charset applies to everything written below.
            response.setContentType("text/html; charset=UTF-8");
            // The arguments are the error page URL, whether the page needs a session (true), the
            // buffer size in characters (8192) and autoFlush (true). Output therefore stays
            // buffered until 8192 characters build up, which is what lets the catch block discard
            // a partly written page.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"ErrorPage.jsp", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();

            out.write("<doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
            out.write("\n\n");
            out.write('\n');
            // The locale is fetched once per request. The same value goes to the BundleTag and to
            // the title lookup, so the title and the tag-supplied labels come from the same
            // locale's bundle.
            Locale lang = DallenixLocale.getLocale(); 
            out.write('\n');

            // The BundleTag names the base bundle and locale for this page. The MessageTags below
            // set no bundle of their own and have no parent tag, so they depend on what this tag
            // leaves in the page context; it must therefore run before any of them.
            BundleTag _bundlehelper_0 = new BundleTag();
            _bundlehelper_0.setPageContext(pageContext);
            _bundlehelper_0.setParent(null);
            _bundlehelper_0.setBaseName("com.dallenix.webclient.ui.resources.header");
            _bundlehelper_0.setLocale(lang);
            try
            {
                // A BundleTag has no body here, so a request to buffer one is treated as an error
                // and thrown. The catch block then routes it to the error page.
                if (_bundlehelper_0.doStartTag() == BodyTag.EVAL_BODY_BUFFERED)
                {
                    throw new JspTagException("Since tag " + "handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, " + "it can't return BodyTag.EVAL_BODY_TAG");
                }
                // SKIP_PAGE ends rendering at this point. Only the doctype has been written so
                // far, and the finally block still flushes it.
                if (_bundlehelper_0.doEndTag() == Tag.SKIP_PAGE)
                {
                    return;
                }
            }
            finally
            {
                // release runs in finally, so the tag handler is reset even when doStartTag or
                // doEndTag throws.
                _bundlehelper_0.release();
            }

            out.write("\n");
            // The title needs a plain String in Java code rather than tag output, so the bundle is
            // looked up directly, with the same base name and locale as the BundleTag.
            ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.header", lang); 
            out.write("\n\n");
            // ResourceBundle.getString throws MissingResourceException when the key is absent.
            // That exception lands in the catch block and goes to the error page instead of
            // producing a title-less page.
            String welcome = bundle.getString("WELCOME"); 
            int i = 0;
            out.write("\n\n<html>\n<head>\n");
            out.write("<title>");
            out.print( welcome );
            // placeFocus walks the elements of the first form and focuses the first one whose type
            // is text, textarea or starts with "s" (such as select-one). On this page the first
            // match is the account input, so the cursor starts there when the body's OnLoad fires.
            out.write("</title>\n<SCRIPT LANGUAGE=\"JavaScript\">\n\nfunction placeFocus() {\nif (document.forms.length > 0) {\nvar field = document.forms[0];\nfor (i = 0; i < field.length; i++) {\nif ((field.elements[i].type == \"text\") || (field.elements[i].type == \"textarea\") || (field.elements[i].type.toString().charAt(0) == \"s\")) {\ndocument.forms[0].elements[i].focus();\nbreak;\n         }\n      }\n   }\n}\n\n</script>\n");
            out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"LoginStyle.css\">\n");
            // The CSS url( is left open here. The BG_LOGIN message supplies the background file
            // name, and the write after the tag closes the parenthesis.
            out.write("<style type=\"text/css\">\n<!--\n.titleColumn {  background-image: url(graphics/backgrounds/");

            // This block and the eight like it below all follow the same BodyTag protocol. The
            // handler calls doStartTag, optionally buffers the body through pushBody, doInitBody
            // and doAfterBody, restores the writer, and then calls doEndTag. Only the key and the
            // surrounding HTML differ between blocks.
            MessageTag _bundlehelper_1 = new MessageTag();
            _bundlehelper_1.setPageContext(pageContext);
            _bundlehelper_1.setParent(null);
            _bundlehelper_1.setKey("BG_LOGIN");
            try
            {
                int _starttagreturnval_1 = _bundlehelper_1.doStartTag();
                // MessageTag is a BodyTag, so EVAL_BODY_INCLUDE is not a legal answer; it is
                // rejected before any body handling.
                if (_starttagreturnval_1 == Tag.EVAL_BODY_INCLUDE)
                {
                    throw new JspTagException("Since tag " + "handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, " + "it can't return Tag.EVAL_BODY_INCLUDE");
                }
                // SKIP_BODY goes straight to doEndTag with no buffer pushed, so `out` stays the
                // page writer.
                if (_starttagreturnval_1 != Tag.SKIP_BODY)
                {
                    try
                    {
                        // EVAL_BODY_INCLUDE was already rejected above, so whenever this point is
                        // reached the body is buffered. pushBody returns the BodyContent that
                        // `out` points to until the matching popBody.
                        if (_starttagreturnval_1 != Tag.EVAL_BODY_INCLUDE)
                        {
                            out = pageContext.pushBody();
                            _bundlehelper_1.setBodyContent((BodyContent) out);
                        }
                        // The tag body is empty, so the do-while loop only gives the tag its
                        // doAfterBody callback. It repeats for as long as the tag asks for another
                        // buffered pass.
                        _bundlehelper_1.doInitBody();
                        do
                        {
                        } while (_bundlehelper_1.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED);
                    }
                    finally
                    {
                        // popBody runs in finally, so `out` points back at the enclosing writer
                        // even if doInitBody or doAfterBody throws. Without this, later writes
                        // would go into the discarded body buffer.
                        if (_starttagreturnval_1 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                // By now `out` is the page writer again. Whatever the tag emits at its end
                // therefore lands between "url(graphics/backgrounds/" and the closing parenthesis
                // written below.
                if (_bundlehelper_1.doEndTag() == Tag.SKIP_PAGE)
                {
                    return;
                }
            }
            finally
            {
                _bundlehelper_1.release();
            }

            // This closes the style block and opens the body, whose OnLoad calls placeFocus. It
            // also starts the header image's src path, which the LOGO_IMAGE message completes.
            out.write("); background-repeat: no-repeat; background-position: left top}\n-->\n</style>\n</head>\n\n<body bgcolor=\"#999999\" leftmargin=\"0\" topmargin=\"0\" rightmargin=\"0\" marginwidth=\"0\" marginheight=\"0\"  OnLoad=\"placeFocus()\">\n\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td height=\"70\" width=\"50%\"><img src=\"graphics/backgrounds/");

            // The LOGO_IMAGE message supplies the file name under graphics/backgrounds/ for the
            // left header image.
            MessageTag _bundlehelper_2 = new MessageTag();
            _bundlehelper_2.setPageContext(pageContext);
            _bundlehelper_2.setParent(null);
            _bundlehelper_2.setKey("LOGO_IMAGE");
            try
            {
                int _starttagreturnval_2 = _bundlehelper_2.doStartTag();
                if (_starttagreturnval_2 == Tag.EVAL_BODY_INCLUDE)
                {
                    throw new JspTagException("Since tag " + "handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, " + "it can't return Tag.EVAL_BODY_INCLUDE");
                }
                if (_starttagreturnval_2 != Tag.SKIP_BODY)
                {
                    try
                    {
                        if (_starttagreturnval_2 != Tag.EVAL_BODY_INCLUDE)
                        {
                            out = pageContext.pushBody();
                            _bundlehelper_2.setBodyContent((BodyContent) out);
                        }
                        _bundlehelper_2.doInitBody();
                        do
                        {
                        } while (_bundlehelper_2.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED);
                    }
                    finally
                    {
                        if (_starttagreturnval_2 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_bundlehelper_2.doEndTag() == Tag.SKIP_PAGE)
                {
                    return;
                }
            }
            finally
            {
                _bundlehelper_2.release();
            }

            // The header image is given a fixed 445 by 70 size whatever file the bundle names, so
            // localized logos need to fit that box.
            out.write("\" width=\"445\" height=\"70\"></td>\n\t");
            out.write("<td height=\"70\" width=\"50%\" align=\"right\"><img src=\"graphics/");

            // The LOGGED_OUT message supplies a file name under graphics/ for the right-hand
            // header image, not a text label.
            MessageTag _bundlehelper_3 = new MessageTag();
            _bundlehelper_3.setPageContext(pageContext);
            _bundlehelper_3.setParent(null);
            _bundlehelper_3.setKey("LOGGED_OUT");
            try
            {
                int _starttagreturnval_3 = _bundlehelper_3.doStartTag();
                if (_starttagreturnval_3 == Tag.EVAL_BODY_INCLUDE)
                {
                    throw new JspTagException("Since tag " + "handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, " + "it can't return Tag.EVAL_BODY_INCLUDE");
                }
                if (_starttagreturnval_3 != Tag.SKIP_BODY)
                {
                    try
                    {
                        if (_starttagreturnval_3 != Tag.EVAL_BODY_INCLUDE)
                        {
                            out = pageContext.pushBody();
                            _bundlehelper_3.setBodyContent((BodyContent) out);
                        }
                        _bundlehelper_3.doInitBody();
                        do
                        {
                        } while (_bundlehelper_3.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED);
                    }
                    finally
                    {
                        if (_starttagreturnval_3 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_bundlehelper_3.doEndTag() == Tag.SKIP_PAGE)
                {
                    return;
                }
            }
            finally
            {
                _bundlehelper_3.release();
            }

            out.write("\" vspace=\"5\" hspace=\"15\"></td>\n  </tr>\n</table>\n<p>&nbsp;</p>\n");
            out.write("<div align=\"center\">\n");
            // The form posts to LoginServlet, resolved relative to this page's URL. It sends the
            // parameters account, login and password, plus action from the submit button.
            out.write("<form method=\"post\" action=\"LoginServlet\">\n");
            out.write("<table cellspacing=\"0\" border=\"0\" cellpadding=\"1\" width=\"250\">\n <");
            out.write("tr>\n\t<td bgcolor=\"black\">\n\t\t<table border=\"0\" align=\"left\" cellspacing=\"0\" cellpadding=\"3\" width=\"248\">\n  \t<tr>\n     <td colspan=\"2\" align=\"center\" class=\"titleColumn\" height=\"30\" noWrap><span class=\"TitleLogin\">");

            // The WELCOME_OPFORCE message fills the title cell of the login box.
            MessageTag _bundlehelper_4 = new MessageTag();
            _bundlehelper_4.setPageContext(pageContext);
            _bundlehelper_4.setParent(null);
            _bundlehelper_4.setKey("WELCOME_OPFORCE");
            try
            {
                int _starttagreturnval_4 = _bundlehelper_4.doStartTag();
                if (_starttagreturnval_4 == Tag.EVAL_BODY_INCLUDE)
                {
                    throw new JspTagException("Since tag " + "handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, " + "it can't return Tag.EVAL_BODY_INCLUDE");
                }
                if (_starttagreturnval_4 != Tag.SKIP_BODY)
                {
                    try
                    {
                        if (_starttagreturnval_4 != Tag.EVAL_BODY_INCLUDE)
                        {
                            out = pageContext.pushBody();
                            _bundlehelper_4.setBodyContent((BodyContent) out);
                        }
                        _bundlehelper_4.doInitBody();
                        do
                        {
                        } while (_bundlehelper_4.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED);
                    }
                    finally
                    {
                        if (_starttagreturnval_4 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_bundlehelper_4.doEndTag() == Tag.SKIP_PAGE)
                {
                    return;
                }
            }
            finally
            {
                _bundlehelper_4.release();
            }

            out.write("</span></td>\n\t</tr>\n \t <tr>\n    <td align=\"right\" class=\"formLeft\">&nbsp;</td>\n    <td class=\"formRight2\">&nbsp;</td>\n  \t</tr>\n  \t<tr>\n    <td align=\"right\" class=\"formLeft\" noWrap>");

            // The ACCOUNT_NAME message is the label for the account input that follows.
            MessageTag _bundlehelper_5 = new MessageTag();
            _bundlehelper_5.setPageContext(pageContext);
            _bundlehelper_5.setParent(null);
            _bundlehelper_5.setKey("ACCOUNT_NAME");
            try
            {
                int _starttagreturnval_5 = _bundlehelper_5.doStartTag();
                if (_starttagreturnval_5 == Tag.EVAL_BODY_INCLUDE)
                {
                    throw new JspTagException("Since tag " + "handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, " + "it can't return Tag.EVAL_BODY_INCLUDE");
                }
                if (_starttagreturnval_5 != Tag.SKIP_BODY)
                {
                    try
                    {
                        if (_starttagreturnval_5 != Tag.EVAL_BODY_INCLUDE)
                        {
                            out = pageContext.pushBody();
                            _bundlehelper_5.setBodyContent((BodyContent) out);
                        }
                        _bundlehelper_5.doInitBody();
                        do
                        {
                        } while (_bundlehelper_5.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED);
                    }
                    finally
                    {
                        if (_starttagreturnval_5 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_bundlehelper_5.doEndTag() == Tag.SKIP_PAGE)
                {
                    return;
                }
            }
            finally
            {
                _bundlehelper_5.release();
            }

            out.write(" :</td>\n    <td class=\"formRight2\">&nbsp;");
            // maxlength 32 is enforced only by the browser. LoginServlet can still receive longer
            // values from other clients.
            out.write("<input type=\"text\" name=\"account\" size=\"20\" maxlength=\"32\""
            		+ "></td>\n  \t</tr>\n  \t<tr>\n    <td align=\"right\" class=\"formLeft\" noWrap>");

            // The USER_ID message labels the input named login.
            MessageTag _bundlehelper_6 = new MessageTag();
            _bundlehelper_6.setPageContext(pageContext);
            _bundlehelper_6.setParent(null);
            _bundlehelper_6.setKey("USER_ID");
            try
            {
                int _starttagreturnval_6 = _bundlehelper_6.doStartTag();
                if (_starttagreturnval_6 == Tag.EVAL_BODY_INCLUDE)
                {
                    throw new JspTagException("Since tag " + "handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, " + "it can't return Tag.EVAL_BODY_INCLUDE");
                }
                if (_starttagreturnval_6 != Tag.SKIP_BODY)
                {
                    try
                    {
                        if (_starttagreturnval_6 != Tag.EVAL_BODY_INCLUDE)
                        {
                            out = pageContext.pushBody();
                            _bundlehelper_6.setBodyContent((BodyContent) out);
                        }
                        _bundlehelper_6.doInitBody();
                        do
                        {
                        } while (_bundlehelper_6.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED);
                    }
                    finally
                    {
                        if (_starttagreturnval_6 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_bundlehelper_6.doEndTag() == Tag.SKIP_PAGE)
                {
                    return;
                }
            }
            finally
            {
                _bundlehelper_6.release();
            }

            out.write("\n :</td>\n    <td class=\"formRight2\">&nbsp;");
            out.write("<input type=\"text\" name=\"login\" size=\"20\" maxlength=\"32\""
            		+ "></td>\n  \t</tr>\n   <tr>\n      <td align=\"right\" class=\"formLeft\" noWrap>");

            // The PASSWORD message labels the password input.
            MessageTag _bundlehelper_7 = new MessageTag();
            _bundlehelper_7.setPageContext(pageContext);
            _bundlehelper_7.setParent(null);
            _bundlehelper_7.setKey("PASSWORD");
            try
            {
                int _starttagreturnval_7 = _bundlehelper_7.doStartTag();
                if (_starttagreturnval_7 == Tag.EVAL_BODY_INCLUDE)
                {
                    throw new JspTagException("Since tag " + "handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, " + "it can't return Tag.EVAL_BODY_INCLUDE");
                }
                if (_starttagreturnval_7 != Tag.SKIP_BODY)
                {
                    try
                    {
                        if (_starttagreturnval_7 != Tag.EVAL_BODY_INCLUDE)
                        {
                            out = pageContext.pushBody();
                            _bundlehelper_7.setBodyContent((BodyContent) out);
                        }
                        _bundlehelper_7.doInitBody();
                        do
                        {
                        } while (_bundlehelper_7.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED);
                    }
                    finally
                    {
                        if (_starttagreturnval_7 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_bundlehelper_7.doEndTag() == Tag.SKIP_PAGE)
                {
                    return;
                }
            }
            finally
            {
                _bundlehelper_7.release();
            }

            out.write(" :</td>\n      <td class=\"formRight2\">&nbsp;");
            // The submit button is named action, and its value attribute is left open for the
            // LOG_IN message. The action parameter LoginServlet receives is therefore the
            // localized button text, which differs from one locale to another.
            out.write("<input type=\"password\" name=\"password\" size=\"20\" maxlength="
            		+ "\"32\"></td>\n    </tr>\n  \t<tr>\n    <td align=\"right\" class=\"formLeft\">&nbsp;</td>\n    <td class=\"formRight2\">&nbsp;</td>\n  \t</tr>\n  \t<tr>\n   <td colspan=\"2\" align=\"center\" class=\"TitleLogin2\"><input type=\"submit\" name=\"action\" value=\"");

            // The LOG_IN message becomes the submit button's caption and the posted action value;
            // the write after it closes the attribute quote.
            MessageTag _bundlehelper_8 = new MessageTag();
            _bundlehelper_8.setPageContext(pageContext);
            _bundlehelper_8.setParent(null);
            _bundlehelper_8.setKey("LOG_IN");
            try
            {
                int _starttagreturnval_8 = _bundlehelper_8.doStartTag();
                if (_starttagreturnval_8 == Tag.EVAL_BODY_INCLUDE)
                {
                    throw new JspTagException("Since tag " + "handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, " + "it can't return Tag.EVAL_BODY_INCLUDE");
                }
                if (_starttagreturnval_8 != Tag.SKIP_BODY)
                {
                    try
                    {
                        if (_starttagreturnval_8 != Tag.EVAL_BODY_INCLUDE)
                        {
                            out = pageContext.pushBody();
                            _bundlehelper_8.setBodyContent((BodyContent) out);
                        }
                        _bundlehelper_8.doInitBody();
                        do
                        {
                        } while (_bundlehelper_8.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED);
                    }
                    finally
                    {
                        if (_starttagreturnval_8 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_bundlehelper_8.doEndTag() == Tag.SKIP_PAGE)
                {
                    return;
                }
            }
            finally
            {
                _bundlehelper_8.release();
            }

            out.write("\"></td>\n  \t</tr> \n\t</table>\n\t</td>\n</tr>\n</table>\n    <p>&nbsp;</p>\n    <p>&nbsp;</p>\n    <p>&nbsp;</p>\n    <p>&nbsp;</p>\n<p align=center class=\"Text\">");

            MessageTag _bundlehelper_9 = new MessageTag();
            _bundlehelper_9.setPageContext(pageContext);
            _bundlehelper_9.setParent(null);
            _bundlehelper_9.setKey("COPYRIGHT");
            try
            {
                int _starttagreturnval_9 = _bundlehelper_9.doStartTag();
                if (_starttagreturnval_9 == Tag.EVAL_BODY_INCLUDE)
                {
                    throw new JspTagException("Since tag " + "handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, " + "it can't return Tag.EVAL_BODY_INCLUDE");
                }
                if (_starttagreturnval_9 != Tag.SKIP_BODY)
                {
                    try
                    {
                        if (_starttagreturnval_9 != Tag.EVAL_BODY_INCLUDE)
                        {
                            out = pageContext.pushBody();
                            _bundlehelper_9.setBodyContent((BodyContent) out);
                        }
                        _bundlehelper_9.doInitBody();
                        do
                        {
                        } while (_bundlehelper_9.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED);
                    }
                    finally
                    {
                        if (_starttagreturnval_9 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_bundlehelper_9.doEndTag() == Tag.SKIP_PAGE)
                {
                    return;
                }
            }
            finally
            {
                _bundlehelper_9.release();
            }

            // This write and the next four close the paragraph, form, div, body and html elements,
            // in that order.
            out.write("</p>\n");
            out.write("</form>\n");
            out.write("</div>\n");
            out.write("</body>\n");
            out.write("</html>\n\n\n");
        }
        catch (Exception ex)
        {
            // Clearing removes any part of the page that is still buffered, so the error output
            // does not follow a half-written form. Content already auto-flushed at 8192 characters
            // has been sent and cannot be taken back.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // handlePageException passes the exception on to the page context's error handling,
            // which received ErrorPage.jsp as its error page.
            if (pageContext != null) pageContext.handlePageException(ex);
        }
        finally
        {
            // Every popBody runs in a finally block, so here `out` is always the page writer
            // rather than a body buffer. Flushing it sends whatever the try or catch left
            // buffered.
            if (out != null)
                out.flush();
            // This hands the page context back to the factory that issued it. It runs after the
            // flush so that the writer is still usable during the flush.
            if (_jspxFactory != null)
                _jspxFactory.releasePageContext(pageContext);
        }
    }
}

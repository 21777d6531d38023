/*
 * Renders an HTML error page for a failed request, taking the thrown exception from the request
 * attribute "javax.servlet.jsp.jspException". _jspService writes fixed markup and, between the
 * pieces, runs i18n tag handlers: first a BundleTag that selects the global resource bundle for
 * the user's locale, then MessageTag handlers that print localized headings. The exception text
 * and its stack trace go through escapeHtml before output. When the exception is a
 * ServletException with a root cause, a second section shows that cause and its trace. The static
 * _jspx_inited flag makes _jspx_init run on the first call to _jspService.
 */
package com.dallenix.webclient.ui.jsp;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * Served through HttpJspBase, which routes each request to _jspService.
 */
public class ErrorPage extends org.apache.jasper.runtime.HttpJspBase {

    /**
     * Builds a fresh PageContext per request and releases it in the finally block, so no writer or
     * tag state survives between requests apart from the init flag.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        // May be null when the page is reached without an exception; every later use either
        // tolerates null or checks for it.
        Throwable jspException = (Throwable) request.getAttribute("javax.servlet.jsp.jspException");
        JspWriter out = null;


        try {
            if (!_jspx_inited) {
                _jspx_init();
                _jspx_inited = true;
            }
            // The page context buffers 8192 characters with autoflush on, so output longer than
            // that is sent before the page ends and cannot be cleared by the catch block.
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html; charset=UTF-8");
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            // out starts as the page's JspWriter; the tag blocks below swap it for a body buffer
            // and back.
            out = pageContext.getOut();

      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
      out.write("\n\n");
      out.write("\n\n");
      /**
 *
 * Determines the locale for the user
 *
 *
 *
 */



  java.util.Locale _jLocale = com.dallenix.util.locale.DallenixLocale.getLocale();

      out.write("\n");

      			
  // The bundle tag runs first and has no parent, because the MessageTag handlers that follow print
  // keys looked up in the bundle it selects.
  org.apache.taglibs.i18n.BundleTag _jspx_th_i_005fbundle_005f0 = new org.apache.taglibs.i18n.BundleTag();
  _jspx_th_i_005fbundle_005f0.setPageContext(pageContext);
  Tag _jspx_th_i_005fbundle_005f0_parent = null;
  _jspx_th_i_005fbundle_005f0.setParent(_jspx_th_i_005fbundle_005f0_parent);
  _jspx_th_i_005fbundle_005f0.setBaseName("com.dallenix.webclient.ui.resources.global");
  _jspx_th_i_005fbundle_005f0.setLocale(_jLocale);
  try {
    // BundleTag is driven as a plain Tag, so a request to buffer its body is rejected with
    // JspTagException, which the outer catch passes to handlePageException.
    if (_jspx_th_i_005fbundle_005f0.doStartTag() == BodyTag.EVAL_BODY_TAG) {
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    }
    // SKIP_PAGE ends rendering at once; the finally blocks still release the handler, flush out
    // and release the page context.
    if (_jspx_th_i_005fbundle_005f0.doEndTag()==Tag.SKIP_PAGE) {
      return;
    }
  } finally {
    // Release runs even when doStartTag or doEndTag throws, because each handler is created new
    // and used once.
    _jspx_th_i_005fbundle_005f0.release();
  }

      out.write("\n\n<html>\n<head>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n<title>");

  // Prints the localized text for key "error.JAVA" inside the title element; the four MessageTag
  // blocks below repeat this pattern with other keys.
  org.apache.taglibs.i18n.MessageTag _jspx_th_i_005fmessage_005f0 = new org.apache.taglibs.i18n.MessageTag();
  _jspx_th_i_005fmessage_005f0.setPageContext(pageContext);
  Tag _jspx_th_i_005fmessage_005f0_parent = null;
  _jspx_th_i_005fmessage_005f0.setParent(_jspx_th_i_005fmessage_005f0_parent);
  _jspx_th_i_005fmessage_005f0.setKey("error.JAVA");
  try {
    int _jspx_eval_i_005fmessage_005f0 = _jspx_th_i_005fmessage_005f0.doStartTag();
    // MessageTag is a BodyTag, so EVAL_BODY_INCLUDE is not a legal answer and is turned into an
    // exception.
    if (_jspx_eval_i_005fmessage_005f0 == Tag.EVAL_BODY_INCLUDE) {
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }
    if (_jspx_eval_i_005fmessage_005f0 != Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_i_005fmessage_005f0 != Tag.EVAL_BODY_INCLUDE) {
          // pushBody returns a BodyContent buffer that replaces out, so anything written until
          // popBody is captured for the tag instead of reaching the page.
          out = pageContext.pushBody();
          _jspx_th_i_005fmessage_005f0.setBodyContent((BodyContent) out);
        }
        _jspx_th_i_005fmessage_005f0.doInitBody();
        // The tag has no body text, so the loop only calls doAfterBody, repeating while it returns
        // EVAL_BODY_AGAIN.
        do {
        } while (_jspx_th_i_005fmessage_005f0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
      } finally {
        if (_jspx_eval_i_005fmessage_005f0 != Tag.EVAL_BODY_INCLUDE) {
          // Restoring out in finally keeps later markup going to the page even if doInitBody or
          // doAfterBody throws; without it the rest of the page would land in the discarded body
          // buffer.
          out = pageContext.popBody();
        }
      }
    }
    if (_jspx_th_i_005fmessage_005f0.doEndTag()==Tag.SKIP_PAGE) {
      return;
    }
  } finally {
    _jspx_th_i_005fmessage_005f0.release();
  }

      out.write("</title>\n</head>\n\n<body bgcolor=\"#ffffff\">\n\n<h3>");

  org.apache.taglibs.i18n.MessageTag _jspx_th_i_005fmessage_005f1 = new org.apache.taglibs.i18n.MessageTag();
  _jspx_th_i_005fmessage_005f1.setPageContext(pageContext);
  Tag _jspx_th_i_005fmessage_005f1_parent = null;
  _jspx_th_i_005fmessage_005f1.setParent(_jspx_th_i_005fmessage_005f1_parent);
  _jspx_th_i_005fmessage_005f1.setKey("error.THROW");
  try {
    int _jspx_eval_i_005fmessage_005f1 = _jspx_th_i_005fmessage_005f1.doStartTag();
    if (_jspx_eval_i_005fmessage_005f1 == Tag.EVAL_BODY_INCLUDE) {
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }
    if (_jspx_eval_i_005fmessage_005f1 != Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_i_005fmessage_005f1 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_i_005fmessage_005f1.setBodyContent((BodyContent) out);
        }
        _jspx_th_i_005fmessage_005f1.doInitBody();
        do {
        } while (_jspx_th_i_005fmessage_005f1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
      } finally {
        if (_jspx_eval_i_005fmessage_005f1 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
      }
    }
    if (_jspx_th_i_005fmessage_005f1.doEndTag()==Tag.SKIP_PAGE) {
      return;
    }
  } finally {
    _jspx_th_i_005fmessage_005f1.release();
  }

      out.write(":</h3>\n<em>");
      // String.valueOf turns a null exception into the text "null", and otherwise uses its
      // toString, such as the class name followed by the message.
      out.print(escapeHtml(String.valueOf(jspException)));
      out.write("</em>\n\n<h3>");

  org.apache.taglibs.i18n.MessageTag _jspx_th_i_005fmessage_005f2 = new org.apache.taglibs.i18n.MessageTag();
  _jspx_th_i_005fmessage_005f2.setPageContext(pageContext);
  Tag _jspx_th_i_005fmessage_005f2_parent = null;
  _jspx_th_i_005fmessage_005f2.setParent(_jspx_th_i_005fmessage_005f2_parent);
  _jspx_th_i_005fmessage_005f2.setKey("error.STACK");
  try {
    int _jspx_eval_i_005fmessage_005f2 = _jspx_th_i_005fmessage_005f2.doStartTag();
    if (_jspx_eval_i_005fmessage_005f2 == Tag.EVAL_BODY_INCLUDE) {
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }
    if (_jspx_eval_i_005fmessage_005f2 != Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_i_005fmessage_005f2 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_i_005fmessage_005f2.setBodyContent((BodyContent) out);
        }
        _jspx_th_i_005fmessage_005f2.doInitBody();
        do {
        } while (_jspx_th_i_005fmessage_005f2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
      } finally {
        if (_jspx_eval_i_005fmessage_005f2 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
      }
    }
    if (_jspx_th_i_005fmessage_005f2.doEndTag()==Tag.SKIP_PAGE) {
      return;
    }
  } finally {
    _jspx_th_i_005fmessage_005f2.release();
  }

      out.write(":</h3>\n<pre>\n\n");

        // The trace is collected into a StringWriter first so it can be escaped as one string; an
        // unescaped "<" in a message would otherwise open a tag inside the pre block.
        if (jspException != null) {
            StringWriter trace = new StringWriter();
            jspException.printStackTrace(new PrintWriter(trace));
            out.print(escapeHtml(trace.toString()));
        }
        

      out.write("\n</pre>\n\n<p>\n\n");

        if (jspException != null) {
            // Only a ServletException offers getRootCause; any other throwable, or a
            // ServletException whose root cause is null, ends the page after the first trace.
            if (jspException instanceof ServletException) {
                Throwable rootCause = ((ServletException) jspException).getRootCause();
                if (rootCause != null) {

      out.write("\n<h3>");

  org.apache.taglibs.i18n.MessageTag _jspx_th_i_005fmessage_005f3 = new org.apache.taglibs.i18n.MessageTag();
  _jspx_th_i_005fmessage_005f3.setPageContext(pageContext);
  Tag _jspx_th_i_005fmessage_005f3_parent = null;
  _jspx_th_i_005fmessage_005f3.setParent(_jspx_th_i_005fmessage_005f3_parent);
  _jspx_th_i_005fmessage_005f3.setKey("error.ROOT_CAUSE");
  try {
    int _jspx_eval_i_005fmessage_005f3 = _jspx_th_i_005fmessage_005f3.doStartTag();
    if (_jspx_eval_i_005fmessage_005f3 == Tag.EVAL_BODY_INCLUDE) {
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }
    if (_jspx_eval_i_005fmessage_005f3 != Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_i_005fmessage_005f3 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_i_005fmessage_005f3.setBodyContent((BodyContent) out);
        }
        _jspx_th_i_005fmessage_005f3.doInitBody();
        do {
        } while (_jspx_th_i_005fmessage_005f3.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
      } finally {
        if (_jspx_eval_i_005fmessage_005f3 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
      }
    }
    if (_jspx_th_i_005fmessage_005f3.doEndTag()==Tag.SKIP_PAGE) {
      return;
    }
  } finally {
    _jspx_th_i_005fmessage_005f3.release();
  }

      // This heading, unlike the others, has a space before its colon.
      out.write(" :</h3>\n<em>");
      out.print(escapeHtml(String.valueOf(rootCause)));
      out.write("</em>\n\n<h3>");

  org.apache.taglibs.i18n.MessageTag _jspx_th_i_005fmessage_005f4 = new org.apache.taglibs.i18n.MessageTag();
  _jspx_th_i_005fmessage_005f4.setPageContext(pageContext);
  Tag _jspx_th_i_005fmessage_005f4_parent = null;
  _jspx_th_i_005fmessage_005f4.setParent(_jspx_th_i_005fmessage_005f4_parent);
  _jspx_th_i_005fmessage_005f4.setKey("error.TRACE");
  try {
    int _jspx_eval_i_005fmessage_005f4 = _jspx_th_i_005fmessage_005f4.doStartTag();
    if (_jspx_eval_i_005fmessage_005f4 == Tag.EVAL_BODY_INCLUDE) {
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }
    if (_jspx_eval_i_005fmessage_005f4 != Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_i_005fmessage_005f4 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_i_005fmessage_005f4.setBodyContent((BodyContent) out);
        }
        _jspx_th_i_005fmessage_005f4.doInitBody();
        do {
        } while (_jspx_th_i_005fmessage_005f4.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
      } finally {
        if (_jspx_eval_i_005fmessage_005f4 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
      }
    }
    if (_jspx_th_i_005fmessage_005f4.doEndTag()==Tag.SKIP_PAGE) {
      return;
    }
  } finally {
    _jspx_th_i_005fmessage_005f4.release();
  }

      out.write(":</h3>\n<pre>\n\n");

                        if (jspException != null) {
                            StringWriter rootTrace = new StringWriter();
                            // rootCause is non-null here by the enclosing check, so
                            // printStackTrace can be called on it directly.
                            rootCause.printStackTrace(new PrintWriter(rootTrace));
                            out.print(escapeHtml(rootTrace.toString()));
                        }
                        

      out.write("\n</pre>\n\n<p>\n");

                }
            }
        }
        

      out.write("\n\n\n</body>\n</html>\n");
        } catch (Exception e) {
            // Clearing discards whatever is still buffered so handlePageException does not append
            // to a half-written page; content already autoflushed past 8192 characters stays sent.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // With a null pageContext, which happens when getPageContext itself failed, the
            // exception is not passed on and the request ends without an error page.
            if (pageContext != null) pageContext.handlePageException(e);
        } finally {
            // Flushes the remaining buffer before the page context is released, since release may
            // recycle the writer.
            if (out != null) out.flush();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }

    // Escapes HTML special characters so exception text cannot inject markup.
    private static String escapeHtml(String text) {
        // Text must be non-null; every caller passes a String built by valueOf or toString. The
        // capacity is only a starting size, since entities grow the output, for example "a<b &
        // 'c'" becomes "a&lt;b &amp; &#39;c&#39;".
        StringBuffer escaped = new StringBuffer(text.length());
        // Works one char at a time; each half of a surrogate pair matches no case and is copied
        // unchanged through the default branch.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                // Each '&' is escaped, including one that already starts an entity, so "&lt;"
                // becomes "&amp;lt;".
                case '&': escaped.append("&amp;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&#39;"); break;
                // Everything outside the five listed characters, including newlines and tabs from
                // stack traces, is copied as is, which keeps the pre block's layout.
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

  /**
   * Shared by all requests; set to true only after _jspx_init returns without throwing, so a
   * failing init would be retried on the next request.
   */
  private static boolean _jspx_inited = false;

  /**
   * Does nothing, so the first-call check in _jspService only flips the flag.
   */
  public final void _jspx_init() throws org.apache.jasper.JasperException {
  }
}

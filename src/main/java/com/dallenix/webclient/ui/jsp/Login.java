package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.config.ZCProperties;
import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;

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

public class Login extends HttpJspBase {


  public Login( ) {
  }

  /**
   * Static, so one flag is shared by every instance; it is set once, after the first call to
   * _jspx_init.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty, so the first-call check in _jspService does no setup work beyond setting the flag.
   */
  public final void _jspx_init() throws JasperException {
  }

  /**
   * Builds the page context, streams the markup with localized pieces spliced in, and cleans up in
   * the outer finally whether rendering succeeds, returns early or fails.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
				throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Must come before the page context is obtained, because the charset of the writer fetched
      // from it is fixed at that point; set later, the UTF-8 labels could be encoded with the
      // container default.
      response.setContentType("text/html; charset=UTF-8");
      // The arguments name ErrorPage.jsp as the error page, require a session, and give an
      // 8192-byte buffer with autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the top-level page writer, since out is replaced by body buffers while message tags
      // run.
      _jspx_out = out;

      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");

out.write("\n\n");

out.write('\n');

Locale locale = DallenixLocale.getLocale();

out.write('\n');

// Runs before any message tag on the page; those tags get only a key and no bundle of their own,
// so they depend on this tag having run.
BundleTag _jspx_th_i18n_bundle_0 = new BundleTag();
_jspx_th_i18n_bundle_0.setPageContext(pageContext);
_jspx_th_i18n_bundle_0.setParent(null);
_jspx_th_i18n_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.header");
_jspx_th_i18n_bundle_0.setLocale(locale);
try {
// The bundle tag has no body, so a start result asking for body evaluation is rejected with an
// exception rather than ignored.
if (_jspx_th_i18n_bundle_0.doStartTag() == BodyTag.EVAL_BODY_TAG)
throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
// A SKIP_PAGE result stops rendering here; the outer finally still flushes what was written and
// releases the page context.
if (_jspx_th_i18n_bundle_0.doEndTag() == Tag.SKIP_PAGE)
return;
} finally {
_jspx_th_i18n_bundle_0.release();
}

out.write('\n');

ResourceBundle bundle = BaseServlet.getBundle ("com.dallenix.webclient.ui.resources.header", locale);

out.write('\n');

// A missing WELCOME key makes getString throw, which the catch below turns into a forward to the
// error page.
String welcome = bundle.getString("WELCOME");
int i = 0;

out.write("\n\n<html>\n<head>\n<title>");
out.print(welcome);
out.write("</title>\n<SCRIPT LANGUAGE=\"JavaScript\">\n\nfunction checkBrowser() {\n");

	// The redirect script is emitted only when this property equals "1"; otherwise checkBrowser
	// just calls placeFocus.
	if (ZCProperties.getProperty("webclient.disallownetscape").equals("1")) {

// location.replace is used when the browser supports it, so the login page is not kept in history;
// the early return true skips placeFocus for redirected browsers.
out.write("\n  var agt = navigator.userAgent.toLowerCase();\n  var isNav = (agt.indexOf('mozilla') != -1 &&\n               agt.indexOf('spoofer') == -1 &&\n               agt.indexOf('compatible') == -1 &&\n               agt.indexOf('hotjava') == -1);\n  var isWin = (agt.indexOf(\"win\") != -1 ||\n               agt.indexOf(\"16bit\") != -1);\n\n  if (isNav && isWin) {\n    if (document.images)\n      location.replace('IllegalBrowser.html');\n    else\n      location.href = 'IllegalBrowser.html'; \n\n    return true;\n  }\n");

	}

// placeFocus focuses the first element that is text, textarea or has a type starting with "s"; on
// this form that is the account field, the first element.
out.write("\n\n  placeFocus();\n}\n\nfunction placeFocus() {\nif (document.forms.length > 0) {\nvar field = document.forms[0];\nfor (i = 0; i < field.length; i++) {\nif ((field.elements[i].type == \"text\") || (field.elements[i].type == \"textarea\") || (field.elements[i].type.toString().charAt(0) == \"s\")) {\ndocument.forms[0].elements[i].focus();\nbreak;\n         }\n      }\n   }\n}\n\n</script>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"LoginStyle.css\">\n<style type=\"text/css\">\n<!--\n.titleColumn {  background-image: url(graphics/backgrounds/");
// The message written by this tag becomes the file name inside the CSS background-image url, so
// the value for BG_LOGIN must be a bare image name under graphics/backgrounds/.
MessageTag _jspx_th_i18n_message_1 = new MessageTag();
_jspx_th_i18n_message_1.setPageContext(pageContext);
_jspx_th_i18n_message_1.setParent(null);
_jspx_th_i18n_message_1.setKey("BG_LOGIN");
try {
 int evalStartTag = _jspx_th_i18n_message_1.doStartTag();
// A body tag may not ask for its body to be included unbuffered, so that result is treated as an
// error.
if (evalStartTag == Tag.EVAL_BODY_INCLUDE)
throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
if (evalStartTag != Tag.SKIP_BODY) {
try {
if (evalStartTag != BodyTag.EVAL_BODY_INCLUDE) {
// pushBody swaps out for a BodyContent buffer, so anything written during the body is captured for
// the tag instead of going to the page.
out = pageContext.pushBody();
_jspx_th_i18n_message_1.setBodyContent((BodyContent)out);
}
_jspx_th_i18n_message_1.doInitBody();
int evalDoAfterBody;
// doAfterBody is called again for as long as it asks for another body pass.
do {
evalDoAfterBody = _jspx_th_i18n_message_1.doAfterBody();
} while (evalDoAfterBody == BodyTag.EVAL_BODY_TAG);
} finally {
// Restoring the enclosing writer in finally keeps later out.write calls going to the page even if
// a body callback throws.
if (evalStartTag != BodyTag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
}
}
// Each message tag writes its text at end-tag time, so its output lands exactly between the
// surrounding literal writes.
if (_jspx_th_i18n_message_1.doEndTag() == Tag.SKIP_PAGE)
return;
} finally {
_jspx_th_i18n_message_1.release();
}

out.write("); background-repeat: no-repeat; background-position: left top}\n-->\n</style>\n</head>\n\n<body bgcolor=\"#999999\" leftmargin=\"0\" topmargin=\"0\" rightmargin=\"0\" marginwidth=\"0\" marginheight=\"0\"  OnLoad=\"checkBrowser()\">\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td height=\"70\"><img src=\"graphics/backgrounds/");
// The LOGO_IMAGE message fills the img src, so it too names a file under graphics/backgrounds/.
MessageTag _jspx_th_i18n_message_2 = new MessageTag();
_jspx_th_i18n_message_2.setPageContext(pageContext);
_jspx_th_i18n_message_2.setParent(null);
_jspx_th_i18n_message_2.setKey("LOGO_IMAGE");
try {
 int evalStartTag = _jspx_th_i18n_message_2.doStartTag();
if (evalStartTag == Tag.EVAL_BODY_INCLUDE)
throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
if (evalStartTag != Tag.SKIP_BODY) {
try {
if (evalStartTag != BodyTag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
_jspx_th_i18n_message_2.setBodyContent((BodyContent)out);
}
_jspx_th_i18n_message_2.doInitBody();
int evalDoAfterBody;
do {
evalDoAfterBody = _jspx_th_i18n_message_2.doAfterBody();
} while (evalDoAfterBody == BodyTag.EVAL_BODY_TAG);
} finally {
if (evalStartTag != BodyTag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
}
}
if (_jspx_th_i18n_message_2.doEndTag() == Tag.SKIP_PAGE)
return;
} finally {
_jspx_th_i18n_message_2.release();
}

// The form posts fields named account, login and password, each limited to 32 characters, plus the
// submit button's action value.
out.write("\" width=\"445\" height=\"70\"></td>\n  </tr>\n</table>\n<p>&nbsp;</p>\n<div align=\"center\">\n<form method=\"post\" action=\"LoginServlet\">\n<table cellspacing=\"0\" border=\"0\" cellpadding=\"1\" width=\"250\">\n <tr>\n\t<td bgcolor=\"black\">\n\t\t<table border=\"0\" align=\"left\" cellspacing=\"0\" cellpadding=\"3\" width=\"248\">\n  \t<tr>\n     <td colspan=\"2\" align=\"center\" class=\"titleColumn\" height=\"30\" noWrap><span class=\"TitleLogin\">");
MessageTag _jspx_th_i18n_message_3 = new MessageTag();
_jspx_th_i18n_message_3.setPageContext(pageContext);
_jspx_th_i18n_message_3.setParent(null);
// Fills the title cell of the login box.
_jspx_th_i18n_message_3.setKey("WELCOME_OPFORCE");
try {
 int evalStartTag = _jspx_th_i18n_message_3.doStartTag();
if (evalStartTag == Tag.EVAL_BODY_INCLUDE)
throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
if (evalStartTag != Tag.SKIP_BODY) {
try {
if (evalStartTag != BodyTag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
_jspx_th_i18n_message_3.setBodyContent((BodyContent)out);
}
_jspx_th_i18n_message_3.doInitBody();
int evalDoAfterBody;
do {
evalDoAfterBody = _jspx_th_i18n_message_3.doAfterBody();
} while (evalDoAfterBody == BodyTag.EVAL_BODY_TAG);
} finally {
if (evalStartTag != BodyTag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
}
}
if (_jspx_th_i18n_message_3.doEndTag() == Tag.SKIP_PAGE)
return;
} finally {
_jspx_th_i18n_message_3.release();
}

out.write("</span></td>\n\t</tr>\n  \t\t\t<tr>\n    \t\t<td align=\"right\" class=\"formLeft\">&nbsp;</td>\n    \t\t<td class=\"formRight2\">&nbsp;</td>\n  \t\t\t</tr>\n  \t\t\t<tr>\n   \t\t<td align=\"right\" class=\"formLeft\" noWrap>");
MessageTag _jspx_th_i18n_message_4 = new MessageTag();
_jspx_th_i18n_message_4.setPageContext(pageContext);
_jspx_th_i18n_message_4.setParent(null);
// Label for the account text input written just after this tag.
_jspx_th_i18n_message_4.setKey("ACCOUNT_NAME");
try {
 int evalStartTag = _jspx_th_i18n_message_4.doStartTag();
if (evalStartTag == Tag.EVAL_BODY_INCLUDE)
throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
if (evalStartTag != Tag.SKIP_BODY) {
try {
if (evalStartTag != BodyTag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
_jspx_th_i18n_message_4.setBodyContent((BodyContent)out);
}
_jspx_th_i18n_message_4.doInitBody();
int evalDoAfterBody;
do {
evalDoAfterBody = _jspx_th_i18n_message_4.doAfterBody();
} while (evalDoAfterBody == BodyTag.EVAL_BODY_TAG);
} finally {
if (evalStartTag != BodyTag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
}
}
if (_jspx_th_i18n_message_4.doEndTag() == Tag.SKIP_PAGE)
return;
} finally {
_jspx_th_i18n_message_4.release();
}

out.write(" :</td>\n    \t\t<td class=\"formRight2\">&nbsp;<input type=\"text\" name=\"account\" size=\"20\" maxlength=\"32\"></td>\n  \t\t\t</tr>\n  \t\t\t<tr>\n    \t\t<td align=\"right\" class=\"formLeft\" noWrap>");
MessageTag _jspx_th_i18n_message_5 = new MessageTag();
_jspx_th_i18n_message_5.setPageContext(pageContext);
_jspx_th_i18n_message_5.setParent(null);
// Label for the input named login.
_jspx_th_i18n_message_5.setKey("USER_ID");
try {
 int evalStartTag = _jspx_th_i18n_message_5.doStartTag();
if (evalStartTag == Tag.EVAL_BODY_INCLUDE)
throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
if (evalStartTag != Tag.SKIP_BODY) {
try {
if (evalStartTag != BodyTag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
_jspx_th_i18n_message_5.setBodyContent((BodyContent)out);
}
_jspx_th_i18n_message_5.doInitBody();
int evalDoAfterBody;
do {
evalDoAfterBody = _jspx_th_i18n_message_5.doAfterBody();
} while (evalDoAfterBody == BodyTag.EVAL_BODY_TAG);
} finally {
if (evalStartTag != BodyTag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
}
}
if (_jspx_th_i18n_message_5.doEndTag() == Tag.SKIP_PAGE)
return;
} finally {
_jspx_th_i18n_message_5.release();
}

out.write(" :</td>\n    \t\t<td class=\"formRight2\">&nbsp;<input type=\"text\" name=\"login\" size=\"20\" maxlength=\"32\"></td>\n  \t\t\t</tr>\n   \t\t<tr>\n      \t<td align=\"right\" class=\"formLeft\" noWrap>");
MessageTag _jspx_th_i18n_message_6 = new MessageTag();
_jspx_th_i18n_message_6.setPageContext(pageContext);
_jspx_th_i18n_message_6.setParent(null);
// Label for the password input.
_jspx_th_i18n_message_6.setKey("PASSWORD");
try {
 int evalStartTag = _jspx_th_i18n_message_6.doStartTag();
if (evalStartTag == Tag.EVAL_BODY_INCLUDE)
throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
if (evalStartTag != Tag.SKIP_BODY) {
try {
if (evalStartTag != BodyTag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
_jspx_th_i18n_message_6.setBodyContent((BodyContent)out);
}
_jspx_th_i18n_message_6.doInitBody();
int evalDoAfterBody;
do {
evalDoAfterBody = _jspx_th_i18n_message_6.doAfterBody();
} while (evalDoAfterBody == BodyTag.EVAL_BODY_TAG);
} finally {
if (evalStartTag != BodyTag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
}
}
if (_jspx_th_i18n_message_6.doEndTag() == Tag.SKIP_PAGE)
return;
} finally {
_jspx_th_i18n_message_6.release();
}

out.write(" :</td>\n      \t<td class=\"formRight2\">&nbsp;<input type=\"password\" name=\"password\" size=\"20\" maxlength=\"32\"></td>\n    \t\t</tr>\n  \t\t\t<tr>\n    \t\t<td align=\"right\" class=\"formLeft\">&nbsp;</td>\n    \t\t<td class=\"formRight2\">&nbsp;</td>\n  \t\t\t</tr>\n  \t\t\t<tr>\n   \t\t<td colspan=\"2\" align=\"center\" class=\"TitleLogin2\"><input type=\"submit\" name=\"action\" value=\"");
MessageTag _jspx_th_i18n_message_7 = new MessageTag();
_jspx_th_i18n_message_7.setPageContext(pageContext);
_jspx_th_i18n_message_7.setParent(null);
// The message becomes the submit button's value attribute and so is also sent as the action
// parameter when the form posts.
_jspx_th_i18n_message_7.setKey("LOG_IN");
try {
 int evalStartTag = _jspx_th_i18n_message_7.doStartTag();
if (evalStartTag == Tag.EVAL_BODY_INCLUDE)
throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
if (evalStartTag != Tag.SKIP_BODY) {
try {
if (evalStartTag != BodyTag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
_jspx_th_i18n_message_7.setBodyContent((BodyContent)out);
}
_jspx_th_i18n_message_7.doInitBody();
int evalDoAfterBody;
do {
evalDoAfterBody = _jspx_th_i18n_message_7.doAfterBody();
} while (evalDoAfterBody == BodyTag.EVAL_BODY_TAG);
} finally {
if (evalStartTag != BodyTag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
}
}
if (_jspx_th_i18n_message_7.doEndTag() == Tag.SKIP_PAGE)
return;
} finally {
_jspx_th_i18n_message_7.release();
}

out.write("\"></td>\n  \t\t\t</tr> \n\t\t</table>\t\t\n\t\t</td>\n\t</tr>\n</table>\n    <p>&nbsp;</p>\n    <p>&nbsp;</p>\n    <p>&nbsp;</p>\n    <p>&nbsp;</p>\n    <p align=center class=\"Text\">");
MessageTag _jspx_th_i18n_message_8 = new MessageTag();
_jspx_th_i18n_message_8.setPageContext(pageContext);
_jspx_th_i18n_message_8.setParent(null);
_jspx_th_i18n_message_8.setKey("COPYRIGHT");
try {
 int evalStartTag = _jspx_th_i18n_message_8.doStartTag();
if (evalStartTag == Tag.EVAL_BODY_INCLUDE)
throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
if (evalStartTag != Tag.SKIP_BODY) {
try {
if (evalStartTag != BodyTag.EVAL_BODY_INCLUDE) {
out = pageContext.pushBody();
_jspx_th_i18n_message_8.setBodyContent((BodyContent)out);
}
_jspx_th_i18n_message_8.doInitBody();
int evalDoAfterBody;
do {
evalDoAfterBody = _jspx_th_i18n_message_8.doAfterBody();
} while (evalDoAfterBody == BodyTag.EVAL_BODY_TAG);
} finally {
if (evalStartTag != BodyTag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
}
}
if (_jspx_th_i18n_message_8.doEndTag() == Tag.SKIP_PAGE)
return;
} finally {
_jspx_th_i18n_message_8.release();
}

out.write("</p>\n  </form>\n</div>\n</body>\n</html>\n");

} catch (Exception ex) {
  // Drops unflushed output so the error page does not follow half a login page; with the 8192-byte
  // autoflush buffer, anything past the first 8192 bytes has already been sent and cannot be
  // cleared.
  if (out != null && out.getBufferSize() != 0)
    out.clearBuffer();
  // Forwards to ErrorPage.jsp, the error page given when the context was created.
  if (pageContext != null) pageContext.handlePageException(ex);
} finally {
  // Sends any remaining buffered output on both the normal and the early-return paths.
  if (out != null) out.flush();
  // Returns the page context to the factory; it is skipped only when no factory was obtained.
  if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
}
  }
}

/*
 * Builds an HTML upload form for importing a zip package into one category, in the request's
 * locale. It reads the name, description and category request parameters and looks up the
 * PackageFormData stored under the pfdata key. When that form data exists, it writes localized
 * labels, client-side checks, read-only name and storage fields, hidden fields and a file chooser,
 * and posts them as multipart data to ImportCodeDescServlet. When the lookup returns null, only
 * the doctype and a few newlines are sent. Any exception clears unsent output and goes to the
 * error page, and the page context is always flushed and released.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.formdata.PackageFormData;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.webclient.ui.util.WebclientUtil;
import com.dallenix.zcil.elements.AllocStorageData;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageTag;

/**
 * The container calls _jspService once per request; the only per-class state is the static init
 * flag.
 */
public class ImportCodeDesc extends HttpJspBase {

  /**
   * This flag is shared by every instance and every request. It is set only after the empty
   * _jspx_init has run, so the init hook runs on the first request.
   */
  private static boolean _jspx_inited = false;

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    // These are declared outside the try and start as null so that the catch and finally blocks
    // can tell how far setup got before a failure.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;

    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context hands out its writer, because a servlet
      // response ignores a charset set after the writer exists. Without this, the localized text
      // might not go out as UTF-8.
      response.setContentType("text/html; charset=UTF-8");
      // Errors go to ErrorPage.jsp, a session is required, and output is buffered in 8192
      // characters with auto-flush. Once more than one buffer has been written, earlier output is
      // already sent and can't be cleared by the catch block.
      pageContext = _jspxFactory.getPageContext(this, request, response, "ErrorPage.jsp", true, 8192, true);

      ServletContext application = pageContext.getServletContext();
      // The return values of these two calls are not kept.
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      
      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n"); out.write("\n\n"); out.write("\n"); 

    // This one locale drives both the software bundle tag and the global bundle lookup, so labels
    // from the two sources match in language.
    Locale pageLocale = DallenixLocale.getLocale();

      out.write("\n"); 

{
  // This tag selects the software bundle for this page context. The message tags further down set
  // only a key, so their lookups depend on this tag running first.
  BundleTag _jsp2_tag4 = new org.apache.taglibs.i18n.BundleTag();
  _jsp2_tag4.setPageContext(pageContext);
  _jsp2_tag4.setParent(null);
  _jsp2_tag4.setBaseName("com.dallenix.webclient.ui.resources.software");
  _jsp2_tag4.setLocale(pageLocale);
  try {
    int _jsp2_eval_tag4 = _jsp2_tag4.doStartTag();
    // BundleTag is not a body tag, so a buffered-body return breaks the tag contract and is turned
    // into an exception.
    if (_jsp2_eval_tag4 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    // SKIP_PAGE stops the page at this point; the outer finally still flushes the output and
    // releases the context.
    if (_jsp2_tag4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    // Releasing in finally resets the handler even when doStartTag or doEndTag throws.
    _jsp2_tag4.release();
  }
}

      out.write("\n"); 
  // The global bundle supplies the background colour, the required-field text and the Done and
  // Cancel labels. getString throws when a key is absent, and that exception reaches the catch
  // block and the error page.
  ResourceBundle resources = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", pageLocale);

      out.write("\n"); 
   // The returned bundle is not kept; labels from the software bundle are read only through the
   // message tags.
   BaseServlet.getBundle("com.dallenix.webclient.ui.resources.software", pageLocale);

      out.write("\n"); 

  // The page name is passed to the form-data lookup below.
  String pageName      = "ImportCodeDesc.jsp";
  // These raw values are escaped only where they are written out, and each output spot uses its
  // own escaping.
  String name          = BaseServlet.getParameter(request, "name");
  String desc          = BaseServlet.getParameter(request, "description");

  String type          = BaseServlet.getParameter(request, "category");

  // The cast fails with an exception if something other than PackageFormData is stored under the
  // key. A null result skips the whole form.
  PackageFormData data = (PackageFormData)BaseServlet.jspGetFormData("pfdata", application, request, response, pageName);

  // Everything from the html tag to the closing body lives inside this branch, so missing form
  // data yields an almost empty page instead of an error.
  if (data != null) {
    

      // In the script, loadingStarted becomes 1 once a submit passes the checks. A second submit
      // then only shows an alert, and the cancel button asks for confirmation first.
      out.write("\n\n<html>\n<head>\n\n<script language=\"Javascript\">\n  var loadingStarted = 0;\n\n  function validateAndUpdate() {\n    var form = document.mainForm;\n\n    if (loadingStarted) {\n        alert(\""); 

{
  // Each message tag follows the same steps. doStartTag runs, and EVAL_BODY_INCLUDE is rejected
  // because a body tag must buffer. Unless the body is skipped, out is swapped for a body buffer,
  // doInitBody runs, and the empty loop calls doAfterBody until it stops asking for another pass.
  // out is then restored and doEndTag runs. The body is empty, so the localized text for the key
  // comes from the tag itself.
  MessageTag _jsp2_tag0 = new org.apache.taglibs.i18n.MessageTag();
  _jsp2_tag0.setPageContext(pageContext);
  _jsp2_tag0.setParent(null);
  _jsp2_tag0.setKey("import.FILE_ALREADY_UPLOADED");
  try {
    int _jsp2_eval_tag0 = _jsp2_tag0.doStartTag();
    if (_jsp2_eval_tag0 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    if (_jsp2_eval_tag0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        // EVAL_BODY_INCLUDE was already rejected above, so in practice this branch always pushes a
        // body buffer.
        if (_jsp2_eval_tag0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          ((javax.servlet.jsp.tagext.BodyTag)_jsp2_tag0).setBodyContent((BodyContent) out);
        }
        ((javax.servlet.jsp.tagext.BodyTag)_jsp2_tag0).doInitBody();
        do {
      } while (((BodyTag)_jsp2_tag0).doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      } finally {
        // popBody must mirror the pushBody above. Otherwise out would stay pointed at the tag's
        // body buffer, and the rest of the page would not reach the response.
        if (_jsp2_eval_tag0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jsp2_tag0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jsp2_tag0.release();
  }
}

      // This message and the ones after it are written inside JavaScript string literals. The
      // bundle text for these keys must therefore contain no raw double quotes or line breaks, or
      // the script will not parse.
      out.write("\");\n        return false;\n    }\n\n    if (form.packagefile.value == \"\") {\n      alert(\""); 
 
{
  MessageTag _jsp2_tag1 = new org.apache.taglibs.i18n.MessageTag();
  _jsp2_tag1.setPageContext(pageContext);
  _jsp2_tag1.setParent(null);
  _jsp2_tag1.setKey("import.CHOOSE_ZIP");
  try {
    int _jsp2_eval_tag1 = _jsp2_tag1.doStartTag();
    if (_jsp2_eval_tag1 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    if (_jsp2_eval_tag1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jsp2_eval_tag1 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          ((javax.servlet.jsp.tagext.BodyTag)_jsp2_tag1).setBodyContent((BodyContent) out);
        }
        ((javax.servlet.jsp.tagext.BodyTag)_jsp2_tag1).doInitBody();
        do {
      } while (((BodyTag)_jsp2_tag1).doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      } finally {
        if (_jsp2_eval_tag1 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jsp2_tag1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jsp2_tag1.release();
  }
}

      // The refresh URL puts the encoded category in type. It also passes the whole
      // "CodeDescs.jsp?type=" plus category string as source, encoded as one value so that its own
      // ? and = stay inside that parameter. The script schedules the opener's EditFrame reload
      // 1000 ms after a valid submit.
      out.write("\");\n      form.packagefile.focus();\n      return false;\n    }\n\n    loadingStarted = 1;\n\n    // Wait 10 seconds and refresh the main frame. The importing image\n    // should have listed there now.\n    setTimeout(\"refreshParent()\", 1000);\n\n    return true;\n  }\n\n  function refreshParent() {\n    opener.frames[\"EditFrame\"].location = \"CodeDescs.jsp?type="); out.print( BaseServlet.jspUrlEncode(type) ); out.write("&source="); out.print( BaseServlet.jspUrlEncode("CodeDescs.jsp?type="+type) ); out.write("\";\n  }\n\n  function cancelOp() {\n     if (loadingStarted) {\n        if (confirm(\"");
 
{
  // This text is the confirm prompt for cancelling after loading has started. Cancelling before
  // that closes the window without asking.
  MessageTag _jsp2_tag2 = new org.apache.taglibs.i18n.MessageTag();
  _jsp2_tag2.setPageContext(pageContext);
  _jsp2_tag2.setParent(null);
  _jsp2_tag2.setKey("import.PROGRESS");
  try {
    int _jsp2_eval_tag2 = _jsp2_tag2.doStartTag();
    if (_jsp2_eval_tag2 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    if (_jsp2_eval_tag2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jsp2_eval_tag2 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          ((javax.servlet.jsp.tagext.BodyTag)_jsp2_tag2).setBodyContent((BodyContent) out);
        }
        ((javax.servlet.jsp.tagext.BodyTag)_jsp2_tag2).doInitBody();
        do {
      } while (((BodyTag)_jsp2_tag2).doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      } finally {
        if (_jsp2_eval_tag2 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jsp2_tag2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jsp2_tag2.release();
  }
}

      out.write("\")) {\n           window.close();\n        }\n     } else {\n        window.close();\n     }\n  }\n\n</script>\n\n<title>");
 
{
  // The localized page title goes between the title tags.
  MessageTag _jsp2_tag3 = new org.apache.taglibs.i18n.MessageTag();
  _jsp2_tag3.setPageContext(pageContext);
  _jsp2_tag3.setParent(null);
  _jsp2_tag3.setKey("import.TITLE");
  try {
    int _jsp2_eval_tag3 = _jsp2_tag3.doStartTag();
    if (_jsp2_eval_tag3 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    if (_jsp2_eval_tag3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jsp2_eval_tag3 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          ((javax.servlet.jsp.tagext.BodyTag)_jsp2_tag3).setBodyContent((BodyContent) out);
        }
        ((javax.servlet.jsp.tagext.BodyTag)_jsp2_tag3).doInitBody();
        do {
      } while (((BodyTag)_jsp2_tag3).doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      } finally {
        if (_jsp2_eval_tag3 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jsp2_tag3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jsp2_tag3.release();
  }
}

      // The colour string is written right after the #, so the bundle value must hold only hex
      // digits. The pfdata hidden field carries the form-data key so the servlet can find the same
      // PackageFormData. The category is made HTML-safe and then quote-escaped before it goes into
      // its attribute.
      out.write("</title>\n<link rel=\"stylesheet\" href=\"formStyles.css\" type=\"text/css\">\n</head>\n\n<body bgcolor=\"#"); out.print(resources.getString("IMPORT_BG_COLOR")); out.write("\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onLoad=\"window.defaultStatus='Import Software'; return true;\">\n<form method=\"post\" name=\"mainForm\"\n      action=\"ImportCodeDescServlet\"\n      enctype=\"multipart/form-data\"\n      onSubmit=\"return validateAndUpdate();\">\n"); out.write("\n<input type=\"hidden\" name=\"pfdata\" value=\""); out.print( data.getKey() ); out.write("\">\n<input type=\"hidden\" name=\"category\" value=\""); out.print( BaseServlet.escapeQuotes(BaseServlet.makeHTMLSafe(type)) ); out.write("\">\n\n  <table border=\"0\" width=\"100%\" cellpadding=\"0\" cellspacing=\"0\">\n    <tr>\n\t  <td height=\"25\"><span class=\"TextTitle\">");
 
{
  // Localized heading at the top of the form.
  MessageTag _jsp2_tag5 = new org.apache.taglibs.i18n.MessageTag();
  _jsp2_tag5.setPageContext(pageContext);
  _jsp2_tag5.setParent(null);
  _jsp2_tag5.setKey("import.LOCATION");
  try {
    int _jsp2_eval_tag5 = _jsp2_tag5.doStartTag();
    if (_jsp2_eval_tag5 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    if (_jsp2_eval_tag5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jsp2_eval_tag5 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          ((javax.servlet.jsp.tagext.BodyTag)_jsp2_tag5).setBodyContent((BodyContent) out);
        }
        ((javax.servlet.jsp.tagext.BodyTag)_jsp2_tag5).doInitBody();
        do {
      } while (((BodyTag)_jsp2_tag5).doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      } finally {
        if (_jsp2_eval_tag5 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jsp2_tag5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jsp2_tag5.release();
  }
}

      // The required-field notice comes from the global bundle and is written as is, with no
      // escaping.
      out.write("</span></td>\n\t</tr>\n    <tr>\n\t  <td height=\"20\"><span class=\"TextHeader\">"); out.print(resources.getString("global.REQUIRED_FIELD_MESSAGE")); out.write("</span></td>\n\t</tr>\n    <tr>\n\t  <td class=\"formLines\"><img src=\"graphics/spacer.gif\" width=\"20\" height=\"8\"></td>\n\t</tr>\n\t</table>\t\t\n<!--begin Main Table-->\n  <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"right\" valign=\"top\" width=\"100%\">\n  <tr>\n      <td align=\"left\" class=\"formRows\">&nbsp;</td>\n      <td class=\"formRowsWithText\">&nbsp;</td>\n  </tr>\n  <tr>\n      <td align=\"left\" class=\"formRows\"><span class=\"TextDef\">");
 
{
  // Label for the row that shows the package name, which the user cannot edit here.
  MessageTag _jsp2_tag6 = new org.apache.taglibs.i18n.MessageTag();
  _jsp2_tag6.setPageContext(pageContext);
  _jsp2_tag6.setParent(null);
  _jsp2_tag6.setKey("import.FILE_NAME");
  try {
    int _jsp2_eval_tag6 = _jsp2_tag6.doStartTag();
    if (_jsp2_eval_tag6 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    if (_jsp2_eval_tag6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jsp2_eval_tag6 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          ((javax.servlet.jsp.tagext.BodyTag)_jsp2_tag6).setBodyContent((BodyContent) out);
        }
        ((javax.servlet.jsp.tagext.BodyTag)_jsp2_tag6).doInitBody();
        do {
      } while (((BodyTag)_jsp2_tag6).doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      } finally {
        if (_jsp2_eval_tag6 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jsp2_tag6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jsp2_tag6.release();
  }
}

      // The name is shown as HTML-safe text and also sent back in a quote-escaped hidden field.
      // The description is never shown and is only passed through a hidden field for the servlet.
      out.write(" <font color=\"red\">*</font> </span></td>\n      <td class=\"formRowsWithText\">&nbsp; : "); out.print( BaseServlet.makeHTMLSafe(name) ); out.write("\n        <input type=\"hidden\" name=\"name\" value=\""); out.print( BaseServlet.escapeQuotes(name) ); out.write("\"></td>\n        <input type=\"hidden\" name=\"description\" value=\""); out.print( BaseServlet.escapeQuotes(desc) ); out.write("\">\n  </tr>\n  <tr>\n      <td align=\"left\" valign=\"top\" class=\"formRows\"><span class=\"TextDef\">");
 
{
  // Label for the storage row, which also shows a read-only value.
  MessageTag _jsp2_tag7 = new org.apache.taglibs.i18n.MessageTag();
  _jsp2_tag7.setPageContext(pageContext);
  _jsp2_tag7.setParent(null);
  _jsp2_tag7.setKey("import.STORAGE");
  try {
    int _jsp2_eval_tag7 = _jsp2_tag7.doStartTag();
    if (_jsp2_eval_tag7 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    if (_jsp2_eval_tag7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jsp2_eval_tag7 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          ((javax.servlet.jsp.tagext.BodyTag)_jsp2_tag7).setBodyContent((BodyContent) out);
        }
        ((javax.servlet.jsp.tagext.BodyTag)_jsp2_tag7).doInitBody();
        do {
      } while (((BodyTag)_jsp2_tag7).doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      } finally {
        if (_jsp2_eval_tag7 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jsp2_tag7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jsp2_tag7.release();
  }
}

      out.write(" <font color=\"red\">*</font> </span></td>  \n      <td class=\"formRowsWithText\">&nbsp;\n");

    // Look up the selected storage; without a match the last one is shown
    AllocStorageData[] storages = data.getAllAllocStorageData();
    // The empty starting values are what get written when the storage array has no entries, giving
    // a blank name and an empty storageid field.
    String allocstorageid = "";

      String allocstoragename = "";
          // Each pass overwrites both values, so on a break they describe the matching storage.
          // The match is on the decimal string of the key's ID. For example, with IDs 3, 7 and 9
          // and a stored id of "7", the loop stops at 7. With "5" it ends on 9.
          for(int x=0; x < storages.length; x++)
          {
            allocstorageid = java.lang.Long.toString(storages[x].getPK().getID());
            allocstoragename = BaseServlet.makeHTMLSafe(WebclientUtil.getAllocStorageStr(storages[x]));

            if (allocstorageid.equals(data.getStorageid()))
              break;
      }
    
      // The name was already made HTML-safe in the loop. The id is the output of Long.toString, so
      // it goes into the attribute as is.
      out.write("\n      : "); out.print( allocstoragename ); out.write("<input type=\"hidden\" name=\"storageid\" value=\""); out.print( allocstorageid ); out.write("\">\n      </td>\n  </tr>\n\n");

      out.write("\n  <tr>\n      <td align=\"left\" valign=\"top\" class=\"formRows\"><span class=\"TextDef\">");
 
{
  // Label for the file chooser row.
  MessageTag _jsp2_tag8 = new org.apache.taglibs.i18n.MessageTag();
  _jsp2_tag8.setPageContext(pageContext);
  _jsp2_tag8.setParent(null);
  _jsp2_tag8.setKey("import.FILE");
  try {
    int _jsp2_eval_tag8 = _jsp2_tag8.doStartTag();
    if (_jsp2_eval_tag8 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    if (_jsp2_eval_tag8 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jsp2_eval_tag8 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          ((javax.servlet.jsp.tagext.BodyTag)_jsp2_tag8).setBodyContent((BodyContent) out);
        }
        ((javax.servlet.jsp.tagext.BodyTag)_jsp2_tag8).doInitBody();
        do {
      } while (((BodyTag)_jsp2_tag8).doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      } finally {
        if (_jsp2_eval_tag8 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jsp2_tag8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jsp2_tag8.release();
  }
}

      // The field name packagefile must match form.packagefile in validateAndUpdate, which refuses
      // to submit while it is empty. The accept hint only filters the browser dialog and does not
      // limit what is sent.
      out.write(" <font color=\"red\">*</font> </span></td>  \n      <td class=\"formRowsWithText\">&nbsp; :\n<input type=\"file\" name=\"packagefile\" size=\"20\" maxlength=\"128\" accept=\"application/zip\">\n\t    <div class=\"textToolTip\">&nbsp;");
 
{
  // A short hint shown under the file chooser.
  MessageTag _jsp2_tag9 = new org.apache.taglibs.i18n.MessageTag();
  _jsp2_tag9.setPageContext(pageContext);
  _jsp2_tag9.setParent(null);
  _jsp2_tag9.setKey("import.FILE_TIP");
  try {
    int _jsp2_eval_tag9 = _jsp2_tag9.doStartTag();
    if (_jsp2_eval_tag9 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    if (_jsp2_eval_tag9 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jsp2_eval_tag9 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          ((javax.servlet.jsp.tagext.BodyTag)_jsp2_tag9).setBodyContent((BodyContent) out);
        }
        ((javax.servlet.jsp.tagext.BodyTag)_jsp2_tag9).doInitBody();
        do {
      } while (((BodyTag)_jsp2_tag9).doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      } finally {
        if (_jsp2_eval_tag9 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jsp2_tag9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jsp2_tag9.release();
  }
}

      // Done submits the form, which runs validateAndUpdate through onSubmit. Cancel runs cancelOp
      // and never submits.
      out.write("</div>\n      </td>\n  </tr>\n  <tr>\n      <td align=\"left\" class=\"formRows\">&nbsp;</td>\n      <td class=\"formRowsWithText\">&nbsp;</td>\n  </tr>\n  <tr>\n      <td colspan=\"2\" align=\"center\" class=\"formRows\"> \n        <input type=\"submit\" name=\"Submit\" value=\""); out.print(resources.getString("global.DONE")); out.write("\">\n        <input type=\"button\" name=\"cancel\" value=\""); out.print(resources.getString("global.CANCEL")); out.write("\" onClick=\"cancelOp()\">\n    </td>\n  </tr>\n    <tr>\n\t  <td colspan=\"2\" class=\"formBlackLine\" height=\"5\"><img src=\"graphics/spacer.gif\" width=\"20\" height=\"5\"></td>\n\t </tr>\n    <tr>\n\t  <td colspan=\"2\" class=\"formRowTop\"><span class=\"TextHeader\"> ");
 
{
  // This and the next message make up the notice below the buttons.
  MessageTag _jsp2_tag10 = new org.apache.taglibs.i18n.MessageTag();
  _jsp2_tag10.setPageContext(pageContext);
  _jsp2_tag10.setParent(null);
  _jsp2_tag10.setKey("import.DO_NOT_CLOSE");
  try {
    int _jsp2_eval_tag10 = _jsp2_tag10.doStartTag();
    if (_jsp2_eval_tag10 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    if (_jsp2_eval_tag10 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jsp2_eval_tag10 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          ((javax.servlet.jsp.tagext.BodyTag)_jsp2_tag10).setBodyContent((BodyContent) out);
        }
        ((javax.servlet.jsp.tagext.BodyTag)_jsp2_tag10).doInitBody();
        do {
      } while (((BodyTag)_jsp2_tag10).doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      } finally {
        if (_jsp2_eval_tag10 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jsp2_tag10.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jsp2_tag10.release();
  }
}

      out.write("</span><br>\n        <span class=\"TextHeader\">");
 
{
  // Second line of that notice, in the same style.
  MessageTag _jsp2_tag11 = new org.apache.taglibs.i18n.MessageTag();
  _jsp2_tag11.setPageContext(pageContext);
  _jsp2_tag11.setParent(null);
  _jsp2_tag11.setKey("import.CHECK");
  try {
    int _jsp2_eval_tag11 = _jsp2_tag11.doStartTag();
    if (_jsp2_eval_tag11 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    if (_jsp2_eval_tag11 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jsp2_eval_tag11 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          ((javax.servlet.jsp.tagext.BodyTag)_jsp2_tag11).setBodyContent((BodyContent) out);
        }
        ((javax.servlet.jsp.tagext.BodyTag)_jsp2_tag11).doInitBody();
        do {
      } while (((BodyTag)_jsp2_tag11).doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      } finally {
        if (_jsp2_eval_tag11 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jsp2_tag11.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jsp2_tag11.release();
  }
}

      // Closes the table, form and document; only this branch writes the closing html tag.
      out.write("</span></td>\n\t </tr>\t \n</table>\n<!--end Main Table-->\n\n</form>\n</body>\n</html>\n");
 
  } // end if

    } catch (Exception ex) {
      // Clearing the output not yet sent lets the error page start without half a form. It has an
      // effect only while the buffer has not been flushed.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // This forwards to ErrorPage.jsp, the error page named when the context was created. If the
      // context was never created, the exception is dropped here.
      if (pageContext != null)
        pageContext.handlePageException(ex);
    } finally {
      // Flushing in finally also covers the early returns taken on SKIP_PAGE.
      if (out != null)
        out.flush();
      // Each page context obtained from the factory is handed back on every path, including
      // failures and early returns.
      if (_jspxFactory != null)
        _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Empty one-time init hook, run on the first request through the static flag.
   */
  public final void _jspx_init()
    throws JasperException
  {
  }
}

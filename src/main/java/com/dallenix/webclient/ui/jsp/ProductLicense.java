/*
 * Renders an HTML page showing the product license for the current user session: licensee fields,
 * an expiration, feature checkboxes, and asset and provision counts. The single request method
 * builds a page context and fetches a ProductLicenseData through the session's request call. It
 * then turns the raw numbers and bit masks into display strings and writes fixed HTML, with
 * localized labels from i18n message tags placed between the writes. Substitute texts such as
 * no-expiration and unlimited come from a ResourceBundle looked up directly with the same base
 * name and locale. An Exception raised while rendering clears buffered output and goes to the page
 * context's error handling.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.zcil.elements.ProductLicenseData;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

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
 * Servlet class built on HttpJspBase, whose service entry point calls _jspService below. Its only
 * field is the static init flag; everything used while rendering is local to each call.
 */
public class ProductLicense
extends HttpJspBase {

    /**
     * Set to true after the first _jspx_init call so later requests skip the call. Because it is
     * static, one flag is shared by all instances of the class rather than kept per request.
     */
    private static boolean _jspx_inited = false;

    /**
     * Hook that _jspService calls while the static flag is still false. The body is empty, so the
     * call has no effect, and it runs before any page context exists.
     */
    public final void _jspx_init() throws JasperException {
    }

    /**
     * Handles each request from start to finish in a fixed order: page context and writer, then
     * the bundle tag, then fetching and formatting the license data, then the HTML output. The
     * label tags need the page context to exist, and the formatted strings must be ready before
     * the HTML that prints them. Every tag handler is created per request and released in its own
     * finally block.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        JspWriter out = null;
        Object page = this;


        try {
            // The first request to reach this point runs the init hook; the flag then keeps later
            // requests from calling it again.
            if (!_jspx_inited) {
                _jspx_init();
                _jspx_inited = true;
            }
            // The default factory supplies the page context here and takes it back in the outer
            // finally block, so each page context obtained is paired with one release.
            _jspxFactory = JspFactory.getDefaultFactory();
            // The charset has to be set before the page context obtains the writer. Otherwise the
            // writer may already be bound to another encoding, and the UTF-8 setting would not
            // govern the output bytes.
            response.setContentType("text/html; charset=UTF-8");
            // The arguments name ErrorPage.jsp as the target of handlePageException and require an
            // HTTP session, so getSession below returns one. They also set an 8192-character
            // buffer and turn on autoflush, so a full buffer is flushed instead of overflowing.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"ErrorPage.jsp", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            // The session is needed later to reach the user session that supplies the license
            // data.
            session = pageContext.getSession();
            // out is reassigned whenever a message tag pushes or pops body content. Every write
            // below must therefore go through this variable, not through a copy taken here.
            out = pageContext.getOut();

            out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\r\n\r\n");
            out.write("\r\n\r\n");
            out.write("\r\n");

    // One locale value feeds both the bundle tag and the direct getBundle lookup. This keeps
    // tag-rendered labels and code-chosen substitute strings in the same language.
    Locale loc = DallenixLocale.getLocale();

      out.write("\r\n");
      //  i18n:bundle
      BundleTag _jspx_th_i18n_bundle_0 = new BundleTag();
      _jspx_th_i18n_bundle_0.setPageContext(pageContext);
      _jspx_th_i18n_bundle_0.setParent(null);
      // This base name matches the one passed to getBundle below. Changing one without the other
      // would draw labels and substituted values from different bundles.
      _jspx_th_i18n_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.global");
      _jspx_th_i18n_bundle_0.setLocale(loc);
      try {
        int _jspx_eval_i18n_bundle_0 = _jspx_th_i18n_bundle_0.doStartTag();
        // A handler that does not implement BodyTag may not ask for buffered body evaluation. This
        // check turns such a return into a JspTagException, which the outer catch sends to the
        // error page.
        if (_jspx_eval_i18n_bundle_0 == BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        // SKIP_PAGE from doEndTag stops rendering at once. The return still runs the release in
        // the inner finally and the flush and page-context release in the outer finally.
        if (_jspx_th_i18n_bundle_0.doEndTag() == BodyTag.SKIP_PAGE)
          return;
      } finally {
        // Release sits in finally so the handler is cleared whether the start and end calls
        // succeed, throw, or return early.
        _jspx_th_i18n_bundle_0.release();
      }
      out.write("\r\n\r\n");

        // This separate lookup serves the strings the code substitutes into values, prod.NO_EXP
        // and prod.UNLIMITED. getBundle throws MissingResourceException when no bundle exists for
        // the base name, and getString throws it for a missing key. Either exception lands in the
        // catch and goes to the error page.
        ResourceBundle resources = ResourceBundle.getBundle("com.dallenix.webclient.ui.resources.global", loc);

          out.write("\r\n\r\n");

    String userName         = "";
    String companyName      = "";
    String productId        = "";
    String ipAddr           = "";
    String macAddr          = "";
    String exp              = "";


  // Fetches the license data through the user session's request call and casts the result. A
  // result of another type throws ClassCastException here. A null result makes the first getter
  // below throw NullPointerException. Both end in the catch block and reach the error page.
  ProductLicenseData pld = (ProductLicenseData)BaseServlet.getUserSession (session).performOneRequest ("get-product-license-data");

  // Fixed English month abbreviations indexed by Calendar.MONTH, which counts from 0: index 0 is
  // Jan and 11 is Dec. They do not follow loc, so the expiration month appears in English whatever
  // language the labels use.
  String months[] = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

	// The licensee fields are copied straight from the data object and replace the empty-string
	// defaults declared above.
	userName         = pld.getUserName ();
	companyName      = pld.getCompanyName ();
	productId        = pld.getProductId ();

	ipAddr   = pld.getIpAddr();
	macAddr  = pld.getMacAddr();

  // The expiration is read as milliseconds since the epoch, which is how new Date interprets it
  // below. The value -1 is the sentinel tested next.
  long expDate = pld.getExpDate ();

	// -1 means no expiration and shows the localized prod.NO_EXP text instead of a date. Other
	// negative values are not caught here; they are formatted as dates before the epoch.
	if (expDate == -1) {
		exp = resources.getString("prod.NO_EXP");
	}
	else {
		// A GregorianCalendar built with no arguments uses the JVM default time zone. The day
		// shown can therefore differ by one from the UTC day for the same millisecond value.
		Calendar tmpCal = new GregorianCalendar();
		tmpCal.setTime(new Date(expDate));
		String day		= Integer.toString(tmpCal.get(tmpCal.DAY_OF_MONTH));
		// For example, MONTH 2 selects months[2], which is Mar. The day is not zero-padded, so day
		// 5 becomes the string 5.
		String month	= months[tmpCal.get(tmpCal.MONTH)];
		String year		= Integer.toString(tmpCal.get(tmpCal.YEAR));
		// A year with more than four digits is shown as no expiration. For example, expDate equal
		// to Long.MAX_VALUE falls in a nine-digit year, so year.length() is 9 and prod.NO_EXP is
		// used. Otherwise the text is the day, a space, the month, a comma and space, then the
		// year, such as 5 Mar, followed by the year digits.
		if ( year.length() > 4) exp = resources.getString("prod.NO_EXP");
		else exp = (new StringBuffer())
							.append(day)
							.append(" ")
							.append(month)
							.append(", ")
							.append(year).toString();

	}

	// The counts are turned into decimal strings first, so the unlimited test below compares text;
	// a value of -1 becomes the string -1.
	String maxServerAssets          = Long.toString (pld.getMaxServerAssets ());
	String maxProvisions            = Long.toString (pld.getMaxProvisions ());
	String curServerAssets          = Long.toString (pld.getCurServerAssets ());
	String curProvisions            = Long.toString(pld.getCurProvisions());

  // Only the two maximum values get the -1 to prod.UNLIMITED substitution. The current counts are
  // printed as their raw numbers, including -1 if it occurs.
  if	(maxServerAssets.equals("-1"))
	{
		maxServerAssets = resources.getString("prod.UNLIMITED");
	}
	if	(maxProvisions.equals("-1"))
	{
		maxProvisions = resources.getString("prod.UNLIMITED");
	}

  // Three capability masks come from the license data. Each flag below is a mask ANDed with one
  // bit, so it is either 0 or that bit's own value, and only the zero or nonzero test matters.
  // Example: maskG = 6 gives glVLAN = 2 and glSRA = 4, while the 0x08 flag is 0.
  long maskG  = pld.getGlobalCapsMask ();
  long maskU  = pld.getUserCapsMask ();
  long maskWs = pld.getWsCapsMask ();

  //G 2
  long glVLAN = ( maskG & 0x02L );

  //G 4
  long glSRA = ( maskG & 0x04L );

  //G 8
  long glSnapshot = ( maskG & 0x08L );

  //Ws 32
  long wsSnapshot = ( maskWs & 0x20L );

  //Ws 512
  long wsImport;

    // The workspace import flag takes bit 0x200 of maskWs only when the global 0x04 flag is clear;
    // when that flag is set, it is forced to 0. Example: with maskWs = 0x200, maskG = 4 gives 0,
    // while maskG = 0 gives 0x200.
    if( glSRA == 0) {
      wsImport = ( maskWs & 0x200L );
    }
    else {
      wsImport = 0L;
    }

  //U 2048
  long u_Script = ( maskU & 0x800L );

  //U 131072
  long u_TempUsers = ( maskU & 0x20000L );


      // Writes the page head and opens the main table. The markup continues across the writes
      // below, with tags filling in text between them, so the HTML is complete only when every
      // write runs in order.
      out.write("\r\n \r\n<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\r\n<link rel=\"stylesheet\" href=\"formStyles.css\" type=\"text/css\">\r\n</head>\r\n\r\n<body background=\"graphics/backgrounds/bg_blackborder.gif\">\r\n\r\n<p>&nbsp;</p>\r\n  <!--begin Main Table-->\r\n  <table border=\"0\" cellspacing=\"0\" cellpadding=\"5\" align=\"center\">\r\n    <tr align=\"left\"> \r\n      <td colspan=\"2\" class=\"formRowTop\"><span class=\"TextTitle\">");
      //  i18n:message
      MessageTag _jspx_th_i18n_message_0 = new MessageTag();
      _jspx_th_i18n_message_0.setPageContext(pageContext);
      _jspx_th_i18n_message_0.setParent(null);
      // Renders the localized page title into the current out, inside the title span just opened.
      _jspx_th_i18n_message_0.setKey("prod.TITLE");
      try {
        int _jspx_eval_i18n_message_0 = _jspx_th_i18n_message_0.doStartTag();
        // Enforces the tag protocol for a BodyTag handler, which may request body evaluation only
        // in buffered form. The include result is rejected before any body work starts.
        if (_jspx_eval_i18n_message_0 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        // A SKIP_BODY result bypasses the whole body branch, including the push and pop, and goes
        // straight to doEndTag.
        if (_jspx_eval_i18n_message_0 != BodyTag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_0 != BodyTag.EVAL_BODY_INCLUDE) {
              // pushBody replaces out with a BodyContent buffer that is handed to the tag. Writes
              // made during the body go into that buffer until popBody.
              out = pageContext.pushBody();
              ((BodyTag)_jspx_th_i18n_message_0).setBodyContent((BodyContent)out);
            }
            ((BodyTag)_jspx_th_i18n_message_0).doInitBody();
            // The tag has no body text, so the loop body is empty. The loop repeats only while
            // doAfterBody returns EVAL_BODY_AGAIN.
            do {
            } while (_jspx_th_i18n_message_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            // popBody sits in finally so out returns to the enclosing page writer even if
            // doInitBody or doAfterBody throws. Without it, all later HTML would go into the tag's
            // buffer.
            if (_jspx_eval_i18n_message_0 != BodyTag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        // As with the bundle tag, SKIP_PAGE ends the request here. Whatever HTML was written so
        // far is flushed by the outer finally.
        if (_jspx_th_i18n_message_0.doEndTag() == BodyTag.SKIP_PAGE)
          return;
      } finally {
        // Releases the handler whether the tag finished, skipped the page, or threw.
        _jspx_th_i18n_message_0.release();
      }
      // Each label and value row from here on follows the same pattern. A write opens the cells, a
      // message tag writes the label for its key, a write adds the colon and opens the value cell,
      // and out.print emits the value.
      out.write("</span></td>\r\n    </tr>\r\n    <tr> \r\n      <td align=\"left\" class=\"formRows\" width=\"220\">&nbsp;</td>\r\n      <td class=\"formRowsWithText\" width=\"220\">&nbsp;</td>\r\n    </tr>\r\n    <tr> \r\n      <td align=\"left\" class=\"formRows\"> \r\n        <!--Begin Product License Table-->\r\n        \r\n      <table width=\"300\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td colspan=\"2\"><span class=\"TextDefBold\">");
      //  i18n:message
      MessageTag _jspx_th_i18n_message_1 = new MessageTag();
      _jspx_th_i18n_message_1.setPageContext(pageContext);
      _jspx_th_i18n_message_1.setParent(null);
      // prod.THIS_PROD heads the license box rather than labelling a single row.
      _jspx_th_i18n_message_1.setKey("prod.THIS_PROD");
      try {
        int _jspx_eval_i18n_message_1 = _jspx_th_i18n_message_1.doStartTag();
        if (_jspx_eval_i18n_message_1 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_message_1 != BodyTag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_1 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((BodyTag)_jspx_th_i18n_message_1).setBodyContent((BodyContent)out);
            }
            ((BodyTag)_jspx_th_i18n_message_1).doInitBody();
            do {
            } while (_jspx_th_i18n_message_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_1 != BodyTag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_1.doEndTag() == BodyTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_1.release();
      }
      out.write(":</span></td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"prodLicTopLeft\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\r\n          <td class=\"prodLicTop\" align=\"center\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"prodLicLeft\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\r\n          <td class=\"prodLic\" align=\"center\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n              <tr> \r\n                <td><span class=\"TextDef\">");
      //  i18n:message
      MessageTag _jspx_th_i18n_message_2 = new MessageTag();
      _jspx_th_i18n_message_2.setPageContext(pageContext);
      _jspx_th_i18n_message_2.setParent(null);
      _jspx_th_i18n_message_2.setKey("prod.NAME");
      try {
        int _jspx_eval_i18n_message_2 = _jspx_th_i18n_message_2.doStartTag();
        if (_jspx_eval_i18n_message_2 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_message_2 != BodyTag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_2 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((BodyTag)_jspx_th_i18n_message_2).setBodyContent((BodyContent)out);
            }
            ((BodyTag)_jspx_th_i18n_message_2).doInitBody();
            do {
            } while (_jspx_th_i18n_message_2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_2 != BodyTag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_2.doEndTag() == BodyTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_2.release();
      }
      out.write(":</span></td>\r\n                <td><span class=\"TextDef\">");
      // JspWriter.print writes the text null for a null String, so a missing user name appears as
      // that word instead of failing.
      out.print(userName);
      out.write("</span></td>\r\n              </tr>\r\n              <tr> \r\n                <td><span class=\"TextDef\">");
      //  i18n:message
      MessageTag _jspx_th_i18n_message_3 = new MessageTag();
      _jspx_th_i18n_message_3.setPageContext(pageContext);
      _jspx_th_i18n_message_3.setParent(null);
      _jspx_th_i18n_message_3.setKey("prod.COMPANY");
      try {
        int _jspx_eval_i18n_message_3 = _jspx_th_i18n_message_3.doStartTag();
        if (_jspx_eval_i18n_message_3 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_message_3 != BodyTag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_3 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((BodyTag)_jspx_th_i18n_message_3).setBodyContent((BodyContent)out);
            }
            ((BodyTag)_jspx_th_i18n_message_3).doInitBody();
            do {
            } while (_jspx_th_i18n_message_3.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_3 != BodyTag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_3.doEndTag() == BodyTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_3.release();
      }
      out.write(":</span></td>\r\n                <td><span class=\"TextDef\">");
      out.print(companyName);
      out.write("</span></td>\r\n              </tr>\r\n              <tr> \r\n                <td><span class=\"TextDef\">");
      //  i18n:message
      MessageTag _jspx_th_i18n_message_4 = new MessageTag();
      _jspx_th_i18n_message_4.setPageContext(pageContext);
      _jspx_th_i18n_message_4.setParent(null);
      _jspx_th_i18n_message_4.setKey("prod.ID");
      try {
        int _jspx_eval_i18n_message_4 = _jspx_th_i18n_message_4.doStartTag();
        if (_jspx_eval_i18n_message_4 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_message_4 != BodyTag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_4 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((BodyTag)_jspx_th_i18n_message_4).setBodyContent((BodyContent)out);
            }
            ((BodyTag)_jspx_th_i18n_message_4).doInitBody();
            do {
            } while (_jspx_th_i18n_message_4.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_4 != BodyTag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_4.doEndTag() == BodyTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_4.release();
      }
      out.write(":</span></td>\r\n                <td><span class=\"TextDef\">");
      // The product id is printed exactly as the data object returned it, with no formatting.
      out.print(productId);
      out.write("</span></td>\r\n              </tr>\r\n              <tr> \r\n                <td><span class=\"TextDef\">");
      //  i18n:message
      MessageTag _jspx_th_i18n_message_5 = new MessageTag();
      _jspx_th_i18n_message_5.setPageContext(pageContext);
      _jspx_th_i18n_message_5.setParent(null);
      _jspx_th_i18n_message_5.setKey("prod.IP");
      try {
        int _jspx_eval_i18n_message_5 = _jspx_th_i18n_message_5.doStartTag();
        if (_jspx_eval_i18n_message_5 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_message_5 != BodyTag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_5 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((BodyTag)_jspx_th_i18n_message_5).setBodyContent((BodyContent)out);
            }
            ((BodyTag)_jspx_th_i18n_message_5).doInitBody();
            do {
            } while (_jspx_th_i18n_message_5.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_5 != BodyTag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_5.doEndTag() == BodyTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_5.release();
      }
      out.write(":</span></td>\r\n                <td><span class=\"TextDef\">");
      // The IP and MAC addresses come straight from the license data, with no formatting applied.
      out.print(ipAddr);
      out.write("</span></td>\r\n              </tr>\r\n              <tr> \r\n                <td><span class=\"TextDef\">");
      //  i18n:message
      MessageTag _jspx_th_i18n_message_6 = new MessageTag();
      _jspx_th_i18n_message_6.setPageContext(pageContext);
      _jspx_th_i18n_message_6.setParent(null);
      _jspx_th_i18n_message_6.setKey("prod.MAC");
      try {
        int _jspx_eval_i18n_message_6 = _jspx_th_i18n_message_6.doStartTag();
        if (_jspx_eval_i18n_message_6 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_message_6 != BodyTag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_6 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((BodyTag)_jspx_th_i18n_message_6).setBodyContent((BodyContent)out);
            }
            ((BodyTag)_jspx_th_i18n_message_6).doInitBody();
            do {
            } while (_jspx_th_i18n_message_6.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_6 != BodyTag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_6.doEndTag() == BodyTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_6.release();
      }
      out.write(":</span></td>\r\n                <td><span class=\"TextDef\">");
      out.print(macAddr);
      out.write("</span></td>\r\n              </tr>\r\n              <tr> \r\n                <td><span class=\"TextDef\">");
      //  i18n:message
      MessageTag _jspx_th_i18n_message_7 = new MessageTag();
      _jspx_th_i18n_message_7.setPageContext(pageContext);
      _jspx_th_i18n_message_7.setParent(null);
      _jspx_th_i18n_message_7.setKey("prod.EXP");
      try {
        int _jspx_eval_i18n_message_7 = _jspx_th_i18n_message_7.doStartTag();
        if (_jspx_eval_i18n_message_7 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_message_7 != BodyTag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_7 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((BodyTag)_jspx_th_i18n_message_7).setBodyContent((BodyContent)out);
            }
            ((BodyTag)_jspx_th_i18n_message_7).doInitBody();
            do {
            } while (_jspx_th_i18n_message_7.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_7 != BodyTag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_7.doEndTag() == BodyTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_7.release();
      }
      out.write(":</span></td>\r\n                <td><span class=\"TextDef\">");
      // exp holds either the localized no-expiration text or the day month, year string built
      // earlier.
      out.print(exp);
      out.write("</span></td>\r\n              </tr>\r\n              <tr> \r\n                <td><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\r\n                <td><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\r\n              </tr>\r\n            </table>\r\n            <!--Begin Product License Content Table-->\r\n          </td>\r\n        </tr>\r\n      </table>\r\n      </td>\r\n      <td class=\"formRowsWithText\" rowspan=\"3\" valign=\"top\"> \r\n        <!--Begin Enabled Features Table-->\r\n        \r\n      <table width=\"250\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\">\r\n        <tr> \r\n          <td colspan=\"2\"><span class=\"TextDefBold\">");
      //  i18n:message
      MessageTag _jspx_th_i18n_message_8 = new MessageTag();
      _jspx_th_i18n_message_8.setPageContext(pageContext);
      _jspx_th_i18n_message_8.setParent(null);
      _jspx_th_i18n_message_8.setKey("prod.FEATURES");
      try {
        int _jspx_eval_i18n_message_8 = _jspx_th_i18n_message_8.doStartTag();
        if (_jspx_eval_i18n_message_8 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_message_8 != BodyTag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_8 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((BodyTag)_jspx_th_i18n_message_8).setBodyContent((BodyContent)out);
            }
            ((BodyTag)_jspx_th_i18n_message_8).doInitBody();
            do {
            } while (_jspx_th_i18n_message_8.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_8 != BodyTag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_8.doEndTag() == BodyTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_8.release();
      }
      out.write(":</span></td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"prodLicTopLeft\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\r\n          <td align=\"left\" class=\"prodLicTop\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"prodLicLeft\">&nbsp;</td>\r\n          <td align=\"center\" class=\"prodLic\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n              <tr> \r\n                <td width=\"20\"><img src=\"graphics/");
       // When the global 0x02 bit is clear, writes un in front of the literal checked.gif that
       // follows, so the image path switches between the checked and unchecked graphic.
       if (glVLAN == 0) out.println("un"); 
      out.write("checked.gif\" border=\"0\"></td>\r\n                <td><span class=\"TextDef\">");
      //  i18n:message
      MessageTag _jspx_th_i18n_message_9 = new MessageTag();
      _jspx_th_i18n_message_9.setPageContext(pageContext);
      _jspx_th_i18n_message_9.setParent(null);
      _jspx_th_i18n_message_9.setKey("prod.VLAN");
      try {
        int _jspx_eval_i18n_message_9 = _jspx_th_i18n_message_9.doStartTag();
        if (_jspx_eval_i18n_message_9 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_message_9 != BodyTag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_9 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((BodyTag)_jspx_th_i18n_message_9).setBodyContent((BodyContent)out);
            }
            ((BodyTag)_jspx_th_i18n_message_9).doInitBody();
            do {
            } while (_jspx_th_i18n_message_9.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_9 != BodyTag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_9.doEndTag() == BodyTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_9.release();
      }
      out.write("</span><span class=\"TextDef\"></span></td>\r\n              </tr>\r\n              <tr> \r\n                <td width=\"20\"><img src=\"graphics/");
       // The row labelled by key prod.RPC is driven by the user-mask bit 0x20000 held in
       // u_TempUsers, using the same un-prefix rule.
       if (u_TempUsers == 0) out.println("un"); 
      out.write("checked.gif\" border=\"0\"></td>\r\n                <td><span class=\"TextDef\">");
      //  i18n:message
      MessageTag _jspx_th_i18n_message_10 = new MessageTag();
      _jspx_th_i18n_message_10.setPageContext(pageContext);
      _jspx_th_i18n_message_10.setParent(null);
      _jspx_th_i18n_message_10.setKey("prod.RPC");
      try {
        int _jspx_eval_i18n_message_10 = _jspx_th_i18n_message_10.doStartTag();
        if (_jspx_eval_i18n_message_10 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_message_10 != BodyTag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_10 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((BodyTag)_jspx_th_i18n_message_10).setBodyContent((BodyContent)out);
            }
            ((BodyTag)_jspx_th_i18n_message_10).doInitBody();
            do {
            } while (_jspx_th_i18n_message_10.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_10 != BodyTag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_10.doEndTag() == BodyTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_10.release();
      }
      out.write("</span><span class=\"TextDef\"></span></td>\r\n              </tr>\r\n              <tr> \r\n                <td width=\"20\"><img src=\"graphics/");
       // The prod.SRA row uses the global 0x04 flag, the same flag that forces the workspace
       // import flag to 0 earlier.
       if (glSRA == 0) out.println("un"); 
      out.write("checked.gif\" border=\"0\"></td>\r\n                <td><span class=\"TextDef\">");
      //  i18n:message
      MessageTag _jspx_th_i18n_message_11 = new MessageTag();
      _jspx_th_i18n_message_11.setPageContext(pageContext);
      _jspx_th_i18n_message_11.setParent(null);
      _jspx_th_i18n_message_11.setKey("prod.SRA");
      try {
        int _jspx_eval_i18n_message_11 = _jspx_th_i18n_message_11.doStartTag();
        if (_jspx_eval_i18n_message_11 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_message_11 != BodyTag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_11 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((BodyTag)_jspx_th_i18n_message_11).setBodyContent((BodyContent)out);
            }
            ((BodyTag)_jspx_th_i18n_message_11).doInitBody();
            do {
            } while (_jspx_th_i18n_message_11.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_11 != BodyTag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_11.doEndTag() == BodyTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_11.release();
      }
      out.write("</span><span class=\"TextDef\"></span></td>\r\n              </tr>\r\n              <tr> \r\n                <td width=\"20\"><img src=\"graphics/");
       // The prod.SNAPSHOT row reads the workspace-mask bit 0x20, not the global 0x08 flag
       // computed beside it.
       if (wsSnapshot == 0) out.println("un"); 
      out.write("checked.gif\" border=\"0\"></td>\r\n                <td><span class=\"TextDef\">");
      //  i18n:message
      MessageTag _jspx_th_i18n_message_12 = new MessageTag();
      _jspx_th_i18n_message_12.setPageContext(pageContext);
      _jspx_th_i18n_message_12.setParent(null);
      _jspx_th_i18n_message_12.setKey("prod.SNAPSHOT");
      try {
        int _jspx_eval_i18n_message_12 = _jspx_th_i18n_message_12.doStartTag();
        if (_jspx_eval_i18n_message_12 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_message_12 != BodyTag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_12 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((BodyTag)_jspx_th_i18n_message_12).setBodyContent((BodyContent)out);
            }
            ((BodyTag)_jspx_th_i18n_message_12).doInitBody();
            do {
            } while (_jspx_th_i18n_message_12.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_12 != BodyTag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_12.doEndTag() == BodyTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_12.release();
      }
      // Closes the feature box and opens the usage box. Its four rows print the strings prepared
      // from the maximum and current counts.
      out.write("</span><span class=\"TextDef\"></span></td>\r\n              </tr>\r\n              <tr> \r\n                <td colspan=\"2\">&nbsp;</td>\r\n              </tr>\r\n            </table>\r\n            <!--Begin Product License Content Table-->\r\n          </td>\r\n        </tr>\r\n      </table>\r\n      </td>\r\n    </tr>\r\n    <tr> \r\n      \r\n    <td align=\"left\" class=\"formRows\" height=\"20\">&nbsp;</td>\r\n    </tr>\r\n    <tr> \r\n      <td align=\"left\" class=\"formRows\"> \r\n        <!--Begin Current Usage Table-->\r\n        \r\n      <table width=\"300\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td colspan=\"2\"><span class=\"TextDefBold\">");
      //  i18n:message
      MessageTag _jspx_th_i18n_message_13 = new MessageTag();
      _jspx_th_i18n_message_13.setPageContext(pageContext);
      _jspx_th_i18n_message_13.setParent(null);
      _jspx_th_i18n_message_13.setKey("prod.USAGE");
      try {
        int _jspx_eval_i18n_message_13 = _jspx_th_i18n_message_13.doStartTag();
        if (_jspx_eval_i18n_message_13 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_message_13 != BodyTag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_13 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((BodyTag)_jspx_th_i18n_message_13).setBodyContent((BodyContent)out);
            }
            ((BodyTag)_jspx_th_i18n_message_13).doInitBody();
            do {
            } while (_jspx_th_i18n_message_13.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_13 != BodyTag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_13.doEndTag() == BodyTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_13.release();
      }
      out.write(":</span></td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"prodLicTopLeft\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\r\n          <td class=\"prodLicTop\" align=\"center\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"prodLicLeft\">&nbsp;</td>\r\n          <td align=\"center\" class=\"prodLic\"> \r\n            <!--Begin Current Usage Content Table-->\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n              <tr> \r\n                <td valign=\"top\"><span class=\"TextDef\">");
      //  i18n:message
      MessageTag _jspx_th_i18n_message_14 = new MessageTag();
      _jspx_th_i18n_message_14.setPageContext(pageContext);
      _jspx_th_i18n_message_14.setParent(null);
      _jspx_th_i18n_message_14.setKey("prod.MAX_ASSETS");
      try {
        int _jspx_eval_i18n_message_14 = _jspx_th_i18n_message_14.doStartTag();
        if (_jspx_eval_i18n_message_14 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_message_14 != BodyTag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_14 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((BodyTag)_jspx_th_i18n_message_14).setBodyContent((BodyContent)out);
            }
            ((BodyTag)_jspx_th_i18n_message_14).doInitBody();
            do {
            } while (_jspx_th_i18n_message_14.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_14 != BodyTag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_14.doEndTag() == BodyTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_14.release();
      }
      out.write(":</span></td>\r\n                <td valign=\"top\" align=\"left\"><span class=\"TextDef\">");
      // Shows the localized unlimited text when the license maximum was -1, and the decimal count
      // otherwise.
      out.print(maxServerAssets);
      out.write("</span></td>\r\n              </tr>\r\n              <tr> \r\n                <td valign=\"top\"><span class=\"TextDef\">");
      //  i18n:message
      MessageTag _jspx_th_i18n_message_15 = new MessageTag();
      _jspx_th_i18n_message_15.setPageContext(pageContext);
      _jspx_th_i18n_message_15.setParent(null);
      _jspx_th_i18n_message_15.setKey("prod.CUR_ASSETS");
      try {
        int _jspx_eval_i18n_message_15 = _jspx_th_i18n_message_15.doStartTag();
        if (_jspx_eval_i18n_message_15 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_message_15 != BodyTag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_15 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((BodyTag)_jspx_th_i18n_message_15).setBodyContent((BodyContent)out);
            }
            ((BodyTag)_jspx_th_i18n_message_15).doInitBody();
            do {
            } while (_jspx_th_i18n_message_15.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_15 != BodyTag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_15.doEndTag() == BodyTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_15.release();
      }
      out.write(":</span></td>\r\n                <td valign=\"top\" align=\"left\"><span class=\"TextDef\">");
      // The current count is always printed as the raw decimal value; no unlimited substitution
      // applies to it.
      out.print(curServerAssets);
      out.write("</span></td>\r\n              </tr>\r\n              <tr> \r\n                <td valign=\"top\"><span class=\"TextDef\">");
      //  i18n:message
      MessageTag _jspx_th_i18n_message_16 = new MessageTag();
      _jspx_th_i18n_message_16.setPageContext(pageContext);
      _jspx_th_i18n_message_16.setParent(null);
      _jspx_th_i18n_message_16.setKey("prod.MAX_PROV");
      try {
        int _jspx_eval_i18n_message_16 = _jspx_th_i18n_message_16.doStartTag();
        if (_jspx_eval_i18n_message_16 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_message_16 != BodyTag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_16 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((BodyTag)_jspx_th_i18n_message_16).setBodyContent((BodyContent)out);
            }
            ((BodyTag)_jspx_th_i18n_message_16).doInitBody();
            do {
            } while (_jspx_th_i18n_message_16.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_16 != BodyTag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_16.doEndTag() == BodyTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_16.release();
      }
      out.write(":</span></td>\r\n                <td valign=\"top\" align=\"left\"><span class=\"TextDef\">");
      // The same -1 to unlimited rule as the asset maximum, applied to the provision maximum.
      out.print(maxProvisions);
      out.write("</span></td>\r\n              </tr>\r\n              <tr> \r\n                <td valign=\"top\"><span class=\"TextDef\">");
      //  i18n:message
      MessageTag _jspx_th_i18n_message_17 = new MessageTag();
      _jspx_th_i18n_message_17.setPageContext(pageContext);
      _jspx_th_i18n_message_17.setParent(null);
      _jspx_th_i18n_message_17.setKey("prod.CUR_PROV");
      try {
        int _jspx_eval_i18n_message_17 = _jspx_th_i18n_message_17.doStartTag();
        if (_jspx_eval_i18n_message_17 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_message_17 != BodyTag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_17 != BodyTag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((BodyTag)_jspx_th_i18n_message_17).setBodyContent((BodyContent)out);
            }
            ((BodyTag)_jspx_th_i18n_message_17).doInitBody();
            do {
            } while (_jspx_th_i18n_message_17.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_17 != BodyTag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_17.doEndTag() == BodyTag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_17.release();
      }
      out.write(":</span></td>\r\n                <td valign=\"top\" align=\"left\"><span class=\"TextDef\">");
      // The current provision count is printed raw, like the current asset count.
      out.print(curProvisions);
      // Closes every open table along with the body and html elements; nothing is written to the
      // page after this.
      out.write("</span></td>\r\n              </tr>\r\n              <tr> \r\n                <td valign=\"top\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\r\n                <td valign=\"top\" align=\"left\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n      </td>\r\n    </tr>\r\n    <tr> \r\n      <td align=\"left\" class=\"formRows\">&nbsp;</td>\r\n      <td class=\"formRowsWithText\">&nbsp;</td>\r\n    </tr>\r\n    <tr> \r\n      <td colspan=\"2\" align=\"center\" class=\"formRowBottom\">&nbsp;</td>\r\n    </tr>\r\n  </table>\r\n  <!--end Main Table-->\r\n</body>\r\n</html>\r\n\r\n\r\n\r\n");
      } catch (Exception t) {
        // Clears only when a buffer exists, discarding unflushed HTML so the error output is not
        // appended to a half-written page. With autoflush on, anything already flushed to the
        // client stays sent.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // Hands the exception to the error page set in getPageContext. If getPageContext itself
        // failed, pageContext is null and the exception goes no further than this catch.
        if (pageContext != null) pageContext.handlePageException(t);
      } finally {
        // Flushes what remains in the buffer whether the page finished, returned early on
        // SKIP_PAGE, or failed.
        if (out != null) out.flush();
        // Returns the page context to the factory. The null check covers an exception thrown
        // before the factory was obtained.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
    }
}

package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;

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

/**
 * Servlet page class whose base class dispatches each request to _jspService below.
 */
public class Copyright extends HttpJspBase {

	/**
	 * Static, so it is shared by every instance; it makes _jspx_init run before the first request
	 * is served rather than on each request.
	 */
	private static boolean _jspx_inited = false;

	/**
	 * Initialization hook called once through the flag above; it has nothing to set up, so the
	 * body is empty.
	 */
	public final void _jspx_init() throws JasperException {
	}

	/**
	 * Builds the whole response in one pass, writing markup and tag output through the current
	 * JspWriter, which tag body handling may swap temporarily.
	 */
	public void _jspService(HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException,
			ServletException {

		// All three start as null so the catch and finally blocks can tell how far setup got
		// before a failure.
		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		JspWriter out = null;

		try {
			// Setting the flag after the call means that if _jspx_init throws, it is tried again
			// on the next request.
			if (!_jspx_inited) {
				_jspx_init();
				_jspx_inited = true;
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			// The content type is set before the page context and writer are obtained so that the
			// charset applies to the output; ISO-8859-1 matches the meta tag in the markup.
			response.setContentType("text/html;charset=ISO-8859-1");
			// The arguments are: no error page URL, a session required, an 8192-byte buffer, and
			// autoflush on, so a full buffer is flushed rather than raising an overflow error.
			pageContext = _jspxFactory.getPageContext(this, request, response,
					"", true, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			out = pageContext.getOut();

			out.write("\n");
			
			// The locale is taken once and handed to the bundle tag, so the messages below follow
			// this locale.
			Locale currentLocale=DallenixLocale.getLocale();

			out.write("\n");
			// A top-level tag, so its parent is null; the bundle it loads is what the later
			// message tags draw their text from.
			BundleTag _jspx_th_i18n_bundle_0 = new BundleTag();
			_jspx_th_i18n_bundle_0.setPageContext(pageContext);
			_jspx_th_i18n_bundle_0.setParent(null);
			_jspx_th_i18n_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.header");
			_jspx_th_i18n_bundle_0.setLocale( currentLocale );
			try {
				int _jspx_eval_i18n_bundle_0 = _jspx_th_i18n_bundle_0.doStartTag();
				// The bundle tag is handled as a plain tag with no body, so a body-evaluation
				// result breaks the tag contract and is reported as a tag exception.
				if (_jspx_eval_i18n_bundle_0 == BodyTag.EVAL_BODY_TAG)
					throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
				// SKIP_PAGE stops rendering here; the return still passes through the outer
				// finally, so the writer is flushed and the context released.
				if (_jspx_th_i18n_bundle_0.doEndTag() == Tag.SKIP_PAGE)
					return;
			} finally {
				// Release runs even when doStartTag or doEndTag throws, so the handler's state is
				// always reset.
				_jspx_th_i18n_bundle_0.release();
			}

			out.write("\n<html>\n<head>\n<title>Copyrights &amp; Trademarks</title>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n<style type=\"text/css\">\n<!--\n.copyText {  font-family: \"Times New Roman\", Times, serif; font-size: 12px}\n.copyTextLarge {  font-family: \"Times New Roman\", Times, serif; font-size: 12px; font-weight: bolder; color: #003399}\n.copyTextHead {  font-family: Verdana, Arial, Helvetica, sans-serif; font-size: 16px; font-weight: bolder; color: #003399}\n-->\n</style>\n</head>\n\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" background=\"graphics/backgrounds/bg_blackborder.gif\">\n<table width=\"80%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" align=\"center\">\n  <tr align=\"center\"> \n    <td colspan=\"2\" class=\"copyTextHead\">Copyrights and Trademarks</td>\n  </tr>\n  <tr> \n    <td colspan=\"2\"> \n      <hr width=\"60%\" size=\"1\" noshade>\n    </td>\n  </tr>\n  <tr align=\"center\"> \n    <td colspan=\"2\"><img src=\"graphics/logo130.gif\" width=\"130\" height=\"55\">&nbsp;<br>\n      <span class=\"copyText\">");
			MessageTag _jspx_th_i18n_message_2 = new MessageTag();
			_jspx_th_i18n_message_2.setPageContext(pageContext);
			_jspx_th_i18n_message_2.setParent(null);
			_jspx_th_i18n_message_2.setKey("COPYRIGHT");
			try {
				int _jspx_eval_i18n_message_2 = _jspx_th_i18n_message_2.doStartTag();
				// A body tag must buffer its body rather than include it directly, so
				// EVAL_BODY_INCLUDE is rejected as a contract violation.
				if (_jspx_eval_i18n_message_2 == Tag.EVAL_BODY_INCLUDE)
					throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
				// Any result other than SKIP_BODY means the tag wants its body processed; with
				// SKIP_BODY, control goes straight to doEndTag.
				if (_jspx_eval_i18n_message_2 != Tag.SKIP_BODY) {
					// the tag body is buffered into a pushed BodyContent
					try {
						// Always true at this point, since EVAL_BODY_INCLUDE already threw above;
						// pushBody swaps out for a BodyContent the tag can read.
						if (_jspx_eval_i18n_message_2 != Tag.EVAL_BODY_INCLUDE) {
							out = pageContext.pushBody();
							_jspx_th_i18n_message_2.setBodyContent((BodyContent) out);
						}
						// doInitBody runs once, after the BodyContent is set and before the first
						// pass over the body.
						_jspx_th_i18n_message_2.doInitBody();
						// The tag has no body text, so each pass writes nothing; the loop repeats
						// only while doAfterBody asks for another pass.
						do {
						} while (_jspx_th_i18n_message_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
					} finally {
						// Popping in finally restores the page writer even if body handling
						// throws; without it, later markup would be written into the discarded
						// BodyContent.
						if (_jspx_eval_i18n_message_2 != Tag.EVAL_BODY_INCLUDE)
							out = pageContext.popBody();
					}
				}
				// doEndTag is where the message text is emitted; as with the bundle tag, SKIP_PAGE
				// ends the response early.
				if (_jspx_th_i18n_message_2.doEndTag() == Tag.SKIP_PAGE)
					return;
			} finally {
				_jspx_th_i18n_message_2.release();
			}
			out.write(" <br>\n      ");
			MessageTag _jspx_th_i18n_message_5 = new MessageTag();
			_jspx_th_i18n_message_5.setPageContext(pageContext);
			_jspx_th_i18n_message_5.setParent(null);
			_jspx_th_i18n_message_5.setKey("TRADEMARK");
			try {
				int _jspx_eval_i18n_message_5 = _jspx_th_i18n_message_5.doStartTag();
				if (_jspx_eval_i18n_message_5 == Tag.EVAL_BODY_INCLUDE)
					throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
				if (_jspx_eval_i18n_message_5 != Tag.SKIP_BODY) {
					try {
						if (_jspx_eval_i18n_message_5 != Tag.EVAL_BODY_INCLUDE) {
							out = pageContext.pushBody();
							_jspx_th_i18n_message_5.setBodyContent((BodyContent) out);
						}
						_jspx_th_i18n_message_5.doInitBody();
						do {
						} while (_jspx_th_i18n_message_5.doAfterBody() == BodyTag.EVAL_BODY_TAG);
					} finally {
						if (_jspx_eval_i18n_message_5 != Tag.EVAL_BODY_INCLUDE)
							out = pageContext.popBody();
					}
				}
				if (_jspx_th_i18n_message_5.doEndTag() == Tag.SKIP_PAGE)
					return;
			} finally {
				_jspx_th_i18n_message_5.release();
			}
			// Remainder of the page: a fixed two-column table of third-party notices, several with
			// links to local license pages, then the closing tags.
			out.write(" </span> </td>\n  </tr>\n  <tr> \n    <td colspan=\"2\"> \n      <hr width=\"60%\" size=\"1\" noshade>\n    </td>\n  </tr>\n  <tr> \n    <td width=\"15%\" valign=\"top\" class=\"copyTextLarge\" align=\"right\">&nbsp;</td>\n    <td align=\"left\" width=\"85%\" class=\"copyText\">&nbsp;</td>\n  </tr>\n  <tr> \n    <td width=\"15%\" valign=\"top\" class=\"copyTextLarge\" align=\"right\">Cygwin&#153</td>\n    <td align=\"left\" width=\"85%\" class=\"copyText\">Cygwin is a UNIX environment, \n      developed by Red Hat, for Windows. <br>\n      Copyright &copy; 2000, 2001,2002 Red Hat, Inc. <a href=http://www.cygwin.com/> \n      http://www.cygwin.com/ </a> <br>\n      <span class=\"copyText\"><img src=\"graphics/buttons/arr.gif\" width=\"10\" height=\"10\">View \n      <a href=\"copy_cygwin.html\">License Agreement</a></span> </td>\n  </tr>\n  <tr> \n    <td width=\"15%\" valign=\"top\" class=\"copyTextLarge\" align=\"right\">JAXP </td>\n    <td align=\"left\" width=\"85%\" class=\"copyText\"> Copyright 2001 Sun Microsystems, \n      Inc.<br>\n      901 San Antonio Road, Palo Alto, California 94303, U.S.A. <br>\n      All rights reserved.. </td>\n  </tr>\n  <tr> \n    <td width=\"15%\" valign=\"top\" class=\"copyTextLarge\" align=\"right\">JBOSS</td>\n    <td align=\"left\" width=\"85%\" class=\"copyText\"> JBoss&#153 is a trademark of \n      Alan Porter. Copyright &copy; 1999-2001, <a href=\"http://jboss.org\"> jboss.org \n      </a>. All rights reserved. </td>\n  </tr>\n  <tr> \n    <td width=\"15%\" valign=\"top\" class=\"copyTextLarge\" align=\"right\">&nbsp;JDOM<br>\n      <span class=\"copyText\"></span> </td>\n    <td align=\"left\" width=\"85%\" class=\"copyText\"> \n      <p>This product includes software developed by the JDOM project.<br>\n        (<a href=\"http://www.jdom.org\">http://www.jdom.org</a>)<br>\n        Copyright &copy; 2000, Dana Whitfield &amp; Owen Carver. All rights \n        reserved.<br>\n        <span class=\"copyText\"><img src=\"graphics/buttons/arr.gif\" width=\"10\" height=\"10\"> \n        View <a href=\"copy_JDOM.html\">License Agreement</a></span> </p>\n    </td>\n  </tr>\n  <tr> \n    <td width=\"15%\" valign=\"top\" class=\"copyTextLarge\" align=\"right\">JSSE </td>\n    <td align=\"left\" width=\"85%\" class=\"copyText\"> This product includes code \n      licensed from RSA Data Security</td>\n  </tr>\n  <tr> \n    <td width=\"15%\" valign=\"top\" class=\"copyTextLarge\" align=\"right\">&nbsp;ModSSL<br>\n    </td>\n    <td align=\"left\" width=\"85%\" class=\"copyText\"> \n      <p>This product includes software developed by Peter J. Lindqvist for use \n        in the mod_ssl project. (<a href=\"http://www.modssl.org\">http://www.modssl.org</a>)<br>\n        Copyright &copy; 1998-2001, Peter J. Lindqvist. All rights reserved.<br>\n        <span class=\"copyText\"><img src=\"graphics/buttons/arr.gif\" width=\"10\" height=\"10\"> \n        View <a href=\"copy_ModSSL.html\">License Agreement</a></span> </p>\n    </td>\n  </tr>\n  <tr> \n    <td width=\"15%\" valign=\"top\" class=\"copyTextLarge\" align=\"right\">&nbsp;OpenSSL<br>\n    </td>\n    <td align=\"left\" width=\"85%\" class=\"copyText\"> \n      <p>This product includes software developed by the OpenSSL Project for use \n        in the Open SSL Toolkit.<br>\n        Copyright &copy; 1998-2000, The OpenSSL Project. All rights reserved.</p>\n      This product includes cryptographic software written by Neil Baxter <a href=\"mailto:nbaxter@mail.example\">nbaxter@mail.example<br>\n      </a>Copyright &copy; 1995-1998 Neil Baxter. All Rights reserved.<br>\n      This product includes software written by Colin Marsh. <a href=\"mailto:cmarsh@mail.example\">cmarsh@mail.example</a><span class=\"copyText\"><img src=\"graphics/buttons/arr.gif\" width=\"10\" height=\"10\"> \n      View <a href=\"copy_OpenSSL.html\">License Agreement</a></span> </td>\n  </tr>\n  <tr> \n    <td width=\"15%\" valign=\"top\" class=\"copyTextLarge\" align=\"right\">PostgreSQL</td>\n    <td align=\"left\" width=\"85%\" class=\"copyText\"> Portions copyright (c) 1996-2002, \n      <br>\n      PostgreSQL Global Development Group Portions Copyright (c) 1994-6 <br>\n      Regents of the University of California. \n      <a href=http://www.ca.postgresql.org/docs/faq-english.html>\n      http://www.ca.postgresql.org/docs/faq-english.html \n      </a> <br>\n      <span class=\"copyText\"><img src=\"graphics/buttons/arr.gif\" width=\"10\" height=\"10\">View \n      <a href=\"copy_postgreSQL.html\">License Agreement</a></span> </td>\n  </tr>\n  <tr> \n    <td width=\"15%\" valign=\"top\" class=\"copyTextLarge\" align=\"right\">&nbsp;PXE<br>\n    </td>\n    <td align=\"left\" width=\"85%\" class=\"copyText\">Contains Preboot Execution Environment \n      technology licensed from Intel Corporation.<br>\n      Copyright &copy; 1996-1999, Intel Corporation. All rights reserved.<br>\n      PXE Software Copyright &copy; 1997-2000, Intel Corporation.</td>\n  </tr>\n  <tr> \n    <td width=\"15%\" valign=\"top\" class=\"copyTextLarge\" align=\"right\">Apache<br>\n    </td>\n    <td align=\"left\" width=\"85%\" class=\"copyText\"> \n      <p>This product includes software developed by the Apache Software Foundation. \n        (<a href=\"http://www.apache.org\">http://www.apache.org</a>)<br>\n        Copyright &copy; 1999, The Apache Software Foundation. All rights reserved.<br>\n        <span class=\"copyText\"><img src=\"graphics/buttons/arr.gif\" width=\"10\" height=\"10\"> \n        View \n      <a href=\"copy_Apache.html\">License Agreement</a></span>\n    </td>\n  </tr>\n  <tr> \n    <td width=\"15%\" valign=\"top\" class=\"copyTextLarge\" align=\"right\">&nbsp;Tomcat<br>\n    </td>\n    <td align=\"left\" width=\"85%\" class=\"copyText\"> \n      <p>This product includes software developed by the Apache Software Foundation. \n        (<a href=\"http://www.apache.org\">http://www.apache.org</a>)<br>\n        Copyright &copy; 1999, The Apache Software Foundation. All rights reserved.<br>\n        <span class=\"copyText\"><img src=\"graphics/buttons/arr.gif\" width=\"10\" height=\"10\"> \n        View <a href=\"copy_Tomcat.html\">License Agreement</a></span> </p>\n    </td>\n  </tr>\n  <tr> \n    <td width=\"15%\" valign=\"top\" class=\"copyTextLarge\" align=\"right\">ISC DHCP</td>\n    <td align=\"left\" width=\"85%\" class=\"copyText\">\n      Copyright &copy; 1995, 1996, 1997, 1998, 1999<br>\n      The Internet Software Consortium - DHCP. All rights reserved.<br>\n      <span class=\"copyText\"><img src=\"graphics/buttons/arr.gif\" width=\"10\" height=\"10\">View \n      <a href=\"copy_ISCDHCP.html\">License Agreement</a></span></td>\n  </tr>\n  <tr> \n    <td width=\"15%\" valign=\"top\" class=\"copyTextLarge\" align=\"right\">TridiaVNC</td>\n    <td align=\"left\" width=\"85%\" class=\"copyText\"> Copyright &copy; 2000-2001 Tridia \n      Corporation, all rights reserved. TridiaVNC and Tridia are trademarks of \n      Tridia Corporation. </td>\n  </tr>\n  <tr> \n    <td width=\"15%\" valign=\"top\" class=\"copyTextLarge\" align=\"right\">&nbsp;Xerces<br>\n      <span class=\"copyText\"></span> </td>\n    <td align=\"left\" width=\"85%\" class=\"copyText\"> \n      <p>This product includes software developed by the Apache Software Foundation. \n        (<a href=\"http://www.apache.org\">http://www.apache.org</a>)<br>\n        Copyright &copy; 1999-2000, The Apache Software Foundation. All rights \n        reserved.<br>\n        <span class=\"copyText\"><img src=\"graphics/buttons/arr.gif\" width=\"10\" height=\"10\"> \n        View <a href=\"copy_Xerces.html\">License Agreement</a></span> </p>\n    </td>\n  </tr>\n  <tr> \n    <td width=\"15%\" valign=\"top\" class=\"copyTextLarge\" align=\"right\">VNC</td>\n    <td align=\"left\" width=\"85%\" class=\"copyText\">\n        Copyight &copy; 1999 AT&T Laboratories Cambridge. All Rights Reserved.<br>\n        <a href=\"http://www.uk.research.att.com/vnc/index.html\">\n        http://www.uk.research.att.com/vnc/index.html</a></td>\n  </tr>\n</table>\n<p>&nbsp;</p>\n</body>\n</html>\n");
		} catch (Exception ex) {
			// Discards partially written output so the error handling does not start after half a
			// page; this is only done when the writer is buffered.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			// If the page context was never obtained there is nothing to hand the exception to,
			// and it is dropped at this point.
			if (pageContext != null)
				pageContext.handlePageException(ex);
		} finally {
			// Runs after success, early return or failure, so whatever remains in the buffer is
			// sent.
			if (out != null)
				out.flush();
			// Returns the page context to the factory that created it; this is skipped if the
			// factory itself was never obtained.
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(pageContext);
		}
	}
}

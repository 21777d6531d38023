/*
 * Renders one paged data view as an HTML page. It reads the view form data, layout key, action
 * list and form targets from request attributes, then writes a main form that wraps the table
 * produced by ViewHTMLOutputter. After that come a status line, a paging bar, a hidden paging
 * form, a hidden view-options form and a footer. Localized text comes from i18n bundle and message
 * tag handlers, and from ResourceBundles for the same locale. The startrow request parameter and
 * the layout's window size drive both the status message and the Previous, page-number and Next
 * links, which all post back to returnPage through the submitPagingForm script.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.formdata.ViewFormData;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.webclient.ui.table.ViewHTMLOutputter;
import com.dallenix.zcil.elements.SubnetPK;
import com.dallenix.zcil.elements.ViewLayoutData;
import com.dallenix.zcil.elements.ViewLayoutPK;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

/**
 * HttpJspBase's service method calls _jspService for each request, so all page output is produced
 * inside that one method.
 */
public class DataView
        extends HttpJspBase {

    public DataView() {
    }

    /**
     * Static, so it is shared by every instance. It is set after the first call to _jspx_init,
     * which keeps that hook to one run per class load rather than one run per request.
     */
    private static boolean _jspx_inited = false;

    /**
     * Init hook with an empty body, run once through the _jspx_inited check at the start of
     * _jspService.
     */
    public final void _jspx_init()
            throws JasperException {
    }

    // Fields filtered out when the request fields are forwarded into a form
    private static String[] FILTER_FIELDS = new String[]{
            "forwarded", "checkAll", "init", "startrow"};

    // Encodes a value for use inside a double-quoted HTML attribute
    private static String encodeAttribute(String value) {
        // The parameter is a String, so this resolves to String.valueOf(Object). A null therefore
        // becomes the four-character text "null", and the loop below never sees a null.
        String s = String.valueOf(value);
        // The capacity is only a starting size. The buffer grows when a character expands into an
        // entity, for example "a&b" (3 chars) becoming "a&amp;b" (7 chars).
        StringBuffer buf = new StringBuffer(s.length());
        // Each character is copied or replaced on its own, so the result has no length limit. For
        // example, He said "it's" becomes He said &quot;it&#39;s&quot;.
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': buf.append("&amp;"); break;
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '"': buf.append("&quot;"); break;
                // The single quote is replaced too, so the result also cannot close an attribute
                // that is wrapped in single quotes.
                case '\'': buf.append("&#39;"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
    }



    /**
     * Writes the whole page in document order. Page setup and each tag handler's release are kept
     * inside try/finally blocks, so the writer is flushed and the page context released even after
     * an early return or an exception.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        ServletContext application = null;
        JspWriter out = null;
        Object page = this;

        // Any exception thrown below reaches the catch at the end, which clears buffered output
        // and passes the exception to the page context's error handling.
        try {
            if (!_jspx_inited) {
                _jspx_init();
                _jspx_inited = true;
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // The charset must be set before the response writer is first obtained, or UTF-8 will
            // not apply to the page text.
            response.setContentType("text/html; charset=UTF-8");
            // The arguments name ErrorPage.jsp as the error page, request a session, and give an
            // 8192-byte output buffer with auto-flush, so a long table is flushed in pieces rather
            // than overflowing.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                    "ErrorPage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();

            out.write("\n\n");
            out.write("\n");

    // This one locale feeds both the bundle tag and the Java-side bundle, so tag-rendered text and
    // bundle.getString text match.
    Locale locale = DallenixLocale.getLocale();


    out.write("\n");
    // The message tags below set only a key and no bundle, so they depend on this tag running
    // first to make the viewoptions bundle available to the page context.
    org.apache.taglibs.i18n.BundleTag _jspx_th_i18n_bundle_0 = new org.apache.taglibs.i18n.BundleTag();
    _jspx_th_i18n_bundle_0.setPageContext(pageContext);
    _jspx_th_i18n_bundle_0.setParent(null);
    _jspx_th_i18n_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.viewoptions");
    _jspx_th_i18n_bundle_0.setLocale(locale);
    try {
      int _jspx_eval_i18n_bundle_0 = _jspx_th_i18n_bundle_0.doStartTag();
      // The bundle tag has no body. A body-buffering return code would therefore be a contract
      // violation, and it is turned into a JspTagException.
      if (_jspx_eval_i18n_bundle_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
      // If doEndTag returns SKIP_PAGE, the rest of the page is abandoned, while the outer finally
      // still flushes and releases the context.
      if (_jspx_th_i18n_bundle_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
    } finally {
      // Runs even when doStartTag or doEndTag throws, so the handler's resources are always
      // released before the exception propagates.
      _jspx_th_i18n_bundle_0.release();
    }
    out.write("\n\n");

    // A plain ResourceBundle for the same base name and locale. It is used for text printed
    // straight from Java code, such as the filter-on suffix after the title.
    ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.viewoptions", locale);

    out.write("\n\n");
    out.write("\n");

    // Initialize view data
    ViewFormData viewFormData = (ViewFormData) request.getAttribute("viewFormData");
    // viewFormData and viewLayoutPK are dereferenced later without null checks, so both must be
    // present as request attributes. Otherwise the NullPointerException goes to the outer catch
    // and the error page.
    ViewLayoutPK viewLayoutPK = (ViewLayoutPK) request.getAttribute("viewLayoutPK");
    Vector actions = (Vector) request.getAttribute("actions");
    String formAction = (String) request.getAttribute("formAction");
    String returnPage = (String) request.getAttribute("returnPage");
    String title = (String) request.getAttribute("tableTitle");
    String options = (String) request.getAttribute("options");
    String defEditColumn = (String) request.getAttribute("defEditColumn");
    // Only presence is tested later: any non-null value, even an empty string, turns on the
    // checkbox column in the outputter.
    String useCheckbox = (String) request.getAttribute("useCheckboxColValue");

    // Get "startrow" parameter
    String startrow_str = BaseServlet.getParameter(request, "startrow");
    SubnetPK subnetPK = (SubnetPK) request.getAttribute("subnetPK");
    
    
    // Row numbers are 1-based. Row 1 is the first row of the first page.
    int startrow = 1;
    // A request value such as "21" gives startrow 21. A value that does not parse, such as "abc",
    // is swallowed by the catch and leaves the default of 1.
    if(startrow_str != null && startrow_str.length() > 0) {
        try {
            startrow = Integer.parseInt(startrow_str);
        }
        catch(Exception exc) {}
    }

    // See if we are in nested view
    boolean nested = "yes".equalsIgnoreCase(request.getParameter("nested"));

    // Set to true when at least one column of the savable layout is filtered. It only adds the
    // filter-on text after the title.
    boolean filterOn = false;

    // The filter state is read from the savable layout data, while the window size below is read
    // from the displayable layout data.
    ViewLayoutData viewLayoutData = viewFormData.getSavableViewLayoutData();

    // A filter type other than 0 means the column is filtered
    for (int i=0;i<viewLayoutData.getColumns().length;i++){
        // One filtered column is enough to turn on the flag, so the loop stops at the first one
        // found.
        if(viewLayoutData.getColumns()[i].getFilterType()!=0){
                filterOn=true;
                break;
        }
    }




    out.write("\n");
    // Defines the script that the paging links call. It writes the chosen start row into the
    // hidden startrow field of pagingForm and submits that form to returnPage.
    out.write("<script>\n");
    out.write("function submitPagingForm(startrow) {\n");
    out.write("   var form = document.pagingForm;\n");
    out.write("   form.startrow.value = startrow;\n");
    out.write("   form.submit();\n");
    out.write("}\n");
    out.write("</script>\n");
    out.write("<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\" \n");
    out.write("   onload=\"");
// Menu setup on load runs only when an action list exists. A nested view calls menuInitLocal,
// otherwise menuInit is called. Image preloading always runs, with an image path taken from the
// message tag that follows.
if ( actions != null ) { if ( nested ) { out.print( "menuInitLocal();" ); } else { out.print( "menuInit();" ); } }out.write("MM_preloadImages('graphics/");
    // A body tag lifecycle. While the body is evaluated, pushBody swaps out for a BodyContent
    // buffer. The message itself is written at doEndTag, after popBody has restored the page
    // writer.
    org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_0 = new org.apache.taglibs.i18n.MessageTag();
    _jspx_th_i18n_message_0.setPageContext(pageContext);
    _jspx_th_i18n_message_0.setParent(null);
    _jspx_th_i18n_message_0.setKey("options.USE_FILTER_IMAGE_SEL");
    try {
      int _jspx_eval_i18n_message_0 = _jspx_th_i18n_message_0.doStartTag();
      if (_jspx_eval_i18n_message_0 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            // From here on, out points at the tag's buffer, so anything written before popBody
            // goes into the tag body rather than the page.
            out = pageContext.pushBody();
            _jspx_th_i18n_message_0.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_0.doInitBody();
          do {
          } while (_jspx_th_i18n_message_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
        } finally {
          // In a finally block, so the page writer is restored even if the body throws. Without
          // it, all later output would land in a discarded buffer.
          if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_i18n_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
    } finally {
      _jspx_th_i18n_message_0.release();
    }
    out.write("')\">\n");
    out.write("<form name=\"mainForm\" method=\"post\" action=\"");
    // The form target is attribute-encoded. A null formAction becomes the text "null" here.
    out.print( encodeAttribute(formAction) );
    out.write("\">\n");
    // An empty CSV field the page scripts can set before submitting mainForm.
    out.write("<input type=\"hidden\" value=\"\" name=\"CSV\">\n");
    // Copies the current request fields into hidden inputs with two-space indent, leaving out
    // forwarded, checkAll, init and startrow.
    DataTableUtil.printForwardFields(request, FILTER_FIELDS, out, "  ");
    out.write("\n");
    out.write("<br>\n");
    out.write("<table width=\"90%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" name=\"tabMain\">\n");
// The test is an exact, case-sensitive match on "yes", unlike the nested check. When it matches,
// asset tabs replace the action-list row.
if ( "yes".equals( (String)request.getAttribute( "fromMachineAsset" ) ) ) { out.write("\n\n");
pageContext.include("AssetTabs.jsp");
out.write("\n");
} else { out.write("\n");
// The action-list row is written only when an actions vector exists. Its select calls validate()
// when the selection changes.
if ( actions != null ) { out.write("\n  <tr>\n    <td width=\"20\"><img src=\"graphics/spacer.gif\" width=\"20\" height=\"5\"></td>\n    <td>\n      <table width=\"300\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" name=\"tabActions\">\n        <tr>\n          <td class=\"borderA\" align=\"left\"><img src=\"graphics/table/TabTopL.gif\" width=\"25\" height=\"38\"></td>\n          <td class=\"borderA\" align=\"left\" valign=\"middle\" width=\"100%\"> \n            <select name=\"actionList\" class=\"input\" onChange=\"validate();\">\n");
    // Writes one entry per element of actions into the open select element.
    DataTableUtil.printActionList(actions, out, "              ");
    out.write("\n");
    out.write("            </select>\n");
    out.write("          </td>\n");
    out.write("          <td class=\"borderA\" align=\"right\"><img src=\"graphics/table/TabTopR.gif\" width=\"40\" height=\"38\"></td>\n");
    out.write("        </tr>\n");
    out.write("      </table>\n");
    out.write("    </td>\n");
    out.write("  </tr>\n");
 											} 
										} 
out.write("\n");
out.write("  <tr>\n");
out.write("    <td><img src=\"graphics/spacer.gif\" width=\"20\" height=\"5\"></td>\n");
    out.write("    <td>\n");
    out.write("      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");
    out.write("        <tr>\n");
    out.write("          <td align=\"left\" valign=\"top\" width=\"75\">\n");
    // The view-options button. The rollover image path comes from the same message key used for
    // preloading, so the hovered image is already cached.
    out.write("\t\t\t\t    <a href=\"javascript:showViewOptions()\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('STO','','graphics/");
    org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_1 = new org.apache.taglibs.i18n.MessageTag();
    _jspx_th_i18n_message_1.setPageContext(pageContext);
    _jspx_th_i18n_message_1.setParent(null);
    _jspx_th_i18n_message_1.setKey("options.USE_FILTER_IMAGE_SEL");
    try {
      int _jspx_eval_i18n_message_1 = _jspx_th_i18n_message_1.doStartTag();
      if (_jspx_eval_i18n_message_1 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_1.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_1.doInitBody();
          do {
          } while (_jspx_th_i18n_message_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
        } finally {
          if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_i18n_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
    } finally {
      _jspx_th_i18n_message_1.release();
    }
    out.write("',1)\">\n");
    // The resting button image uses a different key from the hover image, which lets each locale
    // supply its own pair of images.
    out.write("\t\t\t\t      <img name=\"STO\" border=\"0\" src=\"graphics/");
    org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_2 = new org.apache.taglibs.i18n.MessageTag();
    _jspx_th_i18n_message_2.setPageContext(pageContext);
    _jspx_th_i18n_message_2.setParent(null);
    _jspx_th_i18n_message_2.setKey("options.USE_FILTER_IMAGE");
    try {
      int _jspx_eval_i18n_message_2 = _jspx_th_i18n_message_2.doStartTag();
      if (_jspx_eval_i18n_message_2 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_2.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_2.doInitBody();
          do {
          } while (_jspx_th_i18n_message_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
        } finally {
          if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_i18n_message_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
    } finally {
      _jspx_th_i18n_message_2.release();
    }
    // The alt text is localized separately from the image paths.
    out.write("\" alt=\"");
    org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_3 = new org.apache.taglibs.i18n.MessageTag();
    _jspx_th_i18n_message_3.setPageContext(pageContext);
    _jspx_th_i18n_message_3.setParent(null);
    _jspx_th_i18n_message_3.setKey("options.USE_FILTER");
    try {
      int _jspx_eval_i18n_message_3 = _jspx_th_i18n_message_3.doStartTag();
      if (_jspx_eval_i18n_message_3 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_i18n_message_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_3.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_3.doInitBody();
          do {
          } while (_jspx_th_i18n_message_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
        } finally {
          if (_jspx_eval_i18n_message_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_i18n_message_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
    } finally {
      _jspx_th_i18n_message_3.release();
    }
    out.write("\" width=\"75\" height=\"35\"></a>");
    out.write("</td>\n");
	out.write(	"          <td align=\"left\" valign=\"top\" width=\"75\">\n" );
	// The export button uses fixed image names and a fixed English alt text, so it does not change
	// with the locale.
	out.write(	"\t\t\t\t    <a href=\"javascript:exportData()\" onMouseOut=\"MM_swapImgRestore()\" onMouseOver=\"MM_swapImage('EXP','','graphics/" + "export2.gif" + "',1)\">\n" );
										out.write(	"\t\t\t\t      <img name=\"EXP\" border=\"0\" src=\"graphics/" + "export1.gif" + "\" alt=\"Export\" width=\"75\" height=\"35\"></a></td>\n"	);
   																										
    out.write("\t\t\t\t  <td class=\"borderBText\" align=\"left\" width=\"100%\" noWrap>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
    // The title is printed as given. When filterOn is true, the localized filter-on text from
    // bundle follows it; println also adds a line separator, which HTML renders as a space.
    out.print( title );if( filterOn ){out.println(bundle.getString("view.FILTER_ON"));}out.write("</td>\n");
    out.write("          <td class=\"borderB\" align=\"right\" valign=\"top\" width=\"34\"><img src=\"graphics/table/TabR_Right.gif\" width=\"10\" height=\"34\"></td>\n");
    out.write("        </tr>\n");
    out.write("      </table>\n");
    out.write("    </td>\n");
    out.write("  </tr>\n");
    out.write("  <tr>\n");
    out.write("    <td><img src=\"graphics/spacer.gif\" width=\"20\" height=\"5\"></td>\n");
    out.write("    <td class=\"black\">\n");

    // The number of rows shown per page. It is the step used for every start-row and page
    // computation below.
    int windowSize = viewFormData.getDisplayableViewLayoutData().getWindowSize();
    // Stays 0 if the outputter throws, which makes pageCount 0 and hides the paging links.
    int rowCount = 0;
    boolean tooManyRows = false;
    boolean displayPreviousLink = false;
    boolean displayNextLink = false;

    // Only ZCILException is handled here. Any other failure goes to the outer catch and the error
    // page.
    try {
        ViewHTMLOutputter htmlOutputter = viewFormData.getViewHTMLOutputter(request);

        // The outputter is configured before outputHTML, because the column choice must be known
        // while rows are written.
        if(useCheckbox != null)
            htmlOutputter.setUseCheckboxColValue(true);

        // Display view
        htmlOutputter.outputHTML(out);

        // Get total row count
        rowCount = htmlOutputter.getViewData().getTotalNumRows();

        // Determine whether we should display "Previous", or "Next" link
        if(startrow > 1)
            displayPreviousLink = true;

        // A Next link appears only if rows exist beyond this window. For example, with startrow 21
        // and windowSize 20, 45 rows gives 45 >= 41 and the link shows, while 40 rows gives 40 <
        // 41 and it does not.
        if(rowCount >= (startrow + windowSize))
            displayNextLink = true;
    }
    catch(ZCILException ex) {
        // Error type 193: too many rows
        if(ex.getError().getType() == 193)
            tooManyRows = true;
        else {
            // Other view errors are handed to the servlet-level handler with returnPage, and the
            // rest of the page is skipped. The outer finally still flushes and releases the page
            // context.
            BaseServlet.handleZCILException(application, request, response, ex, returnPage);
            return;
        }
    }
    
    out.write("\n");
    out.write("    </td>\n");
    out.write("  </tr>\n");
    out.write("</table>\n");
    out.write("</form>\n");
    out.write("<table width=\"90%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");
    out.write("<tr>\n");
    // pageCount is computed next as the ceiling of rowCount over windowSize. For example, 45 rows
    // with a window of 20 gives ceil(2.25) = 3, and 0 rows gives 0.
    out.write("<td class=\"data\" align=\"center\">\n");

    // How many pages
    int pageCount = (int)Math.ceil((double)rowCount / (double)windowSize);
    
    // See if we have too many rows
    if(tooManyRows) {
        out.write("\n");
        out.write("    ");
        // Shown only in the too-many-rows case. The current-page and no-records messages are the
        // other two branches.
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_4 = new org.apache.taglibs.i18n.MessageTag();
        _jspx_th_i18n_message_4.setPageContext(pageContext);
        _jspx_th_i18n_message_4.setParent(null);
        _jspx_th_i18n_message_4.setKey("view.TOO_MANY_ROWS");
        try {
          int _jspx_eval_i18n_message_4 = _jspx_th_i18n_message_4.doStartTag();
          if (_jspx_eval_i18n_message_4 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
          if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            try {
              if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_th_i18n_message_4.setBodyContent((BodyContent) out);
              }
              _jspx_th_i18n_message_4.doInitBody();
              do {
              } while (_jspx_th_i18n_message_4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
            } finally {
              if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                out = pageContext.popBody();
            }
          }
          if (_jspx_th_i18n_message_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
            return;
        } finally {
          _jspx_th_i18n_message_4.release();
        }
        out.write("\n");
    }
    else if(rowCount > 0) {
        out.write("\n");
        out.write("     ");
        // A message with two arguments filled by the nested argument tags: the current page number
        // and the page count.
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_5 = new org.apache.taglibs.i18n.MessageTag();
        _jspx_th_i18n_message_5.setPageContext(pageContext);
        _jspx_th_i18n_message_5.setParent(null);
        _jspx_th_i18n_message_5.setKey("view.CURRENT_PAGE");
        try {
          int _jspx_eval_i18n_message_5 = _jspx_th_i18n_message_5.doStartTag();
          if (_jspx_eval_i18n_message_5 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
          if (_jspx_eval_i18n_message_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            try {
              if (_jspx_eval_i18n_message_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_th_i18n_message_5.setBodyContent((BodyContent) out);
              }
              _jspx_th_i18n_message_5.doInitBody();
              do {
                // Output inside the do loop goes to the tag's BodyContent, so these whitespace
                // writes never reach the page.
                out.write("\n");
                out.write("     ");
                // The current page is derived from the start row. For example, startrow 21 with
                // window 20 gives ceil(1.05) = 2, and startrow 1 gives 1.
                org.apache.taglibs.i18n.MessageArgumentTag _jspx_th_i18n_messageArg_0 = new org.apache.taglibs.i18n.MessageArgumentTag();
                _jspx_th_i18n_messageArg_0.setPageContext(pageContext);
                // The parent link attaches this argument to the enclosing message tag. The
                // argument tags run in order, so this one becomes the first argument.
                _jspx_th_i18n_messageArg_0.setParent(_jspx_th_i18n_message_5);
                _jspx_th_i18n_messageArg_0.setValue(Integer.toString((int)Math.ceil((double)startrow / (double)windowSize)));
                try {
                  int _jspx_eval_i18n_messageArg_0 = _jspx_th_i18n_messageArg_0.doStartTag();
                  if (_jspx_eval_i18n_messageArg_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                    throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageArgumentTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                  if (_jspx_th_i18n_messageArg_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                    return;
                } finally {
                  _jspx_th_i18n_messageArg_0.release();
                }
                out.write("\n");
                out.write("     ");
                org.apache.taglibs.i18n.MessageArgumentTag _jspx_th_i18n_messageArg_1 = new org.apache.taglibs.i18n.MessageArgumentTag();
                _jspx_th_i18n_messageArg_1.setPageContext(pageContext);
                _jspx_th_i18n_messageArg_1.setParent(_jspx_th_i18n_message_5);
                // The second argument is the total page count computed above, for example 3 for 45
                // rows with a window of 20.
                _jspx_th_i18n_messageArg_1.setValue(Integer.toString(pageCount));
                try {
                  int _jspx_eval_i18n_messageArg_1 = _jspx_th_i18n_messageArg_1.doStartTag();
                  if (_jspx_eval_i18n_messageArg_1 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                    throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageArgumentTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                  if (_jspx_th_i18n_messageArg_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                    return;
                } finally {
                  _jspx_th_i18n_messageArg_1.release();
                }
                out.write("\n");
                out.write("     ");
              } while (_jspx_th_i18n_message_5.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
            } finally {
              if (_jspx_eval_i18n_message_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                out = pageContext.popBody();
            }
          }
          if (_jspx_th_i18n_message_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
            return;
        } finally {
          _jspx_th_i18n_message_5.release();
        }
        out.write("\n");
    }
    else {
        out.write("\n");
        out.write("     ");
        // Reached when rowCount is 0 or less and the row limit was not hit, including when the
        // view simply has no rows.
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_6 = new org.apache.taglibs.i18n.MessageTag();
        _jspx_th_i18n_message_6.setPageContext(pageContext);
        _jspx_th_i18n_message_6.setParent(null);
        _jspx_th_i18n_message_6.setKey("view.NO_RECORDS_AVAILABLE");
        try {
          int _jspx_eval_i18n_message_6 = _jspx_th_i18n_message_6.doStartTag();
          if (_jspx_eval_i18n_message_6 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
          if (_jspx_eval_i18n_message_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            try {
              if (_jspx_eval_i18n_message_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_th_i18n_message_6.setBodyContent((BodyContent) out);
              }
              _jspx_th_i18n_message_6.doInitBody();
              do {
              } while (_jspx_th_i18n_message_6.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
            } finally {
              if (_jspx_eval_i18n_message_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                out = pageContext.popBody();
            }
          }
          if (_jspx_th_i18n_message_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
            return;
        } finally {
          _jspx_th_i18n_message_6.release();
        }
        out.write("\n");
    }
    out.write("\n");
    out.write("\n");
    out.write("\n");
    out.write("</td>\n");
    out.write("</tr>\n");
    out.write("<tr>\n");
    // The paging form posts to returnPage, with the action attribute encoded like the main form's.
    out.write("<form name=\"pagingForm\" method=\"post\" action=\"");
    out.print( encodeAttribute(returnPage) );
    out.write("\">\n");
    // The fixed startrow and forwarded inputs below are among FILTER_FIELDS, so the copied request
    // fields cannot add a second startrow or forwarded input.
    DataTableUtil.printForwardFields(request, FILTER_FIELDS, out, "  ");
    out.write("\n");
    // The value 1 is only a placeholder. submitPagingForm overwrites it with the chosen start row
    // before submitting.
    out.write("      <input type=\"hidden\" name=\"startrow\" value=\"1\">\n");
    out.write("      <input type=\"hidden\" name=\"forwarded\" value=\"true\">\n");
    out.write("</form>\n");
    out.write("  <td class=\"bodyText\" align=\"center\">\n");
 // With a single page, or none, the whole link bar is left empty.
 if(pageCount > 1) {
        // Order: Previous, page #'s, and NEXT
        if(displayPreviousLink) { out.write("\n");
    out.write("     <a class=\"statusText\" href=\"javascript:void(submitPagingForm(");
    // The previous window starts one window earlier. For example, startrow 21 with window 20 links
    // to 1.
    out.print( startrow - windowSize );
    out.write("))\">");
    org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_7 = new org.apache.taglibs.i18n.MessageTag();
    _jspx_th_i18n_message_7.setPageContext(pageContext);
    _jspx_th_i18n_message_7.setParent(null);
    _jspx_th_i18n_message_7.setKey("view.PREVIOUS");
    try {
      int _jspx_eval_i18n_message_7 = _jspx_th_i18n_message_7.doStartTag();
      if (_jspx_eval_i18n_message_7 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_i18n_message_7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_7.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_7.doInitBody();
          do {
          } while (_jspx_th_i18n_message_7.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
        } finally {
          if (_jspx_eval_i18n_message_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_i18n_message_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
    } finally {
      _jspx_th_i18n_message_7.release();
    }
    out.write("</a>\n");
    out.write("     <img src=\"graphics/spacer.gif\" width=\"2\">\n");
 } out.write("\n");
 // One link per page, from 1 to pageCount.
 int curPage = 1; for(curPage = 1; curPage <= pageCount; curPage++) { out.write("\n");
    out.write("     <a class=\"statusText\" href=\"javascript:void(submitPagingForm(");
    // The start row for a page is (curPage-1)*windowSize+1. For example, page 3 with window 20
    // starts at row 41.
    out.print( ((curPage-1)*windowSize) + 1 );
    out.write("))\">");
    out.print( curPage );
    out.write("</a>\n");
    out.write("     &nbsp;\n");
 } out.write("\n");
 if(displayNextLink) { out.write("\n");
    out.write("     <img src=\"graphics/spacer.gif\" width=\"2\">\n");
    out.write("     <a class=\"statusText\" href=\"javascript:void(submitPagingForm(");
    // The next window starts one window later. For example, startrow 21 with window 20 links to
    // 41.
    out.print( startrow + windowSize );
    out.write("))\">");
    org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_8 = new org.apache.taglibs.i18n.MessageTag();
    _jspx_th_i18n_message_8.setPageContext(pageContext);
    _jspx_th_i18n_message_8.setParent(null);
    _jspx_th_i18n_message_8.setKey("view.NEXT");
    try {
      int _jspx_eval_i18n_message_8 = _jspx_th_i18n_message_8.doStartTag();
      if (_jspx_eval_i18n_message_8 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_i18n_message_8 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_8 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_8.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_8.doInitBody();
          do {
          } while (_jspx_th_i18n_message_8.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
        } finally {
          if (_jspx_eval_i18n_message_8 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_i18n_message_8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
    } finally {
      _jspx_th_i18n_message_8.release();
    }
    out.write("</a>\n");
 } 
 } out.write("\n");
    out.write("  </td>\n");
    out.write("</tr>\n");
    out.write("<tr>\n");
    out.write("<td class=\"data\" align=\"center\">\n");
    out.write("     ");
    // A localized line under the paging bar, from the view.SORT key.
    org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_9 = new org.apache.taglibs.i18n.MessageTag();
    _jspx_th_i18n_message_9.setPageContext(pageContext);
    _jspx_th_i18n_message_9.setParent(null);
    _jspx_th_i18n_message_9.setKey("view.SORT");
    try {
      int _jspx_eval_i18n_message_9 = _jspx_th_i18n_message_9.doStartTag();
      if (_jspx_eval_i18n_message_9 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_i18n_message_9 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_9 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_9.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_9.doInitBody();
          do {
          } while (_jspx_th_i18n_message_9.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
        } finally {
          if (_jspx_eval_i18n_message_9 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_i18n_message_9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
    } finally {
      _jspx_th_i18n_message_9.release();
    }
    out.write("\n");
    out.write("</td>\n");
    out.write("</tr>\n");
    out.write("</table>\n");
    // A separate hidden form posted to ViewOptionsServlet. It carries the current request fields
    // plus the view and layout ids, so the options page can return to this view.
    out.write("<form name=\"viewOptionsForm\" method=\"post\" action=\"ViewOptionsServlet\">\n");
    DataTableUtil.printForwardFields(request, FILTER_FIELDS, out, "  ");
    out.write("\n");
    // Fixed values ask the servlet for the show-view-options action, with init set to 1. Both
    // names are in FILTER_FIELDS or unique to this form, so the copied fields do not duplicate
    // them.
    out.write("  <input type=\"hidden\" name=\"actionList\" value=\"show-view-options\">\n");
    out.write("  <input type=\"hidden\" name=\"init\" value=\"1\">\n");
    out.write("  <input type=\"hidden\" name=\"viewid\" value=\"");
    // viewLayoutPK must be non-null here, or this line throws and sends the request to the error
    // page.
    out.print( viewLayoutPK.getViewID() );
    out.write("\">\n");
    out.write("  <input type=\"hidden\" name=\"layoutid\" value=\"");
    out.print( viewLayoutPK.getLayoutID() );
    out.write("\">\n");
    out.write("  <input type=\"hidden\" name=\"returnPage\" value=\"");
    out.print( encodeAttribute(returnPage) );
    out.write("\">\n");
    out.write("  <input type=\"hidden\" name=\"colcolumnid\" value=\"");
    // The default edit column, the options string and returnPage are attribute-encoded, so a null
    // attribute is sent as the text "null".
    out.print( encodeAttribute(defEditColumn) );
    out.write("\">\n");  
    out.write("  <input type=\"hidden\" name=\"options\" value=\"");
    out.print( encodeAttribute(options) );
    out.write("\">\n");	
    // Empty sort fields in the options form, which page scripts can fill before submitting.
    out.write("  <input type=\"hidden\" name=\"sortColumn\" value=\"\">\n");
    out.write("  <input type=\"hidden\" name=\"sortAscending\" value=\"\">\n");
    out.write("</form>\n");
    out.write("<p>\n");
    out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n");
    out.write("\n");
    out.write("\n");
    out.write("\n");


    // The footer bundle is looked up with a fresh call to DallenixLocale.getLocale() rather than the
    // locale variable above.
    ResourceBundle globalBundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale());

    out.write("\n");
    out.write("\n");
    // The a.statusText rule styles the paging links written above.
    out.write("<style type=\"text/css\">\n");
    out.write("<!--\n");
    out.write(".Text \t\n");
    out.write("\t\t{   font-family: Tahoma,Verdana,Arial,Helvetica;\t\n");
    out.write("\t\t\tfont-size: 11px;\n");
    out.write("\t    \tcolor: #666666;\n");
    out.write("\t\t}\n");
    out.write("a.statusText\n");
    out.write("  \t\t{\tfont-family: Tahoma,Verdana,Arial,Helvetica; \n");
    out.write("    \t\tcolor: #003399; \n");
    out.write("    \t\tfont-size: 11px; }\n");
    out.write("-->\n");
    out.write("</style>\n");
    out.write("<table width=\"90%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");
    out.write("  <tr> \n");
    out.write("    <td width=\"25%\">&nbsp;</td>\n");
    out.write("    <td width=\"50%\" class=\"Text\" align=\"center\" noWrap>");
    // The footer text comes from the global bundle, not from the viewoptions bundle.
    out.print( globalBundle.getString("global.COPYRIGHT") );
    out.write("</td>\n");
    out.write("    <td width=\"25%\">&nbsp;</td>\n");
    out.write("  </tr>\n");
    out.write("  <tr> \n");
    out.write("    <td>&nbsp;</td>\n");
    out.write("    <td align=\"center\"><img src=\"graphics/powered.gif\" width=\"150\" height=\"20\" border=\"0\"></td>\n");
    out.write("    <td>&nbsp;</td>\n");
    out.write("  </tr>\n");
    out.write("</table>\n");
    out.write("\n");
    out.write("\t\n");
    out.write("\n");
    out.write("</body>\n");
    out.write("\n");

        } catch (Exception e) {
            // Unflushed output is dropped so the error page is not appended to a half-written
            // view. Data already flushed by auto-flush cannot be taken back.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Passes the exception to the page context, which dispatches to ErrorPage.jsp as
            // configured in getPageContext.
            if (pageContext != null) pageContext.handlePageException(e);
        } finally {
            // The flush and release run on every path, including the early returns after SKIP_PAGE
            // or handleZCILException, so the page context is always returned to the factory.
            if (out != null) out.flush();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}

/*
 * Renders the column chooser page for a data table: from the request's column list and current
 * selection it splits the columns into a displayed list, in the current order, and a hidden list,
 * in ascending column number, and writes them as two multi-select boxes. Client script in the page
 * moves options between the boxes and, on submit, joins the displayed option values with commas
 * into the selectedColumns hidden field posted to TableOptionsServlet. Labels come from the
 * viewoptions bundle through i18n message tags and button text from the global bundle, all for one
 * locale read per request. Every other request parameter is echoed back as a hidden input so the
 * servlet receives the table's state unchanged, and exceptions are routed to the configured error
 * page.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.webclient.ui.table.DataTableUtil;

import java.util.Arrays;
import java.util.Enumeration;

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

import org.apache.jasper.runtime.HttpJspBase;

/**
 * The JSP page class; HttpJspBase calls _jspService once per request, and apart from the init flag
 * every value lives in locals of that call.
 */
public class TableOptions extends HttpJspBase {
  /**
   * Static, so it is shared by every request to this class; it is set right after _jspx_init has
   * run on the first request.
   */
  private static boolean _jspx_inited = false;

  public void _jspService(HttpServletRequest request,
                          HttpServletResponse response)
      throws java.io.IOException,
             ServletException {

    // The outer try catches every Throwable, including checked ones the method does not declare,
    // and passes it to rethrow so it propagates with its original type.
    try {
      JspFactory _jspFactory = null;
      // note: this is a "page scope" variable
      PageContext pageContext = null;
      // note: this is a "page scope" variable
      HttpSession session = null;
      // note: this is a "page scope" variable
      ServletContext application = null;
      // note: this is a "page scope" variable
      ServletConfig config = null;
      // note: this is a "page scope" variable
      JspWriter out = null;
      Object page = this;
      // Keeps the top-level writer, while out itself is swapped for a tag body buffer inside each
      // message tag block below.
      JspWriter _jspx_out = null;

      try {


        // The flag is set after the call, so _jspx_init runs before any output of the first
        // request.
        if (!_jspx_inited) {
          _jspx_init();
          _jspx_inited = true;
        }
        _jspFactory = JspFactory.getDefaultFactory();
        // Set before getPageContext obtains the writer, because the charset of a servlet writer is
        // fixed once the writer exists.
        response.setContentType("text/html; charset=UTF-8");
        // Registers ErrorPage.jsp as the error page, joins the session, and uses an 8192-character
        // buffer with autoflush; handlePageException in the catch below forwards there.
        pageContext = _jspFactory.getPageContext(this, request, response,
                    "ErrorPage.jsp", true, 8192, true);
        application = pageContext.getServletContext();
        config = pageContext.getServletConfig();
        session = pageContext.getSession();
        // The buffered page writer; all static markup and the option lists go through whatever out
        // refers to at that moment.
        out = pageContext.getOut();
        _jspx_out = out;

        out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n");
        out.write("\n\n");
        out.write("\n");
// Read once and reused for the bundle tag and both getBundle calls, so every label, message and
// button on the page uses the same locale.
java.util.Locale locale = DallenixLocale.getLocale();
        out.write("\n");
{
  // Registers the viewoptions bundle for the page at this locale; the message tags below carry
  // only a key and resolve it against this bundle.
  org.apache.taglibs.i18n.BundleTag _jspx_th_org_apache_taglibs_i18n_BundleTag_0 = new org.apache.taglibs.i18n.BundleTag();
  _jspx_th_org_apache_taglibs_i18n_BundleTag_0.setPageContext(pageContext);
  _jspx_th_org_apache_taglibs_i18n_BundleTag_0.setParent(null);
  _jspx_th_org_apache_taglibs_i18n_BundleTag_0.setBaseName("com.dallenix.webclient.ui.resources.viewoptions");
  _jspx_th_org_apache_taglibs_i18n_BundleTag_0.setLocale(locale);
  try {
    int _jspx_eval_org_apache_taglibs_i18n_BundleTag_0 = _jspx_th_org_apache_taglibs_i18n_BundleTag_0.doStartTag();
    // BundleTag is not a body tag, so a body-buffering return value breaks the tag protocol and
    // fails the page with a JspTagException.
    if (_jspx_eval_org_apache_taglibs_i18n_BundleTag_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    }
  // SKIP_PAGE from doEndTag ends rendering immediately; the finally still releases the handler.
  if (_jspx_th_org_apache_taglibs_i18n_BundleTag_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
    return;
  } finally {
    _jspx_th_org_apache_taglibs_i18n_BundleTag_0.release();
  }
}
        out.write("\n");
// Used for the Done and Cancel button labels near the end of the page.
java.util.ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", locale);
        out.write("\n");
java.util.ResourceBundle viewOptionsBundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.viewoptions", locale);
        out.write("\n\n");

  // Names are indexed by column number minus one, so column 1 is columnNames[0].
  String colList = BaseServlet.getParameter(request, "columnList");

  String[] columnNames = DataTableUtil.parseColumnList(colList);

  String selectedString = BaseServlet.getParameter(request, "selectedColumns");
  // Parsed into an int array; only the elements from index 1 onward are used as displayed column
  // numbers.
  int[] selectedColumns = DataTableUtil.parseColumnsString(selectedString);

  // Copies the parsed selection from index 1 on, so a parsed array of length n yields n-1
  // displayed columns and element 0 is never shown.
  int[] displayedColsOrg = new int[selectedColumns.length - 1];
  System.arraycopy(selectedColumns, 1, displayedColsOrg, 0, displayedColsOrg.length);

  // Holds the displayed numbers in display order; it is a separate array because displayedColsOrg
  // is sorted in place before the hidden columns are found.
  int[] displayedCols = new int[displayedColsOrg.length];
  String[] displayedNames = new String[displayedCols.length];

  // The sizes hold only when the displayed numbers are distinct and lie in 1..columnNames.length,
  // so exactly the remaining columns fill the hidden arrays.
  int [] hiddenCols = new int[columnNames.length - displayedNames.length];
  String[] hiddenNames = new String [columnNames.length - displayedNames.length];

  /*
   * Construct 2 arrays each for displayed and hidden cols
   *   - the first has the names of the columns
   *   - second has the id's of the columns
   */
  for (int i=0; i < displayedColsOrg.length; i++){
    int colNo = displayedColsOrg[i];

    // Column numbers are one-based: colNo 3 takes columnNames[2].
    displayedNames[i] = columnNames[colNo-1];
    displayedCols[i] = colNo;

  }

  // Next free slot in the hidden arrays; it ends equal to the number of hidden columns.
  int hi=0;
  // Sort First to make sure you can search it.
  Arrays.sort(displayedColsOrg);
  // Example: names A, B, C, D and displayed [3, 1] (shown as C, A) are sorted to [1, 3]; numbers 2
  // and 4 are not found, giving hiddenNames B, D and hiddenCols 2, 4.
  for (int i=0; i < columnNames.length; i++){
    // A negative binarySearch result means column i+1 is not displayed; the search is valid only
    // because the array was sorted just above.
    if (Arrays.binarySearch(displayedColsOrg, i+1) < 0){
        hiddenNames[hi] = columnNames[i];
        hiddenCols[hi] = i+1;
        hi++;
    }
  }
        // Client script: getFirstSelectedItemIndex returns the first selected option or -1, and
        // removeAllSelectedListItems deletes one selected option per pass and stops after a pass
        // scans to the end without a deletion. hideCol and displayCol copy each selected option
        // into the other list above that list's first selected option, or at its end when none is
        // selected, then delete the originals.
        out.write("\n<html>\n<head>\n  <!-- Make sure that this page is not cached -->\n  <meta http-equiv=\"Pragma\" content=\"no-cache\">\n  <meta http-equiv=\"Cache-Control\" content=\"no-cache\">\n  <meta http-equiv=\"Expires\" content=\"Sat, Jan 01 2000 00:00:00 GMT\">\n  <meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n  <title></title>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"TableStyle.css\">\n  <style type=\"text/css\">\n    .select {  width: 175px; font-family: Tahoma, Verdana, Helvetica, Arial, sans-serif; font-size: 10px}\n  </style>\n  <script language=\"javascript\" type=\"text/javascript\">\n    \n    // Returns -1 if no items are selected.\n    //         else it returns index of the first selected item.\n    //         The index value starts from 0.\n    function getFirstSelectedItemIndex(selectionList) {\n      var totalRow = selectionList.length;\n      var k;\n      var retVal;\n      for (k=0; k < totalRow; k++) {\n        if (selectionList.options[k].selected == true) {\n          return k;\n        }\n      }\n      return -1; // no selection\n    }\n    // Here we remove the first selected item in the list and then\n    // start over. In single loop if we try to remove all the selected items\n    // the total item count in the list changes on the fly and it\n    // creates some problems.\n    \n    function removeAllSelectedListItems(selectionList) {\n      var totalRow = selectionList.length;\n      var k;\n      var retVal;\n      var selectedItemsLeft = true;\n      while (selectedItemsLeft == true) {\n        // Delete the first selected row only\n        var removedFirstSelectedItem = false;\n        k = 0;\n        totalRow = selectionList.length;\n        while (removedFirstSelectedItem == false && k < totalRow) {\n          if (selectionList.options[k].selected == true) {\n            selectionList.options[k]=null;\n            removedFirstSelectedItem = true;\n          }\n          k++;\n        }\n        if (k >= totalRow)\n          selectedItemsLeft = false;\n      }\n    }\n    function hideCol() {\n      // Moves cols from DisplayList -> Hidelist\n      var hcols = document.TableOptionsForm.hideList;\n      var dcols = document.TableOptionsForm.displayList;\n    \n      var totalRows = dcols.length;\n      //alert(\"totalRows:\"+totalRows);\n      var insertIndex = getFirstSelectedItemIndex(hcols);\n      //alert(\"Insert Index:\"+insertIndex );\n    \n      for (i=0; i < totalRows; i++) {\n        if (dcols.options[i].selected == true) {\n          var optionI = dcols.options[i];\n          //alert(listItemText );\n    \n          var oOption = new Option(optionI.text, optionI.value);\n          //document.createElement(\"OPTION\");\n    \n          insertListItemAbove(hcols, oOption, insertIndex);\n    \n          //oList[oList.length] = oOption;\n        }\n      }\n      removeAllSelectedListItems(dcols);\n    \n      //window.location.reload();\n      return true;\n    }\n    function displayCol() {\n      // moves cols from Hidelist -> DisplayList\n    \n      var hcols = document.TableOptionsForm.hideList;\n      var dcols = document.TableOptionsForm.displayList;\n      var totalRows = hcols.length;\n      //alert(\"totalRows:\"+totalRows);\n      var insertIndex = getFirstSelectedItemIndex(dcols);\n      //alert(\"Insert Index:\"+insertIndex );\n    \n      for (i=0; i < totalRows; i++) {\n        if (hcols.options[i].selected == true) {\n          var optionI = hcols.options[i];\n          //alert(listItemText );\n          var oOption = new Option(optionI.text, optionI.value);\n    \n    \n          insertListItemAbove(dcols, oOption, insertIndex);\n    \n        }\n      }\n      removeAllSelectedListItems(hcols);\n    \n      return true;\n    }\n    // Insert the specifed optionItem to the specified List of Items\n    // at the specified index.\n    function insertListItemAbove(optList, optItem, insertIndex) {\n      var arr = new Array();\n      var newList = new Array();\n      var i = 0;\n      var k = 0;\n      var optionElems = optList.options;\n      if (insertIndex == -1) {\n        // No selection, append to end\n        optionElems[optList.length] = optItem;\n        return null;\n    \n      }\n      else {\n        // Copy the inList to temp list, add the new element also.\n        for (i=0, k=0; i <= optList.length; ) {\n          if (i == insertIndex) {\n            // Insert the new element in the right index.\n            arr[i++] = optItem;\n          }\n          else {\n            arr[i++] = new Option(optionElems[k].text, optionElems[k].value);\n            k++;\n          }\n        }\n        // Must do this out side the above loop,\n        // It crashes if you add extra item to the inList, in a loop\n        //optList[optList.length] = arr[optList.length];\n        //alert(\"[\" + optList.length + \"]\" + optList[optList.length].text);\n    \n        // Copy back the temp list with new element to the inlist.\n        var saveIndex = optList.length;\n        for (i=0; i <= saveIndex ; i++) {\n          optList.options[i] = new Option(arr[i].text, arr[i].value);\n          //alert(\"[\" + i + \"]\" + optList[i].text);\n        }\n    \n      }\n    }\n");
        // Starts prepareSubmit; the localized message from the tag below is written straight into
        // the JavaScript alert string, and submission is cancelled when the displayed list is
        // empty.
        out.write("\n    function prepareSubmit() {\n      var dcols = document.TableOptionsForm.displayList;\n      var hcols = document.TableOptionsForm.hideList;\n      if (dcols.length == 0) {\n        alert (\"");
{
  // Message tag blocks follow one pattern: start the tag, buffer its body into a BodyContent, run
  // the body loop, end the tag, and always release the handler.
  org.apache.taglibs.i18n.MessageTag _jspx_th_org_apache_taglibs_i18n_MessageTag_0 = new org.apache.taglibs.i18n.MessageTag();
  _jspx_th_org_apache_taglibs_i18n_MessageTag_0.setPageContext(pageContext);
  _jspx_th_org_apache_taglibs_i18n_MessageTag_0.setParent(null);
  _jspx_th_org_apache_taglibs_i18n_MessageTag_0.setKey("options.SELECT_AT_LEAST_ONE_COL");
  try {
    int _jspx_eval_org_apache_taglibs_i18n_MessageTag_0 = _jspx_th_org_apache_taglibs_i18n_MessageTag_0.doStartTag();
    if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_0 == javax.servlet.jsp.tagext.TagSupport.EVAL_BODY_INCLUDE) {
      // MessageTag is a body tag, so returning EVAL_BODY_INCLUDE breaks the protocol and fails the
      // page.
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }
    if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          // From here out points at a BodyContent buffer owned by the tag, so body output goes to
          // the tag rather than the page.
          out = pageContext.pushBody();
          ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_org_apache_taglibs_i18n_MessageTag_0).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
        }
        _jspx_th_org_apache_taglibs_i18n_MessageTag_0.doInitBody();
        // The empty loop repeats until doAfterBody stops asking for the body to be evaluated
        // again.
        while (_jspx_th_org_apache_taglibs_i18n_MessageTag_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
        }
      } finally {
        if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          // Restoring out in finally matters: without popBody all later page output would land in
          // the tag's buffer, even after an exception.
          out = pageContext.popBody();
        }
      }
    }
  // SKIP_PAGE from doEndTag ends the request here, leaving the rest of the page unwritten.
  if (_jspx_th_org_apache_taglibs_i18n_MessageTag_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
    return;
  } finally {
    _jspx_th_org_apache_taglibs_i18n_MessageTag_0.release();
  }
}
        // Joins the displayed option values in list order, so options with values 3 then 1 give
        // "3,1", and then clears every selection so neither multi-select posts its own values; the
        // form posts to TableOptionsServlet.
        out.write("\");\n        return false;\n      }\n      \n      var selectedColumns = \"\";\n      for (var i = 0; i < dcols.length; i++) {\n        if (i > 0) {\n          selectedColumns += \",\";\n        }\n        selectedColumns += dcols.options[i].value;\n        dcols.options[i].selected = false;\n      }\n      document.TableOptionsForm.selectedColumns.value = selectedColumns;\n\n      for (var i = 0; i < hcols.length; i++) {\n        hcols.options[i].selected = false;\n      }\n    }\n  </script>\n</head>\n\n<body background=\"graphics/backgrounds/bg_blackborder.gif\">\n<br>\n<form name=\"TableOptionsForm\" method=\"post\" onsubmit=\"return prepareSubmit()\" action=\"TableOptionsServlet\">\n<table name=\"TableOptionsTable\" width=\"550\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" align=\"center\">\n  <tr>\n    <td width=\"20\"><img src=\"graphics/spacer.gif\" width=\"20\" height=\"5\"></td>\n    <td align=\"center\" class=\"formTitle\">");
{
  // Page title, under the options.TITLE key.
  org.apache.taglibs.i18n.MessageTag _jspx_th_org_apache_taglibs_i18n_MessageTag_1 = new org.apache.taglibs.i18n.MessageTag();
  _jspx_th_org_apache_taglibs_i18n_MessageTag_1.setPageContext(pageContext);
  _jspx_th_org_apache_taglibs_i18n_MessageTag_1.setParent(null);
  _jspx_th_org_apache_taglibs_i18n_MessageTag_1.setKey("options.TITLE");
  try {
    int _jspx_eval_org_apache_taglibs_i18n_MessageTag_1 = _jspx_th_org_apache_taglibs_i18n_MessageTag_1.doStartTag();
    if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_1 == javax.servlet.jsp.tagext.TagSupport.EVAL_BODY_INCLUDE) {
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }
    if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_org_apache_taglibs_i18n_MessageTag_1).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
        }
        _jspx_th_org_apache_taglibs_i18n_MessageTag_1.doInitBody();
        while (_jspx_th_org_apache_taglibs_i18n_MessageTag_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
        }
      } finally {
        if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
      }
    }
  if (_jspx_th_org_apache_taglibs_i18n_MessageTag_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
    return;
  } finally {
    _jspx_th_org_apache_taglibs_i18n_MessageTag_1.release();
  }
}
        out.write("\n</td>\n  </tr>\n  <tr>\n    <td width=\"20\">&nbsp;</td>\n    <td align=\"center\" class=\"TabOpDescript\">");
{
  // Instruction text about moving columns, under options.COLUMN_MOVE.
  org.apache.taglibs.i18n.MessageTag _jspx_th_org_apache_taglibs_i18n_MessageTag_2 = new org.apache.taglibs.i18n.MessageTag();
  _jspx_th_org_apache_taglibs_i18n_MessageTag_2.setPageContext(pageContext);
  _jspx_th_org_apache_taglibs_i18n_MessageTag_2.setParent(null);
  _jspx_th_org_apache_taglibs_i18n_MessageTag_2.setKey("options.COLUMN_MOVE");
  try {
    int _jspx_eval_org_apache_taglibs_i18n_MessageTag_2 = _jspx_th_org_apache_taglibs_i18n_MessageTag_2.doStartTag();
    if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_2 == javax.servlet.jsp.tagext.TagSupport.EVAL_BODY_INCLUDE) {
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }
    if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_org_apache_taglibs_i18n_MessageTag_2).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
        }
        _jspx_th_org_apache_taglibs_i18n_MessageTag_2.doInitBody();
        while (_jspx_th_org_apache_taglibs_i18n_MessageTag_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
        }
      } finally {
        if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
      }
    }
  if (_jspx_th_org_apache_taglibs_i18n_MessageTag_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
    return;
  } finally {
    _jspx_th_org_apache_taglibs_i18n_MessageTag_2.release();
  }
}
        out.write("</td>\n  </tr>\n  <tr>\n    <td width=\"20\">&nbsp;</td>\n    <td class=\"formTitle\">\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"8\">\n        <tr>\n          <td width=\"40%\" align=\"center\" class=\"TapOpHead\"><b>");
{
  // Heading over the displayed-columns list.
  org.apache.taglibs.i18n.MessageTag _jspx_th_org_apache_taglibs_i18n_MessageTag_3 = new org.apache.taglibs.i18n.MessageTag();
  _jspx_th_org_apache_taglibs_i18n_MessageTag_3.setPageContext(pageContext);
  _jspx_th_org_apache_taglibs_i18n_MessageTag_3.setParent(null);
  _jspx_th_org_apache_taglibs_i18n_MessageTag_3.setKey("options.DISPLAYED_COL");
  try {
    int _jspx_eval_org_apache_taglibs_i18n_MessageTag_3 = _jspx_th_org_apache_taglibs_i18n_MessageTag_3.doStartTag();
    if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_3 == javax.servlet.jsp.tagext.TagSupport.EVAL_BODY_INCLUDE) {
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }
    if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_org_apache_taglibs_i18n_MessageTag_3).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
        }
        _jspx_th_org_apache_taglibs_i18n_MessageTag_3.doInitBody();
        while (_jspx_th_org_apache_taglibs_i18n_MessageTag_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
        }
      } finally {
        if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
      }
    }
  if (_jspx_th_org_apache_taglibs_i18n_MessageTag_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
    return;
  } finally {
    _jspx_th_org_apache_taglibs_i18n_MessageTag_3.release();
  }
}
        out.write("</b></td>\n          <td width=\"20%\" class=\"TapOpHead\">&nbsp;</td>\n          <td width=\"40%\" align=\"center\" class=\"TapOpHead\"><b>");
{
  // Heading over the hidden-columns list.
  org.apache.taglibs.i18n.MessageTag _jspx_th_org_apache_taglibs_i18n_MessageTag_4 = new org.apache.taglibs.i18n.MessageTag();
  _jspx_th_org_apache_taglibs_i18n_MessageTag_4.setPageContext(pageContext);
  _jspx_th_org_apache_taglibs_i18n_MessageTag_4.setParent(null);
  _jspx_th_org_apache_taglibs_i18n_MessageTag_4.setKey("options.HIDDEN_COL");
  try {
    int _jspx_eval_org_apache_taglibs_i18n_MessageTag_4 = _jspx_th_org_apache_taglibs_i18n_MessageTag_4.doStartTag();
    if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_4 == javax.servlet.jsp.tagext.TagSupport.EVAL_BODY_INCLUDE) {
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }
    if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_org_apache_taglibs_i18n_MessageTag_4).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
        }
        _jspx_th_org_apache_taglibs_i18n_MessageTag_4.doInitBody();
        while (_jspx_th_org_apache_taglibs_i18n_MessageTag_4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
        }
      } finally {
        if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
      }
    }
  if (_jspx_th_org_apache_taglibs_i18n_MessageTag_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
    return;
  } finally {
    _jspx_th_org_apache_taglibs_i18n_MessageTag_4.release();
  }
}
        out.write("</b></td>\n        </tr>\n        <tr>\n          <td align=\"center\" valign=\"top\" class=\"TapOpHead\">\n          <select name=\"displayList\" size=\"10\" multiple class=\"select\">\n");

            // Writes the displayed list in display order; each option's value is the one-based
            // column number that prepareSubmit later joins.
            for (int mi=0; mi < displayedNames.length; mi++){
                 // Columns named "(hidden)" are left out of both lists, so they can never be
                 // chosen in the browser.
                 if (!displayedNames[mi].equals("(hidden)")){
                    // The value is an int and needs no escaping; the name is escaped because it
                    // comes from the request's columnList.
                    out.println("            <option value=\"" + displayedCols[mi] + "\">"
                                + escapeAttribute(displayedNames[mi]) + "</option>");
                }
            }

        out.write("\n          </select>\n          </td>\n          <td valign=\"top\" class=\"TabOpHeadSmall\" noWrap>\n              ");
{
  // Label beside the move buttons, under options.MOVE.
  org.apache.taglibs.i18n.MessageTag _jspx_th_org_apache_taglibs_i18n_MessageTag_5 = new org.apache.taglibs.i18n.MessageTag();
  _jspx_th_org_apache_taglibs_i18n_MessageTag_5.setPageContext(pageContext);
  _jspx_th_org_apache_taglibs_i18n_MessageTag_5.setParent(null);
  _jspx_th_org_apache_taglibs_i18n_MessageTag_5.setKey("options.MOVE");
  try {
    int _jspx_eval_org_apache_taglibs_i18n_MessageTag_5 = _jspx_th_org_apache_taglibs_i18n_MessageTag_5.doStartTag();
    if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_5 == javax.servlet.jsp.tagext.TagSupport.EVAL_BODY_INCLUDE) {
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }
    if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_org_apache_taglibs_i18n_MessageTag_5).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
        }
        _jspx_th_org_apache_taglibs_i18n_MessageTag_5.doInitBody();
        while (_jspx_th_org_apache_taglibs_i18n_MessageTag_5.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
        }
      } finally {
        if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
      }
    }
  if (_jspx_th_org_apache_taglibs_i18n_MessageTag_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
    return;
  } finally {
    _jspx_th_org_apache_taglibs_i18n_MessageTag_5.release();
  }
}
        // The >> button moves selected options into the hidden list and << moves them back, both
        // through the client script above.
        out.write("\n            <br>\n            <div align=\"center\" class=\"alltext\">\n              <input type=\"button\" value=\"&gt;&gt;\" name=\"HideColButton\" onClick=\"hideCol()\">\n              <p>\n              <input type=\"button\" name=\"DisplayColButton\" value=\"&lt;&lt;\" onClick=\"displayCol()\">\n            </div>\n      </td>\n          <td align=\"center\" valign=\"top\" class=\"TapOpHead\">\n          <select name=\"hideList\" size=\"10\" multiple class=\"select\">\n");

            // Writes the hidden list in ascending column number, the order the hidden arrays were
            // filled in.
            for (int ci=0; ci < hiddenNames.length; ci++){
                if (!hiddenNames[ci].equals("(hidden)")) {
                    out.println("            <option value=\"" + hiddenCols[ci] + "\">"
                               + escapeAttribute(hiddenNames[ci]) + "</option>");
                }
            }

        out.write("\n          </select>\n          </td>\n        </tr>\n        <tr>\n<td class=\"TapOpHead2\" valign=\"top\">");
{
  // Note under the displayed list about display order, under options.DISPLAYED_ORDER.
  org.apache.taglibs.i18n.MessageTag _jspx_th_org_apache_taglibs_i18n_MessageTag_6 = new org.apache.taglibs.i18n.MessageTag();
  _jspx_th_org_apache_taglibs_i18n_MessageTag_6.setPageContext(pageContext);
  _jspx_th_org_apache_taglibs_i18n_MessageTag_6.setParent(null);
  _jspx_th_org_apache_taglibs_i18n_MessageTag_6.setKey("options.DISPLAYED_ORDER");
  try {
    int _jspx_eval_org_apache_taglibs_i18n_MessageTag_6 = _jspx_th_org_apache_taglibs_i18n_MessageTag_6.doStartTag();
    if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_6 == javax.servlet.jsp.tagext.TagSupport.EVAL_BODY_INCLUDE) {
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }
    if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_org_apache_taglibs_i18n_MessageTag_6).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
        }
        _jspx_th_org_apache_taglibs_i18n_MessageTag_6.doInitBody();
        while (_jspx_th_org_apache_taglibs_i18n_MessageTag_6.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
        }
      } finally {
        if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
      }
    }
  if (_jspx_th_org_apache_taglibs_i18n_MessageTag_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
    return;
  } finally {
    _jspx_th_org_apache_taglibs_i18n_MessageTag_6.release();
  }
}
        out.write("</td>\n          <td align=\"center\" class=\"TapOpHead\">&nbsp;</td>\n<td class=\"TapOpHead2\" noWrap valign=\"top\">");
{
  // Note under the hidden list about column order, under options.COLUMN_ORDER.
  org.apache.taglibs.i18n.MessageTag _jspx_th_org_apache_taglibs_i18n_MessageTag_7 = new org.apache.taglibs.i18n.MessageTag();
  _jspx_th_org_apache_taglibs_i18n_MessageTag_7.setPageContext(pageContext);
  _jspx_th_org_apache_taglibs_i18n_MessageTag_7.setParent(null);
  _jspx_th_org_apache_taglibs_i18n_MessageTag_7.setKey("options.COLUMN_ORDER");
  try {
    int _jspx_eval_org_apache_taglibs_i18n_MessageTag_7 = _jspx_th_org_apache_taglibs_i18n_MessageTag_7.doStartTag();
    if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_7 == javax.servlet.jsp.tagext.TagSupport.EVAL_BODY_INCLUDE) {
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }
    if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_org_apache_taglibs_i18n_MessageTag_7).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
        }
        _jspx_th_org_apache_taglibs_i18n_MessageTag_7.doInitBody();
        while (_jspx_th_org_apache_taglibs_i18n_MessageTag_7.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
        }
      } finally {
        if (_jspx_eval_org_apache_taglibs_i18n_MessageTag_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
      }
    }
  if (_jspx_th_org_apache_taglibs_i18n_MessageTag_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
    return;
  } finally {
    _jspx_th_org_apache_taglibs_i18n_MessageTag_7.release();
  }
}
        out.write("</td>\n        </tr>\n        <tr>\n\n          <td colspan=\"3\" align=\"center\" class=\"TapOpHead\" noWrap>\n            <input type=\"submit\" name=\"submit\" value=\"");
        // getString throws MissingResourceException for an absent key, which the catch below turns
        // into the error page.
        out.print(bundle.getString("global.DONE"));
        out.write("\" >\n            <input type=\"button\" name=\"cancel\" value=\"");
        out.print(bundle.getString("global.CANCEL"));
        // The form writes its own actionList as set-table-options, which is why a request
        // actionList is not echoed below.
        out.write("\" onClick=\"history.back();\">\n          </td>\n\n        </tr>\t\t\n      </table>\n    </td>\n  </tr>\n</table>\n  <input type=\"hidden\" name=\"actionList\" value=\"set-table-options\">\n  <input type=\"hidden\" name=\"selectedColumns\" value=\"");
        // Echoes the current selection; prepareSubmit overwrites this field before the form is
        // posted.
        out.print(escapeAttribute(BaseServlet.getParameter(request, "selectedColumns")));
        out.write("\">\n");

    // Pass every other request parameter through as a hidden field
    Enumeration keys = request.getParameterNames();
    // Each parameter not already represented on the form is copied into hidden inputs so the
    // servlet gets it back on submit.
    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();

        // These names are skipped because the form writes its own selectedColumns and actionList,
        // and columnList, x and y are not passed on.
        if (key.equals("x") || key.equals("y") || key.equals("columnList") || key.equals("selectedColumns") ||
            key.equals("actionList")) {
            continue;
        }
        String[] values = BaseServlet.getParameterValues(request, key);
        // A parameter with several values becomes one hidden input per value with the same name,
        // so multi-valued parameters survive the round trip.
        for (int i=0; i < values.length; i++) {
            // Both name and value are escaped because they come straight from the request and sit
            // inside double-quoted attributes.
            out.println("  <input type=\"hidden\" name=\"" + escapeAttribute(key) + "\" value=\"" + escapeAttribute(values[i]) + "\">");
        }
    }

        // The trailing checkbox sits inside an HTML comment, so browsers do not render it.
        out.write("\n</form>\n</body>\n</html>\n<!--Disable for Thresher HOST\t\t\n<input type=\"checkbox\" name=\"SaveOptChkBox\" value=\"checkbox\"><b>Save Options</b>(Cookies should be enabled)\n-->\t\n");
      } catch (Exception ex) {
        // Discards partially written output so the error page does not follow half a page; only a
        // buffered writer can be cleared.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // Forwards to ErrorPage.jsp, registered when the page context was created.
        if (pageContext != null) pageContext.handlePageException(ex);
      } finally {
        // Flushes whatever remains buffered, then returns the page context to the factory in every
        // outcome.
        if (out != null) out.flush();
        if (_jspFactory != null) _jspFactory.releasePageContext(pageContext);
      }
    } catch (Throwable e) {
      // rethrow never returns; the throw here only tells the language this branch ends.
      throw rethrow(e);
    }
  }

  /**
   * Empty hook that _jspService runs once, on the first request.
   */
  public final void _jspx_init()
      throws org.apache.jasper.JasperException {
  }

  // Escapes the characters that could break out of a quoted HTML attribute value.
  private static String escapeAttribute(String value) {
    // Null input returns null rather than an empty string.
    if (value == null) {
      return null;
    }
    // Sized to the input length; the buffer grows as entities lengthen the text.
    StringBuffer escaped = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Example: a"b<c becomes a&quot;b&lt;c. Apostrophes pass through unchanged, and every
      // attribute this page fills is written in double quotes.
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '"': escaped.append("&quot;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  /**
   * T is inferred as RuntimeException at the call site, so the unchecked cast lets a checked
   * Throwable leave _jspService undeclared and unwrapped, with its original type and stack trace.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable error) throws T {
    throw (T)error;
  }
}

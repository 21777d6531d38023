/*
 * Serves an HTML editor for a constraint expression, posting back to itself and rebuilding that
 * expression in the browser before each post. The expression arrives in the editString parameter:
 * terms joined by '&' form a group, and groups are joined by '+'. _jspService splits the
 * expression into numbered rows. Each row is rendered read-only, rendered as editable selects, or
 * dropped, depending on the option code and the checked row numbers sent with the request. It then
 * writes JavaScript that reads the form fields row by row, joins them back into editString and
 * submits the form again. The two tag helper methods load the message bundle and print the page
 * title, and either one can end the page early.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;

import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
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
 * Request handling happens in _jspService. Apart from one static flag, the class holds no state,
 * so everything the editor knows between requests travels in form fields: editString, preEdit,
 * option, rowChanged and the checkbox values.
 */
public class Constraints extends HttpJspBase {

  public Constraints( ) {
  }

  /**
   * Set after the first request has called _jspx_init, so later requests skip that call.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JasperException {
  }

  /**
   * Output follows a fixed order: header and bundle setup, one table row per parsed term, any
   * extra blank row, the buttons, and then the script. The script refers to form fields by the
   * same row numbers used in the table, so the numbering must stay the same across all four parts.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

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
      response.setContentType("text/html; charset=UTF-8");
      // Arguments give ErrorPage.jsp as the error page, a page that takes part in a session, an
      // 8192-character buffer and auto-flush. The buffer is what lets the catch block discard
      // partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
                  "ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // _jspx_out keeps the original writer, while out is the one all markup goes to.
      _jspx_out = out;

      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
      out.write("\n\n");
      out.write("\n");

// This single locale is handed to the bundle tag and to both BaseServlet.getBundle calls, so they
// all look up the same language.
Locale locale = DallenixLocale.getLocale();

      out.write('\n');
// Returning here ends the response if the bundle tag's end asks to skip the rest of the page. The
// finally block still flushes and releases the page context.
if (_jspx_meth_i18n_setBundle_0(pageContext, locale)) return;
      out.write('\n');

BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", locale);

      out.write("\n\n");

BaseServlet.getBundle("com.dallenix.webclient.ui.resources.machines", locale);

      out.write("\n\n");

// Option codes passed between page and browser. The script writes one into the hidden option
// field, and the next request compares submitOp against them. No script on this page sends
// AddToExist, but a request carrying it still hides the row checkboxes and shows no action
// buttons.
String EDIT    = "1";
String DELETE  = "2";
String ADD     = "3";
String AddToExist = "4";
String DONE    = "5";
String CANCEL  = "6";

// Parallel vectors. Entry k of paramet is the option value written into each parameter select, and
// entry k of displayParam is its label, so both must keep the same order and length. Entry 0,
// select, is a placeholder that validateRow rejects when the user finishes.
Vector paramet = new Vector(); 
Vector displayParam = new Vector(); 

paramet.addElement("select");displayParam.addElement("Select One");
paramet.addElement("MBcpuCount");displayParam.addElement("CPU Count");
paramet.addElement("MBavgCpuMhz");displayParam.addElement("CPU Speed");
paramet.addElement("MBArch");displayParam.addElement("Architecture");
paramet.addElement("MBcset");displayParam.addElement("Chip Set");
paramet.addElement("MBmem");displayParam.addElement("Memory Size");
paramet.addElement("MBbiosVer");displayParam.addElement("BIOS Version");
paramet.addElement("MBbiosInfo");displayParam.addElement("BIOS Info");
paramet.addElement("MBraidInfo");displayParam.addElement("RAID Info");
paramet.addElement("HDsize");displayParam.addElement("Array of each HD size");
paramet.addElement("HDtype");displayParam.addElement("Array of each HD type");
paramet.addElement("HDcount");displayParam.addElement("Number of hard disks");
paramet.addElement("CNcount");displayParam.addElement("Number of network connections");
paramet.addElement("SYslot");displayParam.addElement("Slot");
paramet.addElement("SYlocation");displayParam.addElement("Location");
paramet.addElement("EXchassisId");displayParam.addElement("Serial No. of Chassis");

// Used as the form action, so every button posts back to this same page.
String thisJSP="Constraints.jsp";

// An absent editString becomes empty, and the tokenizers below then produce no rows.
String editString = BaseServlet.getParameter(request,"editString");
if (editString == null)
  editString = "";

// When preEdit is absent it takes the current expression. A Cancel on the next request therefore
// restores what is shown now.
String preEdit = BaseServlet.getParameter(request,"preEdit");
if (preEdit == null)
  preEdit = editString;

// Row number, as rendered on the previous page, whose value-type select changed. It is compared
// with the display row, not with totalrow, when choosing valueType.
String rowChangedNum = BaseServlet.getParameter(request,"rowChanged");
if (rowChangedNum == null)
  rowChangedNum = "";

String rowChangedValueType = BaseServlet.getParameter(request,"rowChangedValueType");
if (rowChangedValueType == null)
  rowChangedValueType = "";

String rowChangedParameterType = BaseServlet.getParameter(request,"rowChangedParameterType");
if (rowChangedParameterType == null)
  rowChangedParameterType = "";

String submitOp = BaseServlet.getParameter(request,"option");
if (submitOp == null)
  submitOp = "";

// Values of every field named checkbox, visible or hidden. Each value is a row number from the
// page that posted. The result is null when none were sent, and the loop then leaves checkboxSet
// empty.
String checkBox[] = BaseServlet.getParameterValues(request,"checkbox");

Vector checkboxSet = new Vector();
// Row numbers, as strings, of blank rows added on this request. The script loop reads their fields
// from selects rather than from hidden inputs.
Vector newRows = new Vector();
int counter=0;
while (checkBox!=null &&  counter < checkBox.length) {
	checkboxSet.addElement(checkBox[counter]);
	counter ++;
}

      out.write("\n\n<html>\n<head>\n<title>\n ");
if (_jspx_meth_i18n_message_0(pageContext)) return;
      out.write("\n</title>\n<link rel=\"stylesheet\" href=\"formStyles.css\" type=\"text/css\">\n</head>\n<body bgcolor=\"#FFFFFF\" text=\"#000000\">\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr> \n    <td class=\"formRows\"> \n      <div align=\"center\"><span class=\"TextDefBold\">Constraints Editor</span></div>\n    </td>\n  </tr>\n  <tr> \n    <td class=\"formRows\">&nbsp;</td>\n  </tr>\n  <tr> \n    <td class=\"formRows\"> \n<form name=\"Mainform\" method=\"post\" action=\"");
      out.print( thisJSP );
      out.write("\">\n<input type=\"hidden\" name=\"editString\" value=\"\">\n<input type=\"hidden\" name=\"preEdit\" value=\"");
      out.print( escapeHtml(preEdit) );
      out.write("\">\n<input type=\"hidden\" name=\"updatepage\" value=\"\">\n<input type=\"hidden\" name=\"rowChanged\" value=\"\">\n<input type=\"hidden\" name=\"rowChangedValueType\" value=\"\">\n<input type=\"hidden\" name=\"rowChangedParameterType\" value=\"\">\n<input type=\"hidden\" name=\"option\" value=\"\">\n        <!--Begin Inner Table-->\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n          <tr> \n            <td>&nbsp;</td>\n            <td><span class=\"TextDef\"><b>Logical<br>Operator</b></span></td>\n            <td><span class=\"TextDef\"><b>Parameter</b></span></td>\n            <td><span class=\"TextDef\"><b>Operator</b></span></td>\n            <td><span class=\"TextDef\"><b>Value</b></span></td>\n          </tr>\n  ");

  // True right after a '+' group boundary, so the next row shown gets 'or' as its logical
  // operator. It is cleared once used, and row 1 always clears it because the first row has no
  // operator before it.
  boolean orSelected=false;

  // Example: "MBmem>=512&HDcount=2+CNcount<4" gives the groups "MBmem>=512&HDcount=2" and
  // "CNcount<4". That makes rows 1 and 2 joined by 'and', and row 3 preceded by 'or'.
  StringTokenizer outerTokens = new StringTokenizer(editString, "+");
  // totalrow counts every parsed term, including deleted ones, so it matches the numbering of the
  // page that posted the checkboxes. row counts only the rows drawn now, and it names this page's
  // fields.
  int row=0;
  int totalrow=0;
  while (outerTokens.hasMoreTokens()) {
    String outerToken = outerTokens.nextToken();
    StringTokenizer innerTokens = new StringTokenizer(outerToken, "&");
    int i=0;
    int j=0;
    while (innerTokens.hasMoreTokens()) {
	totalrow++;
	boolean rowChecked=false;
	boolean rowChanged=false;
    	String rowString = innerTokens.nextToken();
	
	// A term checked under DELETE is never drawn, so the script leaves it out of the rebuilt
	// expression. Later rows move up one number.
	if (submitOp.equals(DELETE) && checkboxSet.contains(Integer.toString(totalrow)))
		continue;
 	row++;
	if (checkboxSet.contains(Integer.toString(totalrow)) && submitOp.equals(EDIT))
		rowChecked=true;
	// ADD with a checked row inserts a blank row right after that row. row+1 is the blank row's
	// number once row is incremented when it is drawn.
	if (checkboxSet.contains(Integer.toString(totalrow)) && submitOp.equals(ADD)) {
		rowChanged=true;
		newRows.addElement(Integer.toString(row+1));
		}
		String param="";
		String operator="";
		String value="";
		String valueType="1";

	    	// The first '=' is looked for first, and '<' and '>' only when there is none. Example:
	    	// in "MBmem>=512", '=' is at index 6 and index 5 holds '>', so the operator is ">=",
	    	// param "MBmem" and value "512". A term with none of the three characters gets
	    	// operator ANY and keeps the whole term as param.
	    	int oppos=rowString.indexOf("=");
    		if (oppos == -1) {
			oppos=rowString.indexOf("<");
			if (oppos == -1) {
				oppos=rowString.indexOf(">");
				if (oppos == -1) {
					operator="ANY";
					param=rowString;
				} else {
					operator=">";
					param=rowString.substring(0,oppos);
					value=rowString.substring(oppos+1);			
				}	
			} else {
				operator="<";
				param=rowString.substring(0,oppos);
				value=rowString.substring(oppos+1);			
			}
		} else if (oppos > 0 && rowString.substring(oppos-1,oppos).equals("<")) {
			operator="<=";
			param=rowString.substring(0,oppos-1);
			value=rowString.substring(oppos+1);			
		} else if (oppos > 0 && rowString.substring(oppos-1,oppos).equals("!")) {
			operator="!=";
			param=rowString.substring(0,oppos-1);
			value=rowString.substring(oppos+1);			
		} else if (oppos > 0 && rowString.substring(oppos-1,oppos).equals(">")) {
			operator=">=";
			param=rowString.substring(0,oppos-1);
			value=rowString.substring(oppos+1);			
		} else {
			operator="=";
			param=rowString.substring(0,oppos);
			value=rowString.substring(oppos+1);			
		} 

  		// When the posted value-type change targets this row, the new type wins and the old value
  		// is cleared, because a value in one format rarely fits another.
  		if (rowChangedNum.equals(Integer.toString(row)) && ! rowChangedValueType.equals("")) {	
			valueType=rowChangedValueType;
			value="";
		}
  		else if (value.indexOf("%") != -1)
			valueType="0";
  		else if (value.indexOf("(") != -1){
			valueType="2";
			if(rowChecked){
				// Only rows in edit mode lose their brackets, for example "(a,b)" becomes "a,b".
				// The script wraps edited values back in brackets for types 2 and 3, while
				// read-only rows send their value with the brackets kept.
				value=value.substring(value.indexOf("(")+1,value.indexOf(")"));
		}
		}
  		else if (value.indexOf("{") != -1) {
			valueType="3";
			if(rowChecked){
				value=value.substring(value.indexOf("{")+1,value.indexOf("}"));
		}
		}
  		else 
			valueType="1";

      out.write("\n\n\t<tr ");
 // Even rows get the lighter colour and odd rows the grey one. The same test is repeated for the
 // inserted rows, so the stripes stay even.
 if (row % 2 == 0 ) {
      out.println("bgColor='#eff0f1'");
      } else {
   	 out.println("bgColor='CCCCCC'");
      }
      out.write(">\n\t");
// A term with no operator is shown as a text field holding its name, with empty operator,
// valueType and value fields. In read-only script mode it is therefore rebuilt from the name
// alone.
if (operator.equals("ANY")) {
      out.write("\n            <td> \n              <input type=\"checkbox\" name=\"checkbox");
      out.print(row);
      out.write("\" value=\"1\">\n            </td>\n\t    ");

	    	// The first row gets an empty cell because nothing comes before it. For other rows the
	    	// select preselects 'or' only when this row starts a new group.
	    	if (row == 1) {
	            	orSelected=false;
	    		out.write("\n\t<td>&nbsp;</td>\n\t    ");
	    	} else if (orSelected) {
	            	orSelected=false;
      out.write("\n            <td > \n              <select name=\"logical");
      out.print(row);
      out.write("\">\n                <option value = \"&\" >and</option>\n                <option selected value = \"+\" >or</option>\n              </select>\n            </td>\n\t    ");

		} else {
      out.write("\n            <td > \n              <select name=\"logical");
      out.print(row);
      out.write("\">\n                <option selected value = \"&\" >and</option>\n                <option value = \"+\" >or</option>\n              </select>\n            </td>\n\t    ");
}
      out.write("\n            <td colspan=\"3\"> \n              <input type=\"text\" name=\"parameter");
      out.print(row);
      out.write("\" value=\"");
      out.print(escapeHtml(param));
      out.write("\">\n              <input type=\"hidden\" name=\"operator");
      out.print(row);
      out.write("\" value=\"\">\n              <input type=\"hidden\" name=\"valueType");
      out.print(row);
      out.write("\" value=\"\">\n              <input type=\"hidden\" name=\"value");
      out.print(row);
      out.write("\" value=\"\">\n            </td>\n\t");
}
	    else
	 {
      out.write("\n\t    ");
 // Edit mode. The hidden checkbox resends this row number, so the row stays editable after a
 // value-type or parameter change, since those submits send option EDIT.
 if (rowChecked) {
      out.write("\n\t\t<td>&nbsp;\n              <input type=\"hidden\" name=\"checkbox\" value=\"");
      out.print(row);
      out.write("\">\n\t\t</td>\n            ");
 
	    	if (row == 1) {
	            	orSelected=false;
	    		out.write("\n\t\t<td>&nbsp;\n\t\t</td>\n\t    ");

	    	}
		else 
		{
      out.write("\n\t    ");
 
		if (orSelected) {
	            orSelected=false;
      out.write("\n            <td > \n              <select name=\"logical");
      out.print(row);
      out.write("\">\n                <option value = \"&\" >and</option>\n                <option selected value = \"+\" >or</option>\n              </select>\n            </td>\n\t    ");

		} else {
      out.write("\n            <td > \n              <select name=\"logical");
      out.print(row);
      out.write("\">\n                <option selected value = \"&\" >and</option>\n                <option value = \"+\" >or</option>\n              </select>\n            </td>\n\t    ");
}
      out.write("\n\t    ");
	 	} 
      out.write("\n            <td> \n              <select name=\"parameter");
      out.print(row);
      // The current param is passed as the value to put back if the script's validation refuses
      // the change.
      out.write("\" onChange=\"parameterChanged('");
      out.print( EDIT );
      out.write("','");
      out.print( row );
      out.write("',this,'");
      out.print( escapeJsAttr(param) );
      out.write("');\">\n\t\t");

  		// notFound becomes true when param equals one of the listed options, and that option is
  		// then marked selected.
  		boolean notFound=false;
		for (int k=0; k< paramet.size();k++)
		{
		  String optionValue = (String) paramet.elementAt(k);    
		  String displayVal = (String) displayParam.elementAt(k);    
		  String def="";
	   	  if (optionValue.equals(param)) 
		     {
		     	def="selected";
			notFound=true;
		     }
     
      out.write("\n                <option ");
      out.print( def );
      out.write(" value=\"");
      out.print( optionValue );
      out.write("\">");
      out.print( displayVal );
      out.write("</option>\n\t\t");

		}    
      out.write("\n\t      ");
 // With no listed match, User Defined is selected and a text field shows the param, left blank if
 // the param is literally UserDef. With a match, a hidden field holds UserDef as a marker.
 if (! notFound) {
      out.write("\n\t\t<option selected value=\"UserDef\">User Defined</option>\n                <input type=\"text\" name=\"userparameter");
      out.print(row);
      out.write("\" value=\"");
      out.print(escapeHtml(param.equals("UserDef")?"":param));
      out.write("\">\t\t\n\t      ");
 } else { 
      out.write("\n\t\t<option value=\"UserDef\">User Defined</option>\n                <input type=\"hidden\" name=\"userparameter");
      out.print(row);
      out.write("\" value=\"UserDef\">\n\t      ");
}
      out.write("\n              </select>\n            </td>\n            <td> \n              <select name=\"operator");
      out.print(row);
      out.write("\">\n                <option ");
// Selects at most one operator option. A term such as "HDcount=2" marks equals; ANY terms never
// reach this branch.
if (operator.equals("=")) out.println("selected");
      out.write(" value=\"=\">equals</option>\n                <option ");
if (operator.equals("!=")) out.println("selected");
      out.write(" value=\"!=\">not equals</option>\n                <option ");
if (operator.equals(">")) out.println("selected");
      out.write(" value=\">\">greater than</option>\n                <option ");
if (operator.equals(">=")) out.println("selected");
      out.write(" value=\">=\">greater than or equal to</option>\n                <option ");
if (operator.equals("<")) out.println("selected");
      out.write(" value=\"<\">less than</option>\n                <option ");
if (operator.equals("<=")) out.println("selected");
      out.write(" value=\"<=\">less than or equal to</option>\n              </select>\n            </td>\n            <td> \n              <select name=\"valueType");
      out.print(row);
      out.write("\" onChange=\"selectionChanged('");
      out.print( EDIT );
      out.write("','");
      out.print( row );
      out.write("',this,'");
      // The current valueType is passed so that a rejected change can restore the select.
      out.print( escapeJsAttr(valueType) );
      out.write("');\">\n                <option value=\"0\" ");
if (valueType.equals("0")) out.println("selected"); 
      out.write(">matching attribute</option>\n                <option value=\"1\" ");
if (valueType.equals("1")) out.println("selected"); 
      out.write(">single value</option>\n                <option value=\"2\" ");
if (valueType.equals("2")) out.println("selected"); 
      out.write(">set of values</option>\n                <option value=\"3\" ");
if (valueType.equals("3")) out.println("selected"); 
      out.write(">array of values</option>\n              </select>\n                ");
 
                  // Type 0 keeps its value hidden because the script ignores it and builds
                  // "%param%" itself. Types 1 to 3 show an editable text field with the brackets
                  // already removed.
                  if (valueType.equals("0"))
                  {
        
      out.write("\n\t\t     <input type=\"hidden\" value=\"");
      out.print(escapeHtml(value) );
      out.write("\" name=\"value");
      out.print(row);
      out.write("\">\n                ");
 } 
                  else if (valueType.equals("1"))
                  {
      out.write("\n\t\t     <input type=\"text\" value=\"");
      out.print(escapeHtml(value));
      out.write("\" name=\"value");
      out.print(row);
      out.write("\">\n                ");
} 
                  else if (valueType.equals("2"))
                  {
      out.write("\n\t\t     <input type=\"text\" value=\"");
      out.print(escapeHtml(value));
      out.write("\" name=\"value");
      out.print(row);
      out.write("\">\n                ");
}
                  else if (valueType.equals("3"))
                  {
      out.write("\n\t\t     <input type=\"text\" value=\"");
      out.print(escapeHtml(value));
      out.write("\" name=\"value");
      out.print(row);
      out.write("\">\n\t\t");

		} 
		else 
		{
      // Any other type, for example an unexpected rowChangedValueType, gets an empty hidden value
      // field.
      out.write("\n\t\t     <input type=\"hidden\" value=\"\" name=\"value");
      out.print(row);
      out.write("\">\n\t\t");

		}
      out.write("\n\t   </td>\n\t     ");

		}
		else 
		{

      out.write("\n            <td> \n\t      ");
// In read-only mode the checkbox is offered only when no edit or add is in progress, so rows
// cannot be selected partway through an edit.
if (! submitOp.equals(EDIT) && ! submitOp.equals(ADD) && ! submitOp.equals(AddToExist)     ) {
      out.write("\n              <input type=\"checkbox\" name=\"checkbox\" value=\"");
      out.print(row);
      out.write("\">\n\t     ");
}
      out.write("\n            </td>\n            ");

		// Read-only logical operators go into hidden fields, with plain 'and' or 'or' text beside
		// them. The script reads those fields with .value.
		if (row == 1)
		{
	      		orSelected=false;

      out.write("\n\t\t<td>&nbsp;</td>\n\t    ");

		} 
		else 
		{
      out.write("\n\t    ");

			if (orSelected)
 		{
	            	orSelected=false;
      out.write("\n            <td > \n              <input type=\"hidden\" name=\"logical");
      out.print(row);
      out.write("\" value=\"+\">or\n            </td>\n\t    ");

		} 
		  else 
		{
      out.write("\n            <td> \n              <input type=\"hidden\" name=\"logical");
      out.print(row);
      out.write("\" value=\"&\">and\n            </td>\n\t    ");
}
      out.write("\n\t    ");
}
      out.write("\n\t\t<td>\n                   ");
 
   		// The label is shown when param is a listed option. Otherwise the escaped param itself is
   		// shown.
   		boolean found=false;
      		for (int k=0; k< paramet.size() && ! found;k++)
      		{
		  String optionValue = (String) paramet.elementAt(k);    
		  String displayVal = (String) displayParam.elementAt(k);    
      		  if (optionValue.equals(param)) {
   	        	out.println(displayVal);
      			found=true;
			break;
	   	  }
      		}

      		if (! found)
	   		out.println(escapeHtml(param));

      out.write("\n                   <input type=\"hidden\" name=\"parameter");
      out.print(row);
      out.write("\" value=\"");
      out.print(escapeHtml(param));
      out.write("\"></td><td>\n                ");
 // Exactly one label is printed for the six comparison operators, and the hidden field below
 // carries the raw operator back to the script.
 if (operator.equals("=")) out.println("equals"); 
		   if (operator.equals("!=")) out.println("not equals"); 
		   if (operator.equals(">")) out.println("greater than"); 
		   if (operator.equals(">=")) out.println("greater than or equal to"); 
		   if (operator.equals("<")) out.println("less than"); 
		   if (operator.equals("<=")) out.println("less than or equal to"); 
      out.write("<input type=\"hidden\" name=\"operator");
      out.print(row);
      out.write("\" value=\"");
      out.print(operator);
      out.write("\"></td>\n\t<td>");
 
		// Matching-attribute rows show a fixed label instead of "%param%". The hidden value keeps
		// brackets and percent signs, so the script can append it unchanged.
		if (valueType.equals("0"))
	     	    out.println("Matching Attribute");
	          else 
		    out.println(escapeHtml(value));

      out.write("<input type=\"hidden\" value=\"");
      out.print(escapeHtml(value) );
      out.write("\" name=\"value");
      out.print(row);
      out.write("\"></td>\n\t     ");

		} 

      out.write("\n\t");

	}
      out.write("\n\t</tr>\n        ");

	// Blank row added after a checked row under ADD. Its hidden checkbox resends its number, so a
	// later value-type change keeps it editable.
	if (rowChanged)
	{     
		row++;

      out.write("\n\t<tr ");
 if (row % 2 == 0 ) {
      out.println("bgColor='#eff0f1'");
      } else {
   	 out.println("bgColor='CCCCCC'");
      }
      out.write(">\n\t <td>&nbsp;\n              <input type=\"hidden\" name=\"checkbox\" value=\"");
      out.print(row);
      out.write("\">\n\t </td>\n            <td > \n              <select name=\"logical");
      out.print(row);
      out.write("\">\n                <option selected value = \"&\" >and</option>\n                <option value = \"+\" >or</option>\n              </select>\n            </td>\n            <td> \n              <select name=\"parameter");
      out.print(row);
      out.write("\" onChange=\"parameterChanged('");
      out.print( EDIT );
      out.write("','");
      out.print( row );
      out.write("',this,'');\">\n\t\t");

		// No option is marked selected, so the select opens on the placeholder and validateRow
		// refuses it until a real parameter is chosen.
		for (int k=0; k< paramet.size();k++)
		{
		  String optionValue = (String) paramet.elementAt(k);    
		  String displayVal = (String) displayParam.elementAt(k);    
		  String def="";
     
      out.write("\n                <option ");
      out.print( def );
      out.write(" value=\"");
      out.print( optionValue );
      out.write("\">");
      out.print( displayVal );
      out.write("</option>\n\t\t");

		}    
      out.write("\n\t\t<option value=\"UserDef\">User Defined</option>\n                <input type=\"hidden\" name=\"userparameter");
      out.print(row);
      out.write("\" value=\"UserDef\">\n              </select>\n            </td>\n            <td> \n              <select name=\"operator");
      out.print(row);
      out.write("\">\n                <option value=\"=\">equals</option>\n                <option value=\"!=\">not equals</option>\n                <option value=\">\">greater than</option>\n                <option value=\">=\">greater than or equal to</option>\n                <option value=\"<\">less than</option>\n                <option value=\"<=\">less than or equal to</option>\n              </select>\n            </td>\n            <td> \n              <select name=\"valueType");
      out.print(row);
      out.write("\" onChange=\"selectionChanged('");
      out.print( EDIT );
      out.write("','");
      out.print( row );
      out.write("',this,'0');\">\n                <option value=\"0\" >matching attribute</option>\n                <option value=\"1\" >single value</option>\n                <option value=\"2\" >set of values</option>\n                <option value=\"3\" >array of values</option>\n              </select>\n\t\t<input type=\"hidden\" value=\"\" name=\"value");
      out.print(row);
      out.write("\">\n\t   </td>\n\t  </tr>\n    ");

	}

      out.write("\n\n   ");

	}
	// Reached at the end of each '+' group, so the first row drawn from the next group gets 'or'.
	orSelected=true;
    }

// ADD with nothing checked appends one blank row at the end. Example: with 3 rows shown, it
// becomes row 4 and 4 is added to newRows.
if (checkboxSet.size() == 0 && submitOp.equals(ADD))
{
		row++;
		newRows.addElement(Integer.toString(row));

      out.write("\n\t<tr ");
 if (row % 2 == 0 ) {
      out.println("bgColor='#eff0f1'");
      } else {
   	 out.println("bgColor='CCCCCC'");
      }
      out.write(">\n\t <td>&nbsp;\n              <input type=\"hidden\" name=\"checkbox\" value=\"");
      out.print(row);
      out.write("\">\n\t </td>\n            <td > \n\t     ");
// With an empty expression this is row 1. Its logical is a fixed hidden '&', which the script
// never reads because it only reads logical fields for rows 2 and up.
if (editString.equals("")) {
      out.write("\n\t\t<input type=\"hidden\" value=\"&\" name=\"logical");
      out.print(row);
      out.write("\">\n\t     ");
} else {
      out.write("\n              <select name=\"logical");
      out.print(row);
      out.write("\">\n                <option selected value = \"&\" >and</option>\n                <option value = \"+\" >or</option>\n              </select>\n\t     ");
}
      out.write("\n            </td>\n            <td> \n              <select name=\"parameter");
      out.print(row);
      out.write("\" onChange=\"parameterChanged('");
      out.print( EDIT );
      out.write("','");
      out.print( row );
      out.write("',this,'');\">\n\t\t");

		for (int k=0; k< paramet.size();k++)
		{
		  String optionValue = (String) paramet.elementAt(k);    
		  String displayVal = (String) displayParam.elementAt(k);    
		  String def="";
     
      out.write("\n                <option ");
      out.print( def );
      out.write(" value=\"");
      out.print( optionValue );
      out.write("\">");
      out.print( displayVal );
      out.write("</option>\n\t\t");

		}    
      out.write("\n\t\t<option value=\"UserDef\">User Defined</option>\n                <input type=\"hidden\" name=\"userparameter");
      out.print(row);
      out.write("\" value=\"UserDef\">\n              </select>\n            </td>\n            <td> \n              <select name=\"operator");
      out.print(row);
      out.write("\">\n                <option value=\"=\">equals</option>\n                <option value=\"!=\">not equals</option>\n                <option value=\">\">greater than</option>\n                <option value=\">=\">greater than or equal to</option>\n                <option value=\"<\">less than</option>\n                <option value=\"<=\">less than or equal to</option>\n              </select>\n            </td>\n            <td> \n              <select name=\"valueType");
      out.print(row);
      out.write("\" onChange=\"selectionChanged('");
      out.print( EDIT );
      out.write("','");
      out.print( row );
      out.write("',this,'1');\">\n                <option value=\"0\" >matching attribute</option>\n                <option value=\"1\" >single value</option>\n                <option value=\"2\" >set of values</option>\n                <option value=\"3\" >array of values</option>\n              </select>\n\t\t<input type=\"hidden\" value=\"\" name=\"value");
      out.print(row);
      out.write("\">\n\t   </td>\n\t  </tr>\n\n\n  ");
}

      out.write("\n          <tr> \n            <td>&nbsp;</td>\n            <td>&nbsp;</td>\n            <td>&nbsp;</td>\n            <td>&nbsp;</td>\n            <td>&nbsp;</td>\n          </tr>\n          <tr> \n            <td>&nbsp;</td>\n            <td>&nbsp;</td>\n            <td>&nbsp;</td>\n            <td>&nbsp;</td>\n            <td>&nbsp;</td>\n          </tr>\n          <tr> \n            <td colspan=\"5\" align = \"center\" > \n");
// Idle states show Edit, Delete and Add together with Save and Close. Editing or adding shows only
// Done and Cancel, so Save is not offered until the change is finished.
if (submitOp.equals("") || submitOp.equals(DELETE) || submitOp.equals(CANCEL) || submitOp.equals(DONE) ) {
      out.write("\n\t");
if (! editString.equals("")) {
      out.write("\n\n      ");
// Example: a delete that removes every term leaves row at 0 while editString is still non-empty,
// and then only Add is offered.
if (row !=0) {
      out.write("\n              <input type=\"button\" name=\"Submit3\" value=\"Edit\" onClick=\"operate('");
      out.print( EDIT );
      out.write("','edit')\">\n              <input type=\"button\" name=\"Submit3\" value=\"Delete\" onClick=\"operate('");
      out.print( DELETE );
      out.write("','delete')\">\n\t");
}
      out.write("\n\t");
}
      out.write("\n              <input type=\"button\" name=\"Submit4\" value=\"Add\" onClick=\"operate('");
      out.print( ADD );
      out.write("','add')\">\n            </td>\n\t   </tr>\n           <tr>\n            <td align = \"center\" colspan=\"5\"> \n              <input type=\"button\" name=\"Submit\" value=\"Save Changes\" onClick=\"validateAndSubmit()\">\n              &nbsp;&nbsp;&nbsp;<input type=\"button\" name=\"Submit2\" value=\"Close\" onClick=\"closeWindow()\">\n            </td>\n          </tr>\n");
} else if (submitOp.equals(EDIT))  { 
      out.write("\n\n              <input type=\"button\" name=\"Submit3\" value=\"Done\" onClick=\"operate('");
      out.print( DONE );
      out.write("','done')\">\n              <input type=\"button\" name=\"Submit3\" value=\"Cancel\" onClick=\"operate('");
      out.print( CANCEL );
      out.write("','cancel')\">\n\n");
  } else if (submitOp.equals(ADD))  { 
 
      out.write("\n              <input type=\"button\" name=\"Submit3\" value=\"Done\" onClick=\"operate('");
      out.print( DONE );
      out.write("','done')\">\n              <input type=\"button\" name=\"Submit3\" value=\"Cancel\" onClick=\"operate('");
      out.print( CANCEL );
      out.write("','cancel')\">\n");
} 
      // Client script. countCheckedItems handles both one checkbox and a list of them. validateRow
      // checks a row only when the operation is done: it rejects the placeholder parameter, an
      // empty user-defined name, the characters {}()%<>=! in names and non-attribute values, and
      // blank values.
      out.write("\n        </table>\n        <!--End Inner Table-->\n      </form>\n    </td>\n  </tr>\n  <tr> \n    <td class=\"formRows\">&nbsp;</td>\n  </tr>\n</table>\n</form>\n<script language=\"JavaScript\" type=\"text/javascript\">\n\nfunction countCheckedItems() {\n  var checkboxItems = document.Mainform.checkbox;\n  if (checkboxItems == null) return 0;\n  var checkboxCount = 0;\n  if (checkboxItems.length != null) {\n    for (var i=0; i < checkboxItems.length; i++) {\n      if (checkboxItems[i].checked) checkboxCount++;\n    }\n  }\n  else {\n    if (checkboxItems.checked) checkboxCount++;\n  }\n  return checkboxCount;\n}\n\n\n  function validateRow(selectionChangedRow,currentRow,paramField,param,userparam, userparamvalue,operatorField,operator,valueTypeField,valuetype,valuefield,value,operation) \n  {\n     if (operation != \"done\")\n\t\treturn true;\n     if (param == \"select\") {\n\talert(\"Choose a parameter type\");\n\tparamField.focus();\n\treturn false;\n     }\n\n     if (param == \"UserDef\" && (userparamvalue == \"UserDef\" || userparamvalue == \"\")) {\n\talert(\"Enter the User Defined Parameter name\");\n\tuserparam.focus();\n\treturn false;\n     }\n     var invalidChars = \"{}()%<>=!\";\n     for (var i = 0; param == \"UserDef\" && i < userparamvalue.length ; i++)\n     {\n         if (invalidChars.indexOf(userparamvalue.charAt(i)) != -1) {\n\t\talert(\"User Defined Parameter cannot contain characters {,},(,),%,<,>,!,=\");\n\t\tuserparam.focus();\n\t\treturn false;\n\t}\n     }\n\n     for (var i = 0;i < value.length; i++)\n     {\n         if (invalidChars.indexOf(value.charAt(i)) != -1 && valuetype != \"0\") {\n\t\talert(\"Value cannot contain characters {,},(,),%,<,>,!,=\");\n\t\tvaluefield.focus();\n\t\treturn false;\n\t}\n     }\n\n     if (value == \"\")\n\t{\n\t\talert(\"Value cannot be blank\");\n\t\tvaluefield.focus();\n\t\treturn false;\n\t}\n     return true;\n  }\n\n  function validateFieldsAndPrepareString(selectionChangedRow,operation) {\n    var form = document.Mainform;\n    var constraintsString = \"\";\n\n    ");
// One block of script per drawn row, from 1 to row. Each block appends its term, and for every row
// but the last also the next row's logical operator.
for (int i=1; i<=row;i++) { 
	  boolean userdefined=false;
	  boolean selected=false;
    	  // Rows in edit mode and newly added rows have select fields, so the script reads their
    	  // selected options. Other rows are read from hidden fields.
    	  if (checkboxSet.contains(Integer.toString(i)) && submitOp.equals(EDIT)) 
		userdefined=true;
	
	if (newRows.contains(Integer.toString(i)))
		userdefined=true;

    	  // Row i+1's logical is a select only when that row is in edit mode, so the script must
    	  // read options[selectedIndex] there instead of value.
    	  if (checkboxSet.contains(Integer.toString(i+1)) && submitOp.equals(EDIT)) 
		selected=true;

      out.write("\n\tvar param = form.parameter");
      out.print(i );
      out.write(";\n\tvar operator = form.operator");
      out.print(i);
      out.write(";\n\tvar userparam, userparamvalue;\n\n    ");
// For editable rows, the chosen type decides the value: type 0 becomes "%param%", and a
// user-defined name replaces UserDef before the term is appended.
if (userdefined) { 
      out.write("\n\tvar selectedParam = param.options[param.selectedIndex].value;\n\tif (selectedParam == \"UserDef\") {\n\t   userparamvalue = form.userparameter");
      out.print(i );
      out.write(".value;\n\t   userparam = form.userparameter");
      out.print( i );
      out.write(";\n\t   if (userparamvalue == \"\")\n\t\tuserparamvalue = \"UserDef\";\n\t}\n\n\tvar selectedoperator = operator.options[operator.selectedIndex].value;\n\tvar valuetype = form.valueType");
      out.print(i);
      out.write(";\n\tvar selectedvaluetype = valuetype.options[valuetype.selectedIndex].value;\n\tvar selectedvalue=\"%\"+selectedParam+\"%\";\n\tif (selectedvaluetype != \"0\")\n\t{\n\t\tselectedvalue = form.value");
      out.print( i );
      out.write(".value; \n\t}\n\n\tif (!validateRow(selectionChangedRow,");
      out.print(i);
      out.write(",param,selectedParam,userparam, userparamvalue, operator,selectedoperator,valuetype,selectedvaluetype,form.value");
      out.print(i);
      out.write(",selectedvalue,operation))\n\t{\n\t\treturn false;\n\t}\n\tif (selectedParam == \"UserDef\") {\n               selectedParam = userparamvalue;\n\t       if (selectedvaluetype == \"0\")\n\t         selectedvalue = \"%\" + userparamvalue + \"%\";\n\t}\n\n     ");
} else { 
      // Read-only rows are treated as type 1, so their stored value, brackets included, is
      // appended exactly as posted.
      out.write("\n\tvar selectedParam = param.value;\n\tvar selectedoperator = operator.value;\n\tvar selectedvaluetype = \"1\";\n        var selectedvalue = form.value");
      out.print( i );
      out.write(".value; \n     ");
 } 
      out.write("\n\n\n\tconstraintsString = constraintsString + selectedParam + selectedoperator;\n\n\tif (selectedvaluetype == \"2\")\n\t\tconstraintsString = constraintsString + \"(\" + selectedvalue + \")\";\n\telse if (selectedvaluetype == \"3\")\n\t\tconstraintsString = constraintsString + \"{\" + selectedvalue + \"}\";\n\telse \n\t\tconstraintsString = constraintsString + selectedvalue ;\n\n\t");
if (i < row) {
      out.write("\n\t\tvar logical = form.logical");
      out.print(i+1);
      out.write(";\n           ");
if (selected) {
      out.write("\n\t\tvar selectedlogical = logical.options[logical.selectedIndex].value;\n\t   ");
} else {
      out.write("\n\t\tvar selectedlogical = logical.value;\n\t   ");
}
      out.write("\n\t\tconstraintsString = constraintsString + selectedlogical;\n\t");
}
      out.write("\n\t\t\n\n    ");
}
      // operate rebuilds editString without validation except on done. Cancel skips the rebuild
      // and instead copies preEdit back. Edit and Delete require at least one checked row, and
      // Edit and Add save the current expression into preEdit first.
      out.write("\n\n   form.editString.value = constraintsString; \n\n    return true;\n  }\n\n function operate(option,operation) {\n    var form = document.Mainform;\n    if (option != \"");
      out.print( CANCEL );
      out.write("\" && !validateFieldsAndPrepareString('0',operation))\n\treturn;\n\n    form.updatepage.value = \"update\";\n    form.option.value = option;\n\n    if (option == \"");
      out.print( EDIT );
      out.write("\") /* start edit */\n    {\n         if (countCheckedItems() < 1) {\n\t  alert(\"Select at least one entry to edit.\");\n          return;\n        }\n         form.preEdit.value = form.editString.value;\n    }\n\n    if (option == \"");
      out.print( DELETE );
      out.write("\") /* delete */\n    {\n         if (countCheckedItems() < 1) {\n\t  alert(\"Select at least one entry to delete.\");\n          return;\n        }\n    }\n\n    if (option == \"");
      out.print( ADD );
      out.write("\") /* start add */\n         form.preEdit.value = form.editString.value;\n\n    if (option == \"");
      out.print( CANCEL );
      // selectionChanged and parameterChanged rebuild the expression, record the row and the new
      // choice, and resubmit with option EDIT, putting the select back if validation fails.
      // validateAndSubmit writes the final expression into the opener frame's constraints field,
      // submits that form and closes; without that form it does nothing.
      out.write("\") /* cancel */\n         form.editString.value = form.preEdit.value;\n\n    form.submit();\n }\n\n function selectionChanged(option,row,selectObject,originalValue) {\n    var form = document.Mainform;\n    if (!validateFieldsAndPrepareString(row,\"valueTypeChanged\"))\n    {\n\tselectObject.value=originalValue;\n\treturn;\n    }\n\n    form.updatepage.value = \"update\";\n    form.option.value = option;\n    form.rowChanged.value = row;\n    form.rowChangedValueType.value = selectObject.value;\n    form.submit();\n }\n\n function parameterChanged(option,row,selectObject,originalValue) {\n    var form = document.Mainform;\n    if (!validateFieldsAndPrepareString(row,\"paramTypeChanged\"))\n    {\n\tselectObject.value=originalValue;\n\treturn;\n    }\n    form.updatepage.value = \"update\";\n    form.option.value = option;\n    form.rowChanged.value = row;\n    form.rowChangedParameterType.value = selectObject.value;\n    form.submit();\n }\n\n  function validateAndSubmit() { \n    var myForm = document.Mainform;\n\n    if (!validateFieldsAndPrepareString('',\"done\"))\n\treturn;\n\n    if (opener && opener.EditFrame.document && opener.EditFrame.document.mainForm\n       && opener.EditFrame.document.mainForm.constraints ) \n    {\n      var openerForm = opener.EditFrame.document.mainForm;\n\n      openerForm.constraints.value = myForm.editString.value;\n      openerForm.updatepage.value = \"editconstraints\"; \n      openerForm.submit();\n      self.close();\n  }\n }\n\n function closeWindow() {\n\tself.close();\n }\n</script>\n</body>\n</html>\n");
    } catch (Exception t) {
      // Clearing the buffer drops partial HTML, so the error page does not appear mixed into half
      // a table.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and on error, so buffered output is always sent and the page context
      // always goes back to the factory.
      if (out != null) out.flush();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  // Escapes text for use in HTML content and attribute values.
  private static String escapeHtml(String text) {
    // text must not be null, and every caller here passes a non-null string. For example, a<"b"
    // becomes a&lt;&quot;b&quot;.
    StringBuffer buf = new StringBuffer(text.length());
    for (int k = 0; k < text.length(); k++) {
      char c = text.charAt(k);
      switch (c) {
        case '&': buf.append("&amp;"); break;
        case '<': buf.append("&lt;"); break;
        case '>': buf.append("&gt;"); break;
        case '"': buf.append("&quot;"); break;
        // Single quotes are encoded too, because escapeJsAttr places this output inside
        // single-quoted script strings within attributes.
        case '\'': buf.append("&#39;"); break;
        default: buf.append(c);
      }
    }
    return buf.toString();
  }

  // Escapes text for a single-quoted JavaScript string inside an HTML attribute.
  private static String escapeJsAttr(String text) {
    // Backslashes are doubled before quotes are escaped, or the backslash added in front of each
    // quote would be doubled too. HTML escaping comes last because the browser decodes entities in
    // the attribute before running the script. For example, O'Brien becomes O\'Brien, then
    // O\&#39;Brien.
    return escapeHtml(text.replace("\\", "\\\\").replace("'", "\\'"));
  }

  /**
   * Applies the bundle tag, which has no body. A true result tells _jspService to stop at once.
   */
  private boolean _jspx_meth_i18n_setBundle_0(PageContext _jspx_page_context, Locale locale)
          throws JspException {
    PageContext pageContext = _jspx_page_context;
    //  i18n:setBundle
    BundleTag _jspx_th_i18n_setBundle_0 = new BundleTag();
    _jspx_th_i18n_setBundle_0.setPageContext(pageContext);
    _jspx_th_i18n_setBundle_0.setParent(null);
    _jspx_th_i18n_setBundle_0.setBaseName("com.dallenix.webclient.ui.resources.machines");
    _jspx_th_i18n_setBundle_0.setLocale(locale);
    try {
      // A BundleTag that asks for buffered body evaluation is refused with an exception, because
      // this method offers it no body content.
      if (_jspx_th_i18n_setBundle_0.doStartTag() == BodyTag.EVAL_BODY_BUFFERED)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
      // SKIP_PAGE from the end of the tag is turned into true, which makes the caller return
      // before writing anything else.
      if (_jspx_th_i18n_setBundle_0.doEndTag() == Tag.SKIP_PAGE) {
        return true;
      }
    } finally {
      // Releasing in finally frees the handler even when a tag call throws.
      _jspx_th_i18n_setBundle_0.release();
    }
    return false;
  }

  /**
   * Prints the CONSTRAINTS_TITLE message inside the title element. Like the bundle helper, it
   * returns true when the tag asks to skip the rest of the page.
   */
  private boolean _jspx_meth_i18n_message_0(PageContext _jspx_page_context)
          throws JspException {
    PageContext pageContext = _jspx_page_context;
    //  i18n:message
    MessageTag _jspx_th_i18n_message_0 = new MessageTag();
    _jspx_th_i18n_message_0.setPageContext(pageContext);
    _jspx_th_i18n_message_0.setParent(null);
    _jspx_th_i18n_message_0.setKey("CONSTRAINTS_TITLE");
    try {
      int _jspx_eval_i18n_message_0 = _jspx_th_i18n_message_0.doStartTag();
      // A start result of EVAL_BODY_INCLUDE is refused, so any result that reaches the body block
      // is a buffered one.
      if (_jspx_eval_i18n_message_0 == BodyTag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_i18n_message_0 != Tag.SKIP_BODY) {
        try {
          // The earlier refusal of EVAL_BODY_INCLUDE means this test always holds, so a body
          // buffer is always pushed here.
          if (_jspx_eval_i18n_message_0 != Tag.EVAL_BODY_INCLUDE) {
            BodyContent bodyContent = pageContext.pushBody();
            _jspx_th_i18n_message_0.setBodyContent(bodyContent);
          }
          // The body is empty, so the after-body loop only repeats while the tag keeps asking for
          // another pass.
          _jspx_th_i18n_message_0.doInitBody();
          // the tag has an empty body
          while (_jspx_th_i18n_message_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          // The pushed buffer is popped in finally, so out points back at the page writer even if
          // the body calls throw.
          if (_jspx_eval_i18n_message_0 != Tag.EVAL_BODY_INCLUDE)
            pageContext.popBody();
        }
      }
      // The message is written when the tag ends. SKIP_PAGE there makes _jspService return without
      // writing the rest of the page.
      if (_jspx_th_i18n_message_0.doEndTag() == Tag.SKIP_PAGE) {
        return true;
      }
    } finally {
      // Releasing in finally frees the handler however the calls above end.
      _jspx_th_i18n_message_0.release();
    }
    return false;
  }
}

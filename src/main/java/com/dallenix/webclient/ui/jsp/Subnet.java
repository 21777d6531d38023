/*
 * Builds a two-frame HTML frameset for one subnet of a lab. It reads account, lab, source, subnet
 * and view from the request and turns them into a query string for the frames. For a logged-in
 * session user it sends one request batch that either stores the requested view as a user
 * preference or, when no view was given, reads the stored one (defaulting to "icon"). Any
 * ZCILException goes to BaseServlet.handleZCILException and the page stops. The resolved view
 * picks either a single SubnetEdit.jsp frame ("table") or SubnetEdit.jsp plus a MachInfo.jsp
 * frame.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.elements.UserPK;
import com.dallenix.zcil.util.ZCILException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

/**
 * Subnet page - main view for subnet
 */

public class Subnet extends HttpJspBase
{
    /**
     * Preference key and version shared by the set and the get call below, so a view stored on one
     * request is read back on a later one under the same ID and version.
     */
    static final String VIEW_PREFS_ID		= "SubnetView";
    static final int VIEW_PREFS_VERSION		= 1;
  public Subnet( ) {
  }
  /**
   * Static, so _jspx_init runs once for the class, on the first request this instance serves.
   */
  private static boolean _jspx_inited = false;
  public final void _jspx_init() throws JasperException {
  }
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory                     = null;
    javax.servlet.jsp.PageContext pageContext   = null;
    HttpSession session                         = null;
    ServletContext application                  = null;
    ServletConfig config                        = null;
    JspWriter out                               = null;
    Object page                                 = this;
    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=UTF-8");
      // The arguments name ErrorPage.jsp as the error page and ask for a session, an 8192-byte
      // buffer and autoflush; the returned page context supplies application, config, session and
      // out.
      pageContext = _jspxFactory.getPageContext(this, request, response,
                    "ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config      = pageContext.getServletConfig();
      session     = pageContext.getSession();
      out         = pageContext.getOut();
        out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
        out.write("\n\n");
        out.write("\n\n");
      
// Get references to parameters from the URL
String account = BaseServlet.getParameter( request, "account" );
String lab = BaseServlet.getParameter( request, "lab" );
String source = BaseServlet.getParameter( request, "source" );
// parseLong throws NumberFormatException when the value is not a valid long; the outer
// catch(Exception) sends that to handlePageException, not to the ZCIL handler.
long subnetID = Long.parseLong( BaseServlet.getParameter( request, "subnet" ) );
String viewUType = BaseServlet.getParameter( request, "view" );

// Generate a query string containing a request for the specified subnet
String query = "?account=" + BaseServlet.jspUrlEncode( account ) + "&amp;lab=" + 
	    BaseServlet.jspUrlEncode( lab ) + "&amp;subnet=" + subnetID + "&source=" + BaseServlet.jspUrlEncode(source);


// Get the ticket and the userPK
long ticket = BaseServlet.getTicket( session );
UserPK userPK = BaseServlet.getUserPK( session );

// viewArg starts as the requested view and is replaced only when no view was requested and the
// stored preference is read.
String	viewArg = viewUType;
// The user counts as logged in when the session UserPK has a non-empty account name or a non-empty
// login; otherwise ZCILException 30 is thrown and handled below.
try {
	// Make sure that user is logged in
	if ( !userPK.getAccountName().equals( "" ) || !userPK.getLogin().equals( "" ) ){
		// Store the requested view, or load the saved one when none is given
		Requests requests = BaseServlet.createRequests( ticket );
		try {

			// With no view parameter the batch reads the stored preference; with one it stores it,
			// so visiting once with view=table makes "table" the result of later requests that
			// omit view.
			if(viewUType == null)
				BaseServlet.addGetUserPrefsRequest( userPK,requests,VIEW_PREFS_ID);
			else{
				BaseServlet.addSetUserPrefsRequest( userPK,requests,VIEW_PREFS_ID,VIEW_PREFS_VERSION,viewUType);
			}		
			Responses responses=BaseServlet.submitRequests(requests,true);
			
			if(viewUType == null){
				// A missing or empty stored preference becomes "icon", which selects the frameset
				// with the machine-info frame.
				viewArg= BaseServlet.getGetUserPrefsResponse(responses,VIEW_PREFS_ID,VIEW_PREFS_VERSION);
				if(viewArg == null || viewArg.length()==0)
					viewArg = "icon";
			}
		}
		catch ( BadZCILSyntaxException b )	
			{ throw new ZCILException( 32, b.getMessage() ); }

		
	} else {
		throw new ZCILException( 30, null );
	}
}
catch ( ZCILException e ) {
	// The handler gets a URL back to this page built from the same account, lab and subnet; the
	// return stops the frameset from being written after the handler has dealt with the response.
	BaseServlet.handleZCILException ( application, request, response, e,
                                          	  "Subnet.jsp?account=" + BaseServlet.urlEncode(account) + "&lab=" + BaseServlet.urlEncode(lab)+ "&subnet=" + subnetID + "&source=" + BaseServlet.jspUrlEncode("Subnet.jsp?account=" 
		    + account + "&lab=" + lab + "&subnet=" + subnetID  ));
	return;
}
		
// Appended only after the try, so the frame receives the resolved view whether it came from the
// URL or from the stored preference.
query += "&amp;view=" + BaseServlet.jspUrlEncode( viewArg );
// The machine frame always starts with machine=0, whatever subnet is shown.
String machineQuery = "?account=" + BaseServlet.jspUrlEncode( account ) + "&amp;lab=" + 
	        BaseServlet.jspUrlEncode( lab ) + "&amp;machine=0" ;
        out.write("\n\n<html>\n\n<head>\n\n <!-- Make sure that this page is not cached -->\n  <meta WEB-INF/i18n.tld\">\n  <meta http-equiv=\"Cache-Control\" content=\"no-cache\">\n  <meta http-equiv=\"Expires\" content=\"Sat, Jan 01 2000 00:00:00 GMT\">\n\n<title></title>\n\n\n<script language=\"Javascript\">\n   function refreshPage()\n   {\n\twindow.location.reload();\n   }\n</script>\n</head>\n");
        // "table" gives rows="*,0" with one frame, so the edit frame fills the window; any other
        // value declares a second row of 110 pixels for MachInfo.jsp.
        if (viewArg != null && viewArg.equals("table")){
          out.write("\n  <frameset frameborder=\"0\" rows=\"*,0\">\n  <frame frameborder=\"0\"  noresize src=");
          out.print( "\"" + "SubnetEdit.jsp" + query + "\"" );
          out.write(" name=\"SubnetEditFrame\" >\n");
        } else {
          out.write("\n  <frameset frameborder=\"0\" rows=\"*,110\">\n  <frame frameborder=\"0\" noresize src=");
          out.print( "\"" + "SubnetEdit.jsp" + query + "\"" );
          out.write(" name=\"SubnetEditFrame\">\n  <frame frameborder=\"0\" noresize src=");
          out.print( "\"" + "MachInfo.jsp" + machineQuery + "\"" );
          out.write("\n   name=\"MachineInfoFrame\" frameborder=\"no\" marginheight=\"0\" marginwidth=\"0\" framespacing=\"0\">\n");
        }
        out.write("\n\n</frameset>\n</html>\n\n");
    } catch (Exception ex) {
        // Output still in the buffer is discarded before handlePageException forwards to the error
        // page, so half a page does not precede it.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
      // Runs after every exit, including the return after the ZCIL handler, so the page context is
      // always given back to the factory.
      if (out != null) out.flush();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}

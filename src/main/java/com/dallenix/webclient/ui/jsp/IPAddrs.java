/*
 * Renders an HTML page listing IP address ranges that belong to shareable subnet assets, either
 * all such ranges or, when the freeIPsOnly parameter is present, only those with no subnet
 * assigned. The request first looks up the localized bundle, may hand off to a progress page, then
 * fetches all ranges and all shareable subnets through the user session. It indexes the subnets by
 * asset key, builds one string row per matching range, and stores the finished DataTableOptions as
 * the request attribute "tableOptions". The page head is written directly and the table body comes
 * from the included DataTable.jsp. Backend failures go to BaseServlet.handleZCILException and end
 * the request early.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.webclient.ui.table.DataTableColumn;
import com.dallenix.webclient.ui.table.DataTableOptions;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.zcil.elements.IPAddrRange;
import com.dallenix.zcil.elements.SubnetAssetPK;
import com.dallenix.zcil.elements.SubnetData;
import com.dallenix.zcil.elements.SubnetPK;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

public class IPAddrs extends HttpJspBase  {


    /**
     * Passed with PREFS_VERSION and the column array to DataTableUtil.getTableOptions to identify
     * this table.
     */
    static final String PREFS_ID = "IPAddrs";
    static final int PREFS_VERSION = 4;


    public IPAddrs( ) {
    }

    /**
     * Static, so it is shared by every instance, and _jspx_init runs at most once per loaded
     * class; _jspx_init itself does nothing.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JasperException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        JspWriter out = null;


        try {
            if (!_jspx_inited) {
                _jspx_init();
                _jspx_inited = true;
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html; charset=UTF-8");
            // The arguments name ErrorPage.jsp as the error page, request a session, and set an
            // 8192-byte buffer with autoflush.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"ErrorPage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

            out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n");
      out.write("\n\n");
      out.write("\n");
  // The same locale drives the i18n bundle tag and the ResourceBundle below, so both resolve the
  // same language.
  Locale locale = DallenixLocale.getLocale();
      out.write('\n');
      //  i18n:bundle
      org.apache.taglibs.i18n.BundleTag _jspx_th_i18n_bundle_0 = new org.apache.taglibs.i18n.BundleTag();
      _jspx_th_i18n_bundle_0.setPageContext(pageContext);
      _jspx_th_i18n_bundle_0.setParent(null);
      _jspx_th_i18n_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.network");
      _jspx_th_i18n_bundle_0.setLocale( locale );
      try {
        int _jspx_eval_i18n_bundle_0 = _jspx_th_i18n_bundle_0.doStartTag();
        if (_jspx_eval_i18n_bundle_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        // A SKIP_PAGE result ends the request before anything else is written.
        if (_jspx_th_i18n_bundle_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        // Runs in finally, so the tag handler is released even when doStartTag or doEndTag throws.
        _jspx_th_i18n_bundle_0.release();
      }
      out.write('\n');

  // Column headers and the table title come from this bundle; a missing key throws
  // MissingResourceException, which the outer catch hands to handlePageException.
  ResourceBundle resbundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.network", locale);

      out.write("\n\n");
      out.write("\n");

  // A true result means the response was already handled, so nothing more is written.
  if (BaseServlet.forwardToProgressPage(application, request, response, "IPAddrs.jsp"))
    return;

  UserSession userSession = BaseServlet.getUserSession(session);

  // Only presence counts: any non-null value, even an empty one, switches to free-only mode.
  boolean freeIPsOnly = BaseServlet.getParameter(request, "freeIPsOnly") != null;

  //////////////////////////////////////
  //  init table options
  //////////////////////////////////////

  DataTableColumn[] tableColumns = {
    new DataTableColumn ( "CheckBoxId", DataTableColumn.TYPE_STRING ),
    new DataTableColumn ( resbundle.getString("ip.START"), DataTableColumn.TYPE_IPADDR ),
    new DataTableColumn ( resbundle.getString("ip.END"), DataTableColumn.TYPE_IPADDR ),
    new DataTableColumn ( resbundle.getString("ip.TOTAL"), DataTableColumn.TYPE_LONG ),
    new DataTableColumn ( resbundle.getString("ip.PROV_NET"), DataTableColumn.TYPE_STRING ),
    new DataTableColumn ( resbundle.getString("ip.VLAN_DOMAIN"), DataTableColumn.TYPE_STRING, !userSession.canManageVlans() ),
    new DataTableColumn ( resbundle.getString("ip.VLAN_ID"), DataTableColumn.TYPE_STRING, !userSession.canManageVlans() ),
    new DataTableColumn ( resbundle.getString("ip.STATUS"), DataTableColumn.TYPE_STRING ),
    new DataTableColumn ( resbundle.getString("ip.ACCOUNT"), DataTableColumn.TYPE_STRING, freeIPsOnly ),
    new DataTableColumn ( resbundle.getString("ip.WORKSPACE"), DataTableColumn.TYPE_STRING, freeIPsOnly ),
    new DataTableColumn ( resbundle.getString("ip.NAME"), DataTableColumn.TYPE_STRING, freeIPsOnly ),
  };
          
  // The eleven columns above fix the row layout, so rowData indexes 0 to 10 must stay in the same
  // order. Their third argument is true for the VLAN columns when the user cannot manage VLANs,
  // and for account, workspace and name in free-only mode.
  DataTableOptions tableOptions = null;
  try {
    tableOptions = DataTableUtil.getTableOptions( request, tableColumns, PREFS_ID, PREFS_VERSION );
  }
  catch( ZCILException ze ) {
    // Returning here is required, because tableOptions stays null and the hideCheckbox call would
    // fail.
    BaseServlet.handleZCILException ( application, request, response, ze, "IPAddrs.jsp");
    return;
  }

  //  disable row selection
  tableOptions.hideCheckbox(  );

  //////////////////////////////////////
  //  get table data 
  //////////////////////////////////////
  Vector ipAddrRangeData = null;
  // Lookups match through SubnetAssetPK's equals and hashCode; if two subnets share an asset key,
  // the later one replaces the earlier.
  java.util.HashMap subnetDataMap = new java.util.HashMap(); //  subnetAssetPK => subnetData

  try {
    ipAddrRangeData = (ZCILVector)userSession.performOneRequest ( "get-all-ip-addr-ranges-data" );
    ZCILVector  subnetData =  (ZCILVector)userSession.performOneRequest ( "get-all-shareable-subnets-data" );
    for( Enumeration e = subnetData.elements(); e.hasMoreElements(); ) {
      SubnetData d = (SubnetData)e.nextElement(  );
      // Subnets without an asset key are left out of the map, so no range can match them.
      if ( d.getSubnetAssetPK(  ) != null )
        subnetDataMap.put ( d.getSubnetAssetPK(  ), d );
    }
  }
  catch( ZCILException ze ) {
    BaseServlet.handleZCILException ( application, request, response, ze, "IPAddrs.jsp");
    return;
  }

  Enumeration enumIPAddrRangeData = ipAddrRangeData.elements();

  java.util.ArrayList rowVector = new java.util.ArrayList();
  // Both keys are reassigned on every pass of the loop.
  SubnetPK subnetPK = null;
  SubnetAssetPK subnetAssetPK = null;
  while( enumIPAddrRangeData.hasMoreElements() ) {

    IPAddrRange ipAddrRange = (IPAddrRange)enumIPAddrRangeData.nextElement();
    subnetPK = ipAddrRange.getSubnetPK();
    subnetAssetPK = ipAddrRange.getSubnetAssetPK();
    String alias = ipAddrRange.getSubnetName();
  
    // A range needs an asset key; in free-only mode it must also have no subnet. For example, a
    // range with asset key A and subnet S is listed normally but skipped when freeIPsOnly is set.
    if ( subnetAssetPK != null &&
		( !freeIPsOnly || subnetPK == null ) ) {
  
      // A range whose asset key is not one of the shareable subnets fetched above is skipped.
      SubnetData subnetAssetData = (SubnetData)subnetDataMap.get ( subnetAssetPK );
      if ( subnetAssetData == null )
        continue;
      String subnetAssetName = subnetAssetData.getName();

      // Null names become the non-breaking-space entity so that the cell still holds visible
      // content.
      if ( alias == null ) alias = "&nbsp;";
      if ( subnetAssetName == null ) subnetAssetName = "&nbsp;";

      // The row length follows the column count, currently 11.
      String[] rowData = new String[tableColumns.length];
  
      // This is the CheckBoxId cell, which stays empty because row selection is disabled.
      rowData[0] = "";
      rowData[1] = ipAddrRange.getStartIPAddr();
      rowData[2] = ipAddrRange.getEndIPAddr();
      // The count is written as a decimal string for the TYPE_LONG column.
      rowData[3] = Long.toString(ipAddrRange.getNumIPAddrs());
      rowData[4] = subnetAssetName;
      rowData[5] = subnetAssetPK.getDomain(  );
      rowData[6] = subnetAssetPK.getID(  );
      // Status depends only on whether the range has a subnet; the account and workspace cells
      // below use the same test.
      rowData[7] = ( subnetPK != null ) ? "Used" : "Free";
      rowData[8] = ( subnetPK != null ) ? subnetPK.getAccountName() : "&nbsp;";
      rowData[9] = ( subnetPK != null ) ? subnetPK.getLabName() : "&nbsp;";
      rowData[10] = alias;
  
      rowVector.add( rowData );
    }
  }

  // Copies the rows into an exactly sized array, keeping the order in which the ranges arrived.
  tableOptions.tableData = new String[rowVector.size()][];

  int idx = 0;
  for( Iterator i = rowVector.iterator(); i.hasNext(); ) {
    tableOptions.tableData[idx++] = (String[])i.next();
  }

  tableOptions.formAction = "IPAddrsActionServlet";
  // Appending freeIPsOnly=1 makes the return trip land in the same mode.
  tableOptions.returnPage = new StringBuffer ( "IPAddrs.jsp" ).
    append( ( freeIPsOnly ) ? "?freeIPsOnly=1" : "" ).toString(  );
  tableOptions.tableTitle = ( freeIPsOnly ) ? resbundle.getString("ip.FREE_IP_TITLE") : resbundle.getString("ip.MANAGED_TITLE");

  //////////////////////////////////////
  //  init page bean
  //////////////////////////////////////

  request.setAttribute ( "tableOptions", tableOptions );

  //////////////////////////////////////
  //  form for displaying table 
  //////////////////////////////////////

      out.write("\n<html>\n<head>\n  <!-- Make sure that this page is not cached -->\n  <meta http-equiv=\"Pragma\" content=\"no-cache\">\n  <meta http-equiv=\"Cache-Control\" content=\"no-cache\">\n  <meta http-equiv=\"Expires\" content=\"Sat, Jan 01 2000 00:00:00 GMT\">\n");
// The browser title is chosen by the same flag as the table title.
if ( freeIPsOnly ) { 
      out.write("\n  <title>Free IP Addresses</title>\n");
 } else { 
      out.write("\n  <title>IP Addresses</title>\n");
 } 
      out.write("\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"TableStyle.css\">\n  <script language=\"Javascript\" src=\"FormMethods.js\"></script>\n  <script language=\"Javascript\" src=\"TableMethods.js\"></script>\n  </head>  \n");
        // DataTable.jsp is included after the tableOptions request attribute is set, which is how
        // it receives the table.
        pageContext.include("DataTable.jsp" + "");
      out.write("\n</html>\n");
    }
    catch (Exception t) {
        // Discards partial output before handlePageException passes control to the error page.
        if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
        if (pageContext != null)
            pageContext.handlePageException(t);
    } finally {
        // The page context is flushed and released whether the request succeeded, returned early,
        // or failed.
        if (out != null)
            out.flush();
        if (_jspxFactory != null)
            _jspxFactory.releasePageContext(pageContext);
    }
}
}

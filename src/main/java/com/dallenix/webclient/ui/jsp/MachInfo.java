/*
 * Renders an HTML page of details for one machine, named by the account, lab and machine request
 * parameters. _jspService first gathers data from the server through the user's session: one
 * batched request for the machine's settings, status and network interfaces, then single requests
 * for the boot image, each interface's subnet and the machine asset. A ZCILException in this phase
 * goes to BaseServlet.handleZCILException and the page stops there. It then writes the HTML,
 * taking labels from the machineasset bundle, either through one i18n message tag helper per label
 * key or through direct ResourceBundle lookups and getStatusStr. Each tag helper returns true when
 * its tag asks to skip the rest of the page, and _jspService returns at once in that case; the two
 * static SubnetPK markers let the fetch loop and the rendering loop treat the same interfaces
 * specially.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.ImageData;
import com.dallenix.zcil.elements.MachineAssetData;
import com.dallenix.zcil.elements.MachineData;
import com.dallenix.zcil.elements.MachineNICData;
import com.dallenix.zcil.elements.MachinePK;
import com.dallenix.zcil.elements.MachineStatus;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.elements.SubnetData;
import com.dallenix.zcil.elements.SubnetPK;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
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
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

/**
 * The container calls _jspService once per request. No per-request data is kept in fields:
 * everything lives in locals of _jspService. The three static fields are the init flag and the two
 * subnet marker keys, and all three are shared by every request.
 */
public class MachInfo
    extends HttpJspBase {

    /**
     * Set after the first _jspx_init call so later requests skip that call; being static, one flag
     * covers every instance of this class loaded by the same class loader.
     */
    private static boolean _jspx_inited = false;

    /**
     * Works in two phases inside one try: fetch all server data into locals, then write the page
     * from those locals. Rendering reads the fetched values only under the same mach > 0 test that
     * guarded the fetch. Every exit, normal or early, passes through the finally block that
     * flushes output and releases the page context.
     */
    public void _jspService(HttpServletRequest request,
                            HttpServletResponse response)
        throws IOException, ServletException {

        // Declared outside the try so the catch and finally blocks can reach them; each stays null
        // until assigned, and the finally block tests for null before using them.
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
            // The default JspFactory supplies the page context here, and the finally block hands
            // that context back to the same factory.
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before any output is written so the response declares UTF-8 for the whole page.
            response.setContentType("text/html; charset=UTF-8");
            // The arguments name ErrorPage.jsp as the error page used by handlePageException, turn
            // session participation on, ask for an 8192-character output buffer and turn autoflush
            // on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"ErrorPage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            pageContext.getServletConfig();
            // This HttpSession is where BaseServlet.getUserSession finds the user's session bean
            // used for every server request below.
            session = pageContext.getSession();
            out = pageContext.getOut();

            out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
            out.write("\n\n");
            out.write("\n");
// Read once and passed both to the bundle tag and to the direct bundle lookup, so tag labels and
// labels picked in code come from the same locale.
Locale userLocale = DallenixLocale.getLocale();
            out.write('\n');
      // Sets up the machineasset bundle before any message tag runs; a true result means the tag
      // asked to skip the rest of the page, so nothing more is written.
      if (_jspx_meth_i18n_bundle_0(pageContext, userLocale))
        return;
            out.write('\n');
// A direct handle on the same bundle, used for labels chosen in code at run time, such as
// Enabled/Disabled, Yes/No, Dedicated/Not dedicated and the network marker labels.
java.util.ResourceBundle bundle = com.dallenix.webclient.ui.servlets.BaseServlet.
                getBundle("com.dallenix.webclient.ui.resources.machineasset",
                userLocale);
            out.write("\n\n\n\n");
// account and lab are read through BaseServlet.getParameter and go into MachinePK as returned,
// including null.
String account = BaseServlet.getParameter(request, "account");
            String lab = BaseServlet.getParameter(request, "lab");
            String machStr = BaseServlet.getParameter(request, "machine");
            // mach stays 0 when the machine parameter is absent, and any value of 0 or below skips
            // both fetching and machine rendering, leaving only the heading table. A non-numeric
            // value makes Long.parseLong throw NumberFormatException, which the outer catch passes
            // to handlePageException.
            long mach = 0;
            if (machStr != null)
                mach = Long.parseLong(machStr);

            // The same key identifies the machine in every request below.
            MachinePK machPK = new MachinePK(account, lab, mach);
            UserSession accSession = BaseServlet.getUserSession(session);

            // These stay null unless mach > 0 and the fetch finishes; even then imageData stays
            // null without a boot image and machAssetData stays null after an error of type 48.
            MachineData machData = null;
            MachineStatus machStatus = null;
            ImageData imageData = null;
            Vector machNICData = null;
            Hashtable subnetDataByPK = null;
            MachineAssetData machAssetData = null;

            // Assigned only during rendering; each ends up as escaped server text, a bundle string
            // or the placeholder "---".
            String hostname = null;
            String imagename = null;
            String assetName = null;
            // Any ZCILException thrown inside this try, including a rewrapped syntax error or a
            // rethrown subnet or asset error, ends in handleZCILException and a return, before the
            // html element is written.
            if (mach > 0) { try {
                Requests macReq = accSession.createRequests();

                try {
                    // The same string is used as both of the first two arguments and as the key
                    // later passed to getResponseResult, so a rename must change all three places
                    // together.
                    macReq.addRequest("get-server-data", "get-server-data",
                                      machPK);
                    macReq.addRequest("get-server-full-status",
                                      "get-server-full-status", machPK);
                    macReq.addRequest("get-servers-nics-data",
                                      "get-servers-nics-data", machPK);

                    // The three requests go out together in one submitRequests call, and their
                    // results are then picked out of the Responses by key.
                    Responses res = UserSession.submitRequests(macReq, true);
                    machData = (MachineData) res.getResponseResult(
                        "get-server-data");
                    machStatus = (MachineStatus) res.getResponseResult(
                        "get-server-full-status");
                    // Cast to ZCILVector but kept as a plain Vector; later code needs only size,
                    // elementAt and elements.
                    machNICData = (ZCILVector) res.getResponseResult(
                        "get-servers-nics-data");
                }
                catch (BadZCILSyntaxException ex) {
                    // A syntax failure is rewrapped as a ZCILException with error code 32, so the
                    // single outer catch handles it like any other server error.
                    throw new ZCILException(32, ex.getMessage());
                }

                // The image is fetched only when the machine has a boot image key; otherwise
                // imageData stays null and the page shows the info.UNMANAGEABLE text in place of
                // an image name.
                if (machData.getBootImagePK() != null) {
                    imageData = (ImageData) accSession.performOneRequest(
                        "get-servers-config-data", machPK);
                }

                // Maps each looked-up SubnetPK to its SubnetData. Hashtable lookups depend on
                // SubnetPK's equals and hashCode, and a key with no entry is shown as "---" in its
                // interface row.
                subnetDataByPK = new Hashtable();

                // One get-subnet-data request per interface, in vector order. Two interfaces on
                // the same subnet each send a request, and the second put replaces the first
                // entry.
                for (int i = 0; i < machNICData.size(); i++) {
                    MachineNICData nicData = (MachineNICData) machNICData.
                        elementAt(i);
                    SubnetPK subPK = nicData.getSubnetPK();

                    // The marker keys are never sent to the server, so the map never holds them;
                    // the rendering loop tests for the markers first and so never looks them up.
                    if (!subPK.equals(noneSubnetPK) &&
                        !subPK.equals(allSubnetPK))
                    { try {
                        SubnetData subData = (SubnetData) accSession.
                            performOneRequest("get-subnet-data", subPK);
                        // Reached only when the request succeeds; a subnet skipped by the catch
                        // below has no entry, and its row falls back to "---".
                        subnetDataByPK.put(subPK, subData);
                    }
                    catch (ZCILException e) {
                        // errors of type 10 only skip this subnet
                        if (e.getError().getType() != 10)
                            throw e;
                    }
                    }
                }

                // The asset lookup has its own try so that an error of type 48 leaves
                // machAssetData null, shown as "---", instead of ending the page; any other type
                // is rethrown to the outer catch.
                try {
                    machAssetData = (MachineAssetData) accSession.
                        performOneRequest("get-servers-server-asset-data",
                                          machPK);
                }
                catch (ZCILException e) {
                    if (e.getError().getType() != 48) {
                        throw e;
                    }
                }
            }
            catch (ZCILException e) {
                // handleZCILException is given the page name, and the return ends _jspService; the
                // finally block still flushes the output and releases the page context.
                BaseServlet.handleZCILException(application, request, response, e,
                                            "MachInfo.jsp");
                return;
            }
            }
            out.write("\n\n<html>\n<head>\n");
out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n");
out.write("<title>Machine information</title>\n\n");
out.write("<!-- Make sure that this page is not cached -->\n");
out.write("<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n\n");
out.write("</head>\n<body bgcolor=\"#cccccc\" topmargin=\"0\" marginheight=\"0\">\n<p>\n");
            out.write("\n<table border=\"0\" align=\"0\">\n  <tr>\n    <td class=\"moreInfoHead\">");
      // The info.MOVE_MOUSE heading is written whether or not a machine was given.
      if (_jspx_meth_i18n_message_4(pageContext))
        return;
            out.write("</td>\n  </tr>\n</table>\n<p>\n");
 // Same test as the fetch block; a failed fetch has already returned, so machData, machStatus and
 // machNICData have been assigned by the time this block runs.
 if (mach > 0) { 
// Text that comes from the server is passed through makeHTMLSafe before printing; the bundle
// strings used elsewhere are printed as they are.
hostname = BaseServlet.makeHTMLSafe(machData.getHostName());
            if (imageData != null) {
                imagename = BaseServlet.makeHTMLSafe(BaseServlet.getCleanImageName(
                    imageData.getImageName()));
            }
            else {
                imagename = bundle.getString("info.UNMANAGEABLE");
            }

            // getMachineAssetName turns the asset data into a display name, which is then escaped
            // like the hostname.
            if (machAssetData != null) {
                assetName = BaseServlet.makeHTMLSafe(accSession.getMachineAssetName(
                    machAssetData));
            }
            else {
                assetName = "---";
            }

            // The first row holds five label and value pairs, ten cells in all: hostname, image,
            // surface scan, save dirty image and personalize.
            out.write("\n    <table border=\"0\">\n      <tr>\n        <td class=\"moreInfoHead\" noWrap>");
      // Each label cell is written by its own tag helper and followed by a colon; a true result
      // ends the page at that point, leaving the output partly written.
      if (_jspx_meth_i18n_message_5(pageContext))
        return;
            out.write(":</td>\n        <td class=\"moreInfoData\" noWrap>");
out.print(hostname);
            out.write("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>\n        <td class=\"moreInfoHead\" noWrap>");
      if (_jspx_meth_i18n_message_6(pageContext))
        return;
            out.write(":</td>\n        <td class=\"moreInfoData\" noWrap>");
out.print(imagename);
            out.write("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>\n        <td class=\"moreInfoHead\" noWrap>");
      if (_jspx_meth_i18n_message_7(pageContext))
        return;
            out.write(":</td>\n        <td class=\"moreInfoData\" noWrap>");
// The three flag cells in this row use the same info.ENABLED and info.DISABLED pair, chosen by the
// boolean read from machData.
out.print(machData.getDoSurfaceScan() ?
                    bundle.getString("info.ENABLED") :
                    bundle.getString("info.DISABLED"));
            out.write("</td>\n        <td class=\"moreInfoHead\" noWrap>");
      if (_jspx_meth_i18n_message_8(pageContext))
        return;
            out.write(":</td>\n        <td class=\"moreInfoData\" noWrap>");
out.print(machData.getSaveDirtyImage() ?
                    bundle.getString("info.ENABLED") :
                    bundle.getString("info.DISABLED"));
            out.write("</td>\n");
out.write("\t<td class=\"moreInfoHead\" noWrap>");
      if (_jspx_meth_i18n_message_9(pageContext))
        return;
            out.write(":</td>\n        <td class=\"moreInfoData\" noWrap>");
out.print(machData.getPersonalize() ?
                    bundle.getString("info.ENABLED") :
                    bundle.getString("info.DISABLED"));
            // The second row holds asset name, status, dedicated and VNC.
            out.write("</td>\n      </tr>\n\n      <tr>\n        <td class=\"moreInfoHead\" noWrap>");
      if (_jspx_meth_i18n_message_10(pageContext))
        return;
            out.write(":</td>\n        <td class=\"moreInfoData\" noWrap colspan=\"3\">");
// The asset cell spans three columns, so this row also fills ten cells and lines up with the first
// row.
out.print(assetName);
            out.write("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>\n        <td class=\"moreInfoHead\">");
      if (_jspx_meth_i18n_message_11(pageContext))
        return;
            out.write(":</td>\n        <td class=\"moreInfoData\">");
out.print(getStatusStr(machStatus.getStatus()));
            out.write("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>\t\t\n        <td class=\"moreInfoHead\">");
      if (_jspx_meth_i18n_message_12(pageContext))
        return;
            out.write(":</td>\n        <td class=\"moreInfoData\">");
// Unlike the other flags, this one uses the info.DEDICATED and info.NOT_DEDICATED pair.
out.print(machData.getIsAssetDedicated() ?
                    bundle.getString("info.DEDICATED") :
                    bundle.getString("info.NOT_DEDICATED"));
            out.write("</td>\t\t\t\t\n        <td class=\"moreInfoHead\">");
      if (_jspx_meth_i18n_message_13(pageContext))
        return;
            out.write(":</td>\n        <td class=\"moreInfoData\">");
// Shown under the info.RPC label and uses the same Enabled/Disabled pair as the first-row flags.
out.print(machData.getInstallVNC() ? 
                    bundle.getString("info.ENABLED") :
                    bundle.getString("info.DISABLED"));
            out.write("</td>\t\t\t\t\n      </tr>\n\n");
// One table row per interface, in the order the server returned them, which is the same order the
// subnet loop walked.
Enumeration elems = machNICData.elements();
            int num = 0;
            String netName;
            while (elems.hasMoreElements()) {
                ++num;
                MachineNICData machNIC = (MachineNICData) elems.nextElement();
                SubnetPK subPK = machNIC.getSubnetPK();

                // Marker keys get fixed bundle labels. Other keys are looked up in subnetDataByPK,
                // and a hit is shown as account, lab and subnet name joined by " : "; for example
                // account acct, lab lab1 and subnet net0 give "acct : lab1 : net0".
                if (subPK.equals(noneSubnetPK))
                    netName = bundle.getString("machine.NO_NETWORK");
                else if (subPK.equals(allSubnetPK))
                    netName = bundle.getString("machine.ALL_NETWORK");
                else {
                    SubnetData subnetData = (SubnetData) subnetDataByPK.get(
                        subPK);
                    if (subnetData != null)
                        netName = BaseServlet.makeHTMLSafe(
                            subPK.getAccountName() + " : " +
                            subPK.getLabName() + " : " + subnetData.getName());
                    else
                        netName = "---";
                }

                // The IP cell below is chosen in a fixed order. A DHCP interface always shows
                // "DHCP". Otherwise, since && binds tighter than ||, a null address shows "---",
                // and so does an address on a machine in status 4, 7 or 10 unless isIPAddrFixed;
                // for example, a fixed address on a status-4 machine is still printed.
                String ipAddr = machNIC.getIPAddr();
                // Shown one-based: an asset id of 0 from the server prints as 1.
                int nicAssetID = machNIC.getNICAssetID() + 1;
                String isGate;

		// Uses the info.YES and info.NO bundle texts rather than the Enabled/Disabled pair used
		// for the machine flags.
		isGate = machNIC.isGateway() ? bundle.getString("info.YES") : bundle.getString("info.NO");

                // If this is a dynamic NIC then set it to DHCP.
                if (machNIC.getUseDHCP())
                    ipAddr = "DHCP";
                // status 4, 7 and 10 are the states in which the machine is down
                else if ((ipAddr == null) ||
                         ((machStatus.getStatus() == 4) ||
                          (machStatus.getStatus() == 7) ||
                          (machStatus.getStatus() == 10)) &&
                         !machNIC.isIPAddrFixed())
                    ipAddr = "---";

                // Each interface row has ten cells: network name (spanning three columns), IP
                // address, NIC asset id and gateway. Its four label helpers run again for every
                // interface.
                out.write("\n          <tr>\n            <td class=\"moreInfoHead\">");
      if (_jspx_meth_i18n_message_14(pageContext))
        return;
            out.write(":</td>\n            <td class=\"moreInfoData\" colspan=\"3\">");
out.print(netName);
            out.write("</td>\n            <td class=\"moreInfoHead\">");
      if (_jspx_meth_i18n_message_15(pageContext))
        return;
            out.write(":</td>\n            <td class=\"moreInfoData\">");
out.print(ipAddr);
            out.write("</td>\n            <td class=\"moreInfoHead\">");
      if (_jspx_meth_i18n_message_16(pageContext))
        return;
            out.write(":</td>\n            <td class=\"moreInfoData\">");
// Prints the int through JspWriter.print, so it appears as plain digits with no escaping.
out.print(nicAssetID);
            out.write("</td>\n            <td class=\"moreInfoHead\">");
      if (_jspx_meth_i18n_message_17(pageContext))
        return;
            out.write(":</td>\n            <td class=\"moreInfoData\">");
out.print(isGate);
            out.write("</td>\n          </tr>\n");
}
            // The machine table is closed only inside the mach > 0 block that opened it.
            out.write("\n   </table>\n");
 } 
            // Written on every path that reaches the end of rendering, with or without a machine.
            out.write("\n</body>\n</html>\n\n");
        }
        catch (Exception ex) {
            // Discards output that is buffered but not yet sent, so the error page does not follow
            // half a page; the step is skipped for an unbuffered writer.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // handlePageException sends the exception on to ErrorPage.jsp, the error page named
            // when the page context was created.
            if (pageContext != null) pageContext.handlePageException(ex);
        }
        finally {
            // Runs on every exit path, including the early returns after a skip-page tag or a
            // server error; the null checks cover a failure before the writer or factory was
            // obtained.
            if (out != null) out.flush();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }

    /**
     * The body is empty; _jspService calls this once, guarded by _jspx_inited.
     */
    public final void _jspx_init() throws JasperException {
    }

    /**
     * Marker keys compared with equals against each interface's SubnetPK. Interfaces keyed by
     * either marker get the machine.NO_NETWORK or machine.ALL_NETWORK label and never a
     * get-subnet-data request.
     */
    public static final SubnetPK noneSubnetPK = new SubnetPK("*", "*", 1L);
    public static final SubnetPK allSubnetPK = new SubnetPK("*", "*", 2L);

    /**
     * Turns the numeric machine status into a localized label. The bundle is loaded on every call
     * with the current DallenixLocale, the same base name and locale source the page uses. Codes 0
     * to 11 each map to a fixed key; any other value takes the default arm, which comes first in
     * the switch but, as in any Java switch, runs only when no case matches.
     */
    private static String getStatusStr(int err) {
        ResourceBundle bundle = com.dallenix.webclient.ui.servlets.BaseServlet.
            getBundle("com.dallenix.webclient.ui.resources.machineasset",
                      com.dallenix.util.locale.DallenixLocale.getLocale());
        // Every arm assigns status, so the method returns a bundle string in all cases; a key
        // missing from the bundle makes getString throw MissingResourceException instead.
        String status = null;

        switch (err) {
            default:
                // Unmapped codes keep the raw number visible: for -1 the result is the
                // info.UNKNOWN text followed by "-1".
                status = new StringBuffer().append(bundle.getString(
                    "info.UNKNOWN")).append(err).toString();
                break;
            case 1:
                status = bundle.getString("info.UP");
                break;
            case 2:
                status = bundle.getString("info.STARTING_UP");
                break;
            case 3:
                status = bundle.getString("info.SHUTTING_DOWN");
                break;
            // Codes 4, 7 and 10, labelled here, are the same three codes the interface rows test
            // before hiding an address.
            case 4:
                status = bundle.getString("info.DOWN");
                break;
            case 5:
                status = bundle.getString("info.REBOOTING");
                break;
            case 6:
                status = bundle.getString("info.DISCONNECTED");
                break;
            case 0:
                status = bundle.getString("info.FREE");
                break;
            case 11:
                status = bundle.getString("info.LOADING_IMAGE");
                break;
            case 9:
                status = bundle.getString("info.RUNNING_SOFTWARE");
                break;
            case 8:
                status = bundle.getString("info.SAVING");
                break;
            case 7:
                status = bundle.getString("info.SAVING_WHILE_DOWN");
                break;
            case 10:
                status = bundle.getString("info.RUNNING_SOFTWARE_WHILE_DOWN");
                break;
        }

        return status;
    }


    /**
     * Runs the i18n:bundle tag for the machineasset base name and the user locale, before any
     * message tag on the page runs. Returns true only when doEndTag returns SKIP_PAGE, which makes
     * _jspService stop writing. The handler is released on every exit, including the rethrow in
     * the catch block.
     */
    private boolean _jspx_meth_i18n_bundle_0(javax.servlet.jsp.PageContext _jspx_page_context, Locale userLocale)
        throws javax.servlet.jsp.JspException {
        //  i18n:bundle
        org.apache.taglibs.i18n.BundleTag _jspx_th_i18n_bundle_0 = new org.apache.taglibs.i18n.BundleTag();
        _jspx_th_i18n_bundle_0.setPageContext(_jspx_page_context);
        _jspx_th_i18n_bundle_0.setParent(null);
        _jspx_th_i18n_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.machineasset");
        _jspx_th_i18n_bundle_0.setLocale(userLocale);
        try {
            int _jspx_eval_i18n_bundle_0 = _jspx_th_i18n_bundle_0.doStartTag();
            // BundleTag is handled as a tag without a body, so a request to buffer a body is
            // turned into a JspTagException, which the catch below releases and rethrows.
            if (_jspx_eval_i18n_bundle_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
            }
            // SKIP_PAGE is passed up as true; the handler is released before returning, as on
            // every other path.
            if (_jspx_th_i18n_bundle_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                _jspx_th_i18n_bundle_0.release();
                return true;
            }
        }
        catch (Throwable _jspx_exception) {
            // Released before rethrowing so a failing tag gets the same release as the normal
            // path.
            _jspx_th_i18n_bundle_0.release();
            throw _jspx_exception;
        }
        _jspx_th_i18n_bundle_0.release();
        return false;
    }

    //  i18n:message
    private boolean _jspx_meth_i18n_message_4(javax.servlet.jsp.PageContext _jspx_page_context)
        throws javax.servlet.jsp.JspException {
        // Runs one i18n:message tag for the key info.MOVE_MOUSE, used as the page heading. The tag
        // has an empty body: when doStartTag asks for the body, a BodyContent is pushed,
        // doAfterBody is called until it stops asking for another pass, and the body is popped in
        // a finally block so the page writer is restored even on error. Returns true only when
        // doEndTag returns SKIP_PAGE; the handler is released on every path.
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_4 = new org.apache.taglibs.i18n.MessageTag();
        _jspx_th_i18n_message_4.setPageContext(_jspx_page_context);
        _jspx_th_i18n_message_4.setParent(null);
        _jspx_th_i18n_message_4.setKey("info.MOVE_MOUSE");
        try {
            int _jspx_eval_i18n_message_4 = _jspx_th_i18n_message_4.doStartTag();
            // MessageTag is handled as a body tag, so EVAL_BODY_INCLUDE is rejected here; after
            // this check the later tests against it always take the push and pop branches.
            if (_jspx_eval_i18n_message_4 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            }
            if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        // pushBody swaps the page context's writer for a new BodyContent; the
                        // matching popBody must run, or later tags, which take their writer from
                        // the page context, would write into this tag's buffer.
                        out = pageContext.pushBody();
                        _jspx_th_i18n_message_4.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_i18n_message_4.doInitBody();
                    // Empty loop body: the tag has no body text, and only doAfterBody's return
                    // decides whether to repeat.
                    do {
                    } while (_jspx_th_i18n_message_4.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
                }
                finally {
                    if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.popBody();
                    }
                }
            }
            // SKIP_PAGE from doEndTag is passed up as true so _jspService stops at this label.
            if (_jspx_th_i18n_message_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                _jspx_th_i18n_message_4.release();
                return true;
            }
        }
        catch (Throwable _jspx_exception) {
            _jspx_th_i18n_message_4.release();
            throw _jspx_exception;
        }
        _jspx_th_i18n_message_4.release();
        return false;
    }

    //  i18n:message
    private boolean _jspx_meth_i18n_message_5(javax.servlet.jsp.PageContext _jspx_page_context)
        throws javax.servlet.jsp.JspException {
        // Same steps as the info.MOVE_MOUSE helper, for the machine.HOSTNAME key; it labels the
        // hostname cell in the first row.
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_5 = new org.apache.taglibs.i18n.MessageTag();
        _jspx_th_i18n_message_5.setPageContext(_jspx_page_context);
        _jspx_th_i18n_message_5.setParent(null);
        _jspx_th_i18n_message_5.setKey("machine.HOSTNAME");
        try {
            int _jspx_eval_i18n_message_5 = _jspx_th_i18n_message_5.doStartTag();
            if (_jspx_eval_i18n_message_5 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            }
            if (_jspx_eval_i18n_message_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_message_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        // The BodyContent is handed to the tag before doInitBody, the order the
                        // tag life cycle requires.
                        out = pageContext.pushBody();
                        _jspx_th_i18n_message_5.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_i18n_message_5.doInitBody();
                    do {
                    } while (_jspx_th_i18n_message_5.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
                }
                finally {
                    if (_jspx_eval_i18n_message_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        // Restores the page context's previous writer; this runs in finally, so it
                        // also happens when doAfterBody throws.
                        out = pageContext.popBody();
                    }
                }
            }
            if (_jspx_th_i18n_message_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                _jspx_th_i18n_message_5.release();
                return true;
            }
        }
        catch (Throwable _jspx_exception) {
            _jspx_th_i18n_message_5.release();
            throw _jspx_exception;
        }
        _jspx_th_i18n_message_5.release();
        return false;
    }

    //  i18n:message
    private boolean _jspx_meth_i18n_message_6(javax.servlet.jsp.PageContext _jspx_page_context)
        throws javax.servlet.jsp.JspException {
        // Same steps as the info.MOVE_MOUSE helper, for the machine.SERVER_SNAPSHOT key; it labels
        // the cell holding the boot image name or the info.UNMANAGEABLE text.
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_6 = new org.apache.taglibs.i18n.MessageTag();
        _jspx_th_i18n_message_6.setPageContext(_jspx_page_context);
        _jspx_th_i18n_message_6.setParent(null);
        _jspx_th_i18n_message_6.setKey("machine.SERVER_SNAPSHOT");
        try {
            int _jspx_eval_i18n_message_6 = _jspx_th_i18n_message_6.doStartTag();
            if (_jspx_eval_i18n_message_6 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            }
            if (_jspx_eval_i18n_message_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_message_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_i18n_message_6.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_i18n_message_6.doInitBody();
                    do {
                    } while (_jspx_th_i18n_message_6.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
                }
                finally {
                    if (_jspx_eval_i18n_message_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.popBody();
                    }
                }
            }
            // A true return here stops the page right after the hostname value, before the image
            // name is printed.
            if (_jspx_th_i18n_message_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                _jspx_th_i18n_message_6.release();
                return true;
            }
        }
        catch (Throwable _jspx_exception) {
            _jspx_th_i18n_message_6.release();
            throw _jspx_exception;
        }
        _jspx_th_i18n_message_6.release();
        return false;
    }

    //  i18n:message
    private boolean _jspx_meth_i18n_message_7(javax.servlet.jsp.PageContext _jspx_page_context)
        throws javax.servlet.jsp.JspException {
        // Same steps as the info.MOVE_MOUSE helper, for the info.HD_SCAN key; it labels the
        // surface scan flag cell.
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_7 = new org.apache.taglibs.i18n.MessageTag();
        _jspx_th_i18n_message_7.setPageContext(_jspx_page_context);
        _jspx_th_i18n_message_7.setParent(null);
        _jspx_th_i18n_message_7.setKey("info.HD_SCAN");
        try {
            int _jspx_eval_i18n_message_7 = _jspx_th_i18n_message_7.doStartTag();
            if (_jspx_eval_i18n_message_7 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            }
            if (_jspx_eval_i18n_message_7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_message_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_i18n_message_7.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_i18n_message_7.doInitBody();
                    do {
                    } while (_jspx_th_i18n_message_7.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
                }
                finally {
                    if (_jspx_eval_i18n_message_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.popBody();
                    }
                }
            }
            if (_jspx_th_i18n_message_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                _jspx_th_i18n_message_7.release();
                return true;
            }
        }
        catch (Throwable _jspx_exception) {
            // Released before the throwable goes on to _jspService, whose catch sends it to the
            // error page.
            _jspx_th_i18n_message_7.release();
            throw _jspx_exception;
        }
        _jspx_th_i18n_message_7.release();
        return false;
    }

    //  i18n:message
    private boolean _jspx_meth_i18n_message_8(javax.servlet.jsp.PageContext _jspx_page_context)
        throws javax.servlet.jsp.JspException {
        // Same steps as the info.MOVE_MOUSE helper, for the info.SAVE_ON_SHUTDOWN key; it labels
        // the cell showing machData.getSaveDirtyImage.
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_8 = new org.apache.taglibs.i18n.MessageTag();
        _jspx_th_i18n_message_8.setPageContext(_jspx_page_context);
        _jspx_th_i18n_message_8.setParent(null);
        _jspx_th_i18n_message_8.setKey("info.SAVE_ON_SHUTDOWN");
        try {
            int _jspx_eval_i18n_message_8 = _jspx_th_i18n_message_8.doStartTag();
            if (_jspx_eval_i18n_message_8 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            }
            if (_jspx_eval_i18n_message_8 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_message_8 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_i18n_message_8.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_i18n_message_8.doInitBody();
                    do {
                    } while (_jspx_th_i18n_message_8.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
                }
                finally {
                    if (_jspx_eval_i18n_message_8 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.popBody();
                    }
                }
            }
            if (_jspx_th_i18n_message_8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                _jspx_th_i18n_message_8.release();
                return true;
            }
        }
        catch (Throwable _jspx_exception) {
            _jspx_th_i18n_message_8.release();
            throw _jspx_exception;
        }
        _jspx_th_i18n_message_8.release();
        return false;
    }

    //  i18n:message
    private boolean _jspx_meth_i18n_message_9(javax.servlet.jsp.PageContext _jspx_page_context)
        throws javax.servlet.jsp.JspException {
        // Same steps as the info.MOVE_MOUSE helper, for the info.PERSONALIZATION key; it labels
        // the last cell pair of the first row.
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_9 = new org.apache.taglibs.i18n.MessageTag();
        _jspx_th_i18n_message_9.setPageContext(_jspx_page_context);
        _jspx_th_i18n_message_9.setParent(null);
        _jspx_th_i18n_message_9.setKey("info.PERSONALIZATION");
        try {
            int _jspx_eval_i18n_message_9 = _jspx_th_i18n_message_9.doStartTag();
            if (_jspx_eval_i18n_message_9 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            }
            if (_jspx_eval_i18n_message_9 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_message_9 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_i18n_message_9.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_i18n_message_9.doInitBody();
                    do {
                    } while (_jspx_th_i18n_message_9.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
                }
                finally {
                    if (_jspx_eval_i18n_message_9 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.popBody();
                    }
                }
            }
            if (_jspx_th_i18n_message_9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                _jspx_th_i18n_message_9.release();
                return true;
            }
        }
        catch (Throwable _jspx_exception) {
            _jspx_th_i18n_message_9.release();
            throw _jspx_exception;
        }
        _jspx_th_i18n_message_9.release();
        return false;
    }

    //  i18n:message
    private boolean _jspx_meth_i18n_message_10(javax.servlet.jsp.PageContext _jspx_page_context)
        throws javax.servlet.jsp.JspException {
        // Same steps as the info.MOVE_MOUSE helper, for the machine.SERVER_ASSET key; it labels
        // the three-column asset name cell, which shows "---" when the asset lookup failed with
        // type 48.
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_10 = new org.apache.taglibs.i18n.MessageTag();
        _jspx_th_i18n_message_10.setPageContext(_jspx_page_context);
        _jspx_th_i18n_message_10.setParent(null);
        _jspx_th_i18n_message_10.setKey("machine.SERVER_ASSET");
        try {
            int _jspx_eval_i18n_message_10 = _jspx_th_i18n_message_10.doStartTag();
            if (_jspx_eval_i18n_message_10 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            }
            if (_jspx_eval_i18n_message_10 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_message_10 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_i18n_message_10.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_i18n_message_10.doInitBody();
                    do {
                    } while (_jspx_th_i18n_message_10.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
                }
                finally {
                    if (_jspx_eval_i18n_message_10 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.popBody();
                    }
                }
            }
            if (_jspx_th_i18n_message_10.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                _jspx_th_i18n_message_10.release();
                return true;
            }
        }
        catch (Throwable _jspx_exception) {
            _jspx_th_i18n_message_10.release();
            throw _jspx_exception;
        }
        _jspx_th_i18n_message_10.release();
        return false;
    }

    //  i18n:message
    private boolean _jspx_meth_i18n_message_11(javax.servlet.jsp.PageContext _jspx_page_context)
        throws javax.servlet.jsp.JspException {
        // Same steps as the info.MOVE_MOUSE helper, for the info.STATUS key; it labels the cell
        // filled by getStatusStr.
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_11 = new org.apache.taglibs.i18n.MessageTag();
        _jspx_th_i18n_message_11.setPageContext(_jspx_page_context);
        _jspx_th_i18n_message_11.setParent(null);
        _jspx_th_i18n_message_11.setKey("info.STATUS");
        try {
            int _jspx_eval_i18n_message_11 = _jspx_th_i18n_message_11.doStartTag();
            if (_jspx_eval_i18n_message_11 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            }
            if (_jspx_eval_i18n_message_11 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_message_11 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_i18n_message_11.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_i18n_message_11.doInitBody();
                    do {
                    } while (_jspx_th_i18n_message_11.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
                }
                finally {
                    if (_jspx_eval_i18n_message_11 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.popBody();
                    }
                }
            }
            if (_jspx_th_i18n_message_11.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                _jspx_th_i18n_message_11.release();
                return true;
            }
        }
        catch (Throwable _jspx_exception) {
            _jspx_th_i18n_message_11.release();
            throw _jspx_exception;
        }
        _jspx_th_i18n_message_11.release();
        return false;
    }

    //  i18n:message
    private boolean _jspx_meth_i18n_message_12(javax.servlet.jsp.PageContext _jspx_page_context)
        throws javax.servlet.jsp.JspException {
        // Same steps as the info.MOVE_MOUSE helper, for the info.ASSET_DEDICATED key; it labels
        // the dedicated or not dedicated cell.
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_12 = new org.apache.taglibs.i18n.MessageTag();
        _jspx_th_i18n_message_12.setPageContext(_jspx_page_context);
        _jspx_th_i18n_message_12.setParent(null);
        _jspx_th_i18n_message_12.setKey("info.ASSET_DEDICATED");
        try {
            int _jspx_eval_i18n_message_12 = _jspx_th_i18n_message_12.doStartTag();
            if (_jspx_eval_i18n_message_12 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            }
            if (_jspx_eval_i18n_message_12 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_message_12 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_i18n_message_12.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_i18n_message_12.doInitBody();
                    do {
                    } while (_jspx_th_i18n_message_12.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
                }
                finally {
                    if (_jspx_eval_i18n_message_12 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.popBody();
                    }
                }
            }
            if (_jspx_th_i18n_message_12.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                _jspx_th_i18n_message_12.release();
                return true;
            }
        }
        catch (Throwable _jspx_exception) {
            _jspx_th_i18n_message_12.release();
            throw _jspx_exception;
        }
        _jspx_th_i18n_message_12.release();
        return false;
    }

    //  i18n:message
    private boolean _jspx_meth_i18n_message_13(javax.servlet.jsp.PageContext _jspx_page_context)
        throws javax.servlet.jsp.JspException {
        // Same steps as the info.MOVE_MOUSE helper, for the info.RPC key; it labels the cell
        // showing machData.getInstallVNC, the last cell of the second row.
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_13 = new org.apache.taglibs.i18n.MessageTag();
        _jspx_th_i18n_message_13.setPageContext(_jspx_page_context);
        _jspx_th_i18n_message_13.setParent(null);
        _jspx_th_i18n_message_13.setKey("info.RPC");
        try {
            int _jspx_eval_i18n_message_13 = _jspx_th_i18n_message_13.doStartTag();
            if (_jspx_eval_i18n_message_13 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            }
            if (_jspx_eval_i18n_message_13 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_message_13 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_i18n_message_13.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_i18n_message_13.doInitBody();
                    do {
                    } while (_jspx_th_i18n_message_13.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
                }
                finally {
                    if (_jspx_eval_i18n_message_13 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.popBody();
                    }
                }
            }
            if (_jspx_th_i18n_message_13.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                _jspx_th_i18n_message_13.release();
                return true;
            }
        }
        catch (Throwable _jspx_exception) {
            _jspx_th_i18n_message_13.release();
            throw _jspx_exception;
        }
        _jspx_th_i18n_message_13.release();
        return false;
    }

    //  i18n:message
    private boolean _jspx_meth_i18n_message_14(javax.servlet.jsp.PageContext _jspx_page_context)
        throws javax.servlet.jsp.JspException {
        // Same steps as the info.MOVE_MOUSE helper, for the info.NETWORK_NAME key. It runs once
        // per interface row, so each interface creates and releases its own handler.
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_14 = new org.apache.taglibs.i18n.MessageTag();
        _jspx_th_i18n_message_14.setPageContext(_jspx_page_context);
        _jspx_th_i18n_message_14.setParent(null);
        _jspx_th_i18n_message_14.setKey("info.NETWORK_NAME");
        try {
            int _jspx_eval_i18n_message_14 = _jspx_th_i18n_message_14.doStartTag();
            if (_jspx_eval_i18n_message_14 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            }
            if (_jspx_eval_i18n_message_14 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_message_14 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        // Each call pushes and pops its own BodyContent, so per-interface calls
                        // never share a buffer.
                        out = pageContext.pushBody();
                        _jspx_th_i18n_message_14.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_i18n_message_14.doInitBody();
                    do {
                    } while (_jspx_th_i18n_message_14.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
                }
                finally {
                    if (_jspx_eval_i18n_message_14 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.popBody();
                    }
                }
            }
            if (_jspx_th_i18n_message_14.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                _jspx_th_i18n_message_14.release();
                return true;
            }
        }
        catch (Throwable _jspx_exception) {
            _jspx_th_i18n_message_14.release();
            throw _jspx_exception;
        }
        _jspx_th_i18n_message_14.release();
        return false;
    }

    //  i18n:message
    private boolean _jspx_meth_i18n_message_15(javax.servlet.jsp.PageContext _jspx_page_context)
        throws javax.servlet.jsp.JspException {
        // Same steps as the info.MOVE_MOUSE helper, for the info.IP_ADDRESS key; it labels the
        // cell showing an address, "DHCP" or "---", once per interface.
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_15 = new org.apache.taglibs.i18n.MessageTag();
        _jspx_th_i18n_message_15.setPageContext(_jspx_page_context);
        _jspx_th_i18n_message_15.setParent(null);
        _jspx_th_i18n_message_15.setKey("info.IP_ADDRESS");
        try {
            int _jspx_eval_i18n_message_15 = _jspx_th_i18n_message_15.doStartTag();
            if (_jspx_eval_i18n_message_15 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            }
            if (_jspx_eval_i18n_message_15 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_message_15 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_i18n_message_15.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_i18n_message_15.doInitBody();
                    do {
                    } while (_jspx_th_i18n_message_15.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
                }
                finally {
                    if (_jspx_eval_i18n_message_15 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.popBody();
                    }
                }
            }
            if (_jspx_th_i18n_message_15.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                _jspx_th_i18n_message_15.release();
                return true;
            }
        }
        catch (Throwable _jspx_exception) {
            _jspx_th_i18n_message_15.release();
            throw _jspx_exception;
        }
        _jspx_th_i18n_message_15.release();
        return false;
    }

    //  i18n:message
    private boolean _jspx_meth_i18n_message_16(javax.servlet.jsp.PageContext _jspx_page_context)
        throws javax.servlet.jsp.JspException {
        // Same steps as the info.MOVE_MOUSE helper, for the info.NIC_ASSET_ID key; it labels the
        // one-based asset id cell, once per interface.
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_16 = new org.apache.taglibs.i18n.MessageTag();
        _jspx_th_i18n_message_16.setPageContext(_jspx_page_context);
        _jspx_th_i18n_message_16.setParent(null);
        _jspx_th_i18n_message_16.setKey("info.NIC_ASSET_ID");
        try {
            int _jspx_eval_i18n_message_16 = _jspx_th_i18n_message_16.doStartTag();
            if (_jspx_eval_i18n_message_16 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            }
            if (_jspx_eval_i18n_message_16 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_message_16 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_i18n_message_16.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_i18n_message_16.doInitBody();
                    do {
                    } while (_jspx_th_i18n_message_16.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
                }
                finally {
                    if (_jspx_eval_i18n_message_16 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.popBody();
                    }
                }
            }
            if (_jspx_th_i18n_message_16.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                _jspx_th_i18n_message_16.release();
                return true;
            }
        }
        catch (Throwable _jspx_exception) {
            _jspx_th_i18n_message_16.release();
            throw _jspx_exception;
        }
        _jspx_th_i18n_message_16.release();
        return false;
    }

    //  i18n:message
    private boolean _jspx_meth_i18n_message_17(javax.servlet.jsp.PageContext _jspx_page_context)
        throws javax.servlet.jsp.JspException {
        // Same steps as the info.MOVE_MOUSE helper, for the info.IS_GATEWAY key; it labels the
        // last cell of each interface row.
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_17 = new org.apache.taglibs.i18n.MessageTag();
        _jspx_th_i18n_message_17.setPageContext(_jspx_page_context);
        _jspx_th_i18n_message_17.setParent(null);
        _jspx_th_i18n_message_17.setKey("info.IS_GATEWAY");
        try {
            int _jspx_eval_i18n_message_17 = _jspx_th_i18n_message_17.doStartTag();
            if (_jspx_eval_i18n_message_17 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            }
            if (_jspx_eval_i18n_message_17 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_message_17 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_i18n_message_17.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_i18n_message_17.doInitBody();
                    do {
                    } while (_jspx_th_i18n_message_17.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
                }
                finally {
                    if (_jspx_eval_i18n_message_17 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.popBody();
                    }
                }
            }
            // A true return inside the interface loop ends the page mid-table, skipping the
            // remaining interfaces and the closing tags.
            if (_jspx_th_i18n_message_17.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                _jspx_th_i18n_message_17.release();
                return true;
            }
        }
        catch (Throwable _jspx_exception) {
            _jspx_th_i18n_message_17.release();
            throw _jspx_exception;
        }
        // Normal completion: the handler is released and false lets _jspService go on with the
        // gateway value.
        _jspx_th_i18n_message_17.release();
        return false;
    }
}

/*
 * Connects one or more NIC ports, given as a comma-separated nicport list, to the subnet asset
 * identified by domain and id, then redirects to the lab's Subnets.jsp. The subnet, nicbw and
 * nicduplex values are parsed before the cancel check, so a non-numeric value throws
 * NumberFormatException even on cancel. Each port is sent as its own
 * connect-nic-asset-to-subnet-asset request. If one fails partway, the requests for earlier ports
 * have already been sent.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.NICAssetData;
import com.dallenix.zcil.elements.SubnetAssetPK;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *  Connects the given NIC ports to a subnet asset.
 */

public class SwitchPortToVLANServlet extends BaseServlet {

    private static final String CANCEL = "cancel";
    private static final String ACCOUNT = "account";
    private static final String LAB = "lab";
    private static final String SUBNET = "subnet";

    /**
     * Building the error page needs account, lab and subnet; if any is missing, body.jsp is used.
     */
    protected String getErrorReturnPage(HttpServletRequest request) {

        String account = getParameter(request, "account");
        String lab = getParameter(request, "lab");
        String subnet = getParameter(request, "subnet");
        String source = getParameter(request, "source");

        if (account == null || lab == null || subnet == null)
            return "body.jsp";

        return "Subnets.jsp?account=" + urlEncode(account) 
				+"&lab=" + urlEncode(lab)
				+"&subnet="+ urlEncode(subnet)
				+"&source="+ urlEncode(source);

    }

    protected void handleGetPost(HttpServletRequest request,
                                 HttpServletResponse response)
                throws ServletException, IOException,
                                ZCILException, BadZCILSyntaxException,  WebclientException {


        UserSession user = getUserSession(request.getSession());

        String account = getRequiredParameter(request, ACCOUNT);
        String lab = getRequiredParameter(request, LAB);

        // subnet must be present and numeric
        Long.parseLong(getRequiredParameter(request, SUBNET));
	String nicType = getRequiredParameter(request, "nictype");
	String nicID = getRequiredParameter(request, "nicport");
	String sw = getRequiredParameter(request, "nicswitch");
	String domain = getRequiredParameter(request, "domain");
	String id = getRequiredParameter(request, "id");
	String source = getParameter(request,"source");
	boolean nicportfast =false;
	// Only whether getParameter returns non-null matters here, not the value.
	if(getParameter(request, "nicportfast") != null) {
		 nicportfast = true;
	}

	int nicbw = Integer.parseInt(getRequiredParameter(request, "nicbw"));
	int nicduplex = Integer.parseInt(getRequiredParameter(request, "nicduplex"));

	// Cancel skips the update but still takes the same redirect.
	if (request.getParameter(CANCEL) == null) { 
		  // Update NIC
		SubnetAssetPK subnetAssetPK = new SubnetAssetPK(domain, id);
		// "p1, ,p2" yields p1 and p2: each token is trimmed and blank ones are skipped. Every port
		// gets the same type, bandwidth, duplex, fast flag and switch.
		StringTokenizer multiTok = new StringTokenizer(nicID, ",");
		while ( multiTok.hasMoreTokens() ) { 
			String aNic = multiTok.nextToken().trim();
			if ( aNic.length() > 0 ) { 
				NICAssetData nicAssetData  = new NICAssetData(nicType, nicbw, nicduplex, nicportfast, "0:0:0:0:0:0", aNic, sw, false, false, "", 0L, "" , "");
				user.performOneRequest("connect-nic-asset-to-subnet-asset", subnetAssetPK, nicAssetData );
			}
		}
	}
	response.sendRedirect(response.encodeRedirectURL("Subnets.jsp?account=" + urlEncode(account) +
							"&lab=" + urlEncode(lab) +"&source="+ urlEncode(source)));
	
	}
}

/*
 * Saves an edited server together with its network interfaces and asset assignment as one batch of
 * requests, or discards the edit on cancel. It then redirects to a local source page or to the
 * subnet page. The form held in the session supplies both the edited values and the originals.
 * handleGetPost compares them to decide which NICs to update, create or remove, and whether the
 * asset assignment changed. The requests are queued in a fixed order and submitted together, and
 * isLocalUrl vets the source parameter for both the redirect and the error page.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.MachineFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.MachineAssetData;
import com.dallenix.zcil.elements.MachineAssetPK;
import com.dallenix.zcil.elements.MachineData;
import com.dallenix.zcil.elements.MachineNICData;
import com.dallenix.zcil.elements.Request;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EditMachineServlet extends BaseServlet

{
    private static final String CANCEL               = "cancel";
    private static final String ACCOUNT              = "account";
    private static final String LAB                  = "lab";
    private static final String SUBNET               = "subnet";
    private static final String MACHINE              = "machine";

    protected String getErrorReturnPage(
                                        HttpServletRequest request)

    {
        String account = BaseServlet.getParameter(request, ACCOUNT);
        String lab = BaseServlet.getParameter(request, LAB);
        String source = BaseServlet.getParameter(request, "source");
        String subnet = BaseServlet.getParameter(request, SUBNET);


        if (source != null && !(source.equals("null")) && isLocalUrl(source))
           return source + "&source=" + BaseServlet.jspUrlEncode(source);

        // Without a usable source, account, lab and subnet are all needed to rebuild the
        // AddMachine.jsp error target; if any is missing the user goes to body.jsp.
        if ((account == null || lab == null) || (subnet == null))

            return "body.jsp";

        return "AddMachine.jsp?account=" + BaseServlet.urlEncode(account) +
            "&lab=" + BaseServlet.urlEncode(lab) +
            "&subnet=" + BaseServlet.urlEncode(subnet);
    }

    private static boolean isLocalUrl(String url)
    {
        for (int i = 0; i < url.length(); i++)
            if (Character.isISOControl(url.charAt(i)))
                return false;
        String u = url.trim();
        if (u.startsWith("//") || u.startsWith("/\\") || u.startsWith("\\"))
            return false;
        int colon = u.indexOf(':');
        if (colon < 0)
            return true;
        String delims = "/?#";
        for (int i = 0; i < colon; i++)
            if (delims.indexOf(u.charAt(i)) >= 0)
                return true;
        return false;
    }

    protected void handleGetPost(
                                 HttpServletRequest request,
                                 HttpServletResponse response)

        throws ServletException, IOException, ZCILException, BadZCILSyntaxException, WebclientException

    {
        UserSession us = BaseServlet.getUserSession(request.getSession());

        String account = BaseServlet.getRequiredParameter(request, ACCOUNT);
        String lab = BaseServlet.getRequiredParameter(request, LAB);
        String source = BaseServlet.getParameter(request, "source");
        // subnet is parsed as a number here, so the redirect below appends it without encoding.
        long subnet = BaseServlet.getRequiredNumParameter(request, SUBNET);


        if (request.getParameter(CANCEL) == null)
        {
            String updatePage = request.getParameter("updatepage");

            if (updatePage != null && updatePage.length() > 0)
            {
                getServletContext().getRequestDispatcher("/AddMachine.jsp")
                    .forward(request, response);

                return;
            }

            MachineFormData formData = (MachineFormData)us.getUpdatedFormData("mfdata", request);

            long assetId = formData.getLongAssetid();
            MachineAssetData origServerAssetData = formData.getOrigServerAssetData();
            // 0 stands for no original asset, so choosing no asset for a server that had none
            // queues no assignment request.
            long origAssetId = 0;
            if (origServerAssetData != null)
            	origAssetId = origServerAssetData.getPK().getID();
            MachineData machineData = formData.getMachineData(0);

            MachineNICData[] nicData = formData.getMachinesMachineNICsData(0);
            MachineNICData[] origNicData = formData.getOrigNics();

            // NICs are matched by position, and the first min(new, original) entries are updated
            // in place. Example: 3 original and 5 submitted update 0 to 2 and create 3 and 4. With
            // 4 original and 2 submitted, 0 and 1 are updated and 2 and 3 are removed by their
            // original keys.
            int numToUpdate = (nicData.length < origNicData.length) ?
                nicData.length : origNicData.length;
            Requests requests = us.createRequests();
            // The index suffix keeps each request id unique within the batch.
            for (int i = 0; i < numToUpdate; ++i)
                requests.addRequest("set-nic-data-" + i, "set-nic-data", nicData[i]);

            if (nicData.length > origNicData.length)
            {
                for (int i = numToUpdate; i < nicData.length; ++i)

                    requests.addRequest("create-nic-" + i, "create-nic", nicData[i]);
            }
            else if (nicData.length < origNicData.length)
            {
                for (int i = numToUpdate; i < origNicData.length; ++i)

                    requests.addRequest("remove-nic-" + i, "remove-nic", origNicData[i].getPK());
            }


             // Server data is queued after all NIC changes and before any asset assignment.
             requests.addRequest("set-server-data", "set-server-data", machineData);

            // An asset change is ignored for a server whose boot image key is null.
            if (machineData.getBootImagePK() != null && assetId != origAssetId)
            {
                Request assetRequest = new Request("assign-asset-to-server", "assign-asset-to-server", machineData.getPK());
                // an asset id of 0 unassigns the current asset
                if (assetId != 0)
                   assetRequest.addArg(new MachineAssetPK(assetId));
                requests.addRequest(assetRequest);
            }
            UserSession.submitRequests(requests, true);
        }

        us.removeFormData("mfdata", request);
        if (source != null && ! source.equals("null") && isLocalUrl(source))
            response.sendRedirect(
                response.encodeRedirectURL(source + "&source=" + BaseServlet.jspUrlEncode(source)));
        else
            response.sendRedirect(
                response.encodeRedirectURL("Subnet.jsp?account=" + BaseServlet.urlEncode(account) +
                                               "&lab=" + BaseServlet.urlEncode(lab) +
                                               "&subnet=" + subnet));
    }

}

/*
 * Runs a named piece of code on each selected machine asset, sending one
 * execute-code-on-server-asset request per asset, unless the form was cancelled. The code name,
 * arguments, detach flag, post-action and post-action argument are the same for every asset. Both
 * the normal path and getErrorReturnPage send the user to MachineAssets.jsp with subtype,
 * chassisID and source carried over.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.jxml.ofi.enum_.ExecCodeActionEnumMap;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.MachineAssetPK;
import com.dallenix.zcil.elements.ZCILElement;
import com.dallenix.zcil.elements.ZCILString;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ExecuteCodeOnMachineAssetServlet extends BaseServlet {
    /**
     * These are request parameter names; asset may repeat, once per selected machine.
     */
    public static final String NAME = "codename";
    public static final String ASSET = "asset";
    public static final String ARGUMENTS = "arguments";
    public static final String DETACH = "detach";
    public static final String POSTACTION = "postaction";
    public static final String POSTACTIONARG = "postactionarg";
    public static final String CANCEL = "cancel";

    protected String getErrorReturnPage(HttpServletRequest request) {
        String subtype = request.getParameter("subtype");
        String chassisID = request.getParameter("chassisID");
        String source = request.getParameter("source");

        return "MachineAssets.jsp" + "?subtype=" + jspUrlEncode(subtype) + "&chassisID=" + jspUrlEncode(chassisID) + "&source=" + jspUrlEncode(source);
    }

    protected void handleGetPost(HttpServletRequest  request, HttpServletResponse response)
                                                       throws ServletException, IOException,
                                                                      ZCILException,
                                                                      BadZCILSyntaxException,
                                                                      WebclientException {
        String return_page = null;
        String subtype = request.getParameter("subtype");
        String chassisID = request.getParameter("chassisID");
        String source = request.getParameter("source");

        if (request.getParameter(CANCEL) == null) {
            UserSession session = getUserSession(request.getSession());
            String name = getRequiredParameter(request, NAME);
            String arguments = getOptionalParameter(request, ARGUMENTS);
            String detachStr = getOptionalParameter(request, DETACH);
            // Any non-empty value other than "0" turns detach on, so "1" is sent as "True", while
            // "" or "0" is sent as "False".
            boolean detach = ((detachStr.length() > 0) && (!detachStr.equals("0")));
            String postaction = getOptionalParameter(request, POSTACTION);
            String postactionarg = getOptionalParameter(request, POSTACTIONARG);
            String [] targets = getParameterValues(request, ASSET);
            // postaction must be an integer code, which the enum map turns into the name sent to
            // the server. A non-numeric value makes parseInt throw NumberFormatException.
            int paction = Integer.parseInt(postaction);
            String pactionstr = ExecCodeActionEnumMap.getEnumMap().getName(paction);

            // Requests run one after another, so an exception on one asset propagates: earlier
            // assets have already run the code and later ones are skipped.
            for (int i = 0;i < targets.length;i++) {
                // Each asset value is parsed as a numeric machine asset ID.
                long targetID = Long.parseLong(targets[i]);
                MachineAssetPK target = new MachineAssetPK(targetID);
                session.performOneRequest("execute-code-on-server-asset",
                                          new ZCILElement[] {
                                             new ZCILString("code-desc-name", name),
                                             target,
                                             new ZCILString("code-desc-arguments", arguments),
                                             new ZCILString("code-desc-detach", detach ? "True" : "False"),
                                             new ZCILString("execute-code-post-action", pactionstr),
                                             new ZCILString("execute-code-post-action-arg", postactionarg)
                });
            }
        }

        // This is the same target that getErrorReturnPage builds, so cancel, success and errors
        // all land on the same asset list.
        return_page = "MachineAssets.jsp" + "?subtype=" + jspUrlEncode(subtype) + "&chassisID=" + jspUrlEncode(chassisID) + "&source=" + jspUrlEncode(source);

        response.sendRedirect(response.encodeRedirectURL(return_page));
    }

}

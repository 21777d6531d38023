package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.AllocStoragePK;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.CodeDescPK;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * ReplicateCodeDescServlet replicates a code in one allocation storage to
 * another.
 */
public class ReplicateCodeDescServlet extends BaseServlet {
  private final static String CANCEL = "cancel";
  private final static String CODEDESC = "codeid";
  private final static String ACCOUNT = "account";
  private final static String LAB = "lab";
  private final static String ALLOC_STORAGE = "storageid";

  /**
   * Gets the error return page to go to when the resource manager returns an
   * error.
   *
   * @param request The request from the client.
   */
  protected String getErrorReturnPage(HttpServletRequest request) {
    String category = request.getParameter("category");
    return "CodeDescs.jsp?type=" + urlEncode(category);
  }

  /**
   * Handles both the get and post request.
   *
   * @param request The request from the client.
   * @param response The response to send to the client.
   */
  protected void handleGetPost(HttpServletRequest request,
                               HttpServletResponse response)
      throws ServletException , IOException, ZCILException,
             BadZCILSyntaxException, WebclientException {
    String category = request.getParameter("category");

    // Any value of the cancel parameter, even an empty one, skips replication. Both paths end at
    // the same redirect.
    if (request.getParameter(CANCEL) == null) {
      UserSession userSession = getUserSession(request.getSession());
      // A missing or non-numeric codeid or storageid throws NumberFormatException before the
      // request is sent.
      String codeIDStr = request.getParameter(CODEDESC);
      String allocStorageStr = request.getParameter(ALLOC_STORAGE);

      userSession.performOneRequest("replicate-code-desc",
              new CodeDescPK(Long.parseLong(codeIDStr)),
              new AllocStoragePK(Long.parseLong(allocStorageStr)));
    }

    // Category is passed on url-encoded, so a missing one appears as "type=null", matching
    // getErrorReturnPage.
    response.sendRedirect(response.encodeRedirectURL("CodeDescs.jsp?type=" +
                                                           urlEncode(category)));
  }
}

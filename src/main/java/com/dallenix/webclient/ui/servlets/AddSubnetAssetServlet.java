/*
 * Creates a subnet asset from a single form and returns the user to a page chosen by the request.
 * handleGetPost builds a SubnetAssetPK from domain and id and wraps it, with description, priority
 * and comments, in a SubnetAssetData. Unless cancel is present, that data goes out as one
 * "create-subnet-asset" request. Both getErrorReturnPage and the final redirect follow a source
 * parameter only when isLocalPath accepts it.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.SubnetAssetData;
import com.dallenix.zcil.elements.SubnetAssetPK;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AddSubnetAssetServlet extends BaseServlet {

  private static final String DOMAIN = "domain";
  private static final String ID = "id";
  private static final String DESCRIPTION = "description";
  private static final String PRIORITY = "priority";
  private static final String USERCOMMENTS = "usercomments";
  private static final String CANCEL = "cancel";

  /**
   * Returns path to page to return to when an error occurs.
   */
  protected String getErrorReturnPage(HttpServletRequest req) {
    String source = BaseServlet.getParameter(req, "source");
    String sourceOnError = BaseServlet.getParameter(req, "sourceOnError");

    // The order of preference is a local sourceOnError, then a local source, then the add form
    // itself.
    if ((sourceOnError != null) && isLocalPath(sourceOnError))
      return sourceOnError;
    else if ((source != null) && isLocalPath(source))
      return source;
    else
      return "AddSubnetAsset.jsp";
  }

  protected void handleGetPost(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException, ZCILException,
      BadZCILSyntaxException, WebclientException {

    String source = BaseServlet.getParameter(req, "source");

    if (req.getParameter(CANCEL) == null) {

      UserSession session = BaseServlet.getUserSession(req.getSession());

      // Domain and id form the asset's key; description and comments are optional, while priority
      // must be numeric.
      String domain = BaseServlet.getRequiredParameter(req, DOMAIN);
      String id = BaseServlet.getRequiredParameter(req, ID);
      String description = BaseServlet.getOptionalParameter(req, DESCRIPTION);
      int priority = (int)BaseServlet.getRequiredNumParameter(req, PRIORITY);
      String usercomments = BaseServlet.getOptionalParameter(req, USERCOMMENTS);

      SubnetAssetPK pk = new SubnetAssetPK(domain, id);

      session.performOneRequest("create-subnet-asset",
          new SubnetAssetData(pk, description, priority, usercomments));
    }

    // Unlike the error path, a successful or cancelled add ignores sourceOnError and uses source
    // exactly as given.
    if ((source != null) && isLocalPath(source)) {
      resp.sendRedirect(resp.encodeRedirectURL(source));
    }
    else {
      resp.sendRedirect(resp.encodeRedirectURL("SubnetAssets.jsp"));
    }
  }

  /**
   * Returns whether the given URL refers to a page on this site.
   */
  private static boolean isLocalPath(String url) {
    // Returns false for values starting with "//", "/\", "\" or a space or control character, and
    // for any ':' before the first '/', '?' or '#'; "SubnetAssets.jsp?x=a:b" passes because its
    // colon comes after the '?'.
    if (url.startsWith("//") || url.startsWith("/\\") ||
        url.startsWith("\\") ||
        ((url.length() > 0) && (url.charAt(0) <= ' '))) {
      return false;
    }
    return url.split("[/?#]", 2)[0].indexOf(':') < 0;
  }

}

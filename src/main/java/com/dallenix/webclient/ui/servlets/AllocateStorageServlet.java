/*
 * Completes the add-free-storage form by allocating storage from a free-storage record using the
 * form data held in the session under "asfdata", or skips that step when the user cancels. An
 * "updatepage" request forwards back to the form without allocating. After allocating or
 * cancelling, the form data is dropped and the browser is redirected to the "source" page or to
 * the free-storage list. Any redirect or error-page target taken from a parameter must first pass
 * isLocalTarget.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.AllocStorageFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AllocateStorageServlet extends BaseServlet {

  private static final String CANCEL = "cancel";

  /**
   * Prefers sourceOnError, then source, then the free-storage list, and takes a parameter only
   * when it is a local target.
   */
  protected String getErrorReturnPage(HttpServletRequest req) {
    String source = req.getParameter("source");
    String errorSource = req.getParameter("sourceOnError");

    if (errorSource != null && isLocalTarget(errorSource)) {
      return errorSource;
    } else if (source != null && isLocalTarget(source)) {
        return source;
      } else {
        return "FreeStorage.jsp";
      }
  }

  protected void handleGetPost(HttpServletRequest req, HttpServletResponse resp) throws
      ServletException, IOException, ZCILException, BadZCILSyntaxException,
      WebclientException {

    UserSession session = BaseServlet.getUserSession(req.getSession());

    String source = req.getParameter("source");

    // only allocate when the user is not cancelling
    if (req.getParameter(CANCEL) == null) {
      // is user updating page?
      if (req.getParameter("updatepage") != null &&
        req.getParameter("updatepage").length() > 0) {

        // redisplay the add page with the updated values
        this.getServletContext().getRequestDispatcher(
            "/AddFreeStorage.jsp").forward(req, resp);

        // Returning here skips removeFormData, so the form data stays in the session for the
        // redisplayed page.
        return;
      }
      else {
        // allocate storage

        // check for ProgressMonitor and forward if exists
        if (BaseServlet.forwardToProgressPage(this.getServletContext(), req,
            resp, "AllocateStorageServlet")) return;

        // check updated form data as forward didn't happen
        AllocStorageFormData updatedAddStorageData =
            (AllocStorageFormData) session.getUpdatedFormData("asfdata", req);

        // Allocates using the free-storage key and the allocation details from the updated form.
        // If this throws, the form data below is not removed.
        session.performOneRequest(
          "allocate-storage",
          updatedAddStorageData.getFreeStoragePK(),
          updatedAddStorageData.getAllocStorageData());
      }
    }

    // remove the form data here.
    session.removeFormData("asfdata", req);


    // return to the source page, or the free storage list
    if (source != null && isLocalTarget(source)) {
      // Only a local target from the source parameter is followed, and anything else falls back to
      // the free-storage list.
      resp.sendRedirect(resp.encodeRedirectURL(source));
    }
    else {
      resp.sendRedirect(resp.encodeRedirectURL("FreeStorage.jsp"));
    }

  }

  /**
   * Accepts a URL only when it cannot name another host or scheme. It rejects an empty string, a
   * leading control or space character, a leading "//", "/\" or "\", and any control or DEL
   * character anywhere.
   */
  private static boolean isLocalTarget(String url) {
    if (url.length() == 0 || url.charAt(0) <= ' ' || url.startsWith("//")
        || url.startsWith("/\\") || url.startsWith("\\")) {
      return false;
    }
    int end = url.length();
    for (int i = 0; i < url.length(); i++) {
      char c = url.charAt(i);
      if (c < ' ' || c == 0x7f) {
        return false;
      }
      // Records the first '/', '?', '#' or '\'. Because i is never below end after that, later
      // matches leave it unchanged.
      if (i < end && (c == '/' || c == '?' || c == '#' || c == '\\')) {
        end = i;
      }
    }
    return url.indexOf(':') < 0 || url.indexOf(':') > end;
  }

}

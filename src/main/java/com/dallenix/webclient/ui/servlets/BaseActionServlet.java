/*
 * Forms the shared flow for list-page action servlets. It reads the action, collects the selected
 * items and checks their count against what the subclass asks for. It then forwards to a
 * confirmation page when the action needs one, and otherwise passes control to the subclass's
 * handleAction. The subclass supplies itemsNeeded, needsVerification, getVerifyURL and
 * handleAction. A "*" item anywhere in the selection collapses the list to just "*", so subclasses
 * only need to check the first element.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class BaseActionServlet extends BaseServlet {

  private static final String ACTION = "actionList";
  private static final String CSV = "CSV";
  private static final String NO_ACTION = "none";
  private static final String ITEMS = "items";
  protected static final String ALL_ITEMS = "*";
  private static final String VERIFIED = "verified";

  /**
   * These four codes are the only values itemsNeeded may return. Any other value makes
   * handleGetPost throw an internal error.
   */
  protected static final int NEEDS_ZERO_ITEMS = 1;
  protected static final int NEEDS_ONE_ITEM = 2;
  protected static final int NEEDS_ONE_OR_MORE_ITEMS = 3;
  protected static final int NEEDS_ZERO_OR_MORE_ITEMS = 4;

  protected abstract String getVerifyURL();

  protected abstract void handleAction(HttpServletRequest req, HttpServletResponse resp,
      String action, String[] items) throws
      ServletException, IOException, ZCILException, BadZCILSyntaxException,
      WebclientException;

  protected void handleGetPost(HttpServletRequest req, HttpServletResponse resp) throws
      ServletException, IOException, ZCILException, BadZCILSyntaxException,
      WebclientException {

    String action = BaseServlet.getParameter(req, ACTION);
    String csv = BaseServlet.getParameter(req, CSV);
    // A CSV value of "1" overrides any actionList value with "export".
    if(csv != null && csv.equals("1")) {
      action = "export";
    }
    String[] items;

    if ((action == null) || action.equals(NO_ACTION)) {
      throw new WebclientException(WebclientException.NO_ACTION_SPECIFIED);
    }
    else {
      // is there an items parameter?
      items = BaseServlet.getParameterValues(req, ITEMS);
      // An absent items parameter is treated as an empty selection, so the count checks below
      // never see null.
      if (items == null) {
        items = new String[0];
      }

      // A selection such as {"3","*","7"} becomes {"*"}, so later code sees "*" only as the first
      // and only element.
      for (int i = 0; i < items.length; i++) {
        if (items[i].equals(ALL_ITEMS)) {
          items = new String[1];
          items[0] = ALL_ITEMS;
          break;
        }
      }

      // check items
      int itemsNeeded = this.itemsNeeded(action);
      switch (itemsNeeded) {
        case NEEDS_ZERO_ITEMS:
          if (items.length != 0) {
            throw new WebclientException(WebclientException.NEEDS_ZERO_ITEMS_ERROR, action);
          }
          break;
        case NEEDS_ONE_ITEM:
        // Exactly one item is required, and "*" is rejected because it stands for many items.
        if (items.length != 1 || items[0].equals(ALL_ITEMS)) {
            throw new WebclientException(WebclientException.NEEDS_ONE_ITEM_ERROR, action);
          }
          break;
        case NEEDS_ONE_OR_MORE_ITEMS:
          // A lone "*" passes this check, so the subclass must expand it into real ids.
          if (items.length == 0) {
            throw new WebclientException(WebclientException.NEEDS_ONE_OR_MORE_ITEMS_ERROR, action);
          }
          break;
        case NEEDS_ZERO_OR_MORE_ITEMS:
          // no action necessary
          break;
        default:
          throw new WebclientException(WebclientException.INTERNAL_ERROR,
              "Unrecognized items-needed type: " + itemsNeeded);
      }

      // does the action need verification?
      if (this.needsVerification(action)) {
        // see if it is verified
        String verified = BaseServlet.getParameter(req, VERIFIED);
        // A missing verified parameter or the value "0" forwards to the confirmation page, and any
        // other value lets the action run.
        if (verified == null || verified.equals("0")) {
          // not verified, forward to a verify page
          this.getServletContext().getRequestDispatcher(this.getVerifyURL()).forward(req, resp);
          // Returning here keeps handleAction from running while the request is forwarded for
          // confirmation.
          return;
        }
      }
      // action is verified or does not need verifying
      this.handleAction(req, resp, action, items);

    }
  }

  /**
   * Must return one of the NEEDS_ codes above, or throw for an action the subclass does not know.
   */
  protected abstract int itemsNeeded(String action)
    throws WebclientException;

  /**
   * Returning true makes the action wait for a verified value other than "0" before handleAction
   * runs.
   */
  protected abstract boolean needsVerification(String action)
    throws WebclientException;

}

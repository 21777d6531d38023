/*
 * Dispatches event actions by name. Export streams a CSV of events straight into the response.
 * Show-report and show-delete redirect to their JSP pages with the chosen account and dates copied
 * into the query string. Delete removes events before a chosen day and redirects to
 * EventActionDone.jsp. Dates arrive as separate day, zero-based month and year strings and become
 * GregorianCalendar instants in the default time zone. Any action name other than these four
 * raises a WebclientException.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.ViewFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.webclient.ui.table.ViewHTMLOutputter;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.ZCILLong;
import com.dallenix.zcil.elements.ZCILString;
import com.dallenix.zcil.util.ZCILException;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *  This servlet handles event actions: exporting events as a CSV file,
 *  showing the events report or delete page, and deleting all events
 *  up to a certain point in time.
 *  <P>
 *  If deletion of events is requested, all events up to the appropriate
 *  date are removed and the page is redirected to EventActionDone.jsp.
 *  <P>
 */
public class EventActionServlet extends BaseActionServlet {
  
    public static final String EVENT_FILTER_PAGE      = "EventFilter.jsp";
    public static final String EVENT_ACTION_DONE_PAGE = "EventActionDone.jsp";

    public static final String EVENTS_REPORT_PAGE = "Events.jsp";
    public static final String EVENTS_REPORT_CSV_PAGE = "EventsCSV.jsp";
    public static final String DELETE_EVENTS_PAGE = "DeleteEvents.jsp";

    /**
     * Builds a view over the Events type, filtered by the from-to range and, unless account is
     * null or "*", by account. It then writes the view as CSV under a download file name derived
     * from the dates. Months are zero-based indexes, as GregorianCalendar expects.
     */
    private void exportEvents(String account,
                              String fDay,
                              String fMonth,
                              String fYear,
                              String tDay,
                              String tMonth,
                              String tYear,
                              HttpServletRequest request,
                              HttpServletResponse response        )
                 throws ZCILException,
                        BadZCILSyntaxException,
                        WebclientException,
                        IOException {


        //*****************************************
        //***   View parameters                 ***
        //*****************************************

        String    type           = "Events";              // view type name
        int       pageType       = 3;                     // normal view
        long      linesPerPage   = 4;
        // These are the columns requested from the view, passed to initViewPage as one
        // comma-separated string.
        String    viewCols       = "4001,4002,4003,4004,4009,4006,4007,4010,4008";
        int       sortColumn     = 4001;
        String    conFilter      = "";
        String    filter         = "";
        String    sort           = "4006";
 

        //*****************************************
        //***   Date stuff                      ***
        //*****************************************

        int fromDayOfMonth  = 1;
        // A null date part falls back to 1 January 2000 for the start; a non-numeric part makes
        // Integer.parseInt throw NumberFormatException.
        if ( fDay != null )
            fromDayOfMonth  = Integer.parseInt(fDay);
        int fromMonthIndex = 0;
        if ( fMonth != null )
            fromMonthIndex = Integer.parseInt(fMonth);
        int fromYear = 2000;
        if ( fYear != null )
            fromYear = Integer.parseInt(fYear);
        GregorianCalendar fromCalendar = new GregorianCalendar(fromYear, fromMonthIndex, fromDayOfMonth);
        Date fromDate = fromCalendar.getTime();
              
        int toDayOfMonth  = 1;
        if (tDay != null)
            toDayOfMonth = Integer.parseInt(tDay);
        int toMonthIndex = 0;
        if (tMonth != null)
            toMonthIndex = Integer.parseInt(tMonth);
        // A null end part falls back to 1 January 2100.
        int toYear = 2100;
        if (tYear != null)
            toYear = Integer.parseInt(tYear);
        GregorianCalendar toCalendar = new GregorianCalendar(toYear, toMonthIndex, toDayOfMonth);
        // Moving to the next midnight and subtracting one millisecond makes the range include the
        // whole end day. For example, day 31, month index 11 and year 2020 give 31 December 2020
        // 23:59:59.999.
        toCalendar.add(Calendar.DATE, 1);
        Date toDate = toCalendar.getTime();
        toDate.setTime(toDate.getTime() - 1);



        UserSession session = getUserSession(request.getSession());

        String fromMonthText = "01";
        String toMonthText = "30";
        // Months are converted to one-based numbers for the file name, so month index 2 becomes
        // "03".
        int fromMonthNumber = fromMonthIndex + 1;
        int toMonthNumber = toMonthIndex + 1;
 
        if ( fromMonthNumber < 10 ) 
            fromMonthText = "0" + fromMonthNumber;
        else
            fromMonthText = "" + fromMonthNumber;
 
        // Days are padded from the raw strings, so "5" becomes "05". From 5/2/2020 to 12/3/2020,
        // the file is named Events05032020-12042020.csv.
        if ( fromDayOfMonth < 10 )
            fDay = "0" + fDay;
        
        if ( toDayOfMonth < 10 ) 
            tDay = "0" + tDay;

        if ( toMonthNumber < 10 )
            toMonthText = "0" + toMonthNumber;
        else
            toMonthText = "" + toMonthNumber;
 
        String outputFile = "Events" + fDay + fromMonthText + fYear + "-" + tDay + toMonthText + tYear + ".csv";
 
        System.err.println("Account Name " + account);
        System.err.println("From Data " + fromDate.toString());
        System.err.println("To Data " + toDate.toString());
           
        // The time clause holds the range as start and end milliseconds separated by '-'. The
        // account clause carries the account name.
        String filter1 = "4001=2::" + fromDate.getTime()+ "-" + toDate.getTime() + ";";
        String filter2 = "4002=1::" + account + ";";

        // Both null and "*" mean all accounts, so only the time clause is used.
        if (account == null || account.equals("*"))
           filter = "{" +  filter1 +  "}";
        else
           filter = "{" + filter1 + filter2 + "}";



        ViewHTMLOutputter oi = null;
        ViewFormData vfd       = DataTableUtil.initViewPage(
                                                      session,
                                                      request,
                                                      type,
                                                      pageType,
                                                      linesPerPage,
                                                      viewCols,
                                                      conFilter,
                                                      filter,
                                                      sortColumn,
                                                      "");
        oi = new ViewHTMLOutputter(vfd, request, null, true);
	// The binary content type and the Content-Disposition header give the CSV the generated file
	// name.
	response.setContentType("application/octet-stream");
	response.setHeader("Content-Disposition", "filename=" + 
                           outputFile);

        // output the data
        OutputStream ostream =
            new BufferedOutputStream(response.getOutputStream());
        oi.outputCSV(ostream);

        // close the connection
        ostream.flush();
        // Closing the response stream finishes the response, which is why handleAction returns
        // right after export instead of redirecting.
        ostream.close();
    }



    /**
     * Every error returns the user to the event filter form.
     */
    protected String getErrorReturnPage(HttpServletRequest request) {
        return EVENT_FILTER_PAGE;
    }

    protected String getVerifyURL() {
        return "/VerifyEventAction.jsp";
    }

    /**
     * Every branch except export ends in one redirect to navigationPage, because export has
     * already written the response body.
     */
    protected void handleAction(HttpServletRequest  request,
                                HttpServletResponse response,
                                String              action,
                                String[]            itemIds)
                                          throws ServletException, IOException, ZCILException,
                                                 BadZCILSyntaxException, WebclientException {

        String navigationPage = null;

        if (action.equals("export")) {
                exportEvents(getRequiredParameter(request, "account"),
                            getRequiredParameter(request, "fromday"),
                            getRequiredParameter(request, "frommonth"),
                            getRequiredParameter(request, "fromyear"),
                            getRequiredParameter(request, "today"),
                            getRequiredParameter(request, "tomonth"),
                            getRequiredParameter(request, "toyear"),
                            request, response);
                return;
        } 

        if (action.equals("show-report")) {
            String account = getRequiredParameter(request, "account");
            String fday = getRequiredParameter(request, "fromday");
            String fmonth = getRequiredParameter(request, "frommonth");
            String fyear = getRequiredParameter(request, "fromyear");
            String tday = getRequiredParameter(request, "today");
            String tmonth = getRequiredParameter(request, "tomonth");
            String tyear = getRequiredParameter(request, "toyear");

            // All seven filter values are passed on, encoded, so that Events.jsp can rebuild the
            // same range.
            navigationPage = EVENTS_REPORT_PAGE +
                             "?account=" + urlEncode(account) +
                             "&fromday=" + urlEncode(fday) +
                             "&frommonth=" + urlEncode(fmonth) +
                             "&fromyear=" + urlEncode(fyear) +
                             "&today=" + urlEncode(tday) +
                             "&tomonth=" + urlEncode(tmonth) +
                             "&toyear=" + urlEncode(tyear);

        } else if (action.equals("show-delete")) {
            String account = getRequiredParameter(request, "account");
            String day = getRequiredParameter(request, "today");
            String month = getRequiredParameter(request, "tomonth");
            String year = getRequiredParameter(request, "toyear");

            // Deletion uses only the end date, so the start values are not forwarded.
            navigationPage = DELETE_EVENTS_PAGE +
                             "?account=" + urlEncode(account) +
                             "&today=" + urlEncode(day) +
                             "&tomonth=" + urlEncode(month) +
                             "&toyear=" + urlEncode(year);
                             

        } else if (action.equals("delete")) {
            UserSession session = getUserSession(request.getSession());
            String account = getRequiredParameter(request, "account");
            String day = getRequiredParameter(request, "today");
            String month = getRequiredParameter(request, "tomonth");
            String year = getRequiredParameter(request, "toyear");

            // A "*" account is turned into null, which performDelete treats as all accounts.
            if (account != null && account.equals("*"))
               account = null;

            int d = Integer.parseInt(day);
            int mon = Integer.parseInt(month);
            int yr = Integer.parseInt(year);

            // This is midnight at the start of the chosen day in local time, with the month as a
            // zero-based index. For example, today=15, tomonth=5 and toyear=2021 give 15 June 2021
            // 00:00.
            GregorianCalendar g = new GregorianCalendar(yr, mon, d);
            Date tod = g.getTime();

            performDelete(session, account, tod.getTime());

            navigationPage = EVENT_ACTION_DONE_PAGE;

        } else
            throw new WebclientException(WebclientException.INTERNAL_ERROR,
                                         "Unrecognized event action: " + action);

        response.sendRedirect(response.encodeRedirectURL(navigationPage));
    }


    /**
     * Every action accepts any number of selected items, including none; itemIds is never read.
     */
    protected int itemsNeeded(String action) throws WebclientException {
        return NEEDS_ZERO_OR_MORE_ITEMS;
    }

    /**
     * Only delete is flagged for the verification page named by getVerifyURL.
     */
    protected boolean needsVerification(String action) throws WebclientException {
        return action.equals("delete");
    }


    /**
     *  Removes events up to the given time, for one account or for all accounts.
     */
    private void performDelete(UserSession session, String account, long time)
                                                            throws ZCILException {
        // The all-accounts request carries only the cutoff time, while the per-account request
        // also names the account.
        if (account == null) {
            session.performOneRequest("remove-events-up-to", new ZCILLong("event-time", time));
        } else {
        
            session.performOneRequest("remove-account-events-up-to",
                                       new ZCILString("account-name", account),
                                       new ZCILLong("event-time", time));
        }
    }

}

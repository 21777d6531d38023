package com.dallenix.webclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;

/**
 * From EventFilter.jsp: the event report of a date range, its export, and deleting the
 * events up to a date. Each test makes its own change (a new account) for the stand-in to record.
 */
public class EventsTest {
    private final WebApp.Client browser = new WebApp.Client();

    @Before
    public void logIn() throws Exception {
        browser.login();
    }

    @Test
    public void eventReportListsTheChangesOfTheDates() throws Exception {
        addAccount("ev15-report");
        String form = browser.get("/EventFilter.jsp").body;
        assertTrue(form.contains("action=\"EventActionServlet\""));
        assertTrue(form.contains("<option value=\"ev15-report\">"));
        String row = WebApp.row(report("ev15-report", 0, 0), ">AccountPK(ev15-report)</td>");
        assertTrue(row.contains(">ev15-report</td>"));
        assertTrue(row.contains(">admin</td>"));
        assertTrue(row.contains(">create-account</td>"));
    }

    @Test
    public void exportEvents() throws Exception {
        addAccount("ev15-csv");
        WebApp.Page csv = browser.post("/EventActionServlet", fields("export", "ev15-csv", 0, 0));
        assertEquals("application/octet-stream", csv.contentType);
        assertTrue(csv.body.startsWith("\"Time\",\"Account\",\"User\""));
        assertTrue(csv.body.contains("\"ev15-csv\",\"admin\",\"Account\",\"\",\"Info\",\"create-account\",\"AccountPK(ev15-csv)\""));
    }

    @Test
    public void deleteEventsUpToADate() throws Exception {
        addAccount("ev15-del");
        String form = browser.post("/EventActionServlet", fields("show-delete", "ev15-del", 0, 1)).body;
        assertTrue(form.contains("name=\"actionList\" value=\"delete\""));
        assertTrue(delete("ev15-del", 1).contains("The event action has been completed."));
        assertFalse(report("ev15-del", 0, 0).contains("AccountPK(ev15-del)"));
    }

    private void addAccount(String name) throws Exception {
        assertTrue(browser.post("/AddAccountServlet", "account", name, "status", "3", "plan", "2", "storageSize", "1").body.contains(name));
    }

    /** The Events page of the account, from and to today plus the given days. */
    private String report(String account, int fromDays, int toDays) throws Exception {
        return browser.post("/EventActionServlet", fields("show-report", account, fromDays, toDays)).body;
    }

    /** DeleteEvents.jsp's form, then the verify page's Yes: deletes the events before today plus the days. */
    private String delete(String account, int days) throws Exception {
        String[] to = date("to", days);
        String verify = browser.post("/EventActionServlet", "actionList", "delete", "account", account, to[0], to[1], to[2], to[3], to[4], to[5]).body;
        assertTrue(verify.contains("You have requested the action delete for the events of Account " + account));
        return browser.post("/EventActionServlet", "actionList", "delete", "account", account, to[0], to[1], to[2], to[3], to[4], to[5],
            "verified", "1").body;
    }

    /** EventFilter.jsp's fields: the action, the account and the dates, today plus the given days. */
    private static String[] fields(String action, String account, int fromDays, int toDays) {
        String[] from = date("from", fromDays);
        String[] to = date("to", toDays);
        return new String[] {"actionList", action, "account", account, from[0], from[1], from[2], from[3], from[4], from[5],
            to[0], to[1], to[2], to[3], to[4], to[5]};
    }

    /** The day, month (zero-based) and year fields of today plus the days. */
    private static String[] date(String prefix, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return new String[] {prefix + "day", "" + c.get(Calendar.DATE), prefix + "month", "" + c.get(Calendar.MONTH),
            prefix + "year", "" + c.get(Calendar.YEAR)};
    }

}

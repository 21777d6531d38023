/*
 * Drives the web client's session pages with WebApp.Client, which keeps one browser's session
 * across its get and post calls, and checks where each answer lands and what its body holds. The
 * login, ticket and logout tests use browser requests only, except that the ticket test first logs
 * in directly through SerialHTTPClient to obtain a ticket. The proxy test serializes one Requests
 * object and sends it to the proxy servlet twice, once raw and once as Base64 inside a zcil
 * element, by way of the proxy helper. It then deserializes the Responses that come back and reads
 * the user data from them.
 */
package com.dallenix.webclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

import org.junit.Test;

import com.dallenix.zcil.client.SerialHTTPClient;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.elements.UserData;
import com.dallenix.zcil.elements.UserPK;
import com.dallenix.zcil.elements.ZCILLong;
import com.dallenix.zcil.elements.ZCILString;

/** Log in, log in with a ticket, log out, and the proxy to the application server. */
public class SessionTest {
    /**
     * Checks that the login form names the account, login and password fields and posts to
     * LoginServlet. After logging in, the same browser fetches each of the three frames the root
     * frameset names, which shows the session carried over.
     */
    @Test
    public void loginOpensTheFramesetWithHeaderMenuAndHomePage() throws Exception {
        WebApp.Client browser = new WebApp.Client();
        String login = browser.get("/Login.jsp").body;
        assertTrue(login.contains("action=\"LoginServlet\"") && login.contains("name=\"account\"") && login.contains("name=\"login\"")
            && login.contains("name=\"password\""));
        WebApp.Page root = browser.login();
        assertTrue(root.location.contains("/root.html"));
        assertTrue(root.body.contains("Header.jsp") && root.body.contains("Menu.jsp") && root.body.contains("body.jsp"));
        String header = browser.get("/Header.jsp").body;
        assertTrue(header.contains("Administration") && header.contains("admin"));
        String menu = browser.get("/Menu.jsp?login=yes").body;
        assertTrue(menu.contains("Administration"));
        assertTrue(menu.contains("Accounts.jsp"));
        assertTrue(browser.get("/body.jsp").body.contains("Welcome"));
    }

    @Test
    public void wrongPasswordShowsTheLoginErrorAndReturnsToLogin() throws Exception {
        // A fresh client with no session posts a bad password and must get the error marker
        // together with a link back to Login.jsp.
        WebApp.Page page = new WebApp.Client().post("/LoginServlet", "account", "Administration", "login", "admin", "password", "wrong");
        assertTrue(page.body.contains("(31)"));
        assertTrue(page.body.contains("Login.jsp"));
    }

    @Test
    public void ticketFromAnotherSessionLogsIn() throws Exception {
        WebApp.base();
        Requests requests = new Requests();
        // Logging in and asking for a ticket are batched in one submission, so the ticket belongs
        // to that direct session and not to any browser.
        requests.addRequest("user-login", "user-login", new UserPK("Administration", "admin"), new ZCILString("password", "admin"));
        requests.addRequest("get-user-ticket", "get-user-ticket");
        Responses responses = SerialHTTPClient.submitRequests(requests, true);
        long ticket = ((ZCILLong) responses.getResponseResult("get-user-ticket")).getValue();
        WebApp.Client browser = new WebApp.Client();
        WebApp.Page root = browser.get("/TicketLoginServlet?account=Administration&login=admin&ticket=" + ticket);
        assertTrue(root.location.contains("/root.html"));
        assertTrue(browser.get("/Header.jsp").body.contains("Administration"));
        // A ticket one above the issued value must be refused on a new browser, which then sees
        // the re-login prompt instead of the frameset.
        WebApp.Page bad = new WebApp.Client().get("/TicketLoginServlet?account=Administration&login=admin&ticket=" + (ticket + 1));
        assertTrue(bad.body.contains("Log in again"));
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        WebApp.Client browser = WebApp.loggedIn();
        WebApp.Page relogin = browser.get("/LogoutServlet");
        assertTrue(relogin.location.contains("/ReLogin.jsp"));
        assertTrue(relogin.body.contains("LoginServlet"));
        // The same browser that logged out now gets the re-login prompt from the menu, so the
        // session really ended.
        assertTrue(browser.get("/Menu.jsp").body.contains("Log in again"));
    }

    @Test
    public void proxyRelaysSerialAndZcilRequests() throws Exception {
        Requests requests = new Requests();
        requests.addRequest("user-login", "user-login", new UserPK("Administration", "admin"), new ZCILString("password", "admin"));
        requests.addRequest("get-user-data", "get-user-data", new UserPK("Administration", "admin"));
        // The serialized bytes are built once and reused for both relay forms below.
        ByteArrayOutputStream serialized = new ByteArrayOutputStream();
        new ObjectOutputStream(serialized).writeObject(requests);

        byte[] answer = proxy("serial", "application/octet-stream", serialized.toByteArray());
        Responses responses = (Responses) new ObjectInputStream(new ByteArrayInputStream(answer)).readObject();
        assertEquals("admin", ((UserData) responses.getResponseResult("get-user-data")).getPK().getLogin());

        // The zcil form wraps the Base64 text of those same serialized bytes in a zcil element.
        String xml = "<zcil>" + Base64.getEncoder().encodeToString(serialized.toByteArray()) + "</zcil>\n";
        String text = new String(proxy("zcil", "text/xml", xml.getBytes("US-ASCII")), "US-ASCII").trim();
        // The answer is expected in the same wrapping, so 6 characters of "<zcil>" are cut from
        // the front and 7 of "</zcil>" from the back before decoding.
        byte[] decoded = Base64.getDecoder().decode(text.substring(6, text.length() - 7));
        responses = (Responses) new ObjectInputStream(new ByteArrayInputStream(decoded)).readObject();
        assertEquals("admin", ((UserData) responses.getResponseResult("get-user-data")).getPK().getLogin());
    }

    /** Posts the two-part message the proxy reads: the target servlet's name, then the body to relay. */
    private static byte[] proxy(String servlet, String contentType, byte[] body) throws Exception {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        // The first part, named target, holds servlet=<name> to pick the relay target, and the
        // second part carries its own Content-Type ahead of the raw body. Parts are separated by
        // --XX, and the message closes with --XX--.
        message.write(("--XX\nContent-Disposition: form-data; name=\"target\"\n\nservlet=" + servlet + "\n--XX\nContent-Type: "
            + contentType + "\n\n").getBytes("US-ASCII"));
        message.write(body);
        message.write("\n--XX--\n".getBytes("US-ASCII"));
        WebApp.Page page = new WebApp.Client().send("POST", "/AppServerProxyServlet", "multipart/mixed; boundary=XX", message.toByteArray());
        assertEquals(200, page.status);
        // ISO-8859-1 encodes each character 0 to 255 as exactly one byte. This keeps the relayed
        // bytes exact, as object deserialization and the Base64 parse both need.
        return page.body.getBytes("ISO-8859-1");
    }
}

/*
 * Renders a page that asks the server to open a terminal on one machine, then opens that terminal
 * in its own browser window. The servlet reads the account, lab, subnet and machine parameters and
 * sends one batch of three requests. It splits the open-terminal reply into the parts of an
 * AccessWindow.jsp address. That address and a quoted machine ID go into inline JavaScript, whose
 * onload handler opens the window and then replaces the current page with a Subnet.jsp view
 * rebuilt from the same parameters. Server errors return to the subnet page through BaseServlet,
 * and any other exception goes to ErrorPage.jsp.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.MachineData;
import com.dallenix.zcil.elements.MachinePK;
import com.dallenix.zcil.elements.MachineStatus;
import com.dallenix.zcil.elements.Request;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.elements.UserPK;
import com.dallenix.zcil.elements.ZCILString;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageTag;

public class OpenTerm extends HttpJspBase {

    /**
     * Set after the first call to _jspx_init so later requests skip it; being static, it is shared
     * by every instance of the page.
     */
    private static boolean _jspx_inited = false;

    @SuppressWarnings("unchecked")
    public void _jspService(HttpServletRequest request,
            HttpServletResponse response)
            throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        JspWriter out = null;
        JspWriter _jspx_out = null;

        try {
            if (!_jspx_inited) {
                _jspx_init();
                _jspx_inited = true;
            }

            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html; charset=UTF-8");
            // The page context names ErrorPage.jsp as the target of handlePageException below,
            // joins the session, and buffers 8 KB of output that flushes itself when full.
            pageContext =
                    _jspxFactory.getPageContext(this, request, response,
                            "ErrorPage.jsp", true, 8192, true);

            application = pageContext.getServletContext();
            pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            // _jspx_out keeps the page's own writer, because out is swapped for a body buffer
            // while the message tag runs; the catch block restores out from here.
            _jspx_out = out;

            out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n");
            out.write("\n");
            out.write("\n");

        Locale subLocale = DallenixLocale.getLocale();

            out.write("\n");
            {
                // Registers the machines resource bundle for this locale with the page context, so
                // the message tag that fills the title can look up its key; this must run before
                // that tag.
                BundleTag _jspx_th_fmt_005fbundle_005f0 = new BundleTag();
                _jspx_th_fmt_005fbundle_005f0.setPageContext(pageContext);
                _jspx_th_fmt_005fbundle_005f0.setParent(null);
                _jspx_th_fmt_005fbundle_005f0.setBaseName("com.dallenix.webclient.ui.resources.machines");
                _jspx_th_fmt_005fbundle_005f0.setLocale(subLocale);
                try {
                    int _jspx_eval_fmt_005fbundle_005f0 = _jspx_th_fmt_005fbundle_005f0.doStartTag();
                    if (_jspx_eval_fmt_005fbundle_005f0 == BodyTag.EVAL_BODY_BUFFERED) {
                        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                    }
                    // A SKIP_PAGE result ends the request with nothing more written, and the
                    // finally still releases the tag.
                    if (_jspx_th_fmt_005fbundle_005f0.doEndTag() == Tag.SKIP_PAGE) {
                        return;
                    }
                } finally {
                    _jspx_th_fmt_005fbundle_005f0.release();
                }
            }
            out.write("\n");


    // Show the progress page instead, if BaseServlet asks for it.
    if (BaseServlet.forwardToProgressPage(application, request,
            response, "OpenTerm.jsp")) {
        return;
    }

    // Get parameter values, throwing an exception if there's a problem.
    String account = BaseServlet.getParameter(request, "account");
    String lab = BaseServlet.getParameter(request, "lab");
    // A missing or non-numeric subnet or machine value makes parseLong throw, and the outer catch
    // then sends the request to ErrorPage.jsp.
    long subnetID =
            Long.parseLong(BaseServlet.getParameter(request, "subnet"));
    long machineID =
            Long.parseLong(BaseServlet.getParameter(request, "machine"));

    MachinePK machine = new MachinePK(account, lab, machineID);

    // Get the ticket out of the session.
    long ticket = BaseServlet.getTicket(session);

    // Without an account name and a login there is no user to act for.
    UserPK userPK = BaseServlet.getUserPK(session);


    MachineData machineData = null;
    MachineStatus machineStatus = null;
    String terminal = "";

    try {
       // The check passes when either the account name or the login is non-empty; only when both
       // are empty is code 30 thrown, which the catch below handles like any server error.
       if (!userPK.getAccountName().equals("") || !userPK.getLogin().equals("")) {
        // Create the request.
        Requests reqs = BaseServlet.createRequests(ticket);

        try {

            // All three requests travel in one batch, and each reply is found later by its first
            // name, so these names must match the ones passed to getResponse.
            Request getMachineData =
                    new Request("get-machine-data", "get-server-data");
            getMachineData.addArg(machine);
            reqs.addRequest(getMachineData);

            Request getMachineFullStatus =
                    new Request("get-machine-full-status", "get-server-full-status");
            getMachineFullStatus.addArg(machine);
            reqs.addRequest(getMachineFullStatus);

            Request openTerm =
                    new Request("open-terminal", "open-terminal");
            openTerm.addArg(machine);
            reqs.addRequest(openTerm);

            // Submit the requests and get the replies.
            Responses resp = BaseServlet.submitRequests(reqs, true);

            // The casts fix the result types; a reply of another type throws ClassCastException,
            // which skips the ZCIL handler and reaches the outer catch.
            machineData =
                    (MachineData)resp.getResponse("get-machine-data").getResult();

            machineStatus =
                    (MachineStatus)resp.getResponse("get-machine-full-status").getResult();

            terminal =
                    (((ZCILString)resp.getResponse("open-terminal").getResult()).
                    getValue());

        } catch (BadZCILSyntaxException e) {
            // Rewrapping the syntax error as code 32 with its message lets the single
            // ZCILException handler below deal with it.
            throw new ZCILException(32,
                            e.getMessage());
        }
       }
       else
       {
        throw new ZCILException(30, null);
       }  
    } catch (ZCILException e) {
            // BaseServlet handles the error with the subnet view for the same account, lab and
            // subnet as its return address, with account and lab URL-encoded; the return stops the
            // page so no HTML follows.
            BaseServlet.handleZCILException(application, request,
                    response, e, "Subnet.jsp?account=" + BaseServlet.urlEncode(account) +
                    "&lab=" + BaseServlet.urlEncode(lab) +
                    "&subnet=" + subnetID);
            return;
    }

    // The terminal reply has the form host:port:devid:key.
    StringTokenizer tokens = new StringTokenizer(terminal, ":");
    // Each nextToken needs a token to be present, so a reply with fewer than four colon-separated
    // parts throws NoSuchElementException into the outer handler; any parts after the fourth are
    // ignored.
    String host = tokens.nextToken();
    String port = tokens.nextToken();
    String devid = tokens.nextToken();
    String key = tokens.nextToken();
    String hostname = machineData.getHostName();
    String url =
            "\"AccessWindow.jsp?codebase=http://" +
            BaseServlet.jspUrlEncode(host) + ":6080" +
            "&port=" + BaseServlet.jspUrlEncode(port) +
            "&devid=" + BaseServlet.jspUrlEncode(devid) +
            "&key=" + BaseServlet.jspUrlEncode(key) +
            "&host=" + BaseServlet.jspUrlEncode(hostname) +
            "&dummy=" + System.currentTimeMillis() +
            "\"";
    // The quoted machine ID becomes the window name in window.open, so opening the same machine
    // again loads into the window of that name instead of a new one.
    String name = "\"" + machineData.getPK().getID() + "\"";

            out.write("\n\n  ");
            out.write("\n\n\n<html>\n");
            out.write("<head>\n");
            out.write("  <META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n");
            out.write("  <meta http-equiv=\"Pragma\" content=\"no-cache\">\n");
            out.write("  <meta http-equiv=\"Cache-Control\" content=\"no-cache\">\n");
            out.write("  <meta http-equiv=\"Expires\" content=\"Sat, Jan 01 2000 00:00:00 GMT\">\n");
            out.write("  <title>");
            {
                // Writes the localized text for server.TERMINAL, taken from the bundle registered
                // above, into the title.
                MessageTag _jspx_th_fmt_005fmessage_005f0 = new MessageTag();
                _jspx_th_fmt_005fmessage_005f0.setPageContext(pageContext);
                _jspx_th_fmt_005fmessage_005f0.setParent(null);
                _jspx_th_fmt_005fmessage_005f0.setKey("server.TERMINAL");
                try {
                    int _jspx_eval_fmt_005fmessage_005f0 = _jspx_th_fmt_005fmessage_005f0.doStartTag();
                    if (_jspx_eval_fmt_005fmessage_005f0 == Tag.EVAL_BODY_INCLUDE) {
                        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
                    }
                    if (_jspx_eval_fmt_005fmessage_005f0 != Tag.SKIP_BODY) {
                        try {
                            if (_jspx_eval_fmt_005fmessage_005f0 != Tag.EVAL_BODY_INCLUDE) {
                                // The tag body goes into a pushed BodyContent, and popBody in the
                                // finally must reset out; otherwise later writes would land in
                                // that buffer instead of the response.
                                out = pageContext.pushBody();
                                _jspx_th_fmt_005fmessage_005f0.setBodyContent((BodyContent) out);
                            }
                            _jspx_th_fmt_005fmessage_005f0.doInitBody();
                            // The body is empty, so the loop only calls doAfterBody again while
                            // the tag asks for another pass.
                            do {
                            } while (_jspx_th_fmt_005fmessage_005f0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                        } finally {
                            if (_jspx_eval_fmt_005fmessage_005f0 != Tag.EVAL_BODY_INCLUDE) {
                                out = pageContext.popBody();
                            }
                        }
                    }
                    if (_jspx_th_fmt_005fmessage_005f0.doEndTag() == Tag.SKIP_PAGE) {
                        return;
                    }
                } finally {
                    _jspx_th_fmt_005fmessage_005f0.release();
                }
            }
            out.write("</title>\n");
            out.write("<script language=\"JavaScript\" type=\"text/javascript\">\n  <!--\n");
            // The window aims for 1069 by 828 pixels, capped at the screen size less 64. On a 1280
            // by 800 screen the width stays 1069 and the height drops to 736.
            out.write("\n  var width = 1024 + 45;\n  var height = 768 + 60;\n  \n");
            out.write("  if (screen && screen.width && screen.height) {\n");
            out.write("    var maxwidth = screen.width - 64;\n");
            out.write("    var maxheight = screen.height - 64;\n\n");
            out.write("    if (width > maxwidth)\n");
            out.write("      width = maxwidth;\n\n");
            out.write("    if (height > maxheight)\n");
            out.write("      height = maxheight;\n");
            out.write("  }\n\n");
            out.write("\n  function openTerminal() {\n");
            out.write("    var features;\n\n");
            out.write("    features = \"toolbar=no,location=no,directories=no,menubar=no,\";\n");
            out.write("    features += \"scrollbars=yes,status=yes,resizable=yes,\";\n");
            out.write("    features += \"width=\" + width + \",height=\" + height;\n\n");
            // The window position is set with left/top or with screenX/screenY, depending on the
            // browser's reported name.
            out.write("    if (navigator.appName.indexOf(\"Microsoft\") >= 0) {\n");
            out.write("      features += \",left=50,top=50\";\n");
            out.write("    }\n");
            out.write("    else{\n");
            out.write("      features += \",screenX=50,screenY=50\";\n");
            out.write("    }\n\n");
            out.write("    var term =\n");
            out.write("         window.open(");
            out.print(url);
            out.write(", ");
            out.print(name);
            out.write(", features, false);\n");
            out.write("    term.focus();\n\n");
            out.write(" // Netscape sometimes ignores the width and height fields.  So\n");
            out.write("    // also specify the page size through other means.\n");
            out.write("    // IE5 throws an 'Access denied error' on this resize event - so\n");
            out.write("    // do it only for Netscape.\n");
            out.write("    if (navigator.appName.indexOf(\"Netscape\") != -1) {\n");
            out.write("      term.resizeTo(width, height);\n");
            out.write("    }\n\n");
            out.write("  }\n\n");
            out.write("  //-->\n\n");

    // Build the address of the subnet view from the request parameters.
    String subnetview = "Subnet.jsp?";
    // Rebuilds a Subnet.jsp query from every parameter of this request; for example, account=a and
    // lab=b give Subnet.jsp?account=a&lab=b. The start flag keeps an ampersand off the first pair.
    Enumeration<String> enu = request.getParameterNames();
    boolean start = true;
    while(enu.hasMoreElements())
    {
      if(!start)
         subnetview = subnetview + "&";
      
      String el = ((Enumeration) enu).nextElement().toString();
      // A parameter name that contains a semicolon keeps only the text after the first one, so
      // x;lab becomes lab, and the value is then looked up under that shorter name.
      if(el.indexOf(";") != -1)
        el = el.substring(el.indexOf(";")+1);
      System.err.println(BaseServlet.jspUrlEncode(BaseServlet.getParameter(request, el)));
      subnetview = subnetview + BaseServlet.jspUrlEncode(el) + "=" + BaseServlet.jspUrlEncode(BaseServlet.getParameter(request, el));
      start = false;
    }
    System.err.println(subnetview);

            out.write("\n\n  function redirect() {\n");
            // window.location.replace swaps in the subnet view without adding a history entry, so
            // going back skips this page instead of opening the terminal again.
            out.write("    window.location.replace(\"");
            out.print(subnetview);
            out.write("\");\n");
            out.write("  }\n\n");
            out.write("  function openConnection() {\n");
            out.write("    openTerminal();\n");
            out.write("    redirect();\n");
            out.write("  }\n");
            out.write("</script>\n");
            out.write("<style type=\"text/css\">\n");
            out.write("<!--\n");
            out.write(".servBack {  background-image: url(graphics/serverFade.gif); background-repeat: no-repeat}\n");
            out.write(".fadeText {  font-family: Tahoma, Verdana, Arial, Helvetica; font-size: 18px; color: #999999}\n");
            out.write("-->\n");
            out.write("</style>\n");
            out.write("</head>\n\n");
            // The onload handler opens the terminal first and then leaves for the subnet view; the
            // page body itself stays empty.
            out.write("<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\" onload=\"openConnection();\">\n");
            out.write("</body>\n");
            out.write("</html>\n");
        } catch (Exception e) {
            // out may still be a pushed body buffer when the exception occurs, so the page writer
            // is restored before any unsent output is cleared and the exception is passed to the
            // error page.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(e);
        } finally {
            // Flushing and releasing the page context run on every path, including the early
            // returns above.
            if (out != null)
                out.flush();
            if (_jspxFactory != null)
                _jspxFactory.releasePageContext(pageContext);
        }
    }

    /**
     * Empty; _jspService calls it while the static flag is still unset.
     */
    public final void _jspx_init() throws JasperException {
    }
}

// Stand-in application server (not the maker's): the same batches as SerialServlet, carried as Base64 text in one XML element.
package standin.appserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Base64;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet("/appserver/ZCILServlet")
public class ZCILServlet extends HttpServlet {
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        StringBuilder text = new StringBuilder();
        char[] buf = new char[8192];
        for (int n; (n = req.getReader().read(buf)) > 0; )
            text.append(buf, 0, n);
        int start = text.indexOf("<zcil>"), end = text.indexOf("</zcil>");
        if (start < 0 || end < start)
            throw new ServletException("no <zcil> element");
        byte[] serialized = Base64.getMimeDecoder().decode(text.substring(start + 6, end).trim());
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        SerialServlet.writeResponses(Dispatcher.run(SerialServlet.readRequests(new ByteArrayInputStream(serialized))), answer);
        resp.setContentType("text/xml");
        PrintWriter out = resp.getWriter();
        out.println("<zcil>" + Base64.getEncoder().encodeToString(answer.toByteArray()) + "</zcil>");
        out.flush();
    }
}

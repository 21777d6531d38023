// Stand-in application server (not the maker's): takes a serialized Requests, answers the serialized Responses.
package standin.appserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;

@WebServlet("/appserver/SerialServlet")
public class SerialServlet extends HttpServlet {
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        Responses responses = Dispatcher.run(readRequests(req.getInputStream()));
        resp.setContentType("application/octet-stream");
        writeResponses(responses, resp.getOutputStream());
    }

    static Requests readRequests(InputStream in) throws IOException, ServletException {
        try {
            return (Requests) new ObjectInputStream(in).readObject();
        } catch (ClassNotFoundException | ClassCastException e) {
            throw new ServletException("not a serialized Requests", e);
        }
    }

    static void writeResponses(Responses responses, OutputStream out) throws IOException {
        ObjectOutputStream oos = new ObjectOutputStream(out);
        oos.writeObject(responses);
        oos.flush();
    }
}

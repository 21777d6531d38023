package com.dallenix.webclient.ui.util;

import com.dallenix.webclient.ui.servlets.BaseServlet;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

/**
 * The first appended parameter gets "?" and later ones get "&", so url must not already contain a
 * query. For example, "list.jsp" with a=1 and a=2 gives "list.jsp?a=1&a=2". standardString is
 * appended without encoding, while names and values are URL-encoded.
 */
public class HTTPRequestParser {
  /**
   * A simple string for passing to other URLs containing
   * forwarding information from the present request.
   *
   * @param  request         The request most recently received
   * @param  url             The base URL for adding parameters to
   * @param  standardString  A string of settings that should always be parsed
   * @param  exclude         A list of parameter names to exclude
   * @return                 The URL string with the appended parameters
   */
  public static String getUrlParameterString(
    HttpServletRequest request,
    String url,
    String standardString,
    String[] exclude)
  {
    boolean firstParam = true;
    if (standardString != null) {
      url += "?" + standardString;
      firstParam = false;
    }
    Enumeration names = request.getParameterNames();
    while (names.hasMoreElements()) {
      String name = (String)names.nextElement();
      boolean ok = true;
      for (int i=0; i<exclude.length; i++) {
        if (name.equals(exclude[i])) {
          ok = false;
          break;
        }
      }
      if (ok) {
        String[] values = request.getParameterValues(name);
        for (int i=0; i<values.length; i++) {
          if (firstParam) {
            firstParam = false;
            url += "?" + BaseServlet.urlEncode(name) + "=" + BaseServlet.urlEncode(values[i]);
          } else {
            url += "&" + BaseServlet.urlEncode(name) + "=" + BaseServlet.urlEncode(values[i]);
          }
        }
      }
    }
    return url;
  }
}

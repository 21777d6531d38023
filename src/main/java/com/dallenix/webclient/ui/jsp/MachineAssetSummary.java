/*
 * Renders an HTML table that groups machine assets by owning account, architecture and status, and
 * counts how many assets in each group are in use or free. _jspService gets asset data, asset
 * status and per-machine status through BaseServlet request batches. It keeps these in the session
 * and reuses them on later requests unless the init parameter asks for a reload. It then folds
 * each asset into a counter triple keyed by a ';'-joined string, sorts the keys with a Collator
 * and prints one row per key. The expandAcct, expandArch and expandStatus parameters decide
 * whether each column is broken out or collapsed, and each header link flips one of them.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.LabData;
import com.dallenix.zcil.elements.MachineAssetData;
import com.dallenix.zcil.elements.MachineAssetStatus;
import com.dallenix.zcil.elements.MachinePK;
import com.dallenix.zcil.elements.MachineStatus;
import com.dallenix.zcil.elements.Request;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.elements.UserPK;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageTag;

public class MachineAssetSummary extends HttpJspBase {
  /**
   * Static, so the empty _jspx_init runs on the first request served by this class rather than on
   * every request.
   */
  private static boolean _jspx_inited = false;
  public final void _jspx_init() throws JasperException {
  }
  /**
   * Handles every request in two phases: first it loads or reuses the asset data and builds the
   * grouped counters, then it writes the HTML. All work sits in one try block, so any exception
   * reaches the page-exception handler, and the finally always flushes and releases the page
   * context, early returns included.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=UTF-8");
      // Asks for a session, an 8192-byte autoflushing buffer and ErrorPage.jsp as the error page
      // that handlePageException uses at the end.
      pageContext = _jspxFactory.getPageContext(this, request, response
      			, "ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;



 _jspx_out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n");
 _jspx_out.write("\n\n");
 _jspx_out.write("\n");
 Locale locale;

          // The same locale feeds both the i18n bundle tag and the ResourceBundle used by the Java
          // code, so text from tags and text from scriptlets share one locale.
          locale = DallenixLocale.getLocale();

_jspx_out.write("\n");
// Sets up the machineasset bundle for the page; the message tags further down are given only a
// key, so the text they print depends on this tag having run first. If doEndTag returns SKIP_PAGE,
// the request ends here, and the finally still releases the tag.
BundleTag _jspx_th_i18n_0 = new BundleTag();
_jspx_th_i18n_0.setPageContext(pageContext);
_jspx_th_i18n_0.setParent(null);
_jspx_th_i18n_0.setBaseName("com.dallenix.webclient.ui.resources.machineasset");
_jspx_th_i18n_0.setLocale(locale);
try {
  int _jspx_eval_i18n_0 = _jspx_th_i18n_0.doStartTag();
  if (_jspx_eval_i18n_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
	throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
  }
  if (_jspx_th_i18n_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
    return;
  }
} finally {
  _jspx_th_i18n_0.release();
}
_jspx_out.write("\n");
ResourceBundle bundle;

      // A second handle on the same bundle, for strings built in Java code rather than by tags:
      // group labels and Show/Hide text.
      bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.machineasset", locale);

_jspx_out.write("\n\n");
_jspx_out.write("\n\n");

  boolean init;
  String initStr;
  boolean expandArchitecture;
  String expandArchitectureStr;
  boolean expandAccount;
  String expandAccountStr;
  boolean expandStatus;
  String expandStatusStr;

  // Each flag is true for any value present other than "0", so a missing parameter means false.
  // For example, init=1 or init=yes forces a reload, while init=0 or no init uses the session
  // cache.
  initStr = BaseServlet.getParameter(request, "init");
  init = (initStr != null && ! initStr.equals("0"));
  expandArchitectureStr = BaseServlet.getParameter(request, "expandArch");
  expandArchitecture = (expandArchitectureStr != null
                        && ! expandArchitectureStr.equals("0"));
  expandAccountStr = BaseServlet.getParameter(request, "expandAcct");
  expandAccount = (expandAccountStr != null
                   && ! expandAccountStr.equals("0"));
  expandStatusStr = BaseServlet.getParameter(request, "expandStatus");
  expandStatus = (expandStatusStr != null
                  && ! expandStatusStr.equals("0"));

  // Session values; the account parts of userPK scope the narrower requests below.
  long ticket = BaseServlet.getTicket(session);
  UserPK userPK = BaseServlet.getUserPK(session);
  long userCapabilities = BaseServlet.getUserCapabilities(session);

  // capability bits of the current user
  boolean seeAllMachines =
      (userCapabilities & 0x4L) != 0L;
  // Seeing all machines implies seeing all labs, so the workspace request and lab filter apply
  // only when neither bit is set.
  boolean seeAllLabs = seeAllMachines ||
      (userCapabilities & 0x100L) != 0L;
  boolean seeAllMachineAssets =
      (userCapabilities & 0x8000L) != 0L;

  // mAssetStatusV is filled only on the fetch path, where it is used to build mAssetStatusM; the
  // cached path uses the map directly.
  Vector mAssetsV = null;
  Vector mAssetStatusV = null;

  HashMap mAssetStatusM = null;
  HashMap mStatusM = null;
  // Reuses the cached values unless init asks for fresh data; the three session attributes are
  // written together at the end of a successful fetch.
  if ( !init )
  {
    mAssetsV = (ZCILVector)session.getAttribute("allMachineAssets");
    mAssetStatusM = (HashMap)session.getAttribute("maStatusMap");
    mStatusM = (HashMap)session.getAttribute("mStatusMap");
  }
  // Fetch path, taken on init or when nothing is cached. Two batches go to the server: the first
  // gets assets, asset status and, if needed, workspaces. The second gets the status of each
  // machine an asset is tied to, since that list is only known once the first batch returns.
  if (mAssetsV == null)
  {
    try {
      Requests requests = BaseServlet.createRequests(ticket);
      try {
        // The first Request argument is the name used to look the result up in Responses, and the
        // second names the operation. Both branches use the same names, so the lookups below need
        // no branching, while the narrower operations also take the account PK.
        if (seeAllMachineAssets)
        {
          requests.addRequest(
          new Request("get-all-server-assets-data", "get-all-server-assets-data"));
          requests.addRequest(
          new Request("get-all-server-assets-full-status",
          "get-all-server-assets-full-status"));
        } else
        {
          Request req =
              new Request("get-all-server-assets-data", "get-accounts-accessible-server-assets-data");
          req.addArg(userPK.getAccountPK());
          requests.addRequest(req);
          req = new Request("get-all-server-assets-full-status",
                                   "get-accounts-accessible-server-assets-full-status");
          req.addArg(userPK.getAccountPK());
          requests.addRequest(req);
        }
        // The account's workspaces are fetched only when lab visibility is limited; their PKs
        // become the lab filter for machine status.
        if (! seeAllLabs)
        {
          Request req = new Request("get-accounts-workspaces-data", "get-accounts-workspaces-data");
          req.addArg(userPK.getAccountPK());
          requests.addRequest(req);
        }
        // Results are read back by request name rather than by position in the batch.
        Responses responses = BaseServlet.submitRequests(requests, true);

        mAssetsV =	(ZCILVector)responses.getResponse("get-all-server-assets-data").getResult();
        mAssetStatusV =	(ZCILVector)responses.getResponse("get-all-server-assets-full-status").getResult();
        // Indexes asset status by asset PK, so the grouping loop can find each asset's status
        // through mad.getPK().
        mAssetStatusM = new HashMap();
        for (Enumeration e = mAssetStatusV.elements(); e.hasMoreElements(); )
        {
          MachineAssetStatus mas = (MachineAssetStatus)e.nextElement();
          mAssetStatusM.put( mas.getPK(), mas );
        }
        // Stays empty when all labs are visible; the filter below never reads it then, because
        // seeAllLabs short-circuits the test.
        HashSet labs = new HashSet();
        if(! seeAllLabs)
        {
          ZCILVector wspsV = (ZCILVector)responses.getResponse("get-accounts-workspaces-data").getResult();
          for (Enumeration i = wspsV.elements(); i.hasMoreElements();)
          { labs.add(((LabData)i.nextElement()).getPK());
          }
        }
        // A fresh batch for machine status; each request name is the prefix plus a running index.
        requests = BaseServlet.createRequests(ticket);
        final String mReqName = "get-machine-full-status-";

        // i counts only the requests actually added, so names run from prefix+0 to prefix+(i-1)
        // with no gaps, which the read-back loop relies on. For example, with five assets where
        // the second and fourth have no machine, assets 1, 3 and 5 get requests 0, 1 and 2.
        int i=0;
        for (Enumeration e = mAssetsV.elements(); e.hasMoreElements(); )
        {
          MachineAssetData mad = (MachineAssetData)e.nextElement();
          MachinePK mpk = mad.getMachinePK();
          // An asset is tied to a machine only if its machine PK is non-null and has an ID other
          // than -1; the same test sets inUseFlag later.
          if(mpk != null && mpk.getID() != -1L)
          {
            // Without the all-machines bit, only machines in the user's account are queried, and
            // only those in a visible lab unless all labs may be seen. An in-use asset whose
            // machine is skipped here has no entry in mStatusM, so it shows the USED_UNKNOWN text
            // when status is expanded.
            if (seeAllMachines || (mpk.getAccountName().equals(userPK.getAccountName()) && (seeAllLabs || labs.contains(mpk.getLabPK()))))
            {
              Request mReq = new Request( mReqName+i++ , "get-server-full-status");
              mReq.addArg(mpk);
              requests.addRequest( mReq );
            }
          }
        }
        mStatusM = new HashMap();
        MachineStatus ms = null;
        responses = BaseServlet.submitRequests(requests, true);
        for(int k = 0; k <i; k++)
        {
          // k runs over the same 0..i-1 range used to name the requests. Each status is keyed by
          // its own PK, which the grouping loop matches against mad.getMachinePK().
          ms = (MachineStatus)responses.getResponse( mReqName+k).getResult();
          mStatusM.put( ms.getPK(), ms );
        }
      } catch (BadZCILSyntaxException bzse)
      { throw new ZCILException(32,bzse.getMessage());
      }
    } catch (ZCILException e)
    {
      // After the error is handled, the page returns without caching or rendering, so the next
      // request tries the fetch again.
      BaseServlet.handleZCILException( application, request, response, e,  "MachineAssetSummary.jsp");
      return;
    }
   // The data is cached only after a successful fetch. The header links pass init=0, so toggling
   // columns reuses this data instead of querying again.
   session.setAttribute("allMachineAssets", mAssetsV);
   session.setAttribute("maStatusMap", mAssetStatusM);
   session.setAttribute("mStatusMap", mStatusM);
  }
  // Maps each group key to an int[3] of total, in use and free. Every asset lands in exactly one
  // group, so the totals across all rows add up to the number of assets.
  HashMap map = new HashMap();

  for (Enumeration e = mAssetsV.elements(); e.hasMoreElements(); )
  {
    MachineAssetData mad = (MachineAssetData)e.nextElement();
    String owner;
    // Builds the owner column. A blank owner becomes the NO_ACCOUNT text. The "*any*" owner
    // becomes the SHARED text when the asset has no machine, and otherwise the account of the
    // machine it is on.
    if (expandAccount)
    { owner = mad.getOwningAccountName();
      if (owner == null || owner.length() == 0)
        owner = bundle.getString("info.NO_ACCOUNT");
      else if (owner.equals("*any*"))
      { if (mad.getMachinePK() == null || mad.getMachinePK().getID() == -1)
          owner = bundle.getString("info.SHARED");
        else
          owner = mad.getMachinePK().getAccountName();
      }
    } else
      owner = bundle.getString("info.ALL_ACCOUNTS");
    String architecture;
    // Only "i686" and "sun4u" map to bundle labels; any other architecture string is shown as it
    // is.
    if (expandArchitecture)
    { if (mad.getArch().equals("i686"))
        architecture = bundle.getString("info.X86");
      else if (mad.getArch().equals("sun4u" ))
        architecture = bundle.getString("info.SUN");
      else
        architecture = mad.getArch();
    } else
      architecture = bundle.getString("info.ALL_ARCHITECTURES");
    // 1 when the asset sits on a machine, using the same test as the filter for machine status
    // requests.
    int inUseFlag = (mad.getMachinePK() != null && mad.getMachinePK().getID() != -1L) ? 1 : 0;
    String status;
    // Builds the status column. If the asset status is missing, or a used asset has no machine
    // status, one of the two UNKNOWN texts is shown. Otherwise getStatusStr gets a non-null asset
    // status, plus a machine status that is non-null exactly when the asset is in use.
    if (expandStatus)
    { MachineAssetStatus mas = (MachineAssetStatus)mAssetStatusM.get(mad.getPK());
      MachineStatus ms = null;
      if (inUseFlag != 0)
      {
        ms = (MachineStatus)mStatusM.get(mad.getMachinePK());
      }
      if (mas == null || (inUseFlag != 0 && ms == null))
      { if (inUseFlag != 0)
          status = bundle.getString("info.USED_UNKNOWN");
        else
          status = bundle.getString("info.FREE_UNKNOWN");
      } else
        status = getStatusStr(mas, ms);

    } else
      status = bundle.getString("info.ALL_STATUS");

    // The ';' join is split again when rows are printed, so the three parts must not contain ';'.
    // For example, owner "alpha", an i686 asset and collapsed status give "alpha;" + X86 text +
    // ";" + ALL_STATUS text. With all three flags off, every asset shares one key and the table
    // has one row.
    String key = owner + ";" + architecture + ";" + status;

    // The first asset with a new key creates zeroed counters. For example, three assets in one
    // group, two of them on machines, end as {3, 2, 1}.
    int[] counters = (int[])map.get(key);
    if (counters == null)
    { counters = new int[3];
      map.put(key, counters);
    }
    ++counters[0];
    if (inUseFlag != 0)
      ++counters[1];
    else
      ++counters[2];
  }
  // The Collator uses the default locale, so sorting collation keys orders rows by that locale's
  // rules rather than by raw char order. getSourceString later recovers the original key for the
  // map lookup.
  Collator collator = Collator.getInstance();
  CollationKey[] keys = new CollationKey[map.size()];
  int k;
  k = 0;
  for (Iterator i = map.keySet().iterator(); i.hasNext(); )
  { String str = (String)i.next();
    keys[k++] = collator.getCollationKey(str);
  }
  Arrays.sort(keys);

_jspx_out.write("\n\n<html>\n");
_jspx_out.write("<head>\n");
// These headers ask browsers not to cache the page, so each visit reaches the cache decision
// above.
_jspx_out.write("  <meta http-equiv=\"Pragma\" content=\"no-cache\">\n");
_jspx_out.write("  <meta http-equiv=\"Cache-Control\" content=\"no-cache\">\n");
_jspx_out.write("  <meta http-equiv=\"Expires\" content=\"Sat, Jan 01 2000 00:00:00 GMT\">\n");
_jspx_out.write("  <link rel=\"stylesheet\" type=\"text/css\" href=\"TableStyle.css\">\n");
_jspx_out.write("  <title>");
// MessageTag implements BodyTag; with no body content here, pushBody and popBody only wrap an
// empty loop. popBody sits in the finally so that out is restored even if the body step throws.
MessageTag _jspx_th_i18n_1 = new MessageTag();
_jspx_th_i18n_1.setPageContext(pageContext);
_jspx_th_i18n_1.setParent(null);
_jspx_th_i18n_1.setKey("summary.TITLE");
try {
int _jspx_eval_i18n_1 = _jspx_th_i18n_1.doStartTag();
if (_jspx_eval_i18n_1 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
if ((_jspx_eval_i18n_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY)) {
	try {
	if (_jspx_eval_i18n_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
		out = pageContext.pushBody();
		_jspx_th_i18n_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
	}
	_jspx_th_i18n_1.doInitBody();
	do {
	} while (_jspx_th_i18n_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
	}
	finally {
	if (_jspx_eval_i18n_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
		out = pageContext.popBody();
	}
	}
}
if (_jspx_th_i18n_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
  return;
}
} finally {
_jspx_th_i18n_1.release();
}
_jspx_out.write("</title>\n");
_jspx_out.write("</head>\n\n");
_jspx_out.write("<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\">\n");
_jspx_out.write("<br>\n");
_jspx_out.write("<table width=\"90%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" name=\"tabMain\">\n");
 // Written into every header link as the subtype parameter.
 String subtype = "summary"; 
_jspx_out.write("\n\n");
 // The tab strip is included inline; PageContext.include flushes the current output before the
 // included page writes.
 pageContext.include( "AssetTabs.jsp" + ""); 
_jspx_out.write("\n  <tr>\n");
_jspx_out.write("    <td><img src=\"graphics/spacer.gif\" width=\"20\" height=\"5\"></td>\n");
_jspx_out.write("    <td>\n");
_jspx_out.write("<!--Begin Display Table -->\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");
_jspx_out.write("        <tr>\n");
_jspx_out.write("          <td class=\"borderB\" bgcolor=\"#336699\" align=\"left\" valign=\"top\" noWrap width=\"110\"><img src=\"graphics/spacer.gif\" width=\"75\" height=\"35\"></td>\n");
_jspx_out.write("          <td class=\"borderBText\" bgcolor=\"#336699\" align=\"left\" width=\"100%\" noWrap>");
MessageTag _jspx_th_i18n_2 = new MessageTag();
_jspx_th_i18n_2.setPageContext(pageContext);
_jspx_th_i18n_2.setParent(null);
_jspx_th_i18n_2.setKey("summary.TITLE");
try {
int _jspx_eval_i18n_2 = _jspx_th_i18n_2.doStartTag();
if (_jspx_eval_i18n_2 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
if ((_jspx_eval_i18n_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY)) {
	try {
	if (_jspx_eval_i18n_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
		out = pageContext.pushBody();
		_jspx_th_i18n_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
	}
	_jspx_th_i18n_2.doInitBody();
	do {
	} while (_jspx_th_i18n_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
	}
	finally {
	if (_jspx_eval_i18n_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
		out = pageContext.popBody();
	}
	}
}
if (_jspx_th_i18n_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
  return;
}
} finally {
_jspx_th_i18n_2.release();
}
_jspx_out.write("</td>\n");
_jspx_out.write("          <td class=\"borderB\" bgcolor=\"#336699\" align=\"right\" valign=\"top\" width=\"10\"><img src=\"graphics/table/TabR_Right.gif\" width=\"10\" height=\"34\"></td>\n");
_jspx_out.write("        </tr>\n");
_jspx_out.write("      </table>\n");
_jspx_out.write("    </td>\n");
_jspx_out.write("  </tr>\n");
_jspx_out.write("  <tr>\n");
_jspx_out.write("    <td><img src=\"graphics/spacer.gif\" width=\"20\" height=\"5\"></td>\n");
_jspx_out.write("    <td class=\"black\">\n");
_jspx_out.write("      <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\" name=\"tabData\">\n");
_jspx_out.write("        <tr>\n");
_jspx_out.write("          <th class=\"data\" align=\"left\" nowrap><font color=\"white\">");
MessageTag _jspx_th_i18n_3 = new MessageTag();
_jspx_th_i18n_3.setPageContext(pageContext);
_jspx_th_i18n_3.setParent(null);
_jspx_th_i18n_3.setKey("info.ACCOUNT");
try {
int _jspx_eval_i18n_3 = _jspx_th_i18n_3.doStartTag();
if (_jspx_eval_i18n_3 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
if ((_jspx_eval_i18n_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY)) {
	try {
	if (_jspx_eval_i18n_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
		out = pageContext.pushBody();
		_jspx_th_i18n_3.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
	}
	_jspx_th_i18n_3.doInitBody();
	do {
	} while (_jspx_th_i18n_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
	}
	finally {
	if (_jspx_eval_i18n_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
		out = pageContext.popBody();
	}
	}
}
if (_jspx_th_i18n_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
  return;
}
} finally {
_jspx_th_i18n_3.release();
}
_jspx_out.write("</font>\n");
// Each header link flips its own flag, copies the other two and sets init=0 to reuse the cached
// data. Here expandAcct is inverted: with all three flags on, the link carries
// expandAcct=0&expandArch=1&expandStatus=1.
_jspx_out.write("            <a href=\"MachineAssetSummary.jsp?subtype=");
 out.print(subtype); 
_jspx_out.write("&init=0&expandAcct=");
 out.print( expandAccount ?
                      "0" : "1" );
_jspx_out.write("&expandArch=");
 out.print( expandArchitecture ?
                      "1" : "0" );
_jspx_out.write("&expandStatus=");
 out.print( expandStatus ?
                      "1" : "0" );
_jspx_out.write("\">(");
 out.print( expandAccount?
                      bundle.getString("info.HIDE") :
                      bundle.getString("info.SHOW"));
_jspx_out.write(")</a>\n");
_jspx_out.write("          </th>\n");
_jspx_out.write("          <th class=\"data\" align=\"left\" nowrap><font color=\"white\">");
MessageTag _jspx_th_i18n_4 = new MessageTag();
_jspx_th_i18n_4.setPageContext(pageContext);
_jspx_th_i18n_4.setParent(null);
_jspx_th_i18n_4.setKey("asset.ARCHITECTURE");
try {
int _jspx_eval_i18n_4 = _jspx_th_i18n_4.doStartTag();
if (_jspx_eval_i18n_4 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
if ((_jspx_eval_i18n_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY)) {
	try {
	if (_jspx_eval_i18n_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
		out = pageContext.pushBody();
		_jspx_th_i18n_4.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
	}
	_jspx_th_i18n_4.doInitBody();
	do {
	} while (_jspx_th_i18n_4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
	}
	finally {
	if (_jspx_eval_i18n_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
		out = pageContext.popBody();
	}
	}
}
if (_jspx_th_i18n_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
  return;
}
} finally {
_jspx_th_i18n_4.release();
}
_jspx_out.write("</font>\n");
// Same link pattern, with expandArch inverted and the other two flags copied.
_jspx_out.write("            <a href=\"MachineAssetSummary.jsp?subtype=");
 out.print(subtype); 
_jspx_out.write("&init=0&expandAcct=");
 out.print( expandAccount ? 
                      "1" : "0" );
_jspx_out.write("&expandArch=");
 out.print( expandArchitecture ? 
                      "0" : "1" );
_jspx_out.write("&expandStatus=");
 out.print( expandStatus ?
                      "1" : "0" );
_jspx_out.write("\">(");
 out.print( expandArchitecture ?
                      bundle.getString("info.HIDE") :
                      bundle.getString("info.SHOW"));
_jspx_out.write(")</a>\n");
_jspx_out.write("          </th>\n");
_jspx_out.write("          <th class=\"data\" align=\"left\" nowrap><font color=\"white\">");
MessageTag _jspx_th_i18n_5 = new MessageTag();
_jspx_th_i18n_5.setPageContext(pageContext);
_jspx_th_i18n_5.setParent(null);
_jspx_th_i18n_5.setKey("info.STATUS");
try {
int _jspx_eval_i18n_5 = _jspx_th_i18n_5.doStartTag();
if (_jspx_eval_i18n_5 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
if ((_jspx_eval_i18n_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY)) {
	try {
	if (_jspx_eval_i18n_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
		out = pageContext.pushBody();
		_jspx_th_i18n_5.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
	}
	_jspx_th_i18n_5.doInitBody();
	do {
	} while (_jspx_th_i18n_5.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
	}
	finally {
	if (_jspx_eval_i18n_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
		out = pageContext.popBody();
	}
	}
}
if (_jspx_th_i18n_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
  return;
}
} finally {
_jspx_th_i18n_5.release();
}
_jspx_out.write("</font>\n");
// Same link pattern, with expandStatus inverted; the label here uses literal Show/Hide words
// rather than bundle entries.
_jspx_out.write("            <a href=\"MachineAssetSummary.jsp?subtype=");
 out.print(subtype); 
_jspx_out.write("&init=0&expandAcct=");
 out.print(expandAccount ? 
                             "1" : "0" );
_jspx_out.write("&expandArch=");
 out.print(expandArchitecture ? 
                             "1" : "0");
_jspx_out.write("&expandStatus=");
 out.print(expandStatus ?
                             "0" : "1");
_jspx_out.write("\">(");
 out.print( expandStatus ?
                           "Hide" : "Show" );
_jspx_out.write(" Details)</a>\n");
_jspx_out.write("          </th>\n");
_jspx_out.write("          <th class=\"data\" align=\"left\" nowrap><font color=\"white\">");
MessageTag _jspx_th_i18n_6 = new MessageTag();
_jspx_th_i18n_6.setPageContext(pageContext);
_jspx_th_i18n_6.setParent(null);
_jspx_th_i18n_6.setKey("info.TOTAL");
try {
int _jspx_eval_i18n_6 = _jspx_th_i18n_6.doStartTag();
if (_jspx_eval_i18n_6 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
if ((_jspx_eval_i18n_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY)) {
	try {
	if (_jspx_eval_i18n_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
		out = pageContext.pushBody();
		_jspx_th_i18n_6.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
	}
	_jspx_th_i18n_6.doInitBody();
	do {
	} while (_jspx_th_i18n_6.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
	}
	finally {
	if (_jspx_eval_i18n_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
		out = pageContext.popBody();
	}
	}
}
if (_jspx_th_i18n_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
  return;
}
} finally {
_jspx_th_i18n_6.release();
}
_jspx_out.write("</font></th>\n");
_jspx_out.write("          <th class=\"data\" align=\"left\" nowrap><font color=\"white\">");
MessageTag _jspx_th_i18n_7 = new MessageTag();
_jspx_th_i18n_7.setPageContext(pageContext);
_jspx_th_i18n_7.setParent(null);
_jspx_th_i18n_7.setKey("info.USED");
try {
int _jspx_eval_i18n_7 = _jspx_th_i18n_7.doStartTag();
if (_jspx_eval_i18n_7 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
if ((_jspx_eval_i18n_7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY)) {
	try {
	if (_jspx_eval_i18n_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
		out = pageContext.pushBody();
		_jspx_th_i18n_7.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
	}
	_jspx_th_i18n_7.doInitBody();
	do {
	} while (_jspx_th_i18n_7.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
	}
	finally {
	if (_jspx_eval_i18n_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
		out = pageContext.popBody();
	}
	}
}
if (_jspx_th_i18n_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
  return;
}
} finally {
_jspx_th_i18n_7.release();
}
_jspx_out.write("</font></th>\n");
_jspx_out.write("          <th class=\"data\" align=\"left\" nowrap><font color=\"white\">");
MessageTag _jspx_th_i18n_8 = new MessageTag();
_jspx_th_i18n_8.setPageContext(pageContext);
_jspx_th_i18n_8.setParent(null);
_jspx_th_i18n_8.setKey("info.FREE");
try {
int _jspx_eval_i18n_8 = _jspx_th_i18n_8.doStartTag();
if (_jspx_eval_i18n_8 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
if ((_jspx_eval_i18n_8 != javax.servlet.jsp.tagext.Tag.SKIP_BODY)) {
	try {
	if (_jspx_eval_i18n_8 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
		out = pageContext.pushBody();
		_jspx_th_i18n_8.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
	}
	_jspx_th_i18n_8.doInitBody();
	do {
	} while (_jspx_th_i18n_8.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
	}
	finally {
	if (_jspx_eval_i18n_8 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
		out = pageContext.popBody();
	}
	}
}
if (_jspx_th_i18n_8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
  return;
}
} finally {
_jspx_th_i18n_8.release();
}
_jspx_out.write("</font></th>\n");
_jspx_out.write("        </tr>\n");

  // One row per sorted key. Each key is split back into account, architecture and status, and any
  // part with no token stays an empty string.
  for (int i = 0, keyLen = keys.length; i < keyLen; ++i)
  { String str = keys[i].getSourceString();
    StringTokenizer st = new StringTokenizer (str, ";");
    String acctName = "";
    String arch = "";
    String status= "";
    if (st.hasMoreTokens())
      acctName = st.nextToken();
    if (st.hasMoreTokens())
      arch = st.nextToken();
    if (st.hasMoreTokens())
      status = st.nextToken();
    // The source string is the exact map key, so this lookup always finds the counters built
    // above.
    int[] counters = (int[])map.get(str);

_jspx_out.write("\n");
_jspx_out.write("          <tr onMouseOver=\"this.bgColor='#CCCCCC'\" onMouseOut=\"this.bgColor='#eff0f1'\" bgColor=\"#eff0f1\">\n");
_jspx_out.write("            <td class=\"data\" align=\"left\">");
 out.print(acctName); 
_jspx_out.write("</td>\n");
_jspx_out.write("            <td class=\"data\" align=\"left\">");
 out.print(arch); 
_jspx_out.write("</td>\n");
_jspx_out.write("            <td class=\"data\" align=\"left\">");
 out.print(status); 
_jspx_out.write("</td>\n");
_jspx_out.write("            <td class=\"data\" align=\"left\">");
 out.print(counters[0]); 
_jspx_out.write("</td>\n");
_jspx_out.write("            <td class=\"data\" align=\"left\">");
 out.print(counters[1]); 
_jspx_out.write("</td>\n");
_jspx_out.write("            <td class=\"data\" align=\"left\">");
 out.print(counters[2]); 
_jspx_out.write("</td>\n");
_jspx_out.write("          </tr>\n");
  }

_jspx_out.write("\n");
_jspx_out.write("      </table>\n");
_jspx_out.write("    </td>\n");
_jspx_out.write("  </tr>\n");
_jspx_out.write("</table>\n");
_jspx_out.write("<p>&nbsp;</p>\n");
_jspx_out.write("</body>\n");
_jspx_out.write("</html>\n");
    } catch (Exception ex) {
      // Discards buffered output so the error page starts clean; handlePageException then passes
      // the exception on to the error page set when the page context was created.
      if (out != null && out.getBufferSize() != 0) {
        out.clearBuffer();
      }
      if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
      // Runs on every exit, early returns included, so output is flushed and the page context
      // released once.
      if( out != null) out.flush();
      if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Builds the status column text for one asset. When a machine status is given, it returns the
   * USED text with the machine state in parentheses; otherwise it returns the FREE text with the
   * asset's save state. Being static, it looks the bundle up again with the current locale on each
   * call.
   */
  private static String getStatusStr(MachineAssetStatus mas, MachineStatus ms)
  {
    ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.machineasset", DallenixLocale.getLocale());
    String status;
    String msState;
    // Because of the caller's checks, a non-null machine status here means the asset is in use.
    if (ms != null)
    {
      // machine status codes
      switch (ms.getStatus()) {
        // Case 1 is the only machine state further split by the asset's save status.
        case 1:
          // save status 3108: machine not responding
          msState = (mas.getSaveStatus() == 3108) ?
              bundle.getString("info.NOT_RESPONDING") : bundle.getString("info.UP");
          break;
        case 2:
          msState = bundle.getString("info.STARTING_UP");
          break;
        case 3:
          msState = bundle.getString("info.SHUTTING_DOWN");
          break;
        case 4:
          msState = bundle.getString("info.DOWN");
          break;
        case 5:
          msState = bundle.getString("info.REBOOTING");
          break;
        case 6:
          msState = bundle.getString("info.DISCONNECTED");
          break;
        case 7:
          msState = bundle.getString("info.SAVING_WHILE_DOWN");
          break;
        case 8:
          msState = bundle.getString("info.SAVING");
          break;
        case 9:
          msState = bundle.getString("info.RUNNING_SOFTWARE");
          break;
        case 10:
          msState = bundle.getString("info.RUNNING_SOFTWARE_WHILE_DOWN");
          break;
        case 11:
          msState = bundle.getString("info.LOADING_IMAGE");
          break;
        // Codes not listed keep the number visible: code 12, for example, gives the UNKNOWN text
        // followed by 12.
        default:
          msState = bundle.getString("info.UNKNOWN") + ms.getStatus();

      }
      // For example, a machine in state 4 yields the USED text + "(" + the DOWN text + ")".
      status = bundle.getString("info.USED") + "(" + msState + ")";
    } else
    {
      // save status codes of the asset
      if (mas.isSaveInProgress())
        msState = bundle.getString("info.SAVING");
      else if (mas.getSaveStatus() == 3106)
        msState = bundle.getString("info.STARTUP_FAILED");
      else if (mas.getSaveStatus() == 3107)
        msState = bundle.getString("info.REINSTATED");
      else if (mas.getSaveStatus() == 3108)
        msState = bundle.getString("info.NOT_RESPONDING");
      else if (mas.isFailure())
        msState = bundle.getString("info.SAVE_FAILED");
      else if (mas.getSaveStatus() == 3099)
        msState = bundle.getString("info.SAVE_DONE");
      else
        msState = bundle.getString("info.OK");
      // For example, a free asset with save status 3107 that is not saving gives the FREE text + "
      // (" + the REINSTATED text + ")".
      status = bundle.getString("info.FREE") + " (" + msState + ")";
    }
    return status;
  }
}

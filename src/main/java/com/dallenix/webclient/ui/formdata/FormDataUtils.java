/*
 * Converts the UI's primary-key objects to and from delimited strings so they can travel in form
 * fields and links, tidies user-typed lists, formats byte counts, and asks the server for a view's
 * row count. Each get...PKStr method has a matching parse...PKStr that splits on the same
 * delimiter in the same field order. A null key formats to the empty string, and a null or empty
 * string parses back to null. A key survives the round trip only when no field is empty or
 * contains the delimiter, because StringTokenizer skips empty tokens and splits on every
 * delimiter.
 */
package com.dallenix.webclient.ui.formdata;

import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.zcil.elements.FreeStoragePK;
import com.dallenix.zcil.elements.ImagePK;
import com.dallenix.zcil.elements.LabPK;
import com.dallenix.zcil.elements.SubnetAssetPK;
import com.dallenix.zcil.elements.SubnetPK;
import com.dallenix.zcil.elements.UserPK;
import com.dallenix.zcil.elements.ViewColumnLayoutData;
import com.dallenix.zcil.elements.ViewData;
import com.dallenix.zcil.elements.ViewDescPK;
import com.dallenix.zcil.elements.ViewLayoutData;
import com.dallenix.zcil.elements.ViewLayoutPK;
import com.dallenix.zcil.util.ZCILException;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

public abstract class FormDataUtils {
    
    public static String cleanStringList(String stringList) {
        if (stringList == null) {
            return null;
        }
        stringList = stringList.trim();
        StringBuffer newVal = new StringBuffer(stringList.length());
        // Semicolons, commas and whitespace all separate tokens and runs of them collapse, so " a,
        // b;;\n c " becomes "a;b;c"; input made only of separators yields the empty string.
        StringTokenizer st = new StringTokenizer(stringList, ";, \t\n\r");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if (token.length() > 0) {
                if (newVal.length() > 0) {
                    newVal.append(";");
                }
                newVal.append(token);
            }
        }
        return newVal.toString();
    }

    public static String formatStorageSize(long numBytes) {
        // Divides by 1024*1024, so 1572864 bytes gives 1.5; NumberFormat uses the default locale's
        // separators and rounds to at most two decimals, giving for example "1.5 MB".
        Double numMB = new Double((double)numBytes / (1024.0 * 1024.0));
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        return nf.format(numMB) + " MB";
    }

    public static String getConfigPKStr(ImagePK impk) {
        if (impk == null) {
            return "";
        }
        // Produces "account:lab:id", the field order parseConfigPKStr reads back.
        return impk.getAccountName() + ":" + impk.getLabName() + ":" + impk.getID();
    }

    public static String getFreeStoragePKStr(FreeStoragePK fsPK) {
        if (fsPK == null) {
            return "";
        }
        // '|' separates the two keys, and parseFreeStoragePKStr splits on the same character.
        return fsPK.getStorsKey() + "|" + fsPK.getStorsItemKey();
    }

    public static String getLabPKStr(LabPK lPK) {
        if (lPK == null) {
            return "";
        }
        return lPK.getAccountName() + ":" + lPK.getLabName();
    }

    public static String getSubnetAssetPKStr(SubnetAssetPK samPK) {
        if (samPK == null) {
            return "";
        }
        return samPK.getDomain() + ":" + samPK.getID();
    }

    public static String getSubnetPKStr(SubnetPK sPK) {
        if (sPK == null) {
            return "";
        }
        return sPK.getAccountName() + ":" + sPK.getLabName() + ":" + sPK.getID();
    }

    public static String getViewLayoutPKStr(ViewLayoutPK vlPK) {
        if (vlPK == null) {
            return "";
        }
        // Four colon-separated fields; parseViewLayoutPKStr rejects any string that does not split
        // into exactly four.
        return vlPK.getAccountName() + ":" + vlPK.getLogin() + ":"
            + vlPK.getViewID() + ":" + vlPK.getLayoutID();
    }

    /**
     * Counts the rows a view would return for the given columns by asking the server for the
     * view's data under a temporary layout built from them. columnNames must map Integer column
     * IDs to String names, since both are cast. The layout belongs to the session's user and the
     * given view, and the column order follows the map's key iteration order.
     */
    public static long numRowsForQuery(UserSession userSession, int viewID, Map columnNames)
        throws ZCILException {
        Iterator iter = columnNames.keySet().iterator();
        ArrayList cols = new ArrayList();
        while (iter.hasNext()) {
            int colID = ((Integer)iter.next()).intValue();
            String colName = (String)columnNames.get(new Integer(colID));
            cols.add(new ViewColumnLayoutData(colID, true, 0, false, 1, colName, 0));
        }
        ViewColumnLayoutData colArray[] = (ViewColumnLayoutData[])cols.toArray(new ViewColumnLayoutData[0]);
        ViewLayoutPK vlPK = new ViewLayoutPK(userSession.getUserPK(), new ViewDescPK(viewID), -1);
        ViewLayoutData vld = new ViewLayoutData(vlPK, 1, 1, colArray);
        // One round trip to the server; the response is cast to ViewData and only its total row
        // count is used.
        ViewData vd = (ViewData)userSession.performOneRequest("get-view-data-for-layout", vld);
        return vd.getTotalNumRows();
    }

    public static ImagePK parseConfigPKStr(String str) {
        if (str != null && str.length() != 0) {
            // Expects "account:lab:id"; fewer than three tokens makes nextToken throw, a
            // non-numeric id makes parseLong throw, and extra tokens are ignored.
            StringTokenizer st = new StringTokenizer(str,":");
            String accountName = st.nextToken();
            String labName = st.nextToken();
            long id = Long.parseLong(st.nextToken());
            return new ImagePK(accountName, labName, id);
        }
        return null;
    }

    public static FreeStoragePK parseFreeStoragePKStr(String str) {
        if (str != null && str.length() != 0) {
            // Expects "storsKey|itemKey"; fewer than two tokens makes nextToken throw.
            StringTokenizer st = new StringTokenizer(str,"|");
            String stKey = st.nextToken();
            String siKey = st.nextToken();
            return new FreeStoragePK(stKey, siKey);
        }
        return null;
    }

    public static LabPK parseLabPKStr(String str) {
        if (str != null && str.length() != 0) {
            StringTokenizer st = new StringTokenizer(str,":");
            String accountName = st.nextToken();
            String labName = st.nextToken();
            return new LabPK(accountName, labName);
        }
        return null;
    }

    public static SubnetAssetPK parseSubnetAssetPKStr(String str) {
        if (str != null && str.length() != 0) {
            StringTokenizer st = new StringTokenizer(str,":");
            String domain = st.nextToken();
            // The id stays a string here, unlike the numeric ids of the config and subnet keys.
            String id = st.nextToken();
            return new SubnetAssetPK(domain, id);
        }
        return null;
    }
    
    public static SubnetPK parseSubnetPKStr(String str) {
        if (str != null && str.length() != 0) {
            StringTokenizer st = new StringTokenizer(str,":");
            String accountName = st.nextToken();
            String labName = st.nextToken();
            long id = Long.parseLong(st.nextToken());
            return new SubnetPK(accountName, labName, id);
        }
        return null;
    }
    
    public static ViewLayoutPK parseViewLayoutPKStr(String str) {
        if (str != null && str.length() != 0) {
            StringTokenizer st = new StringTokenizer(str,":");
            // Unlike the other parsers, a wrong field count returns null instead of throwing; a
            // non-numeric view or layout id still throws NumberFormatException.
            if (st.countTokens() != 4) {
                return null;
            }

            String acctName = st.nextToken();
            String login = st.nextToken();
            String viewID = st.nextToken();
            String layoutID = st.nextToken();
            
            long vID = Long.parseLong(viewID);
            long layID = Long.parseLong(layoutID);
            return new ViewLayoutPK(new UserPK(acctName, login), new ViewDescPK(vID), layID);
        }
        return null;
    }
}

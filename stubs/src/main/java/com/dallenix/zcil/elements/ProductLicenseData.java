// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** The product license of the installation: licensee, expiry (-1 = never), limits (-1 = unlimited), counts and capability masks. */
public class ProductLicenseData implements ZCILElement {
    private final String userName;
    private final String companyName;
    private final String productId;
    private final String ipAddr;
    private final String macAddr;
    private final long expDate;
    private final long maxServerAssets;
    private final long maxProvisions;
    private final long curServerAssets;
    private final long curProvisions;
    private final long globalCapsMask;
    private final long userCapsMask;
    private final long wsCapsMask;

    public ProductLicenseData(String userName, String companyName, String productId, String ipAddr, String macAddr, long expDate, long maxServerAssets, long maxProvisions, long curServerAssets, long curProvisions, long globalCapsMask, long userCapsMask, long wsCapsMask) {
        this.userName = userName;
        this.companyName = companyName;
        this.productId = productId;
        this.ipAddr = ipAddr;
        this.macAddr = macAddr;
        this.expDate = expDate;
        this.maxServerAssets = maxServerAssets;
        this.maxProvisions = maxProvisions;
        this.curServerAssets = curServerAssets;
        this.curProvisions = curProvisions;
        this.globalCapsMask = globalCapsMask;
        this.userCapsMask = userCapsMask;
        this.wsCapsMask = wsCapsMask;
    }

    public String getUserName() { return userName; }

    public String getCompanyName() { return companyName; }

    public String getProductId() { return productId; }

    public String getIpAddr() { return ipAddr; }

    public String getMacAddr() { return macAddr; }

    public long getExpDate() { return expDate; }

    public long getMaxServerAssets() { return maxServerAssets; }

    public long getMaxProvisions() { return maxProvisions; }

    public long getCurServerAssets() { return curServerAssets; }

    public long getCurProvisions() { return curProvisions; }

    public long getGlobalCapsMask() { return globalCapsMask; }

    public long getUserCapsMask() { return userCapsMask; }

    public long getWsCapsMask() { return wsCapsMask; }
}

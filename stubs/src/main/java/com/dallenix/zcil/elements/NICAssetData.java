// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** One NIC of a server asset. */
public class NICAssetData implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final String type;
    private final int bw;
    private final int duplex;
    private final boolean portfast;
    private final String mac;
    private final String port;
    private final String lanSwitch;
    private final boolean bootable;
    private final boolean manageable;
    private final String userSettings;
    private final long flags;
    private final String description;
    private final String userComments;

    public NICAssetData(String type, int bw, int duplex, boolean portfast, String mac, String port, String lanSwitch, boolean bootable, boolean manageable, String userSettings, long flags, String description, String userComments) {
        this.type = type;
        this.bw = bw;
        this.duplex = duplex;
        this.portfast = portfast;
        this.mac = mac;
        this.port = port;
        this.lanSwitch = lanSwitch;
        this.bootable = bootable;
        this.manageable = manageable;
        this.userSettings = userSettings;
        this.flags = flags;
        this.description = description;
        this.userComments = userComments;
    }

    public String getType() { return type; }

    public int getBW() { return bw; }

    public int getDuplex() { return duplex; }

    public boolean isPortfast() { return portfast; }

    public String getMAC() { return mac; }

    public String getPort() { return port; }

    public String getLANSwitch() { return lanSwitch; }

    public boolean isBootable() { return bootable; }

    public boolean isManageable() { return manageable; }

    public String getUserSettings() { return userSettings; }

    public long getFlags() { return flags; }

    public String getDescription() { return description; }

    public String getUserComments() { return userComments; }
}

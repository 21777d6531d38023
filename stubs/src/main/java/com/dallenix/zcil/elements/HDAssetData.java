// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** One disk of a server asset (size in GB). */
public class HDAssetData implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final int iface;
    private final String dev;
    private final boolean imagable;
    private final int size;
    private final int raidLevel;

    public HDAssetData(int iface, String dev, boolean imagable, int size, int raidLevel) {
        this.iface = iface;
        this.dev = dev;
        this.imagable = imagable;
        this.size = size;
        this.raidLevel = raidLevel;
    }

    public int getInterface() { return iface; }

    public String getDev() { return dev; }

    public boolean isImagable() { return imagable; }

    public int getSize() { return size; }

    public int getRAIDLevel() { return raidLevel; }
}

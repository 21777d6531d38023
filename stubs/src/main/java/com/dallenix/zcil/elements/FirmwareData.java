// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** One firmware of a server asset. */
public class FirmwareData implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String manufacturer;
    private final String version;
    private final long releaseDate;

    public FirmwareData(String name, String manufacturer, String version, long releaseDate) {
        this.name = name;
        this.manufacturer = manufacturer;
        this.version = version;
        this.releaseDate = releaseDate;
    }

    public String getName() { return name; }

    public String getManufacturer() { return manufacturer; }

    public String getVersion() { return version; }

    public long getReleaseDate() { return releaseDate; }
}

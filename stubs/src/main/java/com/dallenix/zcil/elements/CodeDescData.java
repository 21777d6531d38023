// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A code description (boot code, dm-exec, bm-exec). Machine constraints are '&'-separated
 * key=value pairs ("MBArch=..&OSBase=.."); getAttribute reads one of them. */
public class CodeDescData implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final CodeDescPK pk;
    private final String name;
    private final String desc;
    private final String version;
    private final String category;
    private PackagePK packagePK;
    private final int type;
    private final int hwType;
    private final String arch;
    private final String machConstr;
    private final String constraints;
    private final String arguments;
    private final long flags;
    private final String reserved1;
    private final String reserved2;
    private final String reserved3;
    private final String reserved4;
    private String owningAccountName;
    private String owningLabName;
    private final String returnValues;

    public CodeDescData(CodeDescPK pk, String name, String desc, String version, String category, PackagePK packagePK, int type, int hwType, String arch, String machConstr, String constraints, String arguments, long flags, String reserved1, String reserved2, String reserved3, String reserved4, String owningAccountName, String owningLabName, String returnValues) {
        this.pk = pk;
        this.name = name;
        this.desc = desc;
        this.version = version;
        this.category = category;
        this.packagePK = packagePK;
        this.type = type;
        this.hwType = hwType;
        this.arch = arch;
        this.machConstr = machConstr;
        this.constraints = constraints;
        this.arguments = arguments;
        this.flags = flags;
        this.reserved1 = reserved1;
        this.reserved2 = reserved2;
        this.reserved3 = reserved3;
        this.reserved4 = reserved4;
        this.owningAccountName = owningAccountName;
        this.owningLabName = owningLabName;
        this.returnValues = returnValues;
    }

    public CodeDescPK getPK() { return pk; }

    public String getName() { return name; }

    public String getDesc() { return desc; }

    public String getVersion() { return version; }

    public String getCategory() { return category; }

    public PackagePK getPackagePK() { return packagePK; }

    public int getType() { return type; }

    public int getHWType() { return hwType; }

    public String getArch() { return arch; }

    public String getMachConstr() { return machConstr; }

    public String getConstraints() { return constraints; }

    public String getArguments() { return arguments; }

    public long getFlags() { return flags; }

    public String getReserved1() { return reserved1; }

    public String getReserved2() { return reserved2; }

    public String getReserved3() { return reserved3; }

    public String getReserved4() { return reserved4; }

    public String getOwningAccountName() { return owningAccountName; }

    public String getOwningLabName() { return owningLabName; }

    public String getReturnValues() { return returnValues; }

    public void setPackagePK(PackagePK packagePK) { this.packagePK = packagePK; }

    public void setOwningAccountName(String owningAccountName) { this.owningAccountName = owningAccountName; }

    public void setOwningLabName(String owningLabName) { this.owningLabName = owningLabName; }

    /** The value of key in the machine constraints, or null if it is not there. */
    public String getAttribute(String key) {
        if (machConstr == null) return null;
        java.util.StringTokenizer st = new java.util.StringTokenizer(machConstr, "&");
        while (st.hasMoreTokens()) {
            String keyValue = st.nextToken();
            int equalsPos = keyValue.indexOf('=');
            if (equalsPos < 0) continue;
            if (keyValue.substring(0, equalsPos).trim().equals(key)) {
                return keyValue.substring(equalsPos + 1).trim();
            }
        }
        return null;
    }
}

// Stand-in application server (not the maker's): the view descriptors, one entry a view, each column mapped to the element field it shows.
package standin.appserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;
import java.util.function.Function;
import java.util.function.Supplier;

import com.dallenix.zcil.elements.BaseOSData;
import com.dallenix.zcil.elements.CodeDescData;
import com.dallenix.zcil.elements.ImageData;
import com.dallenix.zcil.elements.LabData;
import com.dallenix.zcil.elements.LicenseData;
import com.dallenix.zcil.elements.MachineAssetData;
import com.dallenix.zcil.elements.MachineAssetPK;
import com.dallenix.zcil.elements.MachineData;
import com.dallenix.zcil.elements.MachineNICData;
import com.dallenix.zcil.elements.MachinePK;
import com.dallenix.zcil.elements.MachineStatus;
import com.dallenix.zcil.elements.NICAssetData;
import com.dallenix.zcil.elements.PackageData;
import com.dallenix.zcil.elements.PackageDataStatus;
import com.dallenix.zcil.elements.PackagePK;
import com.dallenix.zcil.elements.SubnetAssetData;
import com.dallenix.zcil.elements.SubnetAssetPK;
import com.dallenix.zcil.elements.SubnetAssetStatus;
import com.dallenix.zcil.elements.SubnetData;
import com.dallenix.zcil.elements.SubnetPK;
import com.dallenix.zcil.elements.UserData;
import com.dallenix.zcil.elements.ViewColumnDescData;
import com.dallenix.zcil.elements.ViewColumnLayoutData;
import com.dallenix.zcil.elements.ViewData;
import com.dallenix.zcil.elements.ViewDescData;
import com.dallenix.zcil.elements.ViewDescPK;
import com.dallenix.zcil.elements.ViewLayoutData;

/**
 * Every view the pages use. A view lists the elements of one class in the store; each column
 * shows one field of such an element. Column types are those ViewHTMLOutputter knows: 5 is an
 * object cell "key;;name" that it turns into a link to the edit page (the subtype says which),
 * 2 is right-aligned, 4 shows true/false as Yes/No, 7 an IP address, 11 an e-mail address.
 * A layout column's display type picks the form of the cell: 0 the full cell, 1 a status code,
 * 4 the plain value (an object's name alone, a boolean true or empty).
 * Filter types: 1 equals, 2 a range "from-to" of numbers, 3 contains, 4 begins with, 5 differs,
 * 6 does not contain; text compares without regard to case except for 1 and 5.
 */
final class ViewTable {
    static final int TEXT = 1, NUMBER = 2, BOOL = 4, OBJECT = 5, IP = 7, TIME = 8, EMAIL = 11;

    private static final Map<Long, View<?>> VIEWS = new LinkedHashMap<Long, View<?>>();

    /** One column: what it shows of an element. */
    static final class Column<T> {
        final long id;
        final String title;
        final int type;
        final int subtype;
        /** The value filters and sorts use, and the shown text (an object's name). */
        final Function<T, Object> value;
        /** An object's key, the part before ";;"; null when the element has no such object. */
        final Function<T, String> key;
        /** Display type 1: the status code. */
        final Function<T, Object> code;

        Column(long id, String title, int type, int subtype, Function<T, Object> value, Function<T, String> key, Function<T, Object> code) {
            this.id = id;
            this.title = title;
            this.type = type;
            this.subtype = subtype;
            this.value = value;
            this.key = key;
            this.code = code;
        }

        String text(T e) {
            Object v = value.apply(e);
            if (v == null)
                return "";
            if (type == TIME) {
                long ms = ((Number) v).longValue();
                return ms <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
            }
            return String.valueOf(v);
        }

        String cell(T e, int displayType) {
            if (displayType == 1 && code != null)
                return String.valueOf(code.apply(e));
            if (type == OBJECT) {
                String k = key.apply(e);
                if (k == null)
                    return "";
                return displayType == 0 ? k + ";;" + text(e) : text(e);
            }
            if (type == BOOL && displayType == 4)
                return Boolean.TRUE.equals(value.apply(e)) ? "true" : "";
            return text(e);
        }

        boolean matches(T e, int filterType, String filter) {
            String text = text(e);
            String t = text.toLowerCase();
            String f = filter == null ? "" : filter;
            switch (filterType) {
                case 1:
                    return text.equals(f);
                case 2: {
                    int dash = f.indexOf('-', 1);
                    Object v = value.apply(e);
                    if (dash < 0 || !(v instanceof Number))
                        return false;
                    double n = ((Number) v).doubleValue();
                    try {
                        return n >= Double.parseDouble(f.substring(0, dash).trim()) && n <= Double.parseDouble(f.substring(dash + 1).trim());
                    } catch (NumberFormatException x) {
                        return false;
                    }
                }
                case 3:
                    return t.contains(f.toLowerCase());
                case 4:
                    return t.startsWith(f.toLowerCase());
                case 5:
                    return !text.equals(f);
                case 6:
                    return !t.contains(f.toLowerCase());
                default:
                    return true;
            }
        }

        int compare(T a, T b) {
            Object x = value.apply(a);
            Object y = value.apply(b);
            if (x instanceof Number && y instanceof Number)
                return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
            return text(a).compareToIgnoreCase(text(b));
        }
    }

    /** One view: the elements it lists and its columns. */
    static final class View<T> {
        final long id;
        final Supplier<List<T>> rows;
        final List<Column<T>> columns = new ArrayList<Column<T>>();
        /** For get-subnets-view-data-for-layout: whether an element is on a network. */
        BiPredicate<T, SubnetPK> onSubnet = (e, subnet) -> true;

        View(long id, Supplier<List<T>> rows) {
            this.id = id;
            this.rows = rows;
        }

        View<T> col(long id, String title, int type, Function<T, Object> value) {
            columns.add(new Column<T>(id, title, type, 0, value, null, null));
            return this;
        }

        View<T> object(long id, String title, int subtype, Function<T, String> key, Function<T, Object> name) {
            columns.add(new Column<T>(id, title, OBJECT, subtype, name, key, null));
            return this;
        }

        View<T> status(long id, String title, Function<T, Object> text, Function<T, Object> code) {
            columns.add(new Column<T>(id, title, TEXT, 0, text, null, code));
            return this;
        }

        Column<T> column(long id) {
            for (Column<T> c : columns)
                if (c.id == id)
                    return c;
            return null;
        }

        ViewDescData desc() {
            ViewColumnDescData[] cols = new ViewColumnDescData[columns.size()];
            for (int i = 0; i < cols.length; i++) {
                Column<T> c = columns.get(i);
                cols[i] = new ViewColumnDescData(c.id, c.title, c.type, c.subtype);
            }
            return new ViewDescData(new ViewDescPK(id), cols);
        }

        /** The layout's rows: filtered by every column's filter, sorted by its sort columns, windowed. */
        ViewData data(ViewLayoutData layout, SubnetPK subnet) {
            ViewColumnLayoutData[] lc = layout.getColumns();
            List<T> list = new ArrayList<T>();
            rows:
            for (T e : rows.get()) {
                if (subnet != null && !onSubnet.test(e, subnet))
                    continue;
                for (ViewColumnLayoutData l : lc) {
                    Column<T> c = column(l.getColumnID());
                    if (c != null && l.getFilterType() != 0 && !c.matches(e, l.getFilterType(), l.getFilterValue()))
                        continue rows;
                }
                list.add(e);
            }
            List<ViewColumnLayoutData> sorts = new ArrayList<ViewColumnLayoutData>();
            for (ViewColumnLayoutData l : lc)
                if (l.getSortOrder() >= 1 && column(l.getColumnID()) != null)
                    sorts.add(l);
            Collections.sort(sorts, Comparator.comparingInt(ViewColumnLayoutData::getSortOrder));
            Collections.sort(list, (a, b) -> {
                for (ViewColumnLayoutData l : sorts) {
                    int r = column(l.getColumnID()).compare(a, b);
                    if (r != 0)
                        return l.getSortAscending() ? r : -r;
                }
                return 0;
            });
            int from = Math.max(layout.getStartRow(), 1) - 1;
            int to = layout.getWindowSize() <= 0 ? list.size() : Math.min(list.size(), from + layout.getWindowSize());
            List<String[]> out = new ArrayList<String[]>();
            for (int i = from; i < to; i++) {
                List<String> cells = new ArrayList<String>();
                for (ViewColumnLayoutData l : lc) {
                    if (!l.getDisplay())
                        continue;
                    Column<T> c = column(l.getColumnID());
                    cells.add(c == null ? "" : c.cell(list.get(i), l.getDisplayType()));
                }
                out.add(cells.toArray(new String[0]));
            }
            return new ViewData(out.toArray(new String[0][]), list.size());
        }
    }

    static <T> View<T> view(long id, Class<T> type) {
        return view(id, () -> Store.get().all(type));
    }

    static <T> View<T> view(long id, Supplier<List<T>> rows) {
        View<T> v = new View<T>(id, rows);
        VIEWS.put(id, v);
        return v;
    }

    static View<?> get(long id) {
        return VIEWS.get(id);
    }

    static Object[] descs() {
        List<ViewDescData> list = new ArrayList<ViewDescData>();
        for (View<?> v : VIEWS.values())
            list.add(v.desc());
        return list.toArray();
    }

    // ---- what the columns read from the store

    private static String key(String... parts) {
        return String.join(";", parts);
    }

    private static PackageData pkg(PackagePK pk) {
        return pk == null ? null : Store.get().find(PackageData.class, pk);
    }

    private static String packageStatus(PackagePK pk) {
        if (pk == null)
            return "";
        PackageDataStatus s = Store.get().find(PackageDataStatus.class, pk);
        if (s != null && s.getStatus().getStatusInfo() != null && s.getStatus().getStatusInfo().length() > 0)
            return s.getStatus().getStatusInfo();
        return pkg(pk) != null ? "Ready" : "";
    }

    private static final String[] SERVER_STATUS = {"Free", "Up", "Starting up", "Shutting down", "Down", "Rebooting", "Disconnected",
        "Saving while down", "Saving", "Running software", "Running software while down", "Loading snapshot"};

    private static int serverCode(MachinePK pk) {
        MachineStatus s = Store.get().find(MachineStatus.class, pk);
        return s == null ? 4 : s.getStatus();
    }

    private static String serverStatus(MachinePK pk) {
        int code = serverCode(pk);
        return code >= 0 && code < SERVER_STATUS.length ? SERVER_STATUS[code] : "Unknown " + code;
    }

    private static boolean bound(MachinePK pk) {
        return pk != null && pk.getID() != -1 && !"*".equals(pk.getAccountName());
    }

    private static String assetStatus(MachineAssetData a) {
        return bound(a.getMachinePK()) ? "Used (" + serverStatus(a.getMachinePK()) + ")" : "Free (" + AssetOps.freeState(a.getPK()) + ")";
    }

    private static MachineAssetData assetOf(MachinePK server) {
        for (MachineAssetData a : Store.get().all(MachineAssetData.class))
            if (server.equals(a.getMachinePK()))
                return a;
        return null;
    }

    private static MachineAssetData chassis(MachineAssetData a) {
        return a.getChassisPK() == null ? null : Store.get().find(MachineAssetData.class, a.getChassisPK());
    }

    private static NICAssetData nic(MachineAssetData a, int i) {
        NICAssetData[] nics = a.getNICData();
        return nics != null && nics.length > i ? nics[i] : null;
    }

    private static List<MachineNICData> nics(MachinePK server) {
        List<MachineNICData> list = Store.get().by(MachineNICData.class, "getMachinePK", server);
        Collections.sort(list, Comparator.comparingInt(n -> n.getPK().getNICID()));
        return list;
    }

    private static MachineNICData primaryNic(MachinePK server) {
        List<MachineNICData> list = nics(server);
        return list.isEmpty() ? null : list.get(0);
    }

    private static SubnetData subnet(SubnetPK pk) {
        return pk == null ? null : Store.get().find(SubnetData.class, pk);
    }

    private static ImageData image(MachineData m) {
        return m.getBootImagePK() == null ? null : Store.get().find(ImageData.class, m.getBootImagePK());
    }

    private static String vlan(SubnetAssetPK pk) {
        return pk == null ? "" : pk.getDomain() + ":" + pk.getID();
    }

    private static String vlanStatus(SubnetAssetData a) {
        for (SubnetData s : Store.get().all(SubnetData.class))
            if (a.getPK().equals(s.getSubnetAssetPK()))
                return "Used";
        SubnetAssetStatus s = Store.get().find(SubnetAssetStatus.class, a.getPK());
        if (s == null || s.getStatus() == 1)
            return "Free";
        return s.getStatus() == 3 ? "Blocked" : s.getStatus() == 2 ? "Used" : "Status " + s.getStatus();
    }

    static {
        view(3, CodeDescData.class)
            .object(3001, "ID", 1004, c -> String.valueOf(c.getPK().getCodeId()), c -> c.getPK().getCodeId())
            .object(3002, "Name", 1004, c -> String.valueOf(c.getPK().getCodeId()), CodeDescData::getName)
            .col(3003, "Description", TEXT, CodeDescData::getDesc)
            .col(3004, "Version", TEXT, CodeDescData::getVersion)
            .col(3005, "Category", TEXT, CodeDescData::getCategory)
            .object(3006, "Package", 1003, c -> c.getPackagePK() == null ? null : String.valueOf(c.getPackagePK().getID()),
                c -> c.getPackagePK() == null ? "" : c.getPackagePK().getID())
            .col(3008, "Type", NUMBER, CodeDescData::getType)
            .col(3009, "Hardware type", NUMBER, CodeDescData::getHWType)
            .col(3010, "Size", NUMBER, c -> pkg(c.getPackagePK()) == null ? null : pkg(c.getPackagePK()).getStorageSize())
            .col(3011, "Architecture", TEXT, CodeDescData::getArch)
            .col(3012, "Server constraints", TEXT, CodeDescData::getMachConstr)
            .col(3013, "Arguments", TEXT, CodeDescData::getArguments)
            .col(3014, "Constraints", TEXT, CodeDescData::getConstraints)
            .col(3016, "Owning account", TEXT, CodeDescData::getOwningAccountName)
            .col(3017, "Owning workspace", TEXT, CodeDescData::getOwningLabName)
            .col(3019, "Reserved 1", TEXT, CodeDescData::getReserved1)
            .col(3020, "Reserved 2", TEXT, CodeDescData::getReserved2)
            .col(3021, "Reserved 3", TEXT, CodeDescData::getReserved3)
            .col(3022, "Reserved 4", TEXT, CodeDescData::getReserved4)
            .col(3023, "Managed storage", TEXT, c -> c.getPackagePK() == null ? "" : ImageOps.storages(c.getPackagePK()))
            .col(3025, "Return values", TEXT, CodeDescData::getReturnValues)
            .col(3026, "Package status", TEXT, c -> packageStatus(c.getPackagePK()))
            .col(3028, "Flags", NUMBER, CodeDescData::getFlags);

        view(4, EventOps::events)
            .col(4001, "Time", TIME, EventOps.Event::getTime)
            .col(4002, "Account", TEXT, EventOps.Event::getAccountName)
            .col(4003, "User", TEXT, EventOps.Event::getLogin)
            .col(4004, "Category", TEXT, EventOps.Event::getCategory)
            .col(4006, "Severity", TEXT, EventOps.Event::getSeverity)
            .col(4007, "Message", TEXT, EventOps.Event::getMessage)
            .col(4008, "Details", TEXT, EventOps.Event::getDetails)
            .col(4009, "Workspace", TEXT, EventOps.Event::getLabName)
            .col(4010, "Object", TEXT, EventOps.Event::getObjectName);

        view(5, ImageData.class)
            .col(5001, "Account", TEXT, i -> i.getPK().getAccountName())
            .col(5002, "Workspace", TEXT, i -> i.getPK().getLabName())
            .object(5003, "Snapshot ID", 1007, i -> key(i.getPK().getAccountName(), i.getPK().getLabName(), String.valueOf(i.getPK().getID())),
                i -> i.getPK().getID())
            .object(5004, "Name", 1007, i -> key(i.getPK().getAccountName(), i.getPK().getLabName(), String.valueOf(i.getPK().getID())),
                ImageData::getImageName)
            .col(5005, "Type", NUMBER, ImageData::getType)
            .col(5006, "Architecture", TEXT, ImageData::getArch)
            .col(5007, "Base OS", TEXT, i -> i.getBaseOSPK() == null ? "" : i.getBaseOSPK().getName())
            .col(5008, "Scope", NUMBER, ImageData::getScope)
            .col(5009, "Gateway", BOOL, ImageData::isGateway)
            .col(5010, "Loadable", BOOL, ImageData::isLoadable)
            .col(5011, "Created by", TEXT, i -> i.getCreatorPK() == null ? "" : i.getCreatorPK().getLogin())
            .col(5012, "Created", TIME, ImageData::getCreationTime)
            .col(5013, "Comment", TEXT, ImageData::getComment)
            .col(5014, "Manufacturer", TEXT, ImageData::getManufacturer)
            .col(5015, "Model", TEXT, ImageData::getModel)
            .col(5016, "Model number", NUMBER, ImageData::getModelNumber)
            .col(5017, "Constraints", TEXT, ImageData::getConstraints)
            .col(5018, "Flags", NUMBER, ImageData::getFlags)
            .object(5019, "Package", 1003, i -> i.getPackagePK() == null ? null : String.valueOf(i.getPackagePK().getID()),
                i -> i.getPackagePK() == null ? "" : i.getPackagePK().getID())
            .col(5020, "External ID", NUMBER, ImageData::getExternalID)
            .col(5021, "Reboot software", TEXT, ImageData::getRebootCodeName)
            .col(5022, "Reboot arguments", TEXT, ImageData::getRebootCodeArgs)
            .col(5023, "Size", NUMBER, i -> pkg(i.getPackagePK()) == null ? null : pkg(i.getPackagePK()).getStorageSize())
            .col(5024, "Managed storage", TEXT, i -> i.getPackagePK() == null ? "" : ImageOps.storages(i.getPackagePK()))
            .col(5025, "Licenses", TEXT, ImageData::getLicenses)
            .col(5026, "Package status", TEXT, i -> packageStatus(i.getPackagePK()));

        view(6, LabData.class)
            .object(6001, "Account", 1001, l -> l.getPK().getAccountName(), l -> l.getPK().getAccountName())
            .object(6002, "Workspace", 1008, l -> key(l.getPK().getAccountName(), l.getPK().getLabName()), l -> l.getPK().getLabName())
            .col(6003, "Domain", TEXT, LabData::getDomainName);

        view(7, LicenseData.class)
            .object(7001, "Name", 1010, l -> l.getPK().getName(), l -> l.getPK().getName())
            .col(7002, "Description", TEXT, LicenseData::getDescription)
            .col(7003, "Type", TEXT, l -> LicenseData.getTypeString(l.getType()))
            .col(7004, "Maximum", NUMBER, LicenseData::getMaxNumLicenses)
            .col(7005, "Licenses", NUMBER, LicenseData::getNumLicenses)
            .col(7006, "Expiration date", TEXT, LicenseData::getExpirationDate)
            .col(7007, "Usable on any server", BOOL, LicenseData::usableOnAnyMachine);

        View<MachineAssetData> assets = view(8, MachineAssetData.class)
            .object(8001, "Asset ID", 1011, a -> String.valueOf(a.getPK().getID()), a -> a.getPK().getID())
            .col(8002, "Server key", TEXT, a -> bound(a.getMachinePK())
                ? key(a.getMachinePK().getAccountName(), a.getMachinePK().getLabName(), String.valueOf(a.getMachinePK().getID())) : "")
            .col(8003, "Description", TEXT, MachineAssetData::getDescription)
            .col(8004, "Owning account", TEXT, MachineAssetData::getOwningAccountName)
            .col(8005, "Owning workspace", TEXT, MachineAssetData::getOwningLabName)
            .col(8006, "IP address", IP, MachineAssetData::getIPAddr)
            .col(8007, "Port", TEXT, MachineAssetData::getPort)
            .col(8015, "Server", TEXT, a -> {
                MachineData m = bound(a.getMachinePK()) ? Store.get().find(MachineData.class, a.getMachinePK()) : null;
                return m == null ? "" : m.getHostName();
            })
            .col(8019, "Name", TEXT, MachineAssetData::getName)
            .col(8020, "Type", NUMBER, MachineAssetData::getType)
            .col(8021, "Architecture", TEXT, MachineAssetData::getArch)
            .col(8022, "Default OS", TEXT, a -> a.getDefOSPK() == null ? "" : a.getDefOSPK().getName())
            .col(8023, "Manageable", BOOL, MachineAssetData::isManageable)
            .col(8024, "Allocatable", BOOL, MachineAssetData::isAllocatable)
            .col(8025, "Location", TEXT, MachineAssetData::getLocation)
            .col(8030, "Manufacturer", TEXT, MachineAssetData::getManufacturer)
            .col(8031, "Model number", NUMBER, MachineAssetData::getModelNumber)
            .col(8033, "Model", TEXT, MachineAssetData::getModel)
            .col(8034, "Serial number", TEXT, MachineAssetData::getSerialNumber)
            .col(8036, "Chassis ID", NUMBER, a -> a.getChassisPK() == null ? null : a.getChassisPK().getID())
            .col(8037, "Slot", TEXT, MachineAssetData::getSlot)
            .col(8038, "Chassis", TEXT, a -> chassis(a) == null ? "" : chassis(a).getName())
            .col(8045, "Complete", BOOL, MachineAssetData::isCompleteAsset)
            .col(8053, "Status", TEXT, ViewTable::assetStatus);
        for (int i = 0; i < 3; i++) {
            final int n = i;
            assets.col(8057 + 17 * n, "NIC " + (n + 1) + " bandwidth", NUMBER, a -> nic(a, n) == null ? null : nic(a, n).getBW())
                .col(8058 + 17 * n, "NIC " + (n + 1) + " MAC address", TEXT, a -> nic(a, n) == null ? "" : nic(a, n).getMAC());
        }

        view(9, SubnetAssetData.class)
            .object(9001, "Domain", 1016, a -> key(a.getPK().getDomain(), a.getPK().getID()), a -> a.getPK().getDomain())
            .object(9002, "VLAN ID", 1016, a -> key(a.getPK().getDomain(), a.getPK().getID()), a -> a.getPK().getID())
            .col(9003, "Description", TEXT, SubnetAssetData::getDescription)
            .col(9004, "Priority", NUMBER, SubnetAssetData::getPriority)
            .col(9005, "Status", TEXT, ViewTable::vlanStatus)
            .col(9006, "Comments", TEXT, SubnetAssetData::getUserComments);

        Function<MachineData, String> serverKey = m -> key(m.getPK().getAccountName(), m.getPK().getLabName(), String.valueOf(m.getPK().getID()));
        View<MachineData> servers = view(10, MachineData.class)
            .col(10001, "Account", TEXT, m -> m.getPK().getAccountName())
            .col(10002, "Workspace", TEXT, m -> m.getPK().getLabName())
            .object(10003, "Server ID", 1012, serverKey, m -> m.getPK().getID())
            .object(10004, "Host name", 1012, serverKey, MachineData::getHostName)
            .object(10005, "Snapshot", 1007, m -> image(m) == null ? null
                : key(m.getBootImagePK().getAccountName(), m.getBootImagePK().getLabName(), String.valueOf(m.getBootImagePK().getID())),
                m -> image(m) == null ? "" : image(m).getImageName())
            .object(10006, "OS", 1003, m -> image(m) == null || image(m).getBaseOSPK() == null ? null : image(m).getBaseOSPK().getName(),
                m -> {
                    BaseOSData os = image(m) == null || image(m).getBaseOSPK() == null ? null : Store.get().find(BaseOSData.class, image(m).getBaseOSPK());
                    return os == null ? (image(m) == null || image(m).getBaseOSPK() == null ? "" : image(m).getBaseOSPK().getName()) : os.getDescription();
                })
            .col(10007, "Save on shutdown", BOOL, MachineData::getSaveDirtyImage)
            .col(10009, "Remote access", BOOL, MachineData::getInstallVNC)
            .col(10010, "Personalize", BOOL, MachineData::getPersonalize)
            .col(10011, "Dedicated asset", BOOL, MachineData::getIsAssetDedicated)
            .col(10012, "Load on start-up", BOOL, MachineData::getLoadOnStartUp)
            .col(10013, "Surface scan", BOOL, MachineData::getDoSurfaceScan)
            .col(10014, "Information", TEXT, MachineData::getInfo)
            .status(10016, "Status", m -> serverStatus(m.getPK()), m -> serverCode(m.getPK()))
            .object(10020, "Server asset", 1011, m -> assetOf(m.getPK()) == null ? null : String.valueOf(assetOf(m.getPK()).getPK().getID()),
                m -> assetOf(m.getPK()) == null ? "" : assetOf(m.getPK()).getName())
            .col(10021, "Constraints", TEXT, MachineData::getConstraints)
            .col(10023, "Architecture", TEXT, m -> assetOf(m.getPK()) == null ? "" : assetOf(m.getPK()).getArch())
            .col(10053, "Asset status", TEXT, m -> assetOf(m.getPK()) == null ? "---" : assetStatus(assetOf(m.getPK())))
            .object(10063, "Network", 1017, m -> {
                SubnetPK s = primaryNic(m.getPK()) == null ? null : primaryNic(m.getPK()).getSubnetPK();
                return s == null ? null : key(s.getAccountName(), s.getLabName(), String.valueOf(s.getID()));
            }, m -> {
                SubnetData s = primaryNic(m.getPK()) == null ? null : subnet(primaryNic(m.getPK()).getSubnetPK());
                return s == null ? "" : s.getName();
            })
            .col(10064, "IP address", IP, m -> primaryNic(m.getPK()) == null ? "" : primaryNic(m.getPK()).getIPAddr())
            .col(10080, "Gateway", BOOL, m -> nics(m.getPK()).stream().anyMatch(MachineNICData::isGateway))
            .col(10081, "Name servers", TEXT, MachineData::getNameServers)
            .col(10082, "Default gateway", IP, MachineData::getDefaultGateway);
        servers.onSubnet = (m, s) -> nics(m.getPK()).stream().anyMatch(n -> s.equals(n.getSubnetPK()));

        Function<SubnetData, String> subnetKey = s -> key(s.getPK().getAccountName(), s.getPK().getLabName(), String.valueOf(s.getPK().getID()));
        view(11, SubnetData.class)
            .col(11001, "Account", TEXT, s -> s.getPK().getAccountName())
            .col(11002, "Workspace", TEXT, s -> s.getPK().getLabName())
            .object(11003, "Network ID", 1017, subnetKey, s -> s.getPK().getID())
            .object(11004, "Name", 1017, subnetKey, SubnetData::getName)
            .col(11005, "Start address", IP, SubnetData::getStartIPAddr)
            .col(11006, "End address", IP, SubnetData::getEndIPAddr)
            .col(11007, "Mask", IP, SubnetData::getIPAddrMask)
            .col(11008, "Flags", NUMBER, SubnetData::getFlags)
            .col(11009, "Default gateway", IP, SubnetData::getDefaultGateway)
            .col(11010, "Name servers", TEXT, SubnetData::getNameServers)
            .col(11011, "IP masquerading", BOOL, SubnetData::useIPMasquerading)
            .col(11012, "VLAN owner", TEXT, s -> s.getSubnetAssetsOwnerPK() == null ? "" : key(s.getSubnetAssetsOwnerPK().getAccountName(),
                s.getSubnetAssetsOwnerPK().getLabName(), String.valueOf(s.getSubnetAssetsOwnerPK().getID())))
            .col(11013, "Shareable", BOOL, SubnetData::isShareable)
            .col(11014, "VLAN", TEXT, s -> vlan(s.getSubnetAssetPK()));

        view(12, UserData.class)
            .object(12001, "Account", 1001, u -> u.getPK().getAccountName(), u -> u.getPK().getAccountName())
            .object(12002, "Login", 1018, u -> key(u.getPK().getAccountName(), u.getPK().getLogin()), u -> u.getPK().getLogin())
            .col(12003, "Name", TEXT, UserData::getUserName)
            .col(12004, "E-mail", EMAIL, UserData::getEmail)
            .col(12005, "Organization", TEXT, UserData::getOrganization)
            .col(12006, "Title", TEXT, UserData::getTitle)
            .col(12007, "Work phone", TEXT, UserData::getWorkPhone)
            .col(12008, "Home phone", TEXT, UserData::getHomePhone)
            .col(12009, "Fax", TEXT, UserData::getFaxPhone)
            .col(12010, "Pager", TEXT, UserData::getPagerPhone)
            .col(12011, "Cell phone", TEXT, UserData::getCellPhone)
            .col(12012, "Last login", TIME, UserData::getLastLoginTime);
    }

    private ViewTable() {
    }
}

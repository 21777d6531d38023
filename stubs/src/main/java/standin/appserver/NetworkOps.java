// Stand-in application server (not the maker's): the operations on networks, VLANs (subnet assets) and IP ranges.
package standin.appserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import com.dallenix.zcil.elements.IPAddrRange;
import com.dallenix.zcil.elements.LabData;
import com.dallenix.zcil.elements.MachineNICData;
import com.dallenix.zcil.elements.SubnetAssetData;
import com.dallenix.zcil.elements.SubnetAssetPK;
import com.dallenix.zcil.elements.SubnetAssetStatus;
import com.dallenix.zcil.elements.SubnetData;
import com.dallenix.zcil.elements.SubnetPK;
import com.dallenix.zcil.elements.ZCILString;
import com.dallenix.zcil.elements.ZCILVector;

final class NetworkOps {
    /** The provisioning networks' workspace. */
    static final String MANAGEMENT = "*management*";
    /** VLAN states: available to a new network, used by a network, blocked. */
    static final int AVAILABLE = 1;
    static final int IN_USE = 2;
    static final int BLOCKED = 3;

    static void register() {
        Store store = Store.get();
        Crud.get("get-subnet-data", SubnetData.class, 18);
        Crud.all("get-all-subnets-data", SubnetData.class);
        Crud.owned("get-accounts-subnets-data", SubnetData.class, "getAccountName");
        Dispatcher.register("get-workspaces-subnets-data", c -> {
            List<SubnetData> list = store.by(SubnetData.class, "getLabPK", c.arg(0));
            list.sort(Comparator.comparing(SubnetData::getName, Comparator.nullsFirst(Comparator.<String>naturalOrder())));
            return new ZCILVector(c.op, list.toArray());
        });
        Dispatcher.register("get-all-shareable-subnets-data", c -> {
            ZCILVector v = new ZCILVector(c.op);
            for (SubnetData s : store.all(SubnetData.class))
                if (s.isShareable())
                    v.add(s);
            return v;
        });
        Dispatcher.register("create-subnet", c -> {
            SubnetData s = c.arg(0);
            SubnetPK pk = s.getPK();
            if (!MANAGEMENT.equals(pk.getLabName()))
                store.get(LabData.class, pk.getLabPK(), 16);
            if (pk.getID() == -1)
                pk = new SubnetPK(pk.getAccountName(), pk.getLabName(), store.nextId());
            else if (store.has(SubnetData.class, pk))
                throw new Failure(17, "network " + pk + " already exists", s.getName());
            store.put(checked(store, pk, s));
            return null;
        });
        Dispatcher.register("set-subnet-data", c -> {
            SubnetData s = c.arg(0);
            store.get(SubnetData.class, s.getPK(), 18);
            store.put(checked(store, s.getPK(), s));
            return null;
        });
        Dispatcher.register("remove-subnet", c -> {
            store.get(SubnetData.class, c.arg(0), 18);
            store.remove(SubnetData.class, c.arg(0));
            for (MachineNICData nic : store.all(MachineNICData.class))
                if (c.arg(0).equals(nic.getSubnetPK()))
                    store.remove(MachineNICData.class, nic.getPK());
            return null;
        });

        Crud.all("get-all-subnet-assets-data", SubnetAssetData.class);
        Dispatcher.register("get-all-subnet-assets-full-status", c -> {
            ZCILVector v = new ZCILVector(c.op);
            for (SubnetAssetStatus s : store.all(SubnetAssetStatus.class))
                v.add(s.getStatus() == AVAILABLE && inUse(store, s.getPK()) ? new SubnetAssetStatus(s.getPK(), IN_USE) : s);
            return v;
        });
        Dispatcher.register("get-all-subnet-asset-domain-names", c -> {
            TreeSet<String> domains = new TreeSet<String>();
            for (SubnetAssetData a : store.all(SubnetAssetData.class))
                domains.add(a.getPK().getDomain());
            ZCILVector v = new ZCILVector(c.op);
            for (String d : domains)
                v.add(new ZCILString("subnet-asset-domain-name", d));
            return v;
        });
        Dispatcher.register("create-subnet-asset", c -> {
            SubnetAssetData a = c.arg(0);
            if (store.has(SubnetAssetData.class, a.getPK()))
                throw new Failure(47, "VLAN " + a.getPK() + " already exists", String.valueOf(a.getPK()));
            store.put(a);
            store.put(new SubnetAssetStatus(a.getPK(), AVAILABLE));
            return null;
        });
        Crud.set("set-subnet-asset-data", 46);
        Dispatcher.register("remove-subnet-asset", c -> {
            SubnetAssetPK pk = asset(store, c);
            store.remove(SubnetAssetData.class, pk);
            store.remove(SubnetAssetStatus.class, pk);
            return null;
        });
        Dispatcher.register("block-subnet-asset", c -> {
            store.put(new SubnetAssetStatus(asset(store, c), BLOCKED));
            return null;
        });
        Dispatcher.register("accept-subnet-asset", c -> {
            store.put(new SubnetAssetStatus(asset(store, c), AVAILABLE));
            return null;
        });
        Dispatcher.register("connect-nic-asset-to-subnet-asset", c -> {
            asset(store, c);
            return null;
        });
        Dispatcher.register("get-all-ip-addr-ranges-data", c -> ranges(store));
    }

    /** The subnet under its (new) key, after the checks of its addresses; an IP list takes its owner's VLAN. */
    private static SubnetData checked(Store store, SubnetPK pk, SubnetData s) throws Failure {
        long start = ip(s.getStartIPAddr());
        long end = ip(s.getEndIPAddr());
        if (start >= 0 && end >= 0 && end < start)
            throw new Failure(71, "invalid IP range " + s.getStartIPAddr() + " - " + s.getEndIPAddr(), s.getStartIPAddr(), s.getEndIPAddr());
        SubnetAssetPK asset = s.getSubnetAssetPK();
        if (s.getSubnetAssetsOwnerPK() != null)
            asset = store.get(SubnetData.class, s.getSubnetAssetsOwnerPK(), 18).getSubnetAssetPK();
        return new SubnetData(pk, s.getName(), s.getStartIPAddr(), s.getEndIPAddr(), s.getIPAddrMask(), s.useIPMasquerading(),
            asset, s.getSubnetAssetsOwnerPK(), s.isShareable(), s.getNameServers(), s.getDefaultGateway(), s.getFlags());
    }

    /** The VLAN named by the first argument; error 46 if there is none. */
    private static SubnetAssetPK asset(Store store, Call c) throws Failure {
        SubnetAssetPK pk = c.arg(0);
        store.get(SubnetAssetData.class, pk, 46);
        return pk;
    }

    private static boolean inUse(Store store, SubnetAssetPK pk) {
        for (SubnetData s : store.all(SubnetData.class))
            if (pk.equals(s.getSubnetAssetPK()))
                return true;
        return false;
    }

    /** An IPv4 address as a number; -1 when empty; error 76 when it is no address. */
    static long ip(String address) throws Failure {
        if (address == null || address.trim().length() == 0)
            return -1;
        String[] parts = address.trim().split("\\.", -1);
        long n = 0;
        try {
            if (parts.length != 4)
                throw new NumberFormatException();
            for (String p : parts) {
                int b = Integer.parseInt(p);
                if (b < 0 || b > 255)
                    throw new NumberFormatException();
                n = n * 256 + b;
            }
        } catch (NumberFormatException e) {
            throw new Failure(76, "illegal IP address " + address, address);
        }
        return n;
    }

    static String address(long n) {
        return (n >> 24 & 255) + "." + (n >> 16 & 255) + "." + (n >> 8 & 255) + "." + (n & 255);
    }

    /**
     * The ranges of every shareable network with a VLAN (the provisioning networks): the parts its IP lists
     * (the networks it owns) take are used, the rest is free.
     */
    private static ZCILVector ranges(Store store) throws Failure {
        ZCILVector v = new ZCILVector("ip-addr-range-set");
        for (SubnetData pool : store.all(SubnetData.class)) {
            long start = ip(pool.getStartIPAddr());
            long end = ip(pool.getEndIPAddr());
            if (!pool.isShareable() || pool.getSubnetAssetPK() == null || start < 0 || end < start)
                continue;
            List<SubnetData> used = new ArrayList<SubnetData>();
            for (SubnetData s : store.all(SubnetData.class))
                if (pool.getPK().equals(s.getSubnetAssetsOwnerPK()) && ip(s.getStartIPAddr()) >= 0 && ip(s.getEndIPAddr()) >= 0)
                    used.add(s);
            used.sort(Comparator.comparingLong(s -> ip0(s.getStartIPAddr())));
            long next = start;
            for (SubnetData s : used) {
                long from = Math.max(ip(s.getStartIPAddr()), next);
                long to = Math.min(ip(s.getEndIPAddr()), end);
                if (to < from)
                    continue;
                if (from > next)
                    v.add(range(next, from - 1, null, pool, null));
                v.add(range(from, to, s.getPK(), pool, s.getName()));
                next = to + 1;
            }
            if (next <= end)
                v.add(range(next, end, null, pool, null));
        }
        return v;
    }

    private static long ip0(String address) {
        try {
            return ip(address);
        } catch (Failure f) {
            return -1;
        }
    }

    private static IPAddrRange range(long from, long to, SubnetPK subnet, SubnetData pool, String name) {
        return new IPAddrRange(address(from), address(to), to - from + 1, subnet, pool.getSubnetAssetPK(), name);
    }

    private NetworkOps() {
    }
}

// Stand-in application server (not the maker's): the operations on server assets.
package standin.appserver;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import com.dallenix.jxml.ofi.enum_.MachineAssetTypeEnumMap;
import com.dallenix.zcil.elements.AccountPK;
import com.dallenix.zcil.elements.CodeDescData;
import com.dallenix.zcil.elements.DefaultOSData;
import com.dallenix.zcil.elements.DefaultOSPK;
import com.dallenix.zcil.elements.MachineAssetData;
import com.dallenix.zcil.elements.MachineAssetPK;
import com.dallenix.zcil.elements.MachineAssetStatus;
import com.dallenix.zcil.elements.MachinePK;
import com.dallenix.zcil.elements.NICAssetData;
import com.dallenix.zcil.elements.ZCILString;
import com.dallenix.zcil.elements.ZCILVector;

/**
 * Each asset is stored with a MachineAssetStatus under the same PK. The commands change that
 * status as the summary and the status popup read it: power-off leaves the asset not responding
 * (save status 3108), power-on, power-cycle, update, scrub and running software leave it OK (0),
 * reset-free reinstates it (3107), abort leaves it failed. Accept and reject move a discovered
 * asset (type 4) to the managed (2) or rejected (7) ones. A free asset is bound to no server: its
 * MachinePK is ("*", "*", -1).
 */
final class AssetOps {
    static final MachinePK NO_SERVER = new MachinePK("*", "*", -1);
    private static final int NOT_RESPONDING = 3108;
    private static final int REINSTATED = 3107;

    static void register() {
        Store store = Store.get();
        // The default OSes (controllers) the server knows; nothing in the client creates them.
        store.put(new DefaultOSData(new DefaultOSPK("x86-controller"), "x86 controller", "i686", new int[] {1, 2, 3, 4, 5, 6}));
        Crud.get("get-server-asset-data", MachineAssetData.class, 48);
        Crud.all("get-all-server-assets-data", MachineAssetData.class);
        Crud.all("get-all-server-assets-full-status", MachineAssetStatus.class);
        Dispatcher.register("get-accounts-accessible-server-assets-data",
            c -> new ZCILVector(c.op, accessible(c.arg(0)).toArray()));
        Dispatcher.register("get-accounts-accessible-server-assets-full-status", c -> {
            ZCILVector statuses = new ZCILVector(c.op);
            for (MachineAssetData asset : accessible(c.arg(0)))
                statuses.add(store.find(MachineAssetStatus.class, asset.getPK()));
            return statuses;
        });
        Dispatcher.register("get-typed-server-assets-data", c -> {
            long type = MachineAssetTypeEnumMap.getEnumMap().getValue(c.string(0));
            ZCILVector assets = new ZCILVector(c.op);
            for (MachineAssetData asset : store.all(MachineAssetData.class))
                if (asset.getType() == type)
                    assets.add(asset);
            return assets;
        });
        Dispatcher.register("get-all-switch-names", c -> {
            TreeSet<String> names = new TreeSet<String>();
            for (MachineAssetData asset : store.all(MachineAssetData.class))
                for (NICAssetData nic : asset.getNICData())
                    if (nic.getLANSwitch() != null && nic.getLANSwitch().length() > 0 && !nic.getLANSwitch().equals("none"))
                        names.add(nic.getLANSwitch());
            ZCILVector vector = new ZCILVector(c.op);
            for (String name : names)
                vector.add(new ZCILString("switch-name", name));
            return vector;
        });
        Crud.all("get-all-default-oses-data", DefaultOSData.class);
        Dispatcher.register("get-server-asset-constraints-default", c -> new ZCILString("server-asset-constraints", ""));
        Dispatcher.register("create-server-asset", c -> {
            MachineAssetData asset = c.arg(0);
            MachineAssetPK pk = asset.getPK();
            if (pk.getID() <= 0)
                pk = new MachineAssetPK(store.nextId());
            else if (store.has(MachineAssetData.class, pk))
                throw new Failure(49, "server asset " + pk + " already exists", String.valueOf(pk));
            MachineAssetData stored = copy(asset, pk, asset.getCredentials());
            stored.setMachinePK(NO_SERVER);
            store.put(stored);
            store.put(new MachineAssetStatus(pk, 0, false, false));
            return null;
        });
        // The credentials change only through set-server-asset-credentials; the binding stays.
        Dispatcher.register("set-server-asset-data", c -> {
            MachineAssetData asset = c.arg(0);
            MachineAssetData old = store.get(MachineAssetData.class, asset.getPK(), 48);
            MachineAssetData stored = copy(asset, asset.getPK(), old.getCredentials());
            stored.setMachinePK(old.getMachinePK());
            stored.setCompleteAsset(old.isCompleteAsset());
            store.put(stored);
            return null;
        });
        Dispatcher.register("set-server-asset-credentials", c -> {
            MachineAssetData old = store.get(MachineAssetData.class, c.arg(0), 48);
            MachineAssetData stored = copy(old, old.getPK(), c.string(1));
            stored.setMachinePK(old.getMachinePK());
            stored.setCompleteAsset(old.isCompleteAsset());
            store.put(stored);
            return null;
        });
        Dispatcher.register("remove-server-asset", c -> {
            store.get(MachineAssetData.class, c.arg(0), 48);
            store.remove(MachineAssetData.class, c.arg(0));
            store.remove(MachineAssetStatus.class, c.arg(0));
            return null;
        });
        status("reset-free-server-asset", REINSTATED, false);
        status("update-free-server-asset", 0, false);
        status("scrub-server-asset", 0, false);
        status("abort-server-asset", 0, true);
        status("power-on-server-asset", 0, false);
        status("power-off-server-asset", NOT_RESPONDING, false);
        status("power-cycle-server-asset", 0, false);
        type("accept-discovered-asset", 2);
        type("reject-discovered-asset", 7);
        // (code name, asset, arguments, detach, post action, its argument)
        Dispatcher.register("execute-code-on-server-asset", c -> {
            MachineAssetPK pk = c.arg(1);
            store.get(MachineAssetData.class, pk, 48);
            boolean found = false;
            for (CodeDescData code : store.all(CodeDescData.class))
                found |= code.getName().equals(c.string(0));
            if (!found)
                throw new Failure(128, "software " + c.string(0) + " not found", c.string(0));
            store.put(new MachineAssetStatus(pk, 0, false, false));
            return null;
        });
    }

    /** An asset command (asset PK): the asset's status becomes the given one. */
    private static void status(String op, int saveStatus, boolean failure) {
        Dispatcher.register(op, c -> {
            MachineAssetPK pk = c.arg(0);
            Store.get().get(MachineAssetData.class, pk, 48);
            Store.get().put(new MachineAssetStatus(pk, saveStatus, false, failure));
            return null;
        });
    }

    /** Accept or reject a discovered asset (asset PK): its type becomes the given one. */
    private static void type(String op, int type) {
        Dispatcher.register(op, c -> {
            Store.get().get(MachineAssetData.class, c.arg(0), 48).setType(type);
            return null;
        });
    }

    /** A free asset's state in the words the summary uses for its stored status (the list's status column). */
    static String freeState(MachineAssetPK pk) {
        MachineAssetStatus s = Store.get().find(MachineAssetStatus.class, pk);
        if (s == null)
            return "Unknown";
        if (s.isSaveInProgress())
            return "Saving";
        if (s.getSaveStatus() == 3106)
            return "Startup Failed";
        if (s.getSaveStatus() == REINSTATED)
            return "Reinstated";
        if (s.getSaveStatus() == NOT_RESPONDING)
            return "Not Responding";
        if (s.isFailure())
            return "Save Failed";
        return s.getSaveStatus() == 3099 ? "Save Done" : "OK";
    }

    /** The assets an account may use: those it owns, the shared ones, and those bound to its servers. */
    private static List<MachineAssetData> accessible(AccountPK account) {
        List<MachineAssetData> assets = new ArrayList<MachineAssetData>();
        for (MachineAssetData asset : Store.get().all(MachineAssetData.class)) {
            String owner = asset.getOwningAccountName();
            if (owner == null || owner.length() == 0 || owner.equals("*any*") || owner.equals(account.getAccountName())
                || asset.getMachinePK().getAccountName().equals(account.getAccountName()))
                assets.add(asset);
        }
        return assets;
    }

    /** The asset under another PK, with other credentials. */
    private static MachineAssetData copy(MachineAssetData a, MachineAssetPK pk, String credentials) {
        return new MachineAssetData(pk, a.getType(), a.getArch(), a.getDefOSPK(), a.getAttributes(), a.getName(),
            a.getDescription(), a.getOwningAccountName(), a.getOwningLabName(), a.getIPAddr(), a.getPort(),
            a.getPrincipal(), credentials, a.getSubnetPK(), a.getSubnetMask(), a.getDefaultGateway(),
            a.getNextServerIP(), a.getChassisPK(), a.getSlot(), a.getLocation(), a.getInfo(), a.getManufacturer(),
            a.getModel(), a.getModelNumber(), a.getSerialNumber(), a.isManageable(), a.isAllocatable(), a.getFlags(),
            a.getBIOSInfo(), a.getRAIDInfo(), a.getNICData(), a.getHDData(), a.getRPCData(), a.getFWData(),
            a.getLicenses(), a.getConstraints(), a.getUserComments(), a.getBootDomain());
    }

    private AssetOps() {
    }
}

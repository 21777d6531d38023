// Stand-in application server (not the maker's): the operations on workspaces.
package standin.appserver;

import com.dallenix.zcil.elements.AccountData;
import com.dallenix.zcil.elements.ImageData;
import com.dallenix.zcil.elements.LabData;
import com.dallenix.zcil.elements.LabPK;
import com.dallenix.zcil.elements.LabUserData;
import com.dallenix.zcil.elements.LabUserPK;
import com.dallenix.zcil.elements.MachineAssetData;
import com.dallenix.zcil.elements.MachineData;
import com.dallenix.zcil.elements.MachineNICData;
import com.dallenix.zcil.elements.MachinePK;
import com.dallenix.zcil.elements.SubnetData;
import com.dallenix.zcil.elements.SubnetPK;
import com.dallenix.zcil.elements.UserData;

/**
 * A workspace is a LabData keyed by its LabPK. Creating one also stores its root network, a SubnetData named
 * after the workspace, whose id the stored LabData carries. (get-accounts-workspaces-data and
 * get-workspaces-subnet-trees are in SessionOps.)
 */
final class WorkspaceOps {
    /** What an asset bound to no server answers for its server. */
    static final MachinePK NO_SERVER = new MachinePK("*", "*", -1);

    static void register() {
        Store store = Store.get();
        Dispatcher.register("get-workspace-data", c -> {
            LabPK pk = c.arg(0);
            // The provisioning networks' workspace is stored nowhere; it has no root network.
            return NetworkOps.MANAGEMENT.equals(pk.getLabName()) ? new LabData(pk, "", -1L, 0L) : store.get(LabData.class, pk, 16);
        });
        Crud.all("get-all-workspaces-data", LabData.class);
        Dispatcher.register("create-workspace", c -> {
            LabData lab = c.arg(0);
            LabPK pk = lab.getPK();
            store.get(AccountData.class, pk.getAccountPK(), 12);
            if (store.has(LabData.class, pk))
                throw new Failure(15, "workspace " + pk + " already exists", pk.getLabName());
            SubnetPK root = new SubnetPK(pk, store.nextId());
            store.put(new SubnetData(root, pk.getLabName(), "", "", "", false, null, null, false, "", "", 0L));
            store.put(new LabData(pk, lab.getDomainName(), root.getID(), lab.getFlags()));
            return null;
        });
        Crud.set("set-workspace-data", 16);
        Dispatcher.register("remove-workspace", c -> {
            LabPK pk = c.arg(0);
            store.get(LabData.class, pk, 16);
            remove(store, pk);
            return null;
        });
        Dispatcher.register("get-workspace-user-data", c -> {
            LabUserPK pk = c.arg(0);
            LabUserData labUser = store.find(LabUserData.class, pk);
            if (labUser != null)
                return labUser;
            store.get(UserData.class, pk.getUserPK(), 14);
            store.get(LabData.class, pk.getLabPK(), 16);
            return new LabUserData(pk, 0L);
        });
    }

    /** Drops a workspace with its networks, servers and their NICs, snapshots and workspace users; frees its servers' assets. */
    static void remove(Store store, LabPK lab) {
        for (MachineAssetData asset : store.all(MachineAssetData.class))
            if (asset.getMachinePK() != null && lab.equals(asset.getMachinePK().getLabPK()))
                asset.setMachinePK(NO_SERVER);
        for (Class<?> type : new Class<?>[] {SubnetData.class, MachineData.class, MachineNICData.class, ImageData.class, LabUserData.class})
            for (Object data : store.by(type, "getLabPK", lab))
                store.remove(type, Store.pk(data));
        store.remove(LabData.class, lab);
    }

    private WorkspaceOps() {
    }
}

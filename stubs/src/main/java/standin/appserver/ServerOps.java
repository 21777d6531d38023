// Stand-in application server (not the maker's): the operations on servers in a network and their NICs.
package standin.appserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.dallenix.zcil.elements.CodeDescData;
import com.dallenix.zcil.elements.CodeOutputPK;
import com.dallenix.zcil.elements.CodeOutputStatus;
import com.dallenix.zcil.elements.LabPK;
import com.dallenix.zcil.elements.MachineAssetData;
import com.dallenix.zcil.elements.MachineAssetPK;
import com.dallenix.zcil.elements.MachineData;
import com.dallenix.zcil.elements.MachineNICData;
import com.dallenix.zcil.elements.MachinePK;
import com.dallenix.zcil.elements.MachineStatus;
import com.dallenix.zcil.elements.SubnetPK;
import com.dallenix.zcil.elements.ZCILString;
import com.dallenix.zcil.elements.ZCILVector;

/**
 * Servers are MachineData keyed by MachinePK, their NICs MachineNICData keyed by MachineNICPK, their
 * status MachineStatus keyed by MachinePK. A server is in every network one of its NICs is on. An
 * asset serves the server its getMachinePK() names; a free asset names FREE. The output of software
 * run on a server is a CodeOutputStatus (the whole text) keyed by its CodeOutputPK. Commands move the
 * stored status at once to where the command leads; no machine is commanded.
 */
final class ServerOps {
    /** What a free asset's getMachinePK() answers. */
    static final MachinePK FREE = new MachinePK("*", "*", -1);
    static final int UP = 1, DOWN = 4, REBOOTING = 5, RUNNING_SOFTWARE = 9, RUNNING_SOFTWARE_WHILE_DOWN = 10, LOADING = 11;
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register() {
        Store store = Store.get();
        Crud.get("get-server-data", MachineData.class, 20);
        Dispatcher.register("get-server-full-status", c -> status(server(c.arg(0)).getPK()));
        Dispatcher.register("get-subnets-servers-data", c -> {
            SubnetPK subnet = c.arg(0);
            ZCILVector servers = new ZCILVector("server-data-set");
            for (MachineData server : store.all(MachineData.class))
                for (MachineNICData nic : nics(server.getPK()))
                    if (subnet.equals(nic.getSubnetPK())) {
                        servers.add(server);
                        break;
                    }
            return servers;
        });
        Dispatcher.register("get-servers-nics-data", c -> new ZCILVector("nic-data-set", nics(server(c.arg(0)).getPK()).toArray()));
        Dispatcher.register("get-servers-server-asset-data", c -> {
            MachinePK server = server(c.arg(0)).getPK();
            for (MachineAssetData asset : store.all(MachineAssetData.class))
                if (server.equals(asset.getMachinePK()))
                    return asset;
            throw new Failure(48, "server " + server + " has no server asset", String.valueOf(server));
        });
        Dispatcher.register("get-server-constraints-default", c -> new ZCILString("constraints", ""));
        Dispatcher.register("get-workspaces-accessible-server-assets-data", c -> {
            LabPK lab = c.arg(0);
            ZCILVector assets = new ZCILVector("server-asset-data-set");
            for (MachineAssetData asset : store.all(MachineAssetData.class))
                if (asset.getMachinePK() != null && lab.equals(asset.getMachinePK().getLabPK())
                        || any(asset.getOwningAccountName(), lab.getAccountName()) && any(asset.getOwningLabName(), lab.getLabName()))
                    assets.add(asset);
            return assets;
        });

        Dispatcher.register("create-server-with-nics", c -> create(c.arg(0), c.<ZCILVector>arg(1), null));
        Dispatcher.register("create-server-with-nics-and-asset", c -> create(c.arg(0), c.<ZCILVector>arg(1), c.arg(2)));
        Dispatcher.register("create-unmanaged-server", c -> {
            List<Object> nics = new ArrayList<Object>();
            nics.add(c.arg(1));
            MachineAssetPK asset = c.arg(2);
            return create(c.arg(0), nics, asset.getID() == 0 ? null : asset);
        });
        Crud.set("set-server-data", 20);
        Dispatcher.register("remove-server", c -> {
            MachinePK pk = server(c.arg(0)).getPK();
            bind(pk, null);
            for (MachineNICData nic : nics(pk))
                store.remove(MachineNICData.class, nic.getPK());
            store.remove(MachineStatus.class, pk);
            store.remove(MachineData.class, pk);
            return null;
        });
        Dispatcher.register("assign-asset-to-server", c -> {
            bind(server(c.arg(0)).getPK(), c.count() > 1 ? c.<MachineAssetPK>arg(1) : null);
            return null;
        });

        Dispatcher.register("create-nic", c -> {
            MachineNICData nic = c.arg(0);
            server(nic.getPK().getMachinePK());
            if (store.has(MachineNICData.class, nic.getPK()))
                throw new Failure(21, "NIC " + nic.getPK() + " already exists", String.valueOf(nic.getPK()));
            store.put(nic);
            return null;
        });
        Crud.set("set-nic-data", 22);
        Crud.remove("remove-nic", MachineNICData.class, 22);

        command("start-up-server", UP);
        command("load-config", LOADING);
        command("shut-down-server", DOWN);
        command("reboot-server", REBOOTING);
        command("abort-server", DOWN);
        command("scrub-server", DOWN);
        Dispatcher.register("execute-code-on-server", c -> {
            String name = c.string(0);
            MachineData server = server(c.arg(1));
            CodeDescData code = null;
            for (CodeDescData d : store.all(CodeDescData.class))
                if (d.getName().equals(name))
                    code = d;
            if (code == null)
                throw new Failure(128, "software " + name + " not found", name);
            CodeOutputPK output = new CodeOutputPK(String.valueOf(store.nextId()));
            StringBuilder text = new StringBuilder();
            text.append("Running ").append(name).append(" (").append(code.getDesc()).append(") on ").append(server.getHostName()).append('\n');
            text.append("Arguments: ").append(c.string(2)).append('\n');
            text.append("Detached: ").append(c.string(3)).append(", afterwards: ").append(c.string(4)).append('\n');
            text.append("Done.\n");
            store.put(output, new CodeOutputStatus(text.toString(), text.length(), text.length()));
            int was = status(server.getPK()).getStatus();
            boolean down = was == DOWN || was == 7 || was == RUNNING_SOFTWARE_WHILE_DOWN;
            store.put(new MachineStatus(server.getPK(), down ? RUNNING_SOFTWARE_WHILE_DOWN : RUNNING_SOFTWARE, output));
            return null;
        });
        Dispatcher.register("get-code-output-status", c -> {
            CodeOutputStatus output = store.find(CodeOutputStatus.class, c.arg(0));
            if (output == null)
                return new CodeOutputStatus("", 0, -1);
            if (!"stdout".equals(c.string(1)))
                return new CodeOutputStatus("", 0, 0);
            String text = output.getContent();
            int from = (int) Math.min(Math.max(c.number(2), 0), text.length());
            int to = (int) Math.min(from + Math.max(c.number(3), 0), text.length());
            return new CodeOutputStatus(text.substring(from, to), to - from, text.length());
        });
        Dispatcher.register("open-terminal", c -> {
            MachineData server = server(c.arg(0));
            return new ZCILString("terminal", "localhost:5900:" + server.getPK().getID() + ":" + Long.toHexString(RANDOM.nextLong()));
        });
    }

    /** The stored server, or error 20. */
    static MachineData server(MachinePK pk) throws Failure {
        return Store.get().get(MachineData.class, pk, 20);
    }

    /** The server's NICs by number. */
    static List<MachineNICData> nics(MachinePK server) {
        List<MachineNICData> nics = Store.get().by(MachineNICData.class, "getMachinePK", server);
        nics.sort(Comparator.comparingInt(nic -> nic.getPK().getNICID()));
        return nics;
    }

    /** The server's stored status; down if it has none. */
    static MachineStatus status(MachinePK server) {
        MachineStatus status = Store.get().find(MachineStatus.class, server);
        return status != null ? status : new MachineStatus(server, DOWN);
    }

    /** An operation (MachinePK, ...) that moves the server to the given status. */
    private static void command(String op, int status) {
        Dispatcher.register(op, c -> {
            MachinePK pk = server(c.arg(0)).getPK();
            Store.get().put(new MachineStatus(pk, status, status(pk).getCodeOutputPK()));
            return null;
        });
    }

    /** Stores a new server with a new id, its NICs and its status (down), and binds the asset; answers its key. */
    private static MachinePK create(MachineData sent, List<Object> nics, MachineAssetPK asset) throws Failure {
        Store store = Store.get();
        MachinePK pk = new MachinePK(sent.getPK().getAccountName(), sent.getPK().getLabName(), store.nextId());
        if (asset != null)
            store.get(MachineAssetData.class, asset, 48);
        store.put(new MachineData(pk, sent.getHostName(), sent.getBootImagePK(), sent.getSaveDirtyImage(), sent.getAllocStoragePK(),
            sent.getPersonalize(), sent.getInstallVNC(), sent.getIsAssetDedicated(), sent.getLoadOnStartUp(), sent.getDoSurfaceScan(),
            sent.getNameServers(), sent.getDefaultGateway(), sent.getInfo(), sent.getConstraints(), sent.getContactIpAddr(),
            sent.getContactPort(), sent.getFlags()));
        for (Object o : nics) {
            MachineNICData nic = (MachineNICData) o;
            nic.getPK().machineID = pk.getID();
            store.put(nic);
        }
        store.put(new MachineStatus(pk, DOWN));
        if (asset != null)
            bind(pk, asset);
        return pk;
    }

    /** Frees the server's asset and binds the given one (null: none); error 48 if it does not exist. */
    private static void bind(MachinePK server, MachineAssetPK asset) throws Failure {
        Store store = Store.get();
        MachineAssetData next = asset == null ? null : store.get(MachineAssetData.class, asset, 48);
        for (MachineAssetData a : store.all(MachineAssetData.class))
            if (server.equals(a.getMachinePK()))
                a.setMachinePK(FREE);
        if (next != null)
            next.setMachinePK(server);
    }

    /** An owning account or workspace that admits the given one: the same, "*any*" or none. */
    private static boolean any(String owning, String name) {
        return owning == null || owning.length() == 0 || owning.equals("*any*") || owning.equals(name);
    }

    private ServerOps() {
    }
}

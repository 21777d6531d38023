// Stand-in application server (not the maker's): the operations on storage devices and managed storage.
package standin.appserver;

import com.dallenix.zcil.elements.AllocStorageData;
import com.dallenix.zcil.elements.AllocStoragePK;
import com.dallenix.zcil.elements.FreeStorageAddParam;
import com.dallenix.zcil.elements.FreeStorageData;
import com.dallenix.zcil.elements.FreeStorageDataStatus;
import com.dallenix.zcil.elements.FreeStoragePK;
import com.dallenix.zcil.elements.FreeStorageStatus;
import com.dallenix.zcil.elements.StorageLocationData;
import com.dallenix.zcil.elements.StorageLocationPK;
import com.dallenix.zcil.elements.ZCILString;
import com.dallenix.zcil.elements.ZCILVector;

final class StorageOps {
    /** The parameters every seeded location asks for when a device is added there. */
    private static final String[] PARAMS = {"protocol", "resource", "setup user", "setup password"};

    /** A storage device as stored: its key, its size and the parameter values it was added with. */
    private static final class Device {
        final FreeStoragePK pk;
        final long size;
        final ZCILVector values;

        Device(FreeStoragePK pk, long size, ZCILVector values) {
            this.pk = pk;
            this.size = size;
            this.values = values;
        }
    }

    static void register() {
        Store store = Store.get();
        seed(store);
        Crud.all("get-all-storage-locations-data", StorageLocationData.class);
        Dispatcher.register("get-free-storage-params", c -> store.get(Device.class, c.arg(0), 113).values);
        Dispatcher.register("create-free-storage", c -> {
            StorageLocationPK location = store.get(StorageLocationData.class, c.arg(0), 112).getPK();
            FreeStoragePK pk = new FreeStoragePK(location.getStorsKey(), String.valueOf(store.nextId()));
            store.put(pk, new Device(pk, Long.parseLong(store.seed.getProperty("storage." + location.getStorsKey() + ".size")), c.arg(1)));
            return null;
        });
        Dispatcher.register("set-free-storage-params", c -> {
            Device device = store.get(Device.class, c.arg(0), 113);
            store.put(device.pk, new Device(device.pk, device.size, c.arg(1)));
            return null;
        });
        Crud.remove("remove-free-storage", Device.class, 113);
        Dispatcher.register("get-free-storage-data", c -> data(store, store.get(Device.class, c.arg(0), 113)));
        Dispatcher.register("get-all-free-storage-data", c -> {
            ZCILVector all = new ZCILVector("free-storage-data-set");
            for (Device device : store.all(Device.class))
                all.add(data(store, device));
            return all;
        });
        Dispatcher.register("get-all-free-storage-data-status", c -> {
            ZCILVector all = new ZCILVector("free-storage-data-status-set");
            for (Device device : store.all(Device.class)) {
                FreeStorageData data = data(store, device);
                all.add(new FreeStorageDataStatus(device.pk, data, new FreeStorageStatus(data.getAvailSize() == 0 ? 2 : 0)));
            }
            return all;
        });
        // The size is taken from the device's free space (0 = all of it); free-storage gives it back.
        Dispatcher.register("allocate-storage", c -> {
            FreeStoragePK device = c.arg(0);
            AllocStorageData a = c.arg(1);
            long avail = data(store, store.get(Device.class, device, 113)).getAvailSize();
            if (avail == 0 || a.getAllocedSize() > avail)
                throw new Failure(116, "not enough free space on " + device, String.valueOf(device));
            store.put(new AllocStorageData(new AllocStoragePK(store.nextId()), a.getType(), a.getSystemLocation(), a.getResourceDesc(),
                a.getStorageUser(), a.getStoragePasswd(), a.getExtraInfo(), a.getAllocedSize(), a.getOwningAccountName(),
                a.getOwningLabName(), device));
            return null;
        });
        Crud.get("get-alloc-storage-data", AllocStorageData.class, 114);
        Crud.all("get-all-alloc-storage-data", AllocStorageData.class);
        // The password changes only through set-alloc-storage-passwd.
        Dispatcher.register("set-alloc-storage-data", c -> {
            AllocStorageData a = c.arg(0);
            store.put(withPasswd(a, store.get(AllocStorageData.class, a.getPK(), 114).getStoragePasswd()));
            return null;
        });
        Dispatcher.register("set-alloc-storage-passwd", c -> {
            store.put(withPasswd(store.get(AllocStorageData.class, c.arg(0), 114), c.string(1)));
            return null;
        });
        // Without the change flag, the password sent must be the stored one.
        Dispatcher.register("test-alloc-storage-data-passwd", c -> {
            AllocStorageData a = c.arg(0);
            String stored = store.get(AllocStorageData.class, a.getPK(), 114).getStoragePasswd();
            if (c.number(1) == 0 && !c.string(2).equals(stored == null ? "" : stored))
                throw new Failure(33, "incorrect password for managed storage " + a.getPK().getID());
            return null;
        });
        Crud.remove("free-storage", AllocStorageData.class, 114);
    }

    /** The storage locations of the seed file, each asking for the same parameters; the protocol's list is the location's. */
    private static void seed(Store store) {
        for (String key : store.seed.getProperty("storage.locations").split(",")) {
            FreeStorageAddParam[] params = new FreeStorageAddParam[PARAMS.length];
            String[] protocols = store.seed.getProperty("storage." + key + ".protocols").split(",");
            params[0] = new FreeStorageAddParam(PARAMS[0], 2, protocols[0], protocols);
            for (int i = 1; i < PARAMS.length; i++)
                params[i] = new FreeStorageAddParam(PARAMS[i], 2, "", null);
            store.put(new StorageLocationData(new StorageLocationPK(key), params));
        }
    }

    /** The device as the client reads it: free space and allocation count computed from the managed storage taken from it. */
    private static FreeStorageData data(Store store, Device device) {
        long used = 0;
        int splits = 0;
        for (AllocStorageData a : store.all(AllocStorageData.class))
            if (device.pk.equals(a.getFreeStoragePK())) {
                splits++;
                used = a.getAllocedSize() == 0 ? device.size : used + a.getAllocedSize();
            }
        long avail = Math.max(0, device.size - used);
        return new FreeStorageData(device.pk, device.pk.getStorsKey(), value(device, "resource"), "file", avail, device.size, true,
            4096, 0, splits, false, 0, false, false, new String[] {value(device, "protocol")});
    }

    private static String value(Device device, String param) {
        for (int i = 0; i < PARAMS.length && i < device.values.size(); i++)
            if (PARAMS[i].equals(param))
                return ((ZCILString) device.values.get(i)).getValue();
        return "";
    }

    private static AllocStorageData withPasswd(AllocStorageData a, String passwd) {
        return new AllocStorageData(a.getPK(), a.getType(), a.getSystemLocation(), a.getResourceDesc(), a.getStorageUser(), passwd,
            a.getExtraInfo(), a.getAllocedSize(), a.getOwningAccountName(), a.getOwningLabName(), a.getFreeStoragePK());
    }

    private StorageOps() {
    }
}

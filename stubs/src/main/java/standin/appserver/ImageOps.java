// Stand-in application server (not the maker's): the operations on snapshots (configs) and packages.
package standin.appserver;

import com.dallenix.util.string.KeyParser;
import com.dallenix.zcil.elements.AllocStorageData;
import com.dallenix.zcil.elements.AllocStoragePK;
import com.dallenix.zcil.elements.BaseOSData;
import com.dallenix.zcil.elements.BaseOSPK;
import com.dallenix.zcil.elements.ImageData;
import com.dallenix.zcil.elements.ImagePK;
import com.dallenix.zcil.elements.LabPK;
import com.dallenix.zcil.elements.MachineAssetData;
import com.dallenix.zcil.elements.MachineData;
import com.dallenix.zcil.elements.PackageData;
import com.dallenix.zcil.elements.PackageDataStatus;
import com.dallenix.zcil.elements.PackagePK;
import com.dallenix.zcil.elements.PackageStatus;
import com.dallenix.zcil.elements.ZCILString;
import com.dallenix.zcil.elements.ZCILVector;

/**
 * Configs are ImageData keyed by ImagePK, packages PackageData keyed by PackagePK; a package's file
 * is a byte[] in the store under its PackagePK (put there by UploadServlet, read by DownloadServlet).
 * Scope of a config: 0 its workspace, 1 the server it was saved from, 2 its account, 3 everyone.
 */
final class ImageOps {
    static void register() {
        Store store = Store.get();
        for (String key : store.seed.stringPropertyNames())
            if (key.startsWith("base-os.")) {
                String[] value = store.seed.getProperty(key).split(";", 2);
                store.put(new BaseOSData(new BaseOSPK(key.substring(8)), value[0], 0L, value.length > 1 ? value[1] : ""));
            }
        Crud.all("get-all-base-oses-data", BaseOSData.class);
        Dispatcher.register("get-config-constraints-default", c -> new ZCILString("constraints", store.seed.getProperty("config.constraints", "")));

        Crud.get("get-config-data", ImageData.class, 24);
        Dispatcher.register("get-workspaces-configs-data", c -> new ZCILVector("image-data-set", store.by(ImageData.class, "getLabPK", c.arg(0)).toArray()));
        Dispatcher.register("get-workspaces-accessible-configs-data", c -> {
            LabPK lab = c.arg(0);
            ZCILVector configs = new ZCILVector("image-data-set");
            for (ImageData image : store.all(ImageData.class))
                if (image.getPK().getLabPK().equals(lab) || image.getScope() == 3
                        || image.getScope() == 2 && image.getPK().getAccountName().equals(lab.getAccountName()))
                    configs.add(image);
            return configs;
        });
        Dispatcher.register("get-servers-config-data", c -> {
            MachineData server = store.get(MachineData.class, c.arg(0), 20);
            return store.get(ImageData.class, server.getBootImagePK(), 24);
        });
        Crud.set("set-config-data", 24);
        Dispatcher.register("remove-config", c -> {
            ImageData image = store.get(ImageData.class, c.arg(0), 24);
            store.remove(ImageData.class, image.getPK());
            dropPackage(image.getPackagePK());
            return null;
        });
        Dispatcher.register("save-config", c -> {
            MachineData server = store.get(MachineData.class, c.arg(0), 20);
            save(c, c.arg(1), c.arg(2), "server " + server.getHostName());
            return null;
        });
        Dispatcher.register("save-config-with-pre-code", c -> {
            MachineData server = store.get(MachineData.class, c.arg(2), 20);
            save(c, c.arg(3), c.arg(4), "server " + server.getHostName() + " after " + c.string(0) + " " + c.string(1));
            return null;
        });
        Dispatcher.register("save-config-from-server-asset", c -> {
            MachineAssetData asset = store.get(MachineAssetData.class, c.arg(0), 48);
            save(c, c.arg(1), c.arg(2), "server asset " + asset.getName());
            return null;
        });
        Dispatcher.register("replicate-config", c -> {
            ImageData image = store.get(ImageData.class, c.arg(0), 24);
            copyPackage(image.getPackagePK(), c.arg(1));
            return null;
        });

        Dispatcher.register("create-package", c -> {
            PackageData sent = c.arg(0);
            return newPackage(sent.getAllocStoragePK(), sent.getSloc(), sent.getSinfo(), sent.getFlags(), null);
        });
        Dispatcher.register("remove-package", c -> {
            store.get(PackageData.class, c.arg(0), 118);
            dropPackage(c.arg(0));
            return null;
        });
        // Error 10, not 118: PackageFormData tolerates "not found" for a config without a package.
        Crud.get("get-package-data", PackageData.class, 10);
        Dispatcher.register("get-package-data-status", c -> {
            PackagePK pk = c.arg(0);
            store.get(PackageData.class, pk, 118);
            byte[] file = store.find(byte[].class, pk);
            return new PackageDataStatus(pk, new PackageStatus(file == null ? 0 : 2, 0, "", System.currentTimeMillis()));
        });

        UploadServlet.hook("ImagePackage", (user, pkg, arguments) -> {
            String scope = KeyParser.get(arguments, "ImageScope");
            BaseOSData os = store.all(BaseOSData.class).get(0);
            store.put(new ImageData(new ImagePK(KeyParser.get(arguments, "Account"), KeyParser.get(arguments, "Lab"), store.nextId()),
                KeyParser.get(arguments, "ImageName"), 0, store.seed.getProperty("config.arch"), os.getPK(), false, true,
                scope == null || !scope.matches("[0-9]+") ? 0 : Integer.parseInt(scope), "", pkg.getPK(), user,
                System.currentTimeMillis(), "", "", 0L, KeyParser.get(arguments, "ImageComment"),
                store.seed.getProperty("config.constraints", ""), 0L, 0L, "", ""));
        });
    }

    /** save-config*: a new config of the sent data in its workspace, with a new package (a short text) on the storage. */
    private static void save(Call c, ImageData sent, AllocStoragePK storage, String from) throws Failure {
        Store store = Store.get();
        PackagePK pkg = newPackage(storage, "", 0L, 0L, ("snapshot " + sent.getImageName() + " of " + from + "\n").getBytes());
        ImageData image = new ImageData(new ImagePK(sent.getPK().getLabPK(), store.nextId()), sent.getImageName(), sent.getType(),
            sent.getArch(), sent.getBaseOSPK(), sent.isGateway(), sent.isLoadable(), sent.getScope(), sent.getLicenses(), pkg,
            c.user(), System.currentTimeMillis(), sent.getManufacturer(), sent.getModel(), sent.getModelNumber(), sent.getComment(),
            sent.getConstraints(), sent.getFlags(), sent.getExternalID(), sent.getRebootCodeName(), sent.getRebootCodeArgs());
        store.put(image);
    }

    /** A new package on an existing storage (error 114 otherwise), with its file if one is given. */
    static PackagePK newPackage(AllocStoragePK storage, String sloc, long sinfo, long flags, byte[] file) throws Failure {
        Store store = Store.get();
        store.get(AllocStorageData.class, storage, 114);
        PackagePK pk = new PackagePK(store.nextId());
        store.put(new PackageData(pk, storage, sloc, sinfo, file == null ? 0L : file.length, flags));
        if (file != null)
            store.put(pk, file);
        return pk;
    }

    /**
     * A replica of the package and its file on another storage (replicate-config, replicate-code-desc).
     * The store maps the replica's PackagePK to its origin's.
     */
    static void copyPackage(PackagePK from, AllocStoragePK storage) throws Failure {
        Store store = Store.get();
        PackageData pkg = store.get(PackageData.class, from, 118);
        store.put(newPackage(storage, pkg.getSloc(), pkg.getSinfo(), pkg.getFlags(), store.find(byte[].class, from)), from);
    }

    /** The ids of the storages that hold a package: its own and its replicas', e.g. "1001,1002". */
    static String storages(PackagePK pk) {
        StringBuilder ids = new StringBuilder();
        for (PackageData p : Store.get().all(PackageData.class))
            if (p.getPK().equals(pk) || pk.equals(Store.get().find(PackagePK.class, p.getPK())))
                ids.append(ids.length() == 0 ? "" : ",").append(p.getAllocStoragePK().getID());
        return ids.toString();
    }

    /** Drops a package, its file and its replicas; null is no package. */
    static void dropPackage(PackagePK pk) {
        if (pk == null)
            return;
        Store store = Store.get();
        for (PackageData p : store.all(PackageData.class))
            if (pk.equals(store.find(PackagePK.class, p.getPK())))
                dropPackage(p.getPK());
        store.remove(PackageData.class, pk);
        store.remove(byte[].class, pk);
        store.remove(PackagePK.class, pk);
    }

    private ImageOps() {
    }
}

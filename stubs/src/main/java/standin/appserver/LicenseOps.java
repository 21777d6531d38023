// Stand-in application server (not the maker's): the operations on tracked licenses and the product license.
package standin.appserver;

import com.dallenix.zcil.elements.LicenseData;
import com.dallenix.zcil.elements.LicensePK;
import com.dallenix.zcil.elements.MachineAssetData;
import com.dallenix.zcil.elements.MachineData;
import com.dallenix.zcil.elements.ProductLicenseData;
import com.dallenix.zcil.elements.ZCILElement;

/**
 * A tracked license is a LicenseData keyed by its LicensePK (the name). The number in use never
 * exceeds the maximum: a maximum below it is error 38, more in use than the maximum error 37.
 * The product license is the stand-in's own record from the seed file; it is only shown, and
 * nothing checks it.
 */
final class LicenseOps {
    static void register() {
        Store store = Store.get();
        Crud.get("get-license-data", LicenseData.class, 28);
        Crud.all("get-all-licenses-data", LicenseData.class);
        Crud.all("get-all-licenses-info", LicenseData.class);
        Dispatcher.register("create-license", c -> {
            LicenseData license = c.arg(0);
            if (store.has(LicenseData.class, license.getPK()))
                throw new Failure(27, "license " + license.getPK().getName() + " already exists", license.getPK().getName());
            checkMax(license.getMaxNumLicenses(), license.getNumLicenses());
            store.put(license);
            return null;
        });
        Dispatcher.register("set-license-description", c -> {
            LicenseData l = license(store, c);
            return put(store, l, c.string(1), l.getType(), l.getMaxNumLicenses(), l.getNumLicenses(), l.getExpirationDate(), l.usableOnAnyMachine());
        });
        Dispatcher.register("set-license-type", c -> {
            LicenseData l = license(store, c);
            return put(store, l, l.getDescription(), LicenseData.getTypeFromString(c.string(1)), l.getMaxNumLicenses(), l.getNumLicenses(),
                l.getExpirationDate(), l.usableOnAnyMachine());
        });
        Dispatcher.register("set-max-num-licenses", c -> {
            LicenseData l = license(store, c);
            int max = (int) c.number(1);
            checkMax(max, l.getNumLicenses());
            return put(store, l, l.getDescription(), l.getType(), max, l.getNumLicenses(), l.getExpirationDate(), l.usableOnAnyMachine());
        });
        Dispatcher.register("add-to-num-licenses", c -> {
            LicenseData l = license(store, c);
            int used = l.getNumLicenses() + (int) c.number(1);
            if (used > l.getMaxNumLicenses())
                throw new Failure(37, "only " + l.getMaxNumLicenses() + " licenses", String.valueOf(l.getMaxNumLicenses()));
            return put(store, l, l.getDescription(), l.getType(), l.getMaxNumLicenses(), used, l.getExpirationDate(), l.usableOnAnyMachine());
        });
        Dispatcher.register("set-license-expiration-date", c -> {
            LicenseData l = license(store, c);
            return put(store, l, l.getDescription(), l.getType(), l.getMaxNumLicenses(), l.getNumLicenses(), c.string(1), l.usableOnAnyMachine());
        });
        Dispatcher.register("set-license-usable-on-any-server", c -> {
            LicenseData l = license(store, c);
            return put(store, l, l.getDescription(), l.getType(), l.getMaxNumLicenses(), l.getNumLicenses(), l.getExpirationDate(),
                Boolean.parseBoolean(c.string(1)));
        });
        Crud.remove("remove-license", LicenseData.class, 28);
        Dispatcher.register("get-product-license-data", c -> {
            long maxServers = Long.parseLong(store.seed.getProperty("product.maxservers"));
            return new ProductLicenseData(store.seed.getProperty("product.licensee"), "", store.seed.getProperty("product.serial"), "", "", -1L,
                maxServers, maxServers, store.all(MachineAssetData.class).size(), store.all(MachineData.class).size(),
                SessionOps.GLOBAL_CAPS, SessionOps.ALL_USER_CAPS, SessionOps.ALL_USER_CAPS);
        });
    }

    private static LicenseData license(Store store, Call c) throws Failure {
        LicensePK pk = c.arg(0);
        return store.get(LicenseData.class, pk, 28);
    }

    private static void checkMax(int max, int used) throws Failure {
        if (max < used)
            throw new Failure(38, "maximum " + max + " is below the " + used + " licenses in use", String.valueOf(used));
    }

    /** Stores the license with the given fields in place of l; answers nothing. */
    private static ZCILElement put(Store store, LicenseData l, String description, int type, int max, int used, String expirationDate, boolean anyServer) {
        store.put(new LicenseData(l.getPK(), description, type, max, used, expirationDate, anyServer));
        return null;
    }

    private LicenseOps() {
    }
}

// Stand-in application server (not the maker's): the operations on tracked licenses and the product license.
package standin.appserver;

final class LicenseOps {
    static void register() {
    }

    private LicenseOps() {
    }
}

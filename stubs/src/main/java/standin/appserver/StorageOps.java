// Stand-in application server (not the maker's): the operations on storage devices and managed storage.
package standin.appserver;

final class StorageOps {
    static void register() {
    }

    private StorageOps() {
    }
}

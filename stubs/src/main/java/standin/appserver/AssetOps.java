// Stand-in application server (not the maker's): the operations on server assets.
package standin.appserver;

final class AssetOps {
    static void register() {
    }

    private AssetOps() {
    }
}

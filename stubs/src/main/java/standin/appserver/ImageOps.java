// Stand-in application server (not the maker's): the operations on snapshots (configs) and packages.
package standin.appserver;

final class ImageOps {
    static void register() {
    }

    private ImageOps() {
    }
}

// Stand-in application server (not the maker's): the operations on networks, VLANs (subnet assets) and IP ranges.
package standin.appserver;

final class NetworkOps {
    static void register() {
    }

    private NetworkOps() {
    }
}

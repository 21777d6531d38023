// Stand-in application server (not the maker's): the operations on servers in a network and their NICs.
package standin.appserver;

final class ServerOps {
    static void register() {
    }

    private ServerOps() {
    }
}

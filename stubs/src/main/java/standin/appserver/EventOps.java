// Stand-in application server (not the maker's): the operations on events.
package standin.appserver;

final class EventOps {
    static void register() {
    }

    private EventOps() {
    }
}

// Stand-in application server (not the maker's): the operations on list views: view descriptors, layouts and rows computed from the store.
package standin.appserver;

final class ViewOps {
    static void register() {
    }

    private ViewOps() {
    }
}

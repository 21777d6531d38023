// Stand-in application server (not the maker's): the operations on workspaces.
package standin.appserver;

final class WorkspaceOps {
    static void register() {
    }

    private WorkspaceOps() {
    }
}

// Stand-in application server (not the maker's): the operations on accounts, users and workspace users.
package standin.appserver;

final class UserOps {
    static void register() {
    }

    private UserOps() {
    }
}

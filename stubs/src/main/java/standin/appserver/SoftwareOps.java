// Stand-in application server (not the maker's): the operations on software (code descs).
package standin.appserver;

final class SoftwareOps {
    static void register() {
    }

    private SoftwareOps() {
    }
}

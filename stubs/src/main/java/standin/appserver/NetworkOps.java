// Stand-in application server (not the maker's): the operations on networks, VLANs (subnet assets) and IP ranges.
package standin.appserver;

import com.dallenix.zcil.elements.SubnetData;

final class NetworkOps {
    static void register() {
        Crud.get("get-subnet-data", SubnetData.class, 18);
    }

    private NetworkOps() {
    }
}

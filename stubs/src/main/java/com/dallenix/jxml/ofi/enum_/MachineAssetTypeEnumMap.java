// Stand-in for the maker's object-field library (com.dallenix.jxml.ofi), which no registry serves: only the members the webclient calls.
package com.dallenix.jxml.ofi.enum_;

/**
 * Server-asset (machine-asset) types, as the web client uses the numbers (MachineAssetFieldsInfo,
 * MachineAssetActionServlet, the asset views' type column 8020): 1 unmanaged server, 2 managed
 * server, 3 blade chassis, 4 discovered device, 5 managed server (stored as 2 when edited),
 * 6 managed server added through the quick page, 7 rejected device. The names are what
 * get-typed-server-assets-data receives as "server-asset-type".
 */
public final class MachineAssetTypeEnumMap extends OfiEnumMap {
    private static final MachineAssetTypeEnumMap INSTANCE = new MachineAssetTypeEnumMap();

    private MachineAssetTypeEnumMap() {
        put(1, "unmanaged-server");
        put(2, "managed-server");
        put(3, "chassis");
        put(4, "discovered");
        put(5, "managed-server-edit");
        put(6, "managed-server-quick");
        put(7, "rejected");
    }

    public static MachineAssetTypeEnumMap getEnumMap() {
        return INSTANCE;
    }
}

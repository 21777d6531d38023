// Stand-in application server (not the maker's): the operations on software (code descs).
package standin.appserver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import com.dallenix.util.conversion.Base64;
import com.dallenix.util.string.KeyParser;
import com.dallenix.zcil.elements.CodeDescData;
import com.dallenix.zcil.elements.CodeDescPK;
import com.dallenix.zcil.elements.ZCILString;

/**
 * Code descs are CodeDescData keyed by CodeDescPK. One is created by the upload of its package
 * (UploadServlet, Type=CodeDescPackage): Action={Add} carries the serialized CodeDescData in Base64,
 * Action={Import} its name, description, category and owner; either way it gets a new id and the
 * uploaded package. Removing one drops its package; replicating one copies its package (ImageOps).
 */
final class SoftwareOps {
    static void register() {
        Store store = Store.get();
        Crud.get("get-code-desc-data", CodeDescData.class, 128);
        Crud.all("get-all-code-desc-data", CodeDescData.class);
        Crud.all("get-all-code-descs-data", CodeDescData.class);
        Crud.set("set-code-desc-data", 128);
        Dispatcher.register("remove-code-desc", c -> {
            CodeDescData code = store.get(CodeDescData.class, c.arg(0), 128);
            store.remove(CodeDescData.class, code.getPK());
            ImageOps.dropPackage(code.getPackagePK());
            return null;
        });
        Dispatcher.register("replicate-code-desc", c -> {
            CodeDescData code = store.get(CodeDescData.class, c.arg(0), 128);
            ImageOps.copyPackage(code.getPackagePK(), c.arg(1));
            return null;
        });
        Dispatcher.register("get-code-constraints-default", c -> new ZCILString("constraints", constraints(c.string(0))));

        UploadServlet.hook("CodeDescPackage", (user, pkg, arguments) -> {
            String action = KeyParser.get(arguments, "Action");
            CodeDescPK pk = new CodeDescPK(store.nextId());
            CodeDescData code;
            if ("Add".equals(action)) {
                CodeDescData sent = decode(KeyParser.get(arguments, "CodeDescData"));
                code = new CodeDescData(pk, sent.getName(), sent.getDesc(), sent.getVersion(), sent.getCategory(), pkg.getPK(),
                    sent.getType(), sent.getHWType(), sent.getArch(), sent.getMachConstr(), sent.getConstraints(), sent.getArguments(),
                    sent.getFlags(), sent.getReserved1(), sent.getReserved2(), sent.getReserved3(), sent.getReserved4(),
                    sent.getOwningAccountName(), sent.getOwningLabName(), sent.getReturnValues());
            } else if ("Import".equals(action)) {
                code = new CodeDescData(pk, KeyParser.get(arguments, "CodeDescName"), KeyParser.get(arguments, "CodeDescDescription"), "",
                    KeyParser.get(arguments, "CodeDescCategory"), pkg.getPK(), 2, 2, store.seed.getProperty("config.arch"), "",
                    constraints("dm-exec"), "", 0L, "", "", "", "", KeyParser.get(arguments, "OwningAccountName"),
                    KeyParser.get(arguments, "OwningWorkspaceName"), "");
            } else
                throw new Failure(32, "unknown software package action in " + arguments, arguments);
            store.put(code);
        });
    }

    /** The default constraints of new software of a type (a CodeDescTypeEnumMap name), from the seed file. */
    private static String constraints(String type) {
        return Store.get().seed.getProperty("code.constraints." + type, "");
    }

    /** The CodeDescData serialized in the Base64 text. */
    private static CodeDescData decode(String text) throws Failure {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text == null ? "" : text)))) {
            return (CodeDescData) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException | IllegalArgumentException e) {
            throw new Failure(32, "no software data in the upload: " + e, String.valueOf(e));
        }
    }

    private SoftwareOps() {
    }
}

// Stand-in application server (not the maker's): the operations on accounts, users and workspace users.
package standin.appserver;

import com.dallenix.zcil.elements.AccountData;
import com.dallenix.zcil.elements.AccountPK;
import com.dallenix.zcil.elements.LabData;
import com.dallenix.zcil.elements.LabUserData;
import com.dallenix.zcil.elements.UserData;
import com.dallenix.zcil.elements.UserPK;
import com.dallenix.zcil.elements.UserPrefsData;
import com.dallenix.zcil.elements.ViewLayoutData;
import com.dallenix.zcil.elements.ZCILVector;

final class UserOps {
    static void register() {
        Store store = Store.get();
        Crud.create("create-account", 11);
        Crud.set("set-account-data", 12);
        Dispatcher.register("remove-account", c -> {
            AccountPK account = c.arg(0);
            store.get(AccountData.class, account, 12);
            for (UserData user : store.by(UserData.class, "getAccountName", account.getAccountName()))
                removeUser(store, user.getPK());
            for (LabData lab : store.by(LabData.class, "getAccountName", account.getAccountName()))
                WorkspaceOps.remove(store, lab.getPK());
            EventOps.removeUpTo(account.getAccountName(), Long.MAX_VALUE);
            store.remove(AccountData.class, account);
            return null;
        });
        Crud.owned("get-accounts-users-data", UserData.class, "getAccountName");
        Dispatcher.register("create-user", c -> {
            UserData user = c.arg(0);
            store.get(AccountData.class, user.getPK().getAccountPK(), 12);
            if (store.has(UserData.class, user.getPK()))
                throw new Failure(13, "user exists: " + user.getPK(), user.getPK().getLogin());
            store.put(user);
            store.passwords.put(user.getPK(), c.string(1));
            return null;
        });
        Crud.set("set-user-data", 14);
        Dispatcher.register("remove-user", c -> {
            UserPK user = c.arg(0);
            store.get(UserData.class, user, 14);
            removeUser(store, user);
            return null;
        });
        Dispatcher.register("set-my-user-password", c -> {
            UserPK user = c.arg(0);
            store.get(UserData.class, user, 14);
            if (!c.string(1).equals(store.passwords.get(user)))
                throw new Failure(33, "incorrect password");
            store.passwords.put(user, c.string(2));
            return null;
        });
        Dispatcher.register("set-other-user-password", c -> {
            UserPK user = c.arg(0);
            store.get(UserData.class, user, 14);
            store.passwords.put(user, c.string(1));
            return null;
        });
        Dispatcher.register("get-users-workspace-users-data",
            c -> new ZCILVector("workspace-user-data-set", store.by(LabUserData.class, "getUserPK", c.arg(0)).toArray()));
        Dispatcher.register("create-workspace-user", c -> {
            LabUserData labUser = checked(store, c.arg(0));
            if (store.has(LabUserData.class, labUser.getPK()))
                throw new Failure(25, "workspace user exists: " + labUser.getPK(), labUser.getPK().getLogin());
            store.put(labUser);
            return null;
        });
        Dispatcher.register("set-workspace-user-data", c -> {
            LabUserData labUser = checked(store, c.arg(0));
            if (labUser.getCapabilities() == 0)
                store.remove(LabUserData.class, labUser.getPK());
            else
                store.put(labUser);
            return null;
        });
    }

    /** The workspace user, once its user and its workspace are known to exist. */
    private static LabUserData checked(Store store, LabUserData labUser) throws Failure {
        store.get(UserData.class, labUser.getPK().getUserPK(), 14);
        store.get(LabData.class, labUser.getPK().getLabPK(), 16);
        return labUser;
    }

    /** Drops a user with its password, tickets, workspace users, prefs and view layouts. */
    private static void removeUser(Store store, UserPK user) {
        store.remove(UserData.class, user);
        store.passwords.remove(user);
        store.tickets.values().removeIf(user::equals);
        for (LabUserData labUser : store.by(LabUserData.class, "getUserPK", user))
            store.remove(LabUserData.class, labUser.getPK());
        for (UserPrefsData prefs : store.by(UserPrefsData.class, "getUserPK", user))
            store.remove(UserPrefsData.class, prefs.getPK());
        for (ViewLayoutData layout : store.by(ViewLayoutData.class, "getUserPK", user))
            store.remove(ViewLayoutData.class, layout.getPK());
    }

    private UserOps() {
    }
}

// Stand-in application server (not the maker's): log in and out, tickets, the logged-in user, prefs and enum descs.
package standin.appserver;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import com.dallenix.zcil.elements.AccountData;
import com.dallenix.zcil.elements.AccountPK;
import com.dallenix.zcil.elements.EnumDescData;
import com.dallenix.zcil.elements.EnumDescPK;
import com.dallenix.zcil.elements.LabData;
import com.dallenix.zcil.elements.SubnetData;
import com.dallenix.zcil.elements.SubnetTreeNode;
import com.dallenix.zcil.elements.UserData;
import com.dallenix.zcil.elements.UserPK;
import com.dallenix.zcil.elements.UserPrefsData;
import com.dallenix.zcil.elements.UserPrefsPK;
import com.dallenix.zcil.elements.ZCILLong;
import com.dallenix.zcil.elements.ZCILVector;

final class SessionOps {
    /** Every user capability bit the webclient tests. */
    static final long ALL_USER_CAPS = 0x1fffffffL;
    /** Manage VLANs, Sparc servers and non-blade servers. */
    static final long GLOBAL_CAPS = 0x2L | 0x8L | 0x10L;
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register() {
        Store store = Store.get();
        seed(store);
        Dispatcher.register("user-login", c -> {
            UserPK user = c.arg(0);
            String password = c.string(1);
            if (password == null || !password.equals(store.passwords.get(user)))
                throw new Failure(31, "incorrect login", user.getAccountName(), user.getLogin());
            c.login(user);
            UserData u = store.find(UserData.class, user);
            if (u != null) // the time of this login is the user's last login
                store.put(new UserData(user, u.getUserName(), u.getEmail(), u.getOrganization(), u.getTitle(), u.getWorkPhone(), u.getHomePhone(),
                    u.getFaxPhone(), u.getPagerPhone(), u.getCellPhone(), u.getCapabilities(), System.currentTimeMillis()));
            return null;
        });
        Dispatcher.register("get-user-ticket", c -> {
            long ticket;
            do {
                ticket = RANDOM.nextLong();
            } while (ticket == 0 || store.tickets.containsKey(ticket));
            store.tickets.put(ticket, c.user());
            c.ticket(ticket);
            return new ZCILLong("user-ticket", ticket);
        });
        Dispatcher.register("user-ticket-login", c -> {
            UserPK user = store.tickets.get(c.number(0));
            if (user == null || !store.has(UserData.class, user))
                throw new Failure(30, "invalid ticket");
            c.login(user);
            c.ticket(c.number(0));
            return null;
        });
        Dispatcher.register("user-logout", c -> {
            store.tickets.remove(c.ticket());
            return null;
        });
        Dispatcher.register("get-user-data", c -> store.get(UserData.class, c.arg(0), 14));
        Dispatcher.register("get-global-capabilities", c -> new ZCILLong("global-capabilities", GLOBAL_CAPS));
        Dispatcher.register("get-user-prefs-data", c -> {
            UserPrefsPK pk = c.arg(0);
            UserPrefsData prefs = store.find(UserPrefsData.class, pk);
            return prefs != null ? prefs : new UserPrefsData(pk, "", 1);
        });
        Dispatcher.register("set-user-prefs-data", c -> {
            UserPrefsData prefs = c.arg(0);
            store.put(new UserPrefsData(prefs.getPK(), prefs.getPrefs() == null ? "" : prefs.getPrefs(), prefs.getVersion()));
            return null;
        });
        Dispatcher.register("get-all-enum-descs-data", c -> new ZCILVector("enum-desc-data-set", store.all(EnumDescData.class).toArray()));
        Dispatcher.register("get-all-accounts-data", c -> new ZCILVector("account-data-set", store.all(AccountData.class).toArray()));
        Dispatcher.register("get-account-data", c -> store.get(AccountData.class, c.arg(0), 12));
        Crud.owned("get-accounts-workspaces-data", LabData.class, "getAccountName");
        Dispatcher.register("get-workspaces-subnet-trees", c -> {
            ZCILVector trees = new ZCILVector("subnet-tree-set");
            for (SubnetData subnet : store.by(SubnetData.class, "getLabPK", c.arg(0)))
                trees.add(new SubnetTreeNode(subnet.getPK(), subnet.getName()));
            return trees;
        });
    }

    /** The seeded account and its administrator, and the error labels of enum desc 2021. */
    private static void seed(Store store) {
        AccountPK account = new AccountPK(store.seed.getProperty("account"));
        store.put(new AccountData(account, 3, 0, 0, 0L, 0L));
        UserPK admin = new UserPK(account.getAccountName(), store.seed.getProperty("login"));
        store.put(new UserData(admin, store.seed.getProperty("user.name"), "", "", "", "", "", "", "", "", ALL_USER_CAPS, 0L));
        store.passwords.put(admin, store.seed.getProperty("password"));
        Properties labels = new Properties();
        try (InputStream in = SessionOps.class.getResourceAsStream("errors.properties")) {
            labels.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in error labels", e);
        }
        Map<Integer, String> byType = new TreeMap<Integer, String>();
        for (String type : labels.stringPropertyNames())
            byType.put(Integer.valueOf(type), labels.getProperty(type));
        store.put(new EnumDescData(new EnumDescPK(2021L), byType));
    }

    private SessionOps() {
    }
}

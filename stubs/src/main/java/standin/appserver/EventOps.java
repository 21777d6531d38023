// Stand-in application server (not the maker's): the operations on events.
package standin.appserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.dallenix.zcil.elements.UserPK;
import com.dallenix.zcil.elements.ZCILElement;
import com.dallenix.zcil.elements.ZCILInteger;
import com.dallenix.zcil.elements.ZCILLong;
import com.dallenix.zcil.elements.ZCILString;

/**
 * The event log: Dispatcher hands each request that succeeded to record, which keeps an event for
 * every operation that changes the store (reads, logins and a user's own view settings are left
 * out). The events view (view 4 of ViewTable) lists them.
 */
final class EventOps {
    private static final List<Event> EVENTS = new ArrayList<Event>();
    /** Operations that change only the caller's session or view settings. */
    private static final Set<String> NOT_CHANGES = new HashSet<String>(Arrays.asList("user-login", "user-ticket-login", "user-logout",
        "create-view-layout", "set-view-layout-data", "remove-view-layout", "set-user-prefs-data"));

    /** One event: when, in which account, by whom, what was done to which element. */
    static final class Event {
        final long time = System.currentTimeMillis();
        final String account;
        final String login;
        final String operation;
        final String kind;
        final String element;
        final String lab;
        final String details;

        Event(String account, String login, String operation, String kind, String element, String lab, String details) {
            this.account = account;
            this.login = login;
            this.operation = operation;
            this.kind = kind;
            this.element = element;
            this.lab = lab;
            this.details = details;
        }

        long getTime() {
            return time;
        }

        String getAccountName() {
            return account;
        }

        String getLogin() {
            return login;
        }

        String getCategory() {
            return kind;
        }

        String getSeverity() {
            return "Info";
        }

        String getMessage() {
            return operation;
        }

        String getObjectName() {
            return element;
        }

        String getLabName() {
            return lab;
        }

        String getDetails() {
            return details;
        }
    }

    static void register() {
        Dispatcher.register("remove-events-up-to", c -> removeUpTo(null, c.number(0)));
        Dispatcher.register("remove-account-events-up-to", c -> removeUpTo(c.string(0), c.number(1)));
    }

    /** Drops the events older than the time, of one account or (null) of all. */
    static ZCILElement removeUpTo(String account, long time) {
        EVENTS.removeIf(e -> e.time < time && (account == null || account.equals(e.account)));
        return null;
    }

    static List<Event> events() {
        return EVENTS;
    }

    /**
     * Keeps an event for a request that succeeded, unless it only reads. The element is the key
     * the operation answered, or else its first argument that is a key or a data element (which
     * stands for its key); the key's account is the event's account, or the user's where it has
     * none. The other keys, numbers and names (not other text: it may be a password) are the details.
     */
    static void record(Call c, Object result) throws Failure {
        if (c.op.startsWith("get-") || c.op.startsWith("test-") || NOT_CHANGES.contains(c.op))
            return;
        UserPK user = c.user();
        Object arg = null;
        for (Object a : c.args)
            if (arg == null && (isKey(a) || has(a, "getPK")))
                arg = a;
        Object element = isKey(result) ? result : arg != null && !isKey(arg) ? Store.pk(arg) : arg;
        StringBuilder details = new StringBuilder();
        for (Object a : c.args)
            if (a != arg && (isKey(a) || a instanceof ZCILLong || a instanceof ZCILInteger
                || a instanceof ZCILString && String.valueOf(((ZCILString) a).getName()).endsWith("name")))
                details.append(details.length() == 0 ? "" : ", ").append(a);
        String account = element != null && has(element, "getAccountName") ? (String) Store.read(element, "getAccountName") : null;
        EVENTS.add(new Event(account == null ? user.getAccountName() : account, user.getLogin(), c.op,
            element == null ? "" : element.getClass().getSimpleName().replaceAll("PK$", ""), element == null ? "" : String.valueOf(element),
            element != null && has(element, "getLabName") ? (String) Store.read(element, "getLabName") : "", details.toString()));
    }

    private static boolean isKey(Object o) {
        return o != null && o.getClass().getSimpleName().endsWith("PK");
    }

    private static boolean has(Object o, String getter) {
        try {
            o.getClass().getMethod(getter);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    private EventOps() {
    }
}

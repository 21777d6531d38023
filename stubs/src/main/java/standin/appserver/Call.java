// Stand-in application server (not the maker's): one request of a batch, as a handler sees it.
package standin.appserver;

import java.util.List;

import com.dallenix.zcil.elements.UserPK;
import com.dallenix.zcil.elements.ZCILElement;
import com.dallenix.zcil.elements.ZCILInteger;
import com.dallenix.zcil.elements.ZCILLong;
import com.dallenix.zcil.elements.ZCILString;

public class Call {
    public final String op;
    public final List<ZCILElement> args;
    /** The batch's logged-in user, set by user-login or user-ticket-login. */
    final Batch batch;

    Call(String op, List<ZCILElement> args, Batch batch) {
        this.op = op;
        this.args = args;
        this.batch = batch;
    }

    public int count() {
        return args.size();
    }

    @SuppressWarnings("unchecked")
    public <T> T arg(int i) throws Failure {
        if (i >= args.size())
            throw new Failure(32, op + ": argument " + (i + 1) + " is missing");
        return (T) args.get(i);
    }

    public String string(int i) throws Failure {
        ZCILString s = arg(i);
        return s.getValue();
    }

    public long number(int i) throws Failure {
        Object o = arg(i);
        if (o instanceof ZCILLong)
            return ((ZCILLong) o).getValue();
        return ((ZCILInteger) o).getValue();
    }

    /** The user the batch runs as; error 30 if nobody logged in. */
    public UserPK user() throws Failure {
        if (batch.user == null)
            throw new Failure(30, "not logged in");
        return batch.user;
    }

    public void login(UserPK user) {
        batch.user = user;
    }

    public long ticket() {
        return batch.ticket;
    }

    /** Set by get-user-ticket. */
    public void ticket(long ticket) {
        batch.ticket = ticket;
    }

    static final class Batch {
        UserPK user;
        long ticket;
    }
}

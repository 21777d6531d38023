// Stand-in application server (not the maker's): one operation of the ZCIL dispatch.
package standin.appserver;

import com.dallenix.zcil.elements.ZCILElement;

/** Runs one operation with its arguments for the caller of the batch and answers its result (null for none). */
public interface Handler {
    ZCILElement run(Call call) throws Failure;
}

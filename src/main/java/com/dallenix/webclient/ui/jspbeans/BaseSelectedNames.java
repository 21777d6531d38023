package com.dallenix.webclient.ui.jspbeans;

import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.util.ZCILException;

import java.io.Serializable;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Arrays;

/**
 * Holds the selected objects' names, sorted while ignoring case, or only the allSelected flag when
 * "*" is selected. Subclasses do the lookup.
 */
public abstract class BaseSelectedNames implements Serializable {
    protected String[] names = null;
    protected boolean allSelected = false;

    /**
     * Default no arg constructor.
     */
    public BaseSelectedNames()
    {
        // NOP.
    }

    /**
     * Create with the parameters passed in. 
     *
     * @param session  The user session.
     * @param selectedIDs  Selected IDs.
     *
     * @throws ZCILException  Thrown on error.
     */
    public BaseSelectedNames(UserSession session,
                             String[] selectedIDs)
        throws ZCILException
    {
        // Runs the overridable fetchObjectNames before subclass field initializers run. Any
        // subclass field it reads must be set some other way.
        init(session, selectedIDs);
    }

    public boolean areAllSelected()
    {
        return allSelected;
    }

    protected abstract String[] fetchObjectNames(UserSession session,
                                                 String[] selectedIDs)
        throws ZCILException, BadZCILSyntaxException;


    /**
     * Return the sorted names.
     *
     * @return String[]  The names of the selected objects.
     */
    public String[] getNames()
    {
        return names;
    }

    /**
     * Populate the sorted names.
     *
     * @param session  The user session.
     * @param selectedIDs  Selected IDs.
     */
    public void init(UserSession session,
                     String[] selectedIDs)
        throws ZCILException
    {
        names = null;
        allSelected = false;
        
        // Any "*" entry ends the work here: names stays null and nothing is fetched, even if other
        // IDs are present.
        for (int i = 0; i < selectedIDs.length; i++) {
            if (selectedIDs[i].equals("*")) {
                allSelected = true;
                return;
            }
        }

        try {
            names = fetchObjectNames(session, selectedIDs);
        }
        catch (BadZCILSyntaxException e) {
            // Wrapped as ZCILException code 32 so callers handle a single exception type.
            throw new ZCILException(32, e.getMessage());
        }
        
        Collator collator =  Collator.getInstance();
        // Sorting ignores case, and the stable sort keeps fetch order for equal names.
        collator.setStrength(Collator.PRIMARY);
        
        CollationKey[] keys= new CollationKey[names.length];
        for (int i = 0; i < names.length; i++) {
            keys[i] = collator.getCollationKey(names[i]);
        }

        Arrays.sort(keys);

        for (int i = 0; i < names.length; i++) {
            // The sorted names are written back into the array that fetchObjectNames returned.
            names[i] = keys[i].getSourceString();
        }            
    }
}

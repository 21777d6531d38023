package com.dallenix.webclient.ui.jspbeans;

import com.dallenix.zcil.elements.AccountData;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.Serializable;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Arrays;
import java.util.Enumeration;

/**
 * Map accounts to the names. Sort won't take into consideration like upper
 * or lower cases.
 */
public class AccountNames implements Serializable
{
    /**
     * Stays null until init runs, and stays null if init throws after clearing it.
     */
    private String[] accountNames = null;

    /**
     * Default no arg constructor.
     */
    public AccountNames()
    {
        // NOP.
    }

    /**
     * Create with the parameters passed in. 
     *
     * @param session  The user session.
     *
     * @throws ZCILException  Thrown on error.
     */
    public AccountNames(UserSession session)
        throws ZCILException
    {
        init(session);
    }


    /**
     * Return the sorted account names.
     *
     * @return String[]  The account names accessible by the user.
     */
    public String[]getAccountNames()
    {
        return accountNames;
    }

    /**
     * Populate the sorted account names.
     *
     * @param session  The user session.
     */
    public void init(UserSession session)
        throws ZCILException
    {
        accountNames = null;
        // Users who cannot modify any account's contents get only their own account name, and no
        // request is sent.
        if (!session.canModifyAnyAccountContents()) {
            accountNames = new String[1];
            accountNames[0] = session.getUserPK().getAccountName();
            return;
        }
            
        // check all accounts.
        ZCILVector allAccountsData =
            (ZCILVector) session.performOneRequest(
                    "get-all-accounts-data");
            
        // # of accounts. 
        int size = 0;
        // This first pass only counts, so the key array can be sized exactly. It must use the same
        // status test as the second pass, or the array ends up with too many or too few slots.
        for(Enumeration accounts = allAccountsData.elements();
            accounts.hasMoreElements(); ) {
            if (((AccountData)accounts.nextElement()).getStatus() != 1) {
                size++;
            }
        }

        Collator collator =  Collator.getInstance();
        // PRIMARY strength ignores case and accents, so "abc" and "ABC" compare equal. Arrays.sort
        // on objects is stable, so such names keep the server's order.
        collator.setStrength(Collator.PRIMARY);
        CollationKey[] keys= new CollationKey[size];
            
        int index = 0;
        for(Enumeration accounts = allAccountsData.elements();  
            accounts.hasMoreElements(); ) {
            AccountData data = (AccountData)accounts.nextElement();
            if (data.getStatus() != 1) {
                keys[index++] = collator.getCollationKey(data.getPK().getAccountName());
            }
        }
            
        Arrays.sort(keys);
            
        accountNames = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            // getSourceString returns the name exactly as given, not a normalized form.
            accountNames[i] = keys[i].getSourceString();
        }            
        
    }
}

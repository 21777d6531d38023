/*
 * Saves an image from a numbered machine in a lab subnet to an allocated storage, with or without
 * pre-boot code. handleGetPost needs account, lab and subnet on every path, including cancel,
 * because the redirect to Subnet.jsp is built from them. The machine number is needed only when
 * saving. A precode value of "1" selects "save-config-with-pre-code", which adds a name and
 * argument strings; any other value selects "save-config". The session form data under "ifdata" is
 * removed after a save or a cancel. getErrorReturnPage falls back to body.jsp when it can't
 * rebuild the SetUserImage.jsp link.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.ImageFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.AllocStoragePK;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.MachinePK;
import com.dallenix.zcil.elements.ZCILString;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Saves a user image from a machine of a subnet
 */
public class SetUserImageServlet extends BaseServlet
{
    /** the account ID */
    public static final String ACCOUNT = "account";
    
    /** the lab ID */
    public static final String LAB = "lab";

    /** the subnet ID */
    public static final String SUBNET = "subnet";

    /** pre-boot code */
    public static final String PRECODE = "precode";
    
    /** machine number */
    public static final String MACHINE_NUM = "machine";

    /** cancel button */
    public static final String CANCEL = "cancel";


    /**
     * Does nothing.
     * @see BaseServlet#executeRequest(javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     */
    protected void executeRequest( HttpServletRequest req, HttpServletResponse resp )
    throws ServletException, IOException, ZCILException, BadZCILSyntaxException, WebclientException
    {
    }


    /**
     * @see com.dallenix.webclient.ui.servlets.BaseServlet#getErrorReturnPage(javax.servlet.http.HttpServletRequest)
     * @unit.find
     */
    protected String getErrorReturnPage(HttpServletRequest req)
    {
        // Read as optional values so that the null check below can pick a fallback page when any
        // of them is absent.
        String acct = getParameter( req, ACCOUNT ),
               lab = getParameter( req, LAB ),
               subnet = getParameter( req, SUBNET ),
               source = getParameter( req, "source" ),
               precode = getParameter( req, PRECODE );
        // Only the exact string "1" turns the flag on. Checking for null first keeps a missing
        // precode from throwing.
        boolean isPrecode = (( precode != null ) && precode.equals( "1" ));
        
        // Without account, lab or subnet the form link can't be rebuilt, so the general body page
        // is used.
        if ( acct == null || lab == null || subnet == null )
            return "body.jsp";
        else
        {
            // For account a, lab 2, subnet 5, source x and precode 1 this gives
            // "SetUserImage.jsp?account=a&lab=2&subnet=5&source=x&precode=1". When precode is not
            // "1", the last part is left off.
            return new StringBuffer( "SetUserImage.jsp" ).
                append( "?" ).append( ACCOUNT ).
                append( "=" ).append( urlEncode( acct ) ).
                append( "&lab=" ).append( urlEncode( lab ) ).
                append( "&subnet=" ).append( urlEncode( subnet ) ).
                append( "&" ).append( "source" ).
                append( "=" ).append( urlEncode( source ) ).
                append( isPrecode ? "&precode=1" : "" ).toString();
        }
    }


    /**
     * @see com.dallenix.webclient.ui.servlets.BaseServlet#handleGetPost(javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     * @unit.request-param precode - if "1", the image is saved with pre-boot code
     * @unit.request-param source - return page name
     * @unit.request-param subnet - subnet arg
     * @unit.request-param cancel - if present, processing is canceled
     * @unit.request-param machine - ID of the machine to save the image from
     * @unit.action Saves a user's image from a machine of a subnet
     * @unit.response-page View subnet page
     * @unit.where subnet != NULL && machine != NULL
     */
    @Override
    protected void handleGetPost( HttpServletRequest req, HttpServletResponse resp )
            throws ServletException, IOException, ZCILException, BadZCILSyntaxException, WebclientException
    {
        // Required even on cancel, because the redirect at the end is built from account and lab.
        String acct = getRequiredParameter( req, ACCOUNT );
        String lab = getRequiredParameter( req, LAB );
        String source = getParameter( req, "source" );
        // Parsed as a number, so it is appended to the redirect without URL encoding.
        long subnet = getRequiredNumParameter( req, SUBNET );
        String precode = getParameter( req, PRECODE );
        boolean isPrecode = (( precode != null ) && precode.equals( "1" ));
        UserSession us = getUserSession( req.getSession() );

        if ( req.getParameter( CANCEL ) == null )
        {
            // Needed only when saving; a cancel request may leave out the machine number.
            long machine = getRequiredNumParameter( req, MACHINE_NUM );
            MachinePK mPK = new MachinePK( acct, lab, machine );
            // The cast expects ImageFormData under "ifdata", the key removed after the request.
            ImageFormData ifd = (ImageFormData) us.getUpdatedFormData( "ifdata", req );

            long targStorageID = 0;
            try
            {
                // A null, blank or non-numeric storage ID is turned into INVALID_STORAGE_ID, so no
                // image key is changed and no request is sent.
                targStorageID = Long.parseLong( ifd.getStorageid() );
            }
            catch ( NumberFormatException _nfe )
            {
                throw new WebclientException( WebclientException.INVALID_STORAGE_ID );
            }
            
            // The image key's id is set to -1 before either save request, whatever id the form
            // data held.
            ifd.getImageData().getPK().id = -1;
            AllocStoragePK asPK = new AllocStoragePK( targStorageID );
            if ( isPrecode )
            {
                // The pre-code name and arguments are optional. Each is wrapped in a ZCILString
                // with its own element name, "code-desc-name" or "code-desc-arguments".
                String precodename = getParameter( req, "precodename" );
                ZCILString cdname = new ZCILString( "code-desc-name", precodename );
                String precodeargs = getParameter( req, "precodeargs" );
                ZCILString cdargs = new ZCILString( "code-desc-arguments", precodeargs );
                // Argument order is code name, code arguments, machine key, image data, then
                // target storage.
                us.performOneRequest( "save-config-with-pre-code", cdname, cdargs, mPK,
                                      ifd.getImageData(), asPK );
            }
            else
               us.performOneRequest( "save-config", mPK, ifd.getImageData(), asPK );
        }

        // Runs after both a save and a cancel. If a request throws, this line is skipped and the
        // form data stays in the session.
        us.removeFormData( "ifdata", req );

        // Returns to the subnet view with the same account, lab, source and subnet, after both a
        // save and a cancel.
        resp.sendRedirect( resp.encodeRedirectURL( 
            new StringBuffer( "Subnet.jsp" ).
                append( "?" ).append( ACCOUNT ).
                append( "=" ).append( urlEncode( acct ) ).
                append( "&lab=" ).append( urlEncode( lab ) ).
                append( "&source=" ).append( urlEncode( source ) ).
                append( "&subnet=" ).append( subnet ).toString() ) );
    }
}

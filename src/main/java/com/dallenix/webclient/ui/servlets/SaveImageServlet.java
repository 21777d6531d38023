/*
 * Saves a new configuration taken from a server asset into an allocated storage, or returns to the
 * edit page instead. handleGetPost checks the cancel parameter first and then the updatepage
 * parameter, which forwards to EditImage.jsp and returns at once. Otherwise it reads the numeric
 * asset ID and takes the session form data stored under "ifdata". It parses the target storage ID
 * and sends one "save-config-from-server-asset" request. After a save or a cancel, the form data
 * is removed and the browser goes to MachineAssets.jsp; getErrorReturnPage builds a link back to
 * SaveImage.jsp with the same parameters.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.ImageFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.AllocStoragePK;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.MachineAssetPK;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *
 * Saves a new config from a server asset 
 */
public class SaveImageServlet extends BaseServlet
{
    /** the cancel button */
    private static final String CANCEL = "cancel";
    
    /** the asset ID */
    private static final String ASSET_ID = "asset";
    
    /**
     * Page that getErrorReturnPage points back to, carrying the asset, subtype, chassisID and
     * source values.
     */
    private static final String SAVE_IMAGE_PAGE = "SaveImage.jsp";


    /**
     * @see com.dallenix.webclient.ui.servlets.BaseServlet#getErrorReturnPage(javax.servlet.http.HttpServletRequest)
     */
    @Override
    protected String getErrorReturnPage( HttpServletRequest req )
    {
        String asset = getParameter( req, ASSET_ID );
        String subtype = req.getParameter( "subtype" );
        String chassisID = req.getParameter( "chassisID" );
        String source = req.getParameter( "source" );
        return new StringBuffer( SAVE_IMAGE_PAGE ).append( "?" ).
            append( ASSET_ID ).append( "=" ).append( urlEncode( asset ) ).
            append( "&subtype=" ).append( subtype ).
            append( "&chassisID=" ).append( chassisID ).
            append( "&" ).append( "source" ).append(
            "=" ).append( urlEncode( source ) ).toString();
    }

    /**
     * @see com.dallenix.webclient.ui.servlets.BaseServlet#handleGetPost(javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     * @unit.request-param cancel - if present, processing is canceled
     * @unit.request-param asset - the ID of the server asset to save the config from
     * @unit.request-param updatepage - if non-empty, the request is forwarded to the edit image page
     * @unit.request-param source - return page name
     * @unit.request-param subtype - pass-through value
     * @unit.request-param chassisID - pass-through value
     * @unit.action Saves a new config from a server asset
     * @unit.response-page RHS of page: &lt;context-root&gt;/MachineAssets.jsp
     * @unit.where asset != NULL
     */
    @Override
    protected void handleGetPost( HttpServletRequest req, HttpServletResponse resp )
            throws ServletException, IOException, ZCILException, BadZCILSyntaxException, WebclientException
    {
        // Fetched before the cancel check because removeFormData below needs the session on the
        // cancel path as well.
        UserSession userSession = getUserSession( req.getSession() );

        String subtype = req.getParameter( "subtype" );
        String chassisID = req.getParameter( "chassisID" );
        String source = req.getParameter( "source" );

        if ( req.getParameter( CANCEL ) == null )
        {
            // A non-empty updatepage forwards the same request to the edit page. The return skips
            // removeFormData, so the session form data stays for that page.
            if ( ( req.getParameter( "updatepage" ) != null ) &&
                 ( req.getParameter( "updatepage" ).length() > 0 ) )
            {
                getServletContext().getRequestDispatcher( "/EditImage.jsp" ).
                    forward( req, resp );
                return;
            }
        
            // Read only on the save path, so neither a cancel nor the updatepage forward needs an
            // asset parameter.
            long assetID =
                    getRequiredNumParameter( req, ASSET_ID );
    
            MachineAssetPK assetPK = new MachineAssetPK( assetID );
            // The cast expects ImageFormData under the "ifdata" key, the same key that is removed
            // after the request.
            ImageFormData ifd = (ImageFormData) userSession.
                    getUpdatedFormData( "ifdata", req );
            
            long targStorageID = 0;
            try
            {
                // A storage ID of "42" gives 42. A null, blank or non-numeric value such as "abc"
                // makes Long.parseLong throw, and that is reported as INVALID_STORAGE_ID.
                targStorageID = Long.parseLong( ifd.getStorageid() );
            }
            catch ( NumberFormatException _nfe )
            {
                throw new WebclientException( WebclientException.INVALID_STORAGE_ID );
            }

            AllocStoragePK asPK = new AllocStoragePK( targStorageID );
            // Asset key, form image data and target storage go out together in a single request.
            userSession.performOneRequest( "save-config-from-server-asset",
                                             assetPK, ifd.getImageData(), asPK );
        }
        
        // Runs after both a save and a cancel. If the request above throws, this line is not
        // reached and the form data stays in the session.
        userSession.removeFormData( "ifdata", req );

        // The asset ID is not passed back; the asset list gets only subtype, chassisID and source.
        resp.sendRedirect( resp.encodeRedirectURL(
                new StringBuffer( "MachineAssets.jsp" ).
                    append( "?" ).append( "subtype" ).
                    append( "=" ).append( subtype ).
                    append( "&chassisID=" ).append( chassisID ).
                    append( "&" ).append( "source" ).
                    append( "=" ). append( jspUrlEncode( source ) ).toString() ) );
    }
}

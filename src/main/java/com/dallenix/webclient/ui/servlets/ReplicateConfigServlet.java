package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.AllocStoragePK;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.ImagePK;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Replicates a stored configuration to another storage
 */
public class ReplicateConfigServlet extends BaseServlet
{
    /** Query param for cancel button */
    private static final String CANCEL = "cancel";

    /** Query param for config ID */
    private static final String CONFIG = "imageid";

    /** Query param for account */
    private static final String ACCOUNT = "account";

    /** Query param for lab */
    private static final String LAB = "lab";

    /** Query param for alloc storage */
    private static final String ALLOC_STORAGE = "storageid";


    /**
     * @see com.dallenix.webclient.ui.servlets.BaseServlet#getErrorReturnPage(javax.servlet.http.HttpServletRequest)
     */
    @Override
    protected String getErrorReturnPage( HttpServletRequest req )
    {
        // This rebuilds the same Images.jsp link that the normal redirect uses, so an error also
        // returns to the image list.
        String acct = req.getParameter( ACCOUNT );
        String lab = req.getParameter( LAB );
        String source = req.getParameter( "source" );
        return new StringBuffer( "Images.jsp?account=" ).append( urlEncode( acct ) )
            .append( "&lab=" ).append( urlEncode( lab ) )
            .append( "&source=" ).append( urlEncode( source ) ).toString();
    }

    /**
     * @see com.dallenix.webclient.ui.servlets.BaseServlet#handleGetPost(javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     * @unit.request-param cancel - if present, processing is canceled
     * @unit.request-param account - account ID
     * @unit.request-param lab - lab num
     * @unit.request-param source - return page name
     * @unit.request-param imageid - image ID
     * @unit.request-param storageid - allocated storage target local ID
     * @unit.action Replication of configuration to another storage
     * @unit.response-page RHS of page: &lt;context-root&gt;/Images.jsp
     * @unit.where storageid != NULL
     */
    @Override
    protected void handleGetPost( HttpServletRequest req, HttpServletResponse resp )
            throws ServletException, IOException, ZCILException, BadZCILSyntaxException, WebclientException
    {

        String source = req.getParameter( "source" );
        // Read on every path so the redirect below keeps the account and lab, even on cancel.
        String acct = req.getParameter( ACCOUNT );
        String lab = req.getParameter( LAB );

        // The cancel check looks only at whether the parameter is present. Any value, even an
        // empty one, skips the replication and goes straight to the redirect.
        if ( req.getParameter( CANCEL ) == null )
        {
            UserSession userSession = getUserSession( req.getSession() );

            String imageID = req.getParameter( CONFIG );
            String localID = req.getParameter( ALLOC_STORAGE );

            // Long.parseLong throws NumberFormatException when imageid or storageid is missing or
            // not a number. It is not caught here, so such input leaves through handleGetPost.
            ImagePK imagePK = new ImagePK( acct, lab, Long.parseLong( imageID ) );
            AllocStoragePK asPK = new AllocStoragePK( Long.parseLong( localID ) );

            userSession.performOneRequest( "replicate-config", imagePK, asPK );
        }

        // The redirect goes back to the image list with the same account, lab and source whether
        // or not a replication ran. encodeRedirectURL keeps the session usable when cookies are
        // off.
        resp.sendRedirect( resp.encodeRedirectURL(
                new StringBuffer( "Images.jsp?account=" ).append( urlEncode( acct ) )
                .append( "&lab=" ).append( urlEncode( lab ) )
                .append( "&source=" ).append( urlEncode( source ) ).toString() ) );
    }
}

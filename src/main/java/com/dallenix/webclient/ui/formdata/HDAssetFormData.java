/*
 * Holds the form fields of a disk asset (interface, device, size, RAID level and an imagable flag)
 * and converts them to and from an HDAssetData. The fields start from defaults and can then be
 * filled from an existing HDAssetData or from an HTTP request. getHDAssetData builds a new object
 * from whatever the fields hold at that moment, and finishInit loads nothing extra.
 */
package com.dallenix.webclient.ui.formdata;

import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.HDAssetData;
import com.dallenix.zcil.util.ZCILException;

import javax.servlet.http.HttpServletRequest;

public class HDAssetFormData extends FormData
{
    private static final String PREFIX = "hd";
    private static final String IFACE = "iface";
    private static final String DEV = "dev";
    private static final String SIZE = "size";
    private static final String RAIDLEVEL = "raidlevel";
    private static final String IMAGABLE = "imagable";

    public HDAssetFormData()
        throws WebclientException
    {
        // The first list names the fields kept as text or numbers, and the second the one read and
        // written as a boolean; PREFIX is handed on to the base class.
        super(new String[] { IFACE, DEV, SIZE, RAIDLEVEL },
              new String[] { IMAGABLE },
              PREFIX);
        // A fresh form starts with imagable set to true, and both other constructors run this one
        // first, so the default is in place before they overwrite it.
        setBooleanParam(IMAGABLE, true);
    }

    public HDAssetFormData(HDAssetData hdassetData)
        throws WebclientException
    {
        this();
        // Copies every field, so a form built from existing data holds that asset's values rather
        // than the defaults.
        setIntParam(IFACE, hdassetData.getInterface());
        setStringParam(DEV, hdassetData.getDev());
        setIntParam(SIZE, hdassetData.getSize());
        setIntParam(RAIDLEVEL, hdassetData.getRAIDLevel());
        setBooleanParam(IMAGABLE, hdassetData.isImagable());
    }

    public HDAssetFormData(HttpServletRequest request)
        throws WebclientException
    {
        this();
	updateRequestParams(request, "x");
    }

    public void finishInit() throws ZCILException, WebclientException
    {
    }

    public String getDev()
        throws WebclientException
    {
        return getStringParam(DEV);
    }

    public HDAssetData getHDAssetData()
        throws WebclientException
    {
        // The constructor takes imagable third, between device and size, which is not the order
        // the fields are set above.
        return new HDAssetData(getIntParam(IFACE),
                               getStringParam(DEV),
                               getBooleanParam(IMAGABLE),
                               getIntParam(SIZE),
                               getIntParam(RAIDLEVEL));
    }

    /**
     * Interface, RAID level and size are read here through getStringParam, while getHDAssetData
     * reads the same fields with getIntParam.
     */
    public String getIface()
        throws WebclientException
    {
        return getStringParam(IFACE);
    }

    public String getRaidlevel()
        throws WebclientException
    {
        return getStringParam(RAIDLEVEL);
    }

    public String getSize()
        throws WebclientException
    {
        return getStringParam(SIZE);
    }

    public boolean isImagable()
        throws WebclientException
    {
        return getBooleanParam(IMAGABLE);
    }
}

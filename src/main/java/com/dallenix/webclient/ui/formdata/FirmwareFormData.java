package com.dallenix.webclient.ui.formdata;

import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.FirmwareData;
import com.dallenix.zcil.util.ZCILException;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

/**
 * Form state for one firmware entry, with every field under the prefix "fw".
 */
public class FirmwareFormData extends FormData {

    private SimpleDateFormat dayFormat;

    // Symbolic name constants.
    private static final String PREFIX = "fw";
    private static final String NAME = "name";
    private static final String MANUFACTURER = "manufacturer";
    private static final String VERSION = "version";
    private static final String DATE = "date";

    public FirmwareFormData() throws WebclientException {
        
        super(new String[] {NAME, MANUFACTURER, VERSION, DATE}, null, PREFIX);
        
        // Dates are entered and shown as MM/dd/yyyy.
        dayFormat = new SimpleDateFormat("MM/dd/yyyy");
    }

    /**  Instantiates this form data from the given firmware data. */
    public FirmwareFormData (FirmwareData fwData)
    throws WebclientException {
        this();
        setStringParam(NAME, fwData.getName());
        setStringParam(MANUFACTURER, fwData.getManufacturer());
        setStringParam(VERSION, fwData.getVersion());
        // A release date of 0 means none, which leaves DATE empty.
        if (fwData.getReleaseDate() != 0) {
            setStringParam(DATE, dayFormat.format(new Date(fwData.getReleaseDate()))); 
        }
    }
    
    /**  Instantiates this form data with the given firmware name. */
    public FirmwareFormData (String name)
    throws WebclientException {
        this();
        setStringParam(NAME, name);
    }
    
    /**  Instantiates this form data from the parameters of the given request. */
    public FirmwareFormData (HttpServletRequest req)
    throws WebclientException {
        this();
        // Reads parameters named "fw" + "x" + field, for example "fwxname"; other names are
        // ignored.
        this.updateRequestParams(req, "x");
    }

    public void finishInit()
    throws ZCILException, WebclientException {
        // Nothing to do.
    }
    
    /**
     * @return the release date of this firmware as entered, in MM/dd/yyyy
     * format, or an empty string if none is set.
     */
    public String getDate() 
    throws WebclientException {
        return this.getStringParam(DATE);
    }

    /** Create a data instance based on the user-entered values in this form. */
    public FirmwareData getFirmwareData() throws WebclientException {
        // An empty date maps to 0, the same "no date" value the constructor checks for.
        long releaseDate = 0;
        String dateString = this.getStringParam(DATE);
        if (dateString != null && dateString.length() > 0) {
            // This parse form returns null instead of throwing on bad input, hence the check. Text
            // after a valid date is ignored, and default lenient parsing rolls month 13 into the
            // next year.
            Date date = dayFormat.parse(this.getStringParam(DATE), new ParsePosition(0));
            if (date == null) {
                throw new WebclientException(WebclientException.INVALID_RELEASE_DATE, dateString);
            }
            releaseDate = date.getTime();
        }
        
		return new FirmwareData (this.getStringParam(NAME),
		                         this.getStringParam(MANUFACTURER),
		                         this.getStringParam(VERSION),
		                         releaseDate);
    }

    /** @return the name of the manufacturer */
    public String getManufacturer() 
    throws WebclientException {
        return this.getStringParam(MANUFACTURER);
    }

    /** @return the name of this firmware (excluding version). */
    public String getName() 
    throws WebclientException {
        return this.getStringParam(NAME);
    }

    /** @return the version number of this firmware. */
    public String getVersion() 
    throws WebclientException {
        return this.getStringParam(VERSION);
    }
    
}

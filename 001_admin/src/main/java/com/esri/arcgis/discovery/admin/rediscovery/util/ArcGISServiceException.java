package com.esri.arcgis.discovery.admin.rediscovery.util;

import com.esri.arcgis.discovery.logging.LogCode;

public class  ArcGISServiceException extends Exception
{
    private static final long serialVersionUID = 1L;
    
    public ArcGISServiceException(Exception e)
    {
        super(e.getLocalizedMessage(), e);
    }

    /**
     * Constructs a new exception with the specified detail message.
     *
     * @param   msg   the detail message
     */
    public  ArcGISServiceException( String msg )
    {
        super(msg);
    }

    /**
     * Constructs a new exception with the specified detail message and cause.
     *
     * @param   msg   the detail message
     * @param   e     the cause
     */
    public  ArcGISServiceException( String msg, Exception e )
    {
        super(msg, e);
    }
    
    public  ArcGISServiceException( LogCode code, Exception e )
    {
        super(code.message() + " " + e.getLocalizedMessage(), e);
    }
}

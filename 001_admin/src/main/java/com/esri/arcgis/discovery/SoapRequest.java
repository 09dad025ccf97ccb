package com.esri.arcgis.discovery;

/**
 * A request whose content is the text of a SOAP envelope.
 */
public class SoapRequest extends Request {
    private static final long serialVersionUID = 1L;

    private String soapRequest;

    public SoapRequest(RequestTarget requestTarget) {
        super(requestTarget);
    }

    public String getSoapRequest() {
        return soapRequest;
    }

    public void setSoapRequest(String soapRequest) {
        this.soapRequest = soapRequest;
    }
}

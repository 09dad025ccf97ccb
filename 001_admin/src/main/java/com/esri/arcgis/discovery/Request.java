/*
 * Holds a request's fixed target, a random UUID made per object, and fields set later: environment
 * properties, URL, folder and caller credential. BinaryRequest and SoapRequest add the content.
 * All fields are Serializable, so a request can be serialized whole.
 */
package com.esri.arcgis.discovery;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A request to a server object, a catalog or a service: where it was sent (URL and folder), who sent it and
 * the environment properties that came with it.
 */
public class Request implements Serializable {
    private static final long serialVersionUID = 1L;

    private final RequestTarget requestTarget;
    /**
     * Serialization restores the stored id instead of running this initializer again, so the id
     * survives a serialized hop.
     */
    private final String requestID = UUID.randomUUID().toString();
    private final Map<String, String> envProperties = new HashMap<String, String>();
    private String requestURL;
    private String folderName;
    private SecurityCredential securityCredential;

    public Request(RequestTarget requestTarget) {
        this.requestTarget = requestTarget;
    }

    public RequestTarget getRequestTarget() {
        return requestTarget;
    }

    public String getRequestID() {
        return requestID;
    }

    /**
     * Returns the live map, so puts through it change this request, as setEnvProperty does, where
     * a repeated name replaces the old value.
     */
    public Map<String, String> getAllEnvProperties() {
        return envProperties;
    }

    public void setEnvProperty(String name, String value) {
        envProperties.put(name, value);
    }

    public String getRequestURL() {
        return requestURL;
    }

    public void setRequestURL(String requestURL) {
        this.requestURL = requestURL;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public SecurityCredential getSecurityCredential() {
        return securityCredential;
    }

    public void setSecurityCredential(SecurityCredential securityCredential) {
        this.securityCredential = securityCredential;
    }
}

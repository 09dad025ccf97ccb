package com.esri.arcgis.discovery;

/**
 * A request whose content is a binary (ArcObjects stream) message.
 */
public class BinaryRequest extends Request {
    private static final long serialVersionUID = 1L;

    private final byte[] binaryRequest;

    public BinaryRequest(RequestTarget requestTarget, byte[] binaryRequest) {
        super(requestTarget);
        this.binaryRequest = binaryRequest;
    }

    public byte[] getBinaryRequest() {
        return binaryRequest;
    }
}

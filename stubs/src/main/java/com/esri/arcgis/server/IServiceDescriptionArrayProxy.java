// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.server;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * A list of service descriptions that writes itself as the descriptions' elements, in the order added.
 */
public class IServiceDescriptionArrayProxy implements IServiceDescriptionArray {
    private final List<IServiceDescription3> descriptions = new ArrayList<IServiceDescription3>();

    /**
     * @param className the engine class name (not used by the stand-in)
     * @param namespace the engine's type namespace (not used by the stand-in)
     * @param authInfo the engine's connection information (not used by the stand-in)
     */
    public IServiceDescriptionArrayProxy(String className, String namespace, Object authInfo) {
    }

    public void add(IServiceDescription3 description) {
        descriptions.add(description);
    }

    /**
     * Appends each description to an element of a message being written.
     */
    public void writeXML(Element parent) {
        for (IServiceDescription3 description : descriptions)
            ((IServiceDescription3Proxy) description).writeXML(parent);
    }
}

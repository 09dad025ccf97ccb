// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.server;

import org.w3c.dom.Element;

/**
 * A service description that holds what is set on it and writes itself as one XML element named by its class
 * name, with one child element per field that was set.
 */
public class IServiceDescription3Proxy implements IServiceDescription3 {
    private final String className;
    private String name;
    private String type;
    private String parentType;
    private String description;
    private String capabilities;
    private String url;

    /**
     * @param className the engine class name; names the element the description is written as
     * @param namespace the engine's type namespace (not used by the stand-in)
     * @param authInfo the engine's connection information (not used by the stand-in)
     */
    public IServiceDescription3Proxy(String className, String namespace, Object authInfo) {
        this.className = className;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public void setURL(String url) {
        this.url = url;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    /**
     * Appends this description to an element of a message being written.
     */
    public void writeXML(Element parent) {
        Element element = parent.getOwnerDocument().createElement(className);
        appendField(element, "Name", name);
        appendField(element, "Type", type);
        appendField(element, "ParentType", parentType);
        appendField(element, "Description", description);
        appendField(element, "Capabilities", capabilities);
        appendField(element, "URL", url);
        parent.appendChild(element);
    }

    private static void appendField(Element element, String fieldName, String value) {
        if (value == null)
            return;
        Element field = element.getOwnerDocument().createElement(fieldName);
        field.setTextContent(value);
        element.appendChild(field);
    }
}

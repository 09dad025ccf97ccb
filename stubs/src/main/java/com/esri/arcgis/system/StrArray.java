// Stand-in for the ArcObjects engine API (not the engine itself): see README.
package com.esri.arcgis.system;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * A list of strings, written to a message as one <code>String</code> element per string.
 */
public class StrArray implements IStringArray {
    private final List<String> values = new ArrayList<String>();

    public StrArray() {
    }

    public void add(String value) {
        values.add(value);
    }

    void writeXML(Element parent) {
        for (String value : values) {
            Element element = parent.getOwnerDocument().createElement("String");
            element.setTextContent(value);
            parent.appendChild(element);
        }
    }
}

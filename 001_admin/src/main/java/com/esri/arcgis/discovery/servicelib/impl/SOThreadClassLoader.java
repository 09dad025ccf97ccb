package com.esri.arcgis.discovery.servicelib.impl;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * The class loader of a server object's worker thread: it adds library folders or jars to the thread's own
 * class loader, which it asks first.
 */
public class SOThreadClassLoader extends URLClassLoader {

    /**
     * @param urls the library folders or jars to add
     * @param parent the thread's class loader
     */
    public SOThreadClassLoader(URL[] urls, ClassLoader parent) {
        super(urls, parent);
    }
}

package com.esri.arcgis.discovery.servicelib.impl;

import java.net.URL;
import java.net.URLClassLoader;

public class SOThreadClassLoader extends URLClassLoader {
    public SOThreadClassLoader(URL[] arg0, ClassLoader arg1) { super(arg0, arg1); }
}
